package unnamed;

import android.app.Activity;
import android.content.Context;

import com.wechat.beauty.app.dialog.DialogCallback;

/** The home screen's first-run consent: PrivacyDialog, answering a DialogCallback (2 agree, 1 refuse). */
public class PrivacyAgreementDialog extends PrivacyDialog {

    public PrivacyAgreementDialog(Context context, Activity activity) {
        super(context, activity);
    }

    public void setCallback(final DialogCallback callback) {
        setCallback(new OptionCallback() {
            @Override
            public void onOptionSelected(int opt) {
                callback.onResult(opt);
            }
        });
    }
}
