/*
 * One static method returning its input string unchanged; the private constructor blocks
 * instances.
 */
package unnamed;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class ActivityRecord {

    private ActivityRecord() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
