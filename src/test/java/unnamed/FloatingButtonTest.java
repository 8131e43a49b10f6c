/*
 * Runs the floating-button entry and DemoActivity until they throw, then checks through the stack
 * trace where each one stopped. stoppedIn searches the exception's frames for one matching class
 * and method name; "<init>" is how the JVM names a constructor in a trace. A test passes only when
 * the expected exception type comes from that frame, and fails outright if nothing is thrown.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.wechat.beauty.app.ui.DemoActivity;
import com.wechat.beauty.app.view.FloatingImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The floating button and the panel behind it, as far as the hidden strings let them run.
 * ensurePermission's overlay check reads a hidden Settings method name, fails over to "granted",
 * and builds the FloatingImageView; that one asks for a system service by a hidden name, gets
 * none, and stops before the button (and so its tap to DemoActivity) exists. DemoActivity, opened
 * directly, stops in BeautyPanel's constructor at Color.parseColor of a hidden colour.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingButtonTest {

    /**
     * Any frame counts, not just the top one, so a throw deeper in a call made from that method
     * still matches.
     */
    private static boolean stoppedIn(Throwable e, Class<?> c, String method) {
        for (StackTraceElement el : e.getStackTrace()) {
            if (el.getClassName().equals(c.getName()) && el.getMethodName().equals(method)) return true;
        }
        return false;
    }

    @Test
    public void grantedOverlayBuildsTheFloatingButtonUpToItsHiddenServiceName() {
        Context ctx = RuntimeEnvironment.getApplication();
        try {
            PermissionDialogManager.getInstance().ensurePermission(ctx);
            fail("the overlay window manager is looked up by a hidden name");
        } catch (NullPointerException e) {
            // The whole trace is the failure message, so a stop anywhere else shows exactly where
            // it happened.
            assertTrue(Arrays.toString(e.getStackTrace()), stoppedIn(e, FloatingImageView.class, "createButton"));
        }
    }

    @Test
    public void demoActivityStopsAtThePanelsHiddenColour() {
        try {
            Robolectric.buildActivity(DemoActivity.class).setup();
            fail("the panel's colour is a hidden string");
        } catch (RuntimeException e) {
            assertTrue(Arrays.toString(e.getStackTrace()), stoppedIn(e, BeautyPanel.class, "<init>"));
        }
    }
}
