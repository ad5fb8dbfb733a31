// Stand-in for Google Mobile Ads' com.google.android.gms.ads.reward.RewardedVideoAd: a request is
// filled at once; show() plays the whole ad (opened, started, completed, the reward, closed) with
// the listener on the main thread.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private String adUnitId;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        this.adUnitId = adUnitId;
        loaded = true;
        post(0);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        for (int step = 1; step <= 5; step++) post(step);
    }

    // Steps of one ad, each delivered in order on the main thread to the listener set by then.
    private void post(final int step) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                switch (step) {
                    case 0: listener.onRewardedVideoAdLoaded(); break;
                    case 1: listener.onRewardedVideoAdOpened(); break;
                    case 2: listener.onRewardedVideoStarted(); break;
                    case 3: listener.onRewardedVideoCompleted(); break;
                    case 4: listener.onRewarded(new RewardItem("reward", 1)); break;
                    default: listener.onRewardedVideoAdClosed(); break;
                }
            }
        });
    }
}
