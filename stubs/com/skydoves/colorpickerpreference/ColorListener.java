// Replacement for the colour picker preference library, which is not served: told the colour that
// the user confirms.
package com.skydoves.colorpickerpreference;

public interface ColorListener {
    void onColorSelected(ColorEnvelope colorEnvelope);
}
