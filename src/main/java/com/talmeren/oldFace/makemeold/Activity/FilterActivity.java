/*
 * Loads a base picture, lets the user lay stickers from four sets over it, then captures the
 * composed layout as JPEG bytes and starts StickerActivity with them. onCreate loads a banner ad,
 * sets up the interstitial, binds views through initView and then picks the picture from the "tag"
 * extra. Tag "1" copies the image at ImageUri into a temp file on external storage and shows it at
 * half size, while "2" and "3" set a built-in face as the background. Each filter button toggles
 * the gallery and gives it the sticker set for that button. A thumbnail tap decodes the matching
 * Constants entry into the StickerView, and next() snapshots image_layout and hands it on.
 */
package com.talmeren.oldFace.makemeold.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talmeren.oldFace.makemeold.Constants;
import com.talmeren.oldFace.makemeold.R;
import com.talmeren.oldFace.makemeold.Sticker.StickerView;
import com.talmeren.oldFace.makemeold.StickerGalleryAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilterActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Name used by createAppDir and the internal-storage fallback; the temp copy in onCreate uses
     * its own literal name instead.
     */
    public static String TEMP_PHOTO_FILE_NAME = "makemeold";
    private Button filter_btn1, filter_btn2, filter_btn3, filter_btn4, next_btn;
    private ImageView mainimage;
    private Gallery simple_gallery;
    Bitmap frameBitmap;
    private StickerView selectedImageView;
    private File imageFile, file_temp;
    Bitmap bitmap;
    private RelativeLayout image_layout;
    AdView adView;
    String tag;
    /**
     * One request object is reused for the banner and for every interstitial load.
     */
    AdRequest adRequest = new AdRequest.Builder().build();
    InterstitialAd iad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_filter);

        adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);
        // Only the unit id is set here; the interstitial is loaded and shown later, on each
        // sticker tap.
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.ad_unit_id));

        initView();


        Log.e("FilterActivity",TEMP_PHOTO_FILE_NAME);
        // createAppDir only sets file_temp; the temp folder and imageFile are prepared again
        // below.
        createAppDir();
        String dir = Environment.getExternalStorageDirectory().toString();
        File dirfile = new File(dir + "/"+ getString(R.string.app_name)+"/temp");
        dirfile.mkdirs();
        // When external storage is not mounted this whole block is skipped: no picture is loaded
        // and the tag extra is never read.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            imageFile = new File(dir + "/" +  getString(R.string.app_name)+"/temp/",
                    "TEMP_PHOTO_FILE_NAME1");
            try {
                // Opening and closing the stream creates the file, or empties it if it already
                // exists.
                new FileOutputStream(imageFile).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Requires the launching intent to carry extras with a "tag" string; without them this
            // line throws.
            tag = getIntent().getExtras().getString("tag");
            if (tag.equals("1")) {
                Uri imageUri = Uri.parse(getIntent().getExtras().getString("ImageUri"));
                try {
                    // Copy the picked image into the temp file
                    InputStream is = getContentResolver().openInputStream(imageUri);
                    OutputStream os = new FileOutputStream(imageFile);
                    MainActivity.copyStream(is, os);
                    os.close();
                    is.close();

                } catch (Exception e) {
                    // After a failed copy the temp file can be empty or partial; decoding then
                    // returns null and the toast path below ends the activity.
                    Log.e("TAG", "Error while creating temp file", e);
                }
                if (imageFile != null) {
                    mainimage = findViewById(R.id.mainimage);
                    bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    if (bitmap == null) {
                        Toast.makeText(this, "Can't open this image", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    // Integer division halves each side, so 1001x801 becomes 500x400; the false
                    // flag skips bilinear filtering.
                    int nh = bitmap.getHeight() / 2;
                    int nw = bitmap.getWidth() / 2;
                    bitmap = Bitmap.createScaledBitmap(bitmap, nw, nh, false);
                    mainimage.setImageBitmap(bitmap);
                } else {
                    imageFile = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
                }
            } else if (tag.equals("2")) {
                // Sets the background rather than the image, so any content set on mainimage would
                // draw over it.
                mainimage.setBackground(getResources().getDrawable(R.drawable.men));
            } else if (tag.equals("3")) {
                mainimage.setBackground(getResources().getDrawable(R.drawable.women));
            }
        }


        // Attached for every tag, including when storage was not mounted and no picture was
        // loaded.
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

    }

    private void initView() {

        next_btn = findViewById(R.id.next_btn);
        mainimage = findViewById(R.id.mainimage);
        selectedImageView = findViewById(R.id.selectedImageView);
        image_layout = findViewById(R.id.image_layout);
        simple_gallery = findViewById(R.id.simple_gallery);


        filter_btn1 = findViewById(R.id.filter_btn1);
        filter_btn2 = findViewById(R.id.filter_btn2);
        filter_btn3 = findViewById(R.id.filter_btn3);
        filter_btn4 = findViewById(R.id.filter_btn4);
        filter_btn1.setOnClickListener(this);
        filter_btn2.setOnClickListener(this);
        filter_btn3.setOnClickListener(this);
        filter_btn4.setOnClickListener(this);
    }

    /**
     * All four buttons share one pattern: toggle the gallery, then always install a fresh adapter
     * for their set, even when the toggle just hid it.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.filter_btn1:
                // After a sticker is picked the gallery is GONE, which is not VISIBLE, so the next
                // press shows it again.
                if (simple_gallery.getVisibility() == View.VISIBLE) {
                    simple_gallery.setVisibility(View.INVISIBLE);
                } else {
                    simple_gallery.setVisibility(View.VISIBLE);
                }
                showStickerGallery(Constants.tag_sticker);
                break;
            case R.id.filter_btn2:
                if (simple_gallery.getVisibility() == View.VISIBLE) {
                    simple_gallery.setVisibility(View.INVISIBLE);
                } else {
                    simple_gallery.setVisibility(View.VISIBLE);
                }
                showStickerGallery(Constants.tag_eightyr);
                break;
            case R.id.filter_btn3:
                if (simple_gallery.getVisibility() == View.VISIBLE) {
                    simple_gallery.setVisibility(View.INVISIBLE);
                } else {
                    simple_gallery.setVisibility(View.VISIBLE);
                }
                showStickerGallery(Constants.tag_hunyr);
                break;
            case R.id.filter_btn4:
                if (simple_gallery.getVisibility() == View.VISIBLE) {
                    simple_gallery.setVisibility(View.INVISIBLE);
                } else {
                    simple_gallery.setVisibility(View.VISIBLE);
                }
                showStickerGallery(Constants.tag_onetwoyr);
                break;
        }
    }

    /**
     * stickerSet is a Constants tag. The adapter and this listener must map it to the same array,
     * or the sticker added would differ from the thumbnail tapped.
     */
    private void showStickerGallery(final int stickerSet) {

        // A new adapter and listener replace the old ones on each call, so a tap position always
        // refers to the last set shown.
        simple_gallery.setAdapter(new StickerGalleryAdapter(FilterActivity.this, stickerSet));
        simple_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // If stickerSet matches none of the four tags, frameBitmap keeps whatever bitmap
                // was decoded before.
                if (stickerSet == Constants.tag_sticker) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.sticker[position]);
                } else if (stickerSet == Constants.tag_eightyr) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.eightyr[position]);
                } else if (stickerSet == Constants.tag_hunyr) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.hunyr[position]);
                } else if (stickerSet == Constants.tag_onetwoyr) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.onetwoyr[position]);
                }
                // Each tap adds another sticker; earlier ones stay on the view.
                selectedImageView.addSticker(frameBitmap);
                simple_gallery.setVisibility(View.GONE);
                // Load and show run on every sticker tap, using the shared request.
                iad.loadAd(adRequest);
                iad.show();
            }
        });

    }

    /**
     * Uses the app's temp folder on external storage when it is mounted, otherwise a file in the
     * private files directory.
     */
    private void createAppDir() {

        String dir = Environment.getExternalStorageDirectory().toString();
        File dirfile = new File(dir + "/"+ getString(R.string.app_name)+"/temp");

        dirfile.mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file_temp = new File(dir + "/" +  getString(R.string.app_name)+"/temp/",
                    TEMP_PHOTO_FILE_NAME);

        } else {
            file_temp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
    }

    public void next() {

        // The drawing cache renders image_layout as it appears on screen, base picture and
        // stickers together.
        image_layout.setDrawingCacheEnabled(true);

        Bitmap b = image_layout.getDrawingCache(true);
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        // JPEG at quality 50; the resulting bytes travel in the intent as the "picture" extra.
        b.compress(Bitmap.CompressFormat.JPEG, 50, bs);

        byte[] bitmapdata = bs.toByteArray();
        // Logs the array object, not its contents.
        Log.e("NEXT", bitmapdata.toString());
        Intent intent = new Intent(this, StickerActivity.class);
        intent.putExtra("picture", bitmapdata);
        startActivity(intent);
        // The cache is freed after the bytes are copied out, so the intent no longer depends on
        // it.
        image_layout.destroyDrawingCache();
    }
}
