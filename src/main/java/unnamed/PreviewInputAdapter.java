/*
 * A list adapter that shows each PreviewInputItem's title in its own row and marks the selected
 * position with a check icon. setSelectedIndex and setItems replace their state and then notify
 * the list so it redraws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.tools.R;

import java.util.List;

public class PreviewInputAdapter extends BaseAdapter {

    private List<PreviewInputItem> items;
    private Context context;
    /**
     * Starts at 0, so the first row is marked by default. getSelectedItem throws if the index
     * falls outside the current list.
     */
    private int selectedIndex = 0;

    public PreviewInputAdapter(Context context, List<PreviewInputItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so the icon's
        // visibility is only ever switched on, never reset.
        View view = LayoutInflater.from(context).inflate(R.layout.view_preview_input_item, parent, false);
        TextView titleView = view.findViewById(R.id.preview_input_title);
        titleView.setText(items.get(position).getTitle());
        if (position == selectedIndex) {
            view.findViewById(R.id.icon_ok).setVisibility(View.VISIBLE);
        }
        return view;
    }

    public PreviewInputItem getSelectedItem() {
        return items.get(selectedIndex);
    }


    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Triggers getView for the visible rows, which moves the check icon to the new position.
        notifyDataSetChanged();
    }

    public void setItems(List<PreviewInputItem> items) {
        this.items = items;
        // The adapter keeps the caller's list itself, so later changes the caller makes to that
        // list show up on the next redraw.
        notifyDataSetChanged();
    }
}
