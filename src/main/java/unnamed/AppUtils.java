/*
 * Static-only helper; setResult only records RESULT_OK, with no data Intent, and the opener
 * receives it once this activity finishes.
 */
package unnamed;

import android.app.Activity;

public final class AppUtils {

    private AppUtils() {
    }

    /** Tells the screen that opened the app list that an app was chosen. */
    public static void notifySelected(Activity activity) {
        activity.setResult(Activity.RESULT_OK);
    }
}
