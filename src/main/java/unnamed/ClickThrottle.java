/*
 * Reports a click as too fast when it comes within three seconds of the last accepted click; only
 * accepted clicks update the timestamp.
 */
package unnamed;

import android.os.SystemClock;

public class ClickThrottle {
    public static final long INTERVAL_MS = 3000L;
    /**
     * With -1, the first call passes unless uptime is still under three seconds.
     */
    public static long lastClickTime = -1;

    public static boolean isFastClick() {
        synchronized (ClickThrottle.class) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime < INTERVAL_MS) {
                return true;
            }
            lastClickTime = now;
        }
        return false;
    }
}
