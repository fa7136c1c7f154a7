/*
 * Keeps one shared interstitial ad, loads it with the Google Mobile Ads SDK, and shows it only
 * when ads are enabled and the minimum interval has passed. loadAd stores the unit id and the
 * disabled flag, then fills the ad slot from its load callback. showAd attaches an
 * InterstitialShowCallback. When the ad is dismissed, that callback clears the slot, records the
 * time and starts a reload. Every path that shows no ad still calls the caller's onAdClosed, so
 * callers can continue from that one event.
 */
package com.dallavan.core.adv2.ktx

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdManager private constructor() {

    /** Minimum time between two shown interstitials, in milliseconds. */
    var intervalMs: Long = defaultIntervalMs

    /**
     * Set when an ad is dismissed, not when it is shown. Starting at 0 means the first showAd
     * always passes the interval check.
     */
    private var lastShownTime: Long = 0L

    private var interstitialAd: InterstitialAd? = null

    /**
     * Remembered so showAd and the dismiss callback can reload without being passed the unit id
     * again.
     */
    private var adUnitId: String? = null

    var isAdsDisabled: Boolean = false

    /**
     * Load an Interstitial ad.
     *
     * - If [adsDisabled] is true, this method is a no-op.
     */
    fun loadAd(
        context: Context?,
        adUnitId: String,
        adsDisabled: Boolean = false,
        callback: InterstitialAdLoadCallback? = null
    ) {
        // Both values are stored before the early return, so a disabled call also turns off
        // showAd.
        this.adUnitId = adUnitId
        this.isAdsDisabled = adsDisabled

        if (adsDisabled) return

        val adRequest = AdRequest.Builder().build()

        // With a null context nothing is requested and no callback fires, so the slot stays as it
        // was.
        if (context != null) {
            InterstitialAd.load(
                context,
                adUnitId,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        interstitialAd = null
                        callback?.onAdFailedToLoad(adError)
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        this@InterstitialAdManager.interstitialAd = interstitialAd
                        callback?.onAdLoaded(interstitialAd)
                    }
                }
            )
        }
    }

    /**
     * Show interstitial if timing rules allow.
     *
     * @param activity Activity context (nullable-safe)
     * @param callback optional ad show callback
     */
    fun showAd(
        activity: Activity?,
        callback: AdListener? = null
    ) {
        if (isAdsDisabled) {
            callback?.onAdClosed()
            return
        }

        val now = System.currentTimeMillis()
        // Example: an ad dismissed at 100000 ms with showAd at 110000 ms gives 10000 < 15000, so
        // it is skipped and reported as closed.
        if (now - lastShownTime < intervalMs) {
            callback?.onAdClosed()
            return
        }

        // Set before each show so the callback holds the current listener and activity. If the
        // slot is empty, the ?. skips this.
        interstitialAd?.setFullScreenContentCallback(
            InterstitialShowCallback(
                callback = callback,
                manager = this,
                activity = activity
            )
        )

        // A missing activity also counts as not ready. The reload then gets a null context and
        // does nothing.
        if (interstitialAd != null && activity != null) {
            interstitialAd?.show(activity)
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.")

            // Try reloading if we have the information we need.
            adUnitId?.let { unitId ->
                loadAd(
                    context = activity?.applicationContext,
                    adUnitId = unitId,
                    adsDisabled = isAdsDisabled
                )
            }

            callback?.onAdClosed()
        }
    }

    /** Overrides the time the last interstitial was shown. */
    fun updateLastShownTime(timeMs: Long) {
        lastShownTime = timeMs
    }

    /**
     * Forwards full-screen events to the caller's listener.
     */
    class InterstitialShowCallback(
        private val callback: AdListener?,
        private val manager: InterstitialAdManager,
        private val activity: Activity?
    ) : FullScreenContentCallback() {

        override fun onAdClicked() {
            callback?.onAdClicked()
        }

        override fun onAdDismissedFullScreenContent() {
            manager.interstitialAd = null
            // Measuring the interval from dismissal means the time an ad stays on screen does not
            // count toward the gap.
            manager.lastShownTime = System.currentTimeMillis()

            // Reload the next interstitial.
            manager.adUnitId?.let { unitId ->
                manager.loadAd(
                    context = activity?.applicationContext,
                    adUnitId = unitId,
                    adsDisabled = manager.isAdsDisabled
                )
            }

            callback?.onAdClosed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Failing to show does not update lastShownTime or reload, so the next showAd starts a
            // new load itself.
            manager.interstitialAd = null
            callback?.onAdClosed()
        }

        override fun d() {
            callback?.f()
        }

        override fun e() {
            callback?.s()
        }
    }

    companion object {
        private const val defaultIntervalMs = 15_000L

        @JvmStatic
        fun getInstance(): InterstitialAdManager =
            SingletonHolder.sharedInstance
    }

    /**
     * The holder object builds the instance on first access, so getInstance always returns the
     * same manager.
     */
    private object SingletonHolder {
        val sharedInstance = InterstitialAdManager()
    }
}
