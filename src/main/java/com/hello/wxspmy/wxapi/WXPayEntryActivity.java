/*
 * Receives WeChat Open SDK callbacks: on create and on every new intent it passes the intent to an
 * IWXAPI registered with the configured app id, and onResp turns a pay response into a true or
 * false result on the shared PayResultDispatcher and then closes the screen. Incoming requests are
 * ignored.
 */
package com.hello.wxspmy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solrolor.lib.pay.PayConfig;

import unnamed.PayResultDispatcher;
import com.jalsavel.lib.R;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	private static final String TAG = "WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // Registers with PayConfig.wechatAppId on each creation; onDestroy unregisters.
        api = WXAPIFactory.createWXAPI(this, PayConfig.wechatAppId);
        api.registerApp(PayConfig.wechatAppId);
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (api != null)
		api.unregisterApp();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it, since a reused instance gets
		// callbacks here instead of in onCreate.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Type 5 is the SDK's pay response type; other response types leave the activity open.
		if (resp.getType() == 5) {
            // Only errCode 0 counts as success; -1 (failure), -2 (cancel) and any other code all
            // report false, and every branch ends in finish.
            if (resp.errCode == 0) {
                PayResultDispatcher.getInstance().onPayResult(true);
            } else if (resp.errCode == -1) { // 失败
                PayResultDispatcher.getInstance().onPayResult(false);
            } else if (resp.errCode == -2) { // 取消
                PayResultDispatcher.getInstance().onPayResult(false);
            } else {
                PayResultDispatcher.getInstance().onPayResult(false);
                finish();
                return;
            }
            finish();
		}
	}


}
