/*
 * Opens one extra lesson item received as a serialized ExtraModel in the launching intent, showing
 * its title in the shared custom action bar and its '@'-separated HTML body in a WebView. onCreate
 * runs setup in a fixed order: the bar's custom view must exist before its icons are found, and
 * the model must be read before its title and HTML are used. A banner ad is always requested, but
 * its frame appears only when the "noads" preference is -1 and a network is available. The same
 * check gates each interstitial: on load, on a donate tap and before opening the store listing.
 */
package cyralia.com.vna.koreangrammar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.model.ExtraModel;

@SuppressLint({"ClickableViewAccessibility", "ViewConstructor", "NewApi"})
public class ExDetailActivity extends AppCompatActivity {

    // Banner loaded by onAdsView and released in onDestroy.
    private AdView mAdView;
    private TextView mTxtBarApp;
    private ImageView mImgBarReturn, mImgBarSpeak, mImgBarDonate;
    private WebView mWebDetail;
    private View mView;
    private Activity mActivity;
    // False until the donate icon is tapped; both end listeners test it, so true stops the pulse.
    private boolean chkClick;
    private Animation mZoomIn, mZoomOut;
    private Typeface mTypeFontBase;
    private WebSettings mWebSetting;
    // Left null when the intent lacks the expected extras, since onGetIntentInit swallows the
    // exception.
    private ExtraModel mExtraModel;
    private FrameLayout mFrmAds;

    // object
    private FunctionCommon mFunctionCommon;
    // Supplies the "noads" value that every ad step checks; -1 means ads are shown.
    private PreferenceData mPreData;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_ex);

        onActionBarCustom();
        onGetIntentInit();
        onGetForWidget();
        onSetupAdapter();
        onEventForWidget();

        // Called last so JavaScript and zoom are already enabled when the HTML loads.
        onLoadDataHtml();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // mAdView is assigned only in onGetForWidget; the check covers destruction before that.
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }

    // active action bar custom
    private void onActionBarCustom() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_detail);
        // Fetched after setCustomView so onGetForWidget can find the bar's icons inside it.
        mView = getSupportActionBar().getCustomView();
    }

    // get intent to detail
    private void onGetIntentInit() {
        Intent mIntent = this.getIntent();
        try {
            // A missing "vna_data" bundle throws NullPointerException and a different object type
            // throws ClassCastException; both are caught.
            mExtraModel = (ExtraModel) mIntent.getBundleExtra("vna_data").getSerializable("vna_obj");
        } catch (Exception e) {
        }
    }

    // get for widget
    private void onGetForWidget() {
        mActivity = this;
        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(),
                "fonts/BaseFutara.ttf");
        // These lookups search mView, the action bar, not the content layout, so onActionBarCustom
        // must run first.
        mImgBarReturn = (ImageView) mView.findViewById(R.id.img_bar_return_detail);
        mImgBarSpeak = (ImageView) mView.findViewById(R.id.img_bar_download_detail);
        mImgBarDonate = (ImageView) mView.findViewById(R.id.img_bar_donate_detail);
        mTxtBarApp = (TextView) mView.findViewById(R.id.txt_bar_app_detail);
        mTxtBarApp.setTypeface(mTypeFontBase);
        // Content views use the _ex ids of activity_detail_ex, while the bar reuses the shared
        // detail bar layout.
        mWebDetail = (WebView) findViewById(R.id.web_view_detail_ex);
        mZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        mZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);

        chkClick = false;
        // First half of the pulse; the listeners set in onEventForWidget continue it.
        mImgBarDonate.startAnimation(mZoomIn);

        mFrmAds = (FrameLayout) findViewById(R.id.frm_ad_view_detail_ex);
        mAdView = (AdView) findViewById(R.id.ad_view_detail_ex);

        mFunctionCommon = new FunctionCommon(mActivity);
        mPreData = new PreferenceData(mActivity);

        // Requested regardless of the preference; only the frame's visibility depends on it.
        onAdsView();
        // Example: -1 with a network shows the frame and slides it in; -1 offline, or any other
        // value, sets it GONE.
        if (mPreData.getNoAds("noads") == -1) {
            if (mFunctionCommon.isNetworkAvailable(mActivity)) {
                mFrmAds.setVisibility(View.VISIBLE);
                Animation animationAds = AnimationUtils.loadAnimation(mActivity, R.anim.silde_right);
                mFrmAds.startAnimation(animationAds);
            } else {
                mFrmAds.setVisibility(View.GONE);
            }
        } else {
            mFrmAds.setVisibility(View.GONE);
        }
    }

    private void onSetupAdapter() {
        mWebSetting = mWebDetail.getSettings();
        mWebSetting.setBuiltInZoomControls(true);
        mWebDetail.getSettings().setJavaScriptEnabled(true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("deprecation")
    @SuppressLint("ClickableViewAccessibility")
    private void onEventForWidget() {
        // Dereferences mExtraModel, so onGetIntentInit must have set it.
        mTxtBarApp.setText(mExtraModel.getTittleExtra());
        // Selection lets a marquee-ellipsized title scroll.
        mTxtBarApp.setSelected(true);


        // pulse the donate icon until it is clicked
        mZoomIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After a tap, zoom-in ends without starting zoom-out.
                if (chkClick == false) {
                    mImgBarDonate.startAnimation(mZoomOut);
                }

            }
        });

        mZoomOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (chkClick == false) {
                    mImgBarDonate.startAnimation(mZoomIn);
                }

            }
        });

        mImgBarDonate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops the current half; chkClick keeps either listener from restarting the
                // pulse.
                mImgBarDonate.clearAnimation();
                chkClick = true;

                if (mPreData.getNoAds("noads") == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
            }
        });

        mImgBarSpeak.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onGoToPackage();
            }
        });

        mImgBarReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void onLoadDataHtml() {
        try {
            // With ads on, an interstitial is requested every time an item is opened.
            if (mPreData.getNoAds("noads") == -1) {
                mFunctionCommon.onShowInterstitial();
            }

            // sections are separated by '@'; all but the first go on their own line
            String[] temps = mExtraModel.getHtmlExtra().split("@");
            // Counts every piece including empty ones, so a body beginning with '@' leaves its
            // first non-empty piece wrapped.
            int count = 0;

            StringBuilder htmlData = new StringBuilder();
            for (String item : temps) {
                count++;

                // Example: "A@B@@C" gives "A", "B", "", "C" and builds "A<br>B</br><br>C</br>";
                // trailing empty pieces are already dropped by split.
                if (!item.equals("")) {
                    if (count == 1) {
                        htmlData.append(item);
                    } else {
                        htmlData.append("<br>" + item + "</br>");
                    }
                }
            }

            // With a null base URL, relative links have nothing to resolve against.
            mWebDetail.loadDataWithBaseURL(null, htmlData.toString(), "text/html", "UTF-8", null);
            // Because this is attached after loading, it only affects later navigations from the
            // page, such as tapped links.
            mWebDetail.setWebViewClient(new WebViewController());
        } catch (Exception e) {
        }
    }

    private void onAdsView() {
        // Default request without extra targeting.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    // go to package speak korean
    private void onGoToPackage() {
        if (mPreData.getNoAds("noads") == -1) {
            mFunctionCommon.onShowInterstitial();
        }

        final String namePackage = "cyralia.com.vna.speakkorean";
        // Tries the store app through the market scheme first; the catch falls back to the web
        // listing.
        final Uri uri = Uri.parse("market://details?id=" + namePackage);
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the listing as a separate document task that is not kept in this app's history.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + namePackage)));
        }
    }

    // Keeps link taps inside this WebView instead of passing them to another app.
    class WebViewController extends WebViewClient {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true marks the URL handled after loading it here; older platforms call the
            // String overload, which stays at its default.
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }
}
