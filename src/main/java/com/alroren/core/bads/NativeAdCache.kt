/*
 * Keeps a process-wide pool of Google Mobile Ads native ads, each stored with the time it loaded,
 * and hands a random one out on request. The private instance fills the pool through
 * `loadNativeAd`, and a single `onAdLoaded` path adds each loaded ad and attaches its paid-event
 * logging. `takeAd` removes expired picks or finds the pool empty, then schedules a one-ad reload
 * through `CoroutineTaskManager`. The companion's `loadAd` and `loadAdBasic` load ads for a
 * caller's callbacks, add them to the same pool and, in `loadAdBasic`, fall back to a pooled ad
 * when loading fails.
 */
package com.alroren.core.bads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

import com.alroren.core.CoreManager
import com.alroren.core.utils.AdLogger
import com.alroren.core.utils.AnalyticsTracker
import com.alroren.core.utils.CoroutineTaskManager

import kotlin.random.Random

/**
 * One instance exists, created through `SingletonHolder`; the companion functions reach it through
 * `holderCache`.
 */
class NativeAdCache private constructor() {

    /**
     * Each entry holds an ad and its load time from `System.currentTimeMillis()`, which `takeAd`
     * compares against `AD_TTL_MS`; the list is also the lock object for `takeAd` and
     * `onAdLoaded`.
     */
    private val nativeAds = ArrayList<Pair<NativeAd, Long>>()
    /**
     * Seeded with the current time; it only chooses which pooled ad `takeAd` returns.
     */
    private val random = Random(System.currentTimeMillis())
    private val maxRetries = 5
    /**
     * Counts failures across every `loadNativeAd` call on this instance and is reset to zero only
     * when an ad arrives in `onAdLoaded`.
     */
    private var retryCount = 0
    private val handler = Handler(Looper.getMainLooper())

    // Take a random cached ad; an expired pick is removed and replaced, and the cache is refilled when empty
    private fun takeAd(context: Context): NativeAd? {
        synchronized(nativeAds) {
            try {
                if (nativeAds.isEmpty()) {
                    // Refill the cache after a short delay
                    CoroutineTaskManager.runDelayed(500L) { loadAfterEmpty(context) }
                    return null
                }
                // The upper bound is exclusive, so with three cached ads the index is 0, 1 or 2.
                val index = random.nextInt(0, nativeAds.size)
                val pair = nativeAds[index]
                // For example, an ad loaded 11 minutes ago has an age of 660000 ms, which exceeds
                // the 600000 ms limit, so it is dropped from the pool.
                val age = System.currentTimeMillis() - pair.second
                if (age > AD_TTL_MS) {
                    // Remove expired ad and schedule replacement
                    nativeAds.removeAt(index)
                    CoroutineTaskManager.runDelayed(500L) { reloadAfterExpiry(context) }
                }
                // The picked ad is returned whether or not it was just removed as expired; a fresh
                // ad stays in the pool and can be handed out again.
                return pair.first
            } catch (e: Exception) {
                return null
            }
        }
    }

    /**
     * Requests a single muted ad and logs the same event as `loadAfterEmpty`.
     */
    private fun reloadAfterExpiry(context: Context) {
        loadNativeAd(context, 1, startMuted = true)
        AnalyticsTracker.logEvent("load_more_native_ad")
    }

    private fun loadAfterEmpty(context: Context) {
        loadNativeAd(context, 1, startMuted = true)
        AnalyticsTracker.logEvent("load_more_native_ad")
    }

    private fun loadNativeAd(context: Context?, numAds: Int, startMuted: Boolean) {
        // Loading needs an `Activity`; any other `Context`, or null, returns without a request or
        // analytics event.
        if (context !is Activity) return
        // In debug mode a fixed unit id is used; otherwise the unit comes from the string resource
        // id in `CoreManager`, and a zero id logs an event and passes the literal "none".
        val adUnitString = if (CoreManager.isDebugEnabled()) {
            "ca-app-pub-3940256099942544/2247696110"
        } else {
            if (CoreManager.getInstance().nativeAdUnit != 0) {
                context.getString(CoreManager.getInstance().nativeAdUnit)
            } else {
                AnalyticsTracker.logEvent("none_unit_native_ads")
                "none"
            }
        }

        // Video ads start muted when asked and request custom playback controls.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(startMuted)
            .setCustomControlsRequested(true)
            .build()
        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()
        val adLoaderBuilder = AdLoader.Builder(context, adUnitString)
        adLoaderBuilder.withNativeAdOptions(adOptions)

        adLoaderBuilder.forNativeAd { nativeAd ->
            onAdLoaded(nativeAd)
        }

        val adLoader = adLoaderBuilder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // With `maxRetries` at 5, the sixth consecutive failure logs the final failure
                // event and stops retrying.
                retryCount++
                if (retryCount > maxRetries) {
                    AnalyticsTracker.logEvent("native_ad_failed_load")
                } else {
                    // A retry is issued only while the pool is empty, so a failure with ads still
                    // cached costs a count but loads nothing.
                    if (nativeAds.isEmpty()) {
                        loadNativeAd(context, 1, startMuted = true)
                        AnalyticsTracker.logEventWithParams("native_ad_retry_load", Bundle().apply {
                            putString("retry_time", retryCount.toString())
                        })
                    }
                }
            }

            override fun onAdImpression() {
                AnalyticsTracker.logEvent("native_ad_impr")
            }

        }).build()

        // Several ads are requested in one call only when more than one is asked for; every
        // current caller passes 1.
        if (numAds > 1) {
            adLoader.loadAds(AdManagerAdRequest.Builder().build(), numAds)
        } else {
            adLoader.loadAd(AdManagerAdRequest.Builder().build())
        }
        AnalyticsTracker.logEvent("load_native_ad")
    }

    private fun onAdLoaded(nativeAd: NativeAd?) {
        // Shares the lock with `takeAd`, so an add cannot interleave with a pick or removal.
        synchronized(nativeAds) {
            nativeAd?.let {
                retryCount = 0
                nativeAds.add(Pair(it, System.currentTimeMillis()))
                // Each ad gets its own listener, so paid events are logged against the ad that
                // earned them.
                it.setOnPaidEventListener { adValue -> onAdPaid(it, adValue) }
                AnalyticsTracker.logEvent("native_ad_loaded")
            }
        }
    }

    private fun onAdPaid(ad: NativeAd, adValue: AdValue) {
        AdLogger.logNativeAdEvent(ad, adValue)
    }

    companion object {
        private const val INITIAL_COUNT = 1
        /**
         * 10 × 60 × 1000 gives 600000 ms, ten minutes.
         */
        private const val AD_TTL_MS = 10 * 60 * 1000

        private val holderCache: NativeAdCache
            get() = SingletonHolder.cache

        /**
         * The instance is built on the first access to `holderCache`, not when the companion
         * loads.
         */
        private object SingletonHolder {
            val cache = NativeAdCache()
        }

        @JvmStatic
        fun preloadWithContext(context: Context?) {
            holderCache.loadNativeAd(context, INITIAL_COUNT, startMuted = true)
        }

        @JvmStatic
        fun preloadWithActivity(activity: Activity?) {
            holderCache.loadNativeAd(activity, INITIAL_COUNT, startMuted = true)
        }

        @JvmStatic
        fun getAdWithContext(context: Context): NativeAd? = holderCache.takeAd(context)

        @JvmStatic
        fun getAdFromActivity(context: Activity): NativeAd? = holderCache.takeAd(context)

        /**
         * Reads the pool size without taking the lock.
         */
        @JvmStatic
        fun isCacheEmpty(): Boolean = holderCache.nativeAds.isEmpty()

        /**
         * Hands the request to `NativeAdLoader` with a 15 s timeout, 3 retries and 300 ms between
         * them; a null activity does nothing, and successful ads are also added to the pool.
         */
        @JvmStatic
        fun loadAd(
            activity: Activity?,
            adUnitId: String,
            onAdLoaded: (NativeAd) -> Unit,
            onAdFailedToLoad: () -> Unit,
            adOptions: NativeAdOptions = NativeAdOptions.Builder().build(),
            hideOnFailedLoad: Boolean = false
        ) {
            activity?.let {
                NativeAdLoader.loadNativeAdWithRetry(
                    context = it,
                    adUnitId = adUnitId,
                    adOptions = adOptions,
                    timeoutMillis = 15000,
                    retries = 3,
                    retryDelayMillis = 300,
                    onLoaded = { nativeAd -> onNativeAdLoaded(onAdLoaded, nativeAd) },
                    onFailed = { error -> onLoadFailed(onAdFailedToLoad, error) },
                    onTimeout = { onTimeout(hideOnFailedLoad, onAdFailedToLoad) },
                    onError = { error -> onLoadError(hideOnFailedLoad, onAdFailedToLoad, error) },
                    onRetry = { retryCount, error -> onRetryError(retryCount, error) }
                )
            }
        }

        /**
         * Loads one ad with its own `AdLoader` and callbacks instead of the instance's retry
         * counter.
         */
        @JvmStatic
        fun loadAdBasic(
            activity: Activity?,
            adUnitId: String,
            onAdLoaded: (NativeAd) -> Unit,
            onAdFailedToLoad: () -> Unit,
            startMuted: Boolean = true
        ) {
            val mediaOptions = VideoOptions.Builder()
                .setStartMuted(startMuted)
                .setCustomControlsRequested(true)
                .build()

            val adOptions = NativeAdOptions.Builder()
                .setVideoOptions(mediaOptions)
                .build()

            activity?.let {
                val adLoader = AdLoader.Builder(it, adUnitId)
                    .withNativeAdOptions(adOptions)
                    .forNativeAd { nativeAd -> onAdReady(onAdLoaded, nativeAd) }
                    .withAdListener(object : AdListener() {
                        override fun onAdLoaded() {
                            AnalyticsTracker.logEvent("native_ad_loaded")
                        }

                        override fun onAdImpression() {
                            AnalyticsTracker.logEvent("native_ad_impr")
                        }

                        // When a pooled ad exists, the caller receives the oldest one, still left
                        // in the pool, instead of a failure.
                        override fun onAdFailedToLoad( error: LoadAdError) {
                            if (holderCache.nativeAds.isEmpty()) {
                                AnalyticsTracker.logEvent("native_ad_failed_load")
                                onAdFailedToLoad()
                            } else {
                                val firstAd = holderCache.nativeAds.first().first // zeroth ad
                                onAdLoaded(firstAd)
                                AnalyticsTracker.logEvent("native_ad_loaded")
                            }
                        }
                    })
                    .build()
                // Exceptions thrown while starting the request are discarded, so neither callback
                // runs in that case.
                runCatching { adLoader.loadAd(AdRequest.Builder().build()) }
            }
        }

        /**
         * Adds the ad to the pool and gives it to the caller before its paid-event listener is
         * attached.
         */
        private fun onNativeAdLoaded(
            onAdLoaded: (NativeAd) -> Unit,
            nativeAd: NativeAd
        ) {
            holderCache.nativeAds.add(Pair(nativeAd, System.currentTimeMillis()))
            onAdLoaded(nativeAd)
            nativeAd.setOnPaidEventListener { adValue -> reportAdValue(nativeAd, adValue) }
        }

        private fun reportPaidEvent(ad: NativeAd, adValue: AdValue) {
            AdLogger.logNativeAdEvent(ad, adValue)
        }

        private fun reportAdValue(ad: NativeAd, adValue: AdValue) {
            AdLogger.logNativeAdEvent(ad, adValue)
        }

        private fun onLoadFailed(onAdFailedToLoad: () -> Unit, error: LoadAdError) {
            onAdFailedToLoad()
            AnalyticsTracker.logEvent("native_ad_failed_load")
        }

        /**
         * The failure callback runs only when the caller asked to hide on failure; the event is
         * logged either way.
         */
        private fun onTimeout(hideOnFailedLoad: Boolean, onAdFailedToLoad: () -> Unit) {
            if (hideOnFailedLoad) onAdFailedToLoad()
            AnalyticsTracker.logEvent("native_ad_OnTimeout")
        }

        /**
         * Same rule as `onTimeout`: the callback depends on `hideOnFailedLoad`, while the error
         * event is always logged.
         */
        private fun onLoadError(
            hideOnFailedLoad: Boolean,
            onAdFailedToLoad: () -> Unit,
            error: Throwable
        ) {
            if (hideOnFailedLoad) onAdFailedToLoad()
            AnalyticsTracker.logEvent("native_ad_OnError")
        }

        /**
         * Sends the attempt number as a string parameter, matching the retry event in
         * `loadNativeAd`.
         */
        private fun onRetryError(retryCount: Int, error: Throwable) {
            AnalyticsTracker.logEventWithParams("native_ad_retry_load", Bundle().apply {
                putString("retry_time", retryCount.toString())
            })
        }

        /**
         * A null ad is ignored, so neither the pool nor the caller's callback sees it.
         */
        private fun onAdReady(onAdLoaded: (NativeAd) -> Unit, nativeAd: NativeAd?) {
            nativeAd?.let {
                holderCache.nativeAds.add(Pair(it, System.currentTimeMillis()))
                it.setOnPaidEventListener { adValue -> reportPaidEvent(it, adValue) }
                onAdLoaded(it)
            }
        }
    }
}
