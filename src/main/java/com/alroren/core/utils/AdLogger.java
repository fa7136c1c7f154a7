/*
 * Singleton holding static ad paid-event hooks for banner, app-open, interstitial, rewarded and
 * native ads. Each hook takes the ad object and its Google Mobile Ads AdValue, and both arguments
 * may be null.
 */
package com.alroren.core.utils;

import annotations.StaticMember;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.nativead.NativeAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdLogger {

    /**
     * The instance is created eagerly next to the private constructor. Because every hook is
     * static, callers can invoke them without going through it.
     */
    @NotNull
    public static final AdLogger INSTANCE = new AdLogger();

    private AdLogger() {
    }

    @StaticMember
    public static final void logBannerAdEvent(@Nullable AdView bannerAd, @Nullable AdValue adValue) {
    }

    @StaticMember
    public static final void logAppOpenAdEvent(@Nullable AppOpenAd appOpenAd, @Nullable AdValue adValue) {
    }

    @StaticMember
    public static final void logInterstitialAdEvent(@Nullable com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd, @Nullable AdValue adValue) {
    }

    @StaticMember
    public static final void logRewardedAdEvent(@Nullable com.google.android.gms.ads.rewarded.RewardedAd rewardedAd, @Nullable AdValue adValue) {
    }

    @StaticMember
    public static final void logNativeAdEvent(@Nullable NativeAd nativeAd, @Nullable AdValue adValue) {
    }
}
