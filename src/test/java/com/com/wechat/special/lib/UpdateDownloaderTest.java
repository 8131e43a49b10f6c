/*
 * download builds an UpdateDownloader whose main-looper Handler records each message's what, then
 * starts it. It then idles the looper until a reply arrives or 500 rounds pass. The two tests
 * change DeviceInfo.metaValue and both expect exactly one reply, 2.
 */
package com.com.wechat.special.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrolor.lib.DeviceInfo;
import com.solrolor.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloaderTest {
    /**
     * Each test gets a new instance from JUnit, so this list starts empty in every test.
     */
    private final List<Integer> replies = new ArrayList<>();

    private UpdateDownloader download() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UpdateDownloader downloader = new UpdateDownloader(app, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what);
            }
        }, "com.example.chat", 1);
        downloader.startDownload();
        // Up to 500 rounds of 10 ms, about 5 s. Idling runs whatever the downloader has posted to
        // the main looper.
        for (int i = 0; i < 500 && replies.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return downloader;
    }

    /**
     * The plugin's address and MD5 come from the backend; the download itself stops at a hidden
     * string (the file's open mode), and the failure goes back to the screen as message 2.
     */
    @Test
    public void fetchesThePluginInfoAndReportsAFailedDownload() throws Exception {
        BackendStub.useAsProxy();
        DeviceInfo.metaValue = "1";
        UpdateDownloader downloader = download();

        // The md5 field is filled from the backend's answer even though the download itself fails.
        assertEquals(BackendStub.helperMd5(), downloader.md5);
        assertEquals(List.of(2), replies);
    }

    @Test
    public void noFileInfoIsReportedAsAFailure() throws Exception {
        DeviceInfo.metaValue = "not a channel";   // the request cannot be built: no answer
        download();

        assertEquals(List.of(2), replies);
    }
}
