/*
 * Serves as the shared parent for screens. onCreate builds a loading dialog, the image loader and
 * one set of display options, then sets up the window. It then calls the five abstract hooks in a
 * fixed order: content layout, title view, views, events and logic. Subclasses supply those hooks,
 * and every click that reaches this listener is handed to onClickEvent.
 */
package com.talderen.mobile.base;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.talderen.mobile.R;
import com.talderen.mobile.view.LoadDialog;
import com.talderen.mobile.view.MyTitleBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Holds this activity once onCreate has run; it is null before that.
     */
    protected BaseActivity mActThis = null;
    protected LoadDialog loadDialog;
    protected MyTitleBar myTitleBar;
    protected ImageLoader loader;
    protected DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActThis = this;
        loadDialog = new LoadDialog(this, R.style.loading_dialog);
        loader = ImageLoader.getInstance();
        // Bitmaps decode as RGB_565 and are cached both in memory and on disc.
        options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisc(true).build();
        // The window flags are only added from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //  透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //   透明导航栏
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制为竖屏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); //输入法对布局的影响
        // Each hook runs once per onCreate, and setContentLayout runs ahead of setTitleView and
        // initView.
        setContentLayout();
        setTitleView();
        initView();
        initEvents();
        objectLogic();
    }

    /**
     * 设置内容
     */
    public abstract void setContentLayout();

    /**
     * 初始化ActionBar的View
     */
    public abstract void setTitleView();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 初始化Event
     */
    public abstract void initEvents();

    public abstract void objectLogic();

    public abstract void onClickEvent(View v);

    /**
     * Forwards every click to the subclass handler.
     */
    @Override
    public void onClick(View v) {
        onClickEvent(v);
    }
}
