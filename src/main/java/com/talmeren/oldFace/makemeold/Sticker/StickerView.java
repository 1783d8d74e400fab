/*
 * Custom view that keeps stickers as bitmaps paired with matrices, paints them in list order, and
 * edits a sticker's matrix in place from touch events. ACTION_DOWN picks the topmost sticker under
 * the finger through stickerAt. Later moves translate that sticker, or scale it by the change in
 * span when two fingers are down. Lifting the last finger clears the choice.
 */
package com.talmeren.oldFace.makemeold.Sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the added stickers over the photo beneath it. One finger drags the sticker under it, and
 * a second finger pinches that sticker bigger or smaller.
 */
public class StickerView extends View {

    private final List<Bitmap> stickers = new ArrayList<>();
    /**
     * Same length and order as stickers: index i of each list belongs to one sticker, and a higher
     * index is painted on top.
     */
    private final List<Matrix> matrices = new ArrayList<>();
    /**
     * Points at the very matrix stored in matrices, so changing it moves what onDraw paints; it is
     * null between gestures.
     */
    private Matrix touched;
    private float lastX, lastY, lastSpan;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a sticker at its own size, centred in the view, above those already added.
     */
    public void addSticker(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // A 100x50 sticker in a 400x600 view is placed at (150, 275).
        matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        stickers.add(bitmap);
        matrices.add(matrix);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < stickers.size(); i++) {
            canvas.drawBitmap(stickers.get(i), matrices.get(i), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = stickerAt(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                // Returning false when no sticker is hit means the gesture's later events are not
                // sent to this view.
                return touched != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched == null) {
                    break;
                }
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // Skips the step when the previous span is zero, which would divide by zero.
                    if (lastSpan > 0) {
                        // Fingers going from 100 to 150 pixels apart scale by 1.5 about their
                        // midpoint, on top of the matrix's earlier moves and scales.
                        float scale = span / lastSpan;
                        touched.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpan = span;
                } else {
                    touched.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays carries the drag on from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = null;
                break;
        }
        return true;
    }

    /**
     * The topmost sticker under the point, or null.
     */
    private Matrix stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            RectF bounds = new RectF(0, 0, stickers.get(i).getWidth(), stickers.get(i).getHeight());
            // Maps the sticker's own rectangle through its matrix, so hit testing follows moves
            // and scaling.
            matrices.get(i).mapRect(bounds);
            if (bounds.contains(x, y)) {
                return matrices.get(i);
            }
        }
        return null;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
