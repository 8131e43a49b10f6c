/*
 * Refreshes the cached order, channel, message, splash ad and kf data from BeautyApi on a
 * background thread and stores them through AppDataCache. It posts MSG_START first and MSG_DONE
 * last to the handler. The order phase uses the cached login when login is enabled and the account
 * is alive, and the anonymous order call otherwise. Static timestamps shared by all instances
 * limit each fetch to once a minute. runOnce mode repeats the order fetch up to five times and
 * skips the channel phase.
 */
package com.solrolor.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.com.wechat.special.lib.PagerDialog;
import com.solrolor.lib.bean.ChanelMessageResponse;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.GetSplashADResponse;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.pay.PayNames;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppFlags;

public class DataFetchThread extends Thread {
    public static final int MSG_START = 0;//开始检测
    public static final int MSG_RESULT = 1;//订单信息返回结果
    public static final int MSG_DONE = 2;//检测完成

    /**
     * Static, so the one-minute throttle applies across all instances. A value of 0 makes the
     * first fetch in a process due. Each is updated only after a successful fetch, so a failure
     * retries on the next run.
     */
    private static long lastLoginFetchTime = 0;
    private static long lastChannelFetchTime = 0;
    private static long lastShareFetchTime = 0;
    private Context context;
    private Handler handler;
    private boolean forceRefresh;//强制检测
    private boolean runOnce = false;//为true时重复检测订单，且不获取渠道信息
    /**
     * Set by requestStop. It does not end the loop early; it makes the loop retry every 500 ms
     * until an order arrives or the five tries are used.
     */
    private boolean stopRequested = false;
    private int upgradeCheckIntervalMs = 3600 * 1000;//检测升级间隔时间
    private int infoCheckIntervalMs = 3600 * 1000;//检测订单信息间隔时间

    public DataFetchThread(Context context, Handler handler, boolean forceRefresh) {
        this.context = context;
        this.handler = handler;
        this.forceRefresh = forceRefresh;
    }

    public DataFetchThread(Context context, Handler handler, boolean forceRefresh, boolean runOnce) {
        this.context = context;
        this.handler = handler;
        this.forceRefresh = forceRefresh;
        this.runOnce = runOnce;
    }

    private boolean shouldRefresh() {
        return forceRefresh || AppDataCache.isUpgradeCheckExpired(context, upgradeCheckIntervalMs);
    }

    /**
     * 检测是否超过时间
     *
     * @param lastTime 上次更新时间
     * @param time     更新间隔时间
     * @return
     */
    private boolean isElapsed(long lastTime, long time) {
        // The comparison is strict. With lastTime 0 the result is always true; with lastTime T and
        // time 60000 it becomes true only after T + 60000.
        return System.currentTimeMillis() > lastTime + time;
    }

    protected void saveDefaultOrderInfo() {
        // Only fills an empty cache, so a saved server order is never replaced by this default.
        if (AppDataCache.getOrderInfo(context) == null) {
            OrderInfoResponse orderInfoResponse = new OrderInfoResponse();
            orderInfoResponse.setStatus(0);
            orderInfoResponse.setPaytype(3);
            orderInfoResponse.setEnddate(PagerDialog.decode(""));
            orderInfoResponse.setIsFree(2);
            // saveOrderInfo turns this -1 into an endtime one second before the save.
            orderInfoResponse.setMfday(-1);
            orderInfoResponse.setIsf(0);
            List<OrderInfoResponse.PayinfoBean> payinfo = new ArrayList<>();
            payinfo.add(new OrderInfoResponse.PayinfoBean(PayNames.decode(""), 1, PagerDialog.decode(""), 2, 30, PayNames.decode("")));
            payinfo.add(new OrderInfoResponse.PayinfoBean(PagerDialog.decode(""), 2, PayNames.decode(""), 3, 3, PagerDialog.decode("")));
            payinfo.add(new OrderInfoResponse.PayinfoBean(PayNames.decode(""), 3, PagerDialog.decode(""), 5, 10, PayNames.decode("")));
            orderInfoResponse.setPayinfo(payinfo);
            AppDataCache.saveOrderInfo(context, orderInfoResponse);
            // After this mark, isInfoCheckExpired reports not expired for the next interval, even
            // though this order did not come from the server.
            AppDataCache.markInfoChecked(context);
        }
    }

    /**
     * 检测订单结果是否超时
     *
     * @return
     */
    private boolean isInfoCheckDue() {
        return AppDataCache.isInfoCheckExpired(context, infoCheckIntervalMs);
    }

    @Override
    public void run() {
        postMessage(MSG_START, "");
        boolean orderFetched = false;
        try {
            for (int i = 0; i < 5; i++) {
                // Enters when runOnce or stopRequested is set, or when a minute has passed since
                // the last successful order fetch; otherwise the throttled fetch is skipped by the
                // break.
                if (runOnce || stopRequested || isElapsed(lastLoginFetchTime, 1000 * 60)) {

                    //首先登陆获取账号对应的订单，登陆又分为仅帐号登陆和短信验证码登陆
                    boolean hasLoginInfo = false;//是否使用了缓存的登陆信息
                    OrderInfoResponse loginOrderInfoResponse = null;
                    if (AppFlags.loginEnabled/*是否允许登陆功能*/) {
                        LoginResponse loginResponse = AppDataCache.getAccount(context);
                        if (loginResponse != null && loginResponse.isAlive()/*是否有效*/) {//在缓存中获取登陆信息
                            loginOrderInfoResponse = BeautyApi.orderInfoAppUser(loginResponse.getUid(), loginResponse.getToken());
                            hasLoginInfo = true;
                        }
                    }
                    // The anonymous call is used when login is disabled or no alive cached account
                    // exists.
                    if (!hasLoginInfo) {
                        loginOrderInfoResponse = BeautyApi.getOrderInfo();
                    }
                    if (loginOrderInfoResponse != null && loginOrderInfoResponse.getStatus() == 0) {//成功更新订单
                        if (AppFlags.loginEnabled/*是否允许登陆功能*/ && loginOrderInfoResponse.getIslogin() == 1/*返回该帐号已过期*/) {
                            AppDataCache.clearLoginToken(context);
                        }
                        AppDataCache.saveOrderInfo(context, loginOrderInfoResponse);//保存订单结果
                        AppDataCache.markInfoChecked(context);//标记检测时间
                        // PayManager.setPaymentMode(0) runs only when the order did not come
                        // through a cached login.
                        if (!AppFlags.loginEnabled || !hasLoginInfo) {
                            PayManager.setPaymentMode(0);
                        }
                        orderFetched = true;
                        lastLoginFetchTime = System.currentTimeMillis();
                    }
                    // Plain mode makes exactly one attempt, whether or not it succeeds.
                    if (!runOnce && !stopRequested) {
                        break;
                    }
                    if (stopRequested) {//提前停止了检测
                        if (orderFetched) {//成功更新订单
                            break;
                        } else {
                            Thread.sleep(500);
                        }
                    } else {
                        // Five tries with a six-second sleep after each keep runOnce busy for
                        // about 30 seconds.
                        Thread.sleep(1000 * 6);
                    }
                } else {
                    break;
                }
            }
            // Skipped in runOnce mode; saveDefaultOrderInfo itself does nothing if any order is
            // already cached.
            if (!orderFetched && !runOnce) {
                saveDefaultOrderInfo();//保存默认订单信息
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!runOnce) {
            // lastChannelFetchTime advances only when channel info arrives, so the message and
            // splash ad requests repeat on every run until it does.
            if (isElapsed(lastChannelFetchTime, 60000)) {
                ChannelInfoResponse channelInfoResponse = BeautyApi.getChannelInfo();
                if (channelInfoResponse != null) {
                    AppDataCache.saveChannelInfo(context, channelInfoResponse);
                    lastChannelFetchTime = System.currentTimeMillis();
                }
                ChanelMessageResponse messageResponse = BeautyApi.getChannelMessage();
                if (messageResponse != null) {
                    AppDataCache.saveMessageInfo(context, messageResponse);
                }
                GetSplashADResponse response = BeautyApi.getSplashAd();
                if (response != null) {
                    // The flag is set by the first response with isad 0 and is never cleared here.
                    if (!AppFlags.splashAdChecked && response.getIsad() == 0) {
                        AppFlags.splashAdChecked = true;//标记广告校验完毕
                    }
                    AppDataCache.saveSplashAd(context, response);
                }
            }

            try {
                if (isElapsed(lastShareFetchTime, 60000)) {
                    String kfId = BeautyApi.getKfInfo();
                    if (kfId != null) {
                        AppDataCache.saveKfInfo(context, kfId);
                        lastShareFetchTime = System.currentTimeMillis();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        postMessage(MSG_DONE, "");
    }

    public void requestStop() {
        stopRequested = true;
    }

    /**
     * Does nothing when the handler is null. MSG_START and MSG_DONE carry an empty string as obj.
     */
    public void postMessage(int messageType, Object result) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = messageType;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }
}
