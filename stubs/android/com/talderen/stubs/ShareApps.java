/*
 * Helper of the share-SDK stand-ins (WeChat, QQ, Weibo are not served by any registry): asks
 * PackageManager whether a share app is installed and hands it the share by an Intent.
 */
package com.talderen.stubs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ShareApps {

    public static boolean installed(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Intent intent(String pkg) {
        return new Intent(Intent.ACTION_SEND).setPackage(pkg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Starts the app when it is installed; false when it is not
     */
    public static boolean send(Context context, Intent intent) {
        if (!installed(context, intent.getPackage())) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
