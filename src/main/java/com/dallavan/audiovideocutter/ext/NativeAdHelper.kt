/*
 * Shows one AdMob native ad inside a caller's FrameLayout, either taken from NativeAdCache or
 * requested fresh through an AdLoader. Construction does all the work: unless isPreloaded, the
 * init block inflates layoutId as a NativeAdView and hands it to loadAd, which fills it via
 * populateAdView, swaps it into the container and reports onNativeAdLoaded to the listener. With
 * isPreloaded the container is hidden and onNativeAdLoaded fires at once, with no loading.
 * populateAdView is public, so other code can bind an already loaded ad to its own NativeAdView.
 */
package com.dallavan.audiovideocutter.ext

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alroren.core.bads.NativeAdCache
import com.camera.recorder.hdvideorecord.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.jvm.JvmStatic

class NativeAdHelper(
    private val context: Context,
    private val container: FrameLayout?,
    private val layoutId: Int,
    private val listener: NativeAdListener? = null,
    private val isPreloaded: Boolean = false
) {

    interface NativeAdListener {
        fun onNativeAdLoaded()
        fun onAdFailed(errorCode: Int)
        fun onAdClicked()
    }

    init {
        if (!isPreloaded) {
            // The cast requires the root element of layoutId to be a NativeAdView; inflating with
            // a null parent ignores the root's layout_* attributes until the view is added to the
            // container.
            val adView = LayoutInflater.from(context).inflate(layoutId, null) as NativeAdView

            // With a null container nothing is requested and the listener is never called.
            container?.let { loadAd(it, adView) }
        } else {
            // The preloaded path reports success without inflating or filling any ad view.
            container?.visibility = View.GONE
            listener?.onNativeAdLoaded()
        }
    }

    private fun loadAd(container: ViewGroup, adView: NativeAdView) {
        // Use a cached ad when one is available, otherwise request a new one
        if (NativeAdCache.takeCachedAd(context)?.also {
                if (container != null) {
                    populateAdView(context, it, adView, listener = listener)
                    // Clearing first leaves the freshly filled adView as the container's only
                    // child.
                    container.removeAllViews()
                    container.addView(adView)

                    listener?.onNativeAdLoaded()
                }
            } != null
        ) {
            return
        }

        // The ad unit id comes from the admob_native_id string resource; this path runs only when
        // the cache had nothing.
        val adLoader = AdLoader.Builder(
            context,
            context.getString(R.string.admob_native_id)
        )
            .forNativeAd { onNativeAdReady(container, this, adView, it) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // Only the numeric error code reaches the listener; the rest of LoadAdError is
                    // dropped.
                    listener?.onAdFailed(loadAdError.code)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                }
            })
            .build()

        // The result arrives later through the forNativeAd callback or onAdFailedToLoad.
        adLoader.loadAd(AdRequest.Builder().build())
    }

    companion object {

        @JvmStatic
        fun setupAdView(
            context: Context, adContainerView: NativeAdView, layoutId: Int,
            isPreloaded: Boolean = false
        ) {
        }

        @JvmStatic
        fun populateAdView(
            context: Context, nativeAd: NativeAd? = null, adView: NativeAdView,
            showMediaView: Boolean = true,
            listener: NativeAdListener? = null
        ) {
            // A null ad hides the whole ad view instead of leaving empty fields, and nothing is
            // bound.
            if (nativeAd == null) {
                adView.visibility = View.GONE
                return
            } else {
                adView.visibility = View.VISIBLE
            }

            //MediaView
            if (showMediaView) {
                // With showMediaView false, ad_media is neither registered nor configured;
                // CENTER_CROP fills the media area and crops whatever does not fit its aspect
                // ratio.
                val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
                adView.mediaView = mediaView
                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            }

            //NativeAdView
            val advertiserView = adView.findViewById<TextView>(R.id.ad_advertiser)
            // Each asset is written to its TextView and then registered on adView, so the SDK
            // treats that view as part of the ad.
            advertiserView.text = nativeAd.advertiser
            adView.advertiserView = advertiserView

            val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
            headlineView.text = nativeAd.headline
            adView.headlineView = headlineView

            val bodyView = adView.findViewById<TextView>(R.id.ad_body)
            bodyView.text = nativeAd.body
            adView.bodyView = bodyView


            val callToActionView = adView.findViewById<TextView>(R.id.ad_call_to_action)
            callToActionView.text = nativeAd.callToAction
            adView.callToActionView = callToActionView


            val iconView = adView.findViewById<ImageView>(R.id.ad_icon)
            // The icon is optional in a native ad; without one the view is hidden but still
            // registered.
            if (nativeAd.icon == null) {
                iconView.visibility = View.GONE
            } else {
                iconView.setImageDrawable(nativeAd.icon!!.drawable)
                iconView.visibility = View.VISIBLE
            }
            adView.iconView = iconView

            // setNativeAd comes last, after every asset view is registered, so the SDK sees the
            // complete mapping when the ad is attached.
            adView.setNativeAd(nativeAd)
        }

        private fun onNativeAdReady(
            container: ViewGroup?,
            helper: NativeAdHelper,
            adView: NativeAdView,
            nativeAd: NativeAd
        ) {
            // With a null container the loaded ad is neither shown nor reported to the listener.
            container?.let {
                populateAdView(helper.context, nativeAd, adView, listener = helper.listener)

                container.removeAllViews()
                container.addView(adView)

                helper.listener?.onNativeAdLoaded()
            }
        }
    }
}
