/*
 * Builds a worker thread that asks BeautyApi whether an order is paid, then posts the verdict to
 * the activity's UI thread as onSuccess or onFailure. The thread is returned unstarted, so the
 * caller must call start() on it; submit is a plain alias of submitOrder.
 */
package unnamed;

import android.app.Activity;

import com.solrolor.lib.BeautyApi;
import com.solrolor.lib.bean.GetIsPayResponse;

/** Confirms a finished payment with the server (Ispay); the callback runs on the UI thread. */
public class OrderSubmitter {

    public interface OrderCallback {
        void onSuccess();

        void onFailure();
    }

    public static Thread submitOrder(final Activity activity, final String uid, final String token,
                                     final String orderId, final OrderCallback callback) {
        return new Thread() {
            @Override
            public void run() {
                GetIsPayResponse response = BeautyApi.isPay(uid, token, orderId);
                // Paid only when a response exists, its state is 0 and ispay is 1; a null
                // response, or state 0 with ispay 0, reports failure.
                final boolean paid = response != null && response.getState() == 0 && response.getIspay() == 1;
                // Delivering on the UI thread lets the callback touch views directly.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (paid) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        };
    }

    public static Thread submit(Activity activity, String uid, String token, String orderId, OrderCallback callback) {
        return submitOrder(activity, uid, token, orderId, callback);
    }
}
