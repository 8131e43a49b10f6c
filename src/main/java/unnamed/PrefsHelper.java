/*
 * Every getter and setter opens the named file through getPreferences and does exactly one typed
 * read or one write. Writes use commit, which saves synchronously and blocks the calling thread
 * until the file is written. Getters return the caller's default when the key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Typed reads and writes of a named SharedPreferences file, shared by the app's processes. */
public class PrefsHelper {

    public static SharedPreferences getPreferences(Context context, String name) {
        // MODE_MULTI_PROCESS asks the system to recheck the file on disk for changes made by other
        // processes each time it is fetched.
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Reading a key stored with another type, such as getInt on a key written by putLong, throws
     * ClassCastException rather than returning def.
     */
    public static boolean getBoolean(Context context, String file, String key, boolean def) {
        return getPreferences(context, file).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        getPreferences(context, file).edit().putBoolean(key, value).commit();
    }

    public static long getLong(Context context, String file, String key, long def) {
        return getPreferences(context, file).getLong(key, def);
    }

    public static void putLong(Context context, String file, String key, long value) {
        getPreferences(context, file).edit().putLong(key, value).commit();
    }

    public static int getInt(Context context, String file, String key, int def) {
        return getPreferences(context, file).getInt(key, def);
    }

    public static void putInt(Context context, String file, String key, int value) {
        getPreferences(context, file).edit().putInt(key, value).commit();
    }

    public static String getString(Context context, String file, String key, String def) {
        return getPreferences(context, file).getString(key, def);
    }

    public static void putString(Context context, String file, String key, String value) {
        getPreferences(context, file).edit().putString(key, value).commit();
    }
}
