/*
 * Adds no behaviour: the constructor forwards context, handler, mode flag, account and password
 * unchanged to the LoginPollThread constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.solrolor.lib.LoginPollThread;

/** LoginActivity's name for LoginPollThread. */
public class AuthTask extends LoginPollThread {

    public AuthTask(Context context, Handler handler, boolean verificationMode, String account, String password) {
        super(context, handler, verificationMode, account, password);
    }
}
