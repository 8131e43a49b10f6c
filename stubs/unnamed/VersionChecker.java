// Stand-in for the virtual-app engine's ROM and version checks (the engine is a host program, not rebuilt).
package unnamed;

import android.os.Build;

public class VersionChecker {
    /** An old ROM of the kind that needs the close button; none here. */
    public static boolean isLegacy() {
        return false;
    }

    /** A patched ROM; none here. */
    public static boolean isPatched() {
        return false;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isAboveSeven() {
        return getSdkInt() >= Build.VERSION_CODES.N;
    }

    public static boolean isModernApi() {
        return getSdkInt() >= Build.VERSION_CODES.O;
    }

    public static boolean isPreVersion() {
        return getSdkInt() >= Build.VERSION_CODES.Q;
    }

    public static boolean isNewVersion() {
        return getSdkInt() >= Build.VERSION_CODES.P;
    }

    public static boolean isModernVersion() {
        return getSdkInt() >= Build.VERSION_CODES.N;
    }
}
