/*
 * Downloads one URL into a local file on a shared static thread pool and reports each stage to a
 * DownloadListener through an Android Handler. start builds a Handler that maps message codes to
 * listener callbacks, then queues doDownload on the pool. doDownload asks the server for the total
 * length, seeks past any bytes already on disk and asks only for the rest, then streams 50 KB
 * chunks into a RandomAccessFile. setPaused and cancel write the volatile paused and cancelled
 * flags from the caller's thread, and the download loop reads them once per chunk, so a pause or
 * cancel takes effect only after the current read finishes.
 */
package com.welnovo.lib;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import unnamed.CipherUtil;
import unnamed.PermissionDialogManager;

public class FileDownloader implements Serializable {
    /**
     * Codes that doDownload posts and the Handler in start turns into listener calls. MSG_START
     * and MSG_RESUME carry a boxed Long, MSG_PROGRESS carries a boxed Integer percent, and the
     * others carry nothing.
     */
    private static final int MSG_START = 1;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_PAUSE = 3;
    private static final int MSG_CANCEL = 4;
    private static final int MSG_ERROR = 5;
    private static final int MSG_FINISH = 6;
    private static final int MSG_RESUME = 7;
    /**
     * Shared by every instance, so at most five downloads run at once until setPoolSize replaces
     * the pool.
     */
    private static ExecutorService threadPool = Executors.newFixedThreadPool(5);
    /**
     * Declared volatile because the loop in doDownload runs on a pool thread while setPaused and
     * cancel change these from another thread.
     */
    private volatile boolean paused = false, cancelled = false;
    private String filePath;
    private String url;
    private int taskId;

    private DownloadListener listener;

    /**
     * When true, every chunk posts a progress message; otherwise a chunk posts one only when its
     * percent is a multiple of ten.
     */
    private boolean reportEveryChunk;

    public FileDownloader(int taskId, String url, String filePath) {
        this.taskId = taskId;
        this.url = url;
        this.filePath = filePath;
    }

    public FileDownloader(int taskId, String url, String filePath, boolean reportEveryChunk) {
        this.taskId = taskId;
        this.url = url;
        this.filePath = filePath;
        this.reportEveryChunk = reportEveryChunk;
    }

    /**
     * shutdown lets tasks already on the old pool finish, while later start calls go to the new
     * pool of the given size.
     */
    public static void setPoolSize(int size) {
        threadPool.shutdown();
        threadPool = Executors.newFixedThreadPool(size);
    }

    //resume只决定通知的是开始还是续传，是否从断点下载取决于已下载的长度
    private void doDownload(boolean resume, final Handler handler) {
        RandomAccessFile raf = null;
        DefaultHttpClient httpClient = null;
        try {
            //创建RandomAccessFile
            raf = new RandomAccessFile(filePath,
                    PermissionDialogManager.decode(""));
            //创建httpclient实例
            httpClient = new DefaultHttpClient();
            httpClient.setParams(createHttpParams());
            //创建httpget实例
            HttpGet httpGet = new HttpGet(url);
            // getDownloadedLength returns -1 for a missing or empty file, so a fresh download
            // skips the seek and the extra header below.
            long range = getDownloadedLength();
            // This is a separate GET request; -1 means a status outside 200 to 300, an unknown
            // length, or an exception.
            long fileLength = fetchContentLength();
            if (fileLength == -1) {
                raf.close();
                handler.sendEmptyMessage(MSG_ERROR);
                return;
            }
            // Example: 40000 bytes on disk of a 100000-byte file seeks to 40000 and adds a header
            // joining 40000 and 100000. If the file is already at least as long as the server
            // length, there is no seek, so writing starts again at offset 0.
            if (range > -1 && range < fileLength) {
                //断点续传
                raf.seek(range);
                httpGet.addHeader(CipherUtil.decode(""),
                        PermissionDialogManager.decode("") + range + CipherUtil.decode("") + fileLength);
            }
            // On a resume with no bytes on disk, range is still -1, so onResume receives -1.
            Message msg = Message.obtain();
            if (!resume) {
                msg.what = MSG_START;
                //从头开始下载，传递文件总长度
                msg.obj = fileLength;
            } else {
                msg.what = MSG_RESUME;
                msg.obj = range;
            }
            handler.sendMessage(msg);
            //创建httpResponse对象
            HttpResponse response = httpClient.execute(httpGet);
            int code = response.getStatusLine().getStatusCode();
            // Accepts codes 200 to 300 inclusive; any other code closes the file and reports
            // MSG_ERROR without writing anything.
            if (code >= HttpStatus.SC_OK && code <= 300) {
                InputStream inputStream = response.getEntity().getContent();
                byte[] buffer = new byte[1024 * 50];
                int len = -1;
                while (-1 != (len = inputStream.read(buffer))) {
                    raf.write(buffer, 0, len);
                    range += len;

                    if (reportEveryChunk) {
                        Message message = Message.obtain();
                        message.what = MSG_PROGRESS;
                        message.obj = (int) (((float) range) / fileLength * 100);
                        handler.sendMessage(message);
                    } else {
                        // Example: 50000 of 100000 gives 50 and posts, while 51200 gives 51 and
                        // posts nothing. Because one chunk can jump past a multiple of ten, or
                        // several chunks can land on the same one, some tens may be skipped and
                        // others sent more than once.
                        int progress = (int) (((float) range) / fileLength * 100);
                        if (progress % 10 == 0) {
                            Message message = Message.obtain();
                            message.what = MSG_PROGRESS;
                            message.obj = progress;
                            handler.sendMessage(message);
                        }
                    }

                    //如果是暂停
                    if (this.paused) {
                        handler.sendEmptyMessage(MSG_PAUSE);
                        break;
                        //如果取消，则删除文件
                    } else if (this.cancelled) {
                        raf.close();
                        httpClient.getConnectionManager().shutdown();
                        new File(filePath).delete();
                        handler.sendEmptyMessage(MSG_CANCEL);
                        return;
                    }
                }
                //关闭文件
                raf.close();
                httpClient.getConnectionManager().shutdown();
                // A pause break also leaves the loop here, and this check stops MSG_FINISH so the
                // listener gets only onPause.
                if (!this.paused) {
                    handler.sendEmptyMessage(MSG_FINISH);
                }
            } else {
                raf.close();
                httpClient.getConnectionManager().shutdown();
                handler.sendEmptyMessage(MSG_ERROR);
            }
        } catch (Exception e) {
            try {
                if (raf != null) raf.close();
            } catch (Exception ignored) {
            }
            if (httpClient != null) httpClient.getConnectionManager().shutdown();
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    /**
     * shutdownNow interrupts the running tasks. The pool is not recreated here, so the executor
     * rejects later start calls until setPoolSize installs a new pool.
     */
    public static void shutdownPool() {
        if (threadPool != null) {
            threadPool.shutdownNow();
        }
    }

    private static HttpParams createHttpParams() {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setContentCharset(params, "");
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpProtocolParams.setUserAgent(
                params,
                PermissionDialogManager.decode(""));

        // 设置从连接池获取连接的超时和连接超时
        ConnManagerParams.setTimeout(params, 1000 * 4);
        // Both limits are 4000 ms: one for getting a connection from the manager and one for
        // opening it.
        HttpConnectionParams.setConnectionTimeout(params, 1000 * 4);
        return params;
    }

    /**
     * 获取已下载了多少
     */
    public synchronized long getDownloadedLength() {
        File file = new File(filePath);
        long length = -1;
        if (file.exists()) {
            length = file.length();
        }
        // A zero-length file is treated like a missing one, so callers see -1, never 0, when
        // nothing has been downloaded.
        if (length <= 0) length = -1;
        return length;
    }

    public FileDownloader setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 开始下载
     *
     * @param resume 是否接着上次断点继续下载
     */
    public void start(final boolean resume) {
        // A Handler made with no arguments binds to the Looper of the thread that calls start, so
        // listener calls run on that thread while doDownload runs on the pool.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_START:
                        // obj arrives as a boxed Long or Integer and is parsed back through its
                        // string form.
                        listener.onStart(taskId, Long.parseLong(msg.obj.toString()));
                        break;
                    case MSG_RESUME:
                        listener.onResume(taskId, Long.parseLong(msg.obj.toString()));
                        break;
                    case MSG_ERROR:
                        listener.onError(taskId);
                        break;
                    case MSG_PROGRESS:
                        listener.onProgress(taskId,
                                Integer.parseInt(msg.obj.toString()));
                        break;
                    case MSG_PAUSE:
                        listener.onPause(taskId);
                        break;
                    case MSG_CANCEL:
                        listener.onCancel(taskId);
                        break;
                    case MSG_FINISH:
                        listener.onFinish(taskId);
                        break;
                }
            }
        };
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                doDownload(resume, handler);
            }
        });
    }

    /**
     * 是否暂停下载
     *
     * @param paused true为暂停，false继续下载
     */
    public synchronized boolean setPaused(boolean paused) {
        // Unpausing calls start(true), which sends onResume and continues from the file's current
        // length. Pausing only sets the flag for the running loop to see.
        if (!paused) {
            this.paused = false;
            start(true);
        } else {
            this.paused = true;
        }
        return this.paused;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * 取消下载
     */
    public synchronized void cancel() {
        // While a download runs, the loop sees this flag after its next chunk and deletes the file
        // itself. While paused no loop is running, so the file is deleted here and no onCancel is
        // posted.
        cancelled = true;
        if (paused) new File(filePath).delete();
    }

    /**
     * 获取下载的文件长度
     *
     * @return 返回-1代表下载文件出错
     */
    public synchronized long fetchContentLength() {
        // Reads only the entity length and shuts the client down without consuming the body.
        long contentLength = -1;
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            httpClient.setParams(createHttpParams());
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);
            int code = response.getStatusLine().getStatusCode();
            if (code >= HttpStatus.SC_OK && code <= 300) {
                contentLength = response.getEntity().getContentLength();
            }
            httpClient.getConnectionManager().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //-1代表文件下载有问题
        return contentLength;
    }

    /**
     * 回调接口类.然后自己在匿名内部类中实现这些方法
     */
    public interface DownloadListener {
        public void onStart(int taskId, long fileSize);//初始化下载任务

        /**
         * By default this forwards to onChunk, which forwards to onRestart, whose default does
         * nothing; an implementer can override any step of that chain.
         */
        public default void onResume(int taskId, long downloadedLength) {//断点续传下载
            onChunk(taskId, downloadedLength);
        }

        public default void onChunk(int taskId, long downloadedLength) {
            onRestart(taskId, downloadedLength);
        }

        public default void onRestart(int taskId, long downloadedLength) {
        }

        /**
         * By default an error calls the one-argument onResume and then onSuccess, and both are
         * empty unless overridden.
         */
        public default void onError(int taskId) {//下载出错
            onResume(taskId);
            onSuccess(taskId);
        }

        public default void onResume(int taskId) {
        }

        public default void onSuccess(int taskId) {
        }

        public void onFinish(int taskId);//下载完成

        public void onPause(int taskId);//暂停下载

        public void onCancel(int taskId);//取消下载

        public void onProgress(int taskId, int progress);//下载进度（百分比）
    }

}
