/*
 * getKey, key and decode are three names for one thing: each returns the same reference it is
 * given, null included.
 */
package unnamed;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class PrefKeys {

    private PrefKeys() {
    }

    public static String getKey(String s) {
        return s;
    }

    public static String key(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }
}
