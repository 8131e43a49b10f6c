/*
 * Builds WebViewActivity with a URL in its intent extras, then checks three things: the WebView
 * loads that URL, the title reads as expected, and a click on the back icon finishes the screen.
 */
package com.wechat.beauty.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalsavel.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void opensTheUrlFromItsExtrasUnderTheSharedTitle() {
        // The URL extra's key is a hidden string, so callers and screen meet under "".
        Intent intent = new Intent().putExtra("", "https://example.org/agreement.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        // getLastLoadedUrl is Robolectric's record of the loadUrl call; no page is fetched.
        assertEquals("https://example.org/agreement.html", shadowOf(webView).getLastLoadedUrl());
        TextView title = activity.findViewById(R.id.title_text);
        assertEquals("", title.getText().toString());

        activity.findViewById(R.id.ic_back).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
