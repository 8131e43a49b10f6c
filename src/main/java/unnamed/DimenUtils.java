/*
 * decode returns its argument unchanged; dpToPx forwards an int dp to ScreenUtils.dpToPx and is
 * what CellAdapter uses for cell sizes.
 */
package unnamed;

/** Decoder of the app's hidden strings; this build keeps them hidden and hands each back as given. */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static String decode(String s) {
        return s;
    }

    public static int dpToPx(android.content.Context context, int dp) {
        return com.com.wechat.special.lib.ScreenUtils.dpToPx(context, dp);
    }
}
