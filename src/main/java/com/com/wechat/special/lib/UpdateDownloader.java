/*
 * Runs the same fetch, reuse-or-download and copy steps as UpdateDialog, but with no UI, reporting
 * only through the caller's Handler. startDownload runs BeautyApi.getWxOtherfile on a worker
 * thread. downloadHandler receives the result on the thread that created this object, and
 * handleResponse either reuses a verified file at savePath or downloads to a temporary path and
 * copies it there. Results arrive as what=1 with the final path, or what=2 with an empty string on
 * failure. When the Handler passed in is null, no result is delivered at all.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.multiboxing.lib.utils.FileUtils;
import com.welnovo.lib.FileDownloader;
import com.solrolor.lib.BeautyApi;
import com.solrolor.lib.StoragePaths;
import com.solrolor.lib.bean.GetWxOtherfileResponse;

import java.io.File;

import unnamed.Md5Utils;

public class UpdateDownloader {
  private Context context;
  private Context dialogContext;
  private String packageName;
  private Handler callbackHandler;
  private String label = "";
  private int updateType = 0;

  /**
   * Final location built in handleResponse and read by checkExistingFile and installFile.
   */
  String savePath = "";
  String filePath = "";
  String md5 = "";
  /**
   * Set from each response: 0 compares the stored hash, and 1 accepts any existing file at
   * savePath.
   */
  int useMd5 = 0;

  FileDownloader downloadTask;


  public UpdateDownloader(Context context, Handler handler, String packageName, int updateType) {
    this.context = context;
    this.dialogContext = context;
    this.packageName = packageName;
    this.updateType = updateType;
    this.callbackHandler = handler;
  }

  /**
   * Copies the finished download to savePath, deletes the temporary file and re-runs
   * checkExistingFile, which sends what=1 itself on a match. A mismatch (which also deletes the
   * copy) or an exception sends what=2.
   */
  private void installFile(String filePath) {
    try {
      FileUtils.copyFile(filePath, savePath);
      File dapFile = new File(filePath);
      dapFile.delete();
      if (!checkExistingFile()) {
        sendToCallback(2, "");
      }
    } catch (Exception e) {
      e.printStackTrace();
      sendToCallback(2, "");
    }
  }

  /**
   * Sends what=1 itself before returning true, so its callers report only failures. Hash
   * comparison ignores case. A mismatch or an unknown useMd5 deletes the file, while an exception
   * is logged, returns false and leaves the file.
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
   * md5 and useMd5 must be assigned before checkExistingFile runs further down, because it reads
   * both.
   */
  private void handleResponse(GetWxOtherfileResponse resp) {
    if (resp == null) {
      sendToCallback(2, "");
      return;
    }

    String downloadUrl = resp.getFurl();
    md5 = resp.getMd5();
    useMd5 = resp.getUsemd5();

    if (downloadUrl == null || downloadUrl.isEmpty()) {
      sendToCallback(2, "");
      return;
    }

    savePath = StoragePaths.buildSavePath(context, packageName, updateType);
    if (savePath.isEmpty()) {
      sendToCallback(2, "");
      return;
    }

    if (checkExistingFile()) {
      return;
    }

    String filePath = StoragePaths.buildFilePathAlt(context, packageName, updateType);
    if (filePath.isEmpty()) {
      sendToCallback(2, "");
      return;
    }

    // A leftover temporary file is deleted so the download begins into an empty target.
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

      }

      // A failed download is reported as what=2. Progress, pause and cancel send nothing from this
      // listener.
      @Override
      public void onError(int id) {
        UpdateDownloader.this.sendToCallback(2, "");
      }

      @Override
      public void onCancel(int id) {

      }

      @Override
      public void onFinish(int id) {
        // The filePath here is the local temporary path captured from handleResponse, not the
        // field of the same name.
        installFile(filePath);
      }

      @Override
      public void onPause(int id) {

      }
    });
    downloadTask.start(false);
  }

  private void onFileReady(String filePath) {
    sendToCallback(1, filePath);
  }

  /**
   * Handles messages on the creating thread's looper. Only state 0 with a response proceeds, and
   * every other state sends what=2.
   */
  Handler downloadHandler = new Handler() {
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 0:
          if (msg.obj != null) {
            GetWxOtherfileResponse resp = (GetWxOtherfileResponse) msg.obj;
            UpdateDownloader.this.handleResponse(resp);
          }
          break;
        default:
          UpdateDownloader.this.sendToCallback(2, "");
          break;
      }
    }
  };

  /**
   * Each call starts a new thread, whose result comes back only as a Message to downloadHandler,
   * with -1 standing for no response.
   */
  public void fetchUpdateInfo() {
    new Thread() {
      public void run() {
        GetWxOtherfileResponse resp = BeautyApi.getWxOtherfile(updateType);
        Message msg = new Message();
        msg.what = resp != null ? resp.getState() : -1;
        msg.obj = resp;
        UpdateDownloader.this.downloadHandler.sendMessage(msg);
      }
    }.start();
  }

  /**
   * Only calls fetchUpdateInfo, so repeated calls start parallel requests.
   */
  public void startDownload() {
    fetchUpdateInfo();
  }

  /**
   * Does nothing when no Handler was supplied; otherwise posts code and obj as one Message.
   */
  public void sendToCallback(int code, Object obj) {
    if (callbackHandler != null) {
      Message msg = new Message();
      msg.what = code;
      msg.obj = obj;
      callbackHandler.sendMessage(msg);
    }
  }


  /**
   * Does nothing before a downloader exists. Exceptions from cancel are logged and not rethrown.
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

  // Decodes an obfuscated string: characters are XOR-ed with two alternating keys, starting from the end.
  public static String decode(Object x) {
    // Here the last character of each pair is XOR-ed with 0xc and the one before it with 0x75. For
    // length 4, indices 3 and 1 get 0xc and indices 2 and 0 get 0x75, after which i is -1 and the
    // loop stops.
    String s = (String) x;
    int n = s.length();
    char[] chars = new char[n];
    int i = n - 1;
    while (i >= 0) {
      char c = s.charAt(i);
      int prev = i - 1;
      chars[i] = (char) (c ^ 0xc);
      if (prev < 0) {
        break;
      }
      i = prev - 1;
      chars[prev] = (char) (s.charAt(prev) ^ 0x75);
    }
    return new String(chars);
  }
}
