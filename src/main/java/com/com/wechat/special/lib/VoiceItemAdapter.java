/*
 * Binds a MenuItem into a shared CellAdapter cell; both FilterManager and ChangeVoiceManager items
 * go through it.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import unnamed.CellAdapter;

/** Filter and voice cells: icon over title, the selected one in the accent colour. */
public class VoiceItemAdapter extends CellAdapter<MenuItem> {

    public VoiceItemAdapter(Context context, List<MenuItem> items) {
        // Unlike StickerAdapter, passes true as CellAdapter's third argument.
        super(context, items, true);
    }

    @Override
    protected void bind(View cell, ImageView icon, TextView label, MenuItem item, int position) {
        icon.setImageDrawable(item.icon);
        // without its (hidden) title a cell shows its number
        label.setText(item.title == null || item.title.isEmpty() ? String.valueOf(position) : item.title);
        label.setTextColor(item.selected ? Color.rgb(255, 64, 129) : Color.DKGRAY);
    }
}
