/*
 * Stand-in for the WeChat SDK (not served by any registry): hands the share to the WeChat app
 * (package com.tencent.mm) by an Intent and asks PackageManager whether that app is installed.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.talderen.stubs.ShareApps;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    public static final String PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return ShareApps.installed(context, PACKAGE);
            }

            @Override
            public boolean isWXAppInstalled() {
                return ShareApps.installed(context, PACKAGE);
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                Intent intent = ShareApps.intent(PACKAGE)
                        .putExtra("appId", appId)
                        .putExtra("transaction", req.transaction)
                        .putExtra("scene", req.scene)
                        .putExtra("title", req.message.title)
                        .putExtra("webpageUrl", req.message.mediaObject.webpageUrl)
                        .putExtra("thumbData", req.message.thumbData);
                return ShareApps.send(context, intent);
            }
        };
    }
}
