/*
 * Stand-in for the Weibo SDK (not served by any registry): hands the share to the Weibo app
 * (package com.sina.weibo) by an Intent and asks PackageManager whether it is installed.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
