/*
 * decode(String) returns its argument; decode(Context) loads the application's label through the
 * PackageManager and returns it as a String.
 */
package unnamed;

import android.content.Context;

/** Decoder of the app's hidden strings (hands each back as given), and the app's label for the pay order. */
public final class ClassNameDecoder {

    private ClassNameDecoder() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String decode(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
