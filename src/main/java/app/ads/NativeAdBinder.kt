/*
 * Fills a NativeAdView from a NativeAd, or hides the view when ads must not be shown. The three
 * public entry points apply the same gate: premium is not unlocked, first launch is not marked
 * done, and the context or activity is non-null. They then take an ad from the caller or from
 * NativeAdCache and pass it to populateAdView. populateAdView repeats the gate, binds each asset
 * to its view, registers those views on the NativeAdView and attaches the ad last.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.dallavan.videorecorder.MyApplication
import com.alroren.core.bads.NativeAdCache
import com.camera.recorder.hdvideorecord.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

object NativeAdBinder {
    @JvmStatic
    fun showAdFromActivity(
        activity: Activity? = null,
        nativeAdView: NativeAdView?,
        es6Layout: Boolean = false
    ) {
        // When the gate fails, the view is hidden with GONE so it takes no layout space; a null
        // nativeAdView is ignored.
        if (!MyApplication.isPremiumUnlocked() && !MyApplication.firstLaunchDone && activity != null) {
            val ad = NativeAdCache.getAdFromActivity(activity)
            populateAdView(ad, nativeAdView, es6Layout)
        } else {
            nativeAdView?.visibility = View.GONE
        }
    }

    @JvmStatic
    fun bindOrLoadAd(
        context: Context? = null,
        ad: NativeAd? = null,
        nativeAdView: NativeAdView?,
        es6Layout: Boolean = false
    ) {
        if (!MyApplication.isPremiumUnlocked() && !MyApplication.firstLaunchDone && context != null) {
            // An ad passed by the caller wins, and the cache is only asked when ad is null.
            val nativeAd = ad ?: NativeAdCache.getAdWithContext(context)
            populateAdView(nativeAd, nativeAdView, es6Layout)
        } else {
            nativeAdView?.visibility = View.GONE
        }
    }

    @JvmStatic
    fun loadAndShowAd(
        context: Context? = null,
        nativeAdView: NativeAdView?,
        es6Layout: Boolean = false
    ) {
        if (!MyApplication.isPremiumUnlocked() && !MyApplication.firstLaunchDone && context != null) {
            // Works like bindOrLoadAd with no ad passed, so it always asks the cache.
            val ad = NativeAdCache.getAdWithContext(context)
            populateAdView(ad, nativeAdView, es6Layout)
        } else {
            nativeAdView?.visibility = View.GONE
        }
    }

    fun populateAdView(
        ad: NativeAd?,
        nativeAdView: NativeAdView?,
        es6Layout: Boolean = false
    ) {
        // If the ad or the view is null, nothing changes here, so the view keeps whatever
        // visibility it had, unlike the callers' else branches.
        if (ad != null && nativeAdView != null && !MyApplication.isPremiumUnlocked() && !MyApplication.firstLaunchDone) {
            val headlineView = nativeAdView.findViewById<TextView>(R.id.ad_headline)
            headlineView.text = ad.headline
            nativeAdView.headlineView = headlineView
            val bodyView = nativeAdView.findViewById<TextView>(R.id.ad_body)
            // A layout without ad_body is allowed, and the body is then simply not bound.
            bodyView?.let {
                it.text = ad.body
                nativeAdView.bodyView = it
            }
            val ctaView = nativeAdView.findViewById<Button>(R.id.ad_call_to_action)
            ctaView.text = ad.callToAction
            nativeAdView.callToActionView = ctaView
            val iconView = nativeAdView.findViewById<ImageView>(R.id.ad_icon)
            if (ad.icon == null) {
                iconView.visibility = View.GONE
            } else {
                iconView.setImageDrawable(ad.icon!!.drawable)
                iconView.visibility = View.VISIBLE
            }
            nativeAdView.iconView = iconView
            val ratingBar = nativeAdView.findViewById<RatingBar>(R.id.ad_stars)
            val advertiser = nativeAdView.findViewById<TextView>(R.id.ad_advertiser)
            // Stars and advertiser share space. With a rating of 4.5, the stars show and the
            // advertiser is GONE. With no rating and no advertiser, the advertiser view becomes
            // INVISIBLE and keeps its space.
            if (ad.starRating == null) {
                ratingBar.visibility = View.GONE
                if (ad.advertiser == null) {
                    advertiser.visibility = View.INVISIBLE
                } else {
                    advertiser.text = ad.advertiser
                    advertiser.visibility = View.VISIBLE
                }
            } else {
                ratingBar.rating = ad.starRating!!.toFloat()
                ratingBar.visibility = View.VISIBLE
                advertiser.visibility = View.GONE
            }
            nativeAdView.starRatingView = ratingBar
            nativeAdView.advertiserView = advertiser
            // The media view is only looked up and registered when es6Layout is true.
            if (es6Layout) {
                val mediaView = nativeAdView.findViewById<MediaView>(R.id.ad_media)
                mediaView.imageScaleType = ImageView.ScaleType.CENTER_CROP
                nativeAdView.mediaView = mediaView
            }
            nativeAdView.visibility = View.VISIBLE
            // Assigning nativeAd after every asset view is registered lets the SDK attach its
            // handling to those views.
            nativeAdView.nativeAd = ad
        }
    }
}
