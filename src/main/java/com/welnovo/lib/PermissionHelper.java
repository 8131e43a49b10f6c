/*
 * Wraps Android runtime permission requests for a host that is an Activity, a support Fragment, or
 * a platform Fragment. The constructor checks the host. requestPermissions stores the callback and
 * the permission list; if hasPermissions already passes it calls onGranted right away, and
 * otherwise it sends a request tagged with REQUEST_CODE. The host must pass its own
 * onRequestPermissionsResult on to this class, which then reports onGranted or onDenied for the
 * stored list.
 */
package com.welnovo.lib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.solrolor.lib.bean.GetSplashADResponse;

import java.util.Arrays;
import java.util.List;

import unnamed.ErrorStrings;

public class PermissionHelper {

    /**
     * onRequestPermissionsResult ignores results that carry any other code.
     */
    private static final int REQUEST_CODE = 1000;
    private List<String> permissions;
    private PermissionCallback callback;
    private Object host;

    public PermissionHelper(Object host) {
        validateHost(host);
        this.host = host;
    }

    /**
     * Activities and support Fragments are accepted. A platform Fragment is accepted only when
     * supportsRuntimePermissions is true. null and every other type throw.
     */
    private void validateHost(Object host) {
        if (host == null) throw new NullPointerException(ErrorStrings.decode(""));

        boolean isActivity = host instanceof Activity;
        boolean isSupportFragment = host instanceof Fragment;
        boolean isFragment = host instanceof android.app.Fragment;
        if (!isSupportFragment && !isActivity) {
            if (isFragment && !supportsRuntimePermissions()) {
                throw new IllegalArgumentException(
                        GetSplashADResponse.decode(""));
            } else if (!isFragment) {
                throw new IllegalArgumentException(
                        ErrorStrings.decode(""));
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionsOn(Object host, String[] permissions, int requestCode){
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, permissions, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment)host).requestPermissions(permissions, requestCode);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment)host).requestPermissions(permissions, requestCode);
        }
    }

        public static boolean supportsRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean shouldShowRationale(Object host, String perm) {
        if (host instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
        } else {
            boolean isFragment = host instanceof android.app.Fragment;
            if (isFragment) {
                return ((android.app.Fragment) host).shouldShowRequestPermissionRationale(perm);
            } else if (host instanceof Fragment) {
                return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
            }
        }
        return false;
    }

    /**
     * Below M, permissions are granted at install, so this returns true. Otherwise it resolves the
     * host to its Activity and returns false at the first permission not granted; with no perms it
     * returns true.
     */
    public static boolean hasPermissions(Object host, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            boolean hasPerm = (ActivityCompat.checkSelfPermission(toActivity(host), perm) ==
                    PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Activity toActivity(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        }
        return null;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // Starts as false for an empty result array, so an empty result counts as denied.
            boolean allGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (!allGranted && callback != null) {
                // Reports the whole stored list, not just the refused entries, so onDenied gets
                // every permission from the last requestPermissions call.
                callback.onDenied(this.permissions.toArray(new String[0]));
            }
            if (allGranted && callback != null) {
                callback.onGranted(this.permissions.toArray(new String[0]));
            }
        }
    }

    public void requestPermissions(CharSequence rationale, PermissionCallback callback, String... permissions) {
        // A null callback keeps the one stored by an earlier call.
        if (callback != null) {
            this.callback = callback;
        }
        this.permissions = Arrays.asList(permissions);
        if (!hasPermissions(host, permissions)) {
            boolean showRationale = false;
            for (String perm : permissions) {
                showRationale = showRationale || shouldShowRationale(host, perm);
            }
            requestPermissionsOn(host, permissions, REQUEST_CODE);
        } else {
            if(this.callback != null) {
                // Runs on the calling thread before requestPermissions returns, with no system
                // dialog.
                this.callback.onGranted(permissions);
            }
        }
    }

    public interface PermissionCallback {
        void onGranted(String... permissions);

        void onDenied(String... permissions);
    }
}
