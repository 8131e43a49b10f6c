/*
 * Converts dp to whole pixels: the Context overloads defer to ScreenUtils, and the context-free
 * one uses the system display density.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.content.res.Resources;

/** dp to px for the dialogs of this package. */
public class DensityUtil {

    public static int dpToPx(Context context, int dp) {
        return ScreenUtils.dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5,
        // truncated to 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
