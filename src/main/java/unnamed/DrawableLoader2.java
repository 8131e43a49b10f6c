/*
 * Thin static entry points. Loading an asset image is handed to FileUtils.loadAssetDrawable, and
 * the two string methods return their argument unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.welnovo.lib.FileUtils;

/** Loads an image from the app's assets by file name; also decodes hidden strings (handed back as given). */
public final class DrawableLoader2 {

    private DrawableLoader2() {
    }

    public static Drawable load(Context context, String name) {
        return FileUtils.loadAssetDrawable(context, name);
    }

    public static Drawable loadDrawable(Context context, String name) {
        return load(context, name);
    }

    /**
     * Returns s exactly as passed, including null.
     */
    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
