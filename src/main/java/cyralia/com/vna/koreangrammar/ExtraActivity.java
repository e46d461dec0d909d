/*
 * Shows a searchable list of extra entries loaded through ExstraData, with a custom action bar
 * that switches between a title bar and a search bar. It also has a left slide-in menu that leads
 * to other screens and to Google Play pages, and a banner ad. onCreate runs its setup helpers in a
 * fixed order: the action bar view must exist before widgets are looked up in it, and the adapter
 * must exist before the search watcher filters it. The stored "noads" preference gates both the
 * banner and the interstitials that the bar buttons show. Pressing back never finishes the screen;
 * it opens a rate dialog whose buttons both send the task to the background.
 */
package cyralia.com.vna.koreangrammar;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;

import cyralia.com.vna.adapter.ExtraAdapter;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.data.ExstraData;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.model.ExtraModel;

import java.util.ArrayList;

public class ExtraActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onSetupResideMenu and null before then; every later helper uses it as the Context, so
     * that helper must run first.
     */
    private Activity mActivity;
    private ResideMenu mResideMenu;
    private ResideMenuItem mItemGrammar;
    private ResideMenuItem mItemSpaceOne;
    private ResideMenuItem mItemConfusingGrammar;
    private ResideMenuItem mItemSpeak;
    private ResideMenuItem mItemRate;
    private ResideMenuItem mItemMore;
    private ResideMenuItem mItemExit;
    private ImageView mImgBarMenu, mImgBarSearch, mImgBarBack, mImgBarDelete;
    private EditText mEdtSearch;
    private TextView mTxtBarApp;
    private Typeface mTypeFontBase, mTypeRoboto;
    /**
     * Root of the custom action bar; the bar widgets are looked up in this view, not in the
     * content layout.
     */
    private View mView;
    /**
     * The two bar states: title bar and search bar. The search and back handlers always show one
     * and hide the other.
     */
    private RelativeLayout mRltFirst, mRltSecond;
    private ListView mLstExtra;
    private InputMethodManager mInputMethodManager;
    private ExstraData mExstraData;
    private ExtraAdapter mAdapterExtra;
    /**
     * Replaced by a fresh list each time onSetupAdapter runs, so it always holds the list bound to
     * the current adapter.
     */
    private ArrayList<ExtraModel> mArrExtras;
    private FrameLayout mFrmAds;
    private AdView mAdView;

    private FunctionCommon mFunctionCommon;

    /**
     * getNoAds("noads") returning -1 means ads are enabled; every ad decision in this class checks
     * for exactly that value.
     */
    private PreferenceData mPreData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra);
        // Order matters: mView comes from onActionBarCustom and mActivity from onSetupResideMenu,
        // and both are used by onGetForWidget. mLstExtra and mExstraData must exist before
        // onSetupAdapter, and mAdapterExtra before the text watcher fires.
        onActionBarCustom();
        onSetupResideMenu();
        onGetForWidget();
        onSetupAdapter();
        onEventForWidget();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The search button forces the keyboard open with SHOW_FORCED, which keeps it up until it
        // is hidden explicitly, so it is hidden here when the screen pauses.
        View v = getWindow().getDecorView().getRootView();
        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the banner's resources before the activity goes away.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is fully replaced by the rate dialog, so this activity is not finished by the back
        // key.
        onShowRate();
    }

    /*
    * Custom Action Bar
    */
    private void onActionBarCustom(){
        // Replaces the standard title with the layout set just below, which holds the menu,
        // search, back and delete icons.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_extra);
        // Must be captured before onGetForWidget, which resolves all bar widgets through mView.
        mView=getSupportActionBar().getCustomView();
    }

    private void onSetupResideMenu(){
        mActivity = this;
        mResideMenu = new ResideMenu(this);
        mResideMenu.setBackground(R.drawable.menu_background);
        mResideMenu.attachToActivity(this);

        mResideMenu.setMenuListener(onMenuListener);
        // Shrinks the activity content to 0.6 of its size while the menu is open.
        mResideMenu.setScaleValue(0.6f);

        mItemGrammar = new ResideMenuItem(mActivity, R.drawable.img_korean_one, "Korean 1");
        mItemConfusingGrammar = new ResideMenuItem(mActivity, R.drawable.img_korean_two, "Korean 2");
        mItemSpeak = new ResideMenuItem(mActivity, R.drawable.pic_speak, "Speak");
        // Built with only a context, no icon or title, and given no click listener; it acts as a
        // gap between the navigation items and the store items.
        mItemSpaceOne = new ResideMenuItem(mActivity);
        mItemRate = new ResideMenuItem(mActivity, R.drawable.img_rate, "Rate");
        mItemMore = new ResideMenuItem(mActivity, R.drawable.img_more, "More");
        mItemExit = new ResideMenuItem(mActivity, R.drawable.img_exit, "Exit");

        mItemGrammar.setOnClickListener(this);
        mItemConfusingGrammar.setOnClickListener(this);
        mItemSpeak.setOnClickListener(this);
        mItemRate.setOnClickListener(this);
        mItemMore.setOnClickListener(this);
        mItemExit.setOnClickListener(this);

        mResideMenu.addMenuItem(mItemGrammar, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemConfusingGrammar, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemSpeak, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemSpaceOne, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemRate, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemMore, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemExit, ResideMenu.DIRECTION_LEFT);

        // Swiping is turned off in both directions, so the menu opens only through the menu icon.
        mResideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        mResideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
    }

    private void onGetForWidget(){
        mExstraData = new ExstraData();
        mArrExtras = new ArrayList<ExtraModel>();

        // Both fonts load from the app's assets; a missing file would make createFromAsset fail
        // during onCreate.
        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");
        mTypeRoboto = Typeface.createFromAsset(mActivity.getAssets(), "fonts/RobotoRegular.ttf");

        mRltFirst = (RelativeLayout)mView.findViewById(R.id.rlt_bar_first_extra);
        mRltSecond = (RelativeLayout)mView.findViewById(R.id.rlt_bar_second_extra);

        mImgBarMenu = (ImageView)mView.findViewById(R.id.img_bar_extra);
        mImgBarSearch = (ImageView)mView.findViewById(R.id.img_bar_search_extra);
        mImgBarBack = (ImageView)mView.findViewById(R.id.img_bar_back_extra);
        mImgBarDelete = (ImageView)mView.findViewById(R.id.img_bar_delete_extra);

        mEdtSearch = (EditText)mView.findViewById(R.id.edt_bar_search_extra);

        mTxtBarApp = (TextView)mView.findViewById(R.id.txt_bar_app_extra);

        // The list lives in the activity content layout, so it is found through the activity
        // rather than mView.
        mLstExtra = (ListView)findViewById(R.id.lst_extra);

        mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        mTxtBarApp.setTypeface(mTypeFontBase);
        mEdtSearch.setTypeface(mTypeRoboto);

        mFrmAds = (FrameLayout)findViewById(R.id.frm_ad_view_extra);
        mAdView = (AdView)findViewById(R.id.ad_view_extra);

        mFunctionCommon = new FunctionCommon(mActivity);
        mPreData = new PreferenceData(mActivity);
        // The ad request is sent whatever the preference says; the lines below only decide whether
        // its frame is shown.
        onAdsView();
        // The banner shows with a slide animation only when ads are enabled and a network is
        // available; in every other case the frame is gone.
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

    private void onEventForWidget(){
        mTxtBarApp.setSelected(true);
        mImgBarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*
                * Show ads
                */
                if (mPreData.getNoAds("noads") == -1) {
                    // The interstitial comes first, then the menu opens behind it.
                    mFunctionCommon.onShowInterstitial();
                }
                mResideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        mImgBarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                * Show ads
                */
                if (mPreData.getNoAds("noads") == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
                // Switches to the search bar, focuses the field and forces the keyboard up so
                // typing can start at once.
                mRltSecond.setVisibility(View.VISIBLE);
                mRltFirst.setVisibility(View.GONE);
                mEdtSearch.requestFocus();
                mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            }
        });

        mImgBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                * Show ads
                */
                if (mPreData.getNoAds("noads") == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
                mRltFirst.setVisibility(View.VISIBLE);
                mRltSecond.setVisibility(View.GONE);
                // The decor view's root token is used so the keyboard hides whichever view holds
                // focus.
                View view = getWindow().getDecorView().getRootView();
                mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
                // Builds a new adapter from a freshly loaded list, so the list shows every entry
                // again and drops the old adapter's filter.
                onSetupAdapter();
            }
        });


        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the delete icon and filters on nothing, which brings the full
                // list back.
                if (!s.toString().equals("")) {
                    mImgBarDelete.setVisibility(View.VISIBLE);
                    // The delete listener is set again on every non-empty change; each time it
                    // simply replaces the previous one.
                    mImgBarDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /*
                            * Show ads
                            */
                            if (mPreData.getNoAds("noads") == -1) {
                                mFunctionCommon.onShowInterstitial();
                            }
                            // Clearing the text fires this watcher again with empty text, which
                            // hides the delete icon. Then the adapter is rebuilt.
                            mEdtSearch.setText("");
                            mEdtSearch.requestFocus();
                            onSetupAdapter();
                        }
                    });
                    // Filtering runs on every keystroke with the whole current text. For example,
                    // typing "ab" filters on "a" and then on "ab"; how matching works is up to
                    // ExtraAdapter's filter.
                    mAdapterExtra.getFilter().filter(s.toString());
                } else {
                    mImgBarDelete.setVisibility(View.GONE);
                    mAdapterExtra.getFilter().filter("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void onSetupAdapter() {
        // Every call loads the list again and creates a new adapter, so no filter state carries
        // over from the previous adapter.
        mArrExtras = mExstraData.getExtraLists(mActivity);
        mAdapterExtra = new ExtraAdapter(mActivity, mArrExtras);
        mAdapterExtra.notifyDataSetChanged();
        mLstExtra.setAdapter(mAdapterExtra);
    }

    @Override
    public void onClick(View v) {
        // Menu items are matched by reference, so only the exact instances built in
        // onSetupResideMenu are recognised.
        if (v == mItemGrammar) {
            mResideMenu.closeMenu();
            startActivity(new Intent(mActivity, MainActivity.class));
        } else if (v == mItemConfusingGrammar) {
            // This item starts no activity; it only closes the menu.
            mResideMenu.closeMenu();
        } else if (v == mItemSpeak) {
            onGoToPackage();
        } else if (v == mItemRate) {
            onRateForApp();
        } else if (v == mItemMore) {
            onMoreApps();
        } else if (v == mItemExit) {
            // Sends the whole task to the background without finishing this activity.
            moveTaskToBack(true);
        }
    }

    /**
     * Keeps the bar icon in step with the menu: the "off" image while it is open and the "on"
     * image after it closes.
     */
    private ResideMenu.OnMenuListener onMenuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() {
            mImgBarMenu.setImageResource(R.drawable.img_menu_off);
        }

        @Override
        public void closeMenu() {
            mImgBarMenu.setImageResource(R.drawable.img_menu_on);
        }

    };

    private void onAdsView(){
        // A default request with no targeting is used.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void onShowRate() {
        final Dialog dialog = new Dialog(mActivity);
        // A transparent background lets the custom layout's own shape show. requestFeature must
        // come before setContentView, or Android throws.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_app);
        // Applies the custom show and hide animation to this dialog only.
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

        TextView mTxtRateTitle = (TextView) dialog.findViewById(R.id.txt_rate_title);
        TextView mTxtRateContent = (TextView) dialog.findViewById(R.id.txt_rate_content);

        Button mBtnRateOk = (Button) dialog.findViewById(R.id.btn_rate_ok);
        Button mBtnRateLater = (Button) dialog.findViewById(R.id.btn_rate_later);

        mTxtRateTitle.setTypeface(mTypeFontBase);
        mTxtRateContent.setTypeface(mTypeRoboto);
        mBtnRateOk.setTypeface(mTypeRoboto);
        mBtnRateLater.setTypeface(mTypeRoboto);

        // Lets the message scroll when it is taller than its view.
        mTxtRateContent.setMovementMethod(new ScrollingMovementMethod());
        mTxtRateContent.setText("If you feel this app interesting and well-experienced, please rate us 5 stars for supporting us!\nFrom dev team with love :)");

        mBtnRateOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page first, then closes the dialog and sends the task to the
                // background.
                onRateForApp();
                dialog.dismiss();
                moveTaskToBack(true);
            }
        });

        mBtnRateLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Later" skips the store but still leaves the app, just like the OK path.
                dialog.dismiss();
                moveTaskToBack(true);
            }
        });

        dialog.show();
    }
    private void onGoToPackage(){
        // Link to the 'Korean Speak' application page on Google Play
        String namePackage = "cyralia.com.vna.speakkorean";
        // The market scheme opens the Play Store app. If no app can handle it, the catch below
        // falls back to the web page for the same package id.
        Uri uri = Uri.parse("market://details?id=" + namePackage);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + namePackage)));
        }
    }

    private void onRateForApp(){
        // Link to this application's page on Google Play
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            // If no Play Store app can handle the market URI, the ActivityNotFoundException is
            // caught and the same listing opens over http instead.
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void onMoreApps(){
        // Link to the developer's page on Google Play
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio")));
    }

}
