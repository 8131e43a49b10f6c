/*
 * Launches the system application-details screen for a package name, from any kind of context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class PackageOpener {

    private PackageOpener() {
    }

    /** Opens the system page of the package, where its data can be cleared and it can be stopped. */
    public static void openPackage(Context context, String packageName) {
        // The package: URI built from the name tells Settings which app's page to show.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        // NEW_TASK lets a non-activity context, such as an application context, start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
