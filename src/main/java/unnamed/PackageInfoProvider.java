/*
 * Process-wide singleton that looks a package up through the PackageManager obtained from
 * ActivityThreadProvider, turning a not-found lookup into null.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Package information of the apps in the virtual space. This build has no virtual space of its
 * own, so the apps it shares are those installed on the device.
 */
public class PackageInfoProvider {
    private static final PackageInfoProvider INSTANCE = new PackageInfoProvider();

    public static PackageInfoProvider getInstance() {
        return INSTANCE;
    }

    /** Null when the package is not installed. The user id selects the space's user: there is one. */
    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        try {
            // userId is not passed on, so every user id gives the same answer; flags go to
            // getPackageInfo unchanged.
            return ActivityThreadProvider.getInstance().getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is caught; any other exception reaches the caller.
            return null;
        }
    }
}
