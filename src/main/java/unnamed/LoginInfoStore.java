/*
 * Static aliases over the inherited AppDataCache accessors. Each getter forwards the context to
 * the matching parent method and returns its cached response, and clearLogin forwards to
 * clearLoginToken.
 */
package unnamed;

import android.content.Context;

import com.solrolor.lib.AppDataCache;
import com.solrolor.lib.DataFetchThread;
import com.solrolor.lib.bean.GetSplashADResponse;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;

/** The other version's name for AppDataCache, with its member names. */
public class LoginInfoStore extends AppDataCache {

    /**
     * getLoginResponse, load and loadLogin all return the same account from getAccount.
     */
    public static LoginResponse getLoginResponse(Context context) {
        return getAccount(context);
    }

    public static LoginResponse load(Context context) {
        return getAccount(context);
    }

    public static LoginResponse loadLogin(Context context) {
        return getAccount(context);
    }

    public static OrderInfoResponse loadOrderInfo(Context context) {
        return getOrderInfo(context);
    }

    public static GetSplashADResponse getSplashResponse(Context context) {
        return getSplashAd(context);
    }

    public static void clearLogin(Context context) {
        clearLoginToken(context);
    }

    /** Fetches the order and channel information again (at most once a minute). */
    public static void refresh(Context context) {
        // The thread runs in the background and this method returns at once, so the cache may
        // still hold old data right after the call.
        new DataFetchThread(context, null, false).start();
    }
}
