/*
 * Decodes an image file at a power-of-two reduced size so that its longer side ends at or under
 * MAX_SIDE, in two passes: bounds first, then pixels.
 */
package com.talderen.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按比例缩小读取本地图片，避免大图占用过多内存
 */
public class BitmapCompressor {

    private static final int MAX_SIDE = 1280;

    public static Bitmap compressImageFromFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this reads only outWidth and outHeight and allocates no
        // pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Worked example: 4000x3000 gives 4000/1 and 4000/2 over 1280, 4000/4 = 1000 under it, so
        // sample is 4. If the bounds could not be read, the sizes are not positive, sample stays 1
        // and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
