/*
 * Backs a list of icon tiles with a list of FilterItem. Selection and mode are held here and read
 * on every getView, so a change shows only after a redraw. setSelected and updateItemState notify
 * the view themselves, but setItems does not, so its caller must refresh the view
 * (FilterTabAdapter does).
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.wechat.special.lib.VoiceItemClickListener;
import com.jalsavel.lib.R;

import java.util.List;

/**
 * Icon tiles of one beauty tab (filter_list_item), drawn as FilterListItemAdapter draws them:
 * mode 0 marks the selected tile with a thick stroke, other modes swap in the selected icon and
 * show the "changed" marker of items whose value is not 0. A tap goes to the listener.
 */
public class EffectListAdapter extends BaseAdapter {
    private final Context context;
    private List<? extends FilterItem> items;
    /**
     * Position in items of the highlighted tile. It is not range-checked, so a value outside the
     * list highlights nothing.
     */
    private int selected;
    /**
     * 0 draws the selection as a stroke with a fixed icon; any other value swaps the icon and
     * allows the changed marker.
     */
    private int mode;
    private VoiceItemClickListener listener;

    public EffectListAdapter(Context context, List<? extends FilterItem> items, int selected, int mode) {
        this.context = context;
        this.items = items;
        this.selected = selected;
        this.mode = mode;
    }

    public void setListener(VoiceItemClickListener listener) {
        this.listener = listener;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /**
     * Sends no change notification; the caller has to refresh the view.
     */
    public void setItems(List<? extends FilterItem> items, int mode) {
        this.items = items;
        this.mode = mode;
    }

    /**
     * The position must lie within items, because List.get throws for any index outside it.
     */
    public void updateItemState(int position, boolean changed) {
        items.get(position).setEnabled(changed);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows nothing instead of failing before items
        // are set.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Inflates the layout only when no recycled view is given. Every field below is set on
        // each call, so a reused view keeps nothing from its previous item.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.filter_list_item, parent, false);
        }
        FilterItem item = items.get(position);
        boolean isSelected = position == selected;
        TextView title = view.findViewById(R.id.textView);
        title.setText(item.name);
        title.setTextColor(context.getResources().getColor(isSelected ? R.color.seekbar : R.color.white));
        ImageView icon = view.findViewById(R.id.id_index_gallery_item_image);
        View tile = view.findViewById(R.id.id_index_gallery_item_layout);
        // The marker depends on mode as well as on enabled, so mode 0 never shows it, even for an
        // enabled item.
        boolean marked = mode != 0 && item.enabled;
        if (mode == 0) {
            tile.setBackground(isSelected ? DrawableFactory.strokeBackground(context) : DrawableFactory.thinStrokeBackground(context));
            icon.setImageDrawable(DrawableLoader2.loadDrawable(context, item.icon));
        } else {
            tile.setBackground(DrawableFactory.thinStrokeBackground(context));
            // In other modes the selected tile loads the asset named by description and the other
            // tiles load the asset named by icon.
            icon.setImageDrawable(DrawableLoader2.loadDrawable(context, isSelected ? item.description : item.icon));
        }
        view.findViewById(R.id.changeitem).setVisibility(marked ? View.VISIBLE : View.GONE);
        // A new listener is made on each bind so that it captures this call's position. The field
        // is read at click time, so a setListener after binding still takes effect, and while it
        // is null, taps are ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        return view;
    }
}
