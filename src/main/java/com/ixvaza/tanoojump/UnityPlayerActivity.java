/*
 * Runs the Unity player as the activity's whole content and passes lifecycle, focus,
 * configuration, key and touch events on to it. It also connects the game to the ad helpers.
 * OpenAdvertising takes an ad id and finds its index in Constants.Ad_Lis: indexes 0–10 go to the
 * interstitial after a chance check, 11–14 to the banner, and 15–16 to a new rewarded Stimulate.
 * Static preferences keep the day a reward was last taken. onCreate compares that day with today
 * and sends "IsHaveToReceiveToday" to Unity through SendMsgToUnity, and OnCloseAdvertising, called
 * from Stimulate after a reward, stores today's date.
 */
package com.ixvaza.tanoojump;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.mi.Banner;
import com.mi.Constants;
import com.mi.Interstitial;
import com.mi.Stimulate;
import com.unity3d.player.UnityPlayer;

import java.util.Calendar;
import java.util.Random;

public class UnityPlayerActivity extends Activity {
    public static String TAG = "UnityPlayerActivity";
    protected UnityPlayer mUnityPlayer;
    protected static SharedPreferences sp;
    protected static SharedPreferences.Editor editor;
    private Interstitial mInterstitial;
    private Banner mBanner;
    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Android requires requestWindowFeature to run before content is set, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBX_8888);

        // The Unity player view is the only content view, and it takes focus so that key events
        // reach it.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // sp and editor are static, so the first instance creates them and they last for the
        // process. A recreated activity reuses them, and the static OnCloseAdvertising can write
        // without an activity.
        if (sp == null)
            sp = getSharedPreferences("TanooJump",MODE_PRIVATE);
        if (editor == null)
            editor = sp.edit();
        // If no keys are stored, no reward has ever been recorded and nothing is sent. Otherwise
        // the day, then the month, then the year are compared, and any difference sends "1". For
        // example, a stored day 14 against today's 15 sends it from the outer else, while the same
        // day and month in another year sends it from the innermost check. A full match sends
        // nothing.
        if (!sp.getAll().isEmpty()){
            Calendar cal = Calendar.getInstance();
            int Date = cal.get(Calendar.DATE);
            int Date_L = sp.getInt("Date",0);
            if (Date == Date_L){
                // Calendar.MONTH is zero-based both here and in OnCloseAdvertising, so stored and
                // current values compare consistently.
                int Month = cal.get(Calendar.MONTH);
                int Month_L =sp.getInt("Month",0);
                if(Month == Month_L){
                    int year = cal.get(Calendar.YEAR);
                    int year_L = sp.getInt("Year",0);
                    if (year != year_L){
                        SendMsgToUnity("IsHaveToReceiveToday","1");
                    }
                }
                else{
                    SendMsgToUnity("IsHaveToReceiveToday","1");
                }
            }else{
                SendMsgToUnity("IsHaveToReceiveToday","1");
            }
        }

        // On API 23 and above READ_PHONE_STATE is a runtime permission, so it is requested here if
        // not yet granted; on lower versions it is granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            }
        }
        initAd();
    }
    //初始化广告
    private void initAd(){
        // Keeps the interstitial and banner helpers returned by getInstance for this activity.
        // CleanAd, OpenAdvertising, isInterstitialShow and onDestroy all rely on these fields
        // being set.
        Log.e(TAG, "initAd");
        //初始化插屏广告
        mInterstitial = Interstitial.getInstance(this);
        //初始化横幅广告
        mBanner = Banner.getInstance(this);
    }
    //广告清除
    private void CleanAd(){
        // Runs before every request. A helper whose isNull is true gets init, and the banner's
        // Close is called before a new ad is requested.
        if (mInterstitial != null){
            if (mInterstitial.isNull())
                mInterstitial.init();
        }
        if (mBanner != null){
            if (mBanner.isNull())
                mBanner.init();
            mBanner.Close();
        }
    }
    public void OpenAdvertising(final String index) {
        // Example: an id at index 3 shows an interstitial about 89 times in 100, index 12 shows a
        // banner and index 16 a rewarded ad. An index above 16 matches no branch, so nothing is
        // shown.
        Log.e(TAG, "playAd "+index);
        //清除广告
        CleanAd();
        //获取广告号
        int Position = getPosition(index);
        // getPosition returns -1 when the id is not in Constants.Ad_Lis.
        if (Position == -1){
            Log.e(TAG,"没有找到对应广告类");
        }else if(Position<=10){
            //需要播放广告
            if (isInterstitialShow(Position) == 1){
                Log.e(TAG,"插屏广告");
                mInterstitial.Load(Position);
            }else{
                Log.e(TAG,"不展示广告");
            }

        }else if( Position <= 14){
            Log.e(TAG,"横幅广告");
            mBanner.Load(Position);
        }else if (Position <= 16){
            Log.e(TAG,"激励广告");
            // Indexes 15 and 16 each build a fresh Stimulate instead of using getInstance, and
            // both load the same way; Stimulate.Load only logs them differently.
            if (Position == 15) {
                new Stimulate(this).Load(Position);
            }else if (Position == 16){
                new Stimulate(this).Load(Position);
            }
        }
    }
    //获取广告号，找不到时返回-1
    private int getPosition(String Ad_Id){
        int code;
        // Linear search with an empty body: the condition stops at the first equal entry, so a
        // duplicate id resolves to its first index. A null Ad_Id throws NullPointerException from
        // equals.
        for(  code=0; code < Constants.Ad_Lis.size() && !Ad_Id.equals(Constants.Ad_Lis.get(code)) ; code++){

        }
        // code reaches the list size only when no entry matched.
        if (code >= Constants.Ad_Lis.size()){
            return -1;
        }
        return code;
    }
    //广告展示逻辑判断
    private int isInterstitialShow(final int Position){
        int isShow = 0;
        // nextInt(100) gives 0–99, so random runs from 1 to 100. random < 90 holds for 1–89, which
        // is 89 in 100, and random > 90 holds for 91–100, which is 10 in 100.
        int random = new Random().nextInt(100) + 1;
        Log.e(TAG,"随机数字A["+random+"]");

        switch (Position){
            case 0: //按指定在线时间弹出
                // Index 0 ignores the random number and shows only when neither the interstitial
                // nor the banner reports that it is showing.
                if (!mInterstitial.getIsShow() && !mBanner.getIsShow()){
                    isShow = 1;
                } else {
                    isShow = 0;
                }
                Log.e(TAG,"按指定在线时间弹出");
                break;
            case 1: //进入设置页弹出
                Log.e(TAG,"进入设置页弹出");
                if (random < 90){
                    isShow = 1;
                }
                break;
            case 2: //进入任务页弹出
                if (random < 90){
                    isShow = 1;
                }
                Log.e(TAG,"进入任务页弹出");
                break;
            case 3: //进入皮肤页弹出
                if (random < 90){
                    isShow = 1;
                }
                Log.e(TAG,"进入皮肤页弹出");
                break;
            case 4://进入升级页弹出
                if (random < 90){
                    isShow = 1;
                }
                Log.e(TAG,"进入升级页弹出");
                break;
            case 5: //游戏暂停插屏广告
                // The pause ad uses the opposite test, so it appears about 10 times in 100.
                if (random > 90){
                    isShow = 1;
                }
                Log.e(TAG,"游戏暂停插屏广告");
                break;
            case 6: //进入游戏主界面
                if (random < 90){
                    isShow = 1;
                }
                Log.e(TAG,"进入游戏主界面");
                break;
            case 7://游戏结束后插屏广告
                if (random < 90){
                    isShow = 1;
                }
                Log.e(TAG,"游戏结束后插屏广告");
                break;
            case 8://用户按退出游戏弹出
                if (random < 90){
                    isShow = 1;
                }
                Log.e(TAG,"用户按退出游戏弹出");
                break;
            case 9://用户等级提升领取奖励界面
                if (random < 90){
                    isShow = 1;
                }
                Log.e(TAG,"用户等级提升领取奖励界面 ");
                break;
            case 10://用户升级单个技能等级
                // Index 10 always shows.
                isShow = 1;
                Log.e(TAG,"用户升级单个技能等级 ");
                break;

        }
        return isShow;
    }
    /**
     * Static so the rewarded-ad callback can call it; sp must already be set by onCreate. Storing
     * today's date stops onCreate sending "IsHaveToReceiveToday" again the same day, and the game
     * is told "0": the reward is taken for today.
     */
    public static void OnCloseAdvertising(final String index) {
        Log.e(TAG,"OnCloseAdvertising ");
        if (editor == null){
            editor = sp.edit();
        }
        Calendar cal = Calendar.getInstance();
        editor.putInt("Year",cal.get(Calendar.YEAR));
        editor.putInt("Month",cal.get(Calendar.MONTH));
        editor.putInt("Date",cal.get(Calendar.DATE));
        // commit writes synchronously, so the date is stored before the messages below go to
        // Unity.
        editor.commit();
        SendMsgToUnity("OnCloseAdvertising","");
        SendMsgToUnity("IsHaveToReceiveToday","0");
    }
    // Quit Unity
    @Override protected void onDestroy ()
    {
        // Assumes initAd ran in onCreate. The helpers' OnDestory calls follow the Unity player's
        // quit.
        mUnityPlayer.quit();
        mBanner.OnDestory();
        mInterstitial.OnDestory();
        super.onDestroy();
    }
    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE key events are injected here. The rest go through normal dispatch,
        // which reaches onKeyDown and onKeyUp below, where they are injected.
        if(event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Touch and generic motion events go straight to Unity, and its return value tells Android
     * whether they were consumed.
     */
    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
    static void SendMsgToUnity(String functionName,String Message)
    {
        // UnitySendMessage calls the named method, with one string argument, on the Unity
        // GameObject named "GameSystem"; every message from this class goes there.
        UnityPlayer.UnitySendMessage("GameSystem",functionName,Message);
    }
    public void QuitGame(){
        // finish leads to onDestroy, which quits the Unity player and releases both ad helpers.
        this.finish();
    }
}
