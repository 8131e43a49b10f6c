/*
 * Static pass-throughs to unnamed.LoadingDialog behind a private constructor; showDialog passes no
 * message text.
 */
package com.com.wechat.special.lib;

import android.app.Activity;

/** MainActivity's name for unnamed.LoadingDialog, the one wait dialog. */
public final class LoadingDialog {

    private LoadingDialog() {
    }

    public static void showDialog(Activity activity) {
        unnamed.LoadingDialog.showLoadingMessage(activity, null);
    }

    public static void dismissDialog(Activity activity) {
        unnamed.LoadingDialog.dismissLoading(activity);
    }
}
