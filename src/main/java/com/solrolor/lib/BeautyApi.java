/*
 * Wraps each server call of the library in a static method that fills a request bean with
 * identifiers read from DeviceInfo, serializes it with Gson, posts it through HttpUtil.post and
 * parses the reply back with Gson or org.json. The bodies for the order-info, user-order and
 * feedback calls also carry a payment snapshot: PayManager.getPayData is compared against the
 * order cached by AppDataCache to set the bak fields and the isf flag. Nearly every method catches
 * all exceptions and returns null, printing the trace only when DebugConfig.DEBUG is set. Some
 * methods also return null when the reply's status or state field is non-zero, while others hand
 * back the parsed reply unchecked and leave that test to the caller.
 */
package com.solrolor.lib;

import android.content.Context;

import com.com.wechat.special.lib.DailyCheck;
import com.google.gson.Gson;
import com.multiboxing.lib.utils.DebugConfig;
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
import com.solrolor.lib.pay.PayCodec;

import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.HostApplication;
import unnamed.HttpUtil;
import unnamed.Keys;
import unnamed.Strings;
import unnamed.AppFlags;

/**
 * Holds no fields, so its methods can be called in any order; each call reads the static
 * DeviceInfo values as they stand at that moment.
 */
public class BeautyApi {

    /**
     * Reports an error of the given type together with device identifiers and the message text.
     * The parsed reply is returned only when its state is 0. A non-zero state, a network or parse
     * failure, or a non-numeric DeviceInfo.metaValue all give null.
     */
    public static ChanelMessageResponse sendErrorLog(int type, String errorMsg) {
        try {
            SaveExceptionRequest requestBean = new SaveExceptionRequest();
            requestBean.setPackageX(DeviceInfo.packageName);
            requestBean.setUniqueid(DeviceInfo.uniqueId);
            requestBean.setImei(DeviceInfo.deviceId);
            // The channel id is sent as an int here: a metaValue of "12" becomes 12, while a value
            // such as "abc" throws NumberFormatException and ends in the catch below, which
            // returns null.
            requestBean.setChanleid(Integer.parseInt(DeviceInfo.metaValue));
            requestBean.setVer(DeviceInfo.androidId);
            requestBean.setModel(DeviceInfo.model);
            requestBean.setType(type);
            requestBean.setMachinemac("");
            requestBean.setMd5(DeviceInfo.channel);
            requestBean.setAppvercode(DeviceInfo.versionCode);
            requestBean.setAndroidvercode(DeviceInfo.sdkVersion);
            requestBean.setErrormsg(errorMsg);

            Gson gson = new Gson();
            String requestJson = gson.toJson(requestBean);
            String api = "https://server.example/api/Beauty/SaveError";
            String responseJson = HttpUtil.post(api, requestJson);
            ChanelMessageResponse responseBean = gson.fromJson(responseJson, ChanelMessageResponse.class);
            // Gson returns null for an empty reply body, so getState would then throw; the catch
            // turns that into a null result as well.
            if (responseBean.getState() == 0 ) {
                return responseBean;
            } else {
                return null;
            }
        }catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /*
     * 查询支付状态
     */
    public static GetIsPayResponse isPay(String uid,String token,String prepayid) {
        // Asks the server whether the payment named by prepayid has completed for this uid and
        // token. The channel id goes out as the raw metaValue string, so no parse can fail here.
        // The parsed reply is returned without any status check, so a reply that reports failure
        // still comes back non-null.
        try {
            GetIsPayRequest requestBean = new GetIsPayRequest();
            requestBean.setPackagename(DeviceInfo.packageName);
            requestBean.setVercode(DeviceInfo.versionCode);
            requestBean.setChannelid(DeviceInfo.metaValue);
            requestBean.setUid(uid);
            requestBean.setToken(token);
            requestBean.setPrepayId(prepayid);
            requestBean.setPkey(DeviceInfo.channel);
            requestBean.setImei(DeviceInfo.deviceId);
            requestBean.setAndroidid(DeviceInfo.androidId);
            requestBean.setAndroidvername(DeviceInfo.sdkVersion);
            requestBean.setBrand(DeviceInfo.brand);
            requestBean.setModel(DeviceInfo.model);
            requestBean.setUniqueid(DeviceInfo.uniqueId);

            Gson gson = new Gson();
            String requestJson = gson.toJson(requestBean);
            String api = "https://server.example/api/Beauty/Ispay";
            String responseJson = HttpUtil.post(api, requestJson);
            GetIsPayResponse responseBean = gson.fromJson(responseJson, GetIsPayResponse.class);
            return responseBean;
        }catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 获取开屏广告
     */
    public static GetSplashADResponse getSplashAd() {
        // Requests the splash ad using only package, version, channel, brand, model and SDK
        // version, with no user or device ids. The reply is returned unchecked, and null means
        // only that the request or parse threw.
        try {
            GetSplashADRequest requestBean = new GetSplashADRequest();
            requestBean.setPackagename(DeviceInfo.packageName);
            requestBean.setVercode(DeviceInfo.versionCode);
            requestBean.setChanleid(DeviceInfo.metaValue);
            requestBean.setBrand(DeviceInfo.brand);
            requestBean.setModel(DeviceInfo.model);
            requestBean.setSvername(DeviceInfo.sdkVersion);

            Gson gson = new Gson();
            String requestJson = gson.toJson(requestBean);
            String api = "https://server.example/api/Beauty/GetNewSplashAD";
            String responseJson = HttpUtil.post(api, requestJson);
            GetSplashADResponse responseBean = gson.fromJson(responseJson, GetSplashADResponse.class);
            return responseBean;
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 获取验证码
     */
    public static GetVerificationCodeResponse getVerificationCode(String username) {
        // Requests a verification code for username. The reply is returned as parsed, even when it
        // reports a failure, so null here means only that the request, the channel parse or the
        // JSON parse threw.
        try {
            GetVerificationCodeRequest requestBean = new GetVerificationCodeRequest();
            requestBean.setAndroidid(DeviceInfo.androidId);
            requestBean.setPackagename(DeviceInfo.packageName);
            requestBean.setVercode(DeviceInfo.versionCode);
            requestBean.setUniqueid(DeviceInfo.uniqueId);
            requestBean.setImei(DeviceInfo.deviceId);
            requestBean.setChanleid(Integer.parseInt(DeviceInfo.metaValue));
            requestBean.setModel(DeviceInfo.model);
            requestBean.setPkey(DeviceInfo.channel);
            requestBean.setUsername(username);

            Gson gson = new Gson();
            String requestJson = gson.toJson(requestBean);
            String api = "https://server.example/api/Beauty/GetVerificationCode";
            String responseJson = HttpUtil.post(api, requestJson);
            GetVerificationCodeResponse responseBean = gson.fromJson(responseJson, GetVerificationCodeResponse.class);
            return responseBean;
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 保存订单
     */
    public static OrderInfoResponse saveOrder(int state) {
        // Records an order. The state argument is stored in the bean's type field. The reply is
        // returned only when its status is 0; any other status, or any exception, gives null.
        try {
            SaveOrderRequest  requestBean = new SaveOrderRequest();
            requestBean.setPackageX(DeviceInfo.packageName);
            requestBean.setUniqueid(DeviceInfo.uniqueId);
            requestBean.setImei(DeviceInfo.deviceId);
            requestBean.setChanleid(Integer.parseInt(DeviceInfo.metaValue));
            requestBean.setVer(DeviceInfo.androidId);
            requestBean.setModel(DeviceInfo.model);
            requestBean.setType(state);
            requestBean.setMachinemac("");
            requestBean.setMd5(DeviceInfo.channel);
            requestBean.setAppvercode(DeviceInfo.versionCode);
            requestBean.setBrand(DeviceInfo.brand);
            requestBean.setSvername(DeviceInfo.sdkVersion);

            Gson gson = new Gson();
            String requestJson = gson.toJson(requestBean);
            String api = "https://server.example/api/Beauty/NewSaveOrder";
            String responseJson = HttpUtil.post(api, requestJson);
            OrderInfoResponse responseBean = gson.fromJson(responseJson, OrderInfoResponse.class);
            if (responseBean.getStatus() == 0) {
                return responseBean;
            } else {
                return null;
            }
        }catch (Exception e){
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Fetches order info for a logged-in user. It sends the same device fields as
     * buildOrderInfoJson plus uid and token, and builds the pay snapshot inline. The reply is
     * returned only when its status is 0.
     */
    public static OrderInfoResponse orderInfoAppUser(String uid,String token){
        try {
            OrderInfoAppUserRequest requestBean = new OrderInfoAppUserRequest();
            requestBean.setPackagename(DeviceInfo.packageName);
            requestBean.setVercode(DeviceInfo.versionCode);
            requestBean.setUniqueid(DeviceInfo.uniqueId);
            requestBean.setImei(DeviceInfo.deviceId);
            requestBean.setChanleid(Integer.parseInt(DeviceInfo.metaValue));
            requestBean.setAndroidver(DeviceInfo.androidId);
            requestBean.setModel(DeviceInfo.model);
            requestBean.setMd5(DeviceInfo.channel);
            requestBean.setBrand(DeviceInfo.brand);
            requestBean.setSvername(DeviceInfo.sdkVersion);
            requestBean.setUid(uid);
            requestBean.setToken(token);
            // With payment enabled, bakid, baktime and isf come from the current pay data.
            // Otherwise they are forced to an empty string, 0 and 0.
            if (AppFlags.payEnabled) {
                boolean isFirst = false;
                // Errors in this block are printed and swallowed, so the request is still sent
                // with whatever bak fields were set before the failure. Unlike the outer handler,
                // this print is not gated by DebugConfig.DEBUG.
                try {
                    PayData curPayData = PayManager.getPayData();
                    // With no pay data, bakid, baktime and isf are not set at all on the new bean.
                    if (curPayData != null) {
                        requestBean.setBakid(curPayData.uniqueId);
                        // Price types 1 and 4 send baktime -1 in place of the pay time; any other
                        // type sends payTime unchanged.
                        if (curPayData.priceType == 1 || curPayData.priceType == 4){
                            requestBean.setBaktime(-1);
                        }else {
                            requestBean.setBaktime(curPayData.payTime);
                        }
                        Context hostContext = HostApplication.getInstance().getHostContext();
                        OrderInfoResponse orderInfoResponse = com.solrolor.lib.AppDataCache.getOrderInfo(hostContext);
                        // A missing cached order, or a daily check that is due, forces isf to 0
                        // before any price types are compared.
                        if (null == orderInfoResponse || DailyCheck.isDailyCheckDue()) {
                            isFirst = false;
                        }else{
                            // isf becomes 1 when exactly one of the current and cached price types
                            // is 1 or 4. When both are, it stays 0. When neither is, it becomes 1
                            // only if payTime is more than a day past the cached end time.
                            if (curPayData.priceType == 1 || curPayData.priceType == 4){
                                if (orderInfoResponse.getPricetype() == 1 || orderInfoResponse.getPricetype() == 4){
                                    isFirst = false;
                                }else {
                                    isFirst = true;
                                }
                            }else if (orderInfoResponse.getPricetype() == 1 || orderInfoResponse.getPricetype() == 4){
                                isFirst = true;
                            }else if ((curPayData.payTime - orderInfoResponse.getEndtime()) > (24 * 3600 * 1000L)) {//超过一天
                                isFirst = true;
                            }
                        }
                        if (isFirst) {
                            requestBean.setIsf(1);
                        }else {
                            requestBean.setIsf(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                requestBean.setBakid("");
                requestBean.setBaktime(0);
                requestBean.setIsf(0);
            }

            Gson gson = new Gson();
            String requestJson = gson.toJson(requestBean);
            String api = "https://server.example/api/Beauty/NewOrderInfoAppUser";
            String responseJson = HttpUtil.post(api, requestJson);
            OrderInfoResponse responseBean = gson.fromJson(responseJson, OrderInfoResponse.class);
            if (responseBean.getStatus() == 0) {
                return responseBean;
            } else {
                return null;
            }
        }catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 获取文件
     */
    public static GetOtherfileResponse getOtherfile(int ftype){
        // Asks for the file entry of kind ftype. The reply is returned unchecked, and null is
        // returned on any exception, including a non-numeric metaValue.
        try {
            GetOtherfileRequest requestBean = new GetOtherfileRequest();
            requestBean.setAndroidid(DeviceInfo.androidId);
            requestBean.setPackagename(DeviceInfo.packageName);
            requestBean.setUniqueid(DeviceInfo.uniqueId);
            requestBean.setImei(DeviceInfo.deviceId);
            requestBean.setChanleid(Integer.parseInt(DeviceInfo.metaValue));
            requestBean.setModel(DeviceInfo.model);
            requestBean.setMd5(DeviceInfo.channel);
            requestBean.setAppvercode(DeviceInfo.versionCode);
            requestBean.setBrand(DeviceInfo.brand);
            requestBean.setSvername(DeviceInfo.sdkVersion);
            requestBean.setFtype(ftype);

            Gson gson = new Gson();
            String requestJson = gson.toJson(requestBean);
            String api = "https://server.example/api/Beauty/GetOtherfile";
            String responseJson =  HttpUtil.post(api, requestJson);
            GetOtherfileResponse responseBean = gson.fromJson(responseJson, GetOtherfileResponse.class);
            return responseBean;
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 获取订单信息
     */
    public static OrderInfoResponse getOrderInfo() {
        // Posts the body built by buildOrderInfoJson. That body keeps its original case and takes
        // md5 from DeviceInfo.channel, unlike OrderInfoJsonBuilder.build. If the builder fails it
        // returns an empty string, and that empty body is still posted.
        try {
            String requestJson = buildOrderInfoJson();

            Gson gson = new Gson();
            String api = "https://server.example/api/Beauty/NewOrderInfo";
            String responseJson = HttpUtil.post(api, requestJson);
            OrderInfoResponse responseBean = gson.fromJson(responseJson, OrderInfoResponse.class);
            // Only status 0 counts as success; any other status gives null, the same as a thrown
            // exception.
            if (responseBean.getStatus() == 0 ) {
                return responseBean;
            } else {
                return null;
            }
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 用户反馈
     */
    public static UserFeedbackResponse userFeedback(String conact, String content) {
        // Sends user feedback using the same pay-snapshot rules as orderInfoAppUser. The contact
        // and content text are passed through PayCodec.encode before sending. A null conact or
        // content throws in getBytes, so the method returns null.
        try {
            UserFeedbackRequest requestBean = new UserFeedbackRequest();
            requestBean.setPackagename(DeviceInfo.packageName);
            requestBean.setVercode(DeviceInfo.versionCode);
            requestBean.setUniqueid(DeviceInfo.uniqueId);
            requestBean.setImei(DeviceInfo.deviceId);
            requestBean.setChanleid(Integer.parseInt(DeviceInfo.metaValue));
            requestBean.setAndroidver(DeviceInfo.androidId);
            requestBean.setModel(DeviceInfo.model);
            // Same branch as in orderInfoAppUser, except that the cached order is looked up with
            // the host context inline.
            if (AppFlags.payEnabled) {
                boolean isFirst = false;
                try {
                    PayData curPayData = PayManager.getPayData();
                    if (curPayData != null) {
                        requestBean.setBakid(curPayData.uniqueId);
                        if (curPayData.priceType == 1  || curPayData.priceType == 4){
                            requestBean.setBaktime(-1);
                        }else {
                            requestBean.setBaktime(curPayData.payTime);
                        }
                        OrderInfoResponse orderInfoResponse = com.solrolor.lib.AppDataCache.getOrderInfo(HostApplication.getInstance().getHostContext());
                        if (null == orderInfoResponse || DailyCheck.isDailyCheckDue()) {
                            isFirst = false;
                        }else{
                            if (curPayData.priceType == 1 || curPayData.priceType == 4){
                                if (orderInfoResponse.getPricetype() == 1 || orderInfoResponse.getPricetype() == 4){
                                    isFirst = false;
                                }else {
                                    isFirst = true;
                                }
                            }else if (orderInfoResponse.getPricetype() == 1 || orderInfoResponse.getPricetype() == 4){
                                isFirst = true;
                            }else if ((curPayData.payTime - orderInfoResponse.getEndtime()) > (24 * 3600 * 1000L)) {//超过一天
                                isFirst = true;
                            }
                        }
                        if (isFirst) {
                            requestBean.setIsf(1);
                        }else {
                            requestBean.setIsf(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                requestBean.setBakid("");
                requestBean.setBaktime(0);
                requestBean.setIsf(0);
            }
            // String.getBytes() uses the platform default charset, which is UTF-8 on Android. This
            // encoding runs after the pay block whether or not that block succeeded.
            requestBean.setContactinfo(PayCodec.encode(conact.getBytes()));
            requestBean.setContent(PayCodec.encode(content.getBytes()));

            Gson gson = new Gson();
            String requestJson = gson.toJson(requestBean);
            String api = "https://server.example/api/Beauty/UserFeedback";
            String responseJson = HttpUtil.post(api, requestJson);
            UserFeedbackResponse responseBean = gson.fromJson(responseJson, UserFeedbackResponse.class);
            // The reply is returned unchecked, so callers must read its own result field to tell
            // success from failure.
            return responseBean;
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 获取微信相关文件
     */
    public static GetWxOtherfileResponse getWxOtherfile(int ftype){
        // Has the same request shape as getOtherfile but uses a separate bean, endpoint and reply
        // type. The reply is returned unchecked, or null on any exception.
        try {
            GetWxOtherfileRequest requestBean = new GetWxOtherfileRequest();
            requestBean.setAndroidid(DeviceInfo.androidId);
            requestBean.setPackagename(DeviceInfo.packageName);
            requestBean.setUniqueid(DeviceInfo.uniqueId);
            requestBean.setImei(DeviceInfo.deviceId);
            requestBean.setChanleid(Integer.parseInt(DeviceInfo.metaValue));
            requestBean.setModel(DeviceInfo.model);
            requestBean.setMd5(DeviceInfo.channel);
            requestBean.setAppvercode(DeviceInfo.versionCode);
            requestBean.setBrand(DeviceInfo.brand);
            requestBean.setSvername(DeviceInfo.sdkVersion);
            requestBean.setFtype(ftype);

            Gson gson = new Gson();
            String requestJson = gson.toJson(requestBean);
            String api = "https://server.example/api/Beauty/GetWxOtherfile";
            String responseJson =  HttpUtil.post(api, requestJson);
            GetWxOtherfileResponse responseBean = gson.fromJson(responseJson, GetWxOtherfileResponse.class);
            return responseBean;
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 登录接口
     */
    public static LoginResponse login(String userame,String code) {
        // Starts as null, so an exception thrown before the parse leaves null as the result.
        LoginResponse responseBean = null;
        try {
            LoginRequest requestBean = new LoginRequest();
            requestBean.setAndroidid(DeviceInfo.androidId);
            requestBean.setPackagename(DeviceInfo.packageName);
            requestBean.setVercode(DeviceInfo.versionCode);
            requestBean.setUniqueid(DeviceInfo.uniqueId);
            requestBean.setImei(DeviceInfo.deviceId);
            requestBean.setChanleid(Integer.parseInt(DeviceInfo.metaValue));
            requestBean.setModel(DeviceInfo.model);
            requestBean.setPkey(DeviceInfo.channel);
            requestBean.setUsername(userame);
            requestBean.setMcode(code);

            Gson gson = new Gson();
            String requestJson = gson.toJson(requestBean);
            String api = "https://server.example/api/Beauty/login";
            String responseJson = HttpUtil.post(api, requestJson);
            responseBean = gson.fromJson(responseJson, LoginResponse.class);
            // Stores the username that was passed in on the parsed reply. A null reply from an
            // empty body skips this step, and null is returned.
            if (responseBean != null) {
                responseBean.setUsername(userame);
            }
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return responseBean;
    }

    /**
     * 更新接口
     */
    public static UpgradeResponse upgrade() {
        // Checks for an update, sending only the package, the numeric channel and the version
        // code. Status 0 returns the reply; anything else returns null.
        try {
            // 更新接口
            UpgradeRequest requestBean = new UpgradeRequest();
            requestBean.setPackageX(DeviceInfo.packageName);
            requestBean.setChanleid(Integer.parseInt(DeviceInfo.metaValue));
            requestBean.setVer(DeviceInfo.versionCode);

            Gson gson = new Gson();
            String requestJson = gson.toJson(requestBean);
            String api = "https://server.example/api/Beauty/Upgrade";
            String responseJson =  HttpUtil.post(api, requestJson);
            UpgradeResponse responseBean = gson.fromJson(responseJson, UpgradeResponse.class);
            if (responseBean.getStatus() == 0) {
                return responseBean;
            } else {
                return null;
            }
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 获取渠道消息信息
     */
    public static ChanelMessageResponse getChannelMessage() {
        // Uses OrderInfoJsonBuilder.build as the body, which is lowercased and takes md5 from
        // NativeManager. Package, channel and version are also repeated in the query string.
        try {
            String requestJson = OrderInfoJsonBuilder.build();
            String api = String.format("https://server.example/api/Beauty/GetChannelMsgeInfo?packagename=%s&channelid=%s&ver=%s",
                    DeviceInfo.packageName, DeviceInfo.metaValue, DeviceInfo.versionCode);
            String responseJson = HttpUtil.post(api, requestJson);
            Gson gson = new Gson();
            ChanelMessageResponse responseBean = gson.fromJson(responseJson, ChanelMessageResponse.class);
            // Success is read from the state field, as in sendErrorLog, not from status.
            if (responseBean.getState() == 0 ) {
                return responseBean;
            } else {
                return null;
            }
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 退出登录接口
     */
    public static UserlogoutResponse userLogout(String uid,String token) {
        // Logs out the given uid and token. The channel goes out as the raw metaValue string, and
        // the reply is returned unchecked.
        try {
            // 退出登录接口
            UserlogoutRequest requestBean = new UserlogoutRequest();
            requestBean.setPackagename(DeviceInfo.packageName);
            requestBean.setVercode(DeviceInfo.versionCode);
            requestBean.setChanleid(DeviceInfo.metaValue);
            requestBean.setToken(token);
            requestBean.setUid(uid);

            Gson gson = new Gson();
            String requestJson = gson.toJson(requestBean);
            String api = "https://server.example/api/Beauty/Userlogout";
            String responseJson =  HttpUtil.post(api, requestJson);
            UserlogoutResponse responseBean = gson.fromJson(responseJson, UserlogoutResponse.class);
            return responseBean;
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 获取客服信息
     */
    public static String getKfInfo() {
        // Can end three ways: the contact string, possibly emptied; null when the result code is
        // non-zero; or null on any exception. The reply is read with org.json rather than Gson.
        String responseData = "";
        try {
            String api = String.format("https://server.example/api/Beauty/GetKfInfo?packagename=%s",
                    DeviceInfo.packageName);
            // Posts with an empty body, because all of the input travels in the query string.
            String responseJson = HttpUtil.post(api, "");
            JSONObject json = new JSONObject(responseJson);
            // getInt throws JSONException if the key is missing or not numeric, which ends in the
            // catch and returns null.
            int resultId = json.getInt(Strings.get(""));
            if (resultId == 0) {
                String kfQQ = json.getString(Keys.get(""));
                // A value equal to what Strings.get("") returns is replaced by an empty string, so
                // callers see "" in place of that value.
                if (null != kfQQ && kfQQ.equals(Strings.get(""))) {
                    kfQQ = "";
                }
                responseData = kfQQ;
            } else {
                return null;
            }
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
        return responseData;
    }

    /**
     * 按品牌和型号获取参数
     */
    public static String getFParams() {
        // Unlike getKfInfo, both a failure and a non-zero result give an empty string, never null,
        // so callers can test the result with isEmpty alone.
        String responseData = "";
        try {
            // Brand and model are URL-encoded so that spaces and symbols in them stay inside their
            // query parameters.
            String api = String.format("https://server.example/api/Beauty/GetFParams?brand=%s&model=%s",
                    URLEncoder.encode(DeviceInfo.brand),
                    URLEncoder.encode(DeviceInfo.model));
            String responseJson = HttpUtil.post(api, "");
            JSONObject json = new JSONObject(responseJson);
            int resultId = json.getInt(Strings.get(""));
            if (resultId == 0) {
                String datas = json.getString(Keys.get(""));
                // An empty data string leaves the initial "" in place, so the caller gets the same
                // result as on failure.
                if (!datas.isEmpty()) {
                    responseData = datas;
                }
            }
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            return "";
        }
        return responseData;
    }

    /**
     * 获取渠道信息
     */
    public static ChannelInfoResponse getChannelInfo() {
        // Sends the same body and query string as getChannelMessage, but to a different endpoint,
        // and parses the reply into ChannelInfoResponse. State 0 returns the reply; anything else
        // returns null.
        try {
            String requestJson = OrderInfoJsonBuilder.build();
            String api = String.format("https://server.example/api/Beauty/ChannelInfoNew?packagename=%s&channelid=%s&ver=%s",
                    DeviceInfo.packageName, DeviceInfo.metaValue, DeviceInfo.versionCode);
            String responseJson = HttpUtil.post(api, requestJson);
            Gson gson = new Gson();
            ChannelInfoResponse responseBean = gson.fromJson(responseJson, ChannelInfoResponse.class);
            if (responseBean.getState() == 0 ) {
                return responseBean;
            } else {
                return null;
            }
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Builds the JSON body for getOrderInfo with Gson, keeping the original case. An exception
     * outside the inner pay block, such as a non-numeric metaValue, makes it return an empty
     * string.
     */
    private static String buildOrderInfoJson() {
        String requestJson = "";
        try {
            OrderInfoRequest requestBean = new OrderInfoRequest();
            requestBean.setPackagename(DeviceInfo.packageName);
            requestBean.setVercode(DeviceInfo.versionCode);
            requestBean.setUniqueid(DeviceInfo.uniqueId);
            requestBean.setImei(DeviceInfo.deviceId);
            requestBean.setChanleid(Integer.parseInt(DeviceInfo.metaValue));
            requestBean.setAndroidver(DeviceInfo.androidId);
            requestBean.setModel(DeviceInfo.model);
            requestBean.setMd5(DeviceInfo.channel);
            requestBean.setBrand(DeviceInfo.brand);
            requestBean.setSvername(DeviceInfo.sdkVersion);
            // Same pay-snapshot rules as orderInfoAppUser: price types 1 and 4 give baktime -1,
            // and isf is set by comparing price types or by the one-day gap.
            if (AppFlags.payEnabled) {
                boolean isFirst = false;
                try {
                    PayData curPayData = PayManager.getPayData();
                    if (curPayData != null) {
                        requestBean.setBakid(curPayData.uniqueId);

                        if (curPayData.priceType == 1 || curPayData.priceType == 4){
                            requestBean.setBaktime(-1);
                        }else {
                            requestBean.setBaktime(curPayData.payTime);
                        }

                        Context hostContext = HostApplication.getInstance().getHostContext();
                        OrderInfoResponse orderInfoResponse = com.solrolor.lib.AppDataCache.getOrderInfo(hostContext);
                        if (null == orderInfoResponse || DailyCheck.isDailyCheckDue()) {
                            isFirst = false;
                        }else{
                            if (curPayData.priceType == 1 || curPayData.priceType == 4){
                                if (orderInfoResponse.getPricetype() == 1 || orderInfoResponse.getPricetype() == 4){
                                    isFirst = false;
                                }else {
                                    isFirst = true;
                                }
                            }else if (orderInfoResponse.getPricetype() == 1 || orderInfoResponse.getPricetype() == 4){
                                isFirst = true;
                            }else if ((curPayData.payTime - orderInfoResponse.getEndtime()) > (24 * 3600 * 1000L)) {//超过一天
                                isFirst = true;
                            }
                        }

                        if (isFirst) {
                            requestBean.setIsf(1);
                        }else {
                            requestBean.setIsf(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                requestBean.setBakid("");
                requestBean.setBaktime(0);
                requestBean.setIsf(0);
            }



            Gson gson = new Gson();
            // The assignment happens only after every field is set, so a failure anywhere above
            // leaves requestJson as "".
            requestJson = gson.toJson(requestBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestJson;
    }
}
