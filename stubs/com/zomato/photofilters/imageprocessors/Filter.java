// Replacement for the photo filters library, which is not served: a named colour filter that maps
// every pixel through a 4x5 colour matrix (rows red, green, blue, alpha; the fifth column adds).
// With no matrix it leaves the pixels as they are.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Color;

public class Filter {

    private final String name;
    private final float[] matrix;

    public Filter() {
        this(null, null);
    }

    /**
     * Takes the whole effect as one colour matrix, whereas the library's Filter takes only a name
     * and gains its effects through added subfilters.
     */
    public Filter(String name, float[] matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    public String getName() {
        return name;
    }

    /**
     * Filters the pixels of a mutable bitmap in place and returns it.
     */
    public Bitmap processFilter(Bitmap bitmap) {
        if (matrix == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int[] in = {Color.red(pixels[i]), Color.green(pixels[i]), Color.blue(pixels[i]), Color.alpha(pixels[i])};
            int[] out = new int[4];
            for (int row = 0; row < 4; row++) {
                float value = matrix[row * 5 + 4];
                for (int column = 0; column < 4; column++) {
                    value += matrix[row * 5 + column] * in[column];
                }
                out[row] = Math.max(0, Math.min(255, Math.round(value)));
            }
            pixels[i] = Color.argb(out[3], out[0], out[1], out[2]);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
