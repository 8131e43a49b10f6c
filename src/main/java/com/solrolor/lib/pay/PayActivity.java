/*
 * Shows a payment confirmation screen for an item whose mode, type, price and name arrive as
 * Intent extras, and runs a payment flow when the confirm button is tapped. onCreate wires the
 * buttons and then calls loadPayInfo, which fills payMode and payType before any click reads them.
 * A successful payment callback passes its order id to confirmPayment, which submits the order
 * through OrderSubmitter with the stored login's uid and token. On success it reports device
 * status and closes the screen. The loading dialog is dismissed on every failure path, on order
 * success, and on resume once PayHelper reports that a payment started.
 */
package com.solrolor.lib.pay;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavel.lib.R;
import com.umeng.analytics.MobclickAgent;
import com.solrolor.lib.bean.GetIsPayRequest;
import com.solrolor.lib.bean.LoginResponse;

import unnamed.DeviceStatus;
import unnamed.HttpUtil;
import unnamed.PayHelper;
import unnamed.PaymentCallback;
import unnamed.DrawableLoader2;
import unnamed.LoginInfoStore;
import unnamed.SettingsLauncher;
import unnamed.LoadingDialog;
import unnamed.OrderSubmitter;

public class PayActivity extends Activity {
  /**
   * Same object as this; the anonymous callbacks use it as their Context because this inside them
   * refers to the callback.
   */
  private PayActivity activity;
  private int payMode;
  private int payType;
  private String price;
  private String payName;
  public boolean forceRefresh;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_pay);
    this.activity = this;

	// 点击确认支付
    TextView btnPay = (TextView) this.findViewById(R.id.btnPay);
    btnPay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // payMode 0 runs the startWechatPay flow and 1 the payAlipay flow. Any other value starts
        // nothing, though the click is still logged to analytics.
        if (PayActivity.this.payMode == 0) {
          payWithBalance();
        } else if (PayActivity.this.payMode == 1) {
          payWithCoupon();
        }
        MobclickAgent.onEvent(PayActivity.this, "click_payconfirm");
      }
    });

    // 返回
    ImageView imageView = (ImageView) this.findViewById(R.id.payback);
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PayActivity.this.finish();
      }
    });

    // Must run after setContentView, because it looks up the title, type and price views. If the
    // extras cannot be read, it finishes the activity instead.
    loadPayInfo();
  }

  private void payWithBalance() {
    PayHelper.startWechatPay(this, this.payType, new PaymentCallback() {
      @Override
      public void onSuccess(String orderId) {
        confirmPayment(orderId);
      }

      @Override
      public void onFailure() {
        Toast.makeText(PayActivity.this.activity, GetIsPayRequest.decode(""), Toast.LENGTH_SHORT).show();
        LoadingDialog.dismissLoading(PayActivity.this.activity);
      }
    });
  }

  private void payWithCoupon() {
    PayHelper.payAlipay(this, this.payType, new PaymentCallback() {
      @Override
      public void onSuccess(String orderId) {
        confirmPayment(orderId);
      }

      @Override
      public void onFailure() {
        Toast.makeText(PayActivity.this.activity, HttpUtil.xorDecode(""), Toast.LENGTH_SHORT).show();
        LoadingDialog.dismissLoading(PayActivity.this.activity);
      }
    });
  }

  /**
   * The parameter named payType holds the order id handed back by PaymentCallback.onSuccess, not
   * the payType field.
   */
  private void confirmPayment(String payType) {
    // Empty strings are sent for uid and token when no login is stored, so the order is still
    // submitted.
    String token = "";
    String uid = "";
    LoginResponse info = LoginInfoStore.load(activity);
    if (info != null) {
      token = info.getToken();
      uid = info.getUid();
    }
    OrderSubmitter.submitOrder(activity, uid, token, payType, new OrderSubmitter.OrderCallback() {
          @Override
          public void onSuccess() {
            LoadingDialog.dismissLoading(PayActivity.this.activity);
            Toast.makeText(PayActivity.this.activity, DrawableLoader2.decode(""), Toast.LENGTH_SHORT).show();
            (new DeviceStatus(PayActivity.this.activity)).reportStatus();
            // Success ends by closing the screen. On failure the screen stays open and the confirm
            // button can be tapped again.
            PayActivity.this.finish();
          }

          @Override
          public void onFailure() {
            Toast.makeText(PayActivity.this.activity, DrawableLoader2.decode(""), Toast.LENGTH_SHORT).show();
            LoadingDialog.dismissLoading(PayActivity.this.activity);
          }
        }
    ).start();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    // If PayHelper reports that a payment was started, any loading dialog left from that flow is
    // dismissed when the screen returns to the front.
    if (PayHelper.paymentStarted) {
      LoadingDialog.dismissLoading(this.activity);
    }
  }

  public void loadPayInfo() {
    try {
      // getExtras returns null when the Intent has no extras. The next getInt then throws, and the
      // catch prints the trace and finishes the activity before any view is filled.
      BaseBundle bundle = this.getIntent().getExtras();
      this.payMode = bundle.getInt(DrawableLoader2.decode(""));
      // Keys that are absent give defaults: 0 for the ints, null for the strings and false for the
      // boolean. For example, a missing mode takes the mode 0 path on confirm.
      this.payType = bundle.getInt("type");
      this.price = bundle.getString(SettingsLauncher.decodeXor("+'26>"));
      this.payName = bundle.getString("name");
      this.forceRefresh = bundle.getBoolean(DrawableLoader2.decode(""));
    } catch (Exception e) {
      e.printStackTrace();
      this.finish();
      return;
    }

    TextView tvPayTitle = (TextView) this.findViewById(R.id.tvPayTitle);
    TextView tvPayType = (TextView) this.findViewById(R.id.tvPayType);
    TextView tvPayPrice = (TextView) this.findViewById(R.id.tvPayPrice);
    tvPayTitle.setText(this.payName);
    // Mode 0 shows one label and any other mode shows the second one.
    if (this.payMode == 0) {
      tvPayType.setText(SettingsLauncher.decodeXor(""));
    } else {
      tvPayType.setText(DrawableLoader2.decode(""));
    }
    // A suffix is appended to the price string; a missing price shows as the text null followed by
    // that suffix.
    tvPayPrice.setText(price + SettingsLauncher.decodeXor(""));
  }
}
