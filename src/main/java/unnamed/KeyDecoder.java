/*
 * Both overloads return their argument. The Object overload casts it, so a non-String argument
 * throws ClassCastException.
 */
package unnamed;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class KeyDecoder {

    private KeyDecoder() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String decode(Object s) {
        return (String) s;
    }
}
