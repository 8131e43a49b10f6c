/*
 * Builds storage paths for downloadable filter resources under the app files directory and
 * downloads filters that are missing. downloadFilter first asks isFilterPresent about the path
 * from filterPathFor. If nothing is found, it clears old files, marks the grid item as downloading
 * and starts a FileDownloader that writes to the path from getFilterTempPath. On finish, the
 * listener copies the temp file to the final path and checks presence again before refreshing the
 * adapter. Both path helpers and isFilterPresent branch on PaymentMode.mode in the same way.
 */
package com.wechat.beauty.app.dialog;

import android.content.Context;

import com.welnovo.lib.FileDownloader;
import com.welnovo.lib.FileUtils;
import com.solrolor.lib.AppContext;
import com.solrolor.lib.PaymentMode;
import com.solrolor.lib.SenderThread;

import java.io.File;

import unnamed.EffectGridAdapter;
import unnamed.FilterItem;
import unnamed.LazyValue;

public class FilterResources {

    /**
     * The final path is the files directory, then a decoded segment, then the filter id. The
     * decoder is LazyValue when PaymentMode.mode equals 0x02 and SenderThread otherwise, so id 7
     * always ends in "7".
     */
    public static String filterPathFor(Context context, int filterId) {
        if (PaymentMode.mode == 0x02) {
            return context.getFilesDir() + LazyValue.decode("") + filterId;
        } else {
            return context.getFilesDir() + SenderThread.decode("") + filterId;
        }
    }

    /**
     * Both deletes share one try block. If deleting the final file throws, the temp file is not
     * deleted, and the exception is only printed, so the caller carries on.
     */
    public static void clearFiles(File finalFile, File tempFile) {
        try {
            FileUtils.deleteRecursively(finalFile);
            FileUtils.deleteRecursively(tempFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 为滤镜准备资源：资源已存在时返回 true，否则开始下载并返回 false
    public static boolean downloadFilter(Context context, int filterId, final EffectGridAdapter adapter, final FilterItem item) {
        AppContext.init();
        // Ids of 1 or below never download and are reported as ready straight away.
        if (filterId <= 1) {
            return true;
        } else {
            final String filterPath = filterPathFor(context, filterId);
            final String filterTempPath = getFilterTempPath(context, filterId);

            final File tempFile = new File(filterTempPath);
            final File finalFile = new File(filterPath);

            if (isFilterPresent(filterPath)) {
                return true;
            } else {
                // Leftover final and temp files are removed first, so the copy made on finish
                // starts from a freshly written temp file.
                clearFiles(finalFile, tempFile);
                // The item is flagged and the grid refreshed before the download begins, so the
                // downloading state shows at once.
                item.setDownloading(true);
                adapter.notifyDataSetChanged();
                // The task id is the filter id, the source string is formatted from that id, and
                // the bytes go to the temp path rather than the final one.
                FileDownloader fileDownloader = new FileDownloader(filterId, String.format("", filterId), filterTempPath);
                fileDownloader.setListener(new FileDownloader.DownloadListener() {
                    @Override
                    public void onStart(int taskId, long startPosition) {
                    }

                    @Override
                    public void onResume(int taskId, long progress) {
                    }

                    @Override
                    public void onProgress(int taskId, int progress) {
                    }

                    @Override
                    public void onFinish(int taskId) {
                        // The downloading flag is cleared first. A failed copy is only printed,
                        // and the item becomes available only if isFilterPresent now finds the
                        // final file.
                        item.setDownloading(false);
                        try {
                            FileUtils.copyFile(filterTempPath, filterPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (isFilterPresent(filterPath)) {
                            item.setAvailable(true);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int taskId) {
                        // On error the item is marked unavailable and both files are deleted, so
                        // the next downloadFilter call starts over from scratch.
                        item.setDownloading(false);
                        item.setAvailable(false);
                        adapter.notifyDataSetChanged();

                        clearFiles(finalFile, tempFile);
                    }

                    @Override
                    public void onPause(int taskId) {

                    }

                    @Override
                    public void onCancel(int taskId) {

                    }
                });
                fileDownloader.start(false);
            }
        }
        // Returning false means the filter is not usable yet; readiness is reported later through
        // the item flags and the adapter refresh.
        return false;
    }

    /**
     * When PaymentMode.mode equals 0x02, the path counts as present if either of two
     * decoded-suffix variants exists on disk. Otherwise only the bare path is checked.
     */
    public static boolean isFilterPresent(String effectPath) {
        if (PaymentMode.mode == 0x02) {
            File lazyFilter = new File(new StringBuilder().insert(0, effectPath).append(LazyValue.decode("")).toString());
            File senderFilter = new File(effectPath + SenderThread.decode(""));
            return lazyFilter.exists() || senderFilter.exists();
        } else {
            File filter = new File(effectPath);
            return filter.exists();
        }
    }

    /**
     * Built like filterPathFor, with the same decoder chosen for each mode, then the filter id
     * appended.
     */
    public static String getFilterTempPath(Context context, int filterId) {
        if (PaymentMode.mode == 0x02) {
            return context.getFilesDir() + LazyValue.decode("") + filterId + "";
        } else {
            return context.getFilesDir() + SenderThread.decode("") + filterId;
        }
    }
}
