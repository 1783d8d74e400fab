/*
 * Entry screen that turns four button taps into the next screen. A gallery pick comes back through
 * onActivityResult and goes on to FilterActivity with the photo's URI. The man and woman buttons
 * start FilterActivity directly with a fixed face tag, and the last button opens
 * CreationsActivity. Every tag travels as the string extra "tag" built by filterIntent, and
 * copyStream is a static helper that other classes can call.
 */
package com.talmeren.oldFace.makemeold.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.talmeren.oldFace.makemeold.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The start: pick a photo from the gallery, take the bundled man or woman face, or open the
 * saved pictures.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code sent with the gallery pick; onActivityResult acts only on results that carry
     * it.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // All four buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.pick_photo_btn).setOnClickListener(this);
        findViewById(R.id.man_btn).setOnClickListener(this);
        findViewById(R.id.woman_btn).setOnClickListener(this);
        findViewById(R.id.creations_btn).setOnClickListener(this);

        // Saving and the saved pictures need external storage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 0 is matched nowhere in this class, so the screen carries on the same
            // way whether or not the permission is granted.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pick_photo_btn:
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
                break;
            case R.id.man_btn:
                startActivity(filterIntent("2"));
                break;
            case R.id.woman_btn:
                startActivity(filterIntent("3"));
                break;
            case R.id.creations_btn:
                startActivity(new Intent(this, CreationsActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data or no URI, starts nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The URI is sent as a string, so the receiver must parse it back.
            startActivity(filterIntent("1").putExtra("ImageUri", data.getData().toString()));
        }
    }

    /**
     * Tag "1" is a picked photo, "2" the bundled man face and "3" the woman face.
     */
    private Intent filterIntent(String tag) {
        return new Intent(this, FilterActivity.class).putExtra("tag", tag);
    }

    /**
     * Copies every byte of the input to the output. Neither stream is closed.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Reads until read gives -1; when each read fills the buffer, a 2500-byte stream is
        // written as 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = input.read(buffer)) != -1) {
            output.write(buffer, 0, length);
        }
    }
}
