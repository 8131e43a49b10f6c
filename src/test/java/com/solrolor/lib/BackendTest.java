/*
 * Runs the app's data threads on the test thread against BackendStub, which acts as the HTTP
 * proxy. The tests check what lands in AppDataCache and what OrderStatus and DeviceStatus conclude
 * from it. setUp resets the stub, gives both DeviceInfo classes the device ids, and zeroes
 * DataFetchThread's static last-fetch times. Threads are called with run rather than start, so
 * each result is cached by the time run returns.
 */
package com.solrolor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.com.wechat.special.lib.OrderStatus;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.bean.UserFeedbackResponse;
import com.solrolor.server.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.AuthTask;
import unnamed.DeviceStatus;
import unnamed.OrderSubmitter;
import unnamed.SplashTimer;

/** The app's fetch, login, feedback and licence state against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Both calls act on BackendStub's shared state, so every test starts against a fresh
        // server.
        BackendStub.useAsProxy();
        BackendStub.reset();
        context = RuntimeEnvironment.getApplication();
        // DeviceInfo.init stops at a hidden string (its id alphabet), and the channel's meta-data
        // name is hidden: the test device gives the values init would read.
        DeviceInfo.packageName = context.getPackageName();
        // The chained assignments give the lib DeviceInfo and the unnamed one the same value.
        DeviceInfo.uniqueId = unnamed.DeviceInfo.uuid = "device-1";
        DeviceInfo.metaValue = unnamed.DeviceInfo.channel = "1";
        // These times are static, so without zeroing, values from an earlier test in the same JVM
        // would carry into the next one.
        for (String f : new String[]{"lastLoginFetchTime", "lastChannelFetchTime", "lastShareFetchTime"}) {
            // setAccessible is needed because these fields are not public, and the test depends on
            // these exact field names.
            Field field = DataFetchThread.class.getDeclaredField(f);
            field.setAccessible(true);
            field.setLong(null, 0);   // a fresh app start
        }
    }

    private LoginResponse login(String phone) {
        // Runs with a null handler on the test thread; the account is then read back from the
        // cache rather than from the task.
        new AuthTask(context, null, false, phone, "1234").run();
        return AppDataCache.getAccount(context);
    }

    private void fetchOrder() {
        DataFetchThread fetch = new DataFetchThread(context, null, true);
        // Stopping before run makes the thread do a single round and then return.
        fetch.requestStop();   // one answer is enough
        fetch.run();
    }

    @Test
    public void splashFetchCachesAnUnpaidOrderAndTheChannelInfo() {
        // run on the test thread, so the order, channel and splash caches are filled by the time
        // it returns.
        new SplashTimer(context, null, true).run();
        OrderInfoResponse order = AppDataCache.getOrderInfo(context);
        assertNotNull(order);
        assertEquals("1 month", order.getPayinfo().get(0).getName());
        assertFalse(new OrderStatus(context).hasAccess());
        assertNotNull(AppDataCache.getChannelInfo(context));
        assertEquals(1, AppDataCache.getSplashAd(context).getIsad());
    }

    @Test
    public void loginCachesTheAccountAndItsOrder() {
        // phone, code and device ids travel over TLS alone: plain HTTP goes to a closed port
        System.setProperty("http.proxyPort", "9");
        LoginResponse account = login("13800000001");
        assertTrue(account.isAlive());
        // The uid is the phone number with a u in front, as the stub answers.
        assertEquals("u13800000001", account.getUid());
        assertEquals("13800000001", account.getUsername());
        assertNotNull(AppDataCache.getOrderInfo(context));
    }

    @Test
    public void feedbackReachesTheServerInBase64() {
        UserFeedbackResponse r = ApiClient.userFeedback("me@example", "too dark!");
        assertEquals(0, r.getStatus());
        // The same text, encoded the same way, must appear in the raw request body, which shows
        // the feedback went out as Base64 and not as plain text.
        String sent = Base64.encodeToString("too dark!".getBytes(), Base64.NO_WRAP);
        assertTrue(BackendStub.lastBody("UserFeedback").contains(sent));
    }

    @Test
    public void noCachedOrderOrTheDefaultOneGivesNoAccess() {
        // Saving null under orderResult clears the cached order before the first check.
        AppDataCache.saveObject(context, null, "orderResult");
        assertFalse(new DeviceStatus(context).isActive());
        SplashTimer timer = new SplashTimer(context, null, true);
        // prepare caches the default order. That order exists yet still gives no access, and
        // startTrial refuses as well.
        timer.prepare();
        assertNotNull(AppDataCache.getOrderInfo(context));
        assertFalse(new DeviceStatus(context).isActive());
        assertFalse(PayManager.startTrial());
    }

    @Test
    public void onlyAPaidOrderGivesAccess() {
        LoginResponse account = login("13800000002");
        // Before payment the fetched order gives no access. After markPaid, a second fetch gives
        // access with an expiry time in the future.
        fetchOrder();
        assertFalse(new OrderStatus(context).hasAccess());
        BackendStub.markPaid(account.getUid());
        fetchOrder();
        assertTrue(new OrderStatus(context).hasAccess());
        assertTrue(new DeviceStatus(context).getExpireTime() > System.currentTimeMillis());
    }

    @Test
    public void anExpiredLoginClearsTheSession() {
        LoginResponse account = login("13800000003");
        BackendStub.markPaid(account.getUid());
        // Logging out on the server ends the session. The next fetch then marks the cached account
        // not alive and takes access away, even though the account had paid.
        BeautyApi.userLogout(account.getUid(), account.getToken());
        fetchOrder();
        assertFalse(AppDataCache.getAccount(context).isAlive());
        assertFalse(new OrderStatus(context).hasAccess());
    }

    @Test
    public void paymentIsConfirmedOnlyWhenTheServerSaysPaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        OrderSubmitter.OrderCallback callback = new OrderSubmitter.OrderCallback() {
            public void onSuccess() { results.add("paid"); }
            public void onFailure() { results.add("unpaid"); }
        };
        LoginResponse account = login("13800000004");
        // order-1 is never marked paid, so it reports unpaid; order-2 is marked paid first, so it
        // reports paid. Both runnables run directly, one after the other.
        OrderSubmitter.submit(activity, account.getUid(), account.getToken(), "order-1", callback).run();
        BackendStub.markPaid("order-2");
        OrderSubmitter.submitOrder(activity, account.getUid(), account.getToken(), "order-2", callback).run();
        assertEquals("[unpaid, paid]", results.toString());

        Handler handler = new Handler(Looper.getMainLooper(), msg -> results.add("msg" + msg.what));
        // The query thread posts its messages to the main looper, so the looper is idled before
        // the test checks that 0 and then 1 arrived.
        new OrderQueryThread(activity, handler, -1).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[unpaid, paid, msg0, msg1]", results.toString());
    }
}
