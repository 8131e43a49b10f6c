/*
 * Casts its argument to String; a non-String argument throws ClassCastException, and null passes
 * through.
 */
package unnamed;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class AssetNames {

    private AssetNames() {
    }

    public static String decode(Object s) {
        return (String) s;
    }
}
