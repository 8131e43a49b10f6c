/*
 * Shows a fixed-size window of a shared item list as text tiles. A position within the page is
 * offset by page * pageSize wherever an item or an id is looked up, and the selection is compared
 * on that same global index.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavel.lib.R;

import java.util.List;

/**
 * One page of the special-effect grid: items page * pageSize onwards. The selection is an index
 * into the whole list (-1 = none on this page). A tile still being fetched reads "...", one whose
 * file is missing is dimmed.
 */
public class EffectGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<? extends FilterItem> items;
    private final int page;
    private final int pageSize;
    /**
     * Starts at -1, which matches no global index, so no tile is highlighted until setSelected is
     * called.
     */
    private int selected = -1;

    public EffectGridAdapter(Context context, List<? extends FilterItem> items, int page, int pageSize) {
        this.context = context;
        this.items = items;
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * Takes a global index, not a position on the page. notifyDataSetChanged redraws the tiles so
     * the thick stroke moves.
     */
    public void setSelected(int index) {
        selected = index;
        notifyDataSetChanged();
    }

    public void select(int index) {
        setSelected(index);
    }

    @Override
    public int getCount() {
        // Counts the items left after the earlier pages, capped at pageSize and floored at 0.
        // Example: with 23 items and pageSize 10, page 2 gives min(10, 3) = 3, and page 3 gives
        // -7, clamped to 0.
        return Math.max(0, Math.min(pageSize, items.size() - page * pageSize));
    }

    @Override
    public Object getItem(int position) {
        return items.get(page * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the global index, so ids stay unique across pages.
        return page * pageSize + position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView. Everything below is set again on
        // each call because a reused tile still carries the previous item's text, alpha and
        // background.
        TextView tile = view instanceof TextView ? (TextView) view : new TextView(context);
        tile.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ServiceNameSuffix.dpToPx(context, 56)));
        tile.setGravity(Gravity.CENTER);
        FilterItem item = (FilterItem) getItem(position);
        tile.setText(item.downloading ? "..." : item.name);
        tile.setTextColor(context.getResources().getColor(R.color.white));
        tile.setAlpha(item.visible ? 1f : 0.5f);
        // Only the tile whose global index equals selected gets the thick stroke; all other tiles
        // get the thin one.
        tile.setBackground(page * pageSize + position == selected
                ? DrawableFactory.strokeBackground(context) : DrawableFactory.thinStrokeBackground(context));
        return tile;
    }
}
