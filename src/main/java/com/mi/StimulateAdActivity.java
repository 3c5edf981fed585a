/*
 * A standalone screen that loads a rewarded MiMo ad into its two containers when the load button
 * is pressed. Each press recycles the previous worker, creates a new one with an anonymous
 * listener and loads the fixed POSITION_ID. The listener fills container1 and container2 from
 * onAdLoaded and records the first reward in mHasStimulate. onDestroy recycles the last worker.
 */
package com.mi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cynelio.TanooJump.mi.R;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class StimulateAdActivity extends Activity {
    private static final String TAG = "StimulateAdActivity";

    /**
     * Becomes true on the first reward and is never reset, so later rewards, even from a new load,
     * log nothing.
     */
    private boolean mHasStimulate;
    private static final String POSITION_ID = "YOUR_POSITION_ID" ;
    private IAdWorker mWorker;
    /**
     * Holds the last ad count reported by onAdLoaded.
     */
    private int mAdSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stimulate_ad_layout);

        // The containers are effectively final locals so that the anonymous listener can capture
        // them.
        ViewGroup container1 = findViewById(R.id.container1);
        ViewGroup container2 = findViewById(R.id.container2);

        findViewById(R.id.load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Releases the worker of any earlier press before a new one replaces it. On
                    // the first press mWorker is null, and recycle swallows the exception thrown.
                    recycle();
                    // 创建广告加载器对象
                    mWorker = AdWorkerFactory.getAdWorker(getApplicationContext(), null, new MimoAdListener() {
                                @Override
                                public void onAdPresent() {
                                    Log.e(TAG, "onAdPresent");
                                }

                                @Override
                                public void onAdClick() {
                                    Log.e(TAG, "onAdClick");
                                }

                                @Override
                                public void onAdDismissed() {
                                    Log.e(TAG, "onAdDismissed");
                                }

                                @Override
                                public void onAdFailed(String s) {
                                    Log.e(TAG, "onAdFailed : " + s);
                                }

                                @Override
                                public void onAdLoaded(int i) {
                                    Log.e(TAG, "onAdLoaded : " + i);
                                    // The count is kept in a field: 0 adds nothing, 1 fills
                                    // container1, 2 or more fill both, after the views of an
                                    // earlier load are removed.
                                    mAdSize = i;
                                    try {
                                        container1.removeAllViews();
                                        container2.removeAllViews();
                                        if (mAdSize >= 1) {
                                            container1.addView(mWorker.updateAdView(null, 0));
                                        }
                                        if (mAdSize > 1) {
                                            container2.addView(mWorker.updateAdView(null, 1));
                                        }
                                    }catch (Exception e2){
                                        e2.printStackTrace();
                                    }
                                }

                                @Override
                                public void onStimulateSuccess() {
                                    // Guards against repeated success callbacks so that only the
                                    // first is logged.
                                    if (!mHasStimulate) {
                                        mHasStimulate = true;
                                        Log.e(TAG, "onStimulateSuccess");
                                    }
                                }
                            }, AdType.AD_STIMULATE_DOWNLOAD

                    );
                    //加载激励广告
                    mWorker.load(POSITION_ID);

                } catch (Exception e) {
                    // Any failure while creating or loading the worker is printed, and the press
                    // has no other effect.
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // If load was never pressed, mWorker is null, and the exception is caught and ignored.
            mWorker.recycle();
        }catch (Exception e){
        }
    }

    /**
     * Recycles the worker and ignores any exception, including one from a null worker; the load
     * button calls this before each new worker.
     */
    private void recycle(){
        try {
            mWorker.recycle();
        }catch (Exception e){
        }
    }
}
