/*
 * Fluent wrapper over CameraPanelBuilder: each setter writes an inherited field or calls an
 * inherited method and returns this, and the inherited show and close do the work. Several names
 * are aliases: setCanceledOnTouchOutside for setCloseable, setDialogView for setContentView, and
 * both showWithRange and setValueRange show the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/** The dialog host (CameraPanelBuilder) under the names the camera dialogs call. */
public class AnimDialog extends CameraPanelBuilder {

    private AnimDialog(Context context) {
        // Always passes 0 as the second argument; create is the only way to get an instance.
        super(context, 0);
    }

    public static AnimDialog create(Context context) {
        return new AnimDialog(context);
    }

    public AnimDialog setTransparentBackground(boolean b) {
        // Writes the inherited cancelable field and no background setting.
        cancelable = b;
        return this;
    }

    public AnimDialog setCloseable(boolean b) {
        setCaptureEnabled(b);
        return this;
    }

    public AnimDialog setCanceledOnTouchOutside(boolean b) {
        return setCloseable(b);
    }

    public AnimDialog setBackgroundColor(int color) {
        this.color = color;
        return this;
    }

    public AnimDialog setCloseListener(View.OnClickListener l) {
        closeListener = l;
        return this;
    }

    public AnimDialog setContentView(View v) {
        contentView = v;
        return this;
    }

    public AnimDialog setDialogView(View v) {
        return setContentView(v);
    }

    /**
     * Set the content, color and listeners first, because this shows the dialog at once with the
     * given gravity, radius and elevation.
     */
    public void showWithRange(int gravity, double radius, double elevation) {
        show(gravity, radius, elevation);
    }

    /**
     * Shows the dialog just as showWithRange does; no range is stored.
     */
    public void setValueRange(int gravity, double radius, double elevation) {
        show(gravity, radius, elevation);
    }

    public void dismiss(int how) {
        // how is passed to the inherited close unchanged.
        close(how);
    }
}
