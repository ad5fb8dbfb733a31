// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds: no network, every ad
// request is filled at once on this device.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
        Log.i("MobileAds", "Initialized for " + applicationId + " in " + context.getPackageName());
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
