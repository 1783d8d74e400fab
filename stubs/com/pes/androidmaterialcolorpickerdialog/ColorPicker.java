// Stand-in for the material colour picker dialog, which is not served: a plain dialog that the
// app creates and never shows.
package com.pes.androidmaterialcolorpickerdialog;

import android.app.Activity;
import android.app.Dialog;

public class ColorPicker extends Dialog {

    public ColorPicker(Activity activity) {
        super(activity);
    }
}
