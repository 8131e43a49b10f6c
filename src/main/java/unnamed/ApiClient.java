/*
 * Builds requests to a remote service from the static fields of DeviceInfo and returns the parsed
 * replies. Each public method fills a request bean, turns it into JSON with Gson, sends it through
 * HttpClient2.request or HttpClient2.post, and maps the body back onto a response bean. The public
 * methods catch every exception, print it only when DebugConfig.enabled is set, and return null,
 * or an empty string in getFParams. Several methods also return null when the reply's state or
 * status is nonzero. Order-info and feedback requests add payment backup fields from PayDataStore
 * and the stored last order when AppConfig.flagC is set.
 */
package unnamed;

import com.google.gson.Gson;
import com.solrolor.lib.PayData;
import com.solrolor.lib.bean.ChanelMessageResponse;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.GetIsPayRequest;
import com.solrolor.lib.bean.GetIsPayResponse;
import com.solrolor.lib.bean.GetOtherfileRequest;
import com.solrolor.lib.bean.GetOtherfileResponse;
import com.solrolor.lib.bean.GetSplashADRequest;
import com.solrolor.lib.bean.GetSplashADResponse;
import com.solrolor.lib.bean.GetVerificationCodeRequest;
import com.solrolor.lib.bean.GetVerificationCodeResponse;
import com.solrolor.lib.bean.GetWxOtherfileRequest;
import com.solrolor.lib.bean.GetWxOtherfileResponse;
import com.solrolor.lib.bean.LoginRequest;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoAppUserRequest;
import com.solrolor.lib.bean.OrderInfoRequest;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.bean.SaveExceptionRequest;
import com.solrolor.lib.bean.SaveOrderRequest;
import com.solrolor.lib.bean.UpgradeRequest;
import com.solrolor.lib.bean.UpgradeResponse;
import com.solrolor.lib.bean.UserFeedbackRequest;
import com.solrolor.lib.bean.UserFeedbackResponse;
import com.solrolor.lib.bean.UserlogoutRequest;
import com.solrolor.lib.bean.UserlogoutResponse;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ApiClient {
    
    /**
     * Produces the JSON body that getOrderInfo posts. On any failure it returns an empty string
     * rather than null, and that empty body is still sent.
     */
    private static String buildOrderInfoJson() {
        try {
            OrderInfoRequest req = new OrderInfoRequest();
            req.setPackagename(DeviceInfo.packageName);
            req.setVercode(DeviceInfo.versionCode);
            req.setUniqueid(DeviceInfo.uuid);
            req.setImei(DeviceInfo.imei);
            // A channel that is not a plain integer throws NumberFormatException here, so the
            // whole method falls to the outer catch and returns "".
            req.setChanleid(Integer.parseInt(DeviceInfo.channel));
            req.setAndroidver(DeviceInfo.androidId);
            req.setModel(DeviceInfo.model);
            req.setMd5(DeviceInfo.oaid);
            req.setBrand(DeviceInfo.brand);
            req.setSvername(DeviceInfo.sdkVersion);
            // The backup fields (bakid, baktime, isf) come from local payment state only when this
            // flag is on. Otherwise they are sent as fixed empty or zero values.
            if(AppConfig.flagC) {
                // This inner catch keeps a failure in the stored payment or order lookup from
                // dropping the request. Any fields set before the failure stay set and the request
                // is still serialized.
                try {
                    PayData payData = PayDataStore.getPayData();
                    if (payData != null) {
                        req.setBakid(payData.uniqueId);
                        // Price types 1 and 4 send -1 as the backup time instead of the stored pay
                        // time.
                        if(payData.priceType == 1 || payData.priceType ==4) {
                            req.setBaktime(-1L);
                        } else {
                            req.setBaktime(payData.payTime);
                        }
                        OrderInfoResponse lastOrder = LoginInfoStore.loadOrderInfo(ActivityThreadProvider.getInstance().getContext());
                        // isf = 1 when exactly one of the stored payment and the last order has price type 1 or 4,
                        // or the payment is more than a day after the order's end time
                        if (lastOrder == null || DeviceStatus.check()) {
                            // With no stored order to compare against, or when
                            // DeviceStatus.check() returns true, the flag is always 0.
                            req.setIsf(0);
                        } else if (payData.priceType == 1 || payData.priceType == 4) {
                            // Example: stored payment type 4 and last order type 2 give isf 1,
                            // while payment type 1 and order type 4 give 0.
                            req.setIsf((lastOrder.getPricetype() == 1 || lastOrder.getPricetype() == 4) ? 0 : 1);
                        } else {
                            // Example: payment type 2, order type 3, payTime minus endtime of
                            // 90,000,000 ms exceeds 86,400,000 and gives 1. A gap of 3,600,000 ms
                            // gives 0, unless the order's type is 1 or 4.
                            req.setIsf((lastOrder.getPricetype() == 1 || lastOrder.getPricetype() == 4 || (payData.payTime - lastOrder.getEndtime() > 86400_000L)) ? 1 : 0);
                        }
                    }
                } catch (Exception e) {
                    // This catch prints whether or not DebugConfig.enabled is set, unlike the
                    // public methods.
                    e.printStackTrace();
                }
            } else {
                // With the flag off, the server always receives an empty backup id, time 0 and isf
                // 0.
                req.setBakid("");
                req.setBaktime(0);
                req.setIsf(0);
            }
            return new Gson().toJson(req);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including the channel parse, yields an empty string.
            return "";
        }
    }

    /**
     * Sends the device brand and model, URL-encoded, as query parameters. It returns the reply's
     * string field only when the reply's integer code field is 0 and the string is not empty. Both
     * field names come from TextDecoder.decode and ChanelMessageResponse.decodeString.
     */
    public static String getFParams() {
        try {
            // The one-argument URLEncoder.encode uses the platform default charset.
            String body = HttpClient2.request(String.format("https://api.example/api/Beauty/GetFParams?brand=%s&model=%s", URLEncoder.encode(DeviceInfo.brand), URLEncoder.encode(DeviceInfo.model)), "");
            JSONObject o = new JSONObject(body);
            // getInt throws JSONException when the key is missing or not numeric, and that case
            // ends in the empty-string return below.
            if (o.getInt(TextDecoder.decode("")) == 0) {
                String r = o.getString(ChanelMessageResponse.decodeString(""));
                if (!r.isEmpty()) {
                    return r;
                }
            }
        } catch (Exception e) {
            if(DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        // An empty string stands for every failure: a network error, unparsable JSON, a nonzero
        // code or an empty value.
        return "";
    }
    /**
     * Puts package name, channel and version code in the query string and passes the output of
     * RequestSigner.sign() as the second argument. It returns the parsed reply only when its state
     * is 0.
     */
    public static ChannelInfoResponse getChannelInfo() {
        ChannelInfoResponse response = null;
        try {
            // Package name and channel go into the URL without URL-encoding.
            String body = HttpClient2.request(String.format("https://api.example/api/Beauty/ChannelInfoNew?packagename=%s&channelid=%s&ver=%s", DeviceInfo.packageName, DeviceInfo.channel, DeviceInfo.versionCode + ""), RequestSigner.sign());
            response = new Gson().fromJson(body, ChannelInfoResponse.class);
            // If Gson returned null for an empty body, this call throws NullPointerException. The
            // catch then leaves response null.
            if (response.getState() != 0) {
                return null;
            }
        } catch (Exception e) {
            if(DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        // Holds the state-0 reply, or null when the request, parsing or state read failed.
        return response;
    }
    
    /**
     * Works like getChannelInfo, with the same query parameters and signature, against the channel
     * message endpoint. It returns null unless the state is 0.
     */
    public static ChanelMessageResponse getChannelMessage() {
        ChanelMessageResponse response = null;
        try {
            String body = HttpClient2.request(String.format("https://api.example/api/Beauty/GetChannelMsgeInfo?packagename=%s&channelid=%s&ver=%s", DeviceInfo.packageName, DeviceInfo.channel, DeviceInfo.versionCode + ""), RequestSigner.sign());
            response = new Gson().fromJson(body, ChanelMessageResponse.class);
            if (response.getState() != 0) {
                return null;
            }

        } catch (Exception e) {
            if(DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        return response;
    }

    
    /**
     * Posts the user id, token and prepay id with the device fields. The reply is returned without
     * any state check, so callers must inspect it themselves. It is null only when an exception
     * occurred or the body parsed to null.
     */
    public static GetIsPayResponse isPay(String uid, String token, String prepayID) {
        try {
            GetIsPayRequest req = new GetIsPayRequest();
            req.setPackagename(DeviceInfo.packageName);
            req.setVercode(DeviceInfo.versionCode);
            // The channel is sent as a string here, so a non-numeric channel does not fail this
            // call.
            req.setChannelid(DeviceInfo.channel);
            req.setUid(uid);
            req.setToken(token);
            req.setPrepayId(prepayID);
            req.setPkey(DeviceInfo.oaid);
            req.setImei(DeviceInfo.imei);
            req.setAndroidid(DeviceInfo.androidId);
            req.setAndroidvername(DeviceInfo.sdkVersion);
            req.setBrand(DeviceInfo.brand);
            req.setModel(DeviceInfo.model);
            req.setUniqueid(DeviceInfo.uuid);
            Gson gson = new Gson();
            String json = gson.toJson(req);
            
            String body = HttpClient2.post("https://api.example/api/Beauty/IspayV2", json);
            GetIsPayResponse response = gson.fromJson(body, GetIsPayResponse.class);
            return response;
        } catch (Exception e) {
            if(DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    /**
     * Fetches a string value for the package. It returns null on any failure or a nonzero code,
     * unlike getFParams, which returns "".
     */
    public static String getKfInfo() {
        String state = "";
        try {
            String body = HttpClient2.request(String.format("https://api.example/api/Beauty/GetKfInfo?packagename=%s", DeviceInfo.packageName), "");
            JSONObject o = new JSONObject(body);
            if (o.getInt(TextDecoder.decode("")) == 0) {
                state = o.getString(ChanelMessageResponse.decodeString(""));
                // A value equal to the decoded comparison string is turned into an empty string,
                // so callers get "" rather than that marker.
                if (state != null && state.equals(TextDecoder.decode(""))) {
                    state = "";
                }
                return state;
            }
        } catch (Exception e) {
            if(DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    /**
     * Sends the device fields and the fType selector as a JSON body through HttpClient2.request.
     * The parsed reply comes back without a state check.
     */
    public static GetOtherfileResponse getOtherFile(int fType) {
        try {
            GetOtherfileRequest req = new GetOtherfileRequest();
            req.setAndroidid(DeviceInfo.androidId);
            req.setPackagename(DeviceInfo.packageName);
            req.setUniqueid(DeviceInfo.uuid);
            req.setImei(DeviceInfo.imei);
            // A non-numeric channel throws here and the method returns null.
            req.setChanleid(Integer.parseInt(DeviceInfo.channel));
            req.setModel(DeviceInfo.model);
            req.setMd5(DeviceInfo.oaid);
            req.setAppvercode(DeviceInfo.versionCode);
            req.setBrand(DeviceInfo.brand);
            req.setSvername(DeviceInfo.sdkVersion);
            req.setFtype(fType);
            Gson gson = new Gson();
            String json = gson.toJson(req);
            String body = HttpClient2.request("https://api.example/api/Beauty/GetOtherfile", json);
            return gson.fromJson(body, GetOtherfileResponse.class);
        } catch (Exception e) {
            if(DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    /**
     * Requests splash ad data with package, version, channel, brand, model and SDK version. The
     * channel is passed as a string, and the parsed reply comes back without a state check.
     */
    public static GetSplashADResponse getSplashAd() {
        try {
            GetSplashADRequest req = new GetSplashADRequest();
            req.setPackagename(DeviceInfo.packageName);
            req.setVercode(DeviceInfo.versionCode);
            req.setChanleid(DeviceInfo.channel);
            req.setBrand(DeviceInfo.brand);
            req.setModel(DeviceInfo.model);
            req.setSvername(DeviceInfo.sdkVersion);
            Gson gson = new Gson();
            String json = gson.toJson(req);
            
            String body = HttpClient2.request("https://api.example/api/Beauty/GetNewSplashAD", json);
            return gson.fromJson(body, GetSplashADResponse.class);
        } catch (Exception e) {
            if(DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    /**
     * Posts the mobile number as the username together with device identifiers. The reply is
     * returned unchecked, or null on any exception, including a non-numeric channel.
     */
    public static GetVerificationCodeResponse sendVerificationCode(String mobile) {
        try {
            GetVerificationCodeRequest req = new GetVerificationCodeRequest();
            req.setAndroidid(DeviceInfo.androidId);
            req.setPackagename(DeviceInfo.packageName);
            req.setVercode(DeviceInfo.versionCode);
            req.setUniqueid(DeviceInfo.uuid);
            req.setImei(DeviceInfo.imei);
            req.setChanleid(Integer.parseInt(DeviceInfo.channel));
            req.setModel(DeviceInfo.model);
            req.setPkey(DeviceInfo.oaid);
            req.setUsername(mobile);
            Gson gson = new Gson();
            String json = gson.toJson(req);
            String body = HttpClient2.post("https://api.example/api/Beauty/sendcode", json);
            return gson.fromJson(body, GetVerificationCodeResponse.class);
        } catch (Exception e) {
            if(DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    /**
     * Builds the same fields as getOtherFile but uses its own request bean and endpoint. It also
     * returns the reply without a state check.
     */
    public static GetWxOtherfileResponse getWxOtherFile(int fType) {
        try {
            GetWxOtherfileRequest req = new GetWxOtherfileRequest();
            req.setAndroidid(DeviceInfo.androidId);
            req.setPackagename(DeviceInfo.packageName);
            req.setUniqueid(DeviceInfo.uuid);
            req.setImei(DeviceInfo.imei);
            req.setChanleid(Integer.parseInt(DeviceInfo.channel));
            req.setModel(DeviceInfo.model);
            req.setMd5(DeviceInfo.oaid);
            req.setAppvercode(DeviceInfo.versionCode);
            req.setBrand(DeviceInfo.brand);
            req.setSvername(DeviceInfo.sdkVersion);
            req.setFtype(fType);
            Gson gson = new Gson();
            String json = gson.toJson(req);
            String body = HttpClient2.request("https://api.example/api/Beauty/GetWxOtherfile", json);
            return gson.fromJson(body, GetWxOtherfileResponse.class);
        } catch (Exception e) {
            if(DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        return null;
    }

    
    /**
     * Sends the mobile number and verification code. It returns the parsed reply, or null if the
     * request failed or the body parsed to null.
     */
    public static LoginResponse login(String mobile, String code) {
        LoginResponse response = null;
        try {
            LoginRequest req = new LoginRequest();
            req.setAndroidid(DeviceInfo.androidId);
            req.setPackagename(DeviceInfo.packageName);
            req.setVercode(DeviceInfo.versionCode);
            req.setUniqueid(DeviceInfo.uuid);
            req.setImei(DeviceInfo.imei);
            req.setChanleid(Integer.parseInt(DeviceInfo.channel));
            req.setModel(DeviceInfo.model);
            req.setPkey(DeviceInfo.oaid);
            req.setUsername(mobile);
            req.setMcode(code);
            Gson gson = new Gson();
            String json = gson.toJson(req);
            String body = HttpClient2.request("https://api.example/api/Beauty/login", json);
            response = gson.fromJson(body, LoginResponse.class);
            // Gson returns null for an empty body, hence the check before writing into the reply.
            if (response != null) {
                // The reply's username is set to the number that was sent, replacing whatever the
                // body held.
                response.setUsername(mobile);
            }
        } catch (Exception e) {
            if(DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        return response;
    }

    
    /**
     * Sends uid and token with package, version and channel. The reply is returned unchecked.
     */
    public static UserlogoutResponse userLogout(String uid, String token) {
        try {
            UserlogoutRequest req = new UserlogoutRequest();
            req.setPackagename(DeviceInfo.packageName);
            req.setVercode(DeviceInfo.versionCode);
            req.setChanleid(DeviceInfo.channel);
            req.setToken(token);
            req.setUid(uid);
            Gson gson = new Gson();
            String json = gson.toJson(req);
            String body = HttpClient2.request("https://api.example/api/Beauty/Userlogout", json);
            return gson.fromJson(body, UserlogoutResponse.class);
        } catch (Exception e) {
            if(DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        return null;
    }

    
    /**
     * Combines the account uid and token with the same device and payment-backup fields as
     * buildOrderInfoJson, then posts them. It returns the reply only when its status is 0.
     */
    public static OrderInfoResponse getOrderInfoAppUser(String uid, String token) {
        OrderInfoResponse response = null;
        try {
            OrderInfoAppUserRequest req = new OrderInfoAppUserRequest();
            req.setPackagename(DeviceInfo.packageName);
            req.setVercode(DeviceInfo.versionCode);
            req.setUniqueid(DeviceInfo.uuid);
            req.setImei(DeviceInfo.imei);
            req.setChanleid(Integer.parseInt(DeviceInfo.channel));
            req.setAndroidver(DeviceInfo.androidId);
            req.setModel(DeviceInfo.model);
            req.setMd5(DeviceInfo.oaid);
            req.setBrand(DeviceInfo.brand);
            req.setSvername(DeviceInfo.sdkVersion);
            req.setUid(uid);
            req.setToken(token);
            // The backup fields follow the same rules and numbers as in buildOrderInfoJson.
            if(AppConfig.flagC) {
                // A failure in the stored payment or order lookup is printed and the request is
                // still sent.
                try {
                    PayData payData = PayDataStore.getPayData();
                    if (payData != null) {
                        req.setBakid(payData.uniqueId);
                        if(payData.priceType == 1 || payData.priceType ==4) {
                            req.setBaktime(-1L);
                        } else {
                            req.setBaktime(payData.payTime);
                        }
                        OrderInfoResponse lastOrder = LoginInfoStore.loadOrderInfo(ActivityThreadProvider.getInstance().getContext());
                        // isf = 1 when exactly one of the stored payment and the last order has price type 1 or 4,
                        // or the payment is more than a day after the order's end time
                        if (lastOrder == null || DeviceStatus.check()) {
                            // With no stored order to compare against, or when
                            // DeviceStatus.check() returns true, isf is 0.
                            req.setIsf(0);
                        } else if (payData.priceType == 1 || payData.priceType == 4) {
                            req.setIsf((lastOrder.getPricetype() == 1 || lastOrder.getPricetype() == 4) ? 0 : 1);
                        } else {
                            req.setIsf((lastOrder.getPricetype() == 1 || lastOrder.getPricetype() == 4 || (payData.payTime - lastOrder.getEndtime() > 86400_000L)) ? 1 : 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With the flag off, the backup id is empty and the time and isf are 0.
                req.setBakid("");
                req.setBaktime(0);
                req.setIsf(0);
            }
            Gson gson = new Gson();
            String json = gson.toJson(req);
            String body = HttpClient2.post("https://api.example/api/Beauty/NewOrderInfoAppUserV2", json);
            response = gson.fromJson(body, OrderInfoResponse.class);
            // A null reply throws NullPointerException here. The catch then returns the still-null
            // response.
            if (response.getStatus() != 0) {
                return null;
            }
        } catch (Exception e) {
            if(DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        return response;
    }

    
    /**
     * Posts the body from buildOrderInfoJson and returns the reply only when its status is 0. A
     * null body parse ends in null through the catch.
     */
    public static OrderInfoResponse getOrderInfo() {
        OrderInfoResponse response = null;
        try {
            Gson gson = new Gson();
            // If building failed, this is an empty string and it is still posted.
            String json = buildOrderInfoJson();
            String body = HttpClient2.post("https://api.example/api/Beauty/NewOrderInfoV2", json);
            response = gson.fromJson(body, OrderInfoResponse.class);
            if (response.getStatus() != 0) {
                return null;
            }
        } catch (Exception e) {
            if(DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        return response;
    }
    
    /**
     * Reports an error message and a numeric type with device identifiers. The machine MAC field
     * is always sent empty. It returns the reply only when its state is 0.
     */
    public static ChanelMessageResponse saveException(int type, String msg) {
        ChanelMessageResponse response = null;
        try {
            SaveExceptionRequest req = new SaveExceptionRequest();
            req.setPackageX(DeviceInfo.packageName);
            req.setUniqueid(DeviceInfo.uuid);
            req.setImei(DeviceInfo.imei);
            // A non-numeric channel throws, so the error report is not sent and null is returned.
            req.setChanleid(Integer.parseInt(DeviceInfo.channel));
            req.setVer(DeviceInfo.androidId);
            req.setModel(DeviceInfo.model);
            req.setType(type);
            req.setMachinemac("");
            req.setMd5(DeviceInfo.oaid);
            req.setAppvercode(DeviceInfo.versionCode);
            req.setAndroidvercode(DeviceInfo.sdkVersion);
            req.setErrormsg(msg);
            Gson gson = new Gson();
            String json = gson.toJson(req);
            String body = HttpClient2.request("https://api.example/api/Beauty/SaveError", json);
            response = gson.fromJson(body, ChanelMessageResponse.class);
            if (response.getState() != 0) {
                return null;
            }
        } catch (Exception e) {
            if(DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        return response;
    }
    
    /**
     * Posts an order record of the given type with device identifiers, with the MAC field always
     * empty. It returns the reply only when its status is 0.
     */
    public static OrderInfoResponse saveOrder(int type) {
        OrderInfoResponse response = null;
        try {
            SaveOrderRequest req = new SaveOrderRequest();
            req.setPackageX(DeviceInfo.packageName);
            req.setUniqueid(DeviceInfo.uuid);
            req.setImei(DeviceInfo.imei);
            req.setChanleid(Integer.parseInt(DeviceInfo.channel));
            req.setVer(DeviceInfo.androidId);
            req.setModel(DeviceInfo.model);
            req.setType(type);
            req.setMachinemac("");
            req.setMd5(DeviceInfo.oaid);
            req.setAppvercode(DeviceInfo.versionCode);
            req.setBrand(DeviceInfo.brand);
            req.setSvername(DeviceInfo.sdkVersion);
            Gson gson = new Gson();
            String json = gson.toJson(req);
            String body = HttpClient2.post("https://api.example/api/Beauty/NewSaveOrderV2", json);
            response = gson.fromJson(body, OrderInfoResponse.class);
            if (response.getStatus() != 0) {
                return null;
            }
        } catch (Exception e) {
            if(DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        return response;
    }
    
    /**
     * Sends only package name, channel and version code. It returns the reply only when its status
     * is 0, otherwise null.
     */
    public static UpgradeResponse upgrade() {
        UpgradeResponse response = null;
        try {
            UpgradeRequest req = new UpgradeRequest();
            req.setPackageX(DeviceInfo.packageName);
            req.setChanleid(Integer.parseInt(DeviceInfo.channel));
            req.setVer(DeviceInfo.versionCode);
            Gson gson = new Gson();
            String json = gson.toJson(req);
            String body = HttpClient2.request("https://api.example/api/Beauty/Upgrade", json);
            response = gson.fromJson(body, UpgradeResponse.class);
            if (response.getStatus() != 0) {
                return null;
            }
        } catch (Exception e) {
            if(DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        return response;
    }
    
    /**
     * Sends feedback with device fields and the same payment-backup fields as buildOrderInfoJson.
     * Brand, model suffixes and the oaid are not included here.
     */
    public static UserFeedbackResponse userFeedback(String contactInfo, String content) {
        try {
            UserFeedbackRequest req = new UserFeedbackRequest();
            req.setPackagename(DeviceInfo.packageName);
            req.setVercode(DeviceInfo.versionCode);
            req.setUniqueid(DeviceInfo.uuid);
            req.setImei(DeviceInfo.imei);
            req.setChanleid(Integer.parseInt(DeviceInfo.channel));
            req.setAndroidver(DeviceInfo.androidId);
            req.setModel(DeviceInfo.model);
            // The backup fields follow the same rules as in buildOrderInfoJson.
            if(AppConfig.flagC) {
                try {
                    PayData payData = PayDataStore.getPayData();
                    if (payData != null) {
                        req.setBakid(payData.uniqueId);
                        if(payData.priceType == 1 || payData.priceType ==4) {
                            req.setBaktime(-1L);
                        } else {
                            req.setBaktime(payData.payTime);
                        }
                        OrderInfoResponse lastOrder = LoginInfoStore.loadOrderInfo(ActivityThreadProvider.getInstance().getContext());
                        // isf = 1 when exactly one of the stored payment and the last order has price type 1 or 4,
                        // or the payment is more than a day after the order's end time
                        if (lastOrder == null || DeviceStatus.check()) {
                            req.setIsf(0);
                        } else if (payData.priceType == 1 || payData.priceType == 4) {
                            req.setIsf((lastOrder.getPricetype() == 1 || lastOrder.getPricetype() == 4) ? 0 : 1);
                        } else {
                            req.setIsf((lastOrder.getPricetype() == 1 || lastOrder.getPricetype() == 4 || (payData.payTime - lastOrder.getEndtime() > 86400_000L)) ? 1 : 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                req.setBakid("");
                req.setBaktime(0);
                req.setIsf(0);
            }
            // getBytes() uses the platform default charset. A null contactInfo or content throws
            // NullPointerException, which the outer catch turns into a null return.
            req.setContactinfo(Base64Encoder.encode(contactInfo.getBytes()));
            req.setContent(Base64Encoder.encode(content.getBytes()));
            Gson gson = new Gson();
            String json = gson.toJson(req);
            String body = HttpClient2.request("https://api.example/api/Beauty/UserFeedback", json);
            // The reply is returned without any state check.
            UserFeedbackResponse response = gson.fromJson(body, UserFeedbackResponse.class);
            return response;
        } catch (Exception e) {
            if(DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
