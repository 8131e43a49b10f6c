/*
 * decode and get both return their argument unchanged; nothing is downloaded or read from
 * resources.
 */
package unnamed;

public class DownloadStrings {
    /** Decoder of a hidden string; this build hands it back as given. */
    public static String decode(String s) {
        return s;
    }

    /** Decoder of a hidden string; this build hands it back as given. */
    public static String get(String s) {
        return s;
    }
}
