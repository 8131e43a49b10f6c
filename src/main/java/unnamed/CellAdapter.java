/*
 * A BaseAdapter over a list. When no view is recycled, getView builds the cell in code, then
 * always passes the subclass the cell's first child as the icon and its second as the label. The
 * titled flag picks one layout for every cell of an adapter, so a recycled cell always has the
 * shape the casts expect.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Cells of the effect dialogs' grids: a square icon with a state label over it (stickers), or an
 * icon over a title (filters, voices). Subclasses fill a cell from their item.
 */
public abstract class CellAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;
    private final boolean titled;

    /**
     * The list is held, not copied; after changing it, notifyDataSetChanged is needed for the grid
     * to show the change.
     */
    protected CellAdapter(Context context, List<T> items, boolean titled) {
        this.context = context;
        this.items = items;
        this.titled = titled;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup cell = (ViewGroup) convertView;
        if (cell == null) {
            // Both layouts use 56 dp square icons, converted to pixels for the current density.
            int size = DimenUtils.dpToPx(context, 56);
            if (titled) {
                LinearLayout column = new LinearLayout(context);
                column.setOrientation(LinearLayout.VERTICAL);
                column.setGravity(Gravity.CENTER_HORIZONTAL);
                column.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
                column.addView(new TextView(context));
                cell = column;
            } else {
                FrameLayout frame = new FrameLayout(context);
                // The frame is fixed at the icon size and the label fills the same square,
                // centred, so the state text sits over the icon.
                frame.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                frame.addView(new ImageView(context), new FrameLayout.LayoutParams(size, size));
                TextView state = new TextView(context);
                state.setGravity(Gravity.CENTER);
                state.setTextColor(Color.WHITE);
                frame.addView(state, new FrameLayout.LayoutParams(size, size));
                cell = frame;
            }
        }
        // bind runs on every getView, for new and recycled cells alike, so it must set every
        // property it uses or values from an earlier item remain.
        bind(cell, (ImageView) cell.getChildAt(0), (TextView) cell.getChildAt(1), items.get(position), position);
        return cell;
    }

    protected abstract void bind(View cell, ImageView icon, TextView label, T item, int position);
}
