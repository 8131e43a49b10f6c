/*
 * Walks the code-login screen against BackendStub. Tapping get-code before the agreement is ticked
 * only shows the message, and a number that fails the phone check sends nothing. A number that
 * passes sends GetVerificationCode; the server's refusal then shows the message and re-enables the
 * button. Logging in without a code sends no login request.
 */
package com.wechat.beauty.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalsavel.lib.R;
import com.solrolor.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void codeLoginRunsUpToTheHiddenPhonePattern() throws Exception {
        BackendStub.reset();
        BackendStub.useAsProxy();
        // DeviceInfo.init reads the channel from meta-data under a hidden key: set it as init would.
        com.solrolor.lib.DeviceInfo.metaValue = "1";
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.login_name_text);
        TextView getCode = activity.findViewById(R.id.login_getcode);
        TextView message = activity.findViewById(R.id.login_message);

        // Nothing is asked of the server before the agreement is ticked.
        name.setText("13800000000");
        getCode.performClick();
        assertEquals(View.VISIBLE, message.getVisibility());
        // Ticking btnSelectXieyi accepts the agreement, so the following taps reach the phone
        // check.
        activity.findViewById(R.id.btnSelectXieyi).performClick();

        // The phone pattern is a hidden string (it decodes to ""), so a real number stops here.
        message.setVisibility(View.INVISIBLE);
        getCode.performClick();
        assertEquals(View.VISIBLE, message.getVisibility());
        assertNull(BackendStub.lastBody("GetVerificationCode"));

        // Only the empty number passes that pattern: the request goes out and the server refuses it.
        name.setText("");
        message.setVisibility(View.INVISIBLE);
        getCode.performClick();
        // Up to 250 rounds of 20 ms, about five seconds, let the request finish and its refusal
        // reach the main thread.
        for (int i = 0; i < 250 && message.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, message.getVisibility());
        assertTrue(BackendStub.lastBody("GetVerificationCode") != null);
        // After the refused request the get-code button is usable again.
        assertTrue(getCode.isEnabled());

        // With no code sent, the login itself is refused on the screen.
        activity.findViewById(R.id.login_btn).performClick();
        // No login body means the screen refused before sending anything, and it stays open.
        assertNull(BackendStub.lastBody("login"));
        assertFalse(activity.isFinishing());
    }
}
