/*
 * PayResultDispatcher calls at most one of these, once per registration.
 */
package unnamed;

/** Result of one payment: the paid order's id, or a failure (no order, cancelled, refused). */
public interface PaymentCallback {

    void onSuccess(String orderId);

    void onFailure();
}
