/*
 * Holds the integer codes that CardPageTransformer switches on for modes and stores in its effect
 * set. The annotation types are empty, so they do no range checking, and any int is accepted where
 * they appear.
 */
package com.wechat.beauty.app.dialog.viewpager;

public class TransformConstants {

    // Relative translation.
    public static final int MODE_NONE = -2; // 0 Transformation

    public static final int MODE_DOWN = 1; // Center and Down
    public static final int MODE_UP = 2; // Center and Up

    public static final int MODE_RIGHT = 3; // Center Out Right
    public static final int MODE_LEFT = 4; // Center Out Left

    /**
     * Compound modes apply both the horizontal and the vertical offset of the single modes named
     * in them.
     */
    public static final int MODE_RIGHT_DOWN = 11;
    public static final int MODE_LEFT_DOWN = 12;
    public static final int MODE_RIGHT_UP = 21;
    public static final int MODE_LEFT_UP = 22;

    public @interface TransformModeType {
    }

    // Orientation
    public static final int ORIENTATION_DISABLED = -1;

    public @interface OrientationType {
    }

    // Effects
    public static final int EFFECT_NONE = 99;
    /**
     * Effects are members of a set, not exclusive choices, but EFFECT_NONE overrides the other
     * two.
     */
    public static final int EFFECT_ROTATE = 98;
    public static final int EFFECT_ALPHA = 97;

    public @interface EffectType {
    }
}
