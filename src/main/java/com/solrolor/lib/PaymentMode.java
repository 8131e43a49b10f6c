/*
 * Holds the process-wide payment mode in a static field that starts at 1 and is read elsewhere;
 * for example, AppDataCache picks the old message content in mode 2. setMode accepts only 1 or 2.
 * It clears stored parameters and resets the sticker and filter managers before it records the new
 * mode in preferences and in the field.
 */
package com.solrolor.lib;

import android.content.Context;

import com.beauty.common.SharedPreferencesUtils;
import com.com.wechat.special.lib.FilterManager;
import com.com.wechat.special.lib.StickerManager;
import com.com.wechat.special.lib.UpdateDownloader;
import com.solrolor.lib.bean.SaveOrderRequest;

import java.lang.reflect.InvocationHandler;

import unnamed.BeautyProcessor;

public class PaymentMode {
    public static int mode = 1;

    public static InvocationHandler createHandler(Object obj, int req, Context context, String param, boolean callback) {
        // Only mode 1 gets a BeautyProcessor; any other mode returns null, which callers must
        // handle.
        if (mode == 1) {
            return new BeautyProcessor(obj, req, context, param, callback);
        } else {
            return null;
        }
    }

    public static void prepare(Context context) {

    }

    public static boolean isValidMode(int mode) {
        return mode == 1 || mode == 2;
    }

    /**
     * 设置支付模式
     *
     * @param context
     * @param mode    1或2有效
     * @return
     */
    public static boolean setMode(Context context, int mode) {
        if (!isValidMode(mode)) {//是否有效
            return false;
        }
        SharedPreferencesUtils.setParam(context, SaveOrderRequest.decode(""), "");
        SharedPreferencesUtils.setParam(context, UpdateDownloader.decode(""), "");
        StickerManager.getInstance().reset();
        FilterManager.getInstance().reset();
        SharedPreferencesUtils.setParam(context, SaveOrderRequest.decode(""), mode);
        // The parameter shadows the field, so the class name is needed to assign the static value.
        PaymentMode.mode = mode;
        return true;
    }
}
