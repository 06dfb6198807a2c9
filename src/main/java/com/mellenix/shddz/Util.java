/*
 * Turns a bitmap into JPEG bytes, recycling it on request, for callers that need raw image data.
 */
package com.mellenix.shddz;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * JPEG bytes of the bitmap, e.g. a share thumbnail, which WeChat refuses over 64 KB (a
     * 150 x 150 PNG can be larger); the bitmap is recycled when needRecycle.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
        // Recycling comes after compress has read the pixels; with needRecycle the caller must not
        // use bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
