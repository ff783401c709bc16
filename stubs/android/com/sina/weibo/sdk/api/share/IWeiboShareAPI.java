/*
 * Stand-in for the Weibo SDK (not served by any registry): hands the share to the Weibo app
 * (package com.sina.weibo) by an Intent and asks PackageManager whether it is installed.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
