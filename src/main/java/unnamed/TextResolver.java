/*
 * Both methods cast their argument to String and return it; null passes through, and any other
 * type throws ClassCastException.
 */
package unnamed;

public class TextResolver {
    /** Decoder of a hidden string; this build hands it back as given. */
    public static String decode(Object s) {
        return (String) s;
    }

    /** Decoder of a hidden string; this build hands it back as given. */
    public static String resolve(Object s) {
        return (String) s;
    }
}
