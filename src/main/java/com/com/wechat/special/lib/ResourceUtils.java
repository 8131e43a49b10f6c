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
    public static String buildPath(Context context, int i) {
        return PaymentMode.mode == 2 ? context.getFilesDir() + StringDecoderB.decode("") + i + "" :
                context.getFilesDir() + GetVerificationCodeResponse.decode("") + i;
    }

    public static void deleteFiles(File file, File file1) {
        try {
            FileUtils.deleteFile(file);
            FileUtils.deleteFile(file1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean loadResource(Context context, int i, StickerAdapter stickerAdapter) {
        return PaymentMode.mode == 2 ? loadResourceWithPatch(context, i, stickerAdapter) :
                loadResourceDirect(context, i, stickerAdapter);
    }

    public static boolean resourceExists(String str) {
        return PaymentMode.mode == 2 ? new File(new StringBuilder().insert(0, str).append(StringDecoderB.decode("")).toString()).exists() || new File(new StringBuilder().insert(0, str).append(GetVerificationCodeResponse.decode("")).toString()).exists() : new File(str).exists();
    }

    public static String buildPathWithSuffix(Context context, int i) {
        return PaymentMode.mode == 2 ? context.getFilesDir() + StringDecoderB.decode("") + i :
                context.getFilesDir() + GetVerificationCodeResponse.decode("") + i;
    }

    public static boolean loadResourceWithPatch(Context context, final int idx, final StickerAdapter stickerAdapter) {
        Context hostContext = AppContext.getContext();
        if (idx == 0) {
            SharedPreferencesUtils.setParam(hostContext, StringDecoderB.decode(""), "");
        } else {

            String bupath = buildPathWithSuffix(context, idx);
            String bpath = buildPath(context, idx);
            File diffFile = new File(bpath);
            if (!resourceExists(bupath)) {
                if (idx <= 1) {
                    String originPath = new StringBuilder().insert(0, GetVerificationCodeResponse.decode("")).append(idx).toString();
                    FileUtils.copyAssetFile(context,originPath,bupath);
                    try {
                        FileUtils.deleteFile(bupath);
                        FileUtils.deleteFile(bpath);
                        FileUtils.copyAssetFile(context,originPath,bpath);
                        if (diffFile.exists()){
                            String newPath = bupath;
                            PatchUtils.applyPatch(bpath, newPath);
                            if (!resourceExists(bupath)) {
                                return false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }else {
                    boolean wantDownload = true;
                    if (diffFile.exists()) {
                        diffFile.isDirectory();
                        try {
                            PatchUtils.applyPatch(bpath, bupath);
                            if (resourceExists(bupath)) {
                                wantDownload = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (wantDownload) {
                        FileUtils.deleteFile(bupath);
                        FileUtils.deleteFile(bpath);

                        StickerItem sticker = StickerManager.getInstance().getItem(idx);
                        sticker.needsDownload = false;
                        sticker.downloading = true;
                        sticker.progress = 0;
                        stickerAdapter.notifyDataSetChanged();

                        FileDownloader fileDownloader = new FileDownloader(idx, String.format("", idx), bpath);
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
            SharedPreferencesUtils.setParam(HostApplication.getInstance().getHostContext(), StringDecoderB.decode(""), "" + idx);
        }
        StickerManager.getInstance().select(idx);
        stickerAdapter.notifyDataSetChanged();
        return true;
    }

    public static boolean loadResourceDirect(Context context, final int idx, final StickerAdapter stickerAdapter) {
        Context hostContext = AppContext.getContext();
        if (idx <= 1) {
            SharedPreferencesUtils.setParam(hostContext, GetVerificationCodeResponse.decode(""),  "" + idx);
        } else {
            String bupath = buildPathWithSuffix(context, idx);
            String bpath = buildPath(context, idx);
            File diffFile = new File(bpath);
            File uFile = new File(bupath);
            if (!resourceExists(bupath)) {
                deleteFiles(uFile, diffFile);
                StickerItem sticker = StickerManager.getInstance().getItem(idx);
                sticker.needsDownload = false;
                sticker.downloading = true;
                sticker.progress = 0;
                stickerAdapter.notifyDataSetChanged();

                FileDownloader fileDownloader = new FileDownloader(idx, String.format("", idx), bpath);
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
                        deleteFiles(uFile, diffFile);
                    }

                    @Override
                    public void onFinish(int id) {
                        StickerItem sticker = StickerManager.getInstance().getItem(idx);
                        sticker.needsDownload = false;
                        sticker.downloading = false;
                        sticker.progress = 0;
                        stickerAdapter.notifyDataSetChanged();
                        try {
                            FileUtils.copyFile(bpath, bupath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(id);
                            return;
                        }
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
            SharedPreferencesUtils.setParam(AppContext.getContext(), StringDecoderB.decode(""), "" + idx);
        }
        StickerManager.getInstance().select(idx);
        stickerAdapter.notifyDataSetChanged();
        return true;
    }
}
