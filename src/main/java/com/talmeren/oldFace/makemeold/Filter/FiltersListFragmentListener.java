/*
 * Callback from ThumbnailAdapter rows to the screen that applies the chosen filter.
 */
package com.talmeren.oldFace.makemeold.Filter;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Told which filter the user tapped in the filter strip.
 */
public interface FiltersListFragmentListener {
    void onFilterSelected(Filter filter);
}
