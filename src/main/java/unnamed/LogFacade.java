/*
 * Writes error messages to Android's log at error level under the caller's tag.
 */
package unnamed;

import android.util.Log;

/** The app's error log. */
final class LogFacade {

    private LogFacade() {
    }

    static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
