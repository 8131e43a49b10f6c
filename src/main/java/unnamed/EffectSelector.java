/*
 * Static forwarders to FilterResources. prepare starts the fetch for an id, passing the grid
 * adapter and item to update, and returns its boolean. getSelection gives the path for the id, and
 * isSelected checks whether a file is present at a path.
 */
package unnamed;

import android.content.Context;

import com.wechat.beauty.app.dialog.FilterResources;

/** The special-effect files, as FilterResources finds and fetches them. */
public final class EffectSelector {

    private EffectSelector() {
    }

    public static boolean prepare(Context context, int id, GridItemAdapter adapter, ConfigItem item) {
        return FilterResources.downloadFilter(context, id, adapter, item);
    }

    public static String getSelection(Context context, int id) {
        return FilterResources.filterPathFor(context, id);
    }

    public static boolean isSelected(String path) {
        return FilterResources.isFilterPresent(path);
    }
}
