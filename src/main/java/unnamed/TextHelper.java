/*
 * getText casts its argument to String, so any other type throws ClassCastException.
 */
package unnamed;

public class TextHelper {
    /** Decoder of a hidden string; this build hands it back as given. */
    public static String getText(Object s) {
        return (String) s;
    }
}
