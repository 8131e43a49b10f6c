/*
 * Tests the about screen for a logged-in user; logIn stores an account with a uid and token
 * through LoginInfoStore and sets the channel before each test. Logging out, or logging off after
 * confirming the dialog, makes the stored login no longer alive and sets result code 10007.
 * Cancelling the dialog keeps the login. Only the fifth tap on the logo shows a toast.
 */
package com.wechat.beauty.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.jalsavel.lib.R;
import com.solrolor.lib.bean.LoginResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.LoginInfoStore;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // The launcher's DeviceInfo.init fills the channel; its meta-data name is hidden.
        unnamed.DeviceInfo.channel = "1";
        LoginResponse login = new LoginResponse();
        login.setUid("u1");
        login.setToken("t1");
        LoginInfoStore.saveAccount(context, login);
    }

    @Test
    public void logoutClearsTheStoredLoginAndAnswers10007() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View logout = activity.findViewById(R.id.btnExitLogin);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        assertFalse(LoginInfoStore.loadLogin(context).isAlive());
        // 10007 is the result the screen hands back to its caller once the stored login is
        // cleared.
        assertEquals(10007, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoffAsksFirstThenClearsTheLogin() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.btnLogoff).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancel).performClick();
        // Cancel leaves the stored login untouched, so it is still alive.
        assertTrue(LoginInfoStore.loadLogin(context).isAlive());

        activity.findViewById(R.id.btnLogoff).performClick();
        // The latest dialog is looked up again after the second press, so the Ok tap goes to the
        // dialog that press opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertFalse(LoginInfoStore.loadLogin(context).isAlive());
        assertEquals(10007, shadowOf(activity).getResultCode());
    }

    @Test
    public void fiveTapsOnTheLogoShowTheIdentifierSdkStatus() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View logo = activity.findViewById(R.id.iv_logo);
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        // Four taps produce no toast at all, so the count has to reach five before anything shows.
        assertNull(ShadowToast.getLatestToast());
        logo.performClick();
        // The expected text is built from the same field the screen shows, so the check does not
        // depend on that field's value.
        assertEquals(String.valueOf(com.bun.lib.e.type), ShadowToast.getTextOfLatestToast());
    }
}
