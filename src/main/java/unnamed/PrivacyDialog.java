package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalsavel.lib.R;

/** First-run consent to the user agreement and privacy policy: Agree answers 2, Refuse answers 1. */
public class PrivacyDialog {
    private final Context context;
    private final Activity activity;
    private OptionCallback callback;

    public PrivacyDialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setCallback(OptionCallback callback) {
        this.callback = callback;
    }

    /** The tag is the callers' dialog style code; this dialog has one style. */
    public void show(int tag) {
        final Dialog dialog = new Dialog(activity);
        View content = LayoutInflater.from(context).inflate(R.layout.yinsixieyi_dialog, null);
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
