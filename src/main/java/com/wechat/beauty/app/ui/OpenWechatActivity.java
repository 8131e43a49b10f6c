/*
 * Shows the activity_open_wechat layout through BaseActivity and adds no view setup or behavior of
 * its own.
 */
package com.wechat.beauty.app.ui;

import android.os.Bundle;

import com.wechat.beauty.app.base.BaseActivity;

import com.jalsavel.lib.R;

public class OpenWechatActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_wechat;
    }

    @Override
    protected void initViews(Bundle bundle) {

    }
}
