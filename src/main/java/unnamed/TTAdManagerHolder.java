/*
 * init must run before getAdManager is used, because TtSplashLoader builds its ad loader from
 * getAdManager. decode returns its argument unchanged.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Starts the CSJ (Pangle) ad SDK and hands out its ad manager. */
public class TTAdManagerHolder {
    public static void init(Context context) {
        TTAdSdk.init(context, AdConstants.CSJ_APP_ID);
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    // hidden-string decoder: hands back its argument
    public static String decode(String s) {
        return s;
    }
}
