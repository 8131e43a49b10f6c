/*
 * Runs the server call off the caller's thread and reports through the handler, which delivers the
 * messages on its own looper.
 */
package com.solrolor.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.com.wechat.special.lib.OrderStatus;
import com.solrolor.lib.bean.OrderInfoResponse;

/**
 * Registers an order of the given type with the server (BeautyApi.saveOrder) and caches the answer.
 * Posts 0 when it starts, then 2 when the cached order gives access, else 1.
 */
public class OrderQueryThread extends Thread {
    private final Activity activity;
    private final Handler handler;
    private final int type;

    public OrderQueryThread(Activity activity, Handler handler, int type) {
        this.activity = activity;
        this.handler = handler;
        this.type = type;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);
        OrderInfoResponse response = BeautyApi.saveOrder(type);
        // On a null reply the cache is left alone, so the result below reflects the previously
        // cached order.
        if (response != null) {
            AppDataCache.saveOrderInfo(activity, response);
            AppDataCache.markInfoChecked(activity);
        }
        // OrderStatus is built after saving, so it reads the newly cached order.
        handler.sendMessage(Message.obtain(handler, new OrderStatus(activity).hasAccess() ? 2 : 1));
    }
}
