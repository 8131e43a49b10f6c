/*
 * Fetches the voice items from ItemProvider once and keeps that single list in a process-wide
 * singleton, so the selection marks survive between dialog openings.
 */
package com.com.wechat.special.lib;

import java.util.List;

/** The change-voice items of the effect dialog's third tab and the one selected. */
public class ChangeVoiceManager {
    private List<MenuItem> items = null;
    private static ChangeVoiceManager instance;
    public static ChangeVoiceManager getInstance() {
        if (instance == null) {
            instance = new ChangeVoiceManager();
        }
        return instance;
    }
    public List<MenuItem> getItems() {
        if (items == null) {
            items = ItemProvider.getChangeVoiceItems();
        }
        return items;
    }
    public void setSelectedIndex(int index) {
        // Reads the field directly, so getItems must have run first; it clears every mark, then
        // sets the one at index.
        for (MenuItem item : items) {
            item.selected = false;
        }
        items.get(index).selected = true;
    }

    public MenuItem getItem(int index) {
        try {
            return items.get(index);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
