/*
 * Looks up an installed app's icon through the given PackageManager. When the package name is
 * unknown it returns the platform's default activity icon, so callers get an icon instead of a
 * NameNotFoundException.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class IconLoader {

    private IconLoader() {
    }

    /** The app's icon, or the system's default icon when the package is not installed. */
    public static Drawable loadIcon(PackageManager pm, String packageName) {
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }
}
