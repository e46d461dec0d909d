/*
 * Small working replacement for the ResideMenu library's menu row (see ResideMenu): a clickable
 * row with an icon and a title, or an empty row that only adds a gap.
 */
package com.special.ResideMenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResideMenuItem extends LinearLayout {

    public ResideMenuItem(Context context) {
        super(context);
        setMinimumHeight(dp(48));
    }

    public ResideMenuItem(Context context, int icon, String title) {
        this(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(dp(16), dp(8), dp(8), dp(8));
        setClickable(true);

        ImageView imgIcon = new ImageView(context);
        imgIcon.setImageResource(icon);
        addView(imgIcon, new LayoutParams(dp(28), dp(28)));

        TextView txtTitle = new TextView(context);
        txtTitle.setText(title);
        txtTitle.setTextColor(Color.WHITE);
        txtTitle.setTextSize(16);
        txtTitle.setPadding(dp(12), 0, 0, 0);
        addView(txtTitle);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
