/*
 * Delivers WeChat pay responses to WXPayEntryActivity and checks that each one reaches the
 * PaymentCallback registered for an order in PayOrderManager. answer builds a PayResp with the
 * given errCode and sends it through the SDK's MMessageActV2, then builds the entry activity from
 * the intent that send started. The entry therefore receives the extras exactly as the SDK packed
 * them. The results list records each callback in order, so the tests can check both which outcome
 * fired and how many times.
 */
package com.telveren.solrolor.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.PayOrderManager;
import unnamed.PaymentCallback;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * JUnit creates a new test instance for each test, so every test starts with an empty list.
     */
    private final List<String> results = new ArrayList<String>();

    private final PaymentCallback callback = new PaymentCallback() {
        @Override
        public void onSuccess(String orderId) {
            results.add("paid " + orderId);
        }

        @Override
        public void onFailure() {
            results.add("failed");
        }
    };

    /** Sends WeChat's pay answer to the app the way WeChat does, and runs the entry it reaches. */
    private WXPayEntryActivity answer(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "pay";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        // The intent MMessageActV2 started is taken from the shadow application and used to launch
        // the entry, so nothing is hand-built on the receiving side.
        Intent sent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, sent).setup().get();
    }

    @Test
    public void weChatsAnswerReachesTheOrderThatThePayFlowRegistered() {
        // PayHelper registers the order under PayOrderManager once the server issued it; WeChat
        // answers through the entry, which reports to PayResultDispatcher: the same one.
        PayOrderManager.getInstance().withOrder("order-1").setCallback(callback);
        // errCode -2 counts as a failure, and the entry finishes after reporting it.
        WXPayEntryActivity cancelled = answer(-2);
        assertTrue(cancelled.isFinishing());

        PayOrderManager.getInstance().withOrder("order-2").setCallback(callback);
        answer(-1);
        PayOrderManager.getInstance().withOrder("order-3").setCallback(callback);
        // 0 is the success code, so the callback receives the order id and records "paid order-3".
        answer(0);
        // Each answer is reported once: a later one finds no order left.
        answer(0);

        List<String> expected = new ArrayList<String>();
        expected.add("failed");
        expected.add("failed");
        expected.add("paid order-3");
        // Trace: -2 gives failed, -1 gives failed, 0 gives paid order-3, and the fourth answer
        // adds nothing, which leaves exactly three entries.
        assertEquals(expected, results);
    }

    @Test
    public void anyOtherErrorOfWeChatsAlsoEndsTheOrderUnpaid() {
        // -3 (sending failed), -4 (denied) and -5 (unsupported) are failures too: the payer must hear of them.
        PayOrderManager.getInstance().withOrder("order-4").setCallback(callback);
        // A single "failed" entry shows that -3 takes the same path as -1 and -2.
        assertTrue(answer(-3).isFinishing());
        List<String> expected = new ArrayList<String>();
        expected.add("failed");
        assertEquals(expected, results);
    }
}
