/*
 * Subclasses DeviceStatus only to rename its members. Every method forwards to one inherited
 * method and returns its result unchanged, and both constructors pass their arguments straight to
 * the matching super constructor.
 */
package com.com.wechat.special.lib;

import android.content.Context;

import com.solrolor.lib.bean.OrderInfoResponse;

import java.util.List;

import unnamed.DeviceStatus;

/** The licence state under this version's member names (see DeviceStatus). */
public class OrderStatus extends DeviceStatus {

    public OrderStatus(Context context) {
        super(context);
    }

    public OrderStatus(Context context, boolean byDevice) {
        // byDevice is handed to DeviceStatus untouched; what it selects is decided there.
        super(context, byDevice);
    }

    public boolean hasAccess() {
        return isActive();
    }

    public int getPriceType() {
        return getPlanType();
    }

    public String getRemainingText() {
        return getExpireText();
    }

    public boolean isLoggedIn() {
        return needsLogin();
    }

    public List<OrderInfoResponse.PayinfoBean> getPayInfoList() {
        return getPayinfoList();
    }

    public int getPayType() {
        return getPayState();
    }

    // hidden-string decoder: hands back the argument
    public static String decode(String s) {
        return s;
    }
}
