/*
 * Settings screen that shows the user's membership status and sends each menu tap to another
 * screen or dialog. initViews binds the views, wires every clickable one to onClick, and then
 * calls updateVipInfo. onResume and onActivityResult call updateVipInfo again so the status stays
 * current after login or the about screen. updateVipInfo has two display paths chosen by
 * AppConfig.flagE: an account-based one (refreshLoginState) and a device-status one keyed on
 * DeviceStatus.getState(). The running switch mirrors SharedPreferencesUtils.IsRunning: it turns
 * off at once, but turns on only after the confirm dialog reports option 2.
 */
package com.wechat.beauty.app.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.beauty.common.SharedPreferencesUtils;
import com.jalsavel.lib.R;
import com.multiboxing.lib.utils.ParcelEx;
import com.wechat.beauty.app.base.BaseActivity;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.DoubleOpenActivity;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoRequest;
import com.solrolor.lib.selectapp.SelectAppActivity;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.SwitchConfirmDialog;
import unnamed.DeviceStatus;
import unnamed.TypeKey;
import unnamed.DrawableLoader;
import unnamed.OptionCallback;
import unnamed.DeviceInfo;
import unnamed.GuideDialog;
import unnamed.DrawableFactory;
import unnamed.LoginInfoStore;
import unnamed.ActivityThreadProvider;
import unnamed.PackageOpener;
import unnamed.AppConfig;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_RESULT_ABOUT = 10007;  // Request result from AboutActivity
    /**
     * Result code compared against resultCode, not requestCode, when LoginActivity returns;
     * together with REQUEST_CODE_LOGIN it triggers a status refresh.
     */
    public static final int RESULT_LOGIN_OK = 10004;
    public static final int REQUEST_CODE_LOGIN = 10005;
    public static final int REQUEST_CODE_ABOUT = 10006;  // Request to start AboutActivity
    private TextView renewView, helpView, aboutView;
    private ImageView switchView;
    private TextView feedbackView, courseView, setVipTimeTitleView, setVipTimeView, appListView, fixView, tvAccountName;
    private TextView vipRechargeInfoView, vipDelayView;
    private ImageView customerServiceView;
    private LinearLayout loginTitleLayout;


    /**
     * Status refresh entry point, shared by initViews, onResume and onActivityResult. When flagE
     * is set, all the work goes to refreshLoginState. Otherwise the text and the visibility of the
     * expiry row come from DeviceStatus.getState().
     */
    private void updateVipInfo() {
        if (AppConfig.flagE) {
            refreshLoginState();
        } else {
            tvAccountName.setVisibility(View.GONE);
            DeviceStatus deviceStatus = new DeviceStatus(this);
            int type = deviceStatus.getState();

            String vipRechargeInfo = TypeKey.decode("");
            // Both expiry views start hidden, so any state other than 1 to 5 (for example 0)
            // leaves them hidden unless the pending-flag check below shows them.
            setVipTimeTitleView.setVisibility(View.GONE);
            setVipTimeView.setVisibility(View.GONE);
            // States 1 and 4 keep the expiry row hidden. States 2 and 5 replace the title text and
            // show the row. State 3 shows the row with whatever title text it already had.
            if (type == 1) {
                vipRechargeInfo = ParcelEx.decode("");
                setVipTimeTitleView.setVisibility(View.GONE);
                setVipTimeView.setVisibility(View.GONE);
            } else if (type == 2) {
                vipRechargeInfo = TypeKey.decode("");
                setVipTimeTitleView.setText(ParcelEx.decode(""));
                setVipTimeTitleView.setVisibility(View.VISIBLE);
                setVipTimeView.setVisibility(View.VISIBLE);
            } else if (type == 3) {
                vipRechargeInfo = TypeKey.decode("");
                setVipTimeTitleView.setVisibility(View.VISIBLE);
                setVipTimeView.setVisibility(View.VISIBLE);
            } else if (type == 4) {
                vipRechargeInfo = ParcelEx.decode("");
                setVipTimeTitleView.setVisibility(View.GONE);
                setVipTimeView.setVisibility(View.GONE);
            } else if (type == 5) {
                vipRechargeInfo = TypeKey.decode("");
                setVipTimeTitleView.setText(ParcelEx.decode(""));
                setVipTimeTitleView.setVisibility(View.VISIBLE);
                setVipTimeView.setVisibility(View.VISIBLE);
            }


            // Set vip recharge info
            if (type == 5 || type == 0) {
                if (deviceStatus.hasPendingFlag()) {
                    vipRechargeInfo = TypeKey.decode("");
                    setVipTimeTitleView.setVisibility(View.VISIBLE);
                    setVipTimeView.setVisibility(View.VISIBLE);
                }
            }
            vipRechargeInfoView.setText(vipRechargeInfo);

            // Set vip recharge expire time
            if (deviceStatus.getExpireTime() > 0) {
                Date expireDate = new Date(deviceStatus.getExpireTime());
                String expireTimeStr = new SimpleDateFormat(ParcelEx.decode("")).format(expireDate);
                setVipTimeView.setText(expireTimeStr);
            } else {
                setVipTimeView.setText("");
            }
        }
    }


    /**
     * Account-based status. A missing or non-alive login uses the one-argument DeviceStatus and
     * makes the title row open LoginActivity. A live login uses DeviceStatus(this, false), shows
     * the username and sets the text and colour by plan type. The expiry row is then filled from
     * getState() in both cases.
     */
    private void refreshLoginState() {
        LoginResponse loginResponse = LoginInfoStore.getLoginResponse(this);
        DeviceStatus deviceStatus;
        if (loginResponse == null || !loginResponse.isAlive()) {    // 当前未登录账号
            deviceStatus = new DeviceStatus(this);
            vipRechargeInfoView.setText(ParcelEx.decode(""));
            tvAccountName.setVisibility(View.GONE);

            // The title row starts login for a result, so a RESULT_LOGIN_OK return goes through
            // onActivityResult and refreshes this screen.
            loginTitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(SettingActivity.this, LoginActivity.class), REQUEST_CODE_LOGIN);
                }
            });
        } else {    // 账号已登录
            deviceStatus = new DeviceStatus(this, false);
            tvAccountName.setVisibility(View.VISIBLE);
            tvAccountName.setText(TypeKey.decode("") + loginResponse.getUsername());

            // Plan types 0 to 3 and -1 each set their own text and colour; only -1 also turns on
            // bold. Any other value leaves the previous text and colour in place.
            int type = deviceStatus.getPlanType();
            switch (type) {
                case 0:
                    vipRechargeInfoView.setText(ParcelEx.decode(""));
                    vipRechargeInfoView.setTextColor(Color.parseColor(TypeKey.decode("")));
                    break;
                case 1:
                    vipRechargeInfoView.setText(ParcelEx.decode(""));
                    vipRechargeInfoView.setTextColor(Color.parseColor(TypeKey.decode("")));
                    break;
                case 2:
                    vipRechargeInfoView.setText(ParcelEx.decode(""));
                    vipRechargeInfoView.setTextColor(Color.parseColor(TypeKey.decode("")));
                    break;
                case 3:
                    vipRechargeInfoView.setText(ParcelEx.decode(""));
                    vipRechargeInfoView.setTextColor(Color.parseColor(TypeKey.decode("")));
                    break;
                case -1:
                    vipRechargeInfoView.setText(ParcelEx.decode(""));
                    vipRechargeInfoView.setTextColor(Color.parseColor(TypeKey.decode("")));
                    makeBold(vipRechargeInfoView);
                    break;

            }
        }
        // Title text is reset before the state switch, so states 1, 3 and 4 show this default
        // title beside the expiry text.
        setVipTimeTitleView.setText(ParcelEx.decode(""));
        int type = deviceStatus.getState();
        switch (type) {
            case 2:
                setVipTimeTitleView.setText(TypeKey.decode(""));
                setVipTimeView.setText(deviceStatus.getExpireText());
                break;

            case 1:
            case 3:
            case 4:
                setVipTimeView.setText(deviceStatus.getExpireText());
                break;

            // State 5 hides the title, and nothing later in this method makes it visible again.
            case 5:
                setVipTimeTitleView.setVisibility(View.GONE);
                setVipTimeView.setText(ParcelEx.decode(""));
                break;
        }
    }


    private void makeBold(TextView view) {
        // Fake bold is set on the view's own Paint, so it lasts until something clears it on that
        // Paint.
        view.getPaint().setFakeBoldText(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_LOGIN_OK) {
            updateVipInfo();
        }
        if (requestCode == REQUEST_CODE_ABOUT && resultCode == REQUEST_RESULT_ABOUT) {
            updateVipInfo();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Renew and vip_delay behave the same way. When DeviceStatus says login is needed and
        // there is no live login, LoginActivity is started for a result and the method returns
        // before the recharge screen opens.
        if (id == R.id.renew) {
            DeviceStatus deviceStatus = new DeviceStatus(this, false);
            if (deviceStatus.needsLogin()) {
                LoginResponse loginResponse = LoginInfoStore.getLoginResponse(this);
                if (loginResponse == null || !loginResponse.isAlive()) {
                    startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_CODE_LOGIN);
                    return;
                }
            }
            Intent intent = new Intent(this, VipRechargeActivity.class);
            startActivity(intent);
        } else if (id == R.id.course) {
            GuideDialog guideDialog = new GuideDialog(this);
            guideDialog.show(-13);
        } else if (id == R.id.help) {
            Intent intent = new Intent(this, WebViewActivity.class);
            // The help URL is built from a prefix plus the URL-encoded device model and brand. The
            // one-argument URLEncoder.encode uses the platform default charset.
            intent.putExtra("", 1);
            String str = TypeKey.decode("") + URLEncoder.encode(DeviceInfo.model) + ParcelEx.decode("") + URLEncoder.encode(DeviceInfo.brand);
            intent.putExtra(TypeKey.decode(""), str);
            startActivity(intent);
        } else if (id == R.id.feedback) {
            Intent intent = new Intent(this, FeedbackActivity.class);
            startActivity(intent);
        } else if (id == R.id.about) {
            // With flagE, About is started for a result, so a REQUEST_RESULT_ABOUT return
            // refreshes the status. Otherwise it is a plain start with no refresh hook.
            if (AppConfig.flagE) {
                startActivityForResult(new Intent(this, AboutActivity.class), REQUEST_CODE_ABOUT);
                return;
            }
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        } else if (id == R.id.customer_service) {
            // The intent is started from the context returned by ActivityThreadProvider rather
            // than this activity. Android requires FLAG_ACTIVITY_NEW_TASK when a non-Activity
            // context starts an activity.
            Intent intent = new Intent(ActivityThreadProvider.getInstance().getContext(), CustomerServiceActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityThreadProvider.getInstance().getContext().startActivity(intent);
        } else if (id == R.id.vip_delay) {
            DeviceStatus deviceStatus = new DeviceStatus(this, false);
            if (deviceStatus.needsLogin()) {
                LoginResponse loginResponse = LoginInfoStore.getLoginResponse(this);
                if (loginResponse == null || !loginResponse.isAlive()) {
                    startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_CODE_LOGIN);
                    return;
                }
            }
            Intent intent = new Intent(this, VipRechargeActivity.class);
            startActivity(intent);
        } else if (id == R.id.applist) {// 跳转选择应用页面
            Intent chooseCloneApp = new Intent(this, SelectAppActivity.class);
            startActivity(chooseCloneApp);
            // Finishing removes Settings from the back stack, so back from the app picker does not
            // return here.
            finish();
        } else if (id == R.id.ivRealEnterSwitch) {
            // Turning off takes effect at once. Turning on goes through the confirm dialog, and
            // the preference and icon change only when the callback reports option 2.
            if (SharedPreferencesUtils.IsRunning(this)) {
                SharedPreferencesUtils.SetRunning(this, false);
                switchView.setImageResource(R.mipmap.ic_kg);

            } else {
                SwitchConfirmDialog dialog = new SwitchConfirmDialog(this, this);
                dialog.setCallback(new OptionCallback() {
                    @Override
                    public void onOptionSelected(int opt) {
                        if (opt == 2) {
                            SharedPreferencesUtils.SetRunning(SettingActivity.this, true);
                            switchView.setImageResource(R.mipmap.ic_kg_1);
                        }
                    }
                });
                dialog.show(-13);
            }
        } else if (id == R.id.tvFix) { //一键修复
            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
            builder.setTitle(ParcelEx.decode(""));
            builder.setMessage(TypeKey.decode(""));
            // The dialog cannot be dismissed by back or an outside tap, so the user must pick one
            // of the two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton(ParcelEx.decode(""), new DialogInterface.OnClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.KITKAT)
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the package named by DoubleOpenActivity.ownPackage through
                    // PackageOpener, then shows a long toast.
                    PackageOpener.openPackage(SettingActivity.this, DoubleOpenActivity.ownPackage);
                    Toast.makeText(SettingActivity.this, OrderInfoRequest.decode(""), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(TypeKey.decode(""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateVipInfo();
    }

    @Override
    protected int getLayoutId() {
        // Sets the white status bar as a side effect every time the layout id is requested.
        setStatusBarWhite(true);
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        fixView = findViewById(R.id.tvFix);
        fixView.setOnClickListener(this);
        if (AppConfig.flagE) {
            // The title text depends on flagE, the same flag that picks the status path in
            // updateVipInfo.
            setTitleText(TypeKey.decode(""));
        } else {
            setTitleText(ParcelEx.decode(""));
        }
        tvAccountName = findViewById(R.id.tv_account_name);
        loginTitleLayout = findViewById(R.id.ll_logintitle);

        vipDelayView = findViewById(R.id.vip_delay);
        vipDelayView.setOnClickListener(this);
        vipDelayView.setBackground(DrawableFactory.roundedTopBackground(this));

        renewView = findViewById(R.id.renew);
        renewView.setOnClickListener(this);

        helpView = findViewById(R.id.help);
        helpView.setOnClickListener(this);

        feedbackView = findViewById(R.id.feedback);
        feedbackView.setOnClickListener(this);
        // The feedback entry is wired to onClick but always hidden here, so its branch in onClick
        // cannot be reached from this layout.
        feedbackView.setVisibility(View.GONE);

        aboutView = findViewById(R.id.about);
        aboutView.setOnClickListener(this);

        courseView = findViewById(R.id.course);
        courseView.setOnClickListener(this);

        appListView = findViewById(R.id.applist);
        appListView.setOnClickListener(this);

        customerServiceView = findViewById(R.id.customer_service);
        customerServiceView.setOnClickListener(this);
        customerServiceView.setImageDrawable(DrawableLoader.loadDrawable(this, TypeKey.decode("")));


        vipRechargeInfoView = findViewById(R.id.vip_recharge_info);
        setVipTimeTitleView = findViewById(R.id.set_vip_time_title);
        setVipTimeView = findViewById(R.id.set_vip_time);
        // Must run after tvAccountName, loginTitleLayout and the three status views are found;
        // both update paths use them and would throw if they were still null.
        updateVipInfo();

        if (AppConfig.flagJ) {
            courseView.setVisibility(View.GONE);
        } else {
            courseView.setVisibility(View.VISIBLE);
        }

        switchView = findViewById(R.id.ivRealEnterSwitch);
        switchView.setOnClickListener(this);

        // The initial switch icon comes from the stored running flag: ic_kg_1 means on, ic_kg
        // means off, matching the icons set in onClick.
        if (SharedPreferencesUtils.IsRunning(this)) {
            switchView.setImageResource(R.mipmap.ic_kg_1);
        } else {
            switchView.setImageResource(R.mipmap.ic_kg);
        }
    }
}
