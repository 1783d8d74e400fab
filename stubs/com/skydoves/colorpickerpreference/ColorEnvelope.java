// Replacement for the colour picker preference library, which is not served: the chosen colour.
package com.skydoves.colorpickerpreference;

public class ColorEnvelope {

    private final int color;

    public ColorEnvelope(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
