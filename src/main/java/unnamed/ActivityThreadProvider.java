/*
 * A single shared instance, reached through three equivalent static getters. It forwards to
 * AppContext for the context and package manager, to Application for the process name and to
 * AppFlags for the restricted check.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/** The running app's context, as the host hands it out (the other version's name for AppContext). */
public class ActivityThreadProvider {

    private static final ActivityThreadProvider INSTANCE = new ActivityThreadProvider();

    public static ActivityThreadProvider getInstance() {
        return INSTANCE;
    }

    public static ActivityThreadProvider current() {
        return INSTANCE;
    }

    public static ActivityThreadProvider get() {
        return INSTANCE;
    }

    public Context getContext() {
        // Asks AppContext on every call, so nothing is cached here.
        return com.solrolor.lib.AppContext.getContext();
    }

    public PackageManager getPackageManager() {
        return getContext().getPackageManager();
    }

    public String getProcessName() {
        // Application.getProcessName is only available from API 28 on.
        return Application.getProcessName();
    }

    public boolean isRestricted() {
        return AppFlags.isRestricted(getContext());
    }
}
