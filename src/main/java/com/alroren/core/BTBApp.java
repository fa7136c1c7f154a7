/*
 * Application base class that runs setup once per process start. If a subclass opts in and the
 * device is on API 28 or later, it first gives WebView a data directory suffix named after the
 * current process. It then copies the five integer ad unit values and the content rating from the
 * subclass into the CoreManager singleton. Firebase is initialized next, and the analytics tracker
 * last.
 */
package com.alroren.core;

import android.app.Application;
import android.os.Build;

import com.alroren.core.utils.AnalyticsTracker;
import com.alroren.core.utils.WebViewDataHelper;
import com.google.firebase.FirebaseApp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BTBApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The suffix is off by default (isDataSuffixEnabled returns false). The API check is
        // required because Application.getProcessName only exists from API 28.
        if (isDataSuffixEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebViewDataHelper.setWebViewDataDirectorySuffix(this, Application.getProcessName());
        }

        // Each abstract getter returns an int that is passed unchanged to CoreManager. The
        // singleton is fetched again for every setter call.
        CoreManager.Companion.getInstance().setInterstitialAdUnit(getInterstitialAdUnit());
        CoreManager.Companion.getInstance().setBannerAdUnit(getBannerAdUnit());
        CoreManager.Companion.getInstance().setRewardedAdUnit(getRewardedAdUnit());
        CoreManager.Companion.getInstance().setNativeAdUnit(getNativeAdUnit());
        CoreManager.Companion.getInstance().setAppOpenAdUnit(getAppOpenAdUnit());
        CoreManager.Companion.getInstance().setMaxAdContentRating(getMaxAdContentRating());

        FirebaseApp.initializeApp(this);
        AnalyticsTracker.Companion.getInstance().init(this);
    }

    @NotNull
    protected abstract String getPrivacyPolicyUrl();

    protected abstract boolean isAdsEnabled();

    protected abstract boolean isDebugMode();

    protected boolean isDataSuffixEnabled() {
        return false;
    }

    protected boolean shouldInitializeAds() {
        return true;
    }

    protected abstract int getInterstitialAdUnit();

    protected abstract int getBannerAdUnit();

    protected abstract int getAppOpenAdUnit();

    protected abstract int getNativeAdUnit();

    protected abstract int getRewardedAdUnit();

    /**
     * Null by default; the value is passed unchanged to setMaxAdContentRating.
     */
    @Nullable
    public String getMaxAdContentRating() {
        return null;
    }
}
