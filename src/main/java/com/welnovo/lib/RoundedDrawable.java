/*
 * Converts corner radii from dp to pixels using the display density, then passes them on to
 * GradientDrawable.
 */
package com.welnovo.lib;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/** A filled shape whose four corner radii are given in dp (top-left, top-right, bottom-right, bottom-left). */
public class RoundedDrawable extends GradientDrawable {
    private final float density;

    public RoundedDrawable(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setCornerRadii(float[] radii) {
        float[] px = new float[8];
        for (int i = 0; i < 8; i++) {
            // Each input value fills one x,y pair, taken from the first four entries in turn. At
            // density 2, [8,8,0,0] gives [16,16,16,16,0,0,0,0], and a one-value input rounds all
            // corners alike. The input must not be empty, or the modulo throws.
            px[i] = radii[(i / 2) % radii.length] * density;
        }
        super.setCornerRadii(px);
    }
}
