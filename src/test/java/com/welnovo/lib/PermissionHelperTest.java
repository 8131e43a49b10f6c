/*
 * Drives PermissionHelper by hand: a camera permission request is made with a callback, and the
 * system's reply is then fed straight into onRequestPermissionsResult.
 */
package com.welnovo.lib;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    /** A cancelled request answers with no grant results: that is no grant. */
    @Test
    public void cancelledRequestIsDenied() {
        // A plain Activity is enough to host the helper here.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder answer = new StringBuilder();
        PermissionHelper helper = new PermissionHelper(activity);
        // The StringBuilder records which callback ran, so a second call would show up as an extra
        // word.
        helper.requestPermissions(null, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(String... permissions) {
                answer.append("granted");
            }

            @Override
            public void onDenied(String... permissions) {
                answer.append("denied");
            }
        }, Manifest.permission.CAMERA);
        // The reply comes with code 1000 and empty arrays, and the helper is expected to take it
        // as its own request and call onDenied.
        helper.onRequestPermissionsResult(1000, new String[0], new int[0]);

        assertEquals("denied", answer.toString());
    }
}
