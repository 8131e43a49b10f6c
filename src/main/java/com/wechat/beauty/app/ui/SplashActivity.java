/*
 * Launch screen that gates startup on privacy consent, SDK setup and, on API 29 or later, a device
 * identifier, then goes either straight home or through a splash ad to MainActivity. Control runs
 * initViews, then initSdks, then onIdentifierReceived when a fetch is needed, then
 * checkUpdateAndStart. That last step picks home (stored running flag) or a SplashTimer plus
 * loadSplashAd. jumpToMain navigates only once readyToContinue and adLoaded are both set. adLoaded
 * comes only from a what==2 message delivered through SplashHandler, and readyToContinue from ad
 * completion, the no-ad path or a return after onStop. A 3500 ms timeout retries jumpToMain unless
 * an ad was dismissed.
 */
package com.wechat.beauty.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.beauty.common.SharedPreferencesUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.jalsavel.lib.R;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.umeng.commonsdk.UMConfigure;
import com.wechat.beauty.app.base.BaseActivity;
import com.solrolor.lib.DoubleOpenActivity;
import com.solrolor.lib.bean.GetSplashADResponse;
import com.solrolor.lib.bean.UserFeedbackRequest;

import java.lang.ref.WeakReference;

import unnamed.PrefKeys;
import unnamed.TTAdManagerHolder;
import unnamed.PrivacyDialog;
import unnamed.OptionCallback;
import unnamed.DeviceInfo;
import unnamed.PermissionHelper;
import unnamed.TtSplashLoader;
import unnamed.Navigator;
import unnamed.GdtSplashLoader;
import unnamed.DelayedHandler;
import unnamed.DeviceUtils;
import unnamed.LoginInfoStore;
import unnamed.AdTypeResolver;
import unnamed.SplashTimer;
import unnamed.ActivityRecord;
import unnamed.SplashAdConfig;
import unnamed.IdentifierFetcher;
import unnamed.PermissionNames;
import unnamed.FieldPrefixDecoderB;
import unnamed.AppConfig;
import unnamed.SharedPrefs;
import unnamed.SplashCallback;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class SplashActivity extends BaseActivity implements DelayedHandler.HandlerCallback, IdentifierFetcher.IdentifierCallback {
    /**
     * Message what used for the timeout posted on timeoutHandler and checked in
     * handleDelayedMessage.
     */
    private static final int DELAY_WHAT_TIMEOUT = 1;
    private FrameLayout splashContainer;
    private TextView skipView;
    private ImageView vipImageView;
    private TTAdNative adNative;
    private boolean adDismissed, wasStopped;
    private SplashTimer splashTimer = null;
    private long startTimeMillis = 0;
    private boolean wasRunning = false;
    private boolean launchHandled = false;
    private final DelayedHandler timeoutHandler = new DelayedHandler(this);
    /**
     * Timeout in milliseconds before handleDelayedMessage retries navigation. It does not force
     * navigation, because jumpToMain still needs both flags.
     */
    private static final int SPLASH_DELAY_MILLIS = 3500;
    /**
     * Set only by handleAdMessage when a what==2 message arrives; it is one half of the jumpToMain
     * condition.
     */
    private boolean adLoaded = false;
    /**
     * Second half of the jumpToMain condition, set by ad completion, by the no-ad branches or by
     * onResume after a stop.
     */
    private boolean readyToContinue = false;
    private boolean showAdSplash = false;
    PermissionHelper permissionHelper;

    private void launchHomeAndFinish() {
        Navigator.launchHome(this);
        finish();
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        permissionHelper = new PermissionHelper(SplashActivity.this);
        permissionHelper.request(PermissionNames.REQUIRED_PERMISSIONS)
                .subscribe((Boolean granted) -> onPermissionResult(granted));
    }

    /**
     * Created on the thread that builds the activity and used to run checkUpdateAndStart back on
     * that thread from the identifier callback.
     */
    final Handler postHandler = new Handler();
    Handler splashHandler = new SplashHandler(this);

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity alive; a
     * message that arrives after collection is dropped.
     */
    private static class SplashHandler extends Handler {
        private final WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleAdMessage(msg);
            }
        }
    }


    /**
     * Guards jumpToMain so that the several paths that call it start MainActivity only once.
     */
    boolean navigated = false;

    private void loadSplashAd() {
        adNative = TTAdManagerHolder.getAdManager().createAdNative(this);
        // The timeout is scheduled before branching, so it is pending on both the ad and the no-ad
        // path.
        timeoutHandler.sendEmptyMessageDelayed(DELAY_WHAT_TIMEOUT, SPLASH_DELAY_MILLIS);      // Set timeout
        if (showAdSplash) {
            showSplashAd();
            return;
        } else {
            // With no ad to show, navigation now waits only for adLoaded from the timer message.
            readyToContinue = true;
        }
    }

    private void jumpToMain() {
        if (readyToContinue && adLoaded && !navigated) {
            navigated = true;
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * The granted value is ignored; SDK setup proceeds whether or not permissions were given.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        initSdks();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onResume() {
        // wasStopped is set in onStop, so returning to the foreground (for example after leaving
        // the app from an ad) marks the splash ready and retries navigation.
        if (wasStopped) {
            readyToContinue = true;
            jumpToMain();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
    }

    // ----------------------------------------- Showing ad splash --------------------------------------------
    private void showSplashAd() {
        vipImageView.setVisibility(View.VISIBLE);

        // Type 0 shows the TT ad and type 2 the GDT ad; each first saves the current time under a
        // key built from lastShownAdId. Any other type shows no ad and marks ready, leaving
        // adDismissed false so the timeout can still navigate.
        int adType = new AdTypeResolver(this, SplashAdConfig.defaultAdType).resolveType();
        AppConfig.splashAdType = adType;
        if (adType == 0) {
            SharedPrefs.saveTimestamp(this, UserFeedbackRequest.decode(""), PrefKeys.key("") + SplashAdConfig.lastShownAdId, System.currentTimeMillis());
            showTtSplash();
        } else if (adType == 2) {
            SharedPrefs.saveTimestamp(this, UserFeedbackRequest.decode(""), PrefKeys.key("") + SplashAdConfig.lastShownAdId, System.currentTimeMillis());
            showGdtSplash();
        } else {
            adDismissed = false;
            readyToContinue = true;
        }
    }

    private void showGdtSplash() {
        new GdtSplashLoader(this, splashContainer, SplashAdConfig.gdtAdId).load(new SplashCallback() {
            @Override
            public void onAdDismissed() {
                adDismissed = true;
                // Passing null removes every pending message on timeoutHandler, so the timeout no
                // longer fires once the ad is dismissed.
                timeoutHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdFinished() {
                readyToContinue = true;
                jumpToMain();
            }
        });
    }


    private void showTtSplash() {
        // Hides the skip view before showing the TT ad; the GDT path leaves it as it is.
        skipView.setVisibility(View.GONE);
        new TtSplashLoader(this, SplashAdConfig.ttAdId).show(this, splashContainer, new SplashCallback() {
            @Override
            public void onAdDismissed() {
                adDismissed = true;
                timeoutHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdFinished() {
                readyToContinue = true;
                jumpToMain();
            }
        });
    }


    // ---------------------------- Callbacks -----------------------------
    @Override
    public void handleDelayedMessage(Message msg) {
        if (msg.what == DELAY_WHAT_TIMEOUT) {
            // A dismissed ad owns navigation through onAdFinished, so the timeout does nothing
            // then.
            if (adDismissed) return;
            jumpToMain();
        }

    }

    @Override
    public void onIdentifierReceived(@NonNull String identifier) {
        // An empty identifier is neither stored nor copied into DeviceInfo, but startup still
        // continues.
        if (!identifier.isEmpty()) {
            SharedPreferencesUtils.setParam(this, UserFeedbackRequest.decode(""), identifier);
            DeviceInfo.identifier = identifier;
        }
        // Posting moves checkUpdateAndStart onto postHandler's thread whatever thread delivered
        // the identifier.
        postHandler.post(new Runnable() {
            @Override
            public void run() {
                checkUpdateAndStart();
            }
        });
    }


    @Override
    public void onBackPressed() {
    }

    @Override
    protected int getLayoutId() {
        setFullScreen(true);
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // If this activity is not the root of its task, it finishes at once instead of running
        // startup a second time.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        splashContainer = findViewById(R.id.splash_container);
        vipImageView = findViewById(R.id.ivGoVip);
        vipImageView.setVisibility(View.GONE);
        skipView = findViewById(R.id.skip_view);

        // When skipPrivacyDialog is set, the consent check is skipped and the Umeng and Bugly init
        // calls below do not run.
        if (AppConfig.skipPrivacyDialog) {
            initSdks();
            return;
        }

        if (!SharedPreferencesUtils.IsReadYinsi(this)) {
            PrivacyDialog dialog = new PrivacyDialog(this, this);
            dialog.setCallback(new OptionCallback() {
                @Override
                public void onOptionSelected(int opt) {
                    // Option 2 records consent, runs initSdks and initialises Umeng and Bugly;
                    // option 1 closes the splash; any other option does nothing.
                    if (opt == 2) {
                        SharedPreferencesUtils.StartReadYinsi(SplashActivity.this);
                        initSdks();
                        UMConfigure.init(SplashActivity.this.getApplication(), "", "", UMConfigure.DEVICE_TYPE_PHONE, null);
                        Bugly.init(getApplicationContext(), ActivityRecord.decodeString(""), false);
                    } else if (opt == 1) {
                        finish();
                    }
                }
            });
            dialog.show(-13);

        } else {
            initSdks();
        }
    }

    /**
     * Called through SplashHandler for timer messages; only what==2 has an effect. When no ad was
     * planned but flagG is now set, the ad is shown here. Otherwise the splash is marked ready and
     * dismissed, which also turns the timeout into a no-op, and navigation proceeds.
     */
    public void handleAdMessage(Message msg) {
        if (msg.what == 2) {
            adLoaded = true;
            if (showAdSplash) {
                jumpToMain();
            } else {
                if (AppConfig.flagG) {
                    showSplashAd();
                } else {
                    readyToContinue = true;
                    adDismissed = true;
                    jumpToMain();
                }
            }
        }
    }

    public void initSdks() {
        SplashAdConfig.loadSplashConfig(this);
        TTAdManagerHolder.init(this);
        GDTAdSdk.initWithoutStart(this, SplashAdConfig.gdtAppId);
        // On API 29 or later with no identifier in DeviceInfo or preferences, an async fetch is
        // started and this method returns; onIdentifierReceived then resumes with
        // checkUpdateAndStart.
        if (DeviceUtils.isApi29OrLater()) {
            // Fetch the identifier when none is known yet
            if (DeviceInfo.identifier == null || DeviceInfo.identifier.isEmpty()) {
                if ((SharedPreferencesUtils.getParam(this, PrefKeys.key(""), "")).toString().isEmpty()) {
                    new IdentifierFetcher(this).fetch(this);
                    return;
                }
            }
        }
        checkUpdateAndStart();
    }


    public void checkUpdateAndStart() {
        DeviceInfo.init(this);
        // flagJ overrides flagG. Otherwise a stored splash response with getIsad() == 0 turns the
        // ad on and sets flagG globally.
        if (AppConfig.flagJ) {
            AppConfig.flagG = false;
        }
        if (AppConfig.flagG) {
            showAdSplash = true;
        } else {
            GetSplashADResponse configResponse = LoginInfoStore.getSplashResponse(this);
            if (configResponse != null && configResponse.getIsad() == 0) {
                showAdSplash = true;
                AppConfig.flagG = true;
            }
        }
        startTimeMillis = System.currentTimeMillis();
        wasRunning = SharedPreferencesUtils.IsRunning(this);

        String channel = FieldPrefixDecoderB.getChannel(this);
        // The stored running flag counts only when the channel from FieldPrefixDecoderB equals
        // DoubleOpenActivity.ownPackage.
        if (!channel.equals(DoubleOpenActivity.ownPackage)) {
            wasRunning = false;
        }

        // Running path: a SplashTimer without a handler (so adLoaded is never set), then either a
        // Bugly upgrade check for upgradeType 2 or straight to home. Otherwise the timer reports
        // through splashHandler and the splash ad is loaded.
        if (wasRunning) {
            splashTimer = new SplashTimer(this, null, true);
            splashTimer.start();
            UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
            if (upgradeInfo != null && upgradeInfo.upgradeType == 2) {
                Beta.checkUpgrade();
            } else {
                launchHomeAndFinish();
            }
        } else {
            splashTimer = new SplashTimer(this, splashHandler, true);
            splashTimer.prepare();
            splashTimer.start();
            loadSplashAd();
        }
    }
}
