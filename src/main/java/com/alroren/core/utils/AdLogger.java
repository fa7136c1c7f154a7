package com.alroren.core.utils;

import annotations.StaticMember;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.i_2;
import com.google.android.gms.ads.nativead.NativeAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static logging entry points, one per ad format. Every argument may be null, and the INSTANCE
 * only serves as a holder.
 */
public final class AdLogger {

    @NotNull
    public static final AdLogger INSTANCE = new AdLogger();

    private AdLogger() {
    }

    @StaticMember
    public static final void logBannerAdEvent(@Nullable AdView bannerAd, @Nullable i_2 adValue) {
    }

    @StaticMember
    public static final void logAppOpenAdEvent(@Nullable AppOpenAd appOpenAd, @Nullable i_2 adValue) {
    }

    @StaticMember
    public static final void logInterstitialAdEvent(@Nullable com.google.android.gms.ads.interstitial.a_2 interstitialAd, @Nullable i_2 adValue) {
    }

    @StaticMember
    public static final void logRewardedAdEvent(@Nullable com.google.android.gms.ads.rewarded.c_2 rewardedAd, @Nullable i_2 adValue) {
    }

    @StaticMember
    public static final void logNativeAdEvent(@Nullable NativeAd nativeAd, @Nullable i_2 adValue) {
    }
}
