/*
 * Static wrapper that passes the timestamp to PrefsHelper.putLong and keeps no state of its own.
 */
package unnamed;

import android.content.Context;

public class SharedPrefs {
    /** Stores a time in milliseconds under key in the preference file named file. */
    public static void saveTimestamp(Context context, String file, String key, long time) {
        PrefsHelper.putLong(context, file, key, time);
    }
}
