/*
 * Feeds a list with rows built from SubModel items, each showing a code, a title and a fixed
 * caption, and opens DetailActivity with the tapped item. mArrSub is the list that getCount and
 * getView read, while mArrOriginSub keeps the full set that the search filter scans.
 * performFiltering builds a matching list, and publishResults swaps it into mArrSub and redraws,
 * so clicks and binds follow the latest filter result.
 */
package cyralia.com.vna.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.koreangrammar.DetailActivity;
import cyralia.com.vna.koreangrammar.R;
import cyralia.com.vna.model.SubModel;

import java.util.ArrayList;

public class SubAdapter extends BaseAdapter implements Filterable {
    private Activity mActivity;
    /**
     * Displayed rows; a filter pass replaces this list, so positions point into it.
     */
    private ArrayList<SubModel> mArrSub;
    /**
     * Unfiltered set the filter scans; it shares its reference with mArrSub at construction and is
     * never narrowed.
     */
    private ArrayList<SubModel> mArrOriginSub;
    private LayoutInflater mInflater;
    private FunctionCommon mFunctionCommon;
    private PreferenceData mPreData;

    class SubHolder {
        LinearLayout mLnlSub;
        TextView mTxtNumber;
        TextView mTxtTittle;
        TextView mTxtCommon;
    }

    public SubAdapter(Activity activity, ArrayList<SubModel> arrSub) {
        this.mActivity = activity;
        this.mArrSub = arrSub;
        this.mArrOriginSub = arrSub;
        this.mInflater = LayoutInflater.from(mActivity);
        this.mFunctionCommon = new FunctionCommon(mActivity);
        this.mPreData = new PreferenceData(mActivity);
    }

    @Override
    public int getCount() {
        return mArrSub.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SubHolder mSubHolder;

        // A new row is inflated and styled only when no recycled view is supplied; otherwise the
        // holder comes back from the tag.
        if (convertView == null) {
            mSubHolder = new SubHolder();
            convertView = mInflater.inflate(R.layout.custom_row_sub, null);
            mSubHolder.mLnlSub = (LinearLayout) convertView.findViewById(R.id.lnl_row_sub);
            mSubHolder.mTxtNumber = (TextView) convertView.findViewById(R.id.txt_sub_row_number);
            mSubHolder.mTxtTittle = (TextView) convertView.findViewById(R.id.txt_sub_row_tittle);
            mSubHolder.mTxtCommon = (TextView) convertView.findViewById(R.id.txt_sub_row_common);

            mSubHolder.mTxtNumber.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf"));

            // The shared setting helper receives both the title and the caption view of this row.
            mFunctionCommon.onGetDataSetting(mActivity, mSubHolder.mTxtTittle, mSubHolder.mTxtCommon);

            mSubHolder.mTxtTittle.setSelected(true);

            convertView.setTag(mSubHolder);
        } else {
            mSubHolder = (SubHolder) convertView.getTag();
        }

        SubModel mSubModel = mArrSub.get(position);

        // The code is shown exactly as stored, with no padding, and the filter matches against the
        // same string.
        mSubHolder.mTxtNumber.setText(mSubModel.getCodeSub());
        mSubHolder.mTxtTittle.setText(mSubModel.getTittleSub());
        // Same caption for every row, with leading spaces kept as part of the text.
        mSubHolder.mTxtCommon.setText("   Learn Korean Grammar");

        // Rebound each time so a recycled row opens its current item, fetched from mArrSub when
        // clicked.
        mSubHolder.mLnlSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDetail = new Intent(mActivity, DetailActivity.class);
                SubModel subModel = mArrSub.get(position);
                Bundle bundleDetail = new Bundle();
                // Sent as a Serializable under "vna_obj" in a Bundle stored as the "vna_data"
                // extra of the DetailActivity intent.
                bundleDetail.putSerializable("vna_obj", subModel);
                intentDetail.putExtra("vna_data",bundleDetail);
                mActivity.startActivity(intentDetail);
                // The interstitial follows the activity start and appears only when the "noads"
                // preference returns -1.
                if (mPreData.getNoAds("noads") == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
            }
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Receives the worker's result on the UI thread and makes it the displayed list
                // before notifying the list view.
                mArrSub = (ArrayList<SubModel>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                ArrayList<SubModel> mArrFilters = new ArrayList<>();

                if (mArrOriginSub == null) {
                    mArrOriginSub = new ArrayList<>();
                }

                // A null or empty query skips matching and returns the original list itself, so
                // every row returns.
                if (constraint != null && constraint.length() != 0) {
                    constraint = constraint.toString().toLowerCase();

                    for (int i = 0; i < mArrOriginSub.size(); i++) {
                        String data = mArrOriginSub.get(i).getCodeSub() + " " + mArrOriginSub.get(i).getTittleSub();
                        if (data.toLowerCase().contains(constraint.toString())) {
                            SubModel itemModelSub = new SubModel(mArrOriginSub.get(i).getCodeSub(),
                                    mArrOriginSub.get(i).getTittleSub(), mArrOriginSub.get(i).getHtmlSub());
                            mArrFilters.add(itemModelSub);
                        }
                    }
                    results.count = mArrFilters.size();
                    results.values = mArrFilters;
                } else {
                    results.count = mArrOriginSub.size();
                    results.values = mArrOriginSub;
                }
                return results;
            }
        };
        return filter;
    }
}
