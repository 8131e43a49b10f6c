/*
 * Prepares and selects numbered sticker resources stored under the app's files directory, choosing
 * between two schemes by PaymentMode.mode. In mode 2, loadResourceWithPatch builds the resource
 * from a bundled asset or by applying a diff file with PatchUtils.applyPatch, and it downloads the
 * diff when neither is available. In any other mode, loadResourceDirect downloads a file and its
 * listener copies it into place. Both paths update the StickerItem for the index (needsDownload,
 * downloading, progress) and call notifyDataSetChanged so the list redraws. A successful load
 * stores the index in shared preferences and selects it through StickerManager, while a false
 * return means the resource is not ready yet.
 */
package com.com.wechat.special.lib;

import android.content.Context;

import com.beauty.common.SharedPreferencesUtils;
import com.welnovo.lib.FileDownloader;
import com.welnovo.lib.FileUtils;
import com.solrolor.lib.AppContext;
import com.solrolor.lib.PaymentMode;
import com.solrolor.lib.bean.GetVerificationCodeResponse;

import java.io.File;

import unnamed.CipherUtil;
import unnamed.HostApplication;
import unnamed.PatchUtils;
import unnamed.StringDecoderB;

public class ResourceUtils {
    /**
     * Path of the file that is downloaded or used as a patch input for an index, built under
     * getFilesDir with a mode-dependent prefix.
     */
    public static String buildPath(Context context, int idx) {
        return PaymentMode.mode == 2 ? context.getFilesDir() + StringDecoderB.decode("") + idx + "" :
                context.getFilesDir() + GetVerificationCodeResponse.decode("") + idx;
    }

    /**
     * Exceptions are printed and swallowed so callers carry on. If the first delete throws, the
     * second file is not deleted.
     */
    public static void deleteFiles(File resourceFile, File diffFile) {
        try {
            FileUtils.deleteFile(resourceFile);
            FileUtils.deleteFile(diffFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mode check is repeated at every use, so the path helpers and both loaders must stay
     * consistent for the same mode value.
     */
    public static boolean loadResource(Context context, int idx, StickerAdapter stickerAdapter) {
        return PaymentMode.mode == 2 ? loadResourceWithPatch(context, idx, stickerAdapter) :
                loadResourceDirect(context, idx, stickerAdapter);
    }

    /**
     * In mode 2, a file at either of two suffixed forms of the path counts as present; in other
     * modes only the exact path does.
     */
    public static boolean resourceExists(String path) {
        return PaymentMode.mode == 2 ? new File(path + StringDecoderB.decode("")).exists() || new File(path + GetVerificationCodeResponse.decode("")).exists() : new File(path).exists();
    }

    /**
     * Path of the finished resource for an index; it is checked with resourceExists and is the
     * target of patches and copies.
     */
    public static String buildPathWithSuffix(Context context, int idx) {
        return PaymentMode.mode == 2 ? context.getFilesDir() + StringDecoderB.decode("") + idx :
                context.getFilesDir() + GetVerificationCodeResponse.decode("") + idx;
    }

    /**
     * Returns true once the index is selected. It returns false when the bundled patch fails or a
     * download has been started.
     */
    public static boolean loadResourceWithPatch(Context context, final int idx, final StickerAdapter stickerAdapter) {
        Context hostContext = AppContext.getContext();
        // Index 0 skips all file work: it only resets the stored setting, then is selected below.
        if (idx == 0) {
            SharedPreferencesUtils.setParam(hostContext, StringDecoderB.decode(""), "");
        } else {

            String resourcePath = buildPathWithSuffix(context, idx);
            String diffPath = buildPath(context, idx);
            File diffFile = new File(diffPath);
            if (!resourceExists(resourcePath)) {
                // Index 1 (and anything lower) is built from bundled assets. The asset is copied
                // to the resource path, both files are deleted, the asset is copied again to the
                // diff path, and it is patched into the resource path. Any exception, or a missing
                // result after the patch, returns false without selecting.
                if (idx <= 1) {
                    String originPath = GetVerificationCodeResponse.decode("") + idx;
                    FileUtils.copyAssetFile(context,originPath,resourcePath);
                    try {
                        FileUtils.deleteFile(resourcePath);
                        FileUtils.deleteFile(diffPath);
                        FileUtils.copyAssetFile(context,originPath,diffPath);
                        if (diffFile.exists()){
                            PatchUtils.applyPatch(diffPath, resourcePath);
                            if (!resourceExists(resourcePath)) {
                                return false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }else {
                    // For higher indexes, a diff left from an earlier download is tried first. A
                    // download starts only if there is no diff, or if patching it throws or leaves
                    // no resource.
                    boolean wantDownload = true;
                    if (diffFile.exists()) {
                        try {
                            PatchUtils.applyPatch(diffPath, resourcePath);
                            if (resourceExists(resourcePath)) {
                                wantDownload = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Leftover files are removed first, so a partial or bad diff is not reused.
                    // The item is then marked as downloading before the download to diffPath
                    // begins.
                    if (wantDownload) {
                        FileUtils.deleteFile(resourcePath);
                        FileUtils.deleteFile(diffPath);

                        StickerItem sticker = StickerManager.getInstance().getItem(idx);
                        sticker.needsDownload = false;
                        sticker.downloading = true;
                        sticker.progress = 0;
                        stickerAdapter.notifyDataSetChanged();

                        FileDownloader fileDownloader = new FileDownloader(idx, String.format("", idx), diffPath);
                        fileDownloader.setListener(new FileDownloader.DownloadListener() {
                            @Override
                            public void onChunk(int id, long offset) {

                            }

                            @Override
                            public void onStart(int id, long totalLength) {

                            }

                            @Override
                            public void onResume(int id) {
                                // Puts the item back into the needs-download state with progress
                                // 0.
                                StickerItem sticker = StickerManager.getInstance().getItem(idx);
                                sticker.needsDownload = true;
                                sticker.downloading = false;
                                sticker.progress = 0;
                                stickerAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFinish(int id) {
                                StickerItem sticker = StickerManager.getInstance().getItem(idx);
                                sticker.needsDownload = false;
                                sticker.downloading = false;
                                sticker.progress = 0;
                                stickerAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onProgress(int id, int progress) {
                                StickerItem sticker = StickerManager.getInstance().getItem(idx);
                                sticker.needsDownload = false;
                                sticker.downloading = true;
                                sticker.progress = progress;
                                stickerAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onPause(int id) {

                            }

                            @Override
                            public void onCancel(int id) {

                            }
                        });
                        fileDownloader.start(false);
                        return false;
                    }
                }
            }
            // Stored as a decimal string, so index 7 is saved as "7".
            SharedPreferencesUtils.setParam(HostApplication.getInstance().getHostContext(), StringDecoderB.decode(""), "" + idx);
        }
        // Runs for index 0 and for every successful path, so the adapter always redraws with the
        // new selection before true is returned.
        StickerManager.getInstance().select(idx);
        stickerAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Indexes up to 1 need no files and are stored and selected at once. Higher indexes need a
     * downloaded file and return false while the download runs.
     */
    public static boolean loadResourceDirect(Context context, final int idx, final StickerAdapter stickerAdapter) {
        Context hostContext = AppContext.getContext();
        if (idx <= 1) {
            SharedPreferencesUtils.setParam(hostContext, GetVerificationCodeResponse.decode(""),  "" + idx);
        } else {
            String resourcePath = buildPathWithSuffix(context, idx);
            String diffPath = buildPath(context, idx);
            File diffFile = new File(diffPath);
            File resourceFile = new File(resourcePath);
            // Both files are cleared before downloading, so a stale diff or a partial resource
            // cannot be picked up afterwards.
            if (!resourceExists(resourcePath)) {
                deleteFiles(resourceFile, diffFile);
                StickerItem sticker = StickerManager.getInstance().getItem(idx);
                sticker.needsDownload = false;
                sticker.downloading = true;
                sticker.progress = 0;
                stickerAdapter.notifyDataSetChanged();

                FileDownloader fileDownloader = new FileDownloader(idx, String.format("", idx), diffPath);
                fileDownloader.setListener(new FileDownloader.DownloadListener() {
                    @Override
                    public void onChunk(int id, long offset) {

                    }

                    @Override
                    public void onStart(int id, long totalLength) {

                    }

                    @Override
                    public void onResume(int id) {
                        StickerItem sticker = StickerManager.getInstance().getItem(idx);
                        sticker.needsDownload = true;
                        sticker.downloading = false;
                        sticker.progress = 0;
                        stickerAdapter.notifyDataSetChanged();
                        // Besides resetting the item, this also deletes both files, so the next
                        // attempt starts from nothing.
                        deleteFiles(resourceFile, diffFile);
                    }

                    @Override
                    public void onFinish(int id) {
                        StickerItem sticker = StickerManager.getInstance().getItem(idx);
                        sticker.needsDownload = false;
                        sticker.downloading = false;
                        sticker.progress = 0;
                        stickerAdapter.notifyDataSetChanged();
                        try {
                            // The downloaded file is copied to the resource path. A failed copy is
                            // handed to onError and leaves the index unselected.
                            FileUtils.copyFile(diffPath, resourcePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(id);
                            return;
                        }
                        // On success the listener stores and selects the id itself, so the user
                        // does not need to tap the sticker again.
                        SharedPreferencesUtils.setParam(AppContext.getContext(), CipherUtil.xorDecode(""), ""+id);
                        StickerManager.getInstance().select(id);
                        stickerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onProgress(int id, int progress) {
                        StickerItem sticker = StickerManager.getInstance().getItem(idx);
                        sticker.needsDownload = false;
                        sticker.downloading = true;
                        sticker.progress = progress;
                        stickerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onPause(int id) {

                    }

                    @Override
                    public void onCancel(int id) {

                    }
                });
                fileDownloader.start(false);
                return false;
            }
            // Reached only when the resource already exists, so no download is needed.
            SharedPreferencesUtils.setParam(AppContext.getContext(), StringDecoderB.decode(""), "" + idx);
        }
        StickerManager.getInstance().select(idx);
        stickerAdapter.notifyDataSetChanged();
        return true;
    }
}
