/*
 * Reads the stored running flag through SharedPreferencesUtils.IsRunning and asks Navigator to
 * launch the home app only when that flag is true.
 */
package unnamed;

import android.app.Activity;

import com.beauty.common.SharedPreferencesUtils;

public class ExitHelper {
    /** Leaves the home screen for the chosen app when the running flag is set. */
    public static void exit(Activity activity) {
        if (SharedPreferencesUtils.IsRunning(activity)) {
            Navigator.launchHome(activity);
        }
    }
}
