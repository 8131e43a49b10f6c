/*
 * Shows a GDT splash ad and finishes the activity when the ad is dismissed, when no ad is
 * returned, or when the VIP button is tapped. initViews makes the skip label visible, then builds
 * a SplashAD with this activity as its listener and lets it fetch and show into the container. The
 * SDK then drives the SplashADListener callbacks, most of which only log, while onADTick updates
 * the skip label's countdown.
 */
package com.welnovo.solrolor;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.wechat.beauty.app.base.BaseActivity;
import com.jalsavel.lib.R;

import unnamed.AdConstants;

public class GdtAdActivity extends BaseActivity implements SplashADListener {

  private FrameLayout splashContainer;
  private ImageView vipButton;
  private TextView skipView;
  private SplashAD splashAd;
  private long adRequestTime = 0;

  /**
   * Records the request time, creates the SDK object bound to the given skip view and listener,
   * and starts fetching and showing into adContainer in one call.
   */
  private void loadSplashAd(Activity activity, ViewGroup adContainer, View skipContainer, String appid, String posId, SplashADListener adListener, int fetchDelay) {
    adRequestTime = System.currentTimeMillis();
    splashAd = new SplashAD(activity, skipContainer, appid, posId, adListener, fetchDelay);
    splashAd.fetchAndShowIn(adContainer);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onADClicked() {
    // Appends the clickUrl entry from the ad's extra map, or an empty string when that map is
    // null.
    Log.i("AD_DEMO", "SplashADClicked clickUrl: " + (splashAd.getExt() != null ? splashAd.getExt().get("clickUrl") : ""));
  }


  @Override
  public void onADDismissed() {
    Log.i("AD_DEMO", "SplashADDismissed");
    finish();
  }

  @Override
  public void onADExposure() {
    Log.i("AD_DEMO", "SplashADExposure");
  }

  @Override
  public void onADLoaded(long expireTimestamp) {
    Log.i("AD_DEMO", "SplashADFetch expireTimestamp:" + expireTimestamp);
  }

  @Override
  public void onADPresent() {
    Log.i("AD_DEMO", "SplashADPresent");
  }

  @Override
  public void onADTick(long millisUntilFinished) {
    // Shows the remaining time rounded to whole seconds, for example 4600 ms becomes 4.6 and then
    // 5.
    if (skipView != null)
      skipView.setText(String.format("跳过 %d", Math.round(millisUntilFinished / (float) 1000)));
  }

  /**
   * 加载失败
   */
  @Override
  public void onNoAD(AdError error) {
    // Logs the SDK error code and message, then closes the screen because no ad will be shown.
    Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(),
        error.getErrorMsg()));
    finish();
  }

  @Override
  protected int getLayoutId() {
    hideStatusBar(true);
    return R.layout.activity_splash;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    splashContainer = findViewById(R.id.splash_container);
    skipView = findViewById(R.id.skip_view);
    // Made visible before the request, since the same view is handed to the SDK as its skip
    // control.
    skipView.setVisibility(View.VISIBLE);

    vipButton = findViewById(R.id.ivGoVip);

    vipButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // Passes this activity as both the host and the listener, with a fetch delay of 0.
    loadSplashAd(this, splashContainer, this.skipView, AdConstants.GDT_APP_ID, AdConstants.GDT_SPLASH_POS_ID, this, 0);
  }
}
