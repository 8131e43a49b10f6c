/*
 * key returns the string it is given unchanged, null included.
 */
package unnamed;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class KeyResolver {

    private KeyResolver() {
    }

    public static String key(String s) {
        return s;
    }
}
