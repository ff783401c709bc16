/*
 * Stand-in for the WeChat SDK (not served by any registry): hands the share to the WeChat app
 * (package com.tencent.mm) by an Intent and asks PackageManager whether that app is installed.
 */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
