/*
 * Stand-in for the WeChat SDK (not served by any registry): hands the share to the WeChat app
 * (package com.tencent.mm) by an Intent and asks PackageManager whether that app is installed.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(SendMessageToWX.Req req);
}
