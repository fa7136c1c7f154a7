package com.alroren.core.bads

import android.content.Context
import com.alroren.core.utils.AdLogger
import com.alroren.core.utils.AnalyticsTracker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

object NativeAdLoader2 {

    @JvmStatic
    fun loadNativeAd(
        context: Context?,
        adUnitId: String?,
        onAdLoaded: (NativeAd) -> Unit,
        onAdFailedToLoad: () -> Unit,
        adChoicesPlacement: Int = 1,
        startMuted: Boolean = false
    ) {
        // A null context or ad unit id reports a failure at once, without loading.
        if (context == null || adUnitId == null) {
            onAdFailedToLoad()
            return
        }
        val adLoaderBuilder = AdLoader.Builder(context, adUnitId)

        val videoOptions =
            VideoOptions.Builder().setStartMuted(startMuted).setCustomControlsRequested(true).build()

        val adOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(adChoicesPlacement)
            .setVideoOptions(videoOptions)
            .build()

        adLoaderBuilder.withNativeAdOptions(adOptions)

        // Every loaded native ad goes through onNativeAdReady before the caller receives it.
        adLoaderBuilder.forNativeAd { nativeAd ->
            // Handle the result of the native ad
            // This callback is triggered when a native ad is successfully loaded
            onNativeAdReady(onAdLoaded, nativeAd)
        }

        // Set the ad listener to detect loading failures
        adLoaderBuilder.withAdListener(object : AdListener() {
            override fun onAdLoaded() {
                AnalyticsTracker.logEvent("full_native_ad_loaded")
            }

            override fun onAdImpression() {
                AnalyticsTracker.logEvent("native_ad_impr")
            }

            // Only this path reaches the failure callback, and the LoadAdError is dropped.
            override fun onAdFailedToLoad(error: LoadAdError) {
                // Notify the failure callback when a native ad fails to load
                onAdFailedToLoad()
            }
        })

        // Build and load the AdLoader with a request for a native ad
        adLoaderBuilder.build().loadAd(AdRequest.Builder().build())
    }



    private fun onNativeAdReady(
        onAdLoaded: (NativeAd) -> Unit,
        nativeAd: NativeAd,
    ) {
        // The paid-event listener is attached before onAdLoaded hands the ad out, so paid events
        // raised after delivery are still logged.
        nativeAd.setOnPaidEventListener { value ->
            logPaidEvent(nativeAd, value)
        }

        onAdLoaded(nativeAd)
    }

    private fun logPaidEvent(
        nativeAd: NativeAd,
        value: AdValue
    ) {
        AdLogger.logNativeAdEvent(
            nativeAd,
            value
        )
    }

}
