/*
 * Static-only class whose decode returns the same reference it is given, null included.
 */
package unnamed;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class ReflectionHelper {

    private ReflectionHelper() {
    }

    public static String decode(String s) {
        return s;
    }
}
