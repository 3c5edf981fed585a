// Stand-in for the ad SDK's worker factory: hands out local workers once MimoSdk.init has run.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener,
                                        AdType type) throws Exception {
        if (!MimoSdk.isSdkReady()) {
            throw new IllegalStateException("MimoSdk.init has not run");
        }
        return new LocalAdWorker(context, container, listener, type);
    }
}
