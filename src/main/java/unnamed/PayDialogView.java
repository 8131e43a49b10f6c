/*
 * Thin RenewDialog subclass that passes both contexts up and maps onProgress(offsetY) straight
 * onto the parent's show(offsetY).
 */
package unnamed;

import android.content.Context;

import com.com.wechat.special.lib.RenewDialog;

/** The older effect panel's renew popup: the same plan choice as the effect dialog's RenewDialog. */
public class PayDialogView extends RenewDialog {

    public PayDialogView(Context context, Context activity) {
        super(context, activity);
    }

    public void onProgress(int offsetY) {
        show(offsetY);
    }
}
