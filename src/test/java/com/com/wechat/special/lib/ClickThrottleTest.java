/*
 * Drives Robolectric's system clock. After a 10 s jump the first tap is not fast. A tap 500 ms
 * later is flagged as fast. A tap 3 s after that passes again.
 */
package com.com.wechat.special.lib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClickThrottleTest {

    @Test
    public void secondTapWithinThreeSecondsIsIgnored() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertFalse(ClickThrottle.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        // 500 ms after the first tap is inside the throttle window.
        assertTrue(ClickThrottle.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // 3 s after the previous tap is outside the window.
        assertFalse(ClickThrottle.isFastClick());
    }
}
