/*
 * Float dp overload used by DrawableFactory; the conversion and rounding happen inside
 * ScreenUtils.dpToPx.
 */
package unnamed;

import android.content.Context;

import com.com.wechat.special.lib.ScreenUtils;

public final class DimensionConverter {

    private DimensionConverter() {
    }

    /** dp to pixels, rounded. */
    public static int toPx(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }
}
