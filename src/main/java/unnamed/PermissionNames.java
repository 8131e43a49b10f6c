/*
 * Holds the default list that PermissionManager asks for when no other list is given.
 */
package unnamed;

import android.Manifest;

public class PermissionNames {
    /** The camera for the beauty camera, the phone state for the device id that orders are bound to. */
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
    };
}
