/*
 * Builds a two-button AlertDialog on the host context. Only the positive button does anything: it
 * opens CustomerServiceActivity, while Cancel just dismisses.
 */
package com.com.wechat.special.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.solrolor.lib.CustomerServiceActivity;

/** The contact popup of the settings dialog: its button opens customer service. */
public class ContactDialog {
    private final Context context;
    private final Context hostContext;

    public ContactDialog(Context context, Context hostContext) {
        this.context = context;
        this.hostContext = hostContext;
    }

    public void show(int offsetY) {
        new AlertDialog.Builder(hostContext)
                .setPositiveButton("Customer service", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, CustomerServiceActivity.class);
                        // The activity is started from context, which need not be an Activity, and
                        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                        // non-Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
