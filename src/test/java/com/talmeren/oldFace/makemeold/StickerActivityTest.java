/*
 * Robolectric tests of StickerActivity, started with a JPEG of a flat-coloured 200x100 photo in
 * the "picture" extra. The helpers click a button and drain the main looper, add a text through
 * the add-text dialog, and send touches at chosen times. The tests cover dragging, the font and
 * colour dialogs, the size and rotation seek bars, double-tap deletion, numbered saves to
 * MakeMeOld, sharing, back, and the filter strip.
 */
package com.talmeren.oldFace.makemeold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talmeren.oldFace.makemeold.Activity.StickerActivity;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

    private StickerActivity activity;
    private ViewGroup imageLayout;
    private File folder;

    @Before
    public void start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder = new File(Environment.getExternalStorageDirectory(), "MakeMeOld");
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // One flat colour means a filter that changes the colour shows at every pixel, including
        // the one shownPixel reads.
        photo.eraseColor(Color.rgb(80, 112, 144));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Same extra name and JPEG bytes that FilterActivity's Next button sends.
        Intent intent = new Intent().putExtra("picture", jpeg.toByteArray());
        activity = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
        imageLayout = activity.findViewById(R.id.image_layout);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs posted work, such as dialog and toast updates, before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView addText(String text) {
        click(R.id.add_text_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_add_text)).setText(text);
        dialog.findViewById(R.id.add_btn).performClick();
        // The new text is taken as the last child of image_layout, so it must be added on top of
        // everything already there.
        return (TextView) imageLayout.getChildAt(imageLayout.getChildCount() - 1);
    }

    private static void touch(View view, int action, long time, float x, float y) {
        // Down time is always 0 and only the event time varies, which lets a test space taps in
        // time.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addedTextIsDragged() {
        TextView text = addText("Ninety");
        assertEquals("Ninety", text.getText().toString());
        float x = text.getX(), y = text.getY();
        touch(text, MotionEvent.ACTION_DOWN, 0, 10, 10);
        touch(text, MotionEvent.ACTION_MOVE, 20, 60, 40);
        // The drag from (10, 10) to (60, 40) must move the view by 50 and 30, within half a pixel.
        assertEquals(x + 50, text.getX(), 0.5f);
        assertEquals(y + 30, text.getY(), 0.5f);
    }

    @Test
    public void fontNeedsTextThenSetsIt() {
        click(R.id.font_btn);
        ListView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.listview_fonts);
        assertEquals(3, fonts.getAdapter().getCount());
        // Picking a font before any text exists must give a toast and open the add-text dialog.
        fonts.performItemClick(null, 0, 0);
        assertEquals("Add Text First", ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_add_text));

        TextView text = addText("Ninety");
        click(R.id.font_btn);
        fonts = ShadowDialog.getLatestDialog().findViewById(R.id.listview_fonts);
        fonts.performItemClick(null, 1, 1);
        String font = activity.getResources().getStringArray(R.array.FontFamily)[1];
        // The typeface family name must end with the chosen FontFamily entry, so a path or prefix
        // before it is allowed.
        assertTrue(((ShadowTypeface) Shadow.extract(text.getTypeface())).getFontDescription().getFamilyName().endsWith(font));
    }

    @Test
    public void confirmedColourColoursText() {
        TextView text = addText("Ninety");
        click(R.id.color_btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Children 1 to 3 of the dialog's view are taken as the red, green and blue seek bars, in
        // the order of rgb below.
        ViewGroup picker = (ViewGroup) shadowOf(dialog).getView();
        int[] rgb = {200, 30, 60};
        for (int i = 0; i < 3; i++) {
            ((SeekBar) picker.getChildAt(i + 1)).setProgress(rgb[i]);
        }
        // Pressing the positive button must apply the picked colour (200, 30, 60) to the text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.rgb(200, 30, 60), text.getCurrentTextColor());
    }

    @Test
    public void seekBarsSizeAndTurnText() {
        // With no text yet, moving the size bar twice must toast and show only one dialog in
        // total.
        click(R.id.text_size_btn);
        ((SeekBar) activity.findViewById(R.id.sizee)).setProgress(10);
        ((SeekBar) activity.findViewById(R.id.sizee)).setProgress(20);
        assertEquals("Add Text First!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        TextView text = addText("Ninety");
        click(R.id.text_size_btn);
        // Once text exists, the size button must show the seek bar layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seekbar_layout).getVisibility());
        ((SeekBar) activity.findViewById(R.id.sizee)).setProgress(30);
        // Progress 30 is read as 30 sp, so the expected size is converted with the display
        // metrics.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, activity.getResources().getDisplayMetrics());
        assertEquals(px, text.getTextSize(), 0.01f);
        click(R.id.rotate_btn);
        ((SeekBar) activity.findViewById(R.id.rotatee)).setProgress(90);
        // Rotation must follow rotatee progress one-to-one in degrees.
        assertEquals(90f, text.getRotation(), 0.01f);
    }

    @Test
    public void doubleTapDeletesText() {
        TextView text = addText("Ninety");
        touch(text, MotionEvent.ACTION_DOWN, 1000, 10, 10);
        touch(text, MotionEvent.ACTION_UP, 1050, 10, 10);
        // The second down comes 150 ms after the first and 100 ms after the up, so it must count
        // as a double tap and open the Delete dialog.
        touch(text, MotionEvent.ACTION_DOWN, 1150, 10, 10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming must remove the text from image_layout, so its index is -1.
        assertEquals(-1, imageLayout.indexOfChild(text));
    }

    @Test
    public void savesCountUp() {
        click(R.id.save_btn);
        click(R.id.save_btn);
        // Two saves must give makemeold1.JPEG then makemeold2.JPEG, both decodable, and the toast
        // must name the second.
        File second = new File(folder, "makemeold2.JPEG");
        assertNotNull(BitmapFactory.decodeFile(new File(folder, "makemeold1.JPEG").getPath()));
        assertNotNull(BitmapFactory.decodeFile(second.getPath()));
        assertEquals("Save to : " + second.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheSavedFile() {
        // Sharing must first save the picture, then start a chooser wrapping ACTION_SEND with the
        // saved file's URI.
        click(R.id.share_btn);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File saved = new File(folder, "makemeold1.JPEG");
        // The saved file must be non-empty by the time the share intent is sent.
        assertTrue(saved.length() > 0);
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backFinishes() {
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filterStripShowsFilteredPicture() throws Exception {
        RecyclerView strip = activity.findViewById(R.id.rvFilterView);
        List<Filter> filters = FilterPack.getFilterPack(activity);
        // Polls up to 100 times at 20 ms, about 2 s, until the strip holds Normal plus every
        // filter in the pack; the thumbnails arrive after setup, so the loop waits for them.
        for (int i = 0; i < 100 && strip.getAdapter().getItemCount() < filters.size() + 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        click(R.id.color_filter_btn);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Measured and laid out by hand at 2000x200 so every row becomes a child view, since
        // RecyclerView only creates children for rows that fit.
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 2000, 200);
        assertEquals(filters.size() + 1, strip.getChildCount());
        assertEquals("Normal", name(strip, 0));
        for (int i = 0; i < filters.size(); i++) {
            assertEquals(filters.get(i).getName(), name(strip, i + 1));
        }
        ImageView main = activity.findViewById(R.id.mainimage);
        // Reads (100, 50) of the shown bitmap, the centre of the 200x100 photo.
        int original = shownPixel(main);
        strip.getChildAt(1).performClick();
        // The first filter must change that pixel, and the Normal row must bring the original
        // back.
        assertNotEquals(original, shownPixel(main));
        strip.getChildAt(0).performClick();
        assertEquals(original, shownPixel(main));
    }

    private static String name(RecyclerView strip, int row) {
        return ((TextView) strip.getChildAt(row).findViewById(R.id.filter_name)).getText().toString();
    }

    private static int shownPixel(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(100, 50);
    }
}
