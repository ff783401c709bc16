/*
 * Groups small helpers: a toast that can be called from any thread, a plain activity launch, and
 * dp/px conversions that round to the nearest pixel.
 */
package com.talderen.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 常用工具：提示、跳转、尺寸换算
 */
public class CommonTools {

    /**
     * 短提示。可在任何线程调用：其他线程的提示交给主线程显示。
     */
    public static void ToastMessage(final Context context, final String message) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so the toast is not tied to the calling activity's
                // lifetime.
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        };
        // On the main thread the toast shows at once; from other threads it is posted to the main
        // looper, because a Toast needs a Looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static int Dp2Px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values: 10.2dp at density 3 gives 30.6 +
        // 0.5 = 31.1, which becomes 31.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // Same rounding the other way: 46px at density 3 gives 15.33 + 0.5, which becomes 15.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
