/*
 * Loads up to two full-screen ads, an app open ad and an interstitial, in parallel after a delay,
 * reduces their results to a single loaded-or-failed callback, and later shows one of them with a
 * single close callback. create stores the callbacks and the number of expected ads, then
 * schedules each loader. Each load result stores or clears its ad field and then goes through
 * handleOnAdLoaded or handleOnAdLoadFailed. The shared finished flag lets only the first of those
 * two outcomes be reported. closeHandled makes onAdClosed fire at most once, whether it comes from
 * a skipped show, a missing ad, a dismissal or a failure to show.
 */
package com.alroren.core.bads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.alroren.core.utils.CoroutineTaskManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

@Suppress("unused")
class OnboardingAds {
    /**
     * These stay null when create returns early, so later handlers then invoke nothing; in that
     * case create calls onAdLoadFailed directly.
     */
    private var onAdLoaded: ((OnboardingAds) -> Unit)? = null
    private var onAdLoadFailed: ((OnboardingAds) -> Unit)? = null
    private var onAdClosed: (() -> Unit)? = null

    private var appOpenAd: AppOpenAd? = null
    private var interstitialAd: InterstitialAd? = null

    /**
     * Holds the number of non-null ad unit ids (1 or 2), set in create. It is the threshold
     * failCount must reach before all loads count as failed.
     */
    private val expectedCount = AtomicInteger(0)
    private val failCount = AtomicInteger(0)
    private val loadedHandled = AtomicBoolean(false)
    private val failureHandled = AtomicBoolean(false)
    private val closeHandled = AtomicBoolean(false)
    /**
     * Shared by handleOnAdLoaded and handleOnAdLoadFailed, so once either outcome is reported the
     * other is suppressed for this instance.
     */
    private val finished = AtomicBoolean(false)

    companion object {
        private const val MAX_RETRIES: Int = 1
        // Default load timeout, passed through to the retrying loaders when create is given no
        // timeout.
        private const val TIMEOUT_MS: Long = 15000L // 15 seconds timeout
        private const val RETRY_DELAY_MS: Long = 150L

        /**
         * Returns OnboardingAds instance immediately.
         * If necessary, it will begin loading appOpenAdUnitId and interstitialAdUnitId.
         */
        @JvmStatic
        fun create(
            context: Context?,
            onAdClosed: () -> Unit,
            onAdLoaded: (OnboardingAds) -> Unit,
            onAdLoadFailed: (OnboardingAds) -> Unit,
            timeout: Long = TIMEOUT_MS,
            delay: Long = 500L,
            appOpenAdUnitId: String? = null,
            interstitialAdUnitId: String? = null
        ): OnboardingAds {
            val ads = OnboardingAds()
            // onAdClosed is stored first, so a later showAd still closes after an early failure.
            ads.onAdClosed = onAdClosed
            // Early failures call onAdLoadFailed synchronously, before create returns.
            if (context == null) {
                onAdLoadFailed(ads)
                return ads
            }

            // Validate IDs
            if (appOpenAdUnitId == null && interstitialAdUnitId == null) {
                onAdLoadFailed(ads)
                return ads
            }

            // Setup callbacks on instance
            ads.onAdLoaded = onAdLoaded
            ads.onAdLoadFailed = onAdLoadFailed

            // Example: both ids given gives 2, so two failures are needed for onAdLoadFailed; only
            // the interstitial id gives 1.
            val expected = listOf(appOpenAdUnitId, interstitialAdUnitId).count { it != null }
            ads.expectedCount.set(expected)

            // Start loaders after the given delay
            if (appOpenAdUnitId != null) {
                // Each loader is scheduled separately with the same delay, so the two results can
                // arrive in either order.
                CoroutineTaskManager.runDelayed(delay) {
                    ads.loadAppOpenAd(context, appOpenAdUnitId, timeout)
                }
            }
            if (interstitialAdUnitId != null) {
                CoroutineTaskManager.runDelayed(delay) {
                    ads.loadInterstitialAd(context, interstitialAdUnitId, timeout)
                }
            }

            return ads
        }
    }


    /**
     * Attempt to show any loaded ad.
     * @param activity Activity used to present fullscreen ad. If null, onAdClosed will be invoked immediately.
     * @param willNavigateToMainActivity If true, no ad is shown and onAdClosed will be invoked immediately.
     */
    fun showAd(
        activity: Activity?,
        preferInterstitial: Boolean = true,
        willNavigateToMainActivity: Boolean = false
    ): Boolean {
        // Closing here sets closeHandled, so any later close from this instance, including an ad
        // dismissal, invokes nothing.
        if (activity == null || willNavigateToMainActivity) {
            handleOnAdClosed()
            return false
        }

        // always prefer interstitial if preferInterstitial is true
        return if (preferInterstitial) {
            // The last branch calls showInterstitialAd with no ad stored, which only reports a
            // close and returns false.
            if (interstitialAd != null) {
                showInterstitialAd(activity)
            } else if (appOpenAd != null) {
                showAppOpenAd(activity)
            } else showInterstitialAd(activity)
        } else {
            // Same fallback as above: with neither ad stored, the call ends in a close and returns
            // false.
            if (appOpenAd != null) {
                showAppOpenAd(activity)
            } else if (interstitialAd != null) {
                showInterstitialAd(activity)
            } else showInterstitialAd(activity)
        }
    }

    private fun loadAppOpenAd(
        context: Context,
        adId: String,
        timeout:Long = TIMEOUT_MS
    ) {
        AppOpenAdLoaders.loadAppOpenAdWithRetry(
            context = context,
            adId = adId,
            timeout = timeout,
            maxRetries = MAX_RETRIES,
            retryDelay = RETRY_DELAY_MS,
            onAdLoaded = {
                onAppOpenAdLoaded(it)
            },
            onAdFailed = {
                onAppOpenAdFailed(it)
            },
            onTimeout = {
                onAppOpenAdTimeout()
            },
            onFinished = {
                ignoreAppOpenError(it)
            }
        )
    }

    private fun loadInterstitialAd(
        context: Context,
        adId: String,
        timeout:Long = TIMEOUT_MS
    ) {
        InterstitialAdLoaders.loadInterstitialAdWithRetry(
            context = context,
            adId = adId,
            timeout = timeout,
            maxRetries = MAX_RETRIES,
            retryDelay = RETRY_DELAY_MS,
            onAdLoaded = {
                onInterstitialAdLoaded(it)
            },
            onAdFailed = {
                onInterstitialAdFailed(it)
            },
            onTimeout = {
                onInterstitialAdTimeout()
            },
            onFinished = {
                ignoreInterstitialError(it)
            }
        )
    }

    private fun onAppOpenAdLoaded(
        ad: AppOpenAd
    ) {
        appOpenAd = ad
        // The success report waits 1200 ms after the ad is stored. If the other ad fails in the
        // meantime, that failure alone cannot reach the threshold, so the success still wins.
        CoroutineTaskManager.runDelayed(1200L) {
            onAppOpenAdDelayedLoad()
        }
    }

    private fun onAppOpenAdDelayedLoad() {
        handleOnAdLoaded()
    }

    private fun onAppOpenAdFailed(
        error: LoadAdError
    ) {
        // A failure counts toward failCount even when the other ad has already loaded. Once
        // finished is set, it has no further effect.
        appOpenAd = null
        handleOnAdLoadFailed("open ad: onFailed")
    }

    private fun onAppOpenAdTimeout() {
        appOpenAd = null
        handleOnAdLoadFailed("open ad: onTimeout")
    }

    private fun ignoreAppOpenError(error: Throwable) {
    }

    private fun onInterstitialAdLoaded(ad: InterstitialAd) {
        interstitialAd = ad
        CoroutineTaskManager.runDelayed(1200L) {
            onInterstitialAdDelayedLoad()
        }
    }

    private fun onInterstitialAdDelayedLoad() {
        handleOnAdLoaded()
    }

    private fun onInterstitialAdFailed(error: LoadAdError) {
        interstitialAd = null
        handleOnAdLoadFailed("inter ad: onFailed")
    }

    private fun onInterstitialAdTimeout() {
        interstitialAd = null
        handleOnAdLoadFailed("inter ad: onTimeout")
    }

    private fun ignoreInterstitialError(error: Throwable) {
    }

    private fun showAppOpenAd(activity: Activity): Boolean {
        // With no app open ad stored, the call counts as a close, so the caller still continues.
        val ad = appOpenAd ?: run {
            handleOnAdClosed()
            return false
        }

        // Both a dismissal and a failure to show go to handleOnAdClosed, so the caller is told to
        // continue either way.
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                handleOnAdClosed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                handleOnAdClosed()
            }
        })

        // Returns true as soon as show is requested, before the ad is dismissed. The close arrives
        // later through the callback.
        appOpenAd?.show(activity)

        return true
    }

    private fun showInterstitialAd(activity: Activity): Boolean {
        val ad = interstitialAd ?: run {
            handleOnAdClosed()
            return false
        }

        // Mirrors the app open path: a dismissal or a show failure each lead to the single close
        // callback.
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                handleOnAdClosed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                handleOnAdClosed()
            }
        })

        interstitialAd?.show(activity)

        return true
    }

    /**
     * onAdClosed is dispatched through launchInScope rather than invoked on the calling thread.
     */
    private fun handleOnAdClosed() {
        if (closeHandled.compareAndSet(false, true)) {
            CoroutineTaskManager.launchInScope { onAdClosed?.invoke() }
        }
    }

    private fun handleOnAdLoadFailed(reason: String) {
        Log.d("kkkkk", "onboardingAd handleOnAdLoadFailed: $reason")
        var allFailed = false
        // Trace with expectedCount 2: the first failure gives 1 >= 2, which is false; the second
        // gives 2 >= 2, which is true. With expectedCount 1, the first failure is enough.
        if (failCount.incrementAndGet() >= expectedCount.get()) {
            allFailed = true
        }
        if (allFailed) {
            // If a loaded ad already set finished, reaching the failure threshold reports nothing.
            if (finished.compareAndSet(false, true)) {
                if (failureHandled.compareAndSet(false, true)) {
                    CoroutineTaskManager.launchInScope { onAdLoadFailed?.invoke(this@OnboardingAds) }
                }
            }
        }
    }

    private fun handleOnAdLoaded() {
        // The first ad whose delayed success runs reports the load. A second loaded ad finds
        // finished already set and is ignored.
        if (finished.compareAndSet(false, true)) {
            if (loadedHandled.compareAndSet(false, true)) {
                CoroutineTaskManager.launchInScope { onAdLoaded?.invoke(this@OnboardingAds) }
            }
        }
    }
}
