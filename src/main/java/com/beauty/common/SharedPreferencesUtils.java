/*
 * Every method opens the same private preference file through prefs, so the general keys and the
 * three flag keys share one namespace, and clearAllParam wipes the flags too. Writes go through
 * apply, which updates the in-memory values at once and saves to disk in the background. setParam
 * and getParam choose the stored type from the runtime class of the value or of the default, so a
 * key must always be written and read with the same boxed type.
 */
package com.beauty.common;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings: one preference file, values typed by their defaults, and the app's flags. */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";
    private static final String KEY_READ_PRIVACY = "is_read_yinsi";
    private static final String KEY_RUNNING = "is_running";
    private static final String KEY_NOTIFY_SHOW = "is_notify_show";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any value that is not an Integer, Boolean, Float or Long, such as a String, a Double
            // or null, is stored as text: 2.5d becomes "2.5" and null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default reads a String with null as the fallback. If the stored value has a
        // different type from the default, such as a Long read with an Integer default,
        // SharedPreferences throws ClassCastException.
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }

    public static void clearParam(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void clearAllParam(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static boolean IsReadYinsi(Context context) {
        return prefs(context).getBoolean(KEY_READ_PRIVACY, false);
    }

    public static void StartReadYinsi(Context context) {
        prefs(context).edit().putBoolean(KEY_READ_PRIVACY, true).apply();
    }

    public static boolean IsRunning(Context context) {
        return prefs(context).getBoolean(KEY_RUNNING, false);
    }

    public static void SetRunning(Context context, boolean running) {
        prefs(context).edit().putBoolean(KEY_RUNNING, running).apply();
    }

    public static void StartRunning(Context context) {
        SetRunning(context, true);
    }

    public static boolean IsNotifyShow(Context context) {
        // Unlike the other two flags, this one reads true when it was never written.
        return prefs(context).getBoolean(KEY_NOTIFY_SHOW, true);
    }
}
