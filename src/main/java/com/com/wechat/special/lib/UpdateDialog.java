/*
 * Shows a modal dialog that offers a package-specific file, fetches its location, downloads it and
 * reports the final path to the caller. show() inflates the layout, builds an AnimDialog and wires
 * the buttons. The download button calls fetchUpdateInfo, whose worker thread calls
 * BeautyApi.getWxOtherfile and posts the result to downloadHandler on the thread that created this
 * object. handleResponse reuses a file already at savePath when it passes checkExistingFile;
 * otherwise it runs a FileDownloader into a temporary path, and installFile copies that to
 * savePath. Success sends what=1 with the path and dismisses the dialog, while failures put a
 * message on the button and re-enable it. show() must run first, because the dialog and button
 * fields are assigned there.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnovo.lib.FileDownloader;
import com.multiboxing.lib.utils.FileUtils;
import com.solrolor.lib.BeautyApi;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.StoragePaths;
import com.solrolor.lib.bean.GetSplashADResponse;
import com.solrolor.lib.bean.GetWxOtherfileResponse;

import java.io.File;
import java.util.List;

import unnamed.HostApplication;
import unnamed.ImageUtil;
import unnamed.Md5Utils;
import unnamed.NetworkUtils;
import unnamed.PermissionDialogManager;
import com.jalsavel.lib.R;
import unnamed.TextDecoder;

public class UpdateDialog {

    /**
     * context and dialogContext hold the same object. context serves inflation, metrics, app-name
     * lookup and path building, and dialogContext is used only to create the AnimDialog.
     */
    private Context context;
    private Context dialogContext;
    private String packageName;
    private AnimDialog dialog;

    /**
     * Forwarded to the AnimDialog builder in show(): cancelable feeds setClearBackground and
     * cancelOnTouchOutside feeds setShowClose, while animated (further down) feeds
     * setCancelOnTouchOutside.
     */
    private boolean cancelable = false;
    private boolean cancelOnTouchOutside = false;

    private View.OnClickListener cancelListener = null;

    private int backgroundColor = Color.parseColor(EncodedStrings.decode(""));
    /**
     * cornerRadius and strokeWidth are passed straight to AnimDialog.show together with the
     * display mode.
     */
    private double cornerRadius = 8.0;
    private double strokeWidth = 2.0;
    private boolean animated = true;

    /**
     * marginDp is the horizontal margin on each side of the content, and aspectRatio is the
     * width-to-height ratio that adjustLayoutHeight uses.
     */
    private int marginDp = 44;
    private float aspectRatio = 0.85f;

    private DisplayMetrics metrics = new DisplayMetrics();

    private View dialogView;
    private ImageView topImage;
    private LinearLayout updateLayout;
    private TextView updateText1;
    private TextView updateText2;
    private TextView downloadButton;
    private TextView customerServiceButton;
    private Handler callbackHandler;

    /**
     * Kept in a field because onFinish puts this label back on the button after a download
     * completes.
     */
    private String downloadText = "";

    /**
     * updateType selects the dialog texts (1 versus anything else) and is also passed to the API
     * call and both path builders.
     */
    private int updateType = 0;
    private String appName = "";

    public UpdateDialog(Context context, Handler handler, String packageName, int updateType) {
        this.context = context;
        this.dialogContext = context;
        this.packageName = packageName;
        this.updateType = updateType;
        this.callbackHandler = handler;
    }

    /**
     * Scans every installed package instead of querying one by name, keeping the label of the
     * match loaded through the host application's PackageManager. Any exception, such as a match
     * without applicationInfo, is logged and leaves the name empty. A package that is not found
     * also gives an empty name.
     */
    public static String getAppName(Context context, String packageName) {
        String appName = "";
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals(packageName)) {
                    appName = packageInfo.applicationInfo.loadLabel(HostApplication.getInstance().getPackageManager()).toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appName.isEmpty()) {
            return "";
        }
        return appName;
    }

    // Decodes an obfuscated string: characters are XOR-ed with two alternating keys, starting from the end.
    public static String decode(Object encoded) {
        // Same pairwise scheme as ShapeDrawables.decode, but the last character of each pair is
        // XOR-ed with 2 and the one before it with 0x47. For length 2, index 1 gets 2 and index 0
        // gets 0x47, then i becomes -1 and the loop exits.
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char c = s.charAt(i);
            int prev = i - 1;
            chars[i] = (char) (c ^ 2);
            if (prev < 0) {
                break;
            }
            i = prev - 1;
            chars[prev] = (char) (s.charAt(prev) ^ 0x47);
        }
        return new String(chars);
    }

    /**
     * Sets downloadButton's background, so it must run after show() has looked that button up. The
     * top image view is found and filled here.
     */
    private void setupViews() {
        topImage = (ImageView) dialogView.findViewById(R.id.ivTopImage);
        topImage.setImageDrawable(ImageUtil.loadDrawable(context, TextDecoder.decode("")));
        downloadButton.setBackground(ShapeDrawables.filledRounded7Alt());
    }

    /**
     * Makes the layout's height follow the window width. Content width is the screen width minus
     * twice marginDp, and the height is that width divided by aspectRatio. For example, a 1080 px
     * wide screen where 88 dp becomes 264 px leaves 816 px, and 816 / 0.85 gives 960 px.
     */
    private void adjustLayoutHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(TextDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(metrics);
        int windowWidth = metrics.widthPixels;
        int layoutWidth = DensityUtil.dip2px(context, marginDp * 2);
        int contentWidth = windowWidth - layoutWidth;
        int contentHeight = (int) ((float) contentWidth / aspectRatio);
        updateLayout.getLayoutParams().height = contentHeight;
    }

    public void show(int displayMode) {
        appName = getAppName(context, packageName);
        dialogView = LayoutInflater.from(context).inflate(R.layout.downloadarm32app_dialog_layout, null);
        updateLayout = (LinearLayout) dialogView.findViewById(R.id.updatearm_layout);
        downloadButton = (TextView) dialogView.findViewById(R.id.btnDownloadArm);
        // setupViews reads dialogView and downloadButton, so these look-ups must stay before it.
        setupViews();

        dialog = AnimDialog.create(dialogContext)
                .setClearBackground(cancelable)
                .setShowClose(cancelOnTouchOutside)
                .setBackgroundColor(backgroundColor)
                .setCloseListener(cancelListener)
                .setCancelOnTouchOutside(animated)
                .setContentView(dialogView);

        // The height is changed before the dialog is shown, so the first layout pass already uses
        // it.
        adjustLayoutHeight();
        dialog.show(displayMode, cornerRadius, strokeWidth);

        updateText1 = (TextView) dialogView.findViewById(R.id.tvUpdateArmText1);
        updateText2 = (TextView) dialogView.findViewById(R.id.tvUpdateArmText2);

        // The texts and listeners are attached after dialog.show(); they still take effect because
        // they change views inside the already attached dialogView.
        downloadText = updateType == 1 ? "" : "";
        updateText1.setText(updateType == 1 ? EncodedStrings.decode("") : EncodedStrings.decode(""));
        updateText2.setText(TextDecoder.decode(updateType == 1 ? "" : ""));
        downloadButton.setText(downloadText);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so repeated taps cannot start parallel fetches. The
                // failure paths in handleResponse, the download listener, installFile and
                // downloadHandler re-enable it.
                downloadButton.setEnabled(false);
                downloadButton.setText(PermissionDialogManager.decode(""));
                UpdateDialog.this.fetchUpdateInfo();
            }
        });

        customerServiceButton = (TextView) dialogView.findViewById(R.id.updatearm64_kefu);
        customerServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the host application's context rather than the dialog's.
                // FLAG_ACTIVITY_NEW_TASK is required when that context is not an Activity.
                Intent intent = new Intent(HostApplication.getInstance().getHostContext(), CustomerServiceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                HostApplication.getInstance().getHostContext().startActivity(intent);
            }
        });

        TextView wifiStatus = (TextView) dialogView.findViewById(R.id.tvWifiStatus);
        // The Wi-Fi state is read once, when the dialog opens, and is not refreshed afterwards.
        wifiStatus.setText(NetworkUtils.isWifiConnected(context) ? EncodedStrings.decode("") : TextDecoder.decode(""));
    }

    /**
     * Final location of the downloaded file. handleResponse fills it in, and checkExistingFile and
     * installFile read it.
     */
    String savePath = "";
    String tempPath = "";

    /**
     * Called from onFinish. It copies the temporary file to savePath, deletes the temporary file,
     * then reuses checkExistingFile to verify the copy. A match reports success and dismisses the
     * dialog. A mismatch (which also deletes the copy) or any exception shows a message and
     * re-enables the button.
     */
    private void installFile(String filePath) {
        try {
            FileUtils.copyFile(filePath, savePath);
            File dapFile = new File(filePath);
            dapFile.delete();
            if (!checkExistingFile()) {
                downloadButton.setText(EncodedStrings.decode(""));
                downloadButton.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            downloadButton.setText(EncodedStrings.decode(""));
            downloadButton.setEnabled(true);
        }
    }

    /**
     * Both come from each server response. useMd5 0 means compare hashes, and 1 means accept any
     * existing file at savePath.
     */
    String md5 = "";
    int useMd5 = 0;

    FileDownloader downloadTask;

    /**
     * Returns true only after onFileReady has already run, so callers must not report success
     * again. With useMd5 0 the hash comparison ignores case. A mismatch, or a useMd5 other than 0
     * or 1, deletes the file and returns false. An exception, such as from hashing or a null md5,
     * is logged, also gives false and leaves the file in place.
     */
    private boolean checkExistingFile() {
        File existingFile = new File(savePath);
        if (existingFile.exists()) {
            try {
                if (useMd5 == 0) {
                    String existingMd5 = Md5Utils.getFileMd5(existingFile);
                    if (existingMd5.toLowerCase().equals(md5.toLowerCase())) {
                        onFileReady(savePath);
                        return true;
                    }
                } else if (useMd5 == 1) {
                    onFileReady(savePath);
                    return true;
                }
                existingFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Queues the what=1 message with the path before the dialog closes.
     */
    private void onFileReady(String filePath) {
        sendToCallback(1, filePath);
        dialog.dismiss(1);
    }

    /**
     * Runs on downloadHandler's thread. md5 and useMd5 are stored before savePath is built because
     * checkExistingFile reads them. A file at savePath that passes that check ends the method
     * without downloading.
     */
    private void handleResponse(GetWxOtherfileResponse resp) {
        if (resp == null) {
            downloadButton.setEnabled(true);
            downloadButton.setText(TextDecoder.decode(""));
            return;
        }

        String downloadUrl = resp.getFurl();
        md5 = resp.getMd5();
        useMd5 = resp.getUsemd5();

        if (downloadUrl == null || downloadUrl.isEmpty()) {
            downloadButton.setEnabled(true);
            downloadButton.setText(EncodedStrings.decode(""));
            return;
        }

        savePath = StoragePaths.buildSavePath(context, packageName, updateType);
        if (savePath.isEmpty()) {
            downloadButton.setEnabled(true);
            downloadButton.setText(TextDecoder.decode(""));
            return;
        }

        if (checkExistingFile()) {
            return;
        }

        String filePath = StoragePaths.buildFilePathAlt(context, packageName, updateType);
        if (filePath.isEmpty()) {
            downloadButton.setEnabled(true);
            downloadButton.setText(EncodedStrings.decode(""));
            return;
        }

        // A leftover temporary file is removed so the download starts into an empty target.
        File targetFile = new File(filePath);
        if (targetFile.exists()) {
            targetFile.delete();
        }

        downloadTask = new FileDownloader(0, downloadUrl, filePath, true);
        downloadTask.setListener(new FileDownloader.DownloadListener() {
            @Override
            public void onRestart(int id, long size) {
            }

            @Override
            public void onStart(int id, long size) {
            }

            @Override
            public void onProgress(int id, int percent) {
                downloadButton.setText(AnimDialog.decode("") + percent + GetSplashADResponse.decode(""));
            }

            @Override
            public void onError(int id) {
                downloadButton.setEnabled(true);
                downloadButton.setText(AnimDialog.decode(""));
            }

            @Override
            public void onCancel(int id) {
            }

            // Restores the button first; if installFile then verifies the copy, the dialog is
            // dismissed anyway.
            @Override
            public void onFinish(int id) {
                downloadButton.setEnabled(true);
                downloadButton.setText(downloadText);
                installFile(filePath);
            }

            @Override
            public void onPause(int id) {
            }
        });
        downloadTask.start(false);
    }

    /**
     * Does nothing until handleResponse has created a downloader. Exceptions thrown by cancel are
     * logged and not rethrown.
     */
    public void cancelDownload() {
        try {
            if (downloadTask != null) {
                downloadTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during construction, so it handles messages on the constructing thread's looper, and
     * handleResponse and all button updates run there. State 0 with a response proceeds. Any other
     * state, including -1 for a null response, shows an error and re-enables the button.
     */
    Handler downloadHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (msg.obj != null) {
                        GetWxOtherfileResponse resp = (GetWxOtherfileResponse) msg.obj;
                        UpdateDialog.this.handleResponse(resp);
                        return;
                    }
                    return;
                default:
                    downloadButton.setText(GetWxOtherfileResponse.decode(""));
                    downloadButton.setEnabled(true);
                    return;
            }
        }
    };

    /**
     * Each tap starts a new plain thread, whose only link back is the Message posted to
     * downloadHandler. The server state becomes msg.what, with -1 standing for no response.
     */
    private void fetchUpdateInfo() {
        new Thread() {
            public void run() {
                GetWxOtherfileResponse resp = BeautyApi.getWxOtherfile(updateType);
                Message msg = new Message();
                msg.what = resp != null ? resp.getState() : -1;
                msg.obj = resp;
                UpdateDialog.this.downloadHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Does nothing when the constructor received no Handler; otherwise posts what and data as one
     * Message.
     */
    public void sendToCallback(int what, Object data) {
        if (callbackHandler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = data;
            callbackHandler.sendMessage(msg);
        }
    }

    /**
     * dialog is only assigned in show(), so this must not be called before show().
     */
    public void dismiss() {
        dialog.dismiss(1);
    }
}
