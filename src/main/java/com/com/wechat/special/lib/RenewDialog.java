/*
 * Reads the plan list from a fresh OrderStatus, shows at most the first three plan names as a
 * list, and hands the tapped plan to PaymentPopup.
 */
package com.com.wechat.special.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solrolor.lib.bean.OrderInfoResponse;

import java.util.List;

/** The renew popup of the effect dialog: the plans of the licence state, a pick opens the payment. */
public class RenewDialog {
    private final Context context;
    private final Context hostContext;

    public RenewDialog(Context context, Context hostContext) {
        this.context = context;
        this.hostContext = hostContext;
    }

    public void show(int offsetY) {
        List<OrderInfoResponse.PayinfoBean> plans = new OrderStatus(context).getPayInfoList();
        // Caps the list at three: with five plans only plans 0 to 2 are shown, and with no plans
        // the dialog has no items.
        int count = Math.min(plans.size(), 3);
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = plans.get(i).getName();
        }
        new AlertDialog.Builder(hostContext)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is zero-based, so a tap on the second name passes 2;
                        // startPayActivity only ever receives 1, 2 or 3.
                        new PaymentPopup(context, hostContext).startPayActivity(which + 1);
                    }
                })
                .show();
    }
}
