/*
 * Adds prepare to DataFetchThread. prepare only calls the inherited saveDefaultOrderInfo, so a
 * caller that needs the default order cached calls it before running the thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.solrolor.lib.DataFetchThread;

/** SplashActivity's name for DataFetchThread. */
public class SplashTimer extends DataFetchThread {

    public SplashTimer(Context context, Handler handler, boolean forceRefresh) {
        super(context, handler, forceRefresh);
    }

    /** Caches the default order (no VIP) when none is cached yet, before the fetch starts. */
    public void prepare() {
        saveDefaultOrderInfo();
    }
}
