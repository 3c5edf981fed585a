/*
 * Runs a two-button screen that loads a banner ad through the ad SDK and shows a popup at the
 * bottom of the window. onCreate wires both buttons to onClick, asks for the phone-state
 * permission at runtime on Android 6.0 and later, and builds the popup from R.layout.pop. The
 * cache button calls init, which creates the worker in the activity's own container; the show
 * button's enabled state then follows the load result. The show button calls CreatePopUp, and
 * onDestroy dismisses the popup and recycles the worker.
 */
package com.mi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.cynelio.TanooJump.mi.R;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

@SuppressLint("NewApi")
public class HorizonInterstitialActivity extends Activity implements View.OnClickListener {
    public static final String TAG = "HorizonInterstitial";
    private Button mPreCacheBtn;
    private Button mShowBtn;
    private  PopupWindow pop ;
    private  View contentView;
    private IAdWorker mAdWorker;
    private static final String POSITION_ID = "YOUR_HORIZON_INTERSTITIAL_AD_TEST_POS_ID";
    private static final String BANNER_POS_ID = "YOUR_BANNER_AD_TEST_POS_ID";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must provide cache_btn, show_btn and container, which onCreate and init look
        // up by ID.
        setContentView(R.layout.interstitialad);
        mPreCacheBtn = findViewById(R.id.cache_btn);
        mShowBtn = findViewById(R.id.show_btn);

        mPreCacheBtn.setOnClickListener(this);
        mShowBtn.setOnClickListener(this);



        // Runtime permission requests exist only from API 23 (M); older versions grant the
        // manifest permission at install, so no request is made there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            }
        }

        contentView = View.inflate(this, R.layout.pop, null);
        pop = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }
    private void CreatePopUp() throws Exception {
        // The worker loads before the popup is shown. Pressing show before cache throws on the null
        // worker, so no empty popup is shown, and onClick logs the exception.
        mAdWorker.loadAndShow(BANNER_POS_ID);
        pop.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.cache_btn:
                    init();
                    break;
                case R.id.show_btn:
                    CreatePopUp();
                    break;
                default:
                    break;
            }
        }catch(Exception e)
        {
            Log.e(TAG, "onClick failure[ Exception :"+e.toString()+" ]");
            e.printStackTrace();
        }

    }
private void init() {

    try{
        // Unlike Banner, the container is looked up in the activity's layout rather than in the
        // popup's content view.
        ViewGroup container = findViewById(R.id.container);
        // Each press of the cache button recycles the previous worker and creates a new one.
        if (mAdWorker != null)
            mAdWorker.recycle();
        mAdWorker = AdWorkerFactory.getAdWorker(HorizonInterstitialActivity.this, container, new MimoAdListener() {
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
                Log.e(TAG, "onAdFailed");
                // The show button's enabled state tracks the latest load result: a failure
                // disables it and a successful load enables it again.
                mShowBtn.setEnabled(false);
            }
            @Override
            public void onAdLoaded(int i) {
                Log.e(TAG, "ad loaded");
                mShowBtn.setEnabled(true);
            }
            @Override
            public void onStimulateSuccess() {}

        }, AdType.AD_BANNER);
    }catch(Exception e)
    {
        // If getAdWorker throws, mAdWorker keeps its earlier value, which may already be recycled,
        // and the failure is only logged.
        Log.e(TAG, "onAdDismissed1");
        e.printStackTrace();
    }
}

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity's window is torn down, so it is not left
        // attached to a destroyed window.
        pop.dismiss();
        try{
            // super.onDestroy runs before recycle. If init never ran, recycle throws on the null
            // worker and the empty catch ignores it.
            super.onDestroy();
            mAdWorker.recycle();
        }catch(Exception e)
        {

        }

    }
}
