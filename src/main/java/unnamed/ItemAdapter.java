/*
 * Fills each cell's icon and label from an ItemInfo in bind, which overrides CellAdapter's
 * per-cell hook.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/** Filter and voice cells of the older effect panel: icon over label, the selected one in the accent colour. */
public class ItemAdapter extends CellAdapter<ItemInfo> {

    public ItemAdapter(Context context, List<ItemInfo> items) {
        super(context, items, true);
    }

    @Override
    protected void bind(View cell, ImageView icon, TextView label, ItemInfo item, int position) {
        icon.setImageDrawable(item.icon);
        // without its (hidden) label a cell shows its number
        label.setText(item.label == null || item.label.isEmpty() ? String.valueOf(position) : item.label);
        // The selected item (enabled true) gets the pink accent rgb(255, 64, 129), and every other
        // item gets dark grey.
        label.setTextColor(item.enabled ? Color.rgb(255, 64, 129) : Color.DKGRAY);
    }
}
