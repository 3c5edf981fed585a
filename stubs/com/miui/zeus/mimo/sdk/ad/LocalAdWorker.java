// Stand-in for the ad SDK's worker: no ad service is reached. A load of a position id loads one
// ad, reported on the main thread; showing it puts a placeholder ad view (the word "Ad" on a solid
// colour) into the worker's container. A tap on a placeholder is the user's answer to the ad.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.ArrayList;
import java.util.List;

class LocalAdWorker implements IAdWorker {
    private final Context mContext;
    private final ViewGroup mContainer;
    private final MimoAdListener mListener;
    private final AdType mType;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<View> mViews = new ArrayList<>();
    private int mLoaded;
    private boolean mRecycled;

    LocalAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        mContext = context;
        mContainer = container;
        mListener = listener;
        mType = type;
    }

    @Override
    public void load(String positionId) {
        load(positionId, false);
    }

    @Override
    public void loadAndShow(String positionId) {
        load(positionId, true);
    }

    private void load(final String positionId, final boolean andShow) {
        checkLive();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRecycled) {
                    return;
                }
                if (TextUtils.isEmpty(positionId)) {
                    mListener.onAdFailed("no position id");
                    return;
                }
                mLoaded = 1;
                mListener.onAdLoaded(mLoaded);
                if (andShow && isReady()) {
                    show();
                }
            }
        });
    }

    @Override
    public void show() {
        if (!isReady()) {
            throw new IllegalStateException("no ad loaded");
        }
        mLoaded = 0;
        if (mContainer != null) {
            mContainer.addView(placeholder(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mListener.onAdPresent();
    }

    @Override
    public boolean isReady() {
        return mLoaded > 0 && !mRecycled;
    }

    @Override
    public void recycle() {
        for (View view : mViews) {
            remove(view);
        }
        mViews.clear();
        mLoaded = 0;
        mRecycled = true;
    }

    @Override
    public View updateAdView(View convertView, int index) {
        if (!isReady() || index >= mLoaded) {
            throw new IndexOutOfBoundsException("ad " + index + " is not loaded");
        }
        return placeholder();
    }

    private void checkLive() {
        if (mRecycled) {
            throw new IllegalStateException("worker recycled");
        }
    }

    private View placeholder() {
        TextView view = new TextView(mContext);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1565C0);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 48, 0, 48);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdClick();
                if (mType == AdType.AD_INTERSTITIAL) {
                    remove(v);
                    mListener.onAdDismissed();
                } else if (mType == AdType.AD_STIMULATE_DOWNLOAD) {
                    mListener.onStimulateSuccess();
                }
            }
        });
        mViews.add(view);
        return view;
    }

    private static void remove(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
