/*
 * Lists the files directly inside a folder named after the app on external storage and shows them
 * as a two-column grid of thumbnails. onCreate attaches the adapter while the activity's path list
 * is still empty, then fills the list and notifies the adapter after each file. The inner adapter
 * reads that same list for its item count and for each bind. Each thumbnail is decoded in two
 * passes: a bounds-only decode reads the image size, calculateInSampleSize turns it into a shrink
 * factor, and a second decode builds the smaller bitmap.
 */
package com.talmeren.oldFace.makemeold.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.talmeren.oldFace.makemeold.R;

import java.io.File;
import java.util.ArrayList;

public class CreationsActivity extends AppCompatActivity{

    RecyclerView rv_creations;
    /**
     * Absolute file paths, shared with the adapter, which indexes it by position; order follows
     * listFiles, which does not sort.
     */
    ArrayList<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_creations);

        rv_creations = findViewById(R.id.rv_my_creations);
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);

        rv_creations.setLayoutManager(layoutManager);
        CreationsCustomAdapter adapter = new CreationsCustomAdapter(this);
        rv_creations.setAdapter(adapter);

        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(root + "/" + getString(R.string.app_name));
        // This local array hides the field of the same name, which is why the loop writes through
        // this.list; listFiles returns null when the folder is missing or cannot be read.
        File list[] = dir.listFiles();
        if (list != null) {
            for (File f : list) {
                // Subfolders are skipped, so only plain files reach the adapter.
                if (!f.isDirectory()) {
                    this.list.add(f.getAbsolutePath());
                    Log.e("SIZE", "" + this.list.size());
                    // Notifying after every add keeps the grid in step with the list as it grows.
                    adapter.notifyDataSetChanged();
                } else {
                    Log.d("MESSAGE", "there is no image found");
                }
            }
        } else {
            // The toast appears only when listFiles returns null; an existing but empty folder
            // shows an empty grid and no message.
            Toast.makeText(this, "No Image Found", Toast.LENGTH_LONG).show();
        }



    }

    public void back(View v){
        super.onBackPressed();
    }

    private class CreationsCustomAdapter extends RecyclerView.Adapter<CreationsCustomAdapter.MyViewHolder> {

        LayoutInflater inflater;
        Context context;

        public CreationsCustomAdapter(Context context){
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent the root layout params of the card XML are not applied.
            View view = inflater.inflate(R.layout.cardview_creations,null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The file is decoded again on every bind, aiming for about 250 by 405 pixels; a file
            // that is not an image decodes to null and leaves the view without a picture.
            Bitmap bitmap = decodeSampledBitmapFromFile(list.get(position), 250, 405);
            holder.img.setImageBitmap(bitmap);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView img;
            Context context;

            public MyViewHolder(View itemView) {
                super(itemView);
                context = itemView.getContext();
                img = itemView.findViewById(R.id.creation_imageview);
            }
        }

        public Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(path, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }

        /**
         * Returns 1 when neither side is larger than the target, and also when the bounds decode
         * failed, since then both sizes are -1. Otherwise it divides the shorter side by its
         * matching target: a portrait 3000x4000 gives round(3000/250) = 12, a landscape 4000x3000
         * gives round(3000/405) = 7. A 300x200 image gives round(200/405) = 0, which the decoder
         * treats as 1.
         */
        public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            if (height > reqHeight || width > reqWidth) {
                if (width > height) {
                    inSampleSize = Math.round((float) height / (float) reqHeight);
                } else {
                    inSampleSize = Math.round((float) width / (float) reqWidth);
                }
            }
            return inSampleSize;
        }

    }
}
