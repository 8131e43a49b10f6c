/*
 * Fills the icon, label and background of each cell that CellAdapter hands to bind, together with
 * its position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/** Sticker cells of the older effect panel: icon, progress while it loads, a frame on the selected one. */
public class SpecialAdapter extends CellAdapter<IconState> {

    public SpecialAdapter(Context context, List<IconState> items) {
        super(context, items, false);
    }

    @Override
    protected void bind(View cell, ImageView icon, TextView label, IconState item, int position) {
        icon.setImageDrawable(item.icon);
        // without its (hidden) icon a cell shows its number on grey
        String text = item.icon == null ? String.valueOf(position) : "";
        // The label checks downloading before locked. An item at 40 shows "40%". A locked item
        // with no icon at position 3 shows "3" plus the mark, and with an icon it shows the mark
        // alone.
        label.setText(item.downloading ? item.progress + "%" : item.locked ? text + "\u2193" : text);
        // Selected wins over the grey of a missing icon.
        cell.setBackgroundColor(item.selected ? Color.rgb(255, 64, 129) : item.icon == null ? Color.GRAY : Color.TRANSPARENT);
    }
}
