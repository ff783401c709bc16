/*
 * Shows two tabs, category and brand, each backed by a fragment placed in R.id.category_layout,
 * with only one visible at a time. setTab hides whichever fragments exist, then shows the chosen
 * one or adds it under a fixed tag, so each fragment is created at most once per activity
 * instance. Before each switch, and when the tab bar itself is tapped, closePopWindow dismisses an
 * open popup of either fragment through their static fields. The window draws under a translucent
 * status bar, so instead of a title bar the tab bar is pushed down by the status bar height.
 */
package com.talderen.mobile.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.base.BaseActivity;
import com.talderen.mobile.fragment.IDBBrandTabFragment;
import com.talderen.mobile.fragment.IDBCategoryTabFragment;
import com.talderen.mobile.utils.ScreenUtils;
import com.talderen.mobile.utils.SystemBarTintManager;

/**
 * 品牌目录页面
 */

public class DPBrandActivity extends BaseActivity {

    private RelativeLayout tab_layout;
    private TextView category_tab, brand_tab;
    private RelativeLayout btn_left;
    private IDBCategoryTabFragment categoryTabFragment;
    private IDBBrandTabFragment brandTabFragment;
    public static int pos = 0;

    public DPBrandActivity() {
    }


    public DPBrandActivity(int position) {
        pos = position;
    }

    @Override
    public void setContentLayout() {
        // From KitKat on, the status and navigation bars are translucent and content starts under
        // them; setTitleMargnTop makes room for the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Colors the status bar area with R.color.title_bg.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintColor(getResources().getColor(R.color.title_bg));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Pan mode moves the window instead of resizing it when the keyboard opens, and the
        // keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.fragment_categroy);
    }

    @Override
    public void setTitleView() {

    }

    @Override
    public void initView() {
        tab_layout = (RelativeLayout) findViewById(R.id.tab_layout);
        category_tab = (TextView) findViewById(R.id.category_tab);
        brand_tab = (TextView) findViewById(R.id.brand_tab);
        btn_left = (RelativeLayout) findViewById(R.id.btn_left);
        // Must follow the lookup of tab_layout, which setTitleMargnTop reads.
        setTitleMargnTop();
    }

    @Override
    public void initEvents() {
        tab_layout.setOnClickListener(this);
        category_tab.setOnClickListener(this);
        brand_tab.setOnClickListener(this);
        btn_left.setOnClickListener(this);
    }

    @Override
    public void objectLogic() {
        // The category tab is shown first.
        setTab(0);
    }

    @Override
    public void onClickEvent(View v) {
        if (v == category_tab) {
            setTab(0);
        } else if (v == brand_tab) {
            setTab(1);
        } else if (v == tab_layout) {
            // Tapping the tab bar outside the two tabs only closes an open popup.
            closePopWindow();
        } else if (v == btn_left) {
            finish();
        }
    }

    private void setTab(int position) {
        // Popups are closed before the switch so that one from the tab being hidden is not left on
        // screen.
        closePopWindow();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A screen restored from saved state gets its fragments back by their tags
        if (categoryTabFragment == null) {
            // These tags must match the ones given to ft.add below, or a restored fragment would
            // be added a second time.
            categoryTabFragment = (IDBCategoryTabFragment) getSupportFragmentManager().findFragmentByTag("category");
        }
        if (brandTabFragment == null) {
            brandTabFragment = (IDBBrandTabFragment) getSupportFragmentManager().findFragmentByTag("brand");
        }
        if (categoryTabFragment != null) { //隐藏所有Fragment
            ft.hide(categoryTabFragment);
        }
        if (brandTabFragment != null) {
            ft.hide(brandTabFragment);
        }
        // Example: setTab(0) then setTab(1) hides category and adds brand; a later setTab(0) hides
        // brand and shows the kept category fragment. Any position other than 0 or 1 leaves both
        // hidden.
        switch (position) {
            case 0:
                category_tab.setTextColor(Color.WHITE);
                brand_tab.setTextColor(getResources().getColor(R.color.index_bottom_tv_cli));
                category_tab.setBackgroundColor(getResources().getColor(R.color.index_bottom_tv_cli));
                brand_tab.setBackgroundColor(getResources().getColor(R.color.translent));
                if (categoryTabFragment == null) { // 添加到Fragment管理器
                    categoryTabFragment = new IDBCategoryTabFragment();
                    ft.add(R.id.category_layout, categoryTabFragment, "category");
                } else {
                    ft.show(categoryTabFragment);
                }
                break;

            case 1:
                brand_tab.setTextColor(Color.WHITE);
                category_tab.setTextColor(getResources().getColor(R.color.index_bottom_tv_cli));
                brand_tab.setBackgroundColor(getResources().getColor(R.color.index_bottom_tv_cli));
                category_tab.setBackgroundColor(getResources().getColor(R.color.translent));
                if (brandTabFragment == null) {
                    brandTabFragment = new IDBBrandTabFragment();
                    ft.add(R.id.category_layout, brandTabFragment, "brand");
                } else {
                    ft.show(brandTabFragment);
                }
                break;
        }
        // The transaction is committed to run later, so the fragment change appears after this
        // method returns.
        ft.commit();
    }

    private void closePopWindow() {
        // Each block acts only when that fragment's popup exists and is showing: it resets the
        // arrow image, dismisses and unfocuses the popup, hides show_all_tv and shows the
        // horizontal scroll strip again.
        if (IDBBrandTabFragment.popupWindow != null && IDBBrandTabFragment.popupWindow.isShowing()) {
            IDBBrandTabFragment.expandIv.setImageResource(R.mipmap.jiantouxia_nor);
            IDBBrandTabFragment.popupWindow.dismiss();
            IDBBrandTabFragment.popupWindow.setFocusable(false);
            IDBBrandTabFragment.show_all_tv.setVisibility(View.GONE);
            IDBBrandTabFragment.horizontalScrollView.setVisibility(View.VISIBLE);
        }
        if (IDBCategoryTabFragment.popupWindow != null && IDBCategoryTabFragment.popupWindow.isShowing()) {
            IDBCategoryTabFragment.expandIv.setImageResource(R.mipmap.jiantouxia_nor);
            IDBCategoryTabFragment.popupWindow.dismiss();
            IDBCategoryTabFragment.popupWindow.setFocusable(false);
            IDBCategoryTabFragment.show_all_tv.setVisibility(View.GONE);
            IDBCategoryTabFragment.horizontalScrollView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleMargnTop() {
        // The cast requires tab_layout's parent to be a LinearLayout; the top margin is set to the
        // status bar height from ScreenUtils.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab_layout.getLayoutParams();
        params.topMargin = ScreenUtils.getStatusHeight(mActThis);
        tab_layout.setLayoutParams(params);
    }
}
