/*
 * put writes a boolean through SharedPreferencesUtils under the caller's key; decode and get both
 * return their argument unchanged, null included.
 */
package unnamed;

import android.content.Context;

import com.beauty.common.SharedPreferencesUtils;

/** Saves a flag in the app's preferences; also decodes hidden strings (handed back as given). */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    public static void put(Context context, String key, boolean value) {
        SharedPreferencesUtils.setParam(context, key, value);
    }

    public static String decode(String s) {
        return s;
    }

    public static String get(String s) {
        return s;
    }
}
