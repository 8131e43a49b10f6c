/*
 * Mutable holder that callers fill and ItemAdapter.bind reads, once for each cell.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/** A filter or voice cell of the older effect panel; enabled marks the selected one. */
public class ItemInfo {
    public Drawable icon;
    public String label;
    public boolean enabled;
}
