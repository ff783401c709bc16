/*
 * Stand-in for the WeChat SDK (not served by any registry): hands the share to the WeChat app
 * (package com.tencent.mm) by an Intent and asks PackageManager whether that app is installed.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
