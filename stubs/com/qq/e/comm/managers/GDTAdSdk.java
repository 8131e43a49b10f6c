// Stand-in for the GDT (Tencent Ads) SDK entry point: an ad service is not rebuilt; it serves no ads.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    /**
     * Empty here, so appId is ignored; the real call sets the SDK up with it.
     */
    public static void initWithoutStart(Context context, String appId) {
    }
}
