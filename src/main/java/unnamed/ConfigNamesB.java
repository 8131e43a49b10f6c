/*
 * getText, decode and getTag all return their argument unchanged; none of them reads stored text
 * or a tag.
 */
package unnamed;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class ConfigNamesB {

    private ConfigNamesB() {
    }

    public static String getText(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String getTag(String s) {
        return s;
    }
}
