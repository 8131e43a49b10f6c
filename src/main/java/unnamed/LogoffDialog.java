/*
 * Builds the log-off confirmation from the logoff_dialog layout on every show call and wires its
 * OK and Cancel buttons. Each button first dismisses the dialog and then calls its listener with
 * the tapped view.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalsavel.lib.R;

/** Asks before the account is logged off; OK and Cancel close it and call their listener. */
public class LogoffDialog {

    public interface OkListener {
        void onClick(View view);
    }

    public interface CancelListener {
        void onClick(View view);
    }

    private final Context context;
    private final Activity activity;
    private final OkListener okListener;
    private final CancelListener cancelListener;

    public LogoffDialog(Context context, Activity activity, OkListener okListener, CancelListener cancelListener) {
        this.context = context;
        this.activity = activity;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
    }

    /** The tag is the callers' dialog style code; this dialog has one style. */
    public void show(int tag) {
        // The dialog window is created from the activity, while the layout is inflated from the
        // separate context field.
        final Dialog dialog = new Dialog(activity);
        View content = LayoutInflater.from(context).inflate(R.layout.logoff_dialog, null);
        content.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener can open
                // another screen or dialog without this one still on top.
                dialog.dismiss();
                okListener.onClick(v);
            }
        });
        content.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Neither listener is null-checked, so both must be non-null by the time a button
                // is tapped.
                cancelListener.onClick(v);
            }
        });
        dialog.setContentView(content);
        // With cancel turned off, back and outside taps do nothing, so one of the two listeners
        // runs whenever the dialog closes.
        dialog.setCancelable(false);
        dialog.show();
    }
}
