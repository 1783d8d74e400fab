// Replacement for the photo filters library, which is not served: a queue of thumbnails that are
// filtered together.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {

    private static final List<ThumbnailItem> queue = new ArrayList<>();

    public static void addThumb(ThumbnailItem thumbnailItem) {
        queue.add(thumbnailItem);
    }

    public static void clearThumbs() {
        queue.clear();
    }

    /**
     * Applies each queued thumb's filter to its own copy of its image, and returns the thumbs.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        List<ThumbnailItem> processed = new ArrayList<>();
        for (ThumbnailItem thumb : queue) {
            thumb.image = thumb.filter.processFilter(thumb.image.copy(Bitmap.Config.ARGB_8888, true));
            processed.add(thumb);
        }
        queue.clear();
        return processed;
    }
}
