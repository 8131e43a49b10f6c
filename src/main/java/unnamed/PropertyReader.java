/*
 * get reaches the non-public platform class SystemProperties by reflection and returns a key's
 * value, or null when any part of the reflective call fails. has treats null and empty alike as
 * absent. Each usesX check tests whether one property, named through LookupStrings, has a value.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Reads Android system properties, and tells from them which ROM the phone runs, so that
 * PermissionDialogManager picks that ROM's overlay-permission helper. The ROMs' property names
 * are hidden strings.
 */
public final class PropertyReader {

    private PropertyReader() {
    }

    /** The property's value, or null when it cannot be read. */
    public static String get(String key) {
        try {
            // The class and method are looked up again on every call; nothing is cached.
            Method m = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            // The method is static, so invoke takes null as its receiver; SystemProperties.get
            // gives an empty string, not null, for an unset key.
            return (String) m.invoke(null, key);
        } catch (Exception e) {
            // Any failure, from a missing class to a refused call, is folded into null.
            return null;
        }
    }

    private static boolean has(String key) {
        // Null and empty both mean absent, so an unset property and an unreadable one look the
        // same.
        return !TextUtils.isEmpty(get(key));
    }

    public static boolean usesSettingsLauncher() {
        return has(LookupStrings.get(""));
    }

    public static boolean usesPermissionHelper() {
        return has(LookupStrings.get(""));
    }

    public static boolean usesOverlayPermissionUtils() {
        return has(LookupStrings.get(""));
    }

    public static boolean usesPopupPermission() {
        return has(LookupStrings.get(""));
    }

    public static boolean usesPermissionUtils() {
        return has(LookupStrings.get(""));
    }
}
