/*
 * Sends feedback from FeedbackActivity to BackendStub and checks the request body, the result
 * dialog and the 30-second wait before another send. The second test destroys the activity and
 * only then posts message 1 to its handler, checking that a late result shows no dialog.
 */
package com.wechat.beauty.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsavel.lib.R;
import com.solrolor.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import unnamed.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void sendsTheFeedbackToTheServerThenWaitsThirtySeconds() throws Exception {
        BackendStub.useAsProxy();
        // BackendStub is reset before the send, so the body read by lastBody below comes from this
        // request.
        BackendStub.reset();
        // The launcher's DeviceInfo.init fills these; the channel's meta-data name is hidden.
        DeviceInfo.packageName = RuntimeEnvironment.getApplication().getPackageName();
        DeviceInfo.uuid = "device-1";
        DeviceInfo.channel = "1";
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.help_feedback)).setText("too dark!");
        ((EditText) activity.findViewById(R.id.feedback_contact)).setText("qq 12345");
        // "too dark!" is nine characters and the contact "qq 12345" is eight, so the 9 shows the
        // counter tracks the feedback text only.
        assertEquals("9", ((TextView) activity.findViewById(R.id.text_length)).getText().toString());

        activity.findViewById(R.id.submit_feedback).performClick();
        // Up to 200 rounds of 50 ms, about ten seconds, wait for the server's answer to raise an
        // alert dialog on the main thread.
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        String body = BackendStub.lastBody("UserFeedback");
        // The feedback travels Base64-encoded from its UTF-8 bytes, so the body is searched for
        // that encoding.
        assertTrue(body.contains(Base64.getEncoder().encodeToString("too dark!".getBytes(StandardCharsets.UTF_8))));
        // The submit button is enabled again once the answer has come back.
        assertTrue(activity.findViewById(R.id.submit_feedback).isEnabled());

        // A second send within 30 s only says how many seconds are left.
        ShadowAlertDialog.reset();
        activity.findViewById(R.id.submit_feedback).performClick();
        AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog();
        // The wait dialog's message is only the number of seconds left, between 1 and 30.
        int seconds = Integer.parseInt(shadowOf(wait).getMessage().toString());
        assertTrue(seconds > 0 && seconds <= 30);
    }

    @Test
    public void aResultArrivingAfterTheUserLeftShowsNoDialog() {
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity activity = controller.get();
        // The activity goes through pause, stop and destroy before the message is posted, so the
        // handler runs after the screen is gone.
        controller.pause().stop().destroy();
        activity.handler.sendEmptyMessage(1);   // the request failed after the user left
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
