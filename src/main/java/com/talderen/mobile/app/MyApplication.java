/*
 * Sets the static inst field to the application and initializes Universal-Image-Loader with its
 * default configuration and Fresco. This runs before any activity starts. The adapters'
 * ImageLoader.getInstance use and their Fresco views depend on this initialization.
 */
package com.talderen.mobile.app;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：保存全局 Context，初始化图片加载（Universal-Image-Loader、Fresco）
 */
public class MyApplication extends Application {

    /**
     * Stays null until onCreate runs.
     */
    public static MyApplication inst;

    @Override
    public void onCreate() {
        super.onCreate();
        inst = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Fresco.initialize(this);
    }
}
