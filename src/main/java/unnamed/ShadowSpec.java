/*
 * Immutable value object: all six fields are final and set once in the constructor, with one
 * getter each and no setters, so a spec can be shared by several drawables.
 */
package unnamed;

/** Shadow of a ShadowRoundRectDrawable: offset, blur, colour and the sides it falls on (flags 0x1 left, 0x10 top, 0x100 right, 0x1000 bottom). */
public class ShadowSpec {

    private final int shadowOffset;
    private final float blurRadius;
    private final float offsetX;
    private final float offsetY;
    private final int shadowColor;
    /**
     * Each side is its own bit, so sides combine with OR: top and bottom give 0x10 | 0x1000 =
     * 0x1010, all four give 0x1111, and a side is tested with a mask such as sideFlags & 0x100.
     */
    private final int sideFlags;

    /**
     * Values are stored exactly as given, with no range or sign checks.
     */
    public ShadowSpec(int shadowOffset, float blurRadius, float offsetX, float offsetY, int shadowColor, int sideFlags) {
        this.shadowOffset = shadowOffset;
        this.blurRadius = blurRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.shadowColor = shadowColor;
        this.sideFlags = sideFlags;
    }

    public int getShadowOffset() {
        return shadowOffset;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getSideFlags() {
        return sideFlags;
    }
}
