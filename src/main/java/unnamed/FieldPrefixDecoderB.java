/*
 * Stores and reads one string preference under a fixed key. getChannel returns the saved package
 * name, or the empty default when nothing was saved.
 */
package unnamed;

import android.content.Context;

import com.beauty.common.SharedPreferencesUtils;

/** Keeps the package chosen in the app list; also a decoder of hidden strings. */
public class FieldPrefixDecoderB {
    private static final String KEY_CHOSEN_PACKAGE = "chosen_package";

    public static void save(Context context, String packageName) {
        SharedPreferencesUtils.setParam(context, KEY_CHOSEN_PACKAGE, packageName);
    }

    public static String getChannel(Context context) {
        return (String) SharedPreferencesUtils.getParam(context, KEY_CHOSEN_PACKAGE, "");
    }

    /** Decoder of a hidden string; this build hands it back as given. */
    public static String decode(Object s) {
        // Only a cast: null passes through, and any argument that is not a String throws
        // ClassCastException.
        return (String) s;
    }
}
