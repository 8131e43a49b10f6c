/*
 * Instances come only from create, which takes a close icon resource; 0 means no close button.
 * Setters write the inherited fields and return DialogBuilder for chaining, and
 * setDimBehind(false) makes show clear the window dim. setRadiusElevation shows the dialog; it
 * does not just store the values.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/** The dialog host (CameraPanelBuilder) under the names the effect panel calls. */
public class DialogBuilder extends CameraPanelBuilder {

    private DialogBuilder(Context context, int closeIcon) {
        super(context, closeIcon);
    }

    public static DialogBuilder create(Context context, int closeIcon) {
        return new DialogBuilder(context, closeIcon);
    }

    public DialogBuilder setCancelOnTouchOutside(boolean b) {
        setCaptureEnabled(b);
        return this;
    }

    public DialogBuilder setDimBehind(boolean b) {
        dim = b;
        return this;
    }

    public DialogBuilder setBackgroundColor(int color) {
        this.color = color;
        return this;
    }

    public DialogBuilder setCloseListener(View.OnClickListener l) {
        closeListener = l;
        return this;
    }

    public DialogBuilder setFullScreen(boolean b) {
        fullWidth = b;
        return this;
    }

    public DialogBuilder setView(View v) {
        contentView = v;
        return this;
    }

    public void setRadiusElevation(int gravity, double radius, double elevation) {
        show(gravity, radius, elevation);
    }

    /**
     * how is ignored; the dialog shown last is dismissed.
     */
    public void dismiss(int how) {
        close(how);
    }
}
