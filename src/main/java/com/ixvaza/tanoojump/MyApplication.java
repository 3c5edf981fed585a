/*
 * Initializes the MiMo ad SDK with this application's context when the app process starts, before
 * any activity is created, then logs a debug line marking the call.
 */
package com.ixvaza.tanoojump;

import android.app.Application;
import android.util.Log;

import com.miui.zeus.mimo.sdk.MimoSdk;

public class MyApplication extends Application {
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_TOKEN = "fake_app_token";
    private static String TAG = "MyApplication";
    @Override
    public void onCreate() {
        super.onCreate();

        MimoSdk.init(this, "YOUR_RELEASE_APP_ID", "YOUR_RELEASE_APP_KEY", "fake_app_token");
        Log.d(TAG, "initSdk");
    }
}
