/*
 * Each call builds a new plain dialog with the guide layout inflated fresh. The close image
 * dismisses only that one dialog.
 */
package com.wechat.beauty.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.jalsavel.lib.R;

/** The home screen's guide picture, shown on first start and from the explain tile and banner; Close dismisses it. */
public class AdGuideDialog {
    private final Activity activity;

    public AdGuideDialog(Activity activity) {
        this.activity = activity;
    }

    /** The tag is the callers' dialog style code; this dialog has one style. */
    public void show(int tag) {
        // A new Dialog is made on every call, so two calls stack two dialogs. The local is final
        // so the click listener can reach it.
        final Dialog dialog = new Dialog(activity);
        // The layout is inflated with no parent, so the width and height set on its root element
        // are not applied.
        View content = LayoutInflater.from(activity).inflate(R.layout.ad_dialog_content_layout, null);
        content.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(content);
        // The activity must still be running, because showing a dialog on a finished activity
        // fails with a window error.
        dialog.show();
    }
}
