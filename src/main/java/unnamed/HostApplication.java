/*
 * Keeps a static handle to the single Application object, so code without a Context can still
 * reach the app context, package manager and label. The handle is set in attachBaseContext, before
 * onCreate runs.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's Application: one instance, created by Android before any screen, that hands out
 * the app context the rest of the code uses.
 */
public class HostApplication extends Application {

    private static HostApplication instance;

    /**
     * Returns null until Android has attached the application's base context.
     */
    public static HostApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set this early so code that runs before onCreate, such as content providers, can already
        // use getInstance.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Context getHostContext() {
        // Falls back to the Application itself when no application context is available yet.
        return getApplicationContext() != null ? getApplicationContext() : this;
    }

    /** The package manager of the app itself, not the one seen through the virtual space. */
    public PackageManager getHostPackageManager() {
        return getPackageManager();
    }

    public String getAppLabel() {
        // loadLabel gives a CharSequence, and String.valueOf turns it into a String.
        return String.valueOf(getApplicationInfo().loadLabel(getPackageManager()));
    }

    /** This app hosts no third-version virtual space. */
    public boolean isVersionThree() {
        return false;
    }

    /** This app hosts no legacy virtual space. */
    public boolean isLegacyVersion() {
        return false;
    }
}
