/*
 * Static-only class whose get returns the same reference it is given, null included.
 */
package unnamed;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class ParamStrings {

    private ParamStrings() {
    }

    public static String get(String s) {
        return s;
    }
}
