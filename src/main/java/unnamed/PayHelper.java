/*
 * Starts Alipay or WeChat Pay for a pay type. Each public method runs the order request on a new
 * thread; that request posts login and device parameters to the server and parses the reply as a
 * PayOrderResponse. An empty reply, a nonzero code or a missing order id ends in
 * callback.onFailure, posted to payHandler. For Alipay, the order string is paid through PayTask
 * on the worker thread and the result map is sent to payHandler, which reports success or failure
 * to PayOrderManager. For WeChat, a PayReq is built from the order and sent to the WeChat app.
 * Both flows register the callback with PayOrderManager under the order id.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solrolor.lib.bean.LoginResponse;

import java.util.HashMap;
import java.util.Map;

public class PayHelper {

    /**
     * Set to true once a payment has been handed to Alipay or WeChat; nothing in this class resets
     * it.
     */
    public static boolean paymentStarted = false;

    private static final int PAY_RESULT_WHAT = 1;
    private static final String ORDER_PLACEHOLDER_1 = "";
    private static final String ORDER_PLACEHOLDER_3 = "";
    private static final String ORDER_PLACEHOLDER_2 = "";

    /**
     * A Handler built without a Looper uses the looper of the thread that initialises this class.
     * Worker threads post to it so that callbacks and result handling run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private static Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_RESULT_WHAT:
                    // The map is the result returned by PayTask.payV2; ExtraKeyResolver extracts
                    // the payment status from it.
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    ExtraKeyResolver extraKeyResolver = new ExtraKeyResolver(map);
                    extraKeyResolver.resolve();
                    // Only a status equal to the expected success string counts as paid; any other
                    // status reports failure.
                    if (TextUtils.equals(extraKeyResolver.getStatus(),ResultStrings.get(""))) {
                        // 支付完成
                        PayOrderManager.getInstance().onPayResult(true);
                    } else {
                        // 支付未完成
                        PayOrderManager.getInstance().onPayResult(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 开启支付宝支付，先请求订单
     * @param activity context
     * @param payType  payType
     * @param callback callback
     */
    public static void payAlipay(final Activity activity, final int payType, final PaymentCallback callback) {
        // Runs on a new thread because the order request is a blocking network call and payV2
        // blocks until the Alipay flow returns.
        new Thread(() -> requestAlipayOrder(activity, payType, callback)).start();
    }

    /**
     * 请求订单为空
     * @param callback callback
     */
    private static void notifyAlipayEmpty(final PaymentCallback callback) {
        callback.onFailure();
    }

    /**
     * 请求订单失败
     * @param callback callback
     */
    private static void notifyAlipayFailed(final PaymentCallback callback) {
        callback.onFailure();
    }

    /**
     * 请求订单
     * @param activity context
     * @param payType payType
     * @param callback callback
     */
    private static void requestAlipayOrder(final Activity activity, int payType, final PaymentCallback callback) {
        // Without saved login data, the uid and token are sent as empty strings and the request
        // still goes ahead.
        LoginResponse response = LoginInfoStore.getLoginResponse(activity);
        String uid = "";
        String token = "";
        if (response != null) {
            uid = response.getUid();
            token = response.getToken();
        }

        // Request parameters are the login uid and token, the app version, device model, package
        // name, channel, the pay type and the device identifiers from DeviceInfo.
        Map<String,String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put(ParamStrings.get(""), token);
        map.put(KeyStrings.get(""), DeviceInfo.versionName);
        map.put(ParamStrings.get(""), "" + DeviceInfo.versionCode);
        map.put(KeyStrings.get(""), DeviceInfo.model);
        map.put(ParamStrings.get(""), DeviceInfo.packageName);
        map.put(KeyStrings.get(""), ClassNameDecoder.decode(activity));
        map.put(ParamStrings.get(""), DeviceInfo.channel);
        map.put(KeyStrings.get(""), payType + "");
        map.put(ParamStrings.get(""), DeviceInfo.extraInfo);
        map.put(KeyStrings.get(""), DeviceInfo.uuid);
        map.put(ParamStrings.get(""), DeviceInfo.androidId);


        // Blocking POST; a null or empty result is treated as no order.
        String result = HttpUtils.post("", map,ParamStrings.get(""));

        if (TextUtils.isEmpty(result)) {
            // Failure callbacks are posted to payHandler, so the caller is notified on the
            // handler's thread and not on this worker.
            payHandler.post(() -> notifyAlipayEmpty(callback));
        } else {
            PayOrderResponse order = new Gson().fromJson(result, PayOrderResponse.class);

            // Payment starts only when the code is zero and the order id is non-empty; anything
            // else reports failure.
            if (order.code == 0 && !TextUtils.isEmpty(order.orderId)) {
                PayTask payTask = new PayTask(activity);
                // One marker text in the server's order string is replaced with
                // ORDER_PLACEHOLDER_3 before paying.
                String payInfo = order.orderInfo.replace(ParamStrings.get(""),ORDER_PLACEHOLDER_3);
                // payV2 runs the Alipay flow and returns only when the flow ends, so this line
                // blocks the worker thread; true asks for a loading indicator.
                Map<String, String> resultMap = payTask.payV2(payInfo, true);

                // The callback is registered under the order id before the result message is sent,
                // so PayOrderManager already holds it when handleMessage calls onPayResult.
                PayOrderManager.getInstance().withOrder(order.orderId).setCallback(callback);
                Message msg = new Message();
                msg.what = PAY_RESULT_WHAT;
                msg.obj = resultMap;
                payHandler.sendMessage(msg);

                paymentStarted  =  true;
            } else {
                payHandler.post(() -> notifyAlipayFailed(callback));
            }
        }
    }

    /**
     * 开启微信支付，先请求订单
     * @param context  context
     * @param payType  payType
     * @param callback callback
     */
    public static void startWechatPay(final Context context, int payType, final PaymentCallback callback) {
        new Thread(() -> requestWechatPay(context, payType, callback)).start();
    }

    /**
     * 微信返回订单为空
     * @param callback callback
     */
    private static void notifyWechatEmpty(final PaymentCallback callback) {
        callback.onFailure();
    }

    /**
     * 微信返回订单失败
     * @param callback callback
     */
    private static void notifyWechatFailed(final PaymentCallback callback) {
        callback.onFailure();
    }

    /**
     * 微信发起请求
     * @param order order
     * @param callback callback
     */
    private static void handleAlipayOrder(final PayOrderResponse order, final PaymentCallback callback) {
        // Registers the callback of a WeChat order with PayOrderManager under its order id; it is
        // called on payHandler's thread.
        PayOrderManager.getInstance().withOrder(order.orderId).setCallback(callback);
    }

    /**
     * 请求订单
     * @param context context
     * @param payType payType
     * @param callback callback
     */
    private static void requestWechatPay(final Context context, int payType, final PaymentCallback callback) {
        LoginResponse response = LoginInfoStore.getLoginResponse(context);
        String uid = "";
        String token = "";

        if (response != null) {
            uid = response.getUid();
            token = response.getToken();
        }

        Map<String,String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put(ParamStrings.get(""), token);
        map.put(KeyStrings.get(""), DeviceInfo.versionName);
        map.put(ParamStrings.get(""), "" + DeviceInfo.versionCode);
        map.put(KeyStrings.get(""), DeviceInfo.model);
        map.put(ParamStrings.get(""), DeviceInfo.packageName);
        map.put(KeyStrings.get(""), ClassNameDecoder.decode(context));
        map.put(ParamStrings.get(""), DeviceInfo.channel);
        map.put(KeyStrings.get(""), payType + "");
        map.put(ParamStrings.get(""), DeviceInfo.extraInfo);
        map.put(KeyStrings.get(""), DeviceInfo.uuid);
        map.put(ParamStrings.get(""), DeviceInfo.androidId);

        // Uses the same parameters as the Alipay request, and an empty reply is again reported as
        // failure.
        String result =  HttpUtils.post("", map,KeyStrings.get(""));

        if (TextUtils.isEmpty(result)) {
            payHandler.post(() -> notifyWechatEmpty(callback));
        } else {
            PayOrderResponse order = new Gson().fromJson(result, PayOrderResponse.class);

            if (order.code == 0 && !TextUtils.isEmpty(order.orderId)) {
                PayOrderResponse.WxOrder wxOrder = order.wxOrder;
                // The API object and registerApp both take the app id from the server's order, so
                // the order decides which WeChat app id is registered.
                IWXAPI wx = WXAPIFactory.createWXAPI(context, wxOrder.appId, true);
                // Every PayReq field, including sign, is copied from the order's wxOrder, so
                // nothing is computed on the device.
                PayReq req = new PayReq();
                req.appId = wxOrder.appId;
                req.partnerId = wxOrder.partnerId;
                req.prepayId = wxOrder.prepayId;
                req.packageValue = wxOrder.packageValue;
                req.nonceStr = wxOrder.nonceStr;
                req.timeStamp = wxOrder.timeStamp;
                req.sign = wxOrder.sign;

                wx.registerApp(req.appId);
                // Callback registration is posted to payHandler and runs later on the handler's
                // thread, while sendReq continues here on the worker.
                payHandler.post(() -> handleAlipayOrder(order, callback));
                wx.sendReq(req);
                paymentStarted  =  true;
            } else {
                payHandler.post(() -> notifyWechatFailed(callback));
            }
        }
    }
}
