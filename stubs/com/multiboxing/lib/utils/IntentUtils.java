// Stand-in for the virtual-app library's intent helper: no intent skips the engine's hooks.
package com.multiboxing.lib.utils;

import android.content.Intent;

public class IntentUtils {
    public static boolean shouldBypass(Intent intent) {
        return false;
    }
}
