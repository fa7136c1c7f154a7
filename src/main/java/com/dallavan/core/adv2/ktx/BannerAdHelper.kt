/*
 * Places an adaptive AdMob banner in a caller's FrameLayout, keeping the container hidden until an
 * ad actually loads. Unless isDeferred, init creates the AdView, adds it to the container and
 * destroys it in the activity's onDestroy. loadWhenLaidOut then waits for a layout pass before
 * loadAd picks a size and sends one request. The wrapping AdListener shows or hides the container
 * on success or failure and forwards every event to the caller's adListener.
 */
package com.dallavan.core.adv2.ktx

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdHelper(
    private val activity: Activity,
    private val container: FrameLayout?,
    private val adUnitId: String,
    private val adListener: AdListener?,
    private val isDeferred: Boolean = false,
) {

    /**
     * Set only when isDeferred is false; loadAd is reached solely through loadWhenLaidOut, which
     * returns early when deferred, so the field is never read uninitialized.
     */
    private lateinit var adView: AdView
    /**
     * Needed because the global layout listener fires on every layout pass and is not removed
     * here, so only the first pass requests an ad.
     */
    private var adRequested = false

    init {
        if (!isDeferred) {
            adView = AdView(activity.applicationContext).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER_HORIZONTAL }
            }

            container?.addView(adView)
            // The banner is destroyed with its screen.
            (activity as? LifecycleOwner)?.lifecycle
                ?.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) = adView.destroy()
                })
        }

        // Hidden in both modes; only a successful load in loadAd makes it visible again.
        container?.visibility = View.GONE
    }

    enum class AdSizeMode { Anchored, Inline }

    private fun computeAdSize(): AdSize {

        // API 30 and later read bounds from currentWindowMetrics; older versions fall back to the
        // deprecated defaultDisplay metrics.
        val bounds: Rect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = activity.windowManager.currentWindowMetrics
            metrics.bounds
        } else {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        }

        // Fall back to the window width while the container has not been measured yet
        var widthPx = container?.width?.toFloat() ?: 0f
        if (widthPx == 0f) widthPx = bounds.width().toFloat()
        val density = activity.applicationContext.resources.displayMetrics.density
        // For example, a 1080 px wide container at density 2.75 gives 1080 / 2.75 = 392.7,
        // truncated to 392 dp.
        val adWidthDp = (widthPx / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            activity.applicationContext,
            adWidthDp
        )
    }

    /**
     * Loading waits for a global layout so the container has a measured width by the time
     * computeAdSize runs.
     */
    fun loadWhenLaidOut(type: AdSizeMode = AdSizeMode.Anchored) {
        if (isDeferred) {
            return
        }

        container?.viewTreeObserver?.addOnGlobalLayoutListener {
            loadAd(type)
        }
    }

    private fun loadAd(type: AdSizeMode) {
        if (adRequested) return
        adRequested = true

        adView.adUnitId = adUnitId
        when (type) {
            AdSizeMode.Anchored -> adView.adSize = computeAdSize()
            else -> {

                // Inline mode ignores the container width and always asks for a 320 dp wide inline
                // adaptive size.
                val adWidthDp = 320
                adView.adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
                    activity.applicationContext,
                    adWidthDp
                )
            }
        }

        // This listener replaces any listener already on adView, so the caller's adListener sees
        // load and failure events only after container visibility has been updated.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                container?.visibility = View.VISIBLE
                adListener?.onAdLoaded()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                container?.visibility = View.GONE
                adListener?.onAdFailedToLoad(adError)
            }

            override fun onAdOpened() {
                adListener?.onAdOpened()
            }

            override fun onAdClicked() {
                adListener?.onAdClicked()
            }

            override fun onAdClosed() {
                adListener?.onAdClosed()
            }

            override fun onAdImpression() {
                adListener?.onAdImpression()
            }
        }
        adView.loadAd(AdRequest.Builder().build())
    }
}
