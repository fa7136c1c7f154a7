package com.alroren.core.bads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alroren.core.CoreManager
import com.alroren.core.bads.BannerPosition.BOTTOM
import com.alroren.core.bads.BannerPosition.NONE
import com.alroren.core.bads.BannerPosition.TOP
import com.alroren.core.utils.AdLogger
import com.alroren.core.utils.AnalyticsTracker
import com.alroren.core.utils.CoroutineTaskManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * **AdmobBannerAds**
 *
 * This class handles the creation, loading, display, and management of banner ads for the app.
 */
class AdmobBannerAds(private val collapsiblePositionType: BannerPosition = NONE) {
    private val tag = "AdsInformation"
    private var adView: AdView? = null
    var paidEventCallback: ValueCallback<AdValue, AdView>? = null
    /**
     * Set once at construction and never reset, so the retry window counts from when this instance
     * was made, not from each load. A failure 9000 ms after construction gets no retry, even if no
     * retry has run yet.
     */
    private var firstLoadTime: Long = System.currentTimeMillis()
    private var retryCount = 0
    private val maxRetries = 5
    private val retryWindowMillis = 8000L

    companion object {
        /**
         * Creates a [AdmobBannerAds] instance and loads the banner ad.
         *
         * @param activity The current activity.
         * @param adsPlaceHolder Frame holding the banner ad.
         * @param isPrimaryUnit Selects which test ad unit is used in debug mode.
         * @param adsDisabled Indicates if ads are disabled.
         * @param collapsiblePositionType Collapsible banner position type.
         * @param onLoaded Callback triggered after the ad is loaded.
         * @return A [AdmobBannerAds] instance.
         */
        @JvmStatic
        fun create(
            activity: Activity,
            adsPlaceHolder: FrameLayout,
            isPrimaryUnit: Boolean = true,
            adsDisabled: Boolean = false,
            collapsiblePositionType: BannerPosition = NONE,
            onLoaded: (() -> Unit)? = null
        ): AdmobBannerAds {
            var bannerAdUnit = "none"
            // isPrimaryUnit only matters in debug mode. Outside debug, both branches read the same
            // bannerAdUnit resource.
            if (isPrimaryUnit) {
                bannerAdUnit = if (CoreManager.isDebugEnabled()) {
                    "ca-app-pub-3940256099942544/2014213617"
                } else {
                    // bannerAdUnit is a string resource id, and 0 means none is configured. The
                    // event is tracked and the unit falls back to the literal "none".
                    if (CoreManager.getInstance().bannerAdUnit != 0) {
                        activity.getString(CoreManager.getInstance().bannerAdUnit)
                    } else {
                        AnalyticsTracker.logEvent("none_unit_banner_ads")
                        "none"
                    }
                }
            } else {
                bannerAdUnit = if (CoreManager.isDebugEnabled()) {
                    "ca-app-pub-3940256099942544/6300978111"
                } else {
                    if (CoreManager.getInstance().bannerAdUnit != 0) {
                        activity.getString(CoreManager.getInstance().bannerAdUnit)
                    } else {
                        AnalyticsTracker.logEvent("none_unit_banner_ads")
                        "none"
                    }
                }
            }

            // The instance is returned with loading already started. Results arrive later through
            // the listener.
            return AdmobBannerAds(collapsiblePositionType).apply {
                loadBanner(activity, adsPlaceHolder, bannerAdUnit, adsDisabled, onLoaded = onLoaded)
            }
        }


        /**
         * Creates a banner [AdView] for use in Java projects.
         *
         * @param context The context.
         * @param adUnitId The ad unit ID.
         * @param onLoaded Callback when the ad is loaded.
         * @param onClosed Callback when the ad is closed.
         * @param onFailed Callback when the ad fails to load.
         * @param adSize The size of the ad.
         * @param collapsiblePositionType The type of collapsible banner to display.
         * @return The created [AdView], or null if the context or the ad unit ID is missing.
         */
        @JvmStatic
        fun createAdView(
            context: Context?,
            adUnitId: String?,
            onLoaded: ((AdView) -> Unit)? = null,
            onClosed: ((AdView) -> Unit)? = null,
            onFailed: (() -> Unit)? = null,
            adSize: AdSize = AdSize.BANNER,
            collapsiblePositionType: BannerPosition = BOTTOM
        ): AdView? {
            // A missing context or unit calls onFailed at once, before any AdView exists, and the
            // caller gets null.
            if (context == null || adUnitId == null) {
                onFailed?.invoke()
                return null
            }

            return AdView(context).apply {
                this.adUnitId = adUnitId
                this.adSize = adSize
                val adRequest = createRequest(collapsiblePositionType)
                adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        onLoaded?.invoke(this@apply)
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        onFailed?.invoke()
                    }

                    override fun onAdClosed() {
                        onClosed?.invoke(this@apply)
                    }
                }

                // Paid events here go only to AdLogger. paidEventCallback belongs to instances and
                // is not reachable from this static path.
                setOnPaidEventListener { adValue ->
                    AdLogger.logBannerAdEvent(this, adValue)
                }

                loadAd(adRequest)
            }
        }

        /**
         * Loads a banner ad with retry logic and timeout handling.
         * This function ensures the ad is loaded correctly within a specified timeout window.
         * If loading fails or times out, it will retry for a limited number of attempts.
         *
         * @param context The application context.
         * @param adView The [AdView] instance to load the ad into.
         * @param timeoutMillis The timeout window (in milliseconds) for the ad load attempt.
         * @param maxRetries The maximum number of retry attempts.
         * @param retryDelayMillis Delay between retries in milliseconds.
         * @param adRequest The ad request object to load the ad.
         * @param onLoaded Callback when the ad is successfully loaded.
         * @param onFailed Callback when the ad fails to load.
         * @param onTimeout Callback when loading times out.
         * @param onError Callback when an error occurs during the process.
         * @param onRetry Optional callback triggered before each retry attempt.
         */
        fun loadBannerAdWithRetry(
            context: Context,
            adView: AdView,
            timeoutMillis: Long = 15000L,
            maxRetries: Int = 1,
            retryDelayMillis: Long = 100L,
            adRequest: AdRequest = AdRequest.Builder().build(),
            onLoaded: () -> Unit,
            onFailed: (LoadAdError) -> Unit,
            onTimeout: () -> Unit,
            onError: (Throwable) -> Unit,
            onRetry: (retryCount: Int, error: Throwable) -> Unit = { _, _ -> }
        ) {
            CoroutineTaskManager.launchWithRetry(
                maxRetries = maxRetries,
                delayMillis = retryDelayMillis,
                onBeforeRetry = onRetry,
                onFailure = onError
            ) {
                // Each attempt replaces adView's listener, so only the listener from the latest
                // attempt stays attached.
                val timeoutJob = CoroutineTaskManager.runWithTimeout(
                    timeoutMillis = timeoutMillis,
                    onTimeout = onTimeout,
                    onError = onError
                ) {
                    // Suspending function: attach listener and load ad
                    suspendCancellableCoroutine<Unit?> { continuation ->
                        adView.adListener = object : AdListener() {
                            override fun onAdLoaded() {
                                // isActive lets only the first outcome settle the suspension. Any
                                // callback after that, or after cancellation, is ignored and does
                                // not call onLoaded or onFailed again. The continuation resumes
                                // before the caller's callback runs.
                                if (continuation.isActive) {
                                    continuation.resume(Unit)
                                    onLoaded()
                                }
                            }

                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                if (continuation.isActive) {
                                    // Failing the suspension with an exception, rather than
                                    // returning, lets the error reach the surrounding runner.
                                    // onFailed still gets the original LoadAdError.
                                    continuation.resumeWithException(Exception(adError.message))
                                    onFailed(adError)
                                }
                            }
                        }
                        adView.loadAd(adRequest)
                    }
                }
                // Waits for the timeout job, so this attempt's block does not return before the
                // load settles or times out.
                timeoutJob.join()
            }
        }

        /**
         * Creates an ad request for loading the banner ad.
         *
         * @param collapsiblePositionType The type of collapsible banner.
         * @return The created [AdRequest].
         */
        private fun createRequest(collapsiblePositionType: BannerPosition = BOTTOM): AdRequest {
            return when (collapsiblePositionType) {
                BOTTOM -> {
                    // Every collapsible request gets a fresh UUID as its request id, so no two
                    // requests share one.
                    val collapsibleBundle = Bundle()
                    collapsibleBundle.putString("collapsible", "bottom")
                    collapsibleBundle.putString("collapsible_request_id", UUID.randomUUID().toString())
                    AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, collapsibleBundle).build()
                }

                TOP -> {
                    val collapsibleBundle = Bundle()
                    collapsibleBundle.putString("collapsible", "top")
                    collapsibleBundle.putString("collapsible_request_id", UUID.randomUUID().toString())
                    AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, collapsibleBundle).build()
                }

                // NONE sends a plain request with no collapsible extras.
                NONE -> AdRequest.Builder().build()
            }
        }

    }

    /**
     * Loads a banner ad, retrying on failure within a limited time window.
     *
     * @param activity The activity used for ad loading.
     * @param adsPlaceHolder The frame to inflate the ad into.
     * @param bannerAdUnit The ad unit ID.
     * @param adsDisabled Whether ads are disabled.
     * @param onLoaded Callback when the ad is successfully loaded.
     */
    fun loadBanner(
        activity: Activity?,
        adsPlaceHolder: FrameLayout,
        bannerAdUnit: String,
        adsDisabled: Boolean,
        onLoaded: (() -> Unit)?
    ) {
        // A null activity returns without touching the placeholder.
        if (activity == null) return
        try {
            // Disabled ads or an empty unit clear and hide the placeholder without creating an
            // AdView.
            if (adsDisabled || bannerAdUnit.isEmpty()) {
                adsPlaceHolder.removeAllViews()
                adsPlaceHolder.visibility = GONE
            } else {
                adsPlaceHolder.visibility = VISIBLE
                adView?.destroy()
                adView = AdView(activity).apply {
                    adUnitId = bannerAdUnit
                }
                adView?.adSize = getAdSize(activity, adsPlaceHolder)
                val adRequest = createRequest(collapsiblePositionType)
                adView?.loadAd(adRequest)
                adView?.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        // A success resets the count but not firstLoadTime, so later failures
                        // still retry only inside the original 8000 ms window.
                        retryCount = 0
                        Log.d(tag, "admob banner onAdLoaded")
                        inflateBannerAd(adsPlaceHolder)
                        onLoaded?.invoke()
                        AnalyticsTracker.logEvent("banner_ad_loaded")
                        // Takes the current adView into a local, so the paid listener reports for
                        // the view that loaded even if a later retry replaces adView. Each paid
                        // event goes to both AdLogger and paidEventCallback.
                        val loadedAdView = adView
                        if (loadedAdView != null) {
                            loadedAdView.setOnPaidEventListener { adValue ->
                                AdLogger.logBannerAdEvent(loadedAdView, adValue)
                                paidEventCallback?.onValue(adValue, loadedAdView)
                            }
                        }
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // The counter goes up before the check, so at most 5 reloads run
                        // (retryCount 1 to 5). The sixth failure within the window hides the
                        // placeholder.
                        retryCount++
                        if (retryCount <= maxRetries &&
                            (System.currentTimeMillis() - firstLoadTime) < retryWindowMillis
                        ) {
                            // Each retry destroys the failed AdView and replaces adView. The new
                            // listener belongs to this same instance, so retryCount and
                            // firstLoadTime carry across attempts.
                            loadBanner(
                                activity,
                                adsPlaceHolder,
                                bannerAdUnit,
                                adsDisabled,
                                onLoaded
                            )
                            Bundle().apply {
                                putString("retry_time", "$retryCount")
                            }.let { bundle ->
                                AnalyticsTracker.logEventWithParams(
                                    "banner_ad_retry_load", bundle
                                )
                            }
                        } else {
                            // Reached when either the retry count or the time window runs out.
                            Log.e(tag, "admob banner onAdFailedToLoad")
                            adsPlaceHolder.visibility = GONE
                            AnalyticsTracker.logEvent("banner_ad_failed_load")
                        }
                    }

                    override fun onAdImpression() {
                        Log.d(tag, "admob banner onAdImpression")
                        AnalyticsTracker.logEvent("banner_ad_impr")
                        super.onAdImpression()
                    }

                    override fun onAdOpened() {
                        Log.d(tag, "admob banner onAdOpened")
                        super.onAdOpened()
                    }

                    override fun onAdClosed() {
                        Log.d(tag, "admob banner onAdClosed")
                        super.onAdClosed()
                    }

                    override fun onAdSwipeGestureClicked() {
                        Log.d(tag, "admob banner onAdSwipeGestureClicked")
                        super.onAdSwipeGestureClicked()
                    }

                    override fun onAdClicked() {
                        Log.d(tag, "admob banner onAdClicked")
                        super.onAdClicked()
                    }
                }
            }

        } catch (e: Exception) {
            // Any exception while setting up hides and empties the placeholder, so no half-built
            // banner stays visible.
            adsPlaceHolder.removeAllViews()
            adsPlaceHolder.visibility = GONE
            Log.e(tag, e.message.toString())
        }
    }

    /**
     * Inflates the banner ad into the provided [adsPlaceHolder].
     *
     * @param adsPlaceHolder The frame to inflate the ad into.
     */
    private fun inflateBannerAd(adsPlaceHolder: FrameLayout) {
        try {
            // With no AdView, the placeholder is hidden instead of left empty.
            if (adView != null) {
                (adView?.parent as? ViewGroup)?.removeView(adView)
                adsPlaceHolder.removeAllViews()
                adsPlaceHolder.addView(adView)
            } else {
                adsPlaceHolder.removeAllViews()
                adsPlaceHolder.visibility = GONE
            }
        } catch (e: Exception) {
            Log.e(tag, "inflateBannerAd: ${e.message}")
        }
    }

    /**
     * Calculates the ad size for the banner ad based on the placeholder size.
     *
     * @param activity The current activity.
     * @param adsPlaceHolder The placeholder frame.
     * @return The calculated [AdSize] for the ad.
     */
    private fun getAdSize(activity: Activity, adsPlaceHolder: FrameLayout): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = adsPlaceHolder.width.toFloat()
        // Before layout the placeholder width is 0, so the full screen width is used. For example,
        // 1080 px at density 2.75 gives 392 dp.
        if (adWidthPixels == 0.0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        // The adaptive size takes its width in dp, not pixels.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    /**
     * Pauses the current banner ad.
     */
    fun onPause() {
        try {
            if (adView != null) {
                adView?.pause()
            }
        } catch (e: Exception) {
            Log.e(tag, "bannerOnPause: ${e.message}")
        }
    }

    /**
     * Resumes the paused banner ad.
     */
    fun onResume() {
        try {
            if (adView != null) {
                adView?.resume()
            }
        } catch (e: Exception) {
            Log.e(tag, "bannerOnPause: ${e.message}")
        }
    }

    /**
     * Destroys the banner ad and releases its resources.
     */
    fun onDestroy() {
        try {
            if (adView != null) {
                adView?.destroy()
            }
            // The reference is cleared after the destroy, so nothing reaches the destroyed view.
            adView = null
        } catch (e: Exception) {
            Log.e(tag, "bannerOnPause: ${e.message}")
        }
    }
}
