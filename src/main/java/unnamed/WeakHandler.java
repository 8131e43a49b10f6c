/*
 * Uses the main looper whatever thread creates it. handleMessage looks up the receiver on every
 * message and drops the message once the receiver has been collected. The caller must keep its own
 * strong reference to the receiver, or it can be collected while still in use.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A main-thread Handler that passes messages to a weakly held receiver, so a pending message does not keep a screen alive. */
public class WeakHandler extends Handler {
    private final WeakReference<MessageHandler> receiver;

    public WeakHandler(MessageHandler receiver) {
        super(Looper.getMainLooper());
        this.receiver = new WeakReference<>(receiver);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler target = receiver.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }

    public interface MessageHandler {
        void handleMessage(Message msg);
    }
}
