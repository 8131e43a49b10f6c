/*
 * Messages are handled on the main thread. The receiver is held weakly, so a pending timeout does
 * not keep it alive, and a message that arrives after the receiver is collected is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A main-thread Handler for delayed messages (timeouts) that passes them to a weakly held receiver. */
public class DelayedHandler extends Handler {
    private final WeakReference<HandlerCallback> receiver;

    public DelayedHandler(HandlerCallback receiver) {
        super(Looper.getMainLooper());
        this.receiver = new WeakReference<>(receiver);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerCallback target = receiver.get();
        if (target != null) {
            target.handleDelayedMessage(msg);
        }
    }

    /**
     * Implemented by the receiver; handleDelayedMessage is called on the main thread.
     */
    public interface HandlerCallback {
        void handleDelayedMessage(Message msg);
    }
}
