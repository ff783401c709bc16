/*
 * Launches the system camera once when the activity is first created, then runs a ZXing QR reader
 * over the small photo bitmap that the camera returns in the "data" extra. When a text is decoded,
 * the activity finishes with RESULT_OK and puts the text under "result". When the capture is
 * cancelled, no bitmap comes back, or no code is found, it finishes with RESULT_CANCELED. A toast
 * is shown only when a photo came back but yielded no text.
 */
package com.talderen.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talderen.mobile.utils.CommonTools;

/**
 * 扫描二维码：用相机拍一张照片，识别其中的二维码，以 extra "result" 返回其文字
 */
public class CaptureActivity extends Activity {

    private static final int TAKE_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets a non-null bundle, so this check keeps it from opening the
        // camera a second time while the first capture is still pending.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String text = null;
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            text = decode((Bitmap) data.getExtras().getParcelable("data"));
            if (text == null) {
                CommonTools.ToastMessage(this, "未识别到二维码");
            }
        }
        // Every path ends in exactly one setResult followed by finish, so the caller always gets
        // an answer.
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Copies the pixels row by row into one int array (the stride equals the width), wraps them as
     * luminance, binarizes them with HybridBinarizer and asks QRCodeReader for the text. Any
     * decode exception, including "no code found", becomes null.
     */
    private static String decode(Bitmap photo) {
        if (photo == null) {
            return null;
        }
        int width = photo.getWidth(), height = photo.getHeight();
        int[] pixels = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
