/*
 * Stand-in for the Weibo SDK (not served by any registry): hands the share to the Weibo app
 * (package com.sina.weibo) by an Intent and asks PackageManager whether it is installed.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.talderen.stubs.ShareApps;

/**
 * Hands the authorization to the Weibo app; a sign-in service is not rebuilt, so without the app
 * the listener gets a WeiboException
 */
public class SsoHandler {
    private final Activity mActivity;
    private final AuthInfo mAuthInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        mActivity = activity;
        mAuthInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        if (!ShareApps.send(mActivity, ShareApps.intent(WeiboShareSDK.PACKAGE)
                .putExtra("appKey", mAuthInfo.appKey).putExtra("redirectUri", mAuthInfo.redirectUrl))) {
            listener.onWeiboException(new WeiboException("您还未安装微博客户端"));
        }
    }
}
