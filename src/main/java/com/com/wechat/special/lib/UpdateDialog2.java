/*
 * Passes null as UpdateDialog's second argument and forwards the package name and update type
 * unchanged.
 */
package com.com.wechat.special.lib;

import android.content.Context;

/** The helper-plugin download dialog without a screen to report back to. */
public class UpdateDialog2 extends UpdateDialog {
    public UpdateDialog2(Context context, String packageName, int updateType) {
        super(context, null, packageName, updateType);
    }
}
