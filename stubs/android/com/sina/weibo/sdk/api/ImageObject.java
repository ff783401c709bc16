/*
 * Stand-in for the Weibo SDK (not served by any registry): hands the share to the Weibo app
 * (package com.sina.weibo) by an Intent and asks PackageManager whether it is installed.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
