/*
 * Collects the not-yet-granted permissions from the chosen list, answers at once when none are
 * missing, and otherwise reuses or adds a UI-less RequestFragment under a fixed tag to ask the
 * system. The fragment keeps the callback and the required flag until the answer arrives, then
 * builds the denied list and calls onGranted or onDenied. with() makes a fresh builder each time.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for PermissionNames.REQUIRED_PERMISSIONS through a headless fragment, so the screen needs no
 * result handler. requestCheck goes on only when all are granted; request goes on either way.
 */
public class PermissionManager {
    private static final String TAG = "PermissionManager";
    private final Activity activity;
    /**
     * Default list, used whenever permissions(...) is not called.
     */
    private String[] permissions = PermissionNames.REQUIRED_PERMISSIONS;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void requestCheck(PermissionCallback callback) {
        ask(callback, true);
    }

    public void request(PermissionCallback callback) {
        ask(callback, false);
    }

    private void ask(PermissionCallback callback, boolean required) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only missing permissions are asked for; e.g. with CAMERA granted and
            // READ_PHONE_STATE not, the system is asked for READ_PHONE_STATE alone.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        // Looking up by TAG first lets repeated requests share one fragment instead of stacking
        // new ones.
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment synchronously, so requestPermissions just below runs
            // on an attached fragment.
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        // Each request overwrites these on the shared fragment, so when two requests overlap only
        // the later callback hears an answer.
        fragment.callback = callback;
        fragment.required = required;
        // Request code 1 is fixed, and onRequestPermissionsResult does not check it.
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    /** Receives the answer of the system's permission dialog. */
    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        boolean required;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Joins refused names with ", ", e.g. CAMERA and READ_PHONE_STATE both refused give
            // the two names separated by a comma.
            StringBuilder denied = new StringBuilder();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.append(denied.length() == 0 ? "" : ", ").append(permissions[i]);
                }
            }
            if (callback == null) {
                return;
            }
            // An interrupted request arrives with empty arrays, leaving denied empty, so it is
            // reported as granted; with required false the denied list is ignored.
            if (denied.length() == 0 || !required) {
                callback.onGranted();
            } else {
                callback.onDenied("Permission needed: " + denied);
            }
        }
    }
}
