/*
 * Every method builds a new GradientDrawable, so callers can change one without affecting another.
 * Radii and stroke widths are given in dp and converted by DimensionConverter for the context's
 * density. Colours come from three fixed constants, except in circleBackground and create, which
 * parse the caller's string.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/** Backgrounds that the screens build in code: buttons, labels, input boxes and list items. */
public final class DrawableFactory {
    /**
     * Colours are parsed once, at class load; six-digit #RRGGBB values are fully opaque.
     */
    private static final int ACCENT = Color.parseColor("#FF5A8C");
    private static final int INPUT = Color.parseColor("#F2F2F2");
    private static final int LINE = Color.parseColor("#DDDDDD");

    private DrawableFactory() {
    }

    private static GradientDrawable rounded(Context context, int color, float radiusDp) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(DimensionConverter.toPx(context, radiusDp));
        return d;
    }

    private static GradientDrawable topRounded(Context context, int color, float radiusDp) {
        float r = DimensionConverter.toPx(context, radiusDp);
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        // Radii run top-left, top-right, bottom-right, bottom-left as x,y pairs, so only the first
        // four values round the top corners; 12 dp at density 2 gives 24 px.
        d.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        return d;
    }

    /** Small label or button in the accent colour. */
    public static GradientDrawable roundedTopBackground(Context context) {
        return rounded(context, ACCENT, 12);
    }

    /** Large button in the accent colour. */
    public static GradientDrawable roundedTopBackgroundLarge(Context context) {
        return rounded(context, ACCENT, 24);
    }

    /** Input box. */
    public static GradientDrawable solidBackground(Context context) {
        return rounded(context, INPUT, 6);
    }

    /** Title strip of a card, rounded at the top only. */
    public static GradientDrawable topRoundedBackground(Context context) {
        return topRounded(context, ACCENT, 12);
    }

    /** Page dot of the beauty panel. */
    public static GradientDrawable create(Context context, String color) {
        return circleBackground(context, color);
    }

    public static GradientDrawable circleBackground(Context context, String color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name, and throws
        // IllegalArgumentException for anything else, such as text without the #.
        d.setColor(Color.parseColor(color));
        return d;
    }

    /** Selected list item. */
    public static GradientDrawable strokeBackground(Context context) {
        // The transparent fill keeps the item's content visible; a 2 dp accent border marks
        // selection, against the 1 dp grey border of unselected items.
        GradientDrawable d = rounded(context, Color.TRANSPARENT, 6);
        d.setStroke(DimensionConverter.toPx(context, 2), ACCENT);
        return d;
    }

    /** List item that is not selected. */
    public static GradientDrawable thinStrokeBackground(Context context) {
        GradientDrawable d = rounded(context, Color.TRANSPARENT, 6);
        d.setStroke(DimensionConverter.toPx(context, 1), LINE);
        return d;
    }
}
