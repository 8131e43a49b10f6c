/*
 * Keeps a process-wide singleton list of 24 filter items, built on the first getItems call with
 * only item 0 selected, and marks exactly one item selected at a time.
 */
package com.com.wechat.special.lib;

import java.util.ArrayList;
import java.util.List;

/** The filter items of the effect dialog's second tab and the one selected. */
public class FilterManager {
    private static final int COUNT = 24;
    private static FilterManager instance;
    private List<MenuItem> items;

    public static FilterManager getInstance() {
        if (instance == null) {
            instance = new FilterManager();
        }
        return instance;
    }

    public List<MenuItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
            for (int i = 0; i < COUNT; i++) {
                MenuItem item = new MenuItem();
                item.selected = i == 0;
                items.add(item);
            }
        }
        return items;
    }

    public void setSelectedIndex(int index) {
        // Goes through getItems, so it also builds the list if needed. Index 5 leaves only item 5
        // marked, and an index outside 0 to 23 leaves no item marked.
        for (int i = 0; i < getItems().size(); i++) {
            items.get(i).selected = i == index;
        }
    }

    /** Drops the list, so that it is built again for the new resource mode. */
    public void reset() {
        items = null;
    }
}
