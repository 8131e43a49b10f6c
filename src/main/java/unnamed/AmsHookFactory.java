/*
 * xorDecode returns its input unchanged; the private constructor prevents instances.
 */
package unnamed;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class AmsHookFactory {

    private AmsHookFactory() {
    }

    public static String xorDecode(String s) {
        return s;
    }
}
