/*
 * Wraps an EffectListAdapter so that its ListView-style getView can fill a RecyclerView. Each
 * holder is an empty FrameLayout, and binding asks the inner adapter for a tile, passing the
 * frame's current child as the view to reuse. Items, selection and count all live in the inner
 * adapter; this class only adds RecyclerView notifications.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.com.wechat.special.lib.VoiceItemClickListener;

import java.util.List;

/** The tab list tiles of EffectListAdapter, served to a support RecyclerView. */
public class FilterTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final EffectListAdapter tiles;

    public FilterTabAdapter(Context context, List<FilterItem> items, int selected, int mode) {
        tiles = new EffectListAdapter(context, items, selected, mode);
    }

    /**
     * The listener is not checked for null, so a null listener fails on the first tap.
     */
    public void setItemClickListener(final ItemClickListener listener) {
        tiles.setListener(new VoiceItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                listener.onItemClick(view, position);
            }
        });
    }

    public void setItems(List<FilterItem> items, int mode) {
        tiles.setItems(items, mode);
        // The inner setItems sends no notification, so this RecyclerView refresh is what redraws
        // the new items.
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int position) {
        tiles.setSelected(position);
        // The inner adapter is private and bound to no view, so only this RecyclerView
        // notification redraws the tiles.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tiles.getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Anonymous subclass because ViewHolder is abstract. The frame starts empty and is filled
        // in onBindViewHolder.
        return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        View old = frame.getChildAt(0);
        View tile = tiles.getView(position, old, frame);
        // EffectListAdapter hands back the view it was given, so the child is replaced only on the
        // first bind, when old is null and a layout is inflated.
        if (tile != old) {
            frame.removeAllViews();
            frame.addView(tile);
        }
    }
}
