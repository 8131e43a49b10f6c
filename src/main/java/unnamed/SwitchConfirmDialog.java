package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalsavel.lib.R;

/** Confirms turning on the "real enter" switch: OK answers 2, Cancel answers 1. */
public class SwitchConfirmDialog {
    private final Context context;
    private final Activity activity;
    private OptionCallback callback;

    public SwitchConfirmDialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setCallback(OptionCallback callback) {
        this.callback = callback;
    }

    /** The tag is the callers' dialog style code; this dialog has one style. */
    public void show(int tag) {
        final Dialog dialog = new Dialog(activity);
        View content = LayoutInflater.from(context).inflate(R.layout.realenter_dialog, null);
        answer(dialog, content.findViewById(R.id.btnOk), 2);
        answer(dialog, content.findViewById(R.id.btnCancel), 1);
        dialog.setContentView(content);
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
