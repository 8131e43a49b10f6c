/*
 * lookup returns its argument unchanged and performs no lookup of its own.
 */
package unnamed;

public class IntentBinding {
    /** Decoder of a hidden string; this build hands it back as given. */
    public static String lookup(String s) {
        return s;
    }
}
