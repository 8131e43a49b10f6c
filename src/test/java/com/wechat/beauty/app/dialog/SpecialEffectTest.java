/*
 * Covers the special-effect grid. ConfigLoader.loadSpecialItems treats the first two items as
 * ready, plus any whose file exists at FilterResources.filterPathFor. EffectSelector.prepare
 * returns true at once for a ready effect; for any other effect it marks the item loading and
 * starts a fetch on another thread. MyCustomViewPager turns horizontal swipes into page numbers
 * reported through its IntCallback.
 */
package com.wechat.beauty.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ConfigItem;
import unnamed.ConfigLoader;
import unnamed.EffectSelector;
import unnamed.GridItemAdapter;
import unnamed.IntCallback;

/** The special-effect grid: which effects are ready, and the fetch of a missing one. */
@RunWith(RobolectricTestRunner.class)
public class SpecialEffectTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void theFirstTwoEffectsAndThoseOnDiskAreReady() throws Exception {
        // An empty file at index 3's path is enough to make item 3 ready, while item 2 has no file
        // and stays not ready.
        assertTrue(new File(FilterResources.filterPathFor(ctx, 3)).createNewFile());
        List<ConfigItem> items = ConfigLoader.loadSpecialItems();
        assertEquals(20, items.size());
        assertTrue(items.get(0).isReady());
        assertTrue(items.get(1).isReady());
        assertFalse(items.get(2).isReady());
        assertTrue(items.get(3).isReady());
    }

    @Test
    public void aReadyEffectIsNotFetched() {
        ConfigItem item = new ConfigItem();
        GridItemAdapter adapter = new GridItemAdapter(ctx, Collections.singletonList(item), 0, 10);
        // Index 1 is one of the two ready effects, so prepare returns true and never sets loading.
        assertTrue(EffectSelector.prepare(ctx, 1, adapter, item));
        assertFalse(item.isLoading());
    }

    /** The download address is a hidden format string, so the fetch fails and the item is reset. */
    @Test
    public void aMissingEffectIsFetchedAndResetWhenTheFetchFails() throws Exception {
        ConfigItem item = new ConfigItem();
        GridItemAdapter adapter = new GridItemAdapter(ctx, Collections.singletonList(item), 0, 10);
        // Index 7 has no file, so prepare returns false and marks the item loading before the
        // fetch finishes.
        assertFalse(EffectSelector.prepare(ctx, 7, adapter, item));
        assertTrue(item.isLoading());
        // Up to 100 rounds of a 50 ms sleep plus a looper idle, about five seconds, let the fetch
        // result post back to the main thread. The loop stops as soon as loading clears.
        for (int i = 0; i < 100 && item.isLoading(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(item.isLoading());
        assertFalse(item.isReady());
        assertFalse(new File(FilterResources.filterPathFor(ctx, 7)).exists());
    }

    /**
     * One swipe is a down, a move and an up on the same row (y = 10), spaced 10 ms apart.
     */
    private static void swipe(MyCustomViewPager pager, float from, float to) {
        pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
        pager.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to, 10, 0));
        pager.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void aSwipeLongerThanASixthOfTheGridTurnsThePageUpToTheLastAndATapKeepsIt() {
        MyCustomViewPager pager = new MyCustomViewPager(ctx, null);
        pager.addView(new View(ctx));
        pager.addView(new View(ctx));
        // At 600 px wide, a sixth is 100 px: the 200 px swipes are longer than that, and the 50 px
        // one is not.
        pager.layout(0, 0, 600, 200);
        final List<Integer> pages = new ArrayList<Integer>();
        pager.setPageChangeListener(new IntCallback() {
            @Override
            public void onChanged(int value) {
                pages.add(value);
            }
        });
        swipe(pager, 500, 300);
        swipe(pager, 500, 300);
        swipe(pager, 300, 350);
        swipe(pager, 500, 300);
        // a tap after a swipe starts from its own position: the page stays
        pager.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pager.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 100, 10, 0));
        swipe(pager, 100, 400);
        // Each of the six gestures reports the page it ends on. The left swipes reach page 1 and
        // stay there, since there are only two children. The 50 px swipe and the tap keep page 1,
        // and the 300 px swipe to the right returns to page 0.
        assertEquals(Arrays.asList(1, 1, 1, 1, 1, 0), pages);
    }
}
