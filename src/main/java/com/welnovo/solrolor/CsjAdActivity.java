/*
 * Shows a CSJ splash ad and finishes the activity when the ad flow ends. initViews wires the views
 * and calls loadSplashAd, which posts a local MSG_TIMEOUT message and starts the SDK request with
 * the same 2000 ms limit. The SDK callbacks and handleMessage share the adShown flag: every SDK
 * callback sets it, and the fallback message finishes the screen only while it is still false. A
 * loaded ad's view replaces the container's children, and its listeners close the screen on skip
 * or countdown end.
 */
package com.welnovo.solrolor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.MainThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.wechat.beauty.app.base.BaseActivity;
import com.jalsavel.lib.R;

import unnamed.AdConstants;
import unnamed.TTAdManagerHolder;
import unnamed.WeakHandler;

/**
 * Splash screen for the CSJ ad SDK. It closes on any SDK error, empty answer, timeout, skip or countdown end, on
 * a tap of the VIP button, or via the local fallback timer.
 */
public class CsjAdActivity extends BaseActivity implements WeakHandler.MessageHandler {

  /**
   * Used both as the delay of the local fallback message and as the SDK's own load timeout, so
   * both are due about 2000 ms after loadSplashAd starts.
   */
  private static final int TIMEOUT_MS = 2000;
  private static final int MSG_TIMEOUT = 1;
  /**
   * Set to true by each SDK callback; once true, the fallback message in handleMessage no longer
   * finishes the activity.
   */
  private boolean adShown;
  private TTAdNative adNative;
  private FrameLayout splashContainer;
  private ImageView vipButton;

  /**
   * Delivers MSG_TIMEOUT back to handleMessage on this activity.
   */
  private final WeakHandler handler = new WeakHandler(this);

  private void loadSplashAd(int mType) {
    adNative = TTAdManagerHolder.getAdManager().createAdNative(this);

    // Posted before the request so the screen still closes if the SDK never calls back;
    // onSplashAdLoad removes it again.
    handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
    String codeId = AdConstants.CSJ_SPLASH_CODE_ID;
    //创建广告请求参数AdSlot,具体参数含义参考文档
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(codeId)
        .setSupportDeepLink(true)
        .setImageAcceptedSize(1080, 1920)
        .build();

    adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
      @MainThread
      @Override
      public void onError(int errorCode, String sMessage) {
        adShown = true;
        finish();
      }

      @MainThread
      @Override
      public void onSplashAdLoad(TTSplashAd ad) {
        adShown = true;
        // Once an ad (or null, which closes the screen) arrives, the pending fallback is cancelled,
        // so a slow-loading ad is not cut off.
        handler.removeCallbacksAndMessages(null);
        if (ad == null) {
          finish();
          return;
        }

        View view = ad.getSplashView();
        // Clears the container first so the ad view ends up as its only child.
        splashContainer.removeAllViews();
        splashContainer.addView(view);
        //设置开屏广告交互监听器
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
          @Override
          public void onAdClicked(View view, int type) {
          }

          @Override
          public void onAdShow(View view, int type) {
          }

          @Override
          public void onAdSkip() {
            adShown = true;
            finish();
          }

          @Override
          public void onAdTimeOver() {
            adShown = true;
            finish();
          }
        });

        //设置app下载监听器
        if (ad.getInteractionType() == 4) {
          TTAppDownloadListener listener = new TTAppDownloadListener() {
            // Makes the downloading toast appear once, however many progress callbacks arrive; the
            // pause and failure toasts show on every call.
            boolean hasShow = false;

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                String appName) {
              if (!hasShow) {
                Toast.makeText(CsjAdActivity.this, "下载中...", Toast.LENGTH_SHORT).show();
                hasShow = true;
              }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                String appName) {
              Toast.makeText(CsjAdActivity.this, "下载暂停...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                String appName) {
              Toast.makeText(CsjAdActivity.this, "下载失败...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onIdle() {
            }
          };
          ad.setDownloadListener(listener);
        }
      }

      @MainThread
      @Override
      public void onTimeout() {
        adShown = true;
        finish();
      }
    }, TIMEOUT_MS);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected int getLayoutId() {
    // Hides the status bar as a side effect before the layout id is returned.
    hideStatusBar(true);
    return R.layout.activity_splash;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    splashContainer = findViewById(R.id.splash_container);
    vipButton = findViewById(R.id.ivGoVip);
    // The VIP button only finishes the activity and opens nothing else.
    vipButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    Intent intent = getIntent();
    // Falls back to 1 when the intent carries no such extra.
    int mType = intent.getIntExtra("mtype", 1);
    loadSplashAd(mType);
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_TIMEOUT:
        // Skips closing once any SDK callback has fired; for example, if an error arrived at 800
        // ms, that callback already called finish and this message does nothing more.
        if (!adShown) {
          finish();
        }
      // MSG_TIMEOUT falls through to here, which only breaks; other message codes are ignored.
      default:
        break;
    }
  }
}
