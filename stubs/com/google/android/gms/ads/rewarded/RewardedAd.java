// Stand-in for Google Mobile Ads (AdMob), which the package registry does not serve:
// a rewarded ad: it loads on the main thread after the call returns; showing it calls showed, then the reward
// listener, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    /** How long the ad plays. */
    public static final int AD_SECONDS = 1;
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd() {
    }

    /**
     * Always loads, ignoring the ad unit and request; the real call fetches an ad and can report
     * onAdFailedToLoad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd()));
    }

    /**
     * Ignores the listener, so no paid event ever fires.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Draws nothing on screen, and the reward always comes.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        // The ad shows over the activity once the caller returns, as a real one does.
        // It plays for AD_SECONDS before the user earns the reward and closes it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
            }
        });
        handler.postDelayed(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            rewardListener.onUserEarnedReward(new RewardItem() {});
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        }, AD_SECONDS * 1000L);
    }
}
