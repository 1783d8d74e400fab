// Replacement for the colour picker preference library, which is not served: a dialog with red,
// green and blue seek bars over a swatch of the colour they make. The preference name keeps the
// last colour confirmed, which the next dialog of that name starts from.
package com.skydoves.colorpickerpreference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialog {

    public static class Builder extends AlertDialog.Builder implements SeekBar.OnSeekBarChangeListener {

        private final SeekBar[] channels = new SeekBar[3];
        private final View swatch;
        private SharedPreferences preferences;

        public Builder(Context context, int theme) {
            super(context, theme);
            // The content is a swatch above three red, green and blue seek bars, each ranging 0 to
            // 255, where the library's dialog shows a colour palette view instead.
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            swatch = new View(context);
            layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (48 * context.getResources().getDisplayMetrics().density));
            for (int i = 0; i < channels.length; i++) {
                channels[i] = new SeekBar(context);
                channels[i].setMax(255);
                channels[i].setOnSeekBarChangeListener(this);
                layout.addView(channels[i]);
            }
            setColor(Color.WHITE);
            setView(layout);
        }

        private int getColor() {
            return Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
        }

        private void setColor(int color) {
            channels[0].setProgress(Color.red(color));
            channels[1].setProgress(Color.green(color));
            channels[2].setProgress(Color.blue(color));
            swatch.setBackgroundColor(color);
        }

        @Override
        public Builder setTitle(CharSequence title) {
            super.setTitle(title);
            return this;
        }

        public Builder setPreferenceName(String preferenceName) {
            preferences = getContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            setColor(preferences.getInt("color", getColor()));
            return this;
        }

        public Builder setPositiveButton(CharSequence text, final ColorListener listener) {
            super.setPositiveButton(text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (preferences != null) {
                        preferences.edit().putInt("color", getColor()).apply();
                    }
                    listener.onColorSelected(new ColorEnvelope(getColor()));
                }
            });
            return this;
        }

        @Override
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(text, listener);
            return this;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            swatch.setBackgroundColor(getColor());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
