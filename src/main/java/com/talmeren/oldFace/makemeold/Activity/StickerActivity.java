/*
 * Lets the user lay draggable text labels over a photo received as an encoded byte array under the
 * intent extra "picture", restyle the latest label, apply photo filters from a horizontal
 * thumbnail strip, and save or share the result. onCreate decodes the photo in initView, picks a
 * temp file in createAppDir, builds the filter adapter and starts displayThumbnail on a background
 * thread. The font, color, size and rotation controls all act on the shared field textDynamic, so
 * a label must be added first; otherwise they reopen the text dialog. save captures image_layout
 * into the temp file and copies it to a numbered file whose counter lives in default shared
 * preferences, and share sends the file save just produced.
 */
package com.talmeren.oldFace.makemeold.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talmeren.oldFace.makemeold.Filter.BitmapUtils;
import com.talmeren.oldFace.makemeold.Filter.FiltersListFragmentListener;
import com.talmeren.oldFace.makemeold.Filter.SpacesItemDecoration;
import com.talmeren.oldFace.makemeold.Filter.ThumbnailAdapter;
import com.talmeren.oldFace.makemeold.R;
import com.talmeren.oldFace.makemeold.Sticker.StickerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pes.androidmaterialcolorpickerdialog.ColorPicker;
import com.skydoves.colorpickerpreference.ColorEnvelope;
import com.skydoves.colorpickerpreference.ColorListener;
import com.skydoves.colorpickerpreference.ColorPickerDialog;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerActivity extends AppCompatActivity implements View.OnClickListener, FiltersListFragmentListener {
    /**
     * Asset image that displayThumbnail uses for the thumbnails when it is given no bitmap.
     */
    public static final String pictureName = "default.jpg";
    /**
     * Name of the intermediate JPEG that save writes before copying it to its final, numbered
     * location.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "makemeold.jpg";
    static {
        // Runs once when the class is initialised, so the native image code is in place before any
        // filter is processed here.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * The adapter is built on the thumbnailItems list itself, so refilling that list and calling
     * notifyDataSetChanged refreshes the strip.
     */
    ThumbnailAdapter adapter;
    String name;
    List<ThumbnailItem> thumbnailItems;
    private File imageSaveFile;
    private StickerView selectedImageView;
    private ImageView mainimage;
    private RelativeLayout image_layout;
    private Button add_text_btn, font_btn, color_btn, text_size_btn, rotate_btn, color_filter_btn, save_btn, share_btn;
    private RelativeLayout seekbar_layout;
    private SeekBar sizeSeekBar, rotateSeekBar;
    /**
     * The most recently added label; font, color, size and rotation only ever reach this view,
     * while earlier labels keep their style and can still be dragged.
     */
    private TextView textDynamic;
    private String[] fontface;
    private ColorPicker colorPicker;
    /**
     * Never changed in this class, so SnapDrag always takes the drag branch and consumes the
     * touch.
     */
    private boolean isTextMode = true;
    /**
     * color_filter_choosen is set while the filter strip is shown and cleared by every other
     * toolbar button.
     */
    private Boolean color_filter_choosen = false, issaved = false;
    private GestureDetector gestureDetector;
    private RecyclerView rvFilterView;
    /**
     * Mutable copy handed to the chosen filter; rebuilt from bundle_bmp on every selection.
     */
    Bitmap color_filter_bitmap;
    /**
     * Chosen by createAppDir; save writes the JPEG capture here before copying it.
     */
    private File fileTemp;
    public static String SAVED_PHOTO_FILE_NAME;

    /**
     * The untouched decoded photo; filters always start from it, so picking a second filter
     * replaces the first rather than stacking on it.
     */
    Bitmap bundle_bmp;
    AdView adView;
    InterstitialAd iad;
    /**
     * One request object is reused for the banner and for every interstitial load.
     */
    AdRequest adRequest = new AdRequest.Builder().build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_sticker);

        adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.ad_unit_id));

        // initView must run before displayThumbnail below, because it is what decodes the intent
        // bytes into bundle_bmp.
        initView();
        createAppDir();

        thumbnailItems = new ArrayList<>();
        // The adapter only exists from this point on, which is why it and a horizontal layout
        // manager are attached to rvFilterView again here, after initView.
        adapter = new ThumbnailAdapter(thumbnailItems, this, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvFilterView.setLayoutManager(layoutManager);
        rvFilterView.setAdapter(adapter);

        // If decoding gave null, displayThumbnail falls back to the bundled asset image.
        displayThumbnail(bundle_bmp);
    }

    private void initView() {

        mainimage = findViewById(R.id.mainimage);
        selectedImageView = findViewById(R.id.selectedImageView);
        image_layout = findViewById(R.id.image_layout);
        sizeSeekBar = findViewById(R.id.sizee);
        rotateSeekBar = findViewById(R.id.rotatee);
        seekbar_layout = findViewById(R.id.seekbar_layout);

        add_text_btn = findViewById(R.id.add_text_btn);
        font_btn = findViewById(R.id.font_btn);
        color_btn = findViewById(R.id.color_btn);
        text_size_btn = findViewById(R.id.text_size_btn);
        rotate_btn = findViewById(R.id.rotate_btn);
        save_btn = findViewById(R.id.save_btn);
        share_btn = findViewById(R.id.share_btn);
        color_filter_btn = findViewById(R.id.color_filter_btn);
        rvFilterView = findViewById(R.id.rvFilterView);

        rvFilterView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFilterView.setItemAnimator(new DefaultItemAnimator());
        // Converts 8 dp to pixels for the gap between thumbnails; at a density of 2.0 this gives
        // 16 px.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        rvFilterView.addItemDecoration(new SpacesItemDecoration(spacing));
        rvFilterView.setAdapter(adapter);

        colorPicker = new ColorPicker(this);
        // One detector is shared by every label's SnapDrag listener and only serves to spot double
        // taps.
        gestureDetector = new GestureDetector(this, new GestureListener());

        Intent imgIntent = getIntent();
        Bundle extras = imgIntent.getExtras();
        // The launching intent has to carry this byte array; decodeByteArray returns null when the
        // bytes are not a decodable image.
        byte[] array = extras.getByteArray("picture");
        bundle_bmp = BitmapFactory.decodeByteArray(array, 0, array.length);

        mainimage.setImageBitmap(bundle_bmp);

        add_text_btn.setOnClickListener(this);
        font_btn.setOnClickListener(this);
        color_btn.setOnClickListener(this);
        text_size_btn.setOnClickListener(this);
        rotate_btn.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        share_btn.setOnClickListener(this);
        color_filter_btn.setOnClickListener(this);
    }


    /**
     * The temp folder is created before the storage check; with external storage mounted the temp
     * file goes there, otherwise into the app's private files directory.
     */
    private void createAppDir() {
        String state = Environment.getExternalStorageState();
        String dir1 = Environment.getExternalStorageDirectory().toString();
        final File folder = new File(dir1 + "/" + getString(R.string.app_name) + "/temp");
        folder.mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            fileTemp = new File(dir1 + "/" + getString(R.string.app_name) + "/temp/", TEMP_PHOTO_FILE_NAME);
        } else {

            fileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
    }

    /**
     * Every button except the filter one clears color_filter_choosen and hides the filter strip;
     * the size and rotate buttons leave seekbar_layout to their helpers, which show it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_text_btn:
                if (color_filter_choosen) {
                    color_filter_choosen = false;
                }
                showTextDialog();
                seekbar_layout.setVisibility(View.GONE);
                rvFilterView.setVisibility(View.GONE);
                break;

            case R.id.font_btn:
                if (color_filter_choosen) {
                    color_filter_choosen = false;
                }
                showFontDialog();
                seekbar_layout.setVisibility(View.GONE);
                rvFilterView.setVisibility(View.GONE);
                break;

            case R.id.color_btn:
                if (color_filter_choosen) {
                    color_filter_choosen = false;
                }
                showColorDialog();
                seekbar_layout.setVisibility(View.GONE);
                rvFilterView.setVisibility(View.GONE);
                break;

            case R.id.text_size_btn:
                if (color_filter_choosen) {
                    color_filter_choosen = false;
                }
                textSize();
                rvFilterView.setVisibility(View.GONE);
                break;

            case R.id.rotate_btn:
                if (color_filter_choosen) {
                    color_filter_choosen = false;
                }
                rotate();
                rvFilterView.setVisibility(View.GONE);
                break;

            case R.id.color_filter_btn:
                // Leaves color_filter_choosen set by setColorFilters and only hides the seekbar
                // panel.
                setColorFilters();
                seekbar_layout.setVisibility(View.GONE);
                break;

            case R.id.save_btn:
                if (color_filter_choosen) {
                    color_filter_choosen = false;
                }
                save();
                seekbar_layout.setVisibility(View.GONE);
                rvFilterView.setVisibility(View.GONE);
                break;

            case R.id.share_btn:
                if (color_filter_choosen) {
                    color_filter_choosen = false;
                }
                share();
                seekbar_layout.setVisibility(View.GONE);
                rvFilterView.setVisibility(View.GONE);
                break;
        }
    }

    private void setColorFilters() {
        rvFilterView.setVisibility(View.VISIBLE);
        color_filter_choosen = true;
    }

    /**
     * Each confirm makes a brand-new label and points textDynamic at it, so earlier labels stay on
     * the image but can no longer be restyled.
     */
    private void showTextDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.dialog_text);

        final EditText add_text = dialog.findViewById(R.id.et_add_text);

        Button button = dialog.findViewById(R.id.add_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = add_text.getText().toString();

                textDynamic = new TextView(StickerActivity.this);
                textDynamic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                textDynamic.setText(name);
                // Stretches glyphs to twice their normal width.
                textDynamic.setTextScaleX(2);
                textDynamic.setGravity(Gravity.CENTER_HORIZONTAL);
                textDynamic.setTextSize(20);
                textDynamic.setPadding(10, 10, 10, 10);
                textDynamic.setText(name);
                // A view created just above is not yet attached, so this adds the label to
                // image_layout on every confirm.
                if (!ViewCompat.isAttachedToWindow(textDynamic))
                    image_layout.addView(textDynamic);
                // A fresh SnapDrag per label keeps each label's drag offsets separate.
                textDynamic.setOnTouchListener(new SnapDrag());
                dialog.cancel();

            }
        });
        dialog.show();
    }

    private void showFontDialog() {
        // The FontFamily entries are asset paths handed straight to Typeface.createFromAsset, both
        // for the previews and for the chosen font.
        fontface = getResources().getStringArray(R.array.FontFamily);

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_font);

        ListView listView = dialog.findViewById(R.id.listview_fonts);

        listView.setAdapter(new BaseAdapter() {
            // Reads the same resource array as the outer field, so the row index clicked below
            // picks the font that row previewed.
            String[] fontface = getResources().getStringArray(R.array.FontFamily);
            TextView textView;
            Typeface typeface;

            @Override
            public int getCount() {
                return fontface.length;
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup viewGroup) {

                // Reuses a recycled row when the list offers one instead of creating a new
                // TextView.
                if (convertView == null)
                    textView = new TextView(getApplicationContext());
                else
                    textView = (TextView) convertView;

                // A Typeface is loaded from assets each time a row is bound, not cached.
                typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), fontface[position]);
                textView.setTypeface(typeface);
                // Each row previews its font by rendering the app name in it.
                textView.setText(getString(R.string.app_name));
                textView.setPadding(4, 4, 4, 4);
                textView.setTextColor(Color.BLACK);
                textView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
                textView.setBackgroundColor(0x003D485A);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                // Row height is set in raw pixels, not dp.
                textView.setHeight(150);

                return textView;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Without a label there is nothing to restyle, so the user is prompted and the
                // text dialog opens instead.
                if (textDynamic != null)
                    textDynamic.setTypeface(Typeface.createFromAsset(getAssets(), fontface[i]));
                else {
                    Toast.makeText(getApplicationContext(), "Add Text First", Toast.LENGTH_SHORT).show();
                    showTextDialog();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        // An interstitial load and show are requested every time the font dialog opens.
        iad.loadAd(adRequest);
        iad.show();
    }


    private void showColorDialog() {
        ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(this, 5);
        builder.setTitle("ColorPicker Dialog")
                .setPreferenceName("MyColorPickerDialog")
                .setPositiveButton("Confirm",
                        new ColorListener() {
                            @Override
                            public void onColorSelected(ColorEnvelope colorEnvelope) {
                                // The confirmed color goes to the latest label only; with no label
                                // yet the text dialog opens instead.
                                if(textDynamic != null)
                                    textDynamic.setTextColor(colorEnvelope.getColor());
                                else
                                    showTextDialog();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
        builder.show();
    }


    /**
     * Shows the size slider and hides the rotate slider with INVISIBLE, so it keeps its place in
     * the panel; the listener is replaced on each call.
     */
    private void textSize() {
        try {
            seekbar_layout.setVisibility(View.VISIBLE);
            sizeSeekBar.setVisibility(View.VISIBLE);
            rotateSeekBar.setVisibility(View.INVISIBLE);

            sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // The progress value is used directly as the text size in sp, so progress 30
                    // gives 30 sp text and progress 0 shrinks it to nothing.
                    if(textDynamic != null)
                        textDynamic.setTextSize(i);
                    else if (seekbar_layout.getVisibility() == View.VISIBLE) {
                        Toast.makeText(StickerActivity.this, "Add Text First!!", Toast.LENGTH_SHORT).show();
                        showTextDialog();
                        seekbar_layout.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception e) {
            // Any exception while wiring up the slider is only logged.
            Log.e("ERROR", e.getMessage());
        }
    }

    /**
     * Same panel logic as textSize, with the sliders swapped.
     */
    private void rotate() {
        seekbar_layout.setVisibility(View.VISIBLE);
        rotateSeekBar.setVisibility(View.VISIBLE);
        sizeSeekBar.setVisibility(View.INVISIBLE);
        rotateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is applied as degrees of clockwise rotation about the label's centre;
                // progress 90 gives a quarter turn.
                if(textDynamic != null)
                    textDynamic.setRotation(i);
                else if (seekbar_layout.getVisibility() == View.VISIBLE) {
                    Toast.makeText(StickerActivity.this, "Add Text First!!", Toast.LENGTH_SHORT).show();
                    showTextDialog();
                    seekbar_layout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * The capture, counter update, copy and media scan run in this order because the copy needs
     * the finished temp JPEG and the scan needs the copied file.
     */
    private void save() {
        SAVED_PHOTO_FILE_NAME = "makemeold";
        image_layout.setDrawingCacheEnabled(true);
        int width = image_layout.getMeasuredWidth();
        int height = image_layout.getMeasuredHeight();
        // Lays the container out at its measured size at the origin so the drawing cache matches
        // what is shown; this also drops its placement, which is restored further down.
        image_layout.layout(0, 0, width, height);
        Bitmap topViewCapture = image_layout.getDrawingCache(true);

        try {
            FileOutputStream out = new FileOutputStream(fileTemp);
            // The snapshot is written as a JPEG at quality 90.
            topViewCapture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A persistent save counter: the first save reads 0 and stores 1, and commit writes it
        // synchronously before the file name is built.
        int c = sharedPreferences.getInt("count", 0);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("count", c + 1);
        editor.commit();

        String state = Environment.getExternalStorageState();
        String dir = Environment.getExternalStorageDirectory().toString();
        final File folder = new File(dir + "/" + getString(R.string.app_name) + "/" + getString(R.string.app_name));
        folder.mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // The counter goes into the file name, so with a stored count of 2 this save writes
            // makemeold3.JPEG directly under the app folder.
            imageSaveFile = new File(dir + "/" + getString(R.string.app_name) + "/" + SAVED_PHOTO_FILE_NAME + (c + 1) + ".JPEG");
            try {
                // Creates or empties the destination file before copyFile fills it.
                new FileOutputStream(imageSaveFile).close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        } else {

            // Without mounted storage the fixed name "makemeold" in private storage is used, with
            // no counter, so each such save overwrites the last.
            imageSaveFile = new File(getFilesDir(), SAVED_PHOTO_FILE_NAME);
        }
        try {
            copyFile(fileTemp, imageSaveFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mainimage.getWidth(), mainimage.getHeight());
        // Top and bottom margins scale with screen height: on a 1600 px tall screen 1600 * 90 /
        // 800 gives 180 px, while left and right stay at 10 px.
        layoutParams.setMargins(10, getResources().getDisplayMetrics().heightPixels * 90 / 800, 10, getResources().getDisplayMetrics().heightPixels * 90 / 800); // left, top, right, bottom

        // Re-anchors the container below the title view, since layout above moved it to the
        // origin.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.title);

        image_layout.setLayoutParams(layoutParams);
        // Turning the drawing cache off releases the captured bitmap.
        image_layout.setDrawingCacheEnabled(false);

        Toast.makeText(this, "Save to : " + imageSaveFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();

        try {
            // Asks the media scanner to index the new file so gallery apps can show it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imageSaveFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {

                }
            });

            // Any exception from the scan or the broadcast is swallowed, so save still goes on to
            // the interstitial.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }catch (Exception e){ }

        iad.loadAd(adRequest);
        iad.show();
    }

    /**
     * issaved is never set to true in this class, so every share first runs save and sends the
     * newly numbered copy.
     */
    private void share() {
        seekbar_layout.setVisibility(View.INVISIBLE);
        if (!issaved) {
            save();
        }
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        // The image is attached as a file Uri pointing at the path save just chose.
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageSaveFile));
        // Adds a text line with a store address built from the app's package name.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hello, Download This App @ https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(sharingIntent, "Send your image"));
    }

    /**
     * Returning true from onDoubleTap makes the shared detector report true for a double tap,
     * which SnapDrag treats as a delete request.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }
    }

    /**
     * Drags a label by keeping the offset between the view's position and the finger that SnapDrag
     * records on touch-down; for example, a view at x = 100 touched at raw x = 250 gives dX =
     * -150, and moving the finger to 300 places it at 150.
     */
    private class SnapDrag implements View.OnTouchListener {

        private float dX;
        private float dY;
        private boolean result;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Every event goes through the detector first, so a double tap opens the delete dialog
            // even when the same events also drag the label.
            result = gestureDetector.onTouchEvent(event);

            if (result)
                showDeleteDialog(view);

            if (isTextMode) {
                float x = event.getRawX();
                float y = event.getRawY();

                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        dX = view.getX() - event.getRawX();
                        dY = view.getY() - event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // A zero-duration animation moves the view at once to the finger position
                        // plus the stored offset.
                        view.animate()
                                .x(event.getRawX() + dX)
                                .y(event.getRawY() + dY)
                                .setDuration(0)
                                .start();
                        break;

                    default:
                        break;

                }
                // Consuming every event keeps the ACTION_MOVE stream flowing to this listener
                // after ACTION_DOWN.
                return true;
            } else
                return false;
        }

    }

    /**
     * Confirming removes the touched label from image_layout; choosing No only closes the dialog.
     */
    private void showDeleteDialog(final View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(StickerActivity.this);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete").setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        image_layout.removeView(v);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Copies the file in 1 KB chunks until read reports no more bytes, then closes both streams.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        InputStream is = new FileInputStream(sourceFile);
        OutputStream os = new FileOutputStream(destFile);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = is.read(buffer)) > 0) {
            os.write(buffer, 0, length);
        }
        is.close();
        os.close();
    }

    /**
     * Does the same as the system back action, taking a View so it can serve as a click handler.
     */
    public void back(View view) {

        super.onBackPressed();
    }

    @Override
    public void onFilterSelected(Filter filter) {
        // Filters work on a mutable ARGB_8888 copy of the original photo, so each selection starts
        // fresh from bundle_bmp.
        color_filter_bitmap = bundle_bmp.copy(Bitmap.Config.ARGB_8888, true);
        mainimage.setImageBitmap(filter.processFilter(color_filter_bitmap));
    }

    /**
     * The thumbnails are built on a background thread because every filter is run on its own
     * image. The adapter's list is only changed on the UI thread, next to its refresh.
     */
    public void displayThumbnail(final Bitmap bitmap) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Bitmap thumbImg;
                // Either source is scaled to exactly 100 x 100 px without keeping its aspect
                // ratio, so an 800 x 600 photo is squeezed into a square thumbnail.
                if (bitmap == null) {
                    thumbImg = BitmapUtils.getBitmapFromAssets(StickerActivity.this, pictureName, 100, 100);
                } else {
                    thumbImg = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
                }

                // With no image at all, the strip is left as it is.
                if (thumbImg == null)
                    return;


                // The thumbnail manager keeps a shared list, so it is emptied first to keep
                // entries from an earlier run from piling up.
                ThumbnailsManager.clearThumbs();


                ThumbnailItem thumbnailItem = new ThumbnailItem();
                thumbnailItem.image = thumbImg;
                // The first entry carries no filter and stands for the unfiltered photo.
                thumbnailItem.filterName = "Normal";
                ThumbnailsManager.addThumb(thumbnailItem);


                List<Filter> filters = FilterPack.getFilterPack(StickerActivity.this);

                for (Filter filter : filters) {
                    ThumbnailItem tI = new ThumbnailItem();
                    tI.image = thumbImg;
                    tI.filter = filter;
                    tI.filterName = filter.getName();
                    ThumbnailsManager.addThumb(tI);
                }

                // Applies each queued filter to its thumbnail on this background thread, which is
                // where the heavy work happens.
                final List<ThumbnailItem> processed = ThumbnailsManager.processThumbs(StickerActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is changed only here, on the UI thread and right before the
                        // refresh, so the adapter never sees it half-filled.
                        if (thumbnailItems != null) {
                            thumbnailItems.clear();
                        }
                        thumbnailItems.addAll(processed);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        new Thread(r).start();
    }
}
