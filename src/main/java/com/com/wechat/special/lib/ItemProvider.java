/*
 * Builds a new list of five items on every call, with item 0 pre-selected; ChangeVoiceManager
 * keeps the first list it receives.
 */
package com.com.wechat.special.lib;

import java.util.ArrayList;
import java.util.List;

/** The voice-change items of the effect dialog's third tab; the first is "no change". */
public class ItemProvider {
    private static final int COUNT = 5;

    public static List<MenuItem> getChangeVoiceItems() {
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < COUNT; i++) {
            MenuItem item = new MenuItem();
            item.selected = i == 0;
            items.add(item);
        }
        return items;
    }
}
