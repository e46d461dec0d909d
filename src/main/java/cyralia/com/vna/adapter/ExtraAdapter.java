/*
 * Feeds a list with rows built from ExtraModel items, each showing a zero-padded number, a title
 * and an HTML snippet rendered in a WebView, and opens ExDetailActivity when a row is tapped. Two
 * list references are kept: mArrExtra is what getCount and getView read, and mArrOriginExtra holds
 * the full set that the search filter scans. performFiltering builds a matching list, and
 * publishResults swaps it into mArrExtra and notifies the list to redraw, so every row lookup goes
 * through whichever list the last filter pass produced.
 */
package cyralia.com.vna.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.koreangrammar.ExDetailActivity;
import cyralia.com.vna.koreangrammar.R;
import cyralia.com.vna.model.ExtraModel;

import java.util.ArrayList;

public class ExtraAdapter extends BaseAdapter implements Filterable {
    private Activity mActivity;
    /**
     * Rows currently shown; it is replaced by each filter result, so row positions index into this
     * list, not the full one.
     */
    private ArrayList<ExtraModel> mArrExtra;
    /**
     * Full unfiltered set searched by the filter; it starts as the same reference as mArrExtra and
     * is never narrowed, so clearing the query restores every row.
     */
    private ArrayList<ExtraModel> mArrOriginExtra;
    private LayoutInflater mInflater;
    private FunctionCommon mFunctionCommon;
    private PreferenceData mPreData;

    /**
     * Holds the row's child views in the row's tag so recycled rows skip the findViewById lookups.
     */
    class ExtraHolder {
        LinearLayout mLnlExtra;
        TextView mTxtNumber;
        TextView mTxtTittle;
        WebView mWebView;
    }

    /**
     * Keeps link navigation inside the row's WebView: the requested URL is loaded into the same
     * view, and returning true marks the navigation as handled.
     */
    class WebViewController extends WebViewClient {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }

    public ExtraAdapter(Activity activity, ArrayList<ExtraModel> arrExtra) {
        this.mActivity = activity;
        this.mArrExtra = arrExtra;
        this.mArrOriginExtra = arrExtra;
        this.mInflater = LayoutInflater.from(mActivity);
        this.mFunctionCommon = new FunctionCommon(mActivity);
        this.mPreData = new PreferenceData(mActivity);
    }

    @Override
    public int getCount() {
        return mArrExtra.size();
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
        ExtraHolder mExtraHolder;

        // A null convertView means no recycled row is available, so a new one is inflated with its
        // views and fonts set up once; recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
            mExtraHolder = new ExtraHolder();
            convertView = mInflater.inflate(R.layout.custom_row_extra, null);
            mExtraHolder.mLnlExtra = (LinearLayout) convertView.findViewById(R.id.lnl_row_extra);
            mExtraHolder.mTxtNumber = (TextView) convertView.findViewById(R.id.txt_extra_row_number);
            mExtraHolder.mTxtTittle = (TextView) convertView.findViewById(R.id.txt_extra_row_tittle);
            mExtraHolder.mWebView = (WebView) convertView.findViewById(R.id.web_extra_row_common);

            mExtraHolder.mTxtNumber.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf"));

            mExtraHolder.mTxtTittle.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf"));
            // Puts the title in the selected state, which a TextView needs for marquee scrolling
            // if its layout enables it.
            mExtraHolder.mTxtTittle.setSelected(true);

            convertView.setTag(mExtraHolder);
        } else {
            mExtraHolder = (ExtraHolder) convertView.getTag();
        }

        ExtraModel mExtraModel = mArrExtra.get(position);

        int numberMain = mExtraModel.getIdExtra();
        // Pads single-digit ids to two characters, e.g. 7 shows as "07" and 12 stays "12"; the
        // filter builds the same string, so a search for "07" finds this row.
        if (numberMain < 10) {
            mExtraHolder.mTxtNumber.setText("0" + numberMain);
        } else {
            mExtraHolder.mTxtNumber.setText("" + numberMain);
        }

        mExtraHolder.mTxtTittle.setText(mExtraModel.getTittleExtra());

        mExtraHolder.mWebView.getSettings().setJavaScriptEnabled(true);
        // Wraps the content in a small tag and loads it as HTML with no base URL; this runs on
        // every bind because a recycled row's WebView still holds the previous item's content.
        mExtraHolder.mWebView.loadDataWithBaseURL(null, "<small>" + mExtraModel.getContentExtra() + "</small>", "text/html", "UTF-8", null);
        mExtraHolder.mWebView.setWebViewClient(new WebViewController());

        // The listener is reattached on each bind so a recycled row opens the item for its new
        // position; the item is read from mArrExtra at click time, which is the filtered list
        // while a search is active.
        mExtraHolder.mLnlExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDetail = new Intent(mActivity, ExDetailActivity.class);
                ExtraModel extraModel = mArrExtra.get(position);
                Bundle bundleDetail = new Bundle();
                // The model travels as a Serializable inside a nested Bundle, under "vna_obj"
                // within the "vna_data" extra, so the detail screen must unpack both keys.
                bundleDetail.putSerializable("vna_obj", extraModel);
                intentDetail.putExtra("vna_data",bundleDetail);
                mActivity.startActivity(intentDetail);
                // The interstitial is shown after the detail screen is started, and only when
                // PreferenceData returns -1 for the "noads" key.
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
                // Runs on the UI thread after performFiltering; the result list becomes the
                // displayed list, and notifyDataSetChanged makes the list rebind its rows against
                // it.
                mArrExtra = (ArrayList<ExtraModel>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                ArrayList<ExtraModel> mArrFilters = new ArrayList<>();

                // Covers a null list given to the constructor, so the size and loop calls below
                // have a list to read.
                if (mArrOriginExtra == null) {
                    mArrOriginExtra = new ArrayList<>();
                }

                if (constraint != null && constraint.length() != 0) {
                    constraint = constraint.toString().toLowerCase();

                    for (int i = 0; i < mArrOriginExtra.size(); i++) {
                        String strMain;
                        int idMain = mArrOriginExtra.get(i).getIdExtra();
                        if(idMain < 10){
                            strMain = "0" + idMain;
                        }else{
                            strMain = idMain + "";
                        }
                        String data = strMain + " " + mArrOriginExtra.get(i).getTittleExtra();
                        if (data.toLowerCase().contains(constraint.toString())) {
                            ExtraModel itemModelExtra = new ExtraModel(mArrOriginExtra.get(i).getIdExtra(),
                                    mArrOriginExtra.get(i).getTittleExtra(),
                                    mArrOriginExtra.get(i).getContentExtra(),
                                    mArrOriginExtra.get(i).getHtmlExtra());
                            mArrFilters.add(itemModelExtra);
                        }
                    }
                    results.count = mArrFilters.size();
                    results.values = mArrFilters;
                } else {
                    results.count = mArrOriginExtra.size();
                    results.values = mArrOriginExtra;
                }
                return results;
            }
        };
        return filter;
    }
}
