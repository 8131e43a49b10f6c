/*
 * Builds GradientDrawable backgrounds in code. The three colour methods are aliases that all end
 * in DrawableFactory.circleBackground, and createDialogBackground makes a white card.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/** Shapes the dialogs build in code: page dots in a given colour and the dialog card. */
public final class DrawableUtil {

    private DrawableUtil() {
    }

    public static GradientDrawable getDrawable(Context context, String color) {
        return DrawableFactory.circleBackground(context, color);
    }

    public static GradientDrawable loadDrawable(Context context, String color) {
        return getDrawable(context, color);
    }

    public static GradientDrawable createBackground(Context context, String color) {
        return getDrawable(context, color);
    }

    public static GradientDrawable createDialogBackground(Context context) {
        // Each call creates a fresh drawable, so one caller can change its copy without affecting
        // another.
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.WHITE);
        // The 12 dp radius is converted to pixels for the screen density through
        // ServiceNameSuffix.dpToPx.
        d.setCornerRadius(ServiceNameSuffix.dpToPx(context, 12));
        return d;
    }
}
