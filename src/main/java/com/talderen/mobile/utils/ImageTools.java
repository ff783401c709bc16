/*
 * Saves bitmaps as JPEG files under DPConstants.SDCARD, downloads images over HTTP into bitmaps,
 * and scales bitmaps, returning null on failure instead of throwing.
 */
package com.talderen.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talderen.mobile.constant.DPConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片的保存、下载与缩放
 */
public class ImageTools {

    /**
     * 存为 DPConstants.SDCARD 下的 name.jpg，返回文件路径；写入失败时为 null
     */
    public static String saveMyBitmap(String name, Bitmap bitmap) {
        File dir = new File(DPConstants.SDCARD);
        // The result is ignored; if the folder still cannot be made, opening the file throws and
        // the method returns null.
        dir.mkdirs();
        // A file with the same name is overwritten.
        File file = new File(dir, name + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 90 of 100; the finally block closes the stream even if compress throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 下载网络图片，失败时为 null
     */
    public static Bitmap getBitmap(String url) {
        try {
            // Does network I/O, so it must run off the main thread, where Android throws on
            // network access.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            InputStream in = conn.getInputStream();
            try {
                // decodeStream returns null when the bytes are not a decodable image, so null
                // means either a failed download or an unreadable body.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        // Null input gives null. filter=true smooths the result when scaling.
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
