/*
 * Reuses PermissionDialog's show-and-answer flow with its own layout, and writes the label given
 * at construction into the title view; the buttons and answer codes come from the parent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalsavel.lib.R;

/** Asks for the notification permission: 1 = go on, 2 = open the notification settings. */
public class NotifyDialog extends PermissionDialog {
    private final String label;

    public NotifyDialog(Context hostContext, Activity activity, String label) {
        super(hostContext, activity);
        this.label = label;
    }

    @Override
    protected int layout() {
        return R.layout.notify_notice_dialog_layout;
    }

    /**
     * Runs from show() on the freshly inflated root, before the dialog is displayed, so the title
     * text is in place on first draw.
     */
    @Override
    protected void bind(View root) {
        ((TextView) root.findViewById(R.id.tvNotifyTitme)).setText(label);
    }
}
