/*
 * Adapts EffectListAdapter to another set of names. The click listener is wrapped so that taps
 * reach a ViewCallback, and the selection and item-state methods forward to the base class.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.com.wechat.special.lib.VoiceItemClickListener;

import java.util.List;

/** EffectListAdapter under the names the live panel uses. */
public class EffectAdapter extends EffectListAdapter {

    public EffectAdapter(Context context, List<ConfigItem> items, int selected, int mode) {
        super(context, items, selected, mode);
    }

    /**
     * Replaces any listener set earlier. The callback is not checked for null here, so a null
     * callback fails on the first tap rather than at this call.
     */
    public void setViewCallback(final ViewCallback callback) {
        setListener(new VoiceItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                callback.onViewAction(view, position);
            }
        });
    }

    public int getSelectedIndex() {
        return getSelected();
    }

    public void setSelectedIndex(int position) {
        setSelected(position);
    }

    /**
     * Sets the item's enabled flag, which in non-zero modes shows the changed marker.
     */
    public void updateItem(int position, boolean changed) {
        updateItemState(position, changed);
    }
}
