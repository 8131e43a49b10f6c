/*
 * Plain mutable holder for one sticker cell's display state. Adapters read and write the public
 * fields directly, and nothing checks their values.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/** A sticker cell of the older effect panel: icon, download progress, whether it must be fetched, selection. */
public class IconState {
    public Drawable icon;
    public int progress;
    /** A download is running. */
    public boolean downloading;
    /** The resource is not on the device yet. */
    public boolean locked;
    public boolean selected;
}
