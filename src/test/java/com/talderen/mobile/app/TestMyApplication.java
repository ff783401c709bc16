package com.talderen.mobile.app;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses this in place of MyApplication: Fresco's SoLoader has no native-library folder
 * under Robolectric, so it is put in test mode before the app starts Fresco.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
