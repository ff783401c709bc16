/*
 * Stand-in for the Weibo SDK (not served by any registry): hands the share to the Weibo app
 * (package com.sina.weibo) by an Intent and asks PackageManager whether it is installed.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String actionUrl;
}
