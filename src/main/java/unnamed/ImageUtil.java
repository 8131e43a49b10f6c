/*
 * Two names for the same call: each method passes the context and file name straight to
 * DrawableLoader2.load and returns its drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Loads an image from the app's assets by file name (DrawableLoader2 does the work). */
public final class ImageUtil {

    private ImageUtil() {
    }

    public static Drawable getDrawable(Context context, String name) {
        return DrawableLoader2.load(context, name);
    }

    public static Drawable loadDrawable(Context context, String name) {
        return DrawableLoader2.load(context, name);
    }
}
