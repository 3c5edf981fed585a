/*
 * Shows a rewarded MiMo ad inside a full-screen popup whose two containers receive the ad views.
 * Load maps a code to an id in Constants.Ad_Lis. LoadInAd either shows the popup again for the
 * same id or starts a load, and the onAdLoaded callback fills the containers and shows the popup.
 * Dismissal, failure and reward all end in OnDestory, which recycles the worker; a reward first
 * calls UnityPlayerActivity.OnCloseAdvertising. The close image only hides the popup.
 */
package com.mi;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cynelio.TanooJump.mi.R;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.ixvaza.tanoojump.UnityPlayerActivity;
import com.xiaomi.ad.common.pojo.AdType;

public class Stimulate implements MimoAdListener {
    private PopupWindow pop;
    private View contentView;
    private ViewGroup container1;
    private ViewGroup container2;
    private IAdWorker mAdWorker;
    private Activity myActivity;
    /**
     * Only getInstance sets this field; instances built with new, as in UnityPlayerActivity, leave
     * it unchanged.
     */
    public static Stimulate Instance;
    private static final String TAG = "Stimulate_Ad";
    private String lastAdId = "";
    /**
     * True from the moment the popup is shown until Close runs.
     */
    private boolean isShow = false;
    public Stimulate(Activity mActivity){
        myActivity = mActivity;
        // The pop_2 layout supplies container1, container2 and the close image, and the popup
        // fills its parent in both directions.
        contentView = View.inflate(myActivity, R.layout.pop_2, null);
        // 参数：View contentView, int width, int height 指定宽高
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,//设置为全屏
                ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(false);

        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        container1 = contentView.findViewById(R.id.container1);
        container2 = contentView.findViewById(R.id.container2);

        // The close image only hides the popup. The worker and lastAdId stay, so asking again for
        // the same id shows the popup without reloading.
        ImageView img = contentView.findViewById(R.id.close);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Close();
            }
        });
        // The constructor creates a worker so the first Load can call load on it directly.
        init();
    }
    /**
     * Lazily creates one shared instance for each activity; another activity, such as a recreated
     * one, gets a new instance.
     */
    public static Stimulate getInstance(Activity activity){
        if (Instance == null || Instance.myActivity != activity)
            Instance = new Stimulate(activity);
        return Instance;
    }
    public void init(){
        // A failure here is logged and leaves mAdWorker null. isNull then reports this, and
        // LoadInAd calls init again before loading.
        try {
            Log.e(TAG, "init");
            // 创建广告加载器对象
            mAdWorker = AdWorkerFactory.getAdWorker(myActivity.getApplicationContext(), null, this,
                    AdType.AD_STIMULATE_DOWNLOAD);
        } catch (Exception e) {
            Log.e(TAG, "init Ad failure[ Exception :" + e.toString() + " ]");
            e.printStackTrace();
        }
    }
    public boolean isNull(){
        return mAdWorker == null;
    }
    public boolean isReady(){
        boolean isReady = false;
        try {
            // Any exception, including one from a null worker, leaves the answer false.
            isReady = mAdWorker.isReady();
        }catch (Exception e){
            e.printStackTrace();
        }
        return isReady;
    }
    public boolean getIsShow(){
        return isShow;
    }
    public void Load(int code){
        // The switch only logs, and every code is passed on. A code outside Constants.Ad_Lis
        // throws IndexOutOfBoundsException from get, outside any try.
        switch (code){
            case 15: //主页免费金币礼包
                Log.e(TAG, "主页免费金币礼包");
                break;
            case 16: //用户看广告免费复活
                Log.e(TAG, "用户看广告免费复活");
                break;
            default:
                Log.e(TAG, "广告号没有对应广告位");
                break;
        }
        LoadInAd(Constants.Ad_Lis.get(code));
    }
    private  void LoadInAd(String ad_Id){
        try {
            Log.e(TAG, "LoadInAd");
            // Asking again for the id already stored in lastAdId shows the popup without
            // reloading; a different id replaces lastAdId and starts a new load, on a new worker
            // after OnDestory.
            if (lastAdId.equals(ad_Id)) {
                Log.e(TAG, "show Ad");
                pop.showAtLocation(myActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                isShow = true;
            } else {
                Log.e(TAG, "load Ad");
                if (isNull())
                    init();
                lastAdId = ad_Id;
                // Results arrive through this object's listener methods, because init registered
                // it with the worker.
                mAdWorker.load(ad_Id);
            }
        }catch (Exception e){
            Log.e(TAG, "load Ad failure[ Exception :" + e.toString() + " ]");
            e.printStackTrace();
        }
    }
    public void Close(){
        Log.e(TAG, "Close : dismiss");
        // The check lets Close run when the popup was never shown or is already hidden.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        isShow = false;
    }
    public void OnDestory(){
        try {
            // If mAdWorker is already null, recycle throws and the exception is logged; mAdWorker
            // and lastAdId then keep their values.
            Close();
            mAdWorker.recycle();
            mAdWorker = null;
            lastAdId = "";
        }catch (Exception e){
            Log.e(TAG, "recycle Ad failure[ Exception :" + e.toString() + " ]");
            e.printStackTrace();
        }
    }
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
        // Dismissal, failure and reward all end in OnDestory, which recycles the worker and clears
        // it and lastAdId, so the next request loads again on a new worker.
        OnDestory();
    }
    @Override
    public void onAdFailed(String s) {
        Log.e(TAG, "onAdFailed : " + s);
        OnDestory();
    }
    @Override
    public void onAdLoaded(int i) {
        Log.e(TAG, "onAdLoaded : " + i);
        try {
            // i is the number of loaded ads: 1 fills container1 with index 0; 2 or more also fill
            // container2 with index 1. The views of an earlier load are removed first.
            container1.removeAllViews();
            container2.removeAllViews();
            if (i >= 1) {
                Log.e(TAG, "addView : 1");
                container1.addView(mAdWorker.updateAdView(null, 0));
            }
            if (i > 1) {
                Log.e(TAG, "addView : 2");
                container2.addView(mAdWorker.updateAdView(null, 1));
            }
            //激励广告加载成功后弹出广告窗口
            pop.showAtLocation(myActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            isShow = true;
        }catch (Exception e1){
            Log.e(TAG, "onAdLoaded Exception[ " + e1.toString()+"]");
            e1.printStackTrace();
        }
    }
    @Override
    public void onStimulateSuccess() {
        Log.e(TAG, "onStimulateSuccess");
        // The reward is recorded and reported to Unity before the worker is recycled.
        UnityPlayerActivity.OnCloseAdvertising("");
        OnDestory();
    }
}
