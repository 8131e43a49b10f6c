package com.com.wechat.special.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import unnamed.CellAdapter;

/** Sticker cells: the icon, the download progress while it loads, a frame on the selected one. */
public class StickerAdapter extends CellAdapter<ButtonStyle> {

    public StickerAdapter(Context context, List<ButtonStyle> items) {
        super(context, items, false);
    }

    @Override
    protected void bind(View cell, ImageView icon, TextView label, ButtonStyle item, int position) {
        icon.setImageDrawable(item.background);
        // without its (hidden) icon a cell shows its number on grey
        String text = item.background == null ? String.valueOf(position) : "";
        label.setText(item.checked ? item.level + "%" : item.clickable ? text + "\u2193" : text);
        cell.setBackgroundColor(item.enabled ? Color.rgb(255, 64, 129) : item.background == null ? Color.GRAY : Color.TRANSPARENT);
    }
}
