/*
 * Loads and shows interstitial ads over an activity's whole window through the ad SDK, with one
 * shared instance per activity. Load turns a numeric code into a position ID through
 * Constants.Ad_Lis. loadInAd shows at once when the same ID is already loaded; otherwise it starts
 * a load, and onAdLoaded then shows the ad. onAdPresent and onAdDismissed keep isShow in step with
 * the ad on screen, and OnDestory recycles the worker.
 */
package com.mi;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * A class for showing interstitial in Activity.
 */
public class Interstitial implements MimoAdListener {
    public static Interstitial Instance = null;
    private Activity myActivity;
    private IAdWorker mAdWorker;
    private static final String TAG = "Interstitial_Ad";
    /**
     * Recorded before each load, so it holds the requested ID even when that load later fails.
     */
    private String lastAdId = "";
    private boolean isShow = false;
    public Interstitial(Activity mActivity)
    {
        myActivity = mActivity;
        Log.e(TAG, "init Ad");
        init();
    }
    /**
     * Later calls with the same activity return the existing instance; another activity, such as
     * a recreated one, gets a new instance with its own worker.
     */
    public static Interstitial getInstance(Activity activity)
    {
        if(Instance==null||Instance.myActivity!=activity)
        {
            Instance = new Interstitial(activity);
        }
        return Instance;
    }
    public boolean isNull()
    {
        return mAdWorker==null;
    }
    public boolean isReady(){
        boolean result=false;
        try{
            result = mAdWorker.isReady();

        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
    public void init() {
        try {
            // The decor view is passed as the container so the interstitial covers the entire
            // window.
            mAdWorker = AdWorkerFactory.getAdWorker(
                    /**
                     * context对象
                     **/myActivity,
                    /**
                     * 广告播放容器，插屏传入decorView，开屏和banner传入对应广告条容器
                     **/(ViewGroup)myActivity.getWindow().getDecorView(),
                    /**
                     * 广告事件监听器
                     **/this,
                    /**
                     * 广告类型
                     **/AdType.AD_INTERSTITIAL);
        }catch(Exception e)
        {
            Log.e(TAG, "init Ad failure[ Exception :"+e.toString()+" ]");
            e.printStackTrace();
        }
    }
    public void Load(int code){
        // Indices 0 to 10 reach the interstitial IDs, so 0 gives HORIZON_INTERSTITIAL_AD_1. An
        // index outside 0 to 16 throws IndexOutOfBoundsException to the caller, because the lookup
        // runs outside loadInAd's try.
        loadInAd(Constants.Ad_Lis.get(code));
    }
    private void loadInAd(String AD_ID){
        try {
            Log.e(TAG, "loadInAd");
            // Example with Load(0) twice: the first call records the ID and loads, and onAdLoaded
            // shows the ad. The second call shows the cached ad if the worker is ready and
            // otherwise loads again.
            if (lastAdId.equals(AD_ID)&&mAdWorker.isReady()) {
                mAdWorker.show();
            } else {
                lastAdId = AD_ID;
                mAdWorker.load(AD_ID);
            }
        }catch(Exception e)
        {
            Log.e(TAG, "load Ad failure[ Exception :"+e.toString()+" ]");
            e.printStackTrace();
        }
    }
    public void OnDestory()
    {
        try {
            mAdWorker.recycle();
        }catch(Exception e)
        {
            Log.e(TAG, "recycle Ad failure[ Exception :"+e.toString()+" ]");
            e.printStackTrace();
        }
    }
    private void show(){
        try {
            mAdWorker.show();
        }catch(Exception e)
        {
            Log.e(TAG, "show Ad failure[ Exception :"+e.toString()+" ]");
            e.printStackTrace();
        }
    }
    @Override
    public void onAdClick() {
        Log.e(TAG, "onAdClick");
    }

    @Override
    public void onAdDismissed() {
        Log.e(TAG, "onAdDismissed");
        isShow=false;
    }

    @Override
    public void onAdFailed(String s) {
        Log.e(TAG, "onAdFailed ["+s+"]");
        // The worker is recreated only when it is null; otherwise the failure is just logged and
        // the next Load tries again.
        if(mAdWorker==null)
        {
            init();
        }

    }

    @Override
    public void onAdLoaded(int i) {
        Log.e(TAG, "onAdLoaded");
        show();
    }

    @Override
    public void onAdPresent() {

        Log.e(TAG, "onAdShow");
        isShow=true;
    }

    @Override
    public void onStimulateSuccess() {
        Log.e(TAG, "onStimulateSuccess");
    }
    public boolean getIsShow()
    {
        return this.isShow;
    }
}
