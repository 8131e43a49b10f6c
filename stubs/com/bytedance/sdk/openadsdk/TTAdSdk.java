// Stand-in for the Pangle (CSJ) ad SDK entry point: an ad service is not rebuilt; it serves no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager manager = new TTAdManager();

    /**
     * Empty here, so context and appId are ignored; the real init sets the SDK up for ad requests.
     */
    public static void init(Context context, String appId) {
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
