/*
 * A CameraPanelBuilder subclass whose setters write the inherited fields and return ConfigNamesD
 * for chaining. Instances come only from with, always without a close icon, so show never adds a
 * close button. setMaskColor sets the panel's fill colour; there is no separate mask.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/** The dialog host (CameraPanelBuilder) under the names the VIP-expired dialog calls. */
public class ConfigNamesD extends CameraPanelBuilder {

    private ConfigNamesD(Context context) {
        super(context, 0);
    }

    public static ConfigNamesD with(Context context) {
        return new ConfigNamesD(context);
    }

    public ConfigNamesD setCancelable(boolean b) {
        cancelable = b;
        return this;
    }

    public ConfigNamesD setCanceledOnTouchOutside(boolean b) {
        setCaptureEnabled(b);
        return this;
    }

    public ConfigNamesD setMaskColor(int color) {
        this.color = color;
        return this;
    }

    public ConfigNamesD setClickListener(View.OnClickListener l) {
        closeListener = l;
        return this;
    }

    public ConfigNamesD setFullWidth(boolean b) {
        fullWidth = b;
        return this;
    }

    public ConfigNamesD setContentView(View v) {
        contentView = v;
        return this;
    }

    /**
     * Dismisses the dialog shown last; how is ignored.
     */
    public void dismiss(int how) {
        close(how);
    }
}
