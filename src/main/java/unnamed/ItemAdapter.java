package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** Filter and voice cells of the older effect panel: icon over label, the selected one in the accent colour. */
public class ItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<ItemInfo> items;

    public ItemAdapter(Context context, List<ItemInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ItemInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            int size = DimenUtils.dpToPx(context, 56);
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            cell.addView(new TextView(context));
        }
        ItemInfo item = items.get(position);
        ((ImageView) cell.getChildAt(0)).setImageDrawable(item.icon);
        TextView label = (TextView) cell.getChildAt(1);
        // without its (hidden) label a cell shows its number
        label.setText(item.label == null || item.label.isEmpty() ? String.valueOf(position) : item.label);
        label.setTextColor(item.enabled ? Color.rgb(255, 64, 129) : Color.DKGRAY);
        return cell;
    }
}
