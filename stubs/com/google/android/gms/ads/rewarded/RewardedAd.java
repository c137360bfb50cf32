/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that the
 * game calls, with plain behaviour (loads succeed, a shown ad reports shown, rewards, dismissed).
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;

    /** The load succeeds; the callback comes on the main thread, as the real one does. */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports the ad shown, the reward earned (one), then dismissed. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (callback != null) callback.onAdShowedFullScreenContent();
        // Always rewards, unlike the SDK, which rewards only a watched ad.
        listener.onUserEarnedReward(new RewardItem(1, "reward"));
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
