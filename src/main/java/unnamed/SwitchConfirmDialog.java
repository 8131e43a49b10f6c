/*
 * Shows a two-button dialog that cannot be cancelled. show inflates the layout and wires btnOk to
 * answer 2 and btnCancel to answer 1. Each click dismisses the dialog first, then passes its
 * number to the callback set last. The DialogCallback overload wraps its callback in an
 * OptionCallback, so only one callback is ever kept. A click made before any callback is set only
 * dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalsavel.lib.R;
import com.wechat.beauty.app.dialog.DialogCallback;

/** Confirms turning on the "real enter" switch: OK answers 2, Cancel answers 1. */
public class SwitchConfirmDialog {
    private final Context context;
    private final Activity activity;
    private final int layout;
    /**
     * Null until setCallback runs; each setCallback call replaces it rather than adding a second
     * one.
     */
    private OptionCallback callback;

    public SwitchConfirmDialog(Context context, Activity activity) {
        this(context, activity, R.layout.realenter_dialog);
    }

    /** The same two-button dialog on another layout with btnOk and btnCancel. */
    protected SwitchConfirmDialog(Context context, Activity activity, int layout) {
        this.context = context;
        this.activity = activity;
        this.layout = layout;
    }

    public void setCallback(OptionCallback callback) {
        this.callback = callback;
    }

    /** The home screen's form of the answer. */
    public void setCallback(final DialogCallback callback) {
        setCallback(new OptionCallback() {
            @Override
            public void onOptionSelected(int opt) {
                callback.onResult(opt);
            }
        });
    }

    /** The tag is the callers' dialog style code; this dialog has one style. */
    public void show(int tag) {
        final Dialog dialog = new Dialog(activity);
        // The view is inflated with the context while the Dialog is built on the activity. The
        // layout must contain both btnOk and btnCancel, since answer calls setOnClickListener on
        // whatever findViewById returns.
        View content = LayoutInflater.from(context).inflate(layout, null);
        answer(dialog, content.findViewById(R.id.btnOk), 2);
        answer(dialog, content.findViewById(R.id.btnCancel), 1);
        dialog.setContentView(content);
        // Back presses and outside taps cannot close the dialog, so it only closes through a
        // button, which also reports an answer.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void answer(final Dialog dialog, View button, final int opt) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onOptionSelected(opt);
                }
            }
        });
    }
}
