/*
 * Supplies the effect dialog's inner panel drawable by reusing ShapeDrawables.filledRounded3.
 */
package com.com.wechat.special.lib;

import android.graphics.drawable.Drawable;

/** Backgrounds of the effect dialog. */
public class DialogStyles {

    /** The inner panel, drawn like the settings dialog's inner panel. */
    public static Drawable panelBackground() {
        return ShapeDrawables.filledRounded3();
    }
}
