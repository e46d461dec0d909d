/*
 * Small working replacement for the ResideMenu side-menu library, which no registry serves here.
 * Written from the calls that MainActivity and ExtraActivity make: a menu column that lies behind
 * the activity's content and shows when the content shrinks aside.
 */
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ResideMenu extends FrameLayout {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }

    private final LinearLayout mLeftMenu;
    private final List<Integer> mDisabledSwipeDirections = new ArrayList<>();
    private View mContent;
    private OnMenuListener mMenuListener;
    private float mScaleValue = 0.5f;

    public ResideMenu(Context context) {
        super(context);
        mLeftMenu = new LinearLayout(context);
        mLeftMenu.setOrientation(LinearLayout.VERTICAL);
        mLeftMenu.setGravity(Gravity.CENTER_VERTICAL);
        addView(mLeftMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    /**
     * Puts the menu into the activity's window, behind the content (action bar included).
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mContent = decor.getChildAt(0);
        decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBackground(int imageResource) {
        setBackgroundResource(imageResource);
    }

    public void setMenuListener(OnMenuListener menuListener) {
        this.mMenuListener = menuListener;
    }

    /**
     * @param scaleValue the size of the content, against the whole window, while the menu is open
     */
    public void setScaleValue(float scaleValue) {
        this.mScaleValue = scaleValue;
    }

    /**
     * Only the left column exists: both callers put every item there.
     */
    public void addMenuItem(ResideMenuItem menuItem, int direction) {
        mLeftMenu.addView(menuItem);
    }

    /**
     * Records that a swipe from that side does nothing; with both sides disabled, as the callers
     * do, the menu opens only through openMenu.
     */
    public void setSwipeDirectionDisable(int direction) {
        mDisabledSwipeDirections.add(direction);
    }

    /**
     * Shows the menu and shrinks the content toward the opposite side.
     */
    public void openMenu(int direction) {
        setVisibility(VISIBLE);
        mContent.setPivotX(direction == DIRECTION_LEFT ? mContent.getWidth() : 0);
        mContent.setPivotY(mContent.getHeight() / 2f);
        mContent.setScaleX(mScaleValue);
        mContent.setScaleY(mScaleValue);
        if (mMenuListener != null) {
            mMenuListener.openMenu();
        }
    }

    public void closeMenu() {
        mContent.setScaleX(1f);
        mContent.setScaleY(1f);
        setVisibility(GONE);
        if (mMenuListener != null) {
            mMenuListener.closeMenu();
        }
    }
}
