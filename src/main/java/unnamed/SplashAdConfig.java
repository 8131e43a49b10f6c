/*
 * Static settings for the splash flow. loadSplashConfig copies the three ids from AdConstants and
 * points lastShownAdId at the CSJ id, so anything read before it runs sees the initial values.
 */
package unnamed;

import android.content.Context;

/** The splash ads' ids and the default ad network (0 CSJ, 2 GDT). */
public class SplashAdConfig {
    public static int defaultAdType = 0;
    public static String ttAdId = "";
    public static String gdtAdId = "";
    public static String gdtAppId = "";
    /** The splash position whose last show time is kept. */
    public static String lastShownAdId = "";

    public static void loadSplashConfig(Context context) {
        ttAdId = AdConstants.CSJ_SPLASH_CODE_ID;
        gdtAdId = AdConstants.GDT_SPLASH_POS_ID;
        gdtAppId = AdConstants.GDT_APP_ID;
        lastShownAdId = ttAdId;
    }
}
