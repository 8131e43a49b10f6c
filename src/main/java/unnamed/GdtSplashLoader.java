/*
 * Wraps the splash ad SDK. load builds a SplashAD with the app id from SplashAdConfig and this
 * position id, and fetchAndShowIn places the ad in the container. Only dismissal and the no-ad
 * case reach the callback; every other SDK event is ignored.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Loads a GDT splash ad into the splash screen's container. A shown ad that closes reports
 * dismissed then finished; no ad reports failed then finished.
 */
public class GdtSplashLoader {
    private final Activity activity;
    private final FrameLayout container;
    private final String posId;

    public GdtSplashLoader(Activity activity, FrameLayout container, String posId) {
        this.activity = activity;
        this.container = container;
        this.posId = posId;
    }

    public void load(final SplashCallback callback) {
        new SplashAD(activity, null, SplashAdConfig.gdtAppId, posId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                // onAdFinished follows both outcomes, so a caller can move on to the next screen
                // from that one callback alone.
                callback.onAdDismissed();
                callback.onAdFinished();
            }

            @Override
            public void onNoAD(AdError error) {
                // The AdError is dropped, so the caller learns only that no ad was shown.
                callback.onAdFailed();
                callback.onAdFinished();
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
            }
        }, 0).fetchAndShowIn(container);
    }
}
