/*
 * Feeds a list with rows built from MainModel items, each showing a zero-padded number and a
 * title, and opens SubActivity with the tapped item. mArrMain is the list that getCount and
 * getView read, while mArrOriginMain keeps the full set that the search filter scans.
 * performFiltering builds a matching list, and publishResults swaps it into mArrMain before the
 * list redraws, so clicks and binds always index the latest filter result.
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
import cyralia.com.vna.koreangrammar.R;
import cyralia.com.vna.koreangrammar.SubActivity;
import cyralia.com.vna.model.MainModel;

import java.util.ArrayList;

public class MainAdapter extends BaseAdapter implements Filterable {
    private Activity mActivity;
    /**
     * Rows currently shown; each filter result replaces it, so positions refer to this list.
     */
    private ArrayList<MainModel> mArrMain;
    /**
     * Full set the filter searches; it starts as the same reference as mArrMain and is never
     * narrowed, so an empty query brings every row back.
     */
    private ArrayList<MainModel> mArrOriginMain;
    private LayoutInflater mInflater;
    private FunctionCommon mFunctionCommon;
    private PreferenceData mPreData;

    class MainHolder {
        LinearLayout mLnlMain;
        TextView mTxtNumber;
        TextView mTxtTittle;
    }

    public MainAdapter(Activity activity, ArrayList<MainModel> arrMain) {
        this.mActivity = activity;
        this.mArrMain = arrMain;
        this.mArrOriginMain = arrMain;
        this.mInflater = LayoutInflater.from(mActivity);
        this.mFunctionCommon = new FunctionCommon(mActivity);
        this.mPreData = new PreferenceData(mActivity);
    }

    @Override
    public int getCount() {
        return mArrMain.size();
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
        MainHolder mMainHolder;

        // Only a freshly inflated row gets its views looked up and styled; a recycled row takes
        // the holder from its tag.
        if (convertView == null) {
            mMainHolder = new MainHolder();
            convertView = mInflater.inflate(R.layout.custom_row_main, null);
            mMainHolder.mLnlMain = (LinearLayout) convertView.findViewById(R.id.lnl_row_main);
            mMainHolder.mTxtNumber = (TextView) convertView.findViewById(R.id.txt_row_number);
            mMainHolder.mTxtTittle = (TextView) convertView.findViewById(R.id.txt_row_tittle);

            mMainHolder.mTxtNumber.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf"));

            // Hands the title to the shared setting helper; null goes in the second slot because
            // main rows have no caption view.
            mFunctionCommon.onGetDataSetting(mActivity, mMainHolder.mTxtTittle, null);

            mMainHolder.mTxtTittle.setSelected(true);

            convertView.setTag(mMainHolder);
        } else {
            mMainHolder = (MainHolder) convertView.getTag();
        }

        MainModel mMainModel = mArrMain.get(position);

        int numberMain = mMainModel.getIdMain();
        // Two-digit display for ids below ten, e.g. 9 becomes "09" while 10 stays "10", matching
        // the string the filter searches.
        if (numberMain < 10) {
            mMainHolder.mTxtNumber.setText("0" + numberMain);
        } else {
            mMainHolder.mTxtNumber.setText("" + numberMain);
        }
        mMainHolder.mTxtTittle.setText(mMainModel.getTitleMain());

        // Reattached on every bind so a recycled row opens the item now at its position, looked up
        // in mArrMain at click time.
        mMainHolder.mLnlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSub = new Intent(mActivity, SubActivity.class);
                MainModel mainModel = mArrMain.get(position);
                Bundle bundleSub = new Bundle();
                // Passed as a Serializable in a Bundle under "vna_obj", wrapped in the "vna_data"
                // extra that SubActivity has to unpack.
                bundleSub.putSerializable("vna_obj", mainModel);
                intentSub.putExtra("vna_data",bundleSub);
                mActivity.startActivity(intentSub);
                // Shows the interstitial after SubActivity starts, only when the "noads"
                // preference reads -1.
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
                // Called on the UI thread with the worker's result; the new list becomes what
                // getCount and getView read.
                mArrMain = (ArrayList<MainModel>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                ArrayList<MainModel> mArrFilters = new ArrayList<>();

                if (mArrOriginMain == null) {
                    mArrOriginMain = new ArrayList<>();
                }

                // A null or empty query returns the original list reference itself, not a copy,
                // restoring the full set.
                if (constraint != null && constraint.length() != 0) {
                    constraint = constraint.toString().toLowerCase();

                    for (int i = 0; i < mArrOriginMain.size(); i++) {
                        String strMain;
                        int idMain = mArrOriginMain.get(i).getIdMain();
                        if(idMain < 10){
                            strMain = "0" + idMain;
                        }else{
                            strMain = idMain + "";
                        }
                        String data = strMain + " " + mArrOriginMain.get(i).getTitleMain();
                        if (data.toLowerCase().contains(constraint.toString())) {
                            MainModel itemModelMain = new MainModel(mArrOriginMain.get(i).getIdMain(),
                                    mArrOriginMain.get(i).getTitleMain(), mArrOriginMain.get(i).getLstSubs());
                            mArrFilters.add(itemModelMain);
                        }
                    }
                    results.count = mArrFilters.size();
                    results.values = mArrFilters;
                } else {
                    results.count = mArrOriginMain.size();
                    results.values = mArrOriginMain;
                }
                return results;
            }
        };
        return filter;
    }
}
