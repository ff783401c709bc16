/*
 * Stand-in for the QQ SDK (not served by any registry): hands the share to the QQ app (package
 * com.tencent.mobileqq) by an Intent, asks PackageManager whether it is installed, and reports
 * back through the caller's IUiListener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.talderen.stubs.ShareApps;

public class Tencent {

    public static final String PACKAGE = "com.tencent.mobileqq";
    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (ShareApps.send(activity, ShareApps.intent(PACKAGE).putExtras(params).putExtra("appId", mAppId))) {
            listener.onComplete(params.getString("title"));
        } else {
            listener.onError(new UiError(-1, "您还未安装QQ客户端"));
        }
    }
}
