/*
 * Renames two DeviceStatus checks: needsRenew returns canRenew and checkAvailable returns
 * isActive, both unchanged.
 */
package com.com.wechat.special.lib;

import android.content.Context;

import unnamed.DeviceStatus;

/** The licence state as the effect dialog asks it: VIP time, renewal and whether effects may be used. */
public class VipManager extends DeviceStatus {

    public VipManager(Context context) {
        super(context);
    }

    public boolean needsRenew() {
        return canRenew();
    }

    public boolean checkAvailable() {
        return isActive();
    }
}
