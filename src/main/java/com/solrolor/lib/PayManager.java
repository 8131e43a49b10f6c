/*
 * Loads and clears the purchase record under the key "paydata" in AppDataCache, always using the
 * application context.
 */
package com.solrolor.lib;

import com.com.wechat.special.lib.OrderStatus;

/** The local purchase record and the payment mode. */
public class PayManager {

    private static final String PAY_DATA_KEY = "paydata";

    public static PayData getPayData() {
        return (PayData) AppDataCache.readObject(AppContext.getContext(), PAY_DATA_KEY, PayData.class);
    }

    public static void resetPayCache() {
        // Clears the record by saving null under the same key that getPayData reads.
        AppDataCache.saveObject(AppContext.getContext(), null, PAY_DATA_KEY);
    }

    public static void setPaymentMode(int mode) {
        // Forwards the mode to PaymentMode with the application context.
        PaymentMode.setMode(AppContext.getContext(), mode);
    }

    /** A trial runs only on what the server granted: the cached order must still have time. */
    public static boolean startTrial() {
        return new OrderStatus(AppContext.getContext()).hasAccess();
    }
}
