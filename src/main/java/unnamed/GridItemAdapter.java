/*
 * Adapter for paged effect grid cells that only renames the parent's selection call:
 * setSelectedIndex forwards to setSelected, and EffectGridAdapter does everything else.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/** EffectGridAdapter under the names the live panel uses. */
public class GridItemAdapter extends EffectGridAdapter {

    public GridItemAdapter(Context context, List<ConfigItem> items, int page, int pageSize) {
        super(context, items, page, pageSize);
    }

    public void setSelectedIndex(int index) {
        setSelected(index);
    }
}
