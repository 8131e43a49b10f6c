package unnamed;

import android.content.Context;

public final class DimensionConverter {

    private DimensionConverter() {
    }

    /** dp to pixels, rounded. */
    public static int toPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
