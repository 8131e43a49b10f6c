package com.com.wechat.special.lib;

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

/** Filter and voice cells: icon over title, the selected one in the accent colour. */
public class VoiceItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<MenuItem> items;

    public VoiceItemAdapter(Context context, List<MenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int position) {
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
            int size = DensityUtil.dpToPx(context, 56);
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            cell.addView(new TextView(context));
        }
        MenuItem item = items.get(position);
        ((ImageView) cell.getChildAt(0)).setImageDrawable(item.icon);
        TextView title = (TextView) cell.getChildAt(1);
        // without its (hidden) title a cell shows its number
        title.setText(item.title == null || item.title.isEmpty() ? String.valueOf(position) : item.title);
        title.setTextColor(item.selected ? Color.rgb(255, 64, 129) : Color.DKGRAY);
        return cell;
    }
}
