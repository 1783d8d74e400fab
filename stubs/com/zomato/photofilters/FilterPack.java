// Replacement for the photo filters library, which is not served: a handful of named colour
// filters.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {

    /**
     * Ignores the context and returns four colour-matrix filters; the library's pack holds many
     * more named filters built from curve, brightness, contrast and saturation subfilters.
     */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(new Filter("Grey", new float[]{
                0.299f, 0.587f, 0.114f, 0, 0,
                0.299f, 0.587f, 0.114f, 0, 0,
                0.299f, 0.587f, 0.114f, 0, 0,
                0, 0, 0, 1, 0}));
        filters.add(new Filter("Sepia", new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
        filters.add(new Filter("Bright", new float[]{
                1, 0, 0, 0, 40,
                0, 1, 0, 0, 40,
                0, 0, 1, 0, 40,
                0, 0, 0, 1, 0}));
        filters.add(new Filter("Contrast", new float[]{
                1.5f, 0, 0, 0, -64,
                0, 1.5f, 0, 0, -64,
                0, 0, 1.5f, 0, -64,
                0, 0, 0, 1, 0}));
        return filters;
    }
}
