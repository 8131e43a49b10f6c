/*
 * Mutable holder that pairs an item index with horizontal and vertical float offsets.
 */
package unnamed;

public class ItemPosition {
    public int index;
    public float offsetX;
    public float offsetY;

    public ItemPosition(int index, float offsetX, float offsetY) {
        this.index = index;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
