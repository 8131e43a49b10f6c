/*
 * Opens the agreement screen, checks through Robolectric's shadow what its WebView last loaded,
 * and checks that the screen's own back view finishes it.
 */
package com.wechat.beauty.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jalsavel.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    @Test
    public void loadsTheAgreementAndItsOwnBackButtonCloses() {
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // The agreement's URL is a hidden string.
        assertEquals("", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());

        // The click on R.id.back finishes the screen; the system back key is not involved.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
