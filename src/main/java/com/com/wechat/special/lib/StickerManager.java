/*
 * Holds a process-wide singleton list of 31 sticker items, built on the first loadItems call.
 * getItem, select and setSelectedIndex all go through loadItems, and reset forces a rebuild so the
 * download flags are checked again.
 */
package com.com.wechat.special.lib;

import android.content.Context;

import com.solrolor.lib.AppContext;

import java.util.ArrayList;
import java.util.List;

/** The sticker items of the effect dialog's first tab: whether each must be fetched, download progress, the one selected. */
public class StickerManager {
    private static final int COUNT = 31;
    private static StickerManager instance;
    private List<StickerItem> items;

    public static StickerManager getInstance() {
        if (instance == null) {
            instance = new StickerManager();
        }
        return instance;
    }

    public List<StickerItem> loadItems() {
        if (items == null) {
            items = new ArrayList<>();
            Context context = AppContext.getContext();
            for (int i = 0; i < COUNT; i++) {
                StickerItem item = new StickerItem();
                item.selected = i == 0;
                // the first two come with the app; the others are fetched on their first pick
                item.needsDownload = i > 1 && !ResourceUtils.resourceExists(ResourceUtils.buildPathWithSuffix(context, i));
                items.add(item);
            }
        }
        return items;
    }

    public StickerItem getItem(int index) {
        // An index outside 0 to 30 throws IndexOutOfBoundsException.
        return loadItems().get(index);
    }

    public void select(int index) {
        for (int i = 0; i < loadItems().size(); i++) {
            // Exactly one item stays selected, or none if the index is out of range.
            items.get(i).selected = i == index;
        }
    }

    public void setSelectedIndex(int index) {
        select(index);
    }

    /** Drops the list, so that it is built again for the new resource mode. */
    public void reset() {
        items = null;
    }
}
