package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/** Sticker cells of the older effect panel: icon, progress while it loads, a frame on the selected one. */
public class SpecialAdapter extends BaseAdapter {
    private final Context context;
    private final List<IconState> items;

    public SpecialAdapter(Context context, List<IconState> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IconState getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            int size = DimenUtils.dpToPx(context, 56);
            cell = new FrameLayout(context);
            cell.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            cell.addView(new ImageView(context), new FrameLayout.LayoutParams(size, size));
            TextView state = new TextView(context);
            state.setGravity(Gravity.CENTER);
            state.setTextColor(Color.WHITE);
            cell.addView(state, new FrameLayout.LayoutParams(size, size));
        }
        IconState item = items.get(position);
        ((ImageView) cell.getChildAt(0)).setImageDrawable(item.icon);
        // without its (hidden) icon a cell shows its number on grey
        String label = item.icon == null ? String.valueOf(position) : "";
        ((TextView) cell.getChildAt(1)).setText(item.pro ? item.progress + "%" : item.locked ? label + "\u2193" : label);
        cell.setBackgroundColor(item.selected ? Color.rgb(255, 64, 129) : item.icon == null ? Color.GRAY : Color.TRANSPARENT);
        return cell;
    }
}
