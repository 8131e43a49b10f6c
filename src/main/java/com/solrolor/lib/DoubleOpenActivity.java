/*
 * Runs a chain of checks before launching a target package, then decides whether the target can be
 * launched at once or must first be prepared. onCreate calls checkPermissions, which leads to
 * checkNotify and then initViews. initViews looks up the installed record and either calls
 * launchTarget or starts a background loading thread. The loading threads run verification and
 * file copying off the main thread, and post view changes and the final launch back through the
 * shared handler. The static targetPackage and ownPackage fields, the order info from AppDataCache
 * and the bitness of host and APK select the path taken.
 */
package com.solrolor.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beauty.common.SharedPreferencesUtils;
import com.com.wechat.special.lib.UpdateDialog2;
import com.multiboxing.lib.utils.FileCopier;
import com.umeng.analytics.MobclickAgent;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.selectapp.TargetResolver;
import com.solrolor.lib.selectapp.TextResolver;

import java.io.File;
import java.util.List;

import unnamed.ArchUtils;
import unnamed.ClassHelper;
import com.wechat.beauty.app.dialog.DialogCallback;
import unnamed.DialogStrings;
import unnamed.HostApplication;
import unnamed.HookManager;
import unnamed.LabelResolver;
import unnamed.Md5Utils;
import unnamed.NotifyDialog;
import unnamed.NotifyHelper;
import unnamed.PackageInstallerHelper;
import unnamed.PackageRecord;
import unnamed.PermissionDialog;
import com.jalsavel.lib.R;
import unnamed.ActivityTokenManager;
import unnamed.VersionChecker;
import unnamed.ConfigNamesB;
import unnamed.TextHelper;
import unnamed.TextProvider;
import unnamed.AppFlags;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class DoubleOpenActivity extends Activity {

    /**
     * Compared against targetPackage; when the two match, initViews and startLoading take the
     * architecture, version-threshold and APK-backup paths.
     */
    public static String ownPackage = "";
    /**
     * Reassigned from TargetResolver at the start of checkNotify, and every later step reads the
     * value chosen there.
     */
    public static String targetPackage = "";

    /**
     * Set to true when either loading thread starts.
     */
    private boolean loading = false;

    TextView mainTextView, closeView, serviceView;

    final String statusText = "";
    /**
     * Created with the activity on the main thread; background threads post every view change and
     * the final launchTarget call through it.
     */
    final Handler handler = new Handler();
    /**
     * Kept so onDestroy can cancel its download when AppFlags.launchMode is not 1.
     */
    UpdateDialog2 pluginLauncher;
    /**
     * Kept so onDestroy can dismiss it when AppFlags.launchMode is 1.
     */
    com.com.wechat.special.lib.UpdateDialog pluginLauncherWechat;
    private FrameLayout splashContainer;
    private static final int DELAY_MS = 2000;
    private RelativeLayout adLayout;
    private RelativeLayout mainLayout;
    private TextView skipView;
    /**
     * Result of getLaunchMode for a 64-bit host; the 32-bit host mode is written as the literal 2.
     */
    private static final int MODE_ONE = 1;
    /**
     * Version code of the installed target, refreshed by initViews; 0 means the package was not
     * found, which skips the threshold comparison in initViews.
     */
    int targetVersion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_double_open);
        // Starts the check chain: permissions first, then notifications, then initViews.
        checkPermissions();
    }

    /**
     * Set once the permission dialog is confirmed, so the recursive checkPermissions call moves on
     * instead of showing the dialog again.
     */
    private boolean permissionGranted = false;
    /**
     * Set once the notification dialog is confirmed, so a later checkNotify goes straight to
     * initViews.
     */
    private boolean notifyGranted = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 9999 re-enters the permission check and 1111 skips to initViews; the resultCode
        // test below is independent, so a 9999 request with result 1000 runs checkPermissions
        // twice.
        if (requestCode == 9999) {
            checkPermissions();
        } else if (requestCode == 1111) {
            initViews();
        }
        if (resultCode == 1000) {
            checkPermissions();
        }
    }

    private void checkPermissions() {
        DialogStrings.PermissionStatus st = DialogStrings.getPermissionStatus();
        // The dialog appears only when the status is REQUIRED and the user has not confirmed yet;
        // any other status continues to checkNotify.
        if ((st == DialogStrings.PermissionStatus.REQUIRED) && !permissionGranted) {
            PermissionDialog dlg = new PermissionDialog(HostApplication.getInstance().getHostContext(), this);
            dlg.setCallback(new DialogCallback() {
                @Override
                public void onResult(int event) {
                    // Event 1 marks the check passed and re-runs it, which now falls through to
                    // checkNotify; event 2 hands the request to DialogStrings.
                    if (event == 1) {
                        permissionGranted = true;
                        checkPermissions();
                    } else if (event == 2) {
                        DialogStrings.requestPermission(DoubleOpenActivity.this);
                    }
                }
            });
            dlg.show(-13);
        } else {
            checkNotify();
        }
    }

    private void checkNotify() {
        // Resolved here, before any dialog, because initViews and all later launch steps read this
        // static field.
        targetPackage = TargetResolver.resolveTarget(this);
        try {
            // The notification dialog is considered only when order info exists, ispop is 1, the
            // preference allows it and notification permission is missing; every other case, an
            // exception included, goes straight to initViews.
            com.solrolor.lib.bean.OrderInfoResponse orderInfoBean = AppDataCache.getOrderInfo(DoubleOpenActivity.this);
            if (orderInfoBean != null) {
                if (orderInfoBean.getIspop() == 1) {
                    if (SharedPreferencesUtils.IsNotifyShow(DoubleOpenActivity.this)) {
                        if (!NotifyHelper.checkNotifyPermission(this)) {
                            if (notifyGranted) {
                                initViews();
                            } else {
                                String targetLabel = "";
                                // The target label is looked up only when VersionChecker.isLegacy
                                // is true; otherwise the dialog gets an empty label.
                                if (VersionChecker.isLegacy()) {
                                    targetLabel = getAppLabel(DoubleOpenActivity.this, targetPackage);
                                } else {
                                    targetLabel = "";
                                }
                                NotifyDialog dlg = new NotifyDialog(HostApplication.getInstance().getHostContext(), DoubleOpenActivity.this, targetLabel);
                                dlg.setCallback(new DialogCallback() {
                                    @Override
                                    public void onResult(int event) {
                                        if (event == 1) {
                                            notifyGranted = true;
                                            initViews();
                                        } else if (event == 2) {
                                            NotifyHelper.requestNotifyPermission(DoubleOpenActivity.this);
                                        }
                                    }
                                });
                                dlg.show(-13);
                            }
                        } else {
                            initViews();
                        }
                    } else {
                        initViews();
                    }
                } else {
                    initViews();
                }
            } else {
                initViews();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            initViews();
        }
    }

    /**
     * Passed to the update dialog and downloader: what 1 carries a file path in obj, which
     * checkAndReport verifies and launches; what 2 shows the error view.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // obj must be non-null here, or toString throws.
                checkAndReport(msg.obj.toString());
            } else if (msg.what == 2) {
                showErrorText(TextResolver.getText(""));
            }
        }
    };

    /**
     * Returns 0 when host and APK bitness agree, 1 when the host is 64-bit and the APK 32-bit, and
     * 2 for the reverse, the same 1/2 meaning that getLaunchMode uses.
     */
    private int checkArchType(String targetPath) {
        int result = 0; //无需处理
        boolean hostIs64 = ArchUtils.is64BitHost();
        boolean apkIs64 = ArchUtils.is64BitApk(targetPath);

        if (hostIs64 != apkIs64) {
            if (hostIs64) {
                result = 1;
            } else {
                result = 2;
            }
        }
        return result;
    }

    /**
     * 根据架构和订单中的版本限制确定启动模式
     * @param targetPath APK文件路径
     * @return 启动模式（0=直接启动，1=宿主为64位，2=宿主为32位）
     */
    private int getLaunchMode(String targetPath) {
        // 获取架构类型
        boolean hostIs64 = ArchUtils.is64BitHost();
        boolean apkIs64 = ArchUtils.is64BitApk(targetPath);
        // Even with matching bitness, a restriction from the order info moves the result to 1 or 2
        // by host bitness; e.g. a 64-bit host and APK with useser 1 returns 1.
        boolean archMatch = (hostIs64 == apkIs64);

        // 订单限制判断
        boolean age = false;
        // Without order info no restriction applies, so matching bitness always yields 0.
        OrderInfoResponse orderInfoBean = AppDataCache.getOrderInfo(this);

        if (orderInfoBean != null) {
            // useser 1 restricts regardless of version; otherwise minver and maxver bound the
            // half-open range [minver, maxver), each ignored when 0 or less. Example: with minver
            // 100 and maxver 200, targetVersion 200 is restricted and 150 is not.
            int useser = orderInfoBean.getUseser();
            int minver = orderInfoBean.getMinver();
            int maxver = orderInfoBean.getMaxver();

            // 使用useser字段或版本范围判断
            if (useser == 1) {
                age = true;
            } else {
                if (minver > 0 && targetVersion < minver) {
                    age = true; // 低于最低版本号
                }
                if (maxver > 0 && targetVersion >= maxver) {
                    age = true; // 达到或超过最高版本号
                }
            }
        }
        // 启动模式确定
        if (archMatch && !age) {
            // 架构匹配且无限制，使用默认模式
            return 0;
        } else if (hostIs64) {
            // 主应用是64位
            return MODE_ONE;
        } else {
            // 主应用是32位
            return 2;
        }
    }

    /**
     * Applies the order-info flags, wires the views, then picks the launch path; it touches views
     * and may call launchTarget directly, so it runs on the main thread.
     */
    private void initViews() {

        try {
            com.solrolor.lib.bean.OrderInfoResponse orderInfoBean = AppDataCache.getOrderInfo(DoubleOpenActivity.this);
            if (orderInfoBean != null) {
                // Only armtype 1 or 2 overrides AppFlags.launchMode, so other values keep the
                // current setting; ishh 1 turns off the update-dialog flow in favour of a direct
                // download in startLoading.
                if (orderInfoBean.getArmtype() == 1 || orderInfoBean.getArmtype() == 2) {
                    AppFlags.launchMode = orderInfoBean.getArmtype();
                }
                if (orderInfoBean.getIshh() == 1) {
                    AppFlags.useUpdateFlow = false;
                } else {
                    AppFlags.useUpdateFlow = true;
                }
            }
        } catch (Exception exp) {
            // Order-info failures are only logged, so the view setup below still runs.
            exp.printStackTrace();
        }
        skipView = (TextView) findViewById(R.id.skip_view);
        splashContainer = (FrameLayout) findViewById(R.id.splash_container);

        closeView = (TextView) findViewById(R.id.txtBiantai);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        serviceView = (TextView) findViewById(R.id.txtKefu);
        serviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DoubleOpenActivity.this, CustomerServiceActivity.class);
                // The flag lets the start succeed even when the host context used below is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Context ctx = HostApplication.getInstance().getHostContext();
                ctx.startActivity(intent);
            }
        });

        mainLayout = (RelativeLayout) findViewById(R.id.ll_main);
        adLayout = (RelativeLayout) findViewById(R.id.ll_ad);
        mainTextView = (TextView) findViewById(R.id.txtMain);
        // Read before the record lookup so the threshold comparison and getLaunchMode see the
        // current installed version.
        targetVersion = readTargetVersion();
        PackageRecord record = PackageInstallerHelper.getInstance().findRecord(targetPackage);
        // With no record, loading runs with isHelper false, where a negative verify result stops
        // the flow with an error.
        if (record == null) {
            startLoading(false);
            return;
        } else {
            // For ownPackage, a bitness mismatch, or a recorded thresholdVersion below the
            // installed version while the launch mode is 0, runs loading in helper mode; every
            // other case launches at once.
            if (targetPackage.equals(ownPackage)) {
                if (checkArchType(record.arch) != 0) {
                    startLoading(true);
                    return;
                }
                if (targetVersion > 0 && record.thresholdVersion > 0) { //有值才判断
                    // Example: threshold 100, installed 120 and launch mode 0 start loading; mode
                    // 1 or 2, or a threshold of 120 or more, falls through to launchTarget.
                    if (record.thresholdVersion < targetVersion) {
                        int launchMode = getLaunchMode(getSourceDir(this, targetPackage));

                        if (launchMode == 0) {
                            startLoading(true);
                            return;
                        }
                    }
                }
            }
            launchTarget();
        }
    }

    /**
     * Linear scan of installed packages; returns the versionCode of targetPackage, or 0 when it is
     * not installed.
     */
    public int readTargetVersion() {
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> packList = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packList.size(); i++) {
            PackageInfo tmpPackage = packList.get(i);
            if (tmpPackage.packageName.equals(targetPackage)) {
                return tmpPackage.versionCode;
            }
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors startLoading, where AppFlags.launchMode 1 creates pluginLauncherWechat and other
        // modes create pluginLauncher.
        if (AppFlags.launchMode == 1) {
            if (pluginLauncherWechat != null) {
                pluginLauncherWechat.dismiss();
            }
        } else {
            if (pluginLauncher != null) {
                pluginLauncher.cancelDownload();
            }
        }
    }

    /**
     * Each show method posts to the handler so the loading threads can call it; the main text
     * state hides both buttons.
     */
    private void showMainText(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                closeView.setVisibility(View.GONE);
                serviceView.setVisibility(View.GONE);
                mainTextView.setVisibility(View.VISIBLE);
                mainTextView.setText(text);
            }
        });
    }

    /**
     * Used after a launch in place of finish, leaving only the close button.
     */
    private void showCloseButton() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                closeView.setVisibility(View.VISIBLE);
                serviceView.setVisibility(View.GONE);
                mainTextView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The error state keeps the customer-service button visible next to the message.
     */
    private void showErrorText(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                closeView.setVisibility(View.GONE);
                serviceView.setVisibility(View.VISIBLE);
                mainTextView.setVisibility(View.VISIBLE);
                mainTextView.setText(text);
            }
        });
    }

    /**
     * Returns the APK path of an installed package, or an empty string when none matches.
     */
    public static String getSourceDir(Context context, String packageName) {
        // 获取包管理器
        PackageManager packageManager = context.getPackageManager();
        String dir = "";
        // 获取已安装的包列表
        List<PackageInfo> packList = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packList.size(); i++) {
            PackageInfo tmpPackage = packList.get(i);
            if (tmpPackage.packageName.equals(packageName)) {
                ApplicationInfo appInfo = tmpPackage.applicationInfo;
                return appInfo.sourceDir;
            }
        }
        return dir;
    }

    /**
     * Keeps the label of the last matching package, loaded through the host application's package
     * manager; an exception leaves an empty string.
     */
    public static String getAppLabel(Context context, String packageName) {
        // 获取包管理器
        String label = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // 获取已安装的包列表
            List<PackageInfo> packList = packageManager.getInstalledPackages(0);
            for (int i = 0; i < packList.size(); i++) {
                PackageInfo tmpPackage = packList.get(i);
                if (tmpPackage.packageName.equals(packageName)) {
                    label = tmpPackage.applicationInfo.loadLabel(HostApplication.getInstance().getPackageManager()).toString();
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        if (label.isEmpty()) {
            label = "";
        }
        return label;
    }

    /**
     * true shows the ad layout and hides the main one; the loading threads pass false.
     */
    private void setAdVisible(boolean visEnabled) {
        if (visEnabled) {
            adLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        } else {
            adLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prepares the target off the main thread. For ownPackage, getLaunchMode decides first: modes
     * 1 and 2 hand off to a dialog or downloader and end the thread, while mode 0 and other
     * packages go on to verify and, for ownPackage, back up the APK before launching.
     */
    private void startLoading(final boolean isHelper) {
        Thread loadingThread = new Thread(SenderThread.getText("")) {
            @Override
            public void run() {
                try {
                    loading = true;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setAdVisible(false);
                        }
                    });
                    String path = getSourceDir(DoubleOpenActivity.this, targetPackage);
                    if (targetPackage.equals(ownPackage)) {
                        int launchMode = getLaunchMode(path);
                        // Mode 1 (64-bit host): under AppFlags.launchMode 1 a valid prepared file
                        // is verified and launched by isPluginValid; otherwise the update dialog,
                        // or a direct download when useUpdateFlow is false, reports back through
                        // messageHandler.
                        if (launchMode == MODE_ONE) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (AppFlags.launchMode == 1) {
                                        if (!isPluginValid(targetPackage, 1)) {
                                            if (AppFlags.useUpdateFlow) {
                                                pluginLauncherWechat = new com.com.wechat.special.lib.UpdateDialog(DoubleOpenActivity.this, messageHandler, targetPackage, 1);
                                                pluginLauncherWechat.show(-13);
                                            } else {
                                                setAdVisible(false);
                                                showMainText(TextHelper.getText(""));
                                                com.com.wechat.special.lib.UpdateDownloader downloader = new com.com.wechat.special.lib.UpdateDownloader(DoubleOpenActivity.this, messageHandler, targetPackage, 1);
                                                downloader.startDownload();
                                            }
                                            return;
                                        }
                                    } else {
                                        // For any other AppFlags.launchMode, UpdateDialog2 is
                                        // shown without checking the prepared file.
                                        pluginLauncher = new UpdateDialog2(DoubleOpenActivity.this, targetPackage, 1);
                                        pluginLauncher.show(-13);
                                    }
                                }
                            });
                            // The thread ends here, and the posted runnable carries on the flow on
                            // the main thread.
                            return;
                        } else if (launchMode == 2) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (AppFlags.launchMode == 1) {
                                        if (!isPluginValid(targetPackage, 2)) {
                                            if (AppFlags.useUpdateFlow) {
                                                pluginLauncherWechat = new com.com.wechat.special.lib.UpdateDialog(DoubleOpenActivity.this, messageHandler, targetPackage, 2);
                                                pluginLauncherWechat.show(-13);
                                            } else {
                                                setAdVisible(false);
                                                showMainText(HookManager.getText(""));
                                                com.com.wechat.special.lib.UpdateDownloader downloader = new com.com.wechat.special.lib.UpdateDownloader(DoubleOpenActivity.this, messageHandler, targetPackage, 2);
                                                downloader.startDownload();
                                            }
                                            return;
                                        }
                                    } else {
                                        pluginLauncher = new UpdateDialog2(DoubleOpenActivity.this, targetPackage, 2);
                                        pluginLauncher.show(-13);
                                    }
                                }
                            });
                            return;
                        }
                    }
                    // isHelper chooses only the status text here and, below, whether a failed
                    // verify stops the flow.
                    if (!isHelper) {
                        showMainText(TextResolver.getText(""));
                    } else {
                        showMainText(ConfigNamesB.getText(""));
                    }
                    int check = PackageInstallerHelper.getInstance().verify(path, 2);
                    // In helper mode a negative result is ignored and the flow goes on to the
                    // backup and launch.
                    if (check < 0 && !isHelper) {
                        showErrorText(TextResolver.getText(""));
                        MobclickAgent.reportError(DoubleOpenActivity.this,
                                ConfigNamesB.getText("") + targetPackage + TextResolver.getText("") + DeviceInfo.model + ConfigNamesB.getText("") + DeviceInfo.deviceId + TextResolver.getText("") + DeviceInfo.sdkVersion);
                        return;
                    }

                    // The backup is stored under mode 1 for a 64-bit APK and 2 otherwise, the same
                    // path that isPluginValid builds with StoragePaths.buildFilePathAlt.
                    if (targetPackage.equals(ownPackage)) {
                        // 备份已安装的APK并校验MD5
                        boolean apkIs64 = ArchUtils.is64BitApk(path);
                        int launchMode = MODE_ONE;
                        if (apkIs64) {
                            launchMode = MODE_ONE;
                        } else {
                            launchMode = 2;
                        }
                        String origMd5 = Md5Utils.computeMd5(new File(path));
                        String destFile = StoragePaths.buildFilePathAlt(DoubleOpenActivity.this, targetPackage, launchMode);
                        File f = new File(destFile);
                        // Parents are created and any old copy removed first, so the destination
                        // holds only this copy.
                        f.getParentFile().mkdirs();
                        if (f.exists()) {
                            f.delete();
                        }
                        FileCopier.copy(path, destFile);
                        String fileMd5 = Md5Utils.computeMd5(f);
                        // A checksum mismatch deletes the copy, so isPluginValid finds no file for
                        // that mode; the launch below goes ahead either way.
                        if (!origMd5.equals(fileMd5)) {
                            f.delete();
                        }
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            launchTarget();
                        }
                    });
                } catch (Exception exp) {
                    exp.printStackTrace();
                    MobclickAgent.reportError(DoubleOpenActivity.this, exp);
                    showErrorText(ConfigNamesB.getText(""));
                }
            }
        };
        loadingThread.start();
    }

    /**
     * The prepared copy for the mode must exist, be non-empty, parse to ownPackage and pass the
     * order's version range and useser rule. A parse failure leaves pkg null and returns false,
     * while a Throwable after parsing is only logged and the file is still accepted. On acceptance
     * it also starts checkAndReport, so true means verification and launch are already under way.
     */
    private boolean isPluginValid(String packageName, int mode) {
        String targetPath = StoragePaths.buildFilePathAlt(DoubleOpenActivity.this, packageName, mode);
        File f = new File(targetPath);
        if (f.exists() && (f.length() > 0)) {
            try {
                PackageParser.Package pkg = null;
                try {
                    pkg = ClassHelper.parsePackage(f);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                if (pkg == null || pkg.packageName == null) {
                    return false;
                }
                if (!pkg.packageName.equals(ownPackage)) {
                    return false;
                }
                com.solrolor.lib.bean.OrderInfoResponse orderInfoBean = AppDataCache.getOrderInfo(DoubleOpenActivity.this);
                if (orderInfoBean != null) {
                    int minver = orderInfoBean.getMinver();
                    if (minver > 0) {
                        // Example: with minver 100 and maxver 200, versions 99 and 200 are
                        // rejected and 150 passes.
                        if (pkg.mVersionCode < minver) {
                            return false;
                        }
                    }
                    int maxver = orderInfoBean.getMaxver();
                    if (maxver > 0) {
                        if (pkg.mVersionCode >= maxver) {
                            return false;
                        }
                    }
                    // useser 1 rejects any prepared file, in line with getLaunchMode, where useser
                    // 1 forces the restricted path.
                    if (orderInfoBean.getUseser() == 1) {
                        return false;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            checkAndReport(targetPath);
            return true;
        }
        return false;
    }

    /**
     * Verifies the given file on a background thread and posts launchTarget unless verify returns
     * a negative value; entered from messageHandler what 1 and from isPluginValid.
     */
    private void checkAndReport(final String targetPath) {
        Thread loadingThread = new Thread(com.com.wechat.special.lib.ShapeDrawables.getText("")) {
            @Override
            public void run() {
                try {
                    loading = true;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setAdVisible(false);
                        }
                    });
                    showMainText(TextProvider.getText(""));
                    int check = PackageInstallerHelper.getInstance().verify(targetPath, 2);
                    // A negative result shows the error view and reports the package and device
                    // details, without launching.
                    if (check < 0) {
                        showErrorText(LabelResolver.getText(""));
                        MobclickAgent.reportError(DoubleOpenActivity.this,
                                TextProvider.getText("") + targetPackage + LabelResolver.getText("") + DeviceInfo.model + TextProvider.getText("") + DeviceInfo.deviceId + LabelResolver.getText("") + DeviceInfo.sdkVersion);
                        return;
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                launchTarget();
                            }
                        });
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                    MobclickAgent.reportError(DoubleOpenActivity.this, exp);
                    showErrorText(TextProvider.getText(""));
                }
            }
        };
        loadingThread.start();
    }

    /**
     * Asks the system package manager for the launch intent and hands it to ActivityTokenManager;
     * with no intent it shows the error view and reports, leaving the activity open.
     */
    private void launchTarget() {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(targetPackage);
        if (launchIntent != null) {
            ActivityTokenManager.getInstance().launchIntent(launchIntent, 0);
            finishOrExit();
        } else {
            showErrorText(SenderThread.getText(""));
            MobclickAgent.reportError(this,
                    com.com.wechat.special.lib.ShapeDrawables.getText("") + targetPackage + SenderThread.getText("") + DeviceInfo.model + com.com.wechat.special.lib.ShapeDrawables.getText("") + DeviceInfo.deviceId + SenderThread.getText("") + DeviceInfo.sdkVersion);
        }
    }

    /**
     * On API 23 with a legacy or patched version check the activity stays open with only the close
     * button; in every other case it finishes.
     */
    private void finishOrExit() {

        if (VersionChecker.isLegacy() || VersionChecker.isPatched()) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                showCloseButton();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics session matches the activity's visible lifetime.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
