/*
 * True on API 29 and above, since Build.VERSION_CODES.Q is 29.
 */
package unnamed;

import android.os.Build;

public class DeviceUtils {
    /** Android 10 and later: the phone id is closed to apps, so the advertising identifier is used. */
    public static boolean isApi29OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
