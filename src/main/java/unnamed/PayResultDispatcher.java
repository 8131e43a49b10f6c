/*
 * Process-wide singleton holding one pending order id and one callback at a time. withOrder and
 * setCallback replace them; onPayResult takes and clears both under the lock, then calls the
 * callback outside it, so a repeated result for the same payment finds nothing.
 */
package unnamed;

/**
 * Holds the order that is being paid and its callback, and hands the payment's result to it:
 * PayHelper registers them, WeChat's and Alipay's results arrive here (PayHelper calls it PayOrderManager).
 */
public class PayResultDispatcher {

    private static final PayResultDispatcher instance = new PayResultDispatcher();

    private String orderId;
    private PaymentCallback callback;

    public static PayResultDispatcher getInstance() {
        return instance;
    }

    /**
     * Returns this so the callback can be set in the same chain; a new order overwrites any
     * pending one.
     */
    public synchronized PayResultDispatcher withOrder(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public synchronized void setCallback(PaymentCallback callback) {
        this.callback = callback;
    }

    /** Reports the result once to the registered callback, then forgets the order. */
    public void onPayResult(boolean success) {
        PaymentCallback cb;
        String id;
        // Reading and clearing both fields in one synchronized block makes the callback fire at
        // most once even when two results race.
        synchronized (this) {
            cb = callback;
            id = orderId;
            callback = null;
            orderId = null;
        }
        // With no registered callback the result is dropped silently.
        if (cb == null) {
            return;
        }
        if (success) {
            // The id is the one captured under the lock; it is null when withOrder was never
            // called.
            cb.onSuccess(id);
        } else {
            cb.onFailure();
        }
    }
}
