/*
 * Static entry points that route ad requests from app screens to the interstitial, rewarded,
 * banner and native ad helpers, and log an analytics event for each interstitial show request.
 * initBAds starts the Mobile Ads SDK on the main thread and applies the content rating from
 * CoreManager. Only after the SDK reports completion does it run the caller's callback and preload
 * an interstitial and native ads, so shows requested earlier have nothing preloaded by this class.
 * Each interstitial show variant records its source on InterstitialAdManager before asking it to
 * show. Full-screen and rewarded shows instead load on demand and report any failure through the
 * caller's FullScreenContentCallback with error code -100.
 */
package com.alroren.core

import com.google.android.gms.ads.initialization.InitializationStatus as AdsInitStatus
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.alroren.core.bads.AdmobBannerAds
import com.alroren.core.bads.BInterstitialAd
import com.alroren.core.bads.BInterstitialAdListener
import com.alroren.core.bads.BannerPosition
import com.alroren.core.bads.RewardedAdCallback
import com.alroren.core.bads.InterstitialAdManager
import com.alroren.core.bads.NativeAdCache
import com.alroren.core.bads.RewardedAdLoader
import com.alroren.core.utils.AnalyticsTracker
import com.alroren.core.utils.CoroutineTaskManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UniversalAdFactory {
    companion object {

        @JvmStatic
        fun forceShowInterstitial(
            activity: Activity?,
            adRequest: AdListener? = null,
            isDebug: Boolean = false,
            showFrom: String = "unknown",
        ) {
            // The source is set first so it is already recorded when showIfReady runs.
            InterstitialAdManager.setSource(showFrom)
            InterstitialAdManager.showIfReady(
                activity,
                adRequest,
                isDebug
            )
            // The event is logged after delegating, whether or not an ad was actually displayed,
            // so it counts requests rather than impressions.
            val bundle = Bundle()
            bundle.putString("from", showFrom)
            AnalyticsTracker.logEventWithParams(
                "force_show_interstitial",
                bundle
            )
        }

        @JvmStatic
        fun isInterstitialReady(): Boolean {
            // Reads the loaded state of the shared manager instance only; it never starts a load.
            return InterstitialAdManager.getInstance().isAdLoaded()
        }


        @JvmStatic
        fun canShowAds(context: Context?): Boolean {
            // Passes the manager's default interval to reloadIfStale and returns its Boolean
            // unchanged.
            return InterstitialAdManager.getInstance().reloadIfStale(
                context,
                InterstitialAdManager.getDefaultIntervalMs()
            )
        }

        @JvmStatic
        fun initBAds(
            context: Context?,
            unityGameID: String,
            isDebug: Boolean,
            onInitDone: ((AdsInitStatus) -> Unit),
        ) {
            // With a null context nothing happens at all, and onInitDone is never invoked.
            if (context != null) {
                // A new scope on Dispatchers.Main is created on each call and is not tied to any
                // screen, so the work is not cancelled when an activity finishes.
                CoroutineScope(Dispatchers.Main).launch {
                    MobileAds.initialize(
                        context
                    ) { initializationStatus ->
                        notifyInitialized(
                            onInitDone,
                            context,
                            initializationStatus
                        )
                    }
                    // This runs as soon as initialize has been requested, without waiting for the
                    // completion listener; a null rating from CoreManager leaves the configuration
                    // as it is.
                    setMaxAdContentRating(CoreManager.getInstance().maxAdContentRating)
                }
            }
        }

        private fun notifyInitialized(
            onInitDone: ((AdsInitStatus) -> Unit),
            context: Context,
            initializationStatus: AdsInitStatus,
        ) {
            // The caller's callback runs first, then both preloads reuse the context passed to
            // initBAds, which stays referenced until they run.
            CoroutineTaskManager.launchMain({
                onInitDone.invoke(initializationStatus)
                InterstitialAdManager.preloadAd(context)
                NativeAdCache.preloadWithContext(context)
            })
        }

        @JvmStatic
        fun loadInterstitialFallback(
            context: Context?,
            adId: String?,
            onAdLoaded: (InterstitialAd) -> Unit,
            onAdFailedToLoad: () -> Unit,
        ): Boolean {
            // The Boolean comes straight from InterstitialAdManager.loadInterstitial; results
            // arrive through the two callbacks.
            return InterstitialAdManager
                .loadInterstitial(context, adId, onAdLoaded, onAdFailedToLoad)
        }

        @JvmStatic
        fun loadInterstitialFallback2(
            context: Context?,
            adId: String?,
            onAdLoaded: (InterstitialAd) -> Unit,
            onAdFailedToLoad: () -> Unit,
        ): Boolean {
            // Same contract as loadInterstitialFallback, but it goes through loadInterstitialAlt.
            return InterstitialAdManager
                .loadInterstitialAlt(context, adId, onAdLoaded, onAdFailedToLoad)
        }

        // Applies the value as max ad content rating to the global request configuration
        @JvmStatic
        fun setMaxAdContentRating(maxAdContentRating: String? = "G") {
            // When the caller omits the argument, "G" is used; an explicit null is ignored.
            if (maxAdContentRating == null) return
            // Starting from toBuilder() keeps every other request setting already applied,
            // changing only the rating.
            val configuration = MobileAds.getRequestConfiguration().toBuilder().setMaxAdContentRating(maxAdContentRating).build()
            MobileAds.setRequestConfiguration(configuration)
        }

        @JvmStatic
        fun showFullScreenAd(
            activity: Activity?,
            fullScreenContentCallback: FullScreenContentCallback,
            cbDismissDialog: () -> Unit,
            cbAdsShowing: () -> Unit,
        ) {
            // Without an activity, failure is reported with code -100 and empty message and
            // domain, and both UI callbacks fire so the caller is not left waiting.
            if (activity == null) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                    AdError(
                        -100, "", ""
                    )
                )
                cbDismissDialog.invoke()
                cbAdsShowing.invoke()
            } else {
                BInterstitialAd.load(
                    activity,
                    object : BInterstitialAdListener {
                        override fun onResult(
                            bInterstitialAd: BInterstitialAd,
                            adManagerInterstitialAd: InterstitialAd,
                        ) {
                            // On success only cbDismissDialog runs; unlike the two failure paths,
                            // cbAdsShowing is not invoked here.
                            bInterstitialAd.show(activity, fullScreenContentCallback)
                            cbDismissDialog.invoke()
                        }

                        // Load failure reaches the caller as the same -100 show error used for a
                        // missing activity, and releases the dialog and showing state as that
                        // path does.
                        override fun onComplete() {
                            fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                                AdError(
                                    -100, "", ""
                                )
                            )
                            cbDismissDialog.invoke()
                            cbAdsShowing.invoke()
                        }
                    }
                )
            }
        }

        @JvmStatic
        fun showBanner(
            context: Activity?,
            container: FrameLayout?,
            isDebug: Boolean = false,
            isInlineBanner: Boolean = true,
        ): AdmobBannerAds? {
            // Example: useCollapsibleBanner true and isInlineBanner true give isBottom true and
            // BannerPosition.BOTTOM; if either is false, the banner is created with isBottom false
            // and BannerPosition.NONE.
            val isEnable: Boolean = CoreManager.getInstance().useCollapsibleBanner
            val isBottom: Boolean = isEnable && isInlineBanner
            val position = if (isBottom) BannerPosition.BOTTOM else BannerPosition.NONE
            // A null activity or container returns null without creating a banner.
            return if (context != null && container != null) {
                AdmobBannerAds.create(context, container, isBottom, isDebug, position)
            } else null
        }

        @JvmStatic
        fun showInterstitial(
            activity: Activity?,
            showFrom: String = "unknown",
            adRequest: AdListener? = null,
            isDebug: Boolean = false,
        ) {
            // The source is recorded before the interval check so it is in place whichever way the
            // manager decides.
            InterstitialAdManager.setSource(showFrom)
            InterstitialAdManager
                .showAdIfIntervalPassed(activity, adRequest, isDebug)
            val bundle = Bundle()
            bundle.putString("from", showFrom)
            AnalyticsTracker.logEventWithParams("show_interstitial", bundle)
        }

        /**
         * The default intervalMs of 10000 means 10 seconds is passed to showAdIfTimePassed.
         * Analytics queries must match the event name below exactly as written.
         */
        @JvmStatic
        fun showIntervalInterstitial(
            activity: Activity?,
            adRequest: AdListener? = null,
            intervalMs: Long = 10000L,
            isDebug: Boolean = false,
            showFrom: String = "unknown",
        ) {
            InterstitialAdManager.setSource(showFrom)
            InterstitialAdManager
                .showAdIfTimePassed(activity, adRequest, isDebug, intervalMs)
            val bundle = Bundle()
            bundle.putString("from", showFrom)
            AnalyticsTracker.logEventWithParams(
                "show_interstitial_wit_interval",
                bundle
            )
        }

        @JvmStatic
        fun showRewarded(
            activity: Activity?,
            fullScreenContentCallback: FullScreenContentCallback,
            cbDismissLoadingDialog: ((RewardedAdLoader?) -> Unit),
        ) {
            // Without an activity, failure is reported with code -100, and the loading dialog
            // callback receives null.
            if (activity == null) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                    AdError(
                        -100, "", ""
                    )
                )
                cbDismissLoadingDialog.invoke(null)
            } else
                RewardedAdLoader.load(
                    activity,
                    object : RewardedAdCallback {
                        override fun onResult(
                            rewardedAdLoader: RewardedAdLoader,
                            rewardedAd: RewardedAd,
                        ) {
                            rewardedAdLoader.show(activity, fullScreenContentCallback)
                            // The callback gets the loader only after a successful show; every
                            // failure path passes null, so a null argument means no rewarded ad
                            // was shown.
                            cbDismissLoadingDialog.invoke(rewardedAdLoader)
                        }

                        override fun onComplete() {
                            fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                                AdError(
                                    -100, "", ""
                                )
                            )
                            cbDismissLoadingDialog.invoke(null)
                        }
                    }
                )
        }

        @JvmStatic
        fun markAdShown() {
            // Delegates straight to InterstitialAdManager.markShown; unlike the show methods, it
            // logs no analytics event.
            InterstitialAdManager.markShown()
        }
    }
}
