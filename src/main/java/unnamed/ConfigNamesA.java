/*
 * Static-only holder; decode returns its argument unchanged, null included.
 */
package unnamed;

public class ConfigNamesA {
    /** Decoder of a hidden string; this build hands it back as given. */
    public static String decode(String s) {
        return s;
    }
}
