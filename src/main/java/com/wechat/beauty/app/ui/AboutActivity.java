package com.wechat.beauty.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bun.lib.e;
import com.jalsavel.lib.R;
import com.wechat.beauty.app.base.BaseActivity;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.LoginResponse;

import unnamed.ActivityThreadProvider;
import unnamed.AppConfig;
import unnamed.ConfigItem;
import unnamed.ConfigLoader;
import unnamed.DeviceInfo;
import unnamed.DeviceStatus;
import unnamed.HttpUtil;
import unnamed.ImmutableHashMap2;
import unnamed.KeyResolver;
import unnamed.LogoffDialog;
import unnamed.LoginInfoStore;
import unnamed.MultiTapListener;
import unnamed.PayStringResolver;
import unnamed.ShapeDrawables;
import unnamed.ShareTextFormatter;
import unnamed.StatusBarUtils;

public class AboutActivity extends BaseActivity {
    private TextView nameView;
    private TextView versionView;
    private TextView agreementView;
    private TextView privacyView;

    private TextView exitLoginView;
    private TextView logoffView;

    @Override
    protected int getLayoutId() {
        // The status bar styling is applied as a side effect of getLayoutId().
        setStatusBarWhite(true);
        return R.layout.activity_about;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(HttpUtil.xorDecode(""));
        agreementView = (TextView) findViewById(R.id.user_agreement);

        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String app = getResources().getString(R.string.app_name);
                // The formatted app name is appended to a decoded base string to build the
                // URL-like extra.
                String toAppName = ShareTextFormatter.format(app);

                Intent i = new Intent(AboutActivity.this, WebViewActivity.class);
                i.putExtra("", 0);
                // The channel is compared with three decoded values. A match takes the first
                // branch's extra, and anything else takes the second.
                if (DeviceInfo.channel.equals(ChannelInfoResponse.decodeString(""))
                        || DeviceInfo.channel.equals(ImmutableHashMap2.unscramble(""))
                        || DeviceInfo.channel.equals(ChannelInfoResponse.decodeString(""))) {
                    i.putExtra(ImmutableHashMap2.unscramble(""), ChannelInfoResponse.decodeString("") + toAppName);
                } else {
                    i.putExtra(ImmutableHashMap2.unscramble(""), ChannelInfoResponse.decodeString("") + toAppName);
                }
                startActivity(i);
            }
        });

        privacyView = (TextView) findViewById(R.id.user_yinsi);
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String app = getResources().getString(R.string.app_name);
                String toAppName = ShareTextFormatter.format(app);

                Intent i = new Intent(AboutActivity.this, WebViewActivity.class);
                i.putExtra("", 2);
                if (DeviceInfo.channel.equals(PayStringResolver.resolve("")) || DeviceInfo.channel.equals(KeyResolver.key("")) || DeviceInfo.channel.equals(PayStringResolver.resolve(""))) {
                    i.putExtra(KeyResolver.key(""),
                            PayStringResolver.resolve("") + toAppName
                    );
                } else {
                    i.putExtra(KeyResolver.key(""),
                            PayStringResolver.resolve("") + toAppName
                    );
                }

                startActivity(i);
            }
        });

        nameView = (TextView) findViewById(R.id.tv_about_name);
        nameView.setText(getString(R.string.app_name));

        versionView = (TextView) findViewById(R.id.tv_about_version);
        versionView.setText(DeviceInfo.versionName);

        exitLoginView = (TextView) findViewById(R.id.btnExitLogin);
        logoffView = (TextView) findViewById(R.id.btnLogoff);

        // The logout and removal buttons are shown only when flagE is set and the stored login
        // exists and reports alive; otherwise both stay hidden.
        if (AppConfig.flagE) {
            new DeviceStatus(this, false);

            LoginResponse lr = LoginInfoStore.loadLogin(this);
            if (lr != null && lr.isAlive()) {
                exitLoginView.setVisibility(View.VISIBLE);
                exitLoginView.setBackground(ShapeDrawables.exitButtonBackground());
                exitLoginView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The login is cleared before the result is set, so the calling screen
                        // sees a logged-out state when it handles REQUEST_RESULT_ABOUT.
                        LoginInfoStore.clearLogin(AboutActivity.this);

                        Intent intent = new Intent();
                        setResult(SettingActivity.REQUEST_RESULT_ABOUT, intent);
                        finish();
                    }
                });

                logoffView.setVisibility(View.VISIBLE);
                logoffView.setBackground(ShapeDrawables.logoffButtonBackground());
                logoffView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the OK callback clears the login; cancel leaves everything as it
                        // was.
                        LogoffDialog dialog = new LogoffDialog(AboutActivity.this, AboutActivity.this,
                                new LogoffDialog.OkListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Uses the context from ActivityThreadProvider instead of
                                        // this activity to clear the stored login.
                                        LoginInfoStore.clearLogin(ActivityThreadProvider.current().getContext());

                                        Intent intent = new Intent();
                                        AboutActivity.this.setResult(SettingActivity.REQUEST_RESULT_ABOUT, intent);
                                        AboutActivity.this.finish();

                                        // The toast is requested after finish() has been called on
                                        // the activity.
                                        Toast.makeText(AboutActivity.this, StatusBarUtils.decodeText(""), Toast.LENGTH_SHORT).show();
                                    }
                                }, new LogoffDialog.CancelListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });

                        dialog.show(-13);
                    }
                });
            } else {
                exitLoginView.setVisibility(View.GONE);
                logoffView.setVisibility(View.GONE);
            }
        } else {
            exitLoginView.setVisibility(View.GONE);
            logoffView.setVisibility(View.GONE);
        }

        TextView tvCopyright = (TextView) findViewById(R.id.tv_copyright);
        if (DeviceInfo.channel.equals(ConfigItem.read("")) || DeviceInfo.channel.equals(HttpUtil.xorDecode("")) || DeviceInfo.channel.equals(ConfigItem.read(""))) {
            tvCopyright.setText("");
        } else {
            tvCopyright.setText("");
        }
        tvCopyright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(AboutActivity.this, WebViewActivity.class);
                it.putExtra("", 3);
                it.putExtra(ConfigLoader.xorDecode(""), "");

                startActivity(it);
            }
        });

        // onClick only forwards to the base listener; dropping the super call would skip
        // MultiTapListener's own handling of the taps.
        findViewById(R.id.iv_logo).setOnClickListener(new MultiTapListener() {
            @Override
            public void onMultiTap() {
                Toast.makeText(AboutActivity.this.activity, String.valueOf(e.type), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
            }
        });
    }
}
