/*
 * Asks AppDataCache whether the last info check is older than 86,400,000 ms, which is one day.
 */
package com.com.wechat.special.lib;

import com.solrolor.lib.AppContext;
import com.solrolor.lib.AppDataCache;

/** Whether the cached order is more than a day old. */
public class DailyCheck {

    public static boolean isDailyCheckDue() {
        return AppDataCache.isInfoCheckExpired(AppContext.getContext(), 24 * 3600 * 1000);
    }
}
