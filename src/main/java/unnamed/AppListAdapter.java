/*
 * Adapts a list of AppInfo to list rows. getView reuses the recycled row when one is given, fills
 * the icon and label from the item at that position and sets a click listener that passes the row
 * and position on. The list is held by reference, so changes to it show only after the adapter is
 * told its data changed.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavel.lib.R;

import java.util.List;

/** Rows of icon and name; a tap on a row reports its position to the item listener. */
public class AppListAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<AppInfo> apps;
    /**
     * May be set or replaced at any time; a row reads it at click time, so a listener set after
     * binding still gets clicks.
     */
    private ViewCallback itemListener;

    public AppListAdapter(Activity activity, List<AppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    public void setItemListener(ViewCallback itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row is inflated with the parent for its layout params but not attached, since the
        // list view attaches rows itself.
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.selectapp_item, parent, false);
        AppInfo app = apps.get(position);
        ((ImageView) row.findViewById(R.id.app_img)).setImageDrawable(app.getIcon());
        ((TextView) row.findViewById(R.id.app_title)).setText(app.getLabel());
        // A new listener is set on every bind, so a recycled row reports its current position, not
        // the one it was first built for.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onViewAction(v, position);
                }
            }
        });
        return row;
    }
}
