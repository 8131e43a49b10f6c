/*
 * Checks that the customer-service screen shows the contact string stored through AppDataCache,
 * and that its button puts that same string on the system clipboard.
 */
package com.solrolor.lib;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.jalsavel.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {

    @Test
    public void showsAndCopiesTheContactTheServerSent() {
        Context context = RuntimeEnvironment.getApplication();
        // The value is stored before the activity is built and set up, so the text checked below
        // is whatever the screen read from the cache during setup.
        AppDataCache.saveKfInfo(context, "kf-10086");
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();

        assertEquals("kf-10086", ((TextView) activity.findViewById(R.id.tvKfInfo)).getText().toString());
        activity.findViewById(R.id.btnEnterKefu).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getItemAt(0) reads the first item of the primary clip; using the same literal in both
        // assertions ties what is shown and what is copied to the one stored value.
        assertEquals("kf-10086", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
