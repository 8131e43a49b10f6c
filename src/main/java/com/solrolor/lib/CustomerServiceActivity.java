/*
 * Reads the contact text from AppDataCache and shows it. When there is no text it hides the copy
 * button; otherwise the button puts the text on the clipboard and confirms with a toast.
 */
package com.solrolor.lib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavel.lib.R;
import com.wechat.beauty.app.base.BaseActivity;

/** Shows the customer-service contact that the server sent, and copies it for the user. */
public class CustomerServiceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        // Sets the white status bar here, as a side step of returning the layout id.
        setStatusBarWhite(true);
        return R.layout.activity_customerservice;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        final String kfInfo = AppDataCache.getKfInfo(this);
        TextView infoView = findViewById(R.id.tvKfInfo);
        TextView captionView = findViewById(R.id.txtCustomerService);
        View enterView = findViewById(R.id.btnEnterKefu);
        infoView.setText(kfInfo);
        // For null or empty text the caption changes, and the method returns before any click
        // listener is set.
        if (kfInfo == null || kfInfo.isEmpty()) {
            captionView.setText("No customer service contact yet.");
            enterView.setVisibility(View.GONE);
            return;
        }
        enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // kfInfo is final so the listener can capture it; the copy holds the text as it
                // was read when the screen was built.
                clipboard.setPrimaryClip(ClipData.newPlainText("kf", kfInfo));
                Toast.makeText(CustomerServiceActivity.this, "Copied: " + kfInfo, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
