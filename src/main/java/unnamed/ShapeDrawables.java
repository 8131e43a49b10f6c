/*
 * Builds rounded shapes in code. The three public button methods each pass an enabled and a
 * pressed colour to button, which wraps three rounded shapes in a StateListDrawable.
 * createBackground returns a single white shape.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/** Rounded button backgrounds built in code: one colour when enabled, darker when pressed, grey when disabled. */
public final class ShapeDrawables {

    private ShapeDrawables() {
    }

    public static Drawable buttonBackground() {
        return button(0xFFFF5C8A, 0xFFD94470);
    }

    public static Drawable exitButtonBackground() {
        return button(0xFF3F8CFF, 0xFF2D6CCC);
    }

    public static Drawable logoffButtonBackground() {
        return button(0xFFE53935, 0xFFB71C1C);
    }

    /** The older effect panel's inner panel: white, rounded. */
    public static Drawable createBackground() {
        return rounded(0xFFFFFFFF);
    }

    private static Drawable button(int color, int pressedColor) {
        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, so disabled must come before
        // pressed and a disabled button never shows the pressed colour. The empty set goes last
        // because it matches every state.
        states.addState(new int[]{-android.R.attr.state_enabled}, rounded(0xFFBDBDBD));
        states.addState(new int[]{android.R.attr.state_pressed}, rounded(pressedColor));
        states.addState(new int[0], rounded(color));
        return states;
    }

    private static Drawable rounded(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        // The radius is 24 dp turned into pixels with the system display density, so a density of
        // 2.0 gives a 48 px radius.
        d.setCornerRadius(24 * Resources.getSystem().getDisplayMetrics().density);
        return d;
    }
}
