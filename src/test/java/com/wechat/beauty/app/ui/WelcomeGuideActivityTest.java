/*
 * Steps through WelcomeGuideActivity: a ViewPager of three pages above a row of dot views, where
 * the enabled dot marks the current page. A click on a dot moves the pager to that page and the
 * enabled state moves with it. The agreement link opens AgreementActivity, and the login button
 * opens MainActivity and closes the guide.
 */
package com.wechat.beauty.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.jalsavel.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeGuideActivityTest {

    @Test
    public void threePagesWithDotsThenAgreementAndHome() {
        WelcomeGuideActivity activity = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_guide);
        LinearLayout dots = activity.findViewById(R.id.ll);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager starts on page 0, so dot 0 is enabled and dot 1 is not.
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());

        // A tap on the last dot shows the last page and moves the dot there.
        dots.getChildAt(2).performClick();
        // idle lets any posted page-change work finish before the pager and dots are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(dots.getChildAt(2).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());

        // Both starts are read from one shadow, one intent per click, in click order.
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.user_agreement).performClick();
        assertEquals(AgreementActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
