/*
 * Loads and shows an AdMob rewarded ad. The companion load creates a fresh loader, stores the
 * caller's RewardedAdCallback as currentAd, picks an ad unit id and starts a timed load with
 * retries. On success the ad is kept in rewardedAd, its paid events are logged and forwarded to
 * adValueListener, and the callback receives the loader and the ad through onResult. The failure,
 * timeout and error paths release currentAd and log an analytics event. Showing wraps the caller's
 * full-screen callback so that dismissals, show failures and impressions also reach
 * UniversalAdFactory and analytics.
 */
package com.alroren.core.bads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alroren.core.CoreManager
import com.alroren.core.UniversalAdFactory
import com.alroren.core.utils.AdLogger
import com.alroren.core.utils.AnalyticsTracker
import com.alroren.core.utils.CoroutineTaskManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Instances are created only through the companion load, and each one holds at most one loaded ad.
 */
class RewardedAdLoader private constructor() : BaseAdManager(AdType.RewardedAd) {

    /**
     * Set only by the onLoaded handler of the instance loadRewardedAd, so only the loader passed
     * to onResult has an ad to show.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * Callback for revenue events
     */
    var adValueListener: ValueCallback<AdValue, RewardedAd>? = null


    /**
     * Returns false without touching the ad when activity is null, and otherwise returns the
     * result of showAd.
     */
    fun show(activity: Activity?, fullScreenContentCallback: FullScreenContentCallback): Boolean {
        return if (activity == null) {
            false
        } else showAd(activity, fullScreenContentCallback)
    }

    private fun showAd(
        activity: Activity,
        fullScreenContentCallback: FullScreenContentCallback
    ): Boolean {
        // No ad has loaded on this instance, so no show is started.
        if (rewardedAd == null) {
            return false
        }
        // The wrapper is set before show so that the first full-screen events already pass through
        // it.
        rewardedAd?.setFullScreenContentCallback(RewardedCallbackWrapper(fullScreenContentCallback))
        // The reward listener sets isReady once the user earns the reward. True here only means
        // show was requested, and a display failure arrives later through
        // onAdFailedToShowFullScreenContent.
        rewardedAd?.show(activity) { _: RewardItem -> this.isReady = true }
        return true
    }

    /**
     * Each override forwards to the caller's callback first and then does its own bookkeeping.
     */
    private fun RewardedCallbackWrapper(callback: FullScreenContentCallback): FullScreenContentCallback {
        return object : FullScreenContentCallback() {
            override fun onAdClicked() {
                callback.onAdClicked()
            }

            override fun onAdDismissedFullScreenContent() {
                callback.onAdDismissedFullScreenContent()
                // The factory is told an ad was shown on dismissal, not on impression.
                UniversalAdFactory.markAdShown()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                callback.onAdFailedToShowFullScreenContent(adError)
                // Show failures and impressions are tagged with a type param before they are
                // logged.
                val params = Bundle().apply {
                    putString("type", "Admob")
                }
                AnalyticsTracker.logEventWithParams("BRewarded_FailedToShow", params)
            }

            override fun onAdImpression() {
                callback.onAdImpression()
                val params = Bundle().apply {
                    putString("type", "Admob")
                }
                AnalyticsTracker.logEventWithParams("BRewarded_impr", params)
                // Impressions are logged twice, once with params and once as a plain event.
                AnalyticsTracker.logEvent("rewarded_ad_impr")
            }

            override fun onAdShowedFullScreenContent() {
                callback.onAdShowedFullScreenContent()
            }
        }
    }

    /**
     * currentAd must be set before loading, because the onLoaded handler reads it to deliver the
     * result and the other handlers release it.
     */
    private fun loadWithCallback(context: Context, loadCallback: RewardedAdCallback) {
        currentAd = loadCallback
        loadRewardedAd(context)
    }

    companion object {
        @JvmStatic
        fun load(context: Context?, loadCallback: RewardedAdCallback) {
            // With no context nothing is loaded: the callback is completed at once and onResult
            // never runs.
            if (context == null) {
                loadCallback.onComplete()
                return
            }
            // A new loader per request gives each load its own currentAd and rewardedAd.
            val manager = RewardedAdLoader()
            manager.loadWithCallback(context, loadCallback)
        }

        @JvmStatic
        fun loadRewardedAd(
            context: Context,
            adUnitId: String,
            onLoaded: (RewardedAd) -> Unit,
            onFailed: (LoadAdError) -> Unit,
            onTimeout: () -> Unit,
            timeoutMillis: Long = 15000L,
            onError: ((Throwable) -> Unit)? = null
        ) {
            // The single load attempt runs inside runWithTimeout, with timeoutMillis defaulting to
            // 15000.
            CoroutineTaskManager.runWithTimeout(
                timeoutMillis = timeoutMillis,
                onTimeout = { onTimeout() },
                onError = { e -> onError?.invoke(e) }
            ) {
                val adRequest = AdRequest.Builder().build()

                // The block suspends until one SDK callback resumes it, which turns the
                // callback-based load into a suspension that the timeout can cancel.
                suspendCancellableCoroutine<Unit> { continuation ->
                    RewardedAd.load(
                        context,
                        adUnitId,
                        adRequest,
                        object : RewardedAdLoadCallback() {
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                // isActive is false once the continuation has been resumed or
                                // cancelled, for example after a timeout, so a late callback is
                                // ignored and onFailed is not called.
                                if (continuation.isActive) {
                                    // The load error is raised as an exception that carries only
                                    // its message, so the suspended block ends in failure.
                                    continuation.resumeWithException(Exception(adError.message))
                                    onFailed(adError)
                                }
                            }

                            override fun onAdLoaded(ad: RewardedAd) {
                                if (continuation.isActive) {
                                    continuation.resume(Unit)
                                    onLoaded(ad)
                                }
                            }
                        })
                }
            }
        }

        /**
         * By default maxRetries is 1 and retryDelayMillis is 100. Every attempt is a full timed
         * load, and onRetry is passed to launchWithRetry as onBeforeRetry.
         */
        @JvmStatic
        fun loadRewardedAdWithRetry(
            context: Context,
            adUnitId: String,
            timeoutMillis: Long = 15000L,
            maxRetries: Int = 1,
            retryDelayMillis: Long = 100L,
            onLoaded: (RewardedAd) -> Unit,
            onFailed: (LoadAdError) -> Unit,
            onTimeout: () -> Unit,
            onError: (Throwable) -> Unit,
            onRetry: (Int, Throwable) -> Unit = { retry, e -> }
        ) {
            CoroutineTaskManager.launchWithRetry(
                maxRetries = maxRetries,
                delayMillis = retryDelayMillis,
                onBeforeRetry = onRetry,
                onFailure = onError
            ) {
                // join makes the retry block wait until the timed load job finishes.
                CoroutineTaskManager.runWithTimeout(
                    timeoutMillis = timeoutMillis,
                    onTimeout = onTimeout,
                    onError = onError
                ) {
                    val adRequest = AdRequest.Builder().build()

                    suspendCancellableCoroutine<Unit> { continuation ->
                        RewardedAd.load(
                            context,
                            adUnitId,
                            adRequest,
                            object : RewardedAdLoadCallback() {
                                override fun onAdFailedToLoad(error: LoadAdError) {
                                    if (continuation.isActive) {
                                        continuation.resumeWithException(Exception(error.message))
                                        onFailed(error)
                                    }
                                }

                                override fun onAdLoaded(ad: RewardedAd) {
                                    if (continuation.isActive) {
                                        continuation.resume(Unit)
                                        onLoaded(ad)
                                    }
                                }
                            })
                    }
                }.join()
            }
        }
    }


    private fun loadRewardedAd(context: Context) {
        // In debug mode the fixed unit string below is always used, and the configured resource is
        // ignored.
        val adUnitId = if (CoreManager.isDebugEnabled()) {
            "ca-app-pub-3940256099942544/5224354917"
        } else {
            // rewardedAdUnit is a string resource id. When it is zero, the literal "none-admob-id"
            // is used and the missing unit is logged.
            if (CoreManager.getInstance().rewardedAdUnit != 0) {
                context.getString(CoreManager.getInstance().rewardedAdUnit)
            } else {
                AnalyticsTracker.logEvent("none_unit_rewarded_ads")
                "none-admob-id"
            }
        }


        // The load uses this instance's timeoutMillis and maxRetries, with a fixed 300 ms between
        // attempts.
        loadRewardedAdWithRetry(
            context = context,
            adUnitId = adUnitId,
            timeoutMillis = timeoutMillis,
            maxRetries = maxRetries,
            retryDelayMillis = 300,
            onLoaded = { ad ->
                rewardedAd = ad

                ad.setOnPaidEventListener { adValue ->
                    AdLogger.logRewardedAdEvent(ad, adValue)
                    // Each paid event is logged through AdLogger first and then forwarded to
                    // adValueListener if one is set.
                    adValueListener?.onValue(adValue, ad)
                }
                if (currentAd is RewardedAdCallback) {
                    (currentAd as RewardedAdCallback).onResult(this, ad)
                }
            },
            onFailed = {
                releaseCurrentAd()
                AnalyticsTracker.logEvent("AdmobRewarded_FailedToLoad")
            },
            onTimeout = {
                releaseCurrentAd()
                AnalyticsTracker.logEvent("AdmobRewarded_OnTimeout")
            },
            onError = {
                releaseCurrentAd()
                AnalyticsTracker.logEvent("AdmobRewarded_OnError")
            },
            onRetry = { retry, _ ->
                val params = Bundle().apply {
                    // The retry number is sent as a string param.
                    putString("retry_time", retry.toString())
                }
                AnalyticsTracker.logEventWithParams("AdmobRewarded_retry_load", params)
            }
        )
    }
}
