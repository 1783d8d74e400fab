/*
 * Robolectric tests of CreationsActivity. Saved JPEGs in the MakeMeOld folder on external storage
 * must fill the rv_my_creations grid, a missing folder must give a toast, and the back button must
 * finish the screen.
 */
package com.talmeren.oldFace.makemeold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.talmeren.oldFace.makemeold.Activity.CreationsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CreationsActivityTest {

    @Before
    public void mount() {
        // Runs before each test so the activity sees mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void gridShowsEverySavedPicture() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "MakeMeOld");
        // Making temp also makes MakeMeOld; the grid later holds only two cells, so this subfolder
        // is not shown as a picture.
        assertTrue(new File(folder, "temp").mkdirs());
        for (int n = 1; n <= 2; n++) {
            // Names follow the makemeoldN.JPEG pattern that saving in StickerActivity produces.
            try (FileOutputStream out = new FileOutputStream(new File(folder, "makemeold" + n + ".JPEG"))) {
                Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // setup runs create, start and resume, so the grid is filled before the assertions run.
        CreationsActivity activity = Robolectric.buildActivity(CreationsActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_my_creations);
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.creation_imageview);
            // Each cell must hold a decoded bitmap, not just an empty drawable.
            assertNotNull(((BitmapDrawable) cell.getDrawable()).getBitmap());
        }
    }

    @Test
    public void noFolderToasts() {
        Robolectric.buildActivity(CreationsActivity.class).setup();
        // With no folder created, the exact toast text is checked.
        assertEquals("No Image Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishes() {
        CreationsActivity activity = Robolectric.buildActivity(CreationsActivity.class).setup().get();
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
