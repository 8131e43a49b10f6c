/*
 * Runs one login or verification-code request off the main thread and reports progress to a
 * handler. In verification mode, state 0 starts a countdown of getMfday seconds: MSG_COUNTDOWN,
 * then one MSG_TICK per second carrying the seconds left, then MSG_DONE. In login mode, state 0
 * caches the account and any embedded order, then posts MSG_DONE. Any other state is posted as
 * MSG_RESULT with the state as text; a null response posts MSG_RESULT with
 * PayStatusPoller.decode's result.
 */
package com.solrolor.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solrolor.lib.bean.GetVerificationCodeResponse;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;

import unnamed.PayStatusPoller;

public class LoginPollThread extends Thread {
    public static final int MSG_START = 0;//开始获取信息
    public static final int MSG_RESULT = 1;//返回结果
    public static final int MSG_DONE = 2;//获取信息完成
    public static final int MSG_TICK = 3;//计数器读秒
    public static final int MSG_COUNTDOWN = 4;//计数器开始读秒
    private Context context;
    private Handler handler;
    private boolean verificationMode = false;//是否只是快速获取验证码
    private String account;
    private String password;
    /**
     * Volatile, so a write from another thread is seen here. Once it is set, postMessage drops
     * every message and the countdown returns at its next check.
     */
    public volatile boolean cancelled = false;//取消后不再发送消息

    public LoginPollThread(Context context, Handler handler, boolean verificationMode, String account, String password) {
        this.context = context;
        this.handler = handler;
        this.verificationMode = verificationMode;
        this.account = account;
        this.password = password;
    }

    /**
     * 从末尾起按两个交替的掩码异或还原字符串
     */
    public static String decode(Object encoded) {
        // Starting from the last index, masks 0xb and 0x6c alternate backwards, so a length-3
        // input uses 0xb, 0x6c, 0xb at indexes 2, 1, 0. The argument must be a non-null String.
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char current = text.charAt(i);
            int next = i - 1;
            chars[i] = (char) (current ^ 0xb);
            if (next < 0) {
                break;
            }
            i = next - 1;
            chars[next] = (char) (text.charAt(next) ^ 0x6c);
        }
        return new String(chars);
    }

    @Override
    public void run() {
        postMessage(MSG_START, "");
        if (verificationMode) {//快速获取验证码
            GetVerificationCodeResponse verificationCodeResponse = BeautyApi.getVerificationCode(account);
            if (verificationCodeResponse == null) {
                postMessage(MSG_RESULT, PayStatusPoller.decode(""));
            } else {
                int state = verificationCodeResponse.getState();
                if (state == 0) {
                    postMessage(MSG_COUNTDOWN, "");
                    int seconds = verificationCodeResponse.getMfday();
                    // seconds is decremented before the sleep, so a countdown of 3 posts ticks 2,
                    // 1 and 0, then MSG_DONE. Zero or negative seconds go straight to MSG_DONE.
                    while (seconds > 0) {
                        if (cancelled) {//取消获取验证码
                            // Ends the thread without posting MSG_DONE. A cancel during a sleep
                            // takes effect at the next check, and postMessage suppresses the tick
                            // in between.
                            return;
                        } else {
                            seconds--;
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            postMessage(MSG_TICK, seconds);//计数器读秒
                        }
                    }
                    postMessage(MSG_DONE, "");
                } else {
                    postMessage(MSG_RESULT, "" + verificationCodeResponse.getState());
                }
            }
        } else {
            LoginResponse response = BeautyApi.login(account, password);
            if (response == null) {
                postMessage(MSG_RESULT, PayStatusPoller.decode(""));
            } else {
                if (response.getState() == 0/*登陆成功*/) {
                    AppDataCache.saveAccount(context, response);//缓存登陆信息
                    OrderInfoResponse orderInfoResponse = response.getOrderInfo();
                    if (orderInfoResponse != null) {
                        // saveOrderInfo stamps endtime from the order's mfday at save time.
                        AppDataCache.saveOrderInfo(context, orderInfoResponse);//保存订单信息
                    }
                    postMessage(MSG_DONE, "");
                } else {
                    postMessage(MSG_RESULT, "" + response.getState());
                }
            }
        }
    }

    public void postMessage(int messageType, Object result) {
        if (cancelled) {
            return;
        }
        if (handler != null) {
            Message msg = new Message();
            msg.what = messageType;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }
}
