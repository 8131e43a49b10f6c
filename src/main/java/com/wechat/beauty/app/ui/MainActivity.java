/*
 * Drives the home screen: it binds five menu icons, a status line, an info bubble and an on/off
 * switch, then routes each tap to the camera, recharge, login, settings or support screens. The
 * route depends on the AppFlags modes and the cached order state. Camera and launch taps pass
 * PermissionManager.requestCheck, settings and explain taps skip permissions, and all other taps
 * use request; every route then ends in the throttled onClickEx. Quick launch may start an
 * OrderQueryThread that reports back through one of two ActivityHandler instances to handleResult.
 * The running flag kept in SharedPreferencesUtils is read by the status text, the switch image,
 * Back handling and exitIfRunning.
 */
package com.wechat.beauty.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.beauty.common.SharedPreferencesUtils;
import com.com.wechat.special.lib.LoadingDialog;
import com.com.wechat.special.lib.ClickThrottle;
import com.com.wechat.special.lib.OrderStatus;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;
import com.wechat.beauty.app.dialog.AdGuideDialog;
import com.wechat.beauty.app.view.SelectorImageView;
import com.solrolor.camera.CameraActivity;
import com.solrolor.lib.AppDataCache;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.DemoVersionManager;
import com.solrolor.lib.DeviceInfo;
import com.solrolor.lib.OrderQueryThread;
import com.solrolor.lib.PayManager;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.GetVerificationCodeResponse;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import unnamed.AppFlags;
import unnamed.ConfigNamesC;
import com.wechat.beauty.app.dialog.DialogCallback;
import unnamed.EnterMemoDialog;
import unnamed.ErrorDialog;
import unnamed.ExitHelper;
import unnamed.HostApplication;
import unnamed.PermissionCallback;
import unnamed.PermissionManager;
import unnamed.PrivacyAgreementDialog;
import com.jalsavel.lib.R;
import unnamed.StringHelperAlt;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Tags given to the two handlers so handleResult can tell which query finished: REQUEST_NONE
     * for the quick-launch query, REQUEST_ONE for the check task.
     */
    private static final int REQUEST_NONE = 0;
    private static final int REQUEST_ONE = 1;
    private SelectorImageView explainView;
    private SelectorImageView camView;
    private SelectorImageView vipView;
    private SelectorImageView setView;
    private SelectorImageView qidongView;
    private TextView timeText;
    private TextView camText;
    private TextView setText;
    private TextView vipText;
    private ImageView bannerView;
    private ImageView enterInfoButton;
    private ImageView switchButton;

    /**
     * checkHandler receives the startCheckTask query (-1) and launchHandler the free-order
     * quick-launch query (-2); both hold this activity only weakly.
     */
    Handler checkHandler = new ActivityHandler(this, REQUEST_ONE);
    Handler launchHandler = new ActivityHandler(this, REQUEST_NONE);

    /**
     * Chooses the status line from the cached price type. Types 0, 2, 3 and 5 make timeText
     * visible, and types 2 and 3 embed the remaining-time text. Any other type, or type 5 with
     * access already granted, returns with the line hidden and its text unchanged.
     */
    private void refreshStatusText() {
        OrderStatus status = new OrderStatus(this);
        int pricetype = status.getPriceType();
        String text = "";
        // Hidden first so that both early returns leave the line invisible.
        timeText.setVisibility(View.GONE);
        String date = status.getRemainingText();
        OrderInfoResponse info = AppDataCache.getOrderInfo(this);
        switch (pricetype) {
            case 0:
                timeText.setVisibility(View.VISIBLE);
                text = ConfigNamesC.getConfigValue("");
                break;
            case 5:
                if (status.hasAccess())
                    return;
                timeText.setVisibility(View.VISIBLE);
                // Type 5 without access: trial mode plus pay enabled plus an active demo takes
                // priority; otherwise the text depends on whether the running flag is off or on.
                if (AppFlags.isTrialMode && AppFlags.isPayEnabled && DemoVersionManager.isDemoActive()) {
                    text = StringHelperAlt.getString("");
                } else if (!SharedPreferencesUtils.IsRunning(this)) {
                    text = ConfigNamesC.getConfigValue("");
                } else {
                    text = StringHelperAlt.getString("");
                }
                break;
            case 2:
                timeText.setVisibility(View.VISIBLE);
                // An empty remaining-time string selects a fixed message; otherwise the text is
                // built as prefix + date + suffix.
                if (date.equals("")) {
                    text = ConfigNamesC.getConfigValue("");
                } else {
                    text = StringHelperAlt.getString("") + date + ConfigNamesC.getConfigValue("");
                }
                break;
            case 3:
                timeText.setVisibility(View.VISIBLE);
                text = ConfigNamesC.getConfigValue("") + date + StringHelperAlt.getString("");
                break;
            default:
                timeText.setVisibility(View.GONE);
                return;
        }
        // Html.fromHtml lets the configured strings carry markup.
        timeText.setText(Html.fromHtml(text));
    }

    /**
     * ExitHelper.exit always runs, but the activity finishes only when the running flag is set;
     * with the flag off the user stays on this screen.
     */
    private void exitIfRunning() {
        ExitHelper.exit(this);
        if(SharedPreferencesUtils.IsRunning(this)) finish();
    }

    /**
     * Decides where the launch icon leads. Review mode opens the camera directly. A cached order
     * with getIsFree() == 0 either opens the camera or starts an order query. A non-free order
     * that already has access sets the running flag (except for price type 2) and exits. Otherwise
     * a memotype-2 channel with price type 0 or 2 hands off to startCheckTask, a trial may be
     * started, and everything else falls through to the recharge or login screen.
     */
    private void startQuickLaunch() {
        if(AppFlags.isReviewMode(this)){
            startActivity(new Intent(this, CameraActivity.class));
            return;
        }
        OrderInfoResponse info = AppDataCache.getOrderInfo(this);
        if(info != null){
            if(info.getIsFree() == 0){
                if(AppFlags.isOrderCheckSkipped){
                    startActivity(new Intent(this, CameraActivity.class));
                } else {
                    // The result arrives on launchHandler; on success handleResult sets the
                    // running flag before calling exitIfRunning.
                    new OrderQueryThread(this, launchHandler, -2).start();
                }
                return;
            } else {
                OrderStatus status = new OrderStatus(this);
                if (status.hasAccess()) {
                    // Price type 2 does not set the running flag here, so exitIfRunning finishes
                    // only if the flag was already on.
                    if (status.getPriceType() != 2)
                        SharedPreferencesUtils.StartRunning(this);
                    exitIfRunning();
                    return;
                }
            }
        }
        ChannelInfoResponse channel = AppDataCache.getChannelInfo(this);
        boolean trial = false;
        if(channel != null){
            if(channel.getMemotype() == 2) trial = true;
            if(info.getPricetype() == 0 || info.getPricetype() == 2){
                if(trial) {
                    startCheckTask();
                    return;
                }
            }
        }
        // A trial is attempted only when both flags are on and the channel marks a trial; a false
        // result from startTrial falls through to the account screens.
        if(AppFlags.isTrialMode && AppFlags.isPayEnabled){
            if(trial && PayManager.startTrial()){
                exitIfRunning();
                return;
            }
        }
        // Built with false, unlike the other OrderStatus instances; only isLoggedIn is read from
        // it.
        OrderStatus status = new OrderStatus(this, false);
        Intent intent;
        if(status.isLoggedIn()){
            LoginResponse account = AppDataCache.getAccount(this);
            // A logged-in user with a live account goes to recharge and one with a stale account
            // goes to login; a user who is not logged in also goes to recharge.
            if(account != null && account.isAlive()) {
                intent = new Intent(this, VipRechargeActivity.class);
                startActivity(intent);
            } else {
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        } else {
            intent = new Intent(this, VipRechargeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Skips the query when access is already granted; otherwise checkHandler gets the result, and
     * on success handleResult resets the pay cache before exiting.
     */
    private void startCheckTask() {
        OrderStatus orderStatus = new OrderStatus(this);
        if(orderStatus.hasAccess()){
            exitIfRunning();
        } else {
            new OrderQueryThread(this, checkHandler, -1).start();
        }
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.ic_cam
                || view.getId() == R.id.ic_qidong) {
            PermissionManager.with(this)
                    .requestCheck(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            DeviceInfo.initWithPhone(MainActivity.this);
                            onClickEx(view);
                        }
                        @Override
                        public void onDenied(String message) {
                            // An empty denial message shows no dialog.
                            if(!TextUtils.isEmpty(message)){
                                new ErrorDialog(MainActivity.this, message).show(-13);
                            }
                        }
                    });
        }
        else
        if (view.getId() == R.id.ic_set
                || view.getId() == R.id.ic_explain) {
                onClickEx(view);
        } else {
            PermissionManager.with(this)
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            DeviceInfo.initWithPhone(MainActivity.this);
                            onClickEx(view);
                        }
                        @Override
                        public void onDenied(String message) {
                            if(!TextUtils.isEmpty(message)){
                                new ErrorDialog(MainActivity.this, message).show(-13);
                            }
                        }
                    });
        }
    }

    public void onClickEx(View view) {
        // A fast repeat click returns here, so every routed action is throttled in one place,
        // after any permission prompt.
        if (ClickThrottle.isFastClick()) return;
        final int id = view.getId();
        if (id == R.id.ic_explain) {
            // In review mode the explain icon opens a web page whose URL joins a configured prefix
            // with the URL-encoded device model and brand. Otherwise it toggles its checked state
            // and shows the ad guide.
            if(AppFlags.isReviewMode(this)){
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("", 1);
                String url = ConfigNamesC.getConfigValue("") +
                        URLEncoder.encode(DeviceInfo.model) + StringHelperAlt.getString("") +
                        URLEncoder.encode(DeviceInfo.brand);
                intent.putExtra(ConfigNamesC.getConfigValue(""), url);
                startActivity(intent);
            } else {
                explainView.setChecked(!explainView.isChecked());
                new AdGuideDialog(this).show(-13);
            }
        } else if (id == R.id.ic_cam) {
            // The icon's checked state is toggled before navigating, whichever screen opens.
            camView.setChecked(!camView.isChecked());
            if(AppFlags.isReviewMode(this)){
                startActivity(new Intent(this, FeedbackActivity.class));
            } else {
                startActivity(new Intent(this, CameraActivity.class));
            }
        } else if (id == R.id.ic_vip) { //VIP
            // Customer-service mode takes priority over review mode. The service screen is started
            // from the host application context rather than this activity, which is why
            // FLAG_ACTIVITY_NEW_TASK is added.
            if(AppFlags.isCustomerServiceMode){
                Intent intent = new Intent(HostApplication.getInstance().getHostContext(), CustomerServiceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                HostApplication.getInstance().getHostContext().startActivity(intent);
            } else if(AppFlags.isReviewMode(this)){
                startActivity(new Intent(this, AboutActivity.class));
            } else {
                startActivity(new Intent(this, VipRechargeActivity.class));
            }
        } else if (id == R.id.ic_set) { //设置
            // Settings and customer service swap places between customer-service mode and review
            // mode.
            if(AppFlags.isCustomerServiceMode){
                startActivity(new Intent(this, SettingActivity.class));
            } else if(AppFlags.isReviewMode(this)){
                Intent intent = new Intent(HostApplication.getInstance().getHostContext(), CustomerServiceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                HostApplication.getInstance().getHostContext().startActivity(intent);
            } else {
                    startActivity(new Intent(this, SettingActivity.class));
            }
        } else if (id == R.id.ic_qidong) {
            startQuickLaunch();
        } else if(id == R.id.btnRealEnterInfo) {
            // Shows a bubble with a fixed string, anchored above the info button.
            com.yuyh.library.BubblePopupWindow popupDialog = new com.yuyh.library.BubblePopupWindow(this);
            View vOverflow = LayoutInflater.from(this).inflate(R.layout.layout_popup_view, null);
            TextView tvContent = (TextView) vOverflow.findViewById(R.id.tvContent);
            tvContent.setText(StringHelperAlt.getString(""));
            popupDialog.setBubbleView(vOverflow);
            popupDialog.show(enterInfoButton, Gravity.TOP, 0.0F);

        } else if(id == R.id.btnRealEnterSwitch) {
            // Turning the switch off takes effect at once. Turning it on needs EnterMemoDialog to
            // report code 2; any other code leaves both the flag and the image unchanged.
            if(SharedPreferencesUtils.IsRunning(this)) {
                SharedPreferencesUtils.SetRunning(this, false);
                switchButton.setImageResource(R.mipmap.ic_kg);
            } else {
                EnterMemoDialog dlg = new EnterMemoDialog(this, this);
                dlg.setCallback(new DialogCallback() {
                    @Override
                    public void onResult(int codeResult) {
                        if(codeResult == 2) {
                            SharedPreferencesUtils.SetRunning(MainActivity.this, true);
                            switchButton.setImageResource(R.mipmap.ic_kg_1);
                        }
                    }
                });
                dlg.show(-13);
            }

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A translucent status bar combined with fitsSystemWindows false on the root layout lets
        // the content draw beneath the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentFrameLayout = (ViewGroup) findViewById(android.R.id.content);
        View parentView = contentFrameLayout.getChildAt(0);
        if (parentView != null) {
            ViewCompat.setFitsSystemWindows(parentView, false);
        }
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK &&
                !SharedPreferencesUtils.IsRunning(this)) {
            Intent i = new Intent(ConfigNamesC.getConfigValue(""));
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addCategory(StringHelperAlt.getString(""));
            startActivity(i);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume; review mode then hides the line whatever the price type. Any
        // exception from this block is printed and swallowed, so it cannot abort onResume.
        try {
            refreshStatusText();
            if(AppFlags.isReviewMode(this)){
                timeText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up and wires the views. The banner and the first-run ad guide are set up only outside
     * review mode, so bannerView stays null in review mode. Labels and icons for camera, settings
     * and VIP follow the mode flags, the switch image mirrors the running flag, and the privacy
     * dialog appears until it is accepted.
     */
    protected void initViews() {
        explainView = (SelectorImageView) findViewById(R.id.ic_explain);
        explainView.setOnClickListener(this);
        camView = (SelectorImageView) findViewById(R.id.ic_cam);
        camView.setOnClickListener(this);
        vipView = (SelectorImageView) findViewById(R.id.ic_vip);
        vipView.setOnClickListener(this);
        setView = (SelectorImageView) findViewById(R.id.ic_set);
        setView.setOnClickListener(this);
        qidongView = (SelectorImageView) findViewById(R.id.ic_qidong);
        qidongView.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.time);

        if(!AppFlags.isReviewMode(this)){
        // Shows the ad guide on first entry and then stores a flag meant to stop it appearing
        // again; the banner reopens it on demand.
        final boolean readAds = (Boolean)SharedPreferencesUtils.getParam(this, ConfigNamesC.getConfigValue(""), false);
        if (!readAds && !AppFlags.isReviewMode(this)) {
            new AdGuideDialog(this).show(-13);
            SharedPreferencesUtils.setParam(this, StringHelperAlt.getString(""), true);
        }
        bannerView = (ImageView) findViewById(R.id.ivMainBannel);
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AdGuideDialog(MainActivity.this).show(-13);
            }
        });
        }
        camText = (TextView) findViewById(R.id.ic_cam_text);
        camText.setText(AppFlags.isReviewMode(this)?ConfigNamesC.getConfigValue(""):StringHelperAlt.getString(""));
        setText = (TextView) findViewById(R.id.ic_set_text);
        if(AppFlags.isCustomerServiceMode) {
            setText.setText(ConfigNamesC.getConfigValue(""));
            setView.setImageResource(R.mipmap.ic_wd);
        } else {
            String ic_set_tip = AppFlags.isReviewMode(this)?StringHelperAlt.getString(""):ConfigNamesC.getConfigValue("");
            setText.setText(ic_set_tip);
        }
        vipText = ((TextView)findViewById(R.id.ic_vip_text));
        if(AppFlags.isCustomerServiceMode){
            vipText.setText(StringHelperAlt.getString(""));
            vipView.setImageResource(R.mipmap.ic_kefu);
        } else {
            if(AppFlags.isReviewMode(this)){
                vipText.setText(ConfigNamesC.getConfigValue(""));
                vipView.setImageResource(R.mipmap.ic_wd);
            } else {
            String ic_vip_tip = StringHelperAlt.getString("");
            vipText.setText(ic_vip_tip);
                vipView.setImageResource(R.mipmap.ic_vip);
        }
        }


        enterInfoButton = (ImageView) findViewById(R.id.btnRealEnterInfo);
        enterInfoButton.setOnClickListener(this);
        switchButton = (ImageView) findViewById(R.id.btnRealEnterSwitch);
        switchButton.setOnClickListener(this);
        if(SharedPreferencesUtils.IsRunning(this)) {
            switchButton.setImageResource(R.mipmap.ic_kg_1);
        } else {
            switchButton.setImageResource(R.mipmap.ic_kg);
        }

        // The analytics and crash-reporting SDKs initialize only after the user accepts (code 2).
        // Code 1 closes the activity. Any other code records nothing, so the dialog appears again
        // the next time the activity is created.
        if(!SharedPreferencesUtils.IsReadYinsi(this)) {
            PrivacyAgreementDialog pad = new PrivacyAgreementDialog(this, this);
            pad.setCallback(new DialogCallback() {
                @Override
                public void onResult(int codeResult) {
                    if(codeResult == 2) {
                        SharedPreferencesUtils.StartReadYinsi(MainActivity.this);

                        //Initial SDK in Here
                        UMConfigure.init(getApplication(), "", "", UMConfigure.DEVICE_TYPE_PHONE,null);
                        Bugly.init(getApplicationContext(), GetVerificationCodeResponse.getBuglyAppId(""), false);
                    } else if(codeResult == 1) {
                        finish();
                    }
                }
            });
            pad.show(-13);
        }
    }

    /**
     * Handles messages posted to the two handlers. Code 0 shows the loading dialog. Code 1 hides
     * it and shows an alert unless the activity is finishing. Code 2 hides it, applies the success
     * step for that request and calls exitIfRunning. Other codes are ignored.
     */
    public void handleResult(Message msg, int reqId) {
        switch (msg.what) {
            case 0: {
                LoadingDialog.showDialog(this);
                break;
            }
            case 1: {
                LoadingDialog.dismissDialog(this);
                if (!isFinishing()) {
                    new AlertDialog.Builder(this)
                            .setTitle(StringHelperAlt.getString(""))
                            .setMessage(ConfigNamesC.getConfigValue(""))
                            .setPositiveButton(StringHelperAlt.getString(""), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
            }
            case 2: {
                LoadingDialog.dismissDialog(this);
                // The check task clears the pay cache, while the launch query sets the running
                // flag so that exitIfRunning then finishes the activity.
                if(reqId == REQUEST_ONE) {
                    PayManager.resetPayCache();
                } else if(reqId == REQUEST_NONE) {
                    SharedPreferencesUtils.StartRunning(this);
                }
                exitIfRunning();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Forwards each message to handleResult with the tag fixed at construction. The WeakReference
     * lets the activity be collected while a query thread still holds the handler; messages that
     * arrive after that are dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<MainActivity> activity;
        private int whatId;

        public ActivityHandler(MainActivity observeractivity, int callFlag) {
            this.activity = new WeakReference<>(observeractivity);
            whatId = callFlag;
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity observeractivity = this.activity.get();
            if (observeractivity != null) {
                observeractivity.handleResult(msg, whatId);
            }
        }
    }
}
