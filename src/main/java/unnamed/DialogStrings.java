/*
 * getPermissionStatus reports REQUIRED only on Android 11 and later, when this app does not manage
 * the shared external storage; earlier versions always read GRANTED. requestPermission opens the
 * per-app all-files access settings page, and the return arrives in onActivityResult with request
 * code 9999, where the status can be checked again.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

/** The all-files storage permission that the space's files need; also a decoder of hidden strings. */
public class DialogStrings {
    public enum PermissionStatus { GRANTED, REQUIRED }

    public static PermissionStatus getPermissionStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())) {
            return PermissionStatus.REQUIRED;
        }
        return PermissionStatus.GRANTED;
    }

    /** Opens the permission screen; it comes back with request 9999. */
    public static void requestPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 9999);
    }

    /** Decoder of a hidden string; this build hands it back as given. */
    public static String decode(String s) {
        return s;
    }
}
