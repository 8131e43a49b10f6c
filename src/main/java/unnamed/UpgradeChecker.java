package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.com.wechat.special.lib.AnimDialog;
import com.welnovo.lib.FileDownloader;
import com.solrolor.lib.AppDataCache;
import com.solrolor.lib.bean.UpgradeResponse;

import java.io.File;

public class UpgradeChecker {


    private String downloadUrl;
    private String expectedMd5;
    private Context context;

    public UpgradeChecker(Context context) {
        this.context = context;
    }

    /**
     * 解码字符串
     */
    public static String decode(Object message) {
        String msg = (String) message;
        int length = msg.length();
        char[] chars = new char[length];
        for (int i = length-1 ; i >= 0; i--) {
            chars[i] = (char) (msg.charAt(i) ^ 'w');
            if ((i - 1) >= 0) {
                i -= 1;
                chars[i] = (char) (msg.charAt(i) ^ '\002');
            }
        }
        return new String(chars);
    }
    protected void verifyAndInstall() {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(PackageManagerHooks.get(""));
        progressDialog.show();
        // Toast只能在主线程显示
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread() {
            public void run() {
                try {
                    File file = ApkFileLocator.locate(downloadUrl, progressDialog);
                    sleep(3000);
                    String md5 = com.welnovo.lib.HashUtils.getStringHash(file.getAbsolutePath());
                    if (md5.toLowerCase().equals(expectedMd5.toLowerCase())) {
                        com.welnovo.lib.FileUtils.openFile(context, file.getAbsolutePath());
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, AnimDialog.decode(""), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context,HookManager.get(""), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                progressDialog.dismiss();
            }
        };
        thread.start();
    }

    public void checkUpdate() {

        UpgradeResponse cache = AppDataCache.getUpgradeResult(context);

        if (cache != null) {
            downloadUrl = cache.getUrl();
            expectedMd5 = cache.getMd5();
            int vc = cache.getVercode();
            if (com.solrolor.lib.DeviceInfo.versionCode < vc) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(PackageManagerHooks.get(""));
                builder.setMessage(MessageStrings.get(""));
                builder.setPositiveButton(PackageManagerHooks.get(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadWithProgress();
                    }
                });

                builder.setNegativeButton(MessageStrings.get(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

    }
    protected void downloadWithProgress() {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(PackageManagerHooks.get(""));
        progressDialog.show();
        progressDialog.setMax(100);
        final File file = new File(Environment.getExternalStorageDirectory(), MessageStrings.get(""));
        if (file.exists()) {
            file.delete();
        }
        FileDownloader downloader = new FileDownloader(1, this.downloadUrl, file.getAbsolutePath());
        downloader.setListener(new FileDownloader.DownloadListener() {
            @Override
            public void onStart(int id, long fileSize) {

            }

            @Override
            public void onChunk(int id, long receivedSize) {

            }

            @Override
            public void onPause(int id) {
                progressDialog.dismiss();
            }

            @Override
            public void onFinish(int id) {
                String md5 = com.welnovo.lib.HashUtils.getStringHash(file.getAbsolutePath());

                if (md5.toLowerCase().equals(expectedMd5.toLowerCase())) {
                    com.welnovo.lib.FileUtils.openFile(context, file.getAbsolutePath());
                } else {
                    Toast.makeText(context, DownloadStrings.get(""), Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onCancel(int id) {
                progressDialog.dismiss();
            }

            @Override
            public void onProgress(int id, int value) {
                progressDialog.setProgress(value);
            }

            @Override
            public void onSuccess(int id) {
                Toast.makeText(context, ProgressStrings.get(""),Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
        downloader.setPaused(false);
    }
}
