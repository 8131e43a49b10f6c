/*
 * Drives MainActivity under Robolectric. Each test caches an order, builds the screen and clears
 * the first-run guide. It then calls onClickEx for one control and checks three things: which
 * activity starts next, which dialog or popup shows, and the running flag kept by
 * SharedPreferencesUtils. Two pieces of state carry over between tests: the application's
 * preferences and the static ClickThrottle.lastClickTime, so setup resets both before every test.
 * The main looper is advanced around each tap so that the double-tap guard and any posted work
 * settle.
 */
package com.wechat.beauty.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.beauty.common.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.jalsavel.lib.R;
import com.solrolor.camera.CameraActivity;
import com.solrolor.lib.AppDataCache;
import com.solrolor.lib.bean.OrderInfoResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A tap on the start, camera, VIP, info or switch control runs DeviceInfo.initWithPhone first,
 * which stops at hidden strings (its id alphabet; its preference key "" also holds this screen's
 * Boolean guide flag). These tests go on from onClickEx, the step after it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The one Application of the test run: preferences, the cached order and the record of started
     * activities all live on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void consentGiven() {
        // Marks the privacy consent as read so home does not open its consent dialog.
        // homeAsksForConsentWhenNotGivenAndQuitsOnRefuse clears it again to reach that path.
        SharedPreferencesUtils.StartReadYinsi(app);
        // The click time is static, so without this reset the first tap of a test could count as
        // following the previous test's last tap.
        unnamed.ClickThrottle.lastClickTime = -1;
    }

    /**
     * The order is parsed by Gson and cached before the activity is built, so the screen finds it
     * during setup(), which runs create, start and resume.
     */
    private MainActivity home(String orderJson) {
        AppDataCache.saveOrderInfo(app, new Gson().fromJson(orderJson, OrderInfoResponse.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this dismissal the guide would stay the latest dialog, and later getLatestDialog
        // calls could return it instead of the dialog a tap opens.
        ShadowDialog.getLatestDialog().dismiss();   // the first-run guide
        return main;
    }

    private void tap(MainActivity main, int id) {
        // Four seconds of looper time keep consecutive taps apart for the guard and run any
        // delayed posts. The idle() after the click then runs what the click itself posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));   // past the double-tap guard
        main.onClickEx(main.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only starts since
     * the previous call; null means nothing was started.
     */
    private String nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void statusLineShowsOnlyForKnownPlanTypes() {
        MainActivity none = home("{\"status\":0,\"isFree\":2,\"pricetype\":0}");
        assertEquals(View.VISIBLE, none.findViewById(R.id.time).getVisibility());

        // pricetype 0 shows the status line and an unrecognised pricetype such as 9 hides it.
        MainActivity unknown = home("{\"status\":0,\"isFree\":2,\"pricetype\":9}");
        assertEquals(View.GONE, unknown.findViewById(R.id.time).getVisibility());

        // A running plan-5 licence needs no status line.
        MainActivity active = home("{\"status\":0,\"isFree\":2,\"pricetype\":5,\"mfday\":86400}");
        assertEquals(View.GONE, active.findViewById(R.id.time).getVisibility());
    }

    @Test
    public void startWithoutAccessAsksForLoginAndNeverRuns() {
        // pricetype 1 with mfday -1 gives no usable access. The start tile then sends the user to
        // LoginActivity, leaves the running flag off and keeps home open.
        MainActivity main = home("{\"status\":0,\"isFree\":2,\"pricetype\":1,\"mfday\":-1}");
        tap(main, R.id.ic_qidong);

        assertEquals(LoginActivity.class.getName(), nextScreen());
        assertFalse(SharedPreferencesUtils.IsRunning(app));
        assertFalse(main.isFinishing());
    }

    @Test
    public void tilesOpenTheirScreensAndDialogs() {
        // Each tap's intent is consumed by nextScreen, so every assertion sees only the tile just
        // tapped.
        MainActivity main = home("{\"status\":0,\"isFree\":2,\"pricetype\":0}");
        tap(main, R.id.ic_cam);
        assertEquals(CameraActivity.class.getName(), nextScreen());
        tap(main, R.id.ic_vip);
        assertEquals(VipRechargeActivity.class.getName(), nextScreen());
        tap(main, R.id.ic_set);
        assertEquals(SettingActivity.class.getName(), nextScreen());

        tap(main, R.id.ic_explain);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.iv_close).performClick();
        assertFalse(guide.isShowing());

        // The info button opens a PopupWindow rather than an activity, so the check reads the
        // application's latest popup.
        tap(main, R.id.btnRealEnterInfo);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void homeAsksForConsentWhenNotGivenAndQuitsOnRefuse() {
        // clearAllParam undoes the consent set in setup, so the new home shows the consent dialog
        // itself. btnCancel then finishes the activity and leaves consent unread.
        SharedPreferencesUtils.clearAllParam(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(main.isFinishing());
        assertFalse(SharedPreferencesUtils.IsReadYinsi(app));
    }

    @Test
    public void realEnterSwitchRunsOnlyAfterTheMemoDialogsOk() {
        MainActivity main = home("{\"status\":0,\"isFree\":2,\"pricetype\":0}");
        ImageView toggle = main.findViewById(R.id.btnRealEnterSwitch);

        // The first tap's memo dialog is cancelled, so the flag stays off. Only btnOk turns it on,
        // closes the memo and switches the image to ic_kg_1. A third tap turns it off with no
        // dialog and restores ic_kg.
        tap(main, R.id.btnRealEnterSwitch);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertFalse(SharedPreferencesUtils.IsRunning(app));

        tap(main, R.id.btnRealEnterSwitch);
        Dialog memo = ShadowDialog.getLatestDialog();
        memo.findViewById(R.id.btnOk).performClick();
        assertTrue(SharedPreferencesUtils.IsRunning(app));
        assertFalse(memo.isShowing());
        assertEquals(R.mipmap.ic_kg_1, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        tap(main, R.id.btnRealEnterSwitch);
        assertFalse(SharedPreferencesUtils.IsRunning(app));
        assertEquals(R.mipmap.ic_kg, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }
}
