/*
 * Index-based lookup of an item's integer status and its ItemInfo.
 */
package unnamed;

public interface ItemSource {
    int getItemStatus(int index);
    ItemInfo getItem(int index);
}
