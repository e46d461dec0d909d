/*
 * Opens one lesson item received as a serialized SubModel in the launching intent, showing its
 * title in a custom action bar and its '@'-separated HTML body in a WebView. onCreate calls the
 * setup steps in a fixed order: the action bar's custom view must exist before its icons are
 * looked up, and the model must be read before its title and HTML are used. A banner ad is always
 * requested, but its frame is shown only when the "noads" preference is -1 and a network is
 * available. The same -1 check gates every interstitial: on page load, on a donate tap and before
 * opening the store listing.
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
import cyralia.com.vna.model.SubModel;

@SuppressLint({"ClickableViewAccessibility", "ViewConstructor", "NewApi"})
public class DetailActivity extends AppCompatActivity {

    // Banner loaded by onAdsView and released in onDestroy.
    private AdView mAdView;
    private TextView mTxtBarApp;
    private ImageView mImgBarReturn, mImgBarSpeak, mImgBarDonate;
    private WebView mWebDetail;
    private View mView;
    private Activity mActivity;
    // False until the donate icon is tapped; both animation end listeners check it, so setting it
    // true ends the pulse loop.
    private boolean chkClick;
    private Animation mZoomIn, mZoomOut;
    private Typeface mTypeFontBase;
    private WebSettings mWebSetting;
    // Stays null if the intent lacks the expected extras, because onGetIntentInit swallows the
    // exception.
    private SubModel mSubModel;
    private FrameLayout mFrmAds;

    // object
    private FunctionCommon mFunctionCommon;
    // Its "noads" value decides every ad step here; -1 means ads are shown.
    private PreferenceData mPreData;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        onActionBarCustom();
        onGetIntentInit();
        onGetForWidget();
        onSetupAdapter();
        onEventForWidget();

        // Runs last so the WebView already has JavaScript and zoom enabled when the HTML loads.
        onLoadDataHtml();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // mAdView is assigned only in onGetForWidget; the check covers destruction before that
        // point.
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }

    // active action bar custom
    private void onActionBarCustom() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_detail);
        // Read after setCustomView so the inflated bar's child views can be found by
        // onGetForWidget.
        mView = getSupportActionBar().getCustomView();
    }

    // get intent to detail
    private void onGetIntentInit() {
        Intent mIntent = this.getIntent();
        try {
            // A missing "vna_data" bundle gives a NullPointerException and a different object type
            // gives a ClassCastException; both are caught here.
            mSubModel = (SubModel) mIntent.getBundleExtra("vna_data").getSerializable("vna_obj");
        } catch (Exception e) {
        }
    }

    // get for widget
    private void onGetForWidget() {
        mActivity = this;

        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(),
                "fonts/BaseFutara.ttf");

        // These lookups search mView, the action bar's custom view, not the activity content, so
        // onActionBarCustom must have run.
        mImgBarReturn = (ImageView) mView.findViewById(R.id.img_bar_return_detail);
        mImgBarSpeak = (ImageView) mView.findViewById(R.id.img_bar_download_detail);
        mImgBarDonate = (ImageView) mView.findViewById(R.id.img_bar_donate_detail);

        mTxtBarApp = (TextView) mView.findViewById(R.id.txt_bar_app_detail);
        mTxtBarApp.setTypeface(mTypeFontBase);

        mWebDetail = (WebView) findViewById(R.id.web_view_detail);

        mZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        mZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);

        chkClick = false;
        // Starts the first half of the pulse; the listeners attached in onEventForWidget keep it
        // going after this run ends.
        mImgBarDonate.startAnimation(mZoomIn);

        mFrmAds = (FrameLayout) findViewById(R.id.frm_ad_view_detail);
        mAdView = (AdView) findViewById(R.id.ad_view_detail);

        mFunctionCommon = new FunctionCommon(mActivity);
        mPreData = new PreferenceData(mActivity);

        // The ad is requested whatever the preference says; only the frame's visibility depends on
        // it.
        onAdsView();
        // Example: preference -1 with a network makes the frame visible and slides it in; -1
        // offline, or any other value, hides it with GONE.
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
        // Dereferences mSubModel, so it depends on onGetIntentInit having read the model.
        mTxtBarApp.setText(mSubModel.getTittleSub());
        // Selected state is what a marquee-ellipsized TextView needs in order to scroll a long
        // title.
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
                // Once the icon has been tapped, zoom-in ends without handing over to zoom-out.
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
                // Stops the running half; chkClick then keeps either end listener from restarting
                // the loop.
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
            // Ads enabled means an interstitial is requested each time a page is opened.
            if (mPreData.getNoAds("noads") == -1) {
                mFunctionCommon.onShowInterstitial();
            }

            // sections are separated by '@'; all but the first go on their own line
            String[] temps = mSubModel.getHtmlSub().split("@");
            // Counts every piece, empty ones included, so a body starting with '@' makes its first
            // non-empty piece get the line-break wrapping.
            int count = 0;

            StringBuilder htmlData = new StringBuilder();
            for (String item : temps) {
                count++;

                // Example: "A@B@@C" splits to "A", "B", "", "C" and builds
                // "A<br>B</br><br>C</br>"; String.split also drops trailing empty pieces.
                if (!item.equals("")) {
                    if (count == 1) {
                        htmlData.append(item);
                    } else {
                        htmlData.append("<br>" + item + "</br>");
                    }
                }
            }
            // A null base URL means relative links in the content have no base to resolve against.
            mWebDetail.loadDataWithBaseURL(null, htmlData.toString(), "text/html", "UTF-8", null);
            // This is set after loading, so it governs only navigations started from the loaded
            // page, such as link taps.
            mWebDetail.setWebViewClient(new WebViewController());
        } catch (Exception e) {
        }
    }

    private void onAdsView() {
        // A plain request with no extra targeting options.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    // go to package speak korean
    private void onGoToPackage() {
        if (mPreData.getNoAds("noads") == -1) {
            mFunctionCommon.onShowInterstitial();
        }

        final String namePackage = "cyralia.com.vna.speakkorean";
        // The market scheme goes to the store app; the catch below falls back to the web listing
        // when nothing handles it.
        final Uri uri = Uri.parse("market://details?id=" + namePackage);
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The listing opens as its own document task and is not kept in this app's back stack.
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

    // Keeps tapped links inside this WebView rather than handing them to another app.
    class WebViewController extends WebViewClient {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true marks the URL as handled after loading it here; older platforms call
            // the String overload instead, which is left at its default.
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }
}
