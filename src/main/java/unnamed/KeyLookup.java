/*
 * decode returns its argument unchanged, so a null input gives null.
 */
package unnamed;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class KeyLookup {

    private KeyLookup() {
    }

    public static String decode(String s) {
        return s;
    }
}
