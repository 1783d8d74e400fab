/*
 * Item decoration that adds a fixed left gap between neighbouring rows of a horizontal
 * RecyclerView.
 */
package com.talmeren.oldFace.makemeold.Filter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given pixels before every row of a horizontal list but the first.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With space 16 and three rows, rows 1 and 2 get 16 pixels on their left and row 0 sits
        // flush.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.left = space;
        }
    }
}
