/*
 * Runs the app's main screen: a list loaded from MainData into a filterable MainAdapter, under a
 * custom action bar that switches between a title row and a search row, with a left slide-in
 * ResideMenu and a banner ad. onCreate fixes the setup order: the bar view must exist before its
 * widgets are looked up, mActivity is set while building the menu before later steps use it, and
 * the data source and list view exist before the adapter is built. Typing in the search field
 * filters the current adapter, while the delete and back buttons rebuild the adapter from fresh
 * data. Interstitials and the banner depend on the stored "noads" value, and Back opens a rate
 * dialog instead of closing.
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
import android.view.View.OnClickListener;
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

import cyralia.com.vna.adapter.MainAdapter;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.data.MainData;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.model.MainModel;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener so the single onClick below can dispatch the reside-menu items
 * by reference; the bar buttons use their own anonymous listeners instead.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    //Khai báo các biến cần sử dụng
    private Activity mActivity;
    private AdView mAdView;
    private MainAdapter mAdapterMain;
    private ResideMenu mResideMenu;
    private ImageView mImgBarMenu, mImgBarSearch;
    private ImageView mImgSetting, mImgBarBack, mImgBarDelete;
    private TextView mTxtBarApp;
    private EditText mEdtSearch;
    private Typeface mTypeFontBase, mTypeRoboto;
    /**
     * Root of the custom action bar view, set in onActionBarCustom; every bar widget is found
     * through it rather than through the activity layout.
     */
    private View mView;
    private ListView mLstMain;
    /**
     * Two bar states: mRltFirst is the title row and mRltSecond the search row; the search and
     * back handlers always show one and hide the other.
     */
    private RelativeLayout mRltFirst, mRltSecond;
    private ResideMenuItem mItemGrammar, mItemConfusingGrammar, mItemSpeak;
    private ResideMenuItem mItemRate, mItemMore, mItemExit, mItemSpaceOne;
    /**
     * Read under the "noads" key; ads and interstitials are shown only when it returns -1.
     */
    private PreferenceData mPreData;
    private FrameLayout mFrmAds;
    /**
     * Replaced wholesale on each onSetupAdapter call, so it never keeps filtered or stale entries
     * between rebuilds.
     */
    private ArrayList<MainModel> mArrMains;
    private MainData mMainData;
    private InputMethodManager mInputMethodManager;
    private FunctionCommon mFunctionCommon;

    /**
     * Khởi tạo cho Activity chính trong chương trình
     *
     * */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before onGetForWidget, which dereferences mView set here.
        onActionBarCustom();
        // Also assigns mActivity, which onGetForWidget needs for assets, preferences and
        // FunctionCommon.
        onSetupResideMenu();
        onGetForWidget();
        // Needs mMainData and mLstMain from onGetForWidget; it creates mAdapterMain, which the
        // search watcher and onResume rely on.
        onSetupAdapter();
        onEventForWidget();
    }

    @Override
    protected void onPause() {
        super.onPause();
        View view = getWindow().getDecorView().getRootView();
        // Hides the keyboard so it does not stay up when the screen loses focus, for example while
        // the search row is open.
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume always follows onCreate, so mAdapterMain is already set; re-attaching it
        // redraws the list when returning from another screen.
        mAdapterMain.notifyDataSetChanged();
        mLstMain.setAdapter(mAdapterMain);
    }

    /**
     * Hủy quảng cáo khi activity bị hủy
     *
     * */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Chức năng khi nhấn nút Back
     *
     * */
    @Override
    public void onBackPressed() {
        // Replaces the default finish; the dialog's buttons send the task to the background
        // instead of destroying the activity.
        onShowRate();
    }

    /**
     * Chức năng thay đổi header cho chương trình
     *
     * */
    private void onActionBarCustom() {
        // Showing only the custom view hides the default title and home icon, leaving
        // custom_action_bar as the whole bar.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar);
        mView = getSupportActionBar().getCustomView();
    }

    /**
     * Chức năng thay đổi menu ngang cho chương trình
     *
     * */
    private void onSetupResideMenu() {
        mActivity = this;
        mResideMenu = new ResideMenu(this);
        mResideMenu.setBackground(R.drawable.menu_background);
        mResideMenu.attachToActivity(this);
        mResideMenu.setMenuListener(onMenuListener);
        // A scale of 0.6 shrinks the main content as the menu slides in.
        mResideMenu.setScaleValue(0.6f);

        // tạo các item cho menu
        mItemGrammar = new ResideMenuItem(mActivity, R.drawable.img_korean_one, "Korean 1");
        mItemConfusingGrammar = new ResideMenuItem(mActivity, R.drawable.img_korean_two, "Korean 2");
        mItemSpeak = new ResideMenuItem(mActivity, R.drawable.pic_speak, "Speak");
        // Built without icon or title, this item only adds a gap between the content items and the
        // Rate/More/Exit group.
        mItemSpaceOne = new ResideMenuItem(mActivity);
        mItemRate = new ResideMenuItem(mActivity, R.drawable.img_rate, "Rate");
        mItemMore = new ResideMenuItem(mActivity, R.drawable.img_more, "More");
        mItemExit = new ResideMenuItem(mActivity, R.drawable.img_exit, "Exit");

        // All six clickable items share this activity's onClick; the spacer gets no listener, so
        // tapping it does nothing.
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
        // With swipes disabled in both directions, the menu is opened from the shown code only by
        // the bar menu icon calling openMenu.
        mResideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT); // vuốt từ phải qua
        mResideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT); // vuốt từ trái qua
    }

    /**
     * Chức năng lấy các đối tượng cần cho chương trình
     *
     * */
    private void onGetForWidget() {
        mMainData = new MainData();
        mArrMains = new ArrayList<MainModel>();
        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");
        mTypeRoboto = Typeface.createFromAsset(mActivity.getAssets(), "fonts/RobotoRegular.ttf");
        mRltFirst = (RelativeLayout) mView.findViewById(R.id.rlt_bar_first);
        mRltSecond = (RelativeLayout) mView.findViewById(R.id.rlt_bar_second);
        mImgBarMenu = (ImageView) mView.findViewById(R.id.img_bar_menu);
        mImgBarSearch = (ImageView) mView.findViewById(R.id.img_bar_search);
        mImgSetting = (ImageView) mView.findViewById(R.id.img_bar_setting);
        mImgBarBack = (ImageView) mView.findViewById(R.id.img_bar_back);
        mImgBarDelete = (ImageView) mView.findViewById(R.id.img_bar_delete);
        mEdtSearch = (EditText) mView.findViewById(R.id.edt_bar_search);
        mTxtBarApp = (TextView) mView.findViewById(R.id.txt_bar_app);
        // The list and the ad views live in activity_main, so they are found on the activity,
        // unlike the bar widgets.
        mLstMain = (ListView) findViewById(R.id.lst_main);
        mInputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        mTxtBarApp.setTypeface(mTypeFontBase);
        mEdtSearch.setTypeface(mTypeRoboto);
        mFrmAds = (FrameLayout) findViewById(R.id.frm_ad_view);
        mAdView=(AdView)findViewById(R.id.ad_view_main);
        mFunctionCommon=new FunctionCommon(mActivity);
        mPreData = new PreferenceData(mActivity);
        // The banner request is sent regardless of the preference; the checks below only decide
        // whether its frame is visible.
        onAdsView();
        // The frame is shown and slid in only when "noads" reads -1 and a network is available;
        // otherwise it is hidden.
        if (mPreData.getNoAds("noads") == -1) {
            if (mFunctionCommon.isNetworkAvailable(mActivity)) {
                mFrmAds.setVisibility(View.VISIBLE);
                Animation animationAds = AnimationUtils.loadAnimation(mActivity,
                        R.anim.silde_right);
                mFrmAds.startAnimation(animationAds);
            } else {
                mFrmAds.setVisibility(View.GONE);
            }
        } else {
            mFrmAds.setVisibility(View.GONE);
        }
    }

    /**
     * Chức năng các sự kiện khi thực hiện lệnh cụ thể
     *
     * */
    private void onEventForWidget() {
        // The selected state is what lets a TextView ellipsized as marquee scroll its text.
        mTxtBarApp.setSelected(true);
        mImgBarMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows an interstitial only while "noads" reads -1, then opens the left menu
                // either way.
                if (mPreData.getNoAds("noads") == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
                mResideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });
        mImgBarSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPreData.getNoAds("noads") == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
                // Swaps the title row for the search row, then focuses the field and forces the
                // keyboard up so typing can start at once.
                mRltSecond.setVisibility(View.VISIBLE);
                mRltFirst.setVisibility(View.GONE);
                mEdtSearch.requestFocus();
                mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });
        mImgSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoToSettings();
            }
        });
        mImgBarBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPreData.getNoAds("noads") == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
                // Leaves search mode: restores the title row, hides the keyboard and rebuilds the
                // adapter, so any filter applied while typing is dropped.
                mRltFirst.setVisibility(View.VISIBLE);
                mRltSecond.setVisibility(View.GONE);
                View view = getWindow().getDecorView().getRootView();
                mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                onSetupAdapter();
            }
        });
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            // Runs on each edit; for example typing "ab" filters first on "a", then on "ab",
            // always through the adapter currently stored in mAdapterMain.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text by hand hides the delete button and filters on the empty
                // text, which brings the full list back.
                if (! s.toString().equals("")) {
                    mImgBarDelete.setVisibility(View.VISIBLE);
                    // Clearing here triggers onTextChanged again with empty text, hiding this
                    // button; onSetupAdapter then swaps in a new unfiltered adapter from fresh
                    // data.
                    mImgBarDelete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPreData.getNoAds("noads") == -1) {
                                mFunctionCommon.onShowInterstitial();
                            }
                            mEdtSearch.setText("");
                            mEdtSearch.requestFocus();
                            onSetupAdapter();
                        }
                    });
                    mAdapterMain.getFilter().filter(s.toString());
                } else {
                    mImgBarDelete.setVisibility(View.GONE);
                    mAdapterMain.getFilter().filter("");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Chức năng tải danh sách và gắn adapter cho ListView
     *
     * */
    private void onSetupAdapter() {
        // Each call reloads the list from MainData and creates a new adapter, so the old adapter's
        // filter state is discarded.
        mArrMains = mMainData.getMainLists(mActivity);
        mAdapterMain=new MainAdapter(mActivity, mArrMains);
        mAdapterMain.notifyDataSetChanged();
        mLstMain.setAdapter(mAdapterMain);
    }

    /**
     * Chức năng các sự kiện khi chọn item trên menu
     *
     * */
    @Override
    public void onClick(View v) {
        // Items are matched by reference to the fields created in onSetupResideMenu; the first
        // item only closes the menu, since this screen already shows that content.
        if (v == mItemGrammar) {
            mResideMenu.closeMenu();
        } else if (v == mItemConfusingGrammar) {
            mResideMenu.closeMenu();
            Intent mExtraScreen=new Intent(mActivity, ExtraActivity.class);
            startActivity(mExtraScreen);
        } else if (v == mItemSpeak) {
            onGoToPackage();
        } else if (v == mItemRate) {
            onRateForApp();
        } else if (v == mItemMore) {
            onMoreApps();
        } else if (v == mItemExit) {
            // Sends the whole task to the background instead of finishing the activity.
            moveTaskToBack(true);
        }
    }

    /**
     * Chức năng sự kiện khi mở và đóng menu
     *
     * */
    private ResideMenu.OnMenuListener onMenuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() {
            // The icon reflects menu state: the off image while open, the on image after closing.
            mImgBarMenu.setImageResource(R.drawable.img_menu_off);
        }

        @Override
        public void closeMenu() {
            mImgBarMenu.setImageResource(R.drawable.img_menu_on);
        }
    };

    /**
     * Chức năng xử lí quảng cáo trên màn hình
     *
     * */
    private void onAdsView() {
        // Built with default options; loading happens asynchronously, so onGetForWidget does not
        // wait for a result.
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void onShowRate() {
        final Dialog dialog=new Dialog(mActivity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature must come before setContentView, otherwise the window rejects it once
        // content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_app);
        // Sets the open and close animation through the window attributes before the dialog is
        // shown.
        dialog.getWindow().getAttributes().windowAnimations=R.style.CustomDialogAnimation;
        TextView mTxtRateTitle=(TextView)dialog.findViewById(R.id.txt_rate_title);
        TextView mTxtRateContent=(TextView)dialog.findViewById(R.id.txt_rate_content);
        Button mBtnRateOk=(Button)dialog.findViewById(R.id.btn_rate_ok);
        Button mBtnRateLater=(Button)dialog.findViewById(R.id.btn_rate_later);
        mTxtRateTitle.setTypeface(mTypeFontBase);
        mTxtRateContent.setTypeface(mTypeRoboto);
        mBtnRateOk.setTypeface(mTypeRoboto);
        mBtnRateLater.setTypeface(mTypeRoboto);
        // Lets long content scroll within the TextView if it does not fit the dialog.
        mTxtRateContent.setMovementMethod(new ScrollingMovementMethod());
        mTxtRateContent.setText("If you feel this app interesting and well-experienced, please rate us 5 stars for supporting us!\nFrom dev team with love :)");
        mBtnRateOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing, then dismisses the dialog and backgrounds the task, the
                // same exit the Later button takes without the rating step.
                onRateForApp();
                dialog.dismiss();
                moveTaskToBack(true);
            }
        });
        mBtnRateLater.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                moveTaskToBack(true);
            }
        });
        dialog.show();
    }

    /**
     * Chức năng link đến chương trình để tải ứng dụng
     *
     * */
    private void onGoToPackage() {
        String namePackage="cyralia.com.vna.speakkorean";
        // The market: scheme targets an installed store app; if nothing handles it, startActivity
        // throws ActivityNotFoundException and the catch opens the same listing as a web page.
        Uri mUri = Uri.parse("market://details?id=" + namePackage);
        Intent mGoToMarket = new Intent(Intent.ACTION_VIEW, mUri);
        // NO_HISTORY keeps the store screen off the back stack; NEW_DOCUMENT with MULTIPLE_TASK
        // opens it in its own task.
        mGoToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(mGoToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                                    + namePackage)));
        }
    }

    /**
     * Chức năng link đến chương trình để đánh giá về ứng dụng
     *
     * */
    private void onRateForApp() {
        // Uses getPackageName(), so the listing is always this app's own, with the same web
        // fallback as onGoToPackage.
        Uri mUri=Uri.parse("market://details?id="+getPackageName());
        Intent mGoToMarket=new Intent(Intent.ACTION_VIEW, mUri);
        mGoToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(mGoToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="+ getPackageName())));
        }
    }

    /**
     * Chức năng link đến chương trình khi bấm more
     *
     * */
    private void onMoreApps() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio")));
    }

    /**
     * Chức năng link đến chương trình cài đặt
     *
     * */
    private void onGoToSettings() {
        Intent mSettings =new Intent(mActivity, SettingActivity.class);
        startActivity(mSettings);
        // The interstitial is requested after the settings screen starts, and only while "noads"
        // reads -1.
        if (mPreData.getNoAds("noads") == -1) {
            mFunctionCommon.onShowInterstitial();
        }
    }

}
