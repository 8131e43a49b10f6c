/*
 * Starts SplashActivity as the launcher entry and follows it through the consent dialog to the
 * next screen, with backend calls routed to BackendStub before every test. launch first checks
 * that the package's launch intent really names SplashActivity, then builds the activity with that
 * intent. The config fetch may finish off the main thread, so nextScreen polls: it sleeps in real
 * time and advances the main looper in turns until an activity start is recorded.
 */
package com.wechat.beauty.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.beauty.common.SharedPreferencesUtils;
import com.jalsavel.lib.R;
import com.solrolor.lib.DoubleOpenActivity;
import com.solrolor.server.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.FieldPrefixDecoderB;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void backend() throws Exception {
        // Runs before every launch so the splash's backend calls reach BackendStub.
        BackendStub.useAsProxy();
    }

    private SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** Runs the main looper and the config fetch until a screen is started or 10 s have passed. */
    private Intent nextScreen() throws InterruptedException {
        // 100 rounds of a 100 ms sleep plus 100 ms of looper time make up the 10 s limit. A null
        // return leaves callers failing on getComponent.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    @Test
    public void launcherAsksForConsentThenReachesHome() throws Exception {
        // DeviceInfo.init stops at a hidden string (the alphabet of its fallback id) on a device with
        // no saved id: start from the id that it saves, under its hidden key "".
        SharedPreferencesUtils.setParam(app, "", "device-1");
        SplashActivity splash = launch();
        // Before consent the dialog is up and nothing has started. peekNextStartedActivity checks
        // this without removing any record.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertNull(shadowOf(app).peekNextStartedActivity());

        // btnOk stores the consent and lets the splash go on to MainActivity and finish itself.
        consent.findViewById(R.id.btnOk).performClick();

        assertTrue(SharedPreferencesUtils.IsReadYinsi(app));
        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingConsentQuitsWithoutStarting() throws Exception {
        SplashActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(SharedPreferencesUtils.IsReadYinsi(app));
        // Five seconds of looper time give any delayed start a chance to run, so the null check
        // covers more than the moment of refusal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void runningWithTheChosenAppGoesStraightToItsHome() throws Exception {
        // With consent given, the running flag on and the chosen package saved through
        // FieldPrefixDecoderB, the splash skips home and opens DoubleOpenActivity.
        SharedPreferencesUtils.setParam(app, "", "device-1");   // the saved id, as above
        SharedPreferencesUtils.StartReadYinsi(app);
        SharedPreferencesUtils.SetRunning(app, true);
        FieldPrefixDecoderB.save(app, DoubleOpenActivity.ownPackage);
        SplashActivity splash = launch();

        assertEquals(DoubleOpenActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
