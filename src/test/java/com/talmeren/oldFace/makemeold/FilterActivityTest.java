/*
 * Robolectric tests of FilterActivity opened on the bundled man face (tag "2"). Sticker-set
 * buttons must toggle the sticker Gallery. A tapped sticker must be painted at the centre of
 * selectedImageView and follow a drag. Next must send a capture of image_layout to StickerActivity
 * as encoded image bytes.
 */
package com.talmeren.oldFace.makemeold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.talmeren.oldFace.makemeold.Activity.FilterActivity;
import com.talmeren.oldFace.makemeold.Activity.StickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    private FilterActivity activity;
    private Gallery gallery;

    @Before
    public void start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Tag "2" needs no picked photo, so no file or URI has to be set up.
        Intent intent = new Intent().putExtra("tag", "2");
        activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        gallery = activity.findViewById(R.id.simple_gallery);
    }

    @Test
    public void setButtonTogglesItsSet() {
        activity.findViewById(R.id.filter_btn3).performClick();
        assertEquals(View.VISIBLE, gallery.getVisibility());
        // filter_btn3 loads the hunyr set, so the Gallery has one cell per entry.
        assertEquals(Constants.hunyr.length, gallery.getAdapter().getCount());
        activity.findViewById(R.id.filter_btn3).performClick();
        // Only checks that the Gallery is no longer visible, so GONE or INVISIBLE both pass.
        assertNotEquals(View.VISIBLE, gallery.getVisibility());
    }

    /**
     * Native graphics make drawing produce real pixels for the colour checks.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappedStickerIsDrawnAndDragged() {
        activity.findViewById(R.id.filter_btn2).performClick();
        // Selects position 2 of the eightyr set that filter_btn2 loaded; choosing a sticker must
        // hide the Gallery again.
        gallery.performItemClick(gallery.getAdapter().getView(2, null, gallery), 2, 2);
        assertEquals(View.GONE, gallery.getVisibility());

        View stickers = activity.findViewById(R.id.selectedImageView);
        int x = stickers.getWidth() / 2, y = stickers.getHeight() / 2;
        // Pixel (32, 32) of that sticker resource is expected at the view's centre, where
        // addSticker centres a new sticker.
        int colour = BitmapFactory.decodeResource(activity.getResources(), Constants.eightyr[2]).getPixel(32, 32);
        assertEquals(colour, drawn(stickers).getPixel(x, y));

        touch(stickers, MotionEvent.ACTION_DOWN, x, y);
        touch(stickers, MotionEvent.ACTION_MOVE, x + 60, y + 80);
        touch(stickers, MotionEvent.ACTION_UP, x + 60, y + 80);
        Bitmap moved = drawn(stickers);
        assertEquals(colour, moved.getPixel(x + 60, y + 80));
        // After the 60 by 80 drag the old centre is fully transparent, so the sticker moved rather
        // than being copied.
        assertEquals(0, moved.getPixel(x, y));
    }

    @Test
    public void nextSendsTheCapture() {
        activity.findViewById(R.id.next_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerActivity.class.getName(), next.getComponent().getClassName());
        byte[] picture = next.getByteArrayExtra("picture");
        Bitmap capture = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        View imageLayout = activity.findViewById(R.id.image_layout);
        // The capture must be exactly the size of image_layout.
        assertEquals(imageLayout.getWidth(), capture.getWidth());
        assertEquals(imageLayout.getHeight(), capture.getHeight());
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and the meta state is 0; a one-pointer ACTION_MOVE
        // makes StickerView translate.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
