/*
 * Each instance builds its ad loader once, from TTAdManagerHolder's ad manager, so
 * TTAdManagerHolder.init must have run first. show builds a slot request and loads it with a 3000
 * ms timeout. Errors, timeouts and a null ad all go to failed. A loaded ad's view replaces the
 * container's children, and only its skip and time-over events end the splash.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Loads a CSJ (Pangle) splash ad into the splash screen's container. A shown ad that is skipped or
 * runs out reports dismissed then finished; no ad, an error or a timeout reports failed then finished.
 */
public class TtSplashLoader {
    /**
     * Passed to loadSplashAd as its timeout in milliseconds; once it passes, onTimeout reports a
     * failure.
     */
    private static final int TIMEOUT_MS = 3000;
    private final TTAdNative adNative;
    private final String codeId;

    public TtSplashLoader(Activity activity, String codeId) {
        this.adNative = TTAdManagerHolder.getAdManager().createAdNative(activity);
        this.codeId = codeId;
    }

    public void show(Activity activity, final FrameLayout container, final SplashCallback callback) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                failed(callback);
            }

            @Override
            public void onTimeout() {
                failed(callback);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    failed(callback);
                    return;
                }
                // Clears any earlier content so that the container holds only the ad's view.
                container.removeAllViews();
                container.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // Clicks and shows report nothing to the callback; only skip and time-over do.
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        callback.onAdDismissed();
                        callback.onAdFinished();
                    }

                    @Override
                    public void onAdTimeOver() {
                        callback.onAdDismissed();
                        callback.onAdFinished();
                    }
                });
            }
        }, TIMEOUT_MS);
    }

    /**
     * Every failure path makes both calls, in this order, so onAdFinished is the last event of
     * every outcome.
     */
    private static void failed(SplashCallback callback) {
        callback.onAdFailed();
        callback.onAdFinished();
    }
}
