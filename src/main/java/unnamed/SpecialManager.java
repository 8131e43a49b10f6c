/*
 * One shared instance is created lazily, and its list is built once, on the first getItems. select
 * sets selected only on the item at index and clears it on all the others.
 */
package unnamed;

import java.util.List;

/** The sticker items of the older effect panel (from ThemeListFactory) and the one selected. */
public class SpecialManager {
    private static SpecialManager instance;
    private List<IconState> items;

    public static SpecialManager getInstance() {
        if (instance == null) {
            instance = new SpecialManager();
        }
        return instance;
    }

    public List<IconState> getItems() {
        if (items == null) {
            items = ThemeListFactory.buildIconItems();
        }
        return items;
    }

    public void select(int index) {
        List<IconState> list = getItems();
        for (int i = 0; i < list.size(); i++) {
            // An index of -1, or one past the end, leaves no item selected.
            list.get(i).selected = i == index;
        }
    }
}
