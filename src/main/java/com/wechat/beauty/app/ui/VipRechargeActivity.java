/*
 * Shows a membership purchase screen with three plan cards filled from the pay-info list that
 * DeviceStatus supplies, a choice between WeChat Pay and Alipay, and a confirm button. initViews
 * wires the views and then calls refreshPayViews, which fills the plan texts, sets selectedPlan to
 * 1 and picks a default payment method from the pay state. onClick keeps selectedPlan (1–3) and
 * payMethod (0 WeChat, 1 Alipay) current. confirmPayment reads the matching list entry and hands
 * its type to PayHelper, whose success callback passes the returned id on to submitOrder. A
 * loading dialog opens at confirm and is closed by a failure callback, by the order outcome, or by
 * onResume once PayHelper.paymentStarted is true.
 */
package com.wechat.beauty.app.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavel.lib.R;
import com.umeng.analytics.MobclickAgent;
import com.wechat.beauty.app.base.BaseActivity;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.PayData;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoRequest;
import com.solrolor.lib.bean.OrderInfoResponse;

import java.util.List;

import unnamed.ActivityThreadProvider;
import unnamed.DeviceInfo;
import unnamed.DeviceStatus;
import unnamed.DrawableFactory;
import unnamed.DrawableLoader2;
import unnamed.ArmUpdateDialog;
import unnamed.ImmutableHashMap2;
import unnamed.LoadingDialog;
import unnamed.LoginInfoStore;
import unnamed.OrderSubmitter;
import unnamed.PayHelper;
import unnamed.PayStringResolver;
import unnamed.PaymentCallback;
import unnamed.ShareTextFormatter;
import unnamed.WebUrlResolver;

public class VipRechargeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout monthCardLayout, halfYearCardLayout, permanentCardLayout, alipayLayout, wechatLayout;
    private ImageView monthCardIcon, halfYearCardIcon, permanentCardIcon, alipayCheckIcon, wechatCheckIcon;

    private Button confirmButton;
    private TextView permanentText, recommendText;
    /**
     * 1-based position of the chosen plan in the pay-info list (1 is entry 0); 0 means none, and
     * confirmPayment ignores any value outside 1..3.
     */
    int selectedPlan = 0;
    /**
     * 0 selects WeChat Pay and 1 selects Alipay; confirmPayment copies it into selectedPayMethod.
     */
    int payMethod = 0;

    public boolean paying;
    private int selectedPayMethod;
    /**
     * The next three fields are copied from the chosen PayinfoBean in confirmPayment; only payType
     * is passed to PayHelper.
     */
    private int payType;
    private String price;
    /**
     * Supplies both the plan list and the pay state; it is created in initViews, before
     * refreshPayViews or confirmPayment read it.
     */
    private DeviceStatus payInfoHelper;
    private String productName;
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Each plan tap resets all three plan icons and then marks the tapped one, so exactly one
        // plan shows as chosen; month, half-year and permanent map to list entries 0, 1 and 2.
        if (id == R.id.month_card) {
            resetPlanIcons();
            monthCardIcon.setImageResource(R.mipmap.ic_cz_dx);
            selectedPlan = 1;
        } else if (id == R.id.half_year_card) {
            resetPlanIcons();
            halfYearCardIcon.setImageResource(R.mipmap.ic_cz_dx);
            selectedPlan = 2;
        } else if (id == R.id.permanent_card) {
            resetPlanIcons();
            permanentCardIcon.setImageResource(R.mipmap.ic_cz_dx);
            selectedPlan = 3;
        } else if (id == R.id.zfb_ly) {
            resetPayIcons();
            alipayCheckIcon.setImageResource(R.mipmap.ic_cz_xz);
            payMethod = 1;
        } else if (id == R.id.wx_ly) {
            resetPayIcons();
            wechatCheckIcon.setImageResource(R.mipmap.ic_cz_xz);
            payMethod = 0;
        } else if (id == R.id.confirmation_payment) {
            confirmPayment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from an external payment screen brings the activity back here, so the loading
        // dialog left by confirmPayment is closed when the static flag is set.
        if (PayHelper.paymentStarted) {
            LoadingDialog.dismissLoading(this.activity);
        }
    }

    @Override
    protected int getLayoutId() {
        setStatusBarWhite(true);
        return R.layout.activity_vip_recharge;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Built on the context from ActivityThreadProvider rather than on this activity.
        payInfoHelper = new DeviceStatus(ActivityThreadProvider.getInstance().getContext());
        setTitleText(OrderInfoRequest.decode(""));
        // 套餐部分：
        monthCardLayout = (LinearLayout) findViewById(R.id.month_card);
        monthCardLayout.setOnClickListener(this);
        halfYearCardLayout = (LinearLayout) findViewById(R.id.half_year_card);
        halfYearCardLayout.setOnClickListener(this);
        permanentCardLayout = (LinearLayout) findViewById(R.id.permanent_card);
        permanentCardLayout.setOnClickListener(this);

        alipayLayout = (LinearLayout) findViewById(R.id.zfb_ly);
        alipayLayout.setOnClickListener(this);
        wechatLayout = (LinearLayout) findViewById(R.id.wx_ly);
        wechatLayout.setOnClickListener(this);

        confirmButton = (Button) findViewById(R.id.confirmation_payment);
        confirmButton.setOnClickListener(this);

        monthCardIcon = (ImageView) findViewById(R.id.month_card_iv);
        halfYearCardIcon = (ImageView) findViewById(R.id.half_year_card_iv);
        permanentCardIcon = (ImageView) findViewById(R.id.permanent_card_iv);

        alipayCheckIcon = (ImageView) findViewById(R.id.zfb_lv);
        wechatCheckIcon = (ImageView) findViewById(R.id.wx_lv);

        permanentText = (TextView) findViewById(R.id.permanent);
        recommendText = (TextView) findViewById(R.id.recommend);

        confirmButton.setBackground(DrawableFactory.roundedTopBackgroundLarge(this));
        permanentText.setBackground(DrawableFactory.roundedTopBackground(this));
        recommendText.setBackground(DrawableFactory.roundedTopBackground(this));

        TextView tvContactKefu = (TextView) findViewById(R.id.tvContactKefu);
        tvContactKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the context taken from ActivityThreadProvider, not
                // from this activity, which is why FLAG_ACTIVITY_NEW_TASK is added.
                Intent intent = new Intent(ActivityThreadProvider.getInstance().getContext(), CustomerServiceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityThreadProvider.getInstance().getContext().startActivity(intent);
            }
        });
        //设置协议
        final TextView tv_hyxy = findViewById(R.id.tv_hyxy);
        LinearLayout ll_hyxy = findViewById(R.id.ll_hyxy);
        // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // switched back on in the next line.
        tv_hyxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_hyxy.getPaint().setAntiAlias(true);//抗锯齿
        ll_hyxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement URL is a base string followed by the app name run through
                // ShareTextFormatter.format; which branch builds it depends on whether
                // DeviceInfo.channel equals one of three values.
                String appName = getResources().getString(R.string.app_name);
                String s = ShareTextFormatter.format(appName);
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("", 4);
                if (DeviceInfo.channel.equals(PayData.xorDecode("")) || DeviceInfo.channel.equals(WebUrlResolver.resolve("")) ||DeviceInfo.channel.equals(PayData.xorDecode(""))) {
                    intent.putExtra(WebUrlResolver.resolve(""), PayData.xorDecode("") + s);
                } else {
                    intent.putExtra(WebUrlResolver.resolve(""), PayData.xorDecode("") + s);
                }
                startActivity(intent);
            }
        });

        // Must run after the lookups above, because it changes the visibility and icons of the
        // payment rows.
        refreshPayViews();
    }

    private void refreshPayViews() {
        // Defaults the selection to the first list entry, but no plan icon is changed here, so the
        // checked look on screen comes from the layout.
        selectedPlan = 1;
        // 初始化套餐展示信息
        List<OrderInfoResponse.PayinfoBean> list = payInfoHelper.getPayinfoList();
        // At most the first three entries are shown: with five entries, i reaches 3 and the loop
        // breaks after entries 0–2. An empty list leaves the layout's own texts.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                OrderInfoResponse.PayinfoBean p = list.get(i);
                if (i > 2){
                    break;
                }
                switch (i) {
                    case 0:
                        ((TextView) findViewById(R.id.rewardOne1)).setText(p.getName());
                        ((TextView) findViewById(R.id.rewardOne2)).setText(p.getMemo());
                        break;
                    case 1:
                        ((TextView) findViewById(R.id.rewardTwo1)).setText(p.getName());
                        ((TextView) findViewById(R.id.rewardTwo2)).setText(p.getMemo());
                        break;
                    case 2:
                        ((TextView) findViewById(R.id.rewardThree1)).setText(p.getName());
                        ((TextView) findViewById(R.id.rewardThree2)).setText(p.getMemo());
                        break;
                }
            }
        }

        // 初始化支付方式按钮
        int payState = payInfoHelper.getPayState();
        // A state of 1 shows only Alipay and selects it, 2 shows only WeChat, and any other value
        // shows both with WeChat preselected; a hidden row cannot be tapped, so payMethod stays on
        // a visible option.
        switch (payState) {
            case 1:
                // 有支付宝没有微信
                wechatLayout.setVisibility(View.GONE);
                alipayLayout.setVisibility(View.VISIBLE);
                resetPayIcons();
                alipayCheckIcon.setImageResource(R.mipmap.ic_cz_xz);
                payMethod = 1;
                break;
            case 2:
                // 有微信没有支付宝
                wechatLayout.setVisibility(View.VISIBLE);
                alipayLayout.setVisibility(View.GONE);

                resetPayIcons();
                wechatCheckIcon.setImageResource(R.mipmap.ic_cz_xz);
                payMethod = 0;
                break;
            default:
                //都有
                wechatLayout.setVisibility(View.VISIBLE);
                alipayLayout.setVisibility(View.VISIBLE);

                resetPayIcons();
                wechatCheckIcon.setImageResource(R.mipmap.ic_cz_xz);
                payMethod = 0;
        }
    }

    public void confirmPayment() {

        OrderInfoResponse.PayinfoBean payInfo = null;
        // With no valid plan it returns silently. Plan 2 reads list entry 1, so the list must hold
        // at least selectedPlan entries.
        if (selectedPlan <1 || selectedPlan > 3) return;
        payInfo = (OrderInfoResponse.PayinfoBean) payInfoHelper.getPayinfoList().get(selectedPlan - 1);

        // Any exception while copying the plan data closes the screen before a loading dialog or
        // payment is started.
        try {
            getIntent().getExtras();
            selectedPayMethod = payMethod;
            payType = payInfo.getType();
            price = payInfo.getPrice();
            productName = payInfo.getName();
            paying = false;
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        // The dialog opens before dispatch and stays up until a callback or onResume closes it; a
        // payMethod other than 0 or 1 starts no payment.
        LoadingDialog.showLoadingMessage(activity, PayStringResolver.resolveString(""));
        if (selectedPayMethod == 0) {
            // 微信支付
            payWithWeChat();
        } else if (selectedPayMethod == 1) {
            // 支付宝支付
            payWithAlipay();
        }
        // The analytics event is sent once per confirm, whichever branch ran.
        MobclickAgent.onEvent(this, "");
    }

    private void payWithAlipay() {
        // The id reported on success is used as the trade number for submitOrder; failure shows a
        // toast and closes the loading dialog, leaving the screen open for another try.
        PayHelper.payAlipay(this, payType, new PaymentCallback() {
            @Override
            public void onSuccess(String id) {
                submitOrder(id);
            }

            @Override
            public void onFailure() {
                Toast.makeText(activity, ImmutableHashMap2.unscramble(""), Toast.LENGTH_SHORT).show();
                LoadingDialog.dismissLoading(activity);
            }
        });
    }

    private void payWithWeChat() {
        // Same flow as payWithAlipay but through PayHelper.startWechatPay; both pass payType from
        // the chosen plan.
        PayHelper.startWechatPay(this, payType, new PaymentCallback() {
            @Override
            public void onSuccess(String id) {
                submitOrder(id);
            }

            @Override
            public void onFailure() {
                Toast.makeText(activity, DrawableLoader2.decode(""), Toast.LENGTH_SHORT).show();
                LoadingDialog.dismissLoading(activity);
            }
        });
    }

    private void submitOrder(String outTradeNo) {
        // Without a stored login the order is still submitted, with empty user id and token
        // strings.
        LoginResponse loginResponse = LoginInfoStore.getLoginResponse(this.activity);
        String userId = "";
        String token = "";
        if (loginResponse != null) {
            userId = loginResponse.getUid();
            token = loginResponse.getToken();
        }
        // The submitter is built with both callbacks first and only runs once start() is called on
        // it.
        OrderSubmitter.submit(this.activity, userId, token, outTradeNo, new OrderSubmitter.OrderCallback() {
            @Override
            public void onSuccess() {
                LoadingDialog.dismissLoading(activity);
                Toast.makeText(activity, ArmUpdateDialog.decodeString(""), Toast.LENGTH_SHORT).show();
                // Built on this activity; reportStatus runs before finish closes the screen. A
                // failed submission leaves the screen open.
                DeviceStatus loginHelper = new DeviceStatus(activity);
                loginHelper.reportStatus();
                finish();
            }

            @Override
            public void onFailure() {
                Toast.makeText(activity, ArmUpdateDialog.decodeString(""), Toast.LENGTH_SHORT).show();
                LoadingDialog.dismissLoading(activity);
            }
        }).start();
    }

    //列表各项的图标：
    private void resetPlanIcons() {
        // Clears all three plan icons to the unselected image; callers then mark the chosen one.
        monthCardIcon.setImageResource(R.mipmap.ic_cz_wxz);
        halfYearCardIcon.setImageResource(R.mipmap.ic_cz_wxz);
        permanentCardIcon.setImageResource(R.mipmap.ic_cz_wxz);

    }

    private void resetPayIcons() {
        // Clears both payment icons; callers then mark the chosen method.
        alipayCheckIcon.setImageResource(R.mipmap.ic_cz_wxz);
        wechatCheckIcon.setImageResource(R.mipmap.ic_cz_wxz);

    }
}
