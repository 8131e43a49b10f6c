/*
 * Uses the platform check from API 23 on and defers to SettingsLauncher below it; the settings
 * screen opens on this app's own entry in a new task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * A ROM helper of PermissionDialogManager: whether the app may draw over other apps, and the
 * system screen that grants it. OverlayPermissionUtils, PopupPermission and PermissionHelper
 * hand on to it.
 */
public class PermissionUtils {

    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return SettingsLauncher.canDrawOverlays(context);
    }

    public static void openOverlaySettings(Context context) {
        // The package URI makes the screen open on this app rather than the full list of apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.fromParts("package", context.getPackageName(), null));
        // setFlags replaces any existing flags with NEW_TASK so a non-activity context can launch
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
