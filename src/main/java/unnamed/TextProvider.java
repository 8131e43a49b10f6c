/*
 * getText returns its argument unchanged, so a null argument gives null back.
 */
package unnamed;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class TextProvider {

    private TextProvider() {
    }

    public static String getText(String s) {
        return s;
    }
}
