/*
 * Static switches and shared run-time state, kept mostly as plain public fields that any screen
 * may change.
 */
package unnamed;

import android.content.Context;

/** Feature switches of this build, and run-time state that several screens share. */
public class AppFlags {

    public static boolean payEnabled = true;
    /**
     * Copied from payEnabled once, when the class loads; later writes to either field do not
     * affect the other.
     */
    public static boolean isPayEnabled = payEnabled;
    public static boolean loginEnabled = true;
    public static boolean isTrialMode = false;
    public static boolean isOrderCheckSkipped = false;
    public static boolean isCustomerServiceMode = false;
    public static boolean hideWhenFree = false;
    public static boolean hidePaidFeatures = false;
    public static final String DEFAULT_SHARE_DATA = "";
    public static final String DEFAULT_SHARE_URL = "";

    /** Set once the server's splash-ad answer has been read. */
    public static boolean splashAdChecked = false;
    /** Set when the server reports the login as no longer valid. */
    public static boolean sessionInvalid = false;
    /** The order's architecture mode, set when the chosen app is opened. */
    public static int launchMode = 0;
    public static boolean useUpdateFlow = false;

    /** App-store review builds show a reduced app; this is not one. */
    public static boolean isReviewMode(Context context) {
        // Ignores its context and returns false, so isRestricted, AppConfig.isLimitedMode and
        // ActivityThreadProvider.isRestricted all return false as well.
        return false;
    }

    public static boolean isRestricted(Context context) {
        // Restriction follows review mode and nothing else.
        return isReviewMode(context);
    }
}
