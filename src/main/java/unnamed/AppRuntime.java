/*
 * One shared instance whose getContext asks HostApplication for the host context on every call and
 * keeps no copy.
 */
package unnamed;

import android.content.Context;

/** The running app, as the effect dialog reaches it. */
public class AppRuntime {

    private static final AppRuntime INSTANCE = new AppRuntime();

    public static AppRuntime getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return HostApplication.getInstance().getHostContext();
    }
}
