// Stand-in for the Pangle (CSJ) ad manager: it hands out ad loaders that report no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
                // Always posts a failure and ignores adSlot and timeout; the real loader requests
                // a splash ad.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(-1, "no ad");
                    }
                });
            }
        };
    }
}
