/*
 * Build switches and shared state held in mutable static fields that any code may read or change.
 */
package unnamed;

import android.content.Context;

/** Build settings of this app, and the flags that DeviceInfo reads from the manifest's meta-data. */
public class AppConfig {

    /** Account mode: screens show the user name and ask for a login. */
    public static boolean flagE = true;
    /** The splash ad is shown when the server allows it. */
    public static boolean flagG = true;
    /** Requests carry the stored purchase state (bakid, baktime, isf). */
    public static boolean flagC = true;
    /** Set from the manifest's meta-data by DeviceInfo. */
    public static boolean flagJ = false;
    /** Paid build: set from the manifest's meta-data by DeviceInfo. */
    public static boolean paidFlag = false;
    /**
     * When left false, the privacy dialog is not skipped.
     */
    public static boolean skipPrivacyDialog = false;
    /** The splash ad network chosen for this start (see AdTypeResolver). */
    public static int splashAdType;

    /** Limited mode hides settings and VIP. */
    public static boolean isLimitedMode(Context context) {
        // Delegates to AppFlags.isRestricted, which always returns false here.
        return AppFlags.isRestricted(context);
    }
}
