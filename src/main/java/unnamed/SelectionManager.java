/*
 * Lazily creates one instance and, on the first getItems, one list from ThemeListFactory; select
 * walks that list, enabling the chosen index and disabling every other item.
 */
package unnamed;

import java.util.List;

/** The filter items of the older effect panel (from ThemeListFactory) and the one selected. */
public class SelectionManager {
    private static SelectionManager instance;
    private List<ItemInfo> items;

    public static SelectionManager getInstance() {
        if (instance == null) {
            instance = new SelectionManager();
        }
        return instance;
    }

    public List<ItemInfo> getItems() {
        if (items == null) {
            items = ThemeListFactory.buildItemsWithSelection();
        }
        return items;
    }

    public void select(int index) {
        List<ItemInfo> list = getItems();
        for (int i = 0; i < list.size(); i++) {
            // An index outside the list leaves every item disabled, e.g. select(-1) clears the
            // selection.
            list.get(i).enabled = i == index;
        }
    }
}
