/*
 * Static-only helper; decodeXorString returns its input unchanged, null included.
 */
package unnamed;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class CodeUtils {

    private CodeUtils() {
    }

    public static String decodeXorString(String s) {
        return s;
    }
}
