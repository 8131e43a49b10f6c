// Stand-in for the Alipay SDK's PayTask (not served by a registry; billing is not rebuilt).
// Every payment answers unpaid (resultStatus 6001: the user cancelled); only a test's own call
// to answerPaid(true) makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean paid;

    public PayTask(Activity activity) {
    }

    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /**
     * Ignores its arguments and returns at once, whereas Alipay's payV2 blocks while the payment
     * runs.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
