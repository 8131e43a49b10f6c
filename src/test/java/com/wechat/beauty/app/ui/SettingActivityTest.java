/*
 * Opens SettingActivity under Robolectric and clicks its rows. It checks which activity each row
 * starts, which dialogs appear, and how the real-enter switch changes the running flag in
 * SharedPreferencesUtils. The static DeviceInfo model and brand are filled before every test, and
 * AppConfig.flagE is set back to true after every test because one test turns it off. Account and
 * order data go through AppDataCache on the application, and the screen is opened again when they
 * change so it reads them anew.
 */
package com.wechat.beauty.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.beauty.common.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.jalsavel.lib.R;
import com.solrolor.lib.AppDataCache;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.selectapp.SelectAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfig;
import unnamed.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void deviceKnown() {
        // The launcher's DeviceInfo.init fills these.
        DeviceInfo.model = "Pixel";
        DeviceInfo.brand = "Google";
    }

    @After
    public void accountMode() {
        // The flag is static, so without this reset the device-licence mode set by
        // vipTimeShowsOnlyForAPlanWithAnEndDate would carry into the tests after it.
        AppConfig.flagE = true;
    }

    /**
     * Each call builds and resumes a fresh screen, so it reads the account and order cached at
     * that moment.
     */
    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Takes the next intent recorded for that activity. If nothing was started,
     * getNextStartedActivity gives null and this throws a NullPointerException.
     */
    private static String next(ShadowActivity shadow) {
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreens() {
        SettingActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.about).performClick();
        assertEquals(AboutActivity.class.getName(), next(shadow));
        activity.findViewById(R.id.help).performClick();
        assertEquals(WebViewActivity.class.getName(), next(shadow));
        activity.findViewById(R.id.course).performClick();
        // The course row opens a dialog rather than a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.customer_service).performClick();
        assertEquals(CustomerServiceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Of the rows clicked here, only the app list is also checked to finish the settings
        // screen after it starts SelectAppActivity.
        activity.findViewById(R.id.applist).performClick();
        assertEquals(SelectAppActivity.class.getName(), next(shadow));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void renewingNeedsALoginFirst() {
        SettingActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        // With no saved account, renew goes to LoginActivity. Once saveAccount stores a uid and
        // token, vip_delay on the same open screen goes to VipRechargeActivity, so the account is
        // read at click time.
        activity.findViewById(R.id.renew).performClick();
        assertEquals(LoginActivity.class.getName(), next(shadow));

        LoginResponse login = new LoginResponse();
        login.setUid("u1");
        login.setToken("t1");
        AppDataCache.saveAccount(app, login);
        activity.findViewById(R.id.vip_delay).performClick();
        assertEquals(VipRechargeActivity.class.getName(), next(shadow));
    }

    @Test
    public void realEnterSwitchTurnsOnOnlyAfterConfirming() {
        SettingActivity activity = open();
        View onOff = activity.findViewById(R.id.ivRealEnterSwitch);
        // Cancelling the confirm dialog leaves the flag off and btnOk turns it on. A click while
        // it is running turns it off with no dialog.
        onOff.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertFalse(SharedPreferencesUtils.IsRunning(app));

        onOff.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(SharedPreferencesUtils.IsRunning(app));

        onOff.performClick();
        assertFalse(SharedPreferencesUtils.IsRunning(app));
    }

    @Test
    public void repairAsksThenOpensTheAppsSystemPage() {
        SettingActivity activity = open();
        activity.findViewById(R.id.tvFix).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is run after the positive button so that any start the click posted has
        // happened before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The own package's name is a hidden string.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        assertEquals("package:", page.getDataString());
    }

    @Test
    public void vipTimeShowsOnlyForAPlanWithAnEndDate() {
        AppConfig.flagE = false;   // the device-licence mode: no account header
        SettingActivity activity = open();
        // With no cached order, both the VIP time and the account name stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.set_vip_time).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_account_name).getVisibility());

        // pricetype 2 with mfday 86400 is a plan with an end date. The screen is opened anew after
        // saving it because the first one had already drawn its rows.
        OrderInfoResponse order = new Gson().fromJson("{\"status\":0,\"pricetype\":2,\"mfday\":86400}", OrderInfoResponse.class);
        AppDataCache.saveOrderInfo(app, order);
        activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.set_vip_time_title).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.set_vip_time).getVisibility());
    }
}
