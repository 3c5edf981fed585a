/*
 * Shows a banner ad in a popup pinned to the bottom of an activity's window. The ad SDK's worker
 * draws into a container inside the popup's own layout. getInstance keeps one shared Banner per
 * activity, and the constructor builds the popup and calls init to create the worker. Load turns a
 * numeric code into a position ID through Constants.Ad_Lis, loads and shows that ad, and opens the
 * popup; the click, dismiss and failure callbacks close it again. OnDestory recycles the worker
 * and then closes the popup.
 */
package com.mi;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cynelio.TanooJump.mi.R;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * A class for showing banner in Activity.
 */
public class Banner implements MimoAdListener{

    public static Banner Instance = null;
    private PopupWindow pop ;
    private View contentView;
    private IAdWorker mAdWorker;
    private Activity myActivity;
    private static final String TAG = "Banner_Ad";
    private String lastAdId = "";
    /**
     * Set to true when showPop opens the popup or the SDK reports the ad as present, and cleared
     * by Close.
     */
    private boolean isShow = false;
    public Banner(Activity mActivity)
    {
        myActivity = mActivity;
        contentView = View.inflate(myActivity, R.layout.pop, null);
        pop = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Log.e(TAG, "init Ad");
        init();
    }
    /**
     * Later calls with the same activity return the existing Banner; another activity, such as a
     * recreated one, gets a new Banner with its own popup and worker.
     */
    public static Banner getInstance(Activity activity)
    {
        if(Instance==null||Instance.myActivity!=activity)
        {
            Instance = new Banner(activity);
        }
        return Instance;
    }
    public void init() {
        try{
            // The container comes from the popup's inflated layout, not from the activity's views,
            // so the banner renders inside the popup.
            ViewGroup container = contentView.findViewById(R.id.container);
            mAdWorker = AdWorkerFactory.getAdWorker(myActivity, container, this, AdType.AD_BANNER);
        }catch(Exception e)
        {
            // After a failure mAdWorker stays null, so isNull returns true and isReady returns
            // false.
            Log.e(TAG, "init Ad failure[ Exception :"+e.toString()+" ]");
            e.printStackTrace();
        }

    }
    public boolean isNull()
    {
        return mAdWorker==null;
    }
    public boolean isReady(){
        boolean result=false;
        try{
            // A null worker throws here, and the catch leaves result false.
            result = mAdWorker.isReady();

        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
    public boolean getIsShow()
    {
        return this.isShow;
    }
    /**
     * Codes 11 to 14 index the four banner IDs in Ad_Lis: 11 gives BANNER_AD_1 and 14 gives
     * BANNER_AD_4, and each logs a label for its screen. Other codes still go through the lookup,
     * so 0 loads HORIZON_INTERSTITIAL_AD_1. An index outside 0 to 16 throws
     * IndexOutOfBoundsException to the caller, because the lookup runs outside LoadInAd's try.
     */
    public void Load(int code){
        switch(code)
        {
            case 11:
                Log.e(TAG, "设置页、任务页、皮肤页、升级页、金币页");
                break;
            case 12:
                Log.e(TAG, "开始游戏页");
                break;
            case 13:
                Log.e(TAG, "用户等级提升领取奖励页");
                break;
            case 14:
                Log.e(TAG, "复活界面页 ");
                break;
            default:
                Log.e(TAG, "广告号没有对应广告位");
                break;
        }
        LoadInAd(Constants.Ad_Lis.get(code));
    }
    private void LoadInAd(String AD_ID)
    {
        try{
            Log.e(TAG, "loadInAd");
            // Repeating the last ID only shows the popup again. The worker loads only when the ID
            // changes; the ID is recorded once loadAndShow has not thrown.
            if(lastAdId.equals(AD_ID))
            {
                showPop();
            }
            else
            {

                Log.e(TAG, "load Ad");
                mAdWorker.loadAndShow(AD_ID);
                lastAdId = AD_ID;
                showPop();

            }
        }catch(Exception e)
        {
            Log.e(TAG, "load Ad failure[ Exception :"+e.toString()+" ]");
            e.printStackTrace();
        }
    }
    private void showPop()
    {
        Log.e(TAG, "show Ad");
        pop.showAtLocation(myActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        isShow=true;
    }
    public void Close()
    {
        if(pop!=null&&pop.isShowing())
        {
            pop.dismiss();
        }
        isShow = false;
    }

    public void OnDestory(){
        try{
            // If recycle throws, Close is skipped and the popup can stay open.
            mAdWorker.recycle();
            this.Close();
        }catch(Exception e)
        {
            Log.e(TAG, "recycle Ad failure[ Exception :"+e.toString()+" ]");
            e.printStackTrace();
        }
    }
    @Override
    public void onAdClick() {

        Log.e(TAG, "onAdClick");
        // Click, dismiss and failure all close the popup, so a later Load with the same ID reopens
        // it without loading again.
        Close();

    }

    @Override
    public void onAdDismissed() {
        Log.e(TAG, "onAdDismissed");
        Close();
    }

    @Override
    public void onAdFailed(String s) {
        Log.e(TAG, "onAdFailed ["+s+"]");
        Close();
    }

    @Override
    public void onAdLoaded(int i) {
        // Nothing is needed here, because loadAndShow already asked the worker to display and
        // showPop opened the popup.
        Log.e(TAG, "onAdLoaded");

    }

    @Override
    public void onAdPresent() {
        Log.e(TAG, "onAdShow");
        isShow = true;
    }

    @Override
    public void onStimulateSuccess() {
        Log.e(TAG, "onStimulateSuccess");
    }
}
