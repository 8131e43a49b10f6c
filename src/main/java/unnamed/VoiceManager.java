/*
 * One shared instance is created lazily, and its list is built once, on the first getItems. select
 * sets enabled only on the item at index and clears it on all the others.
 */
package unnamed;

import java.util.List;

/** The voice-change items of the older effect panel (from ThemeListFactory) and the one selected. */
public class VoiceManager {
    private static VoiceManager instance;
    private List<ItemInfo> items;

    public static VoiceManager getInstance() {
        if (instance == null) {
            instance = new VoiceManager();
        }
        return instance;
    }

    public List<ItemInfo> getItems() {
        if (items == null) {
            items = ThemeListFactory.buildSimpleItems();
        }
        return items;
    }

    public void select(int index) {
        List<ItemInfo> list = getItems();
        for (int i = 0; i < list.size(); i++) {
            // An index of -1, or one past the end, leaves no item enabled.
            list.get(i).enabled = i == index;
        }
    }
}
