// Stand-in for the ad SDK's entry point: no ad service is reached; it remembers that init ran.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class MimoSdk {
    private static boolean sReady;

    public static void init(Context context, String appId, String appKey, String appToken) {
        sReady = true;
    }

    public static boolean isSdkReady() {
        return sReady;
    }
}
