/*
 * Shows the sub-items of one MainModel handed over in the launching intent, as a filterable list
 * under a custom action bar that switches between a title row and a search row, above a banner ad.
 * onCreate runs its setup steps in a fixed order: the action bar view comes first because every
 * bar widget is looked up in it, and the intent is read next because the list and the title come
 * from the model. Typing in the search field filters the current adapter, while back and delete
 * build a fresh adapter over the full list. Each action-bar button shows an interstitial first
 * unless the "noads" preference holds something other than -1.
 */
package cyralia.com.vna.koreangrammar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyralia.com.vna.adapter.SubAdapter;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.model.SubModel;

import java.util.ArrayList;

public class SubActivity extends AppCompatActivity {

    /**
     * Deserialized from the intent extras; the only source of the bar title and of the list rows.
     */
    private MainModel mMainModel;
    /**
     * Same list object that the model's getter returns, assigned once in onGetForWidget.
     */
    private ArrayList<SubModel> mArrSubs;
    private Activity mActivity;

    private Typeface mTypeFontBase;
    private Typeface mTypeRoboto;

    /**
     * Custom action bar view; bar widgets are found in it, while the list and the ad frame are
     * found in the activity's content layout.
     */
    private View mView;
    /**
     * The title row and the search row; the click handlers keep exactly one of them visible.
     */
    private RelativeLayout mRltFirst, mRltSecond;
    private ImageView mImgBarMain, mImgBarSetting, mImgBarSearch, mImgBarBack, mImgBarDelete;
    private EditText mEdtSearch;
    private TextView mTxtBarApp;
    private ListView mLstSub;
    private AdView mAdView;

    private SubAdapter mAdapterSub;
    private InputMethodManager mInputMethodManager;

    private FrameLayout mFrmAds;
    private FunctionCommon mFunctionCommon;
    private PreferenceData mPreData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);

        // The order matters: each step reads fields set by the step before, so moving one up
        // leaves it reading null.
        onActionBarCustom();
        onGetIntentInit();
        onGetForWidget();
        onSetupAdapter();
        onEventForWidget();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when leaving so it does not stay open over the next screen after a
        // search.
        View v = this.getWindow().getDecorView().getRootView();
        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // On the first resume the adapter already exists, since onCreate runs before onResume;
        // setting it again rebinds the list to the adapter's current rows.
        mAdapterSub.notifyDataSetChanged();
        mLstSub.setAdapter(mAdapterSub);
        super.onResume();
    }

    private void onActionBarCustom() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_sub);
        mView = getSupportActionBar().getCustomView();
    }

    private void onGetIntentInit() {
        Intent mIntent = getIntent();
        // Precondition: the intent must carry a bundle "vna_data" holding a MainModel under
        // "vna_obj"; without the bundle this dereferences null, and another type fails the cast.
        Bundle dataObject = mIntent.getBundleExtra("vna_data");
        mMainModel = (MainModel) dataObject.getSerializable("vna_obj");
    }

    private void onGetForWidget() {
        mActivity = this;
        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");
        mTypeRoboto = Typeface.createFromAsset(mActivity.getAssets(), "fonts/RobotoRegular.ttf");

        // Bar widgets are looked up in the custom action bar view, not with the activity's
        // findViewById.
        mRltFirst = (RelativeLayout) mView.findViewById(R.id.rlt_bar_first_sub);
        mRltSecond = (RelativeLayout) mView.findViewById(R.id.rlt_bar_second_sub);

        mImgBarMain = (ImageView) mView.findViewById(R.id.img_bar_main_sub);
        mImgBarSetting = (ImageView) mView.findViewById(R.id.img_bar_setting_sub);
        mImgBarSearch = (ImageView) mView.findViewById(R.id.img_bar_search_sub);
        mImgBarBack = (ImageView) mView.findViewById(R.id.img_bar_back_sub);
        mImgBarDelete = (ImageView) mView.findViewById(R.id.img_bar_delete_sub);

        mEdtSearch = (EditText) mView.findViewById(R.id.edt_bar_search_sub);
        mTxtBarApp = (TextView) mView.findViewById(R.id.txt_bar_app_sub);

        mLstSub = (ListView) findViewById(R.id.lst_sub);

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mTxtBarApp.setTypeface(mTypeFontBase);
        mEdtSearch.setTypeface(mTypeRoboto);

        mFrmAds = (FrameLayout) findViewById(R.id.frm_sub_ad_view);
        mAdView = (AdView) findViewById(R.id.ad_view_sub);
        mFunctionCommon = new FunctionCommon(mActivity);
        mPreData = new PreferenceData(mActivity);

        // The ad is requested whatever the preference says; only the frame's visibility depends on
        // it. With "noads" at -1 and a network the frame slides in, otherwise it is hidden.
        onAdsView();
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

        // Can only run after onGetIntentInit has set mMainModel.
        mArrSubs = mMainModel.getLstSubs();
    }

    /**
     * Builds a new adapter over the full list, so swapping it in drops any filter applied to the
     * old one; used at startup and by back and delete.
     */
    private void onSetupAdapter() {
        mAdapterSub = new SubAdapter(mActivity, mArrSubs);
        mAdapterSub.notifyDataSetChanged();
        mLstSub.setAdapter(mAdapterSub);
    }

    private void onEventForWidget() {

        // Selecting the title lets it scroll as a marquee when the layout sets that ellipsize
        // mode.
        mTxtBarApp.setText(mMainModel.getTitleMain());
        mTxtBarApp.setSelected(true);

        mImgBarMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPreData.getNoAds("noads") == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
                // Starts MainActivity on top of this one without finishing this activity.
                startActivity(new Intent(mActivity, MainActivity.class));
            }
        });

        mImgBarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPreData.getNoAds("noads") == -1) {
                    mFunctionCommon.onShowInterstitial();
                }

                // Swaps in the search row, focuses the field and forces the keyboard open.
                mRltSecond.setVisibility(View.VISIBLE);
                mRltFirst.setVisibility(View.GONE);
                mEdtSearch.requestFocus();
                mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        mImgBarSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoToSettings();
            }
        });

        mImgBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPreData.getNoAds("noads") == -1) {
                    mFunctionCommon.onShowInterstitial();
                }

                // Restores the title row, closes the keyboard and shows the full list again
                // through a fresh adapter.
                mRltFirst.setVisibility(View.VISIBLE);
                mRltSecond.setVisibility(View.GONE);
                View v1 = SubActivity.this.getWindow().getDecorView().getRootView();
                mInputMethodManager.hideSoftInputFromWindow(v1.getWindowToken(), 0);
                onSetupAdapter();
            }
        });

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The delete button shows only while the field holds text. Empty text hides it
                // and filters on nothing, which brings the full list back.
                if (!s.toString().equals("")) {
                    mImgBarDelete.setVisibility(View.VISIBLE);
                    // The listener is set again on every non-empty change; each one does the same
                    // thing.
                    mImgBarDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPreData.getNoAds("noads") == -1) {
                                mFunctionCommon.onShowInterstitial();
                            }

                            // Clearing the text runs onTextChanged with "", which hides this
                            // button and filters on nothing before the adapter is rebuilt.
                            mEdtSearch.setText("");
                            mEdtSearch.requestFocus();
                            onSetupAdapter();
                        }
                    });

                    // Reads the field, so after a rebuild it filters whichever adapter is current;
                    // Filter.filter publishes its results asynchronously.
                    mAdapterSub.getFilter().filter(s.toString());

                } else {
                    mImgBarDelete.setVisibility(View.GONE);
                    mAdapterSub.getFilter().filter("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void onAdsView() {
        // A default request with no targeting options.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void onGoToSettings() {
        // Settings starts before the interstitial is asked for, so the ad shows over or after the
        // opening screen.
        startActivity(new Intent(mActivity, SettingActivity.class));

        if (mPreData.getNoAds("noads") == -1) {
            mFunctionCommon.onShowInterstitial();
        }
    }

    /**
     * Opens a store listing through a market: URI; if no app handles that scheme, it falls back to
     * the web listing URL.
     */
    private void onGoToPackage() {

        String namePackage = "cyralia.com.vna.speakkorean";
        Uri uri = Uri.parse("market://details?id=" + namePackage);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        // NO_HISTORY keeps the store screen off the back stack, and MULTIPLE_TASK with
        // NEW_DOCUMENT opens it as its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        try {
            startActivity(goToMarket);

        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + namePackage)));
        }
    }
}
