// Stand-in for the virtual-app library's Bundle helper: binders go in and out of a Bundle as the platform does it.
package com.multiboxing.lib.utils;

import android.os.Bundle;
import android.os.IBinder;

public class BundleUtils {
    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }

    public static IBinder getBinder(Bundle bundle, String key) {
        return bundle.getBinder(key);
    }
}
