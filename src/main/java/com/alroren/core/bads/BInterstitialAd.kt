/*
 * Loads and shows a single AdMob interstitial ad for a caller that gets the result through a
 * BInterstitialAdListener. A new BInterstitialAd is created for each load through the companion
 * load method, and it keeps the loaded ad until it is shown or cleared. Loading runs through a
 * coroutine with a timeout and retries, and analytics events are logged along the way. When shown,
 * the ad's full-screen callbacks pass through a wrapper that forwards each one to the caller and
 * logs impressions and show failures.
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
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.suspendCancellableCoroutine

class BInterstitialAd private constructor() :
    BaseAdManager(AdType.InterstitialAd) {
    /**
     * Receives each paid event from the loaded ad, together with that ad, after AdLogger has
     * logged it; it can be set or replaced at any time before the ad earns.
     */
    var adValueListener: ValueCallback<AdValue, InterstitialAd>? = null
    /**
     * Set by a successful load and cleared by clearAd; showAd checks it and refuses to show while
     * it is null.
     */
    private var interstitialAd: InterstitialAd? = null
    private val tag = "BInterstitialAd"


    private fun loadAd(
        context: Context,
        loadCallback: BInterstitialAdListener,
    ) {
        // The listener is stored in the inherited currentAd slot, so the load callbacks later read
        // it back by casting to BInterstitialAdListener.
        currentAd = loadCallback
        requestAd(context)
    }

    private fun requestAd(context: Context?) {

        // With a null context the method returns silently, so no load starts and the listener is
        // never called.
        if (context == null) return

        // Debug mode always wins and uses a fixed unit id. Otherwise a non-zero string resource id
        // is resolved through the context. With neither, an analytics event is logged and a
        // placeholder id is still passed to the load.
        val adUnitId =
            when {
                CoreManager.isDebugEnabled() -> "ca-app-pub-3940256099942544/1033173712"
                CoreManager.getInstance().interstitialAdUnit != 0 -> context.getString(
                    CoreManager.getInstance().interstitialAdUnit
                )
                else -> {
                    AnalyticsTracker.logEvent("none_unit_full_ads")
                    "none-admob-id"
                }
            }


        // timeoutMillis and maxRetries come from BaseAdManager, and each retry waits 300 ms.
        loadInterstitialAdWithRetry(
            context,
            adUnitId,
            timeoutMillis,
            maxRetries = maxRetries,
            retryDelayMillis = 300,
            onLoaded = { ad ->
                interstitialAd = ad

                if (ad != null) {
                    // The listener is attached before the caller hears about the ad, so a paid
                    // event can't arrive unhandled once the caller shows it.
                    ad.onPaidEventListener = OnPaidEventListener {
                        AdLogger.logInterstitialAdEvent(ad, it)
                        adValueListener?.onValue(it, ad)
                    }
                }

                (currentAd as? BInterstitialAdListener)?.onResult(this, ad)

            },
            onFailed = { error ->
                releaseCurrentAd()
                AnalyticsTracker.logEvent(
                    eventName = "AdmobInter_FailedToLoad",
                )
            },
            onTimeout = {
                releaseCurrentAd()
                AnalyticsTracker.logEvent(
                    eventName = "AdmobInter_OnTimeout"
                )
            },
            onError = { throwable ->
                releaseCurrentAd()
                AnalyticsTracker.logEvent(
                    eventName = "AdmobInter_OnError"
                )
            }) { retry: Int, throwable: Throwable ->
            val bundle = Bundle()
            // The retry count is stored as a string, so retry 2 is logged as "2".
            bundle.putString("retry_time", retry.toString())
            AnalyticsTracker.logEventWithParams("AdmobInter_retry_load", bundle)
        }
    }


    private fun showAd(
        activity: Activity,
        fullScreenContentCallback: FullScreenContentCallback
    ): Boolean {
        // Without a loaded ad, the caller's callback gets an AdError with code -95 and the method
        // returns false without touching the activity.
        if (interstitialAd == null) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                AdError(-95, "adManagerInterstitialAd = NULL", "InterstitialAd")
            )
            return false
        }

        // The wrapper replaces any earlier callback, so only the caller from the most recent show
        // hears the ad's events.
        interstitialAd?.fullScreenContentCallback =
            FullScreenCallbackWrapper(fullScreenContentCallback)

        interstitialAd?.show(activity)
        return true
    }


    /**
     * Every method forwards to the wrapped callback. Impressions and show failures are also
     * logged, and a dismissal first records that an ad was shown.
     */
    class FullScreenCallbackWrapper(
        private val callback: FullScreenContentCallback
    ) : FullScreenContentCallback() {

        override fun onAdShowedFullScreenContent() {
            callback.onAdShowedFullScreenContent()
        }

        override fun onAdImpression() {
            callback.onAdImpression()

            val bundle = Bundle().apply { putString("type", "Admob") }
            AnalyticsTracker.logEventWithParams("BInter_impr", bundle)
            AnalyticsTracker.logEvent( "interstitial_ad_impr")

        }

        override fun onAdDismissedFullScreenContent() {
            // The factory is marked before the caller's dismissal handler runs, so code started
            // from that handler already sees the ad as shown.
            UniversalAdFactory.markAdShown()
            callback.onAdDismissedFullScreenContent()
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            callback.onAdFailedToShowFullScreenContent(error)

            val bundle = Bundle().apply { putString("type", "Admob") }
            AnalyticsTracker.logEventWithParams(
                eventName = "BInter_FailedToShow",
                bundle
            )
        }

        override fun onAdClicked() {
            callback.onAdClicked()
        }
    }


    fun show(
        activity: Activity?,
        fullScreenContentCallback: FullScreenContentCallback
    ): Boolean {
        // A null activity gets code -99 and an "activity_is_null" event, then returns false
        // without checking whether an ad is loaded.
        return if (activity == null) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                AdError(-99, "Activity = NULL", "Activity")
            )
            AnalyticsTracker.logEvent(
                eventName = "activity_is_null",
            )
            false
        } else showAd(activity, fullScreenContentCallback)
    }


    override fun clearAd() {
        // The base class clears its own state first, then the loaded ad is dropped so a later show
        // reports failure.
        super.clearAd()
        interstitialAd = null
    }

    companion object {
        @JvmStatic
        fun load(
            context: Context,
            loadCallback: BInterstitialAdListener
        ) {
            // Each call builds a fresh instance, so separate loads never share an ad or a
            // listener.
            BInterstitialAd().loadAd(context, loadCallback)
        }

        @JvmStatic
        fun loadInterstitialAd(
            context: Context,
            adUnitId: String,
            onLoaded: (InterstitialAd) -> Unit,
            onFailed: (LoadAdError) -> Unit,
            onTimeout: () -> Unit,
            timeoutMillis: Long = 15_000,
            onError: ((Throwable) -> Unit)? = null
        ) {
            // A single attempt without retries. onTimeout runs if the block does not finish within
            // timeoutMillis, which defaults to 15 seconds.
            CoroutineTaskManager.runWithTimeout(timeoutMillis, {
                onTimeout()
            }, { onError?.invoke(it) }) {
                val adRequest = AdRequest.Builder().build()

                // The coroutine stays suspended until the SDK calls back, and this is what lets
                // the timeout cut off a slow load.
                suspendCancellableCoroutine<Unit> { cont ->
                    InterstitialAd.load(
                        context,
                        adUnitId,
                        adRequest,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdLoaded(ad: InterstitialAd) {
                                // The isActive check drops a result that arrives after the timeout
                                // or a cancellation, so onLoaded and onFailed each run at most
                                // once per attempt. The continuation is resumed before the
                                // caller's callback runs.
                                if (cont.isActive) {
                                    cont.resume(Unit)
                                    onLoaded(ad)
                                }
                            }

                            override fun onAdFailedToLoad(error: LoadAdError) {
                                if (cont.isActive) {
                                    // The load error's message is wrapped in an Exception and ends
                                    // the suspended block with a failure, then onFailed still gets
                                    // the original LoadAdError.
                                    cont.resumeWithException(Exception(error.message))
                                    onFailed(error)
                                }
                            }
                        })
                }
            }
        }

        @JvmStatic
        fun loadInterstitialAdWithRetry(
            context: Context,
            adUnitId: String,
            timeoutMillis: Long = 15_000,
            maxRetries: Int = 1,
            retryDelayMillis: Long = 100,
            onLoaded: (InterstitialAd) -> Unit,
            onFailed: (LoadAdError) -> Unit,
            onTimeout: () -> Unit,
            onError: (Throwable) -> Unit,
            onRetry: (Int, Throwable) -> Unit = { retry, t -> }
        ) {
            // Each attempt is the same timed load as loadInterstitialAd. launchWithRetry reports
            // every retry through onRetry with its attempt number and the error.
            CoroutineTaskManager.launchWithRetry(maxRetries, retryDelayMillis, onRetry, onError) {
                val task = CoroutineTaskManager.runWithTimeout(timeoutMillis, {
                    onTimeout()
                }, { onError.invoke(it) }) {
                    val adRequest = AdRequest.Builder().build()

                    suspendCancellableCoroutine<Unit> { cont ->
                        InterstitialAd.load(
                            context,
                            adUnitId,
                            adRequest,
                            object : InterstitialAdLoadCallback() {
                                override fun onAdLoaded(ad: InterstitialAd) {
                                    if (cont.isActive) {
                                        cont.resume(Unit)
                                        onLoaded(ad)
                                    }
                                }

                                override fun onAdFailedToLoad(error: LoadAdError) {
                                    if (cont.isActive) {
                                        cont.resumeWithException(Exception(error.message))
                                        onFailed(error)
                                    }
                                }
                            })
                    }
                }
                // Waiting for the timed task keeps each attempt from finishing before its load
                // completes, fails or times out.
                task.join()
            }
        }

    }
}
