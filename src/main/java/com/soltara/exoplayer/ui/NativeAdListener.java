/*
 * Callbacks a host implements for share, details and back actions. It also binds a native ad view
 * into a ConstraintLayout alongside a shimmer loading view, and destroys that ad view.
 */
package com.soltara.exoplayer.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.jetbrains.annotations.NotNull;

public interface NativeAdListener {

    void onShareClicked();

    void onDetailsClicked();

    void onBackClicked();

    void bindNativeAd(@NotNull ConstraintLayout root, @NotNull NativeAdView nativeAdView, @NotNull ShimmerFrameLayout loadingNativeAdView, boolean isNeedCustom);

    void destroyNativeAd(@NotNull NativeAdView nativeAdView);
}
