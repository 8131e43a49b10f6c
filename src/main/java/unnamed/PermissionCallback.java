/*
 * PermissionManager calls at most one of these per request.
 */
package unnamed;

/** Answer of PermissionManager: granted, or denied with a message for the user. */
public interface PermissionCallback {
    void onGranted();

    void onDenied(String message);
}
