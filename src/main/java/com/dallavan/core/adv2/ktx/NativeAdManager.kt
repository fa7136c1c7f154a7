package com.dallavan.core.adv2.ktx

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdManager private constructor() {

    companion object {
        /** Cache max 3 ads. */
        const val MAX_CACHED_ADS = 3

        /** Ad expires after 15 minutes. */
        private const val maxAgeMs = 15 * 60 * 1000L

        @JvmStatic
        fun getInstance(): NativeAdManager =
            SingletonHolder.sharedInstance
    }

    private object SingletonHolder {
        val sharedInstance = NativeAdManager()
    }

    /**
     * loadedTimeMs is used to expire ads older than maxAgeMs (15 * 60 * 1000 = 900_000 ms).
     */
    private data class NativeAdObject(
        val nativeAd: NativeAd,
        val loadedTimeMs: Long
    )

    private val nativeAdList = ArrayList<NativeAdObject>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private var adUnitId: String? = null
    private var adsDisabled: Boolean = false

    class NativeAdListener(
        private val callback: AdListener?
    ) : AdListener() {

        override fun onAdFailedToLoad(error: LoadAdError) {
            callback?.onAdFailedToLoad(error)
        }

        override fun f() {
            callback?.f()
        }

        override fun g() {
            callback?.g()
        }

        override fun onAdClicked() {
            callback?.onAdClicked()
        }
    }

    /**
     * Get a random cached native ad (if any).
     *
     * @param adsDisabled if true, returns null and does not schedule reloads.
     */
    fun getNativeAd(context: Context?, adsDisabled: Boolean = false): NativeAd? {
        synchronized(this) {
            this.adsDisabled = adsDisabled
            if (adsDisabled) return null

            // The pick is 0..100 plus the current time in 100-second units. Example: 3 cached ads
            // and a sum of 17_000_007 give index 17_000_007 % 3 = 2.
            val randomNumber =
                (0..100).random() + (System.currentTimeMillis() / (1000 * 100)).toInt()

            if (nativeAdList.isNotEmpty()) {
                val index = randomNumber % nativeAdList.size
                val adObj = nativeAdList[index]

                val age = System.currentTimeMillis() - adObj.loadedTimeMs
                // An expired ad is removed from the cache but still returned this one time. Its
                // replacement is requested 500 ms later on the main thread.
                if (age > maxAgeMs) {
                    // remove old ad then load a fresh one (delayed)
                    nativeAdList.removeAt(index)
                    mainHandler.postDelayed({
                        adUnitId?.let { id ->
                            loadAd(context, id, adsDisabled, callback = null, numAds = 1)
                        }
                    }, 500)
                }

                return adObj.nativeAd
            }

            // no cached ads yet—try to load later
            mainHandler.postDelayed({
                adUnitId?.let { id ->
                    loadAd(context, id, adsDisabled, callback = null, numAds = 1)
                }
            }, 500)
        }

        return null
    }

    /**
     * Load native ads into the cache.
     *
     * - If [adsDisabled] is true, this method is a no-op.
     * - Prevents loading when cache is already full.
     */
    fun loadAd(
        context: Context?,
        adUnitId: String,
        adsDisabled: Boolean = false,
        callback: AdListener? = null,
        numAds: Int = MAX_CACHED_ADS
    ) {
        this.adUnitId = adUnitId
        this.adsDisabled = adsDisabled

        if (adsDisabled) return
        // This early check is done without the lock. The check inside forNativeAd repeats it under
        // the lock, so the cache never exceeds MAX_CACHED_ADS and extra ads are destroyed.
        if (nativeAdList.size >= MAX_CACHED_ADS) return

        // A null context builds no loader, so nothing is requested, but the unit id and flag are
        // still recorded.
        val adLoader: AdLoader? =
            (if (context != null) AdLoader.Builder(context, adUnitId) else null)
                ?.forNativeAd { ad: NativeAd ->
                    synchronized(this@NativeAdManager) {
                        if (nativeAdList.size < MAX_CACHED_ADS) {
                            nativeAdList.add(
                                NativeAdObject(
                                    nativeAd = ad,
                                    loadedTimeMs = System.currentTimeMillis()
                                )
                            )
                        } else {
                            ad.destroy()
                        }
                    }
                }
                ?.withAdListener(NativeAdListener(callback))
                ?.build()

        adLoader?.loadAds(
            AdRequest.Builder().build(),
            numAds
        )
    }

    /** Number of cached native ads. */
    fun getNativeAdCount(): Int = synchronized(this) { nativeAdList.size }
}
