/*
 * decode and get both cast their argument to String, so any non-String argument throws
 * ClassCastException.
 */
package unnamed;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class MessageStrings {

    private MessageStrings() {
    }

    public static String decode(Object s) {
        return (String) s;
    }

    public static String get(Object s) {
        return (String) s;
    }
}
