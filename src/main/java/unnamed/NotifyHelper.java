/*
 * Checks whether the app may post notifications and, when it may not, sends the user to the system
 * page where this package's notifications are switched on.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class NotifyHelper {
    public static boolean checkNotifyPermission(Context context) {
        // Reads the current on/off state from NotificationManager on every call; nothing is
        // cached.
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    /** Opens the app's notification settings; the screen comes back with request 1111. */
    public static void requestNotifyPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The settings screen uses this extra to pick which app's notification page to open.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivityForResult(intent, 1111);
    }
}
