/*
 * Tests the sticker, filter and resource-mode state shared through the StickerManager and
 * FilterManager singletons. setUp resets the sticker manager and binds its freshly loaded list to
 * a new StickerAdapter. setUp does not reset filter or mode state, so the mode test sets the mode
 * back itself.
 */
package com.com.wechat.special.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.solrolor.lib.PaymentMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectDialogTest {

    private Context context;
    private List<StickerItem> stickers;
    private StickerAdapter adapter;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        StickerManager.getInstance().reset();
        stickers = StickerManager.getInstance().loadItems();
        adapter = new StickerAdapter(context, stickers);
    }

    /** The dialogs read their theme colour from a hidden string first; with it hidden, they stop there. */
    @Test
    public void dialogsStopAtTheirHiddenThemeColour() {
        // Each constructor is expected to throw one of the two caught exceptions. One that returns
        // normally reaches fail and fails the test.
        Runnable[] opens = {
                () -> new BeautyDialog(context),
                () -> new SettingDialog(context, context),
                () -> new OptionsDialog(context, context),
                () -> new PaymentPopup(context, context),
                () -> new unnamed.EffectPanel(context),
        };
        for (Runnable open : opens) {
            try {
                open.run();
                fail("the hidden colour was expected to stop the dialog");
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException expected) {
                // Color.parseColor("")
            }
        }
    }

    @Test
    public void switchingTheResourceModeDropsTheStickerAndFilterPicks() {
        StickerManager.getInstance().select(4);
        FilterManager.getInstance().setSelectedIndex(3);
        // setMode must report success. Both shared managers should then have fallen back to their
        // first item: sticker 4 and filter 3 are no longer picked.
        assertTrue(PaymentMode.setMode(context, 2));
        assertTrue(StickerManager.getInstance().loadItems().get(0).selected);
        assertFalse(StickerManager.getInstance().loadItems().get(4).selected);
        assertTrue(FilterManager.getInstance().getItems().get(0).selected);
        // Sets mode 1 again so that later tests run in it; the return value is not checked here.
        PaymentMode.setMode(context, 1);
    }

    @Test
    public void builtInStickerIsSelectedAtOnce() {
        // Item 1 loads at once, so loadResource returns true and item 1 takes the selection from
        // item 0.
        assertTrue(ResourceUtils.loadResource(context, 1, adapter));
        assertTrue(stickers.get(1).selected);
        assertFalse(stickers.get(0).selected);
    }

    @Test
    public void failedStickerDownloadMakesTheItemFetchableAgain() throws Exception {
        // Item 5 is not available at once: loadResource returns false and marks the item
        // downloading.
        assertFalse(ResourceUtils.loadResource(context, 5, adapter));
        assertTrue("downloading", stickers.get(5).downloading);
        // Polls up to 100 times at 50 ms each, about 5 s in all, idling the main looper each time
        // so that results posted there get run. The loop stops early once downloading clears.
        for (int i = 0; i < 100 && stickers.get(5).downloading; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the failed download the item needs a download again, is not selected, and its
        // progress is back to 0.
        assertFalse(stickers.get(5).downloading);
        assertTrue(stickers.get(5).needsDownload);
        assertFalse(stickers.get(5).selected);
        assertEquals(0, stickers.get(5).progress);
    }
}
