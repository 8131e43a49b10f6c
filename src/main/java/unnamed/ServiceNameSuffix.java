/*
 * Static-only class: decode returns its argument unchanged, and dpToPx hands the conversion to
 * ScreenUtils.dpToPx.
 */
package unnamed;

import android.content.Context;

import com.com.wechat.special.lib.ScreenUtils;

/** Decoder of the app's hidden strings (handed back as given), and dp to px for the dialogs. */
public final class ServiceNameSuffix {

    private ServiceNameSuffix() {
    }

    public static String decode(String s) {
        return s;
    }

    public static int dpToPx(Context context, int dp) {
        return ScreenUtils.dpToPx(context, dp);
    }
}
