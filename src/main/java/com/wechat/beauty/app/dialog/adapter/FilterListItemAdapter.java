/*
 * RecyclerView adapter that shows a list of ConfigItem entries as icon-and-title cells and
 * highlights one selected position. The display mode picks how the selection is drawn. Mode 0 uses
 * a thicker border; modes 1 and 2 swap in the selected icon and may show a change marker. Icon
 * taps go to a shared click listener, which must call setSelectedPosition itself for the highlight
 * to move.
 */
package com.wechat.beauty.app.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavel.lib.R;

import java.util.List;

import unnamed.ConfigItem;
import unnamed.DrawableFactory;
import unnamed.DrawableLoader2;
import unnamed.OnItemClickListener;

public class FilterListItemAdapter extends RecyclerView.Adapter<FilterListItemAdapter.ViewHolder> {

    /**
     * Static, so all adapter instances share one listener, and setting it on any instance replaces
     * it for every instance.
     */
    private static OnItemClickListener itemClickListener;

    private LayoutInflater inflater;

    private List<ConfigItem> items;
    /**
     * Changed only by the constructor, setSelectedPosition, or the reset to 0 in setItems; a click
     * alone never changes it.
     */
    private int selectedPosition;
    private int displayMode;
    private Context context;


    public FilterListItemAdapter(Context context, List<ConfigItem> data, int pos, int mode) {

        inflater = LayoutInflater.from(context);
        items = data;
        this.context = context;
        selectedPosition = pos;
        displayMode = mode;
    }

    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.titleText.setText(items.get(position).getTitle());
        // Hidden first because holders are recycled. Mode 0 never shows the marker, and modes 1
        // and 2 set it explicitly below.
        holder.changeText.setVisibility(View.GONE);
        if(selectedPosition == position){
            holder.titleText.setTextColor(context.getResources().getColor(R.color.seekbar));
        }else{
            holder.titleText.setTextColor(context.getResources().getColor(R.color.white));
        }
        // Other mode values only set the title colour, leaving the background and icon from
        // whatever item the holder showed before.
        if(displayMode==0){
            if(selectedPosition == position){
                holder.container.setBackground(DrawableFactory.strokeBackground(context));
            }else{
                holder.container.setBackground(DrawableFactory.thinStrokeBackground(context));
            }
            holder.iconView.setImageDrawable(DrawableLoader2.loadDrawable(context,items.get(position).getIconNormal()));
        }else if(displayMode==1||displayMode==2){
            holder.container.setBackground(DrawableFactory.thinStrokeBackground(context));
            if(selectedPosition == position){
                holder.iconView.setImageDrawable(DrawableLoader2.loadDrawable(context,items.get(position).getIconSelected()));
            }else{
                holder.iconView.setImageDrawable(DrawableLoader2.loadDrawable(context,items.get(position).getIconNormal()));
            }
            if(items.get(position).isChanged()){
                holder.changeText.setVisibility(View.VISIBLE);
            }else{
                holder.changeText.setVisibility(View.GONE);
            }
        }
        // Only the icon is clickable, not the whole cell. The listener receives the position
        // captured at bind time.
        holder.iconView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.filter_list_item,viewGroup,
                false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.iconView = (ImageView) view
                .findViewById(R.id.id_index_gallery_item_image);
        viewHolder.titleText = view.findViewById(R.id.textView);
        viewHolder.container = view.findViewById(R.id.id_index_gallery_item_layout);
        viewHolder.changeText = view.findViewById(R.id.changeitem);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleText;
        TextView changeText;
        LinearLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setItemClickListener(OnItemClickListener listener){
        itemClickListener = listener;
    }

    /**
     * Selection resets to 0 whenever a new list is supplied, and the whole list is rebound.
     */
    public void setItems(List<ConfigItem> items,int mode) {
        this.items = items;
        selectedPosition = 0;
        displayMode = mode;
        notifyDataSetChanged();
    }

    /**
     * A full rebind repaints both the old and the new highlighted cells.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
