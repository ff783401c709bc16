/*
 * Adds a colored View to the top of the window's decor view at status-bar height, which shows only
 * when tint is enabled.
 */
package com.talderen.mobile.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏下，在状态栏位置铺一条指定颜色的背景
 */
public class SystemBarTintManager {

    /**
     * Made and added once in the constructor; the two setters only change its visibility and
     * color.
     */
    private final View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(activity));
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        // Starts hidden, so a color set before setStatusBarTintEnabled(true) does not show yet.
        mStatusBarTintView.setVisibility(View.GONE);
        // The cast and FrameLayout params rely on the decor view being a FrameLayout-based
        // ViewGroup.
        decorView.addView(mStatusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintColor(int color) {
        mStatusBarTintView.setBackgroundColor(color);
    }
}
