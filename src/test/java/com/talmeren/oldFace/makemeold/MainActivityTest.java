/*
 * Robolectric tests that start MainActivity from the manifest's launch intent and follow each
 * choice. They cover the man face and creations buttons, and a gallery pick that must reach
 * FilterActivity as a halved bitmap plus a same-size copy under MakeMeOld/temp. They also cover a
 * picked file that doesn't exist and the woman face tag.
 */
package com.talmeren.oldFace.makemeold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.talmeren.oldFace.makemeold.Activity.CreationsActivity;
import com.talmeren.oldFace.makemeold.Activity.FilterActivity;
import com.talmeren.oldFace.makemeold.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void launch() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application context = RuntimeEnvironment.getApplication();
        // Granted up front so onCreate skips its permission request.
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the manifest's launcher is not MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        // Returns the intent started by the click, or null if there was none.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void choicesStartTheirScreens() {
        // The man button must send tag "2"; the creations button only needs the right class.
        Intent man = click(R.id.man_btn);
        assertEquals(FilterActivity.class.getName(), man.getComponent().getClassName());
        assertEquals("2", man.getStringExtra("tag"));
        assertEquals(CreationsActivity.class.getName(), click(R.id.creations_btn).getComponent().getClassName());
    }

    @Test
    public void pickedPhotoIsCopiedAndHalved() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 200x100 source makes the halving easy to check: FilterActivity must show it at
            // 100x50.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pick = click(R.id.pick_photo_btn);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A cancelled result with no data must start nothing, matching the guard in
        // onActivityResult.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        // The OK result carries a file URI, which onActivityResult forwards as the ImageUri
        // string.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals("1", edit.getStringExtra("tag"));
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, edit).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) filter.findViewById(R.id.mainimage)).getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(50, shown.getHeight());
        File[] copies = new File(Environment.getExternalStorageDirectory(), "MakeMeOld/temp").listFiles();
        assertEquals(1, copies.length);
        // The temp folder must hold exactly one file whose length equals the source's.
        assertEquals(photo.length(), copies[0].length());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoThatCannotBeCopiedClosesTheEditor() {
        File gone = new File(Environment.getExternalStorageDirectory(), "gone.jpg");
        // The URI points at a file that was never written, so the copy cannot be made and
        // FilterActivity must finish.
        Intent edit = new Intent(main, FilterActivity.class).putExtra("tag", "1").putExtra("ImageUri", Uri.fromFile(gone).toString());
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, edit).setup().get();
        assertTrue(filter.isFinishing());
    }

    @Test
    public void womanFaceIsShown() {
        Intent intent = new Intent(main, FilterActivity.class).putExtra("tag", "3");
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        ImageView image = filter.findViewById(R.id.mainimage);
        // The woman face is expected as the ImageView's background, created from R.drawable.women.
        assertEquals(R.drawable.women, shadowOf(image.getBackground()).getCreatedFromResId());
    }
}
