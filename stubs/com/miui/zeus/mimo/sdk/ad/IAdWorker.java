// Stand-in for the ad SDK's worker interface: the calls the project makes.
package com.miui.zeus.mimo.sdk.ad;

import android.view.View;

public interface IAdWorker {
    void load(String positionId) throws Exception;

    void loadAndShow(String positionId) throws Exception;

    void show() throws Exception;

    boolean isReady() throws Exception;

    void recycle() throws Exception;

    View updateAdView(View convertView, int index) throws Exception;
}
