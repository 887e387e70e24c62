// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads, not served
// here): serves no ad. load always reports a no-fill LoadAdError on the main thread, as the SDK
// does when it has no ad, so no RewardedAd instance ever exists.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(
                new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show.", "com.google.android.gms.ads")));
    }

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
