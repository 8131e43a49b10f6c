/*
 * Opens VipRechargeActivity over an order cached with AppDataCache and walks one purchase through
 * each pay method. open builds four plans whose name and memo follow their index and sets the
 * paytype: 2 shows only WeChat and 1 shows only Alipay. confirm taps the pay button, then polls
 * the main looper for up to five seconds until the wait dialog closes. Each test then expects a
 * toast, the screen still open and DeviceStatus reporting no active licence.
 */
package com.wechat.beauty.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalsavel.lib.R;
import com.solrolor.lib.AppDataCache;
import com.solrolor.lib.bean.OrderInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceStatus;

@RunWith(RobolectricTestRunner.class)
public class VipRechargeActivityTest {

    /** Opens the screen over a cached order with four plans and the given pay methods. */
    private VipRechargeActivity open(int payType) {
        // For i = 3 the plan is named "plan 3" with memo "memo 3". Only the names are checked on
        // screen.
        List<OrderInfoResponse.PayinfoBean> plans = new ArrayList<OrderInfoResponse.PayinfoBean>();
        for (int i = 1; i <= 4; i++) {
            plans.add(new OrderInfoResponse.PayinfoBean("plan " + i, i, i + "0", i, 1, "memo " + i));
        }
        OrderInfoResponse order = new OrderInfoResponse();
        order.setPaytype(payType);
        order.setPayinfo(plans);
        AppDataCache.saveOrderInfo(RuntimeEnvironment.getApplication(), order);
        return Robolectric.buildActivity(VipRechargeActivity.class).setup().get();
    }

    /** Confirms the first plan and waits for the pay flow's answer; returns the wait dialog. */
    private Dialog confirm(VipRechargeActivity activity) throws InterruptedException {
        activity.findViewById(R.id.confirmation_payment).performClick();
        // idle runs what the click posted, so the wait dialog exists before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading != null);
        // The loop stops as soon as the dialog closes, or after 250 rounds of 20 ms (5 s). The
        // dialog is returned either way so the caller can assert that it closed.
        for (int i = 0; i < 250 && loading.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return loading;
    }

    @Test
    public void weChatPurchaseFailsWithoutAPaidOrder() throws Exception {
        VipRechargeActivity activity = open(2);
        // Three of the four plans show, and the pay methods are still set up: WeChat only.
        assertEquals("plan 3", ((TextView) activity.findViewById(R.id.rewardThree1)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.zfb_ly).getVisibility());

        // The pay server's order address is a hidden string, so no order is issued and WeChat is not asked.
        Dialog loading = confirm(activity);
        assertFalse(loading.isShowing());
        assertTrue(ShadowToast.getLatestToast() != null);
        assertFalse(activity.isFinishing());
        // A fresh DeviceStatus reads the stored licence state, which a failed purchase must leave
        // inactive.
        assertFalse(new DeviceStatus(activity).isActive());
    }

    @Test
    public void alipayPurchaseStaysUnpaid() throws Exception {
        VipRechargeActivity activity = open(1);
        // paytype 1 hides the WeChat row, the reverse of paytype 2.
        assertEquals(View.GONE, activity.findViewById(R.id.wx_ly).getVisibility());

        // The same hidden order address stops Alipay before its pay task (a stand-in that answers unpaid).
        Dialog loading = confirm(activity);
        assertFalse(loading.isShowing());
        assertTrue(ShadowToast.getLatestToast() != null);
        assertFalse(activity.isFinishing());
        assertFalse(new DeviceStatus(activity).isActive());
    }
}
