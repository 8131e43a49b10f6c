/*
 * Field-only holder that Gson fills by field name, so renaming a field breaks parsing unless the
 * JSON key changes too. The nested WxOrder groups the WeChat Pay request fields.
 */
package unnamed;

/** The pay server's answer to an order request (parsed with Gson). */
public class PayOrderResponse {

    public int code;
    public String orderId;
    /** Alipay's order string. */
    public String orderInfo;
    public WxOrder wxOrder;

    /** WeChat Pay's request fields for the order. */
    public static class WxOrder {
        public String appId;
        public String partnerId;
        public String prepayId;
        public String packageValue;
        public String nonceStr;
        public String timeStamp;
        public String sign;
    }
}
