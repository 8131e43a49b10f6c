/*
 * Shows an AlertDialog on the host context, with its title and message passed through the identity
 * decode and a single OK button whose null listener only dismisses the dialog.
 */
package com.com.wechat.special.lib;

import android.app.AlertDialog;
import android.content.Context;

/** The help popup of the settings dialog; its text stays hidden in this build. */
public class PagerDialog {
    private final Context context;
    private final Context hostContext;

    public PagerDialog(Context context, Context hostContext) {
        this.context = context;
        this.hostContext = hostContext;
    }

    public void show(int offsetY) {
        // Built on hostContext, not context, so the dialog belongs to the host screen.
        new AlertDialog.Builder(hostContext)
                .setTitle(decode(""))
                .setMessage(decode(""))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Decoder of a hidden string; this build hands it back as given. */
    public static String decode(String s) {
        return s;
    }
}
