/*
 * Stand-in for the Weibo SDK (not served by any registry): hands the share to the Weibo app
 * (package com.sina.weibo) by an Intent and asks PackageManager whether it is installed.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talderen.stubs.ShareApps;

public class WeiboShareSDK {

    public static final String PACKAGE = "com.sina.weibo";

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return ShareApps.installed(context, PACKAGE);
            }

            /**
             * The Weibo app answers with an Intent carrying the transaction and errCode
             */
            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                if (intent == null || !intent.hasExtra("transaction")) {
                    return false;
                }
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.transaction = intent.getStringExtra("transaction");
                baseResponse.errCode = intent.getIntExtra("errCode", 0);
                response.onResponse(baseResponse);
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                Intent intent = ShareApps.intent(PACKAGE)
                        .putExtra("appKey", appKey)
                        .putExtra("transaction", request.transaction)
                        .putExtra("text", request.multiMessage.textObject.text)
                        .putExtra("actionUrl", request.multiMessage.textObject.actionUrl)
                        .putExtra("image", request.multiMessage.imageObject.bitmap);
                return ShareApps.send(activity, intent);
            }
        };
    }
}
