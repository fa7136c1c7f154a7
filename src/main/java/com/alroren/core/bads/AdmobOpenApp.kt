package com.alroren.core.bads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alroren.core.CoreManager
import com.alroren.core.utils.AdLogger
import com.alroren.core.utils.AnalyticsTracker
import com.alroren.core.utils.CoroutineTaskManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Private constructor: instances come only from createInstance, which starts loading the ad right
 * away.
 */
class AdmobOpenApp private constructor(private val context: Context, private val isPremium: Boolean = false) {

    /**
     * Whether the app open ad is currently on screen.
     */
    var isAdShowing: Boolean = false

    /**
     * A set of methods that are called when the app open ad is closed, loaded or released.
     */
    interface AppOpenListener {
        fun onOpenAdClosed(ad: AdmobOpenApp?, adReport: AdEvent = AdEvent.NONE) {}
        fun onAdLoaded(ad: AdmobOpenApp?)
        fun onAdReleased(ad: AdmobOpenApp?)
    }

    private var listener: AppOpenListener? = null

    /**
     * When premium, no load is attempted and the listener is told APP_IS_PREMIUM at once.
     */
    private fun requestAd(listener: AppOpenListener) {
        isAdShowing = false


        this.listener = listener
        if (isPremium) {
            listener.onOpenAdClosed(this, AdEvent.APP_IS_PREMIUM)
        } else {
            // With debug enabled, a fixed unit string replaces the configured resource.
            val adUnit = if (CoreManager.isDebugEnabled()) {
                "ca-app-pub-3940256099942544/9257395921"
            } else {
                val adUnitId = CoreManager.getInstance().appOpenAdUnit
                // Zero means no unit resource is configured. The load still runs with "none", so
                // it ends on the failure, timeout or error path.
                if (adUnitId != 0) {
                    context.getString(adUnitId)
                } else {
                    AnalyticsTracker.logEvent("none_unit_app_open_ads")
                    "none"
                }
            }

            // Each attempt gets 15 s, with up to 3 retries spaced 300 ms apart.
            loadAppOpenAdWithRetry (
                context,
                adUnitId = adUnit,
                timeout = 15_000L,
                maxRetries = 3,
                retryDelay = 300L,
                onLoaded = { loadedAppOpenAd ->
                    this.onAdLoaded(loadedAppOpenAd)
                },
                onFailed = { error ->
                    this.onAdFailedToLoad(error)
                },
                onTimeout = {
                    this.onAdTimeout()
                },
                onError = { e ->
                    this.onAdError(e)
                },
                onRetry = { attempt, e ->
                    this.onAdRetry(attempt, e)
                }
            )
        }

    }



    private var appOpenAd: AppOpenAd? = null

    private fun onAdLoaded(loadedAppOpenAd: AppOpenAd) {
        this.appOpenAd = loadedAppOpenAd
        // The listener reads paidEventCallback when each paid event fires, so a callback set after
        // loading still receives values.
        this.appOpenAd?.onPaidEventListener = OnPaidEventListener { adValue: AdValue ->
            AdLogger.logAppOpenAdEvent(
                loadedAppOpenAd, adValue
            )
            paidEventCallback?.onValue(adValue, loadedAppOpenAd)
        }
        if (listener != null) listener!!.onAdLoaded(this)
        AnalyticsTracker.logEvent("app_open_ad_loaded")
        this.appOpenAd?.fullScreenContentCallback = ContentCallback()
    }



    /**
     * onFailed fires for every failed load callback, so this reset and onAdReleased can run once
     * per attempt before a later attempt succeeds.
     */
    private fun onAdFailedToLoad(loadAdError: LoadAdError) {
        reset()
        AnalyticsTracker.logEvent("app_open_ad_failed_load")
    }

    private fun onAdTimeout() {
        reset()
        AnalyticsTracker.logEvent("app_open_ad_OnTimeout")
    }

    /**
     * Timeout, error and load failure all go through reset, which drops the ad and fires
     * onAdReleased.
     */
    private fun onAdError(error: Throwable) {
        reset()
        AnalyticsTracker.logEvent("app_open_ad_OnError")
    }

    private fun onAdRetry(attempt: Int, error: Throwable) {
        val params = Bundle()
        // The attempt number is sent as a string under "retry_time".
        params.putString("retry_time", attempt.toString())
        AnalyticsTracker.logEventWithParams("app_open_ad_retry_load", params)
    }

    private fun reset() {
        isAdShowing = false
        appOpenAd = null
        if (listener != null) listener!!.onAdReleased(this)
    }

    var paidEventCallback: ValueCallback<AdValue, AppOpenAd>? = null

    private inner class ContentCallback() :
        FullScreenContentCallback() {


        /**
         * Clearing appOpenAd stops the same ad from being shown twice.
         */
        override fun onAdDismissedFullScreenContent() {
            // Called when fullscreen content is dismissed.
            appOpenAd = null
            isAdShowing = false
            if (listener != null) listener!!.onOpenAdClosed(
                this@AdmobOpenApp,
                AdEvent.ON_AD_CLOSED
            )
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Called when fullscreen content failed to show.
            isAdShowing = false
            if (listener != null) listener!!.onOpenAdClosed(
                this@AdmobOpenApp,
                AdEvent.AdFailedToShowFullScreenContent
            )
        }

        /**
         * The showing flag turns true only on impression or click, not when show() is called.
         */
        override fun onAdImpression() {
            // Called when an impression is recorded for an ad.
            isAdShowing = true
            AnalyticsTracker.logEvent("app_open_ad_impr")
        }

        override fun onAdClicked() {

            // Called when an ad is clicked.
            isAdShowing = true
        }
    }

    /**
     * When an ad is already showing, this returns without calling the listener.
     */
    fun showAd(activity: Activity?) {
        try {
            if (isAdShowing) return
            if (activity == null) {
                if (listener != null) listener!!.onOpenAdClosed(this, AdEvent.ACTIVITY_NULL)
                return
            }
            // Having no loaded ad is reported as APP_IS_PREMIUM, the same as premium.
            if (!isPremium && appOpenAd != null) {
                appOpenAd?.show(activity)
            } else {
                if (listener != null) listener!!.onOpenAdClosed(this, AdEvent.APP_IS_PREMIUM)
            }
        } catch (e: Exception) {
            // Any exception thrown while showing is reported as NONE.
            if (listener != null) listener!!.onOpenAdClosed(this, AdEvent.NONE)
        }
    }

    companion object {

        /**
         * Loads an AppOpenAd with retry logic on failure using coroutines.
         *
         * @param context Android context.
         * @param adUnitId Ad unit ID.
         * @param timeout Timeout duration in milliseconds for each attempt.
         * @param maxRetries Number of retries.
         * @param retryDelay Delay between retries in milliseconds.
         * @param onLoaded Callback on successful ad load.
         * @param onFailed Callback on ad load failure.
         */
        @JvmStatic
        fun loadAppOpenAdWithRetry(
            context: Context,
            adUnitId: String,
            timeout: Long = 15000L,
            maxRetries: Int = 1,
            retryDelay: Long = 100L,
            onLoaded: (AppOpenAd) -> Unit,
            onFailed: (LoadAdError) -> Unit,
            onTimeout: () -> Unit,
            onError: (Throwable) -> Unit,
            onRetry: (attempt: Int, lastException: Throwable) -> Unit = { _, _ -> },
        ) {
            // Each attempt runs the load under a timeout, and join() waits for it before the retry
            // wrapper decides.
            CoroutineTaskManager.launchWithRetry(
                maxRetries = maxRetries,
                delayMillis = retryDelay,
                onBeforeRetry = onRetry,
                onFailure = onError,
                block = {
                    CoroutineTaskManager.runWithTimeout(
                        timeoutMillis = timeout,
                        onTimeout = onTimeout,
                        onError = onError,
                        block = {
                            val adRequest = AdRequest.Builder().build()

                            suspendCancellableCoroutine<Unit> { cont ->

                                AppOpenAd.load(
                                    context,
                                    adUnitId,
                                    adRequest,
                                    object : AppOpenAd.AppOpenAdLoadCallback() {
                                        override fun onAdLoaded(ad: AppOpenAd) {
                                            // The isActive check drops a callback that arrives
                                            // after the attempt was cancelled, so a stale attempt
                                            // never calls onLoaded.
                                            if (cont.isActive) {
                                                cont.resume(Unit)
                                                onLoaded(ad)
                                            }
                                        }

                                        override fun onAdFailedToLoad(error: LoadAdError) {
                                            if (cont.isActive) {
                                                // Resuming with an exception marks this attempt as
                                                // failed for the retry wrapper.
                                                cont.resumeWithException(Exception(error.message))
                                                onFailed(error)
                                            }
                                        }
                                    }
                                )

                            }
                        }
                    ).join()
                }
            )

        }


        /**
         * Creates a new instance of the AdmobOpenApp class and starts the process of loading the app open ad.
         *
         * @param context The context of the application.
         * @param appOpenListener A callback that is called when the app open ad is closed, loaded or released.
         * @param isPremium Whether the app is a premium app.
         * @return A new instance of the AdmobOpenApp class, or null when the context is null or the app is premium.
         */
        @JvmStatic
        fun createInstance(
            context: Context?,
            appOpenListener: AppOpenListener,
            isPremium: Boolean = false,
        ): AdmobOpenApp? {
            // A null context also reports APP_IS_PREMIUM and returns null.
            return if (context == null || isPremium) {
                appOpenListener.onOpenAdClosed(null, AdEvent.APP_IS_PREMIUM)
                null
            } else {
                val appOpenApp = AdmobOpenApp(context, isPremium)
                appOpenApp.requestAd(appOpenListener)
                appOpenApp
            }
        }
    }
}
