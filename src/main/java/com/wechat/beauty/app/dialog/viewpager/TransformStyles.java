/*
 * Defines the integer ids for styles, modes and transition directions used by StyleTransformer,
 * with IntDef annotations limiting which ids each builder setter accepts, plus a standalone string
 * decode helper.
 */
package com.wechat.beauty.app.dialog.viewpager;

import android.support.annotation.IntDef;

/**
 * 转换样式
 * Transform style
 */
public class TransformStyles {

    public static final int TRANSITION_DOWN = 1;
    public static final int TRANSITION_UP = 2;
    public static final int STYLE_ROTATE = 98;
    public static final int TRANSITION_LEFT_DOWN = 12;
    public static final int TRANSITION_RIGHT = 3;
    public static final int TRANSITION_LEFT = 4;
    public static final int TRANSITION_RIGHT_DOWN = 11;
    public static final int TRANSITION_LEFT_UP = 22;
    public static final int STYLE_NONE = 99;
    public static final int STYLE_FADE = 97;
    public static final int TRANSITION_RIGHT_UP = 21;
    public static final int MODE_DEFAULT = -1;
    /**
     * No branch in StyleTransformer.transformPage handles this mode separately; it falls to the
     * default case.
     */
    public static final int MODE_OVERLAP = -2;

    // 效果的类型 Effect type
    @IntDef({STYLE_FADE, STYLE_ROTATE, TransformStyles.STYLE_NONE})
    public @interface StyleType {
    }

    // 转换的模式 Conversion mode
    @IntDef({MODE_DEFAULT, MODE_OVERLAP})
    public @interface ModeType {
    }

    // 转换的方式 Conversion method
    @IntDef({TRANSITION_DOWN, TRANSITION_UP, TRANSITION_RIGHT, TRANSITION_LEFT,
            TRANSITION_LEFT_UP, TRANSITION_LEFT_DOWN, TRANSITION_RIGHT_UP,
            TRANSITION_RIGHT_DOWN})
    public @interface TransitionType {
    }

    /**
     * Walks the string from its last character backwards, XOR-ing characters alternately with 'w'
     * and 'z', starting with 'w' at the end, so the pairing is counted from the end; an empty
     * string returns empty and a non-String argument throws ClassCastException.
     */
    public static String decode(Object obj) {
        String str = (String) obj;
        int len = str.length();
        char[] buf = new char[len];
        int x = len - 1;
        while (x >= 0) {
            char c = str.charAt(x);
            int x2 = x - 1;
            buf[x] = (char) (c ^ 'w');
            if (x2 < 0) {
                break;
            }
            x = x2 - 1;
            buf[x2] = (char) (str.charAt(x2) ^ 'z');
        }
        return new String(buf);
    }

}
