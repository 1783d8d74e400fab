/*
 * Decodes a bitmap from the app's assets in two passes: a bounds-only pass reads the size, then
 * the real decode uses the chosen power-of-two sample size.
 */
package com.talmeren.oldFace.makemeold.Filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Decodes an asset, sampled down by a power of two while it stays at least the given size.
     * Gives null when the asset can't be read or decoded.
     */
    public static Bitmap getBitmapFromAssets(Context context, String fileName, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream is = context.getAssets().open(fileName);
            BitmapFactory.decodeStream(is, null, options);
            is.close();

            options.inSampleSize = 1;
            // Doubles while the next halving still meets both sizes: a 1000x800 asset asked for
            // 200x200 goes 1, 2, 4 and stops at 4, giving about 250x200.
            while (options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            // Pixel decoding is turned back on, and because the first stream was used up, the
            // asset is opened again.
            options.inJustDecodeBounds = false;
            is = context.getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
            return bitmap;
        } catch (IOException e) {
            Log.e("BitmapUtils", "Can't read asset " + fileName, e);
            return null;
        }
    }
}
