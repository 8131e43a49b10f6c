/*
 * Wraps the LauncherApps system service in a binder proxy. addMethodHandlers maps names from two
 * lookup helpers to HookEntry objects, each built with -1. getInterface gets the LauncherApps
 * manager from the context and converts it to an IInterface through
 * LauncherServiceProxy.proxy.asInterface. Any exception during that step is printed, and null is
 * returned.
 */
package unnamed;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.os.IInterface;

import com.solrolor.lib.bean.GetSplashADResponse;

public class LauncherAppsHook
        extends BinderProxyHandler {

    public LauncherAppsHook(Context context) {
        super(context);
    }

    @Override
    protected void addMethodHandlers() {
        // Sixteen registrations alternate between the two lookup helpers, and each gets its own
        // HookEntry(context, -1).
        addMethod(GetSplashADResponse.lookup(""), new HookEntry(context, -1));
        addMethod(ServerManagerBundles.lookup(""), new HookEntry(context, -1));
        addMethod(GetSplashADResponse.lookup(""), new HookEntry(context, -1));
        addMethod(ServerManagerBundles.lookup(""), new HookEntry(context, -1));
        addMethod(GetSplashADResponse.lookup(""), new HookEntry(context, -1));
        addMethod(ServerManagerBundles.lookup(""),new HookEntry(context, -1));
        addMethod(GetSplashADResponse.lookup(""), new HookEntry(context, -1));
        addMethod(ServerManagerBundles.lookup(""), new HookEntry(context, -1));
        addMethod(GetSplashADResponse.lookup(""), new HookEntry(context, -1));
        addMethod(ServerManagerBundles.lookup(""), new HookEntry(context, -1));
        addMethod(GetSplashADResponse.lookup(""), new HookEntry(context, -1));
        addMethod(ServerManagerBundles.lookup(""), new HookEntry(context, -1));
        addMethod(GetSplashADResponse.lookup(""), new HookEntry(context, -1));
        addMethod(ServerManagerBundles.lookup(""), new HookEntry(context, -1));
        addMethod(GetSplashADResponse.lookup(""), new HookEntry(context, -1));
        addMethod(ServerManagerBundles.lookup(""), new HookEntry(context, -1));
    }

    @Override
    public String getServiceName() {
        return GetSplashADResponse.lookup("");
    }

    @Override
    public IInterface getInterface() {
        try {
            // The system service name here comes from ServerManagerBundles, not from
            // getServiceName. If the returned object is not a LauncherApps, the cast throws, and
            // the catch turns that into null.
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(ServerManagerBundles.lookup(""));
            return LauncherServiceProxy.proxy.asInterface(launcherApps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
