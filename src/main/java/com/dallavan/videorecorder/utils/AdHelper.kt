/*
 * Static helpers for the premium flag, a one-time video import and ad display. The premium flag
 * lives in the app preference file from VideoFileUtils.getAppPreferences. The import flag lives in
 * the default shared preferences, a different file, so whatever sets it must write there. Both ad
 * calls are skipped while MyApplication.isPremiumUnlocked() or MyApplication.firstLaunchDone is
 * true.
 */
package com.dallavan.videorecorder.utils

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import android.view.View
import app.ads.NativeAdBinder
import com.alroren.core.UniversalAdFactory
import com.alroren.core.bads.NativeAdCache
import com.camera.recorder.hdvideorecord.R
import com.dallavan.videorecorder.MyApplication
import com.dallavan.videorecorder.VideoDatabaseHelper
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAdView

class AdHelper {

    companion object {
        private const val premiumKey = "is_premium"
        private const val importKey = "has_import_data"

        /** The premium state the billing client last confirmed, kept across starts. */
        @JvmStatic
        fun isPremium(context: Context): Boolean =
            VideoFileUtils.getAppPreferences(context).getBoolean(premiumKey, false)

        @JvmStatic
        fun setPremium(context: Context?, premium: Boolean) {
            // A null context is ignored, and nothing is stored.
            context ?: return
            VideoFileUtils.getAppPreferences(context).edit().putBoolean(premiumKey, premium).apply()
        }

        /**
         * Fills the studio database from the videos in the store folder, once: the first launch
         * sets has_import_data, and this clears it.
         */
        @JvmStatic
        fun migrateImportedData(context: Context) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // The flag is cleared only after the import returns. If the import throws, the flag
            // stays set and the next call tries again.
            if (prefs.getBoolean(importKey, false)) {
                VideoDatabaseHelper.getInstance(context).importVideosFromStorage()
                prefs.edit().putBoolean(importKey, false).apply()
            }
        }

        /**
         * Loads a native ad into the ad view, with the shimmer running meanwhile. Premium users,
         * the ad-free window and a failed load hide the whole ad area.
         */
        @JvmStatic
        fun loadNativeAd(
            context: Activity?,
            adContainer: View,
            adCode: String,
            shimmerFrameLayout: ShimmerFrameLayout,
            nativeAdView: NativeAdView,
            useSecondNative: Boolean
        ) {
            // A null activity hides the container just as premium does, so the caller need not
            // check it.
            if (context == null || MyApplication.isPremiumUnlocked() || MyApplication.firstLaunchDone) {
                adContainer.visibility = View.GONE
                return
            }
            // The container and shimmer are shown before the load starts, so the placeholder
            // animates until one of the two callbacks runs.
            adContainer.visibility = View.VISIBLE
            shimmerFrameLayout.visibility = View.VISIBLE
            shimmerFrameLayout.startShimmer()
            // On success, the shimmer stops and the ad view is bound. On failure, the whole
            // container is hidden, not just the shimmer.
            NativeAdCache.loadAdBasic(context, adCode, { ad ->
                shimmerFrameLayout.stopShimmer()
                shimmerFrameLayout.visibility = View.GONE
                nativeAdView.visibility = View.VISIBLE
                NativeAdBinder.bindOrLoadAd(context, ad, nativeAdView, useSecondNative)
            }, {
                shimmerFrameLayout.stopShimmer()
                adContainer.visibility = View.GONE
            })
        }

        @JvmStatic
        fun showInterstitialAd(activity: Activity?) {
            if (MyApplication.isPremiumUnlocked() || MyApplication.firstLaunchDone) return
            // Uses the fixed placement "full_ads" and passes no callback.
            UniversalAdFactory.showInterstitial(activity, "full_ads", null, false)
        }

        @JvmStatic
        fun getTrialLabel(context: Context): String = context.getString(R.string._3_days_free_trial)

        /**
         * getPremiumLabel and getPremiumButtonText return the same join_vip string.
         */
        @JvmStatic
        fun getPremiumLabel(context: Context): CharSequence = context.getString(R.string.join_vip)

        @JvmStatic
        fun getPremiumButtonText(context: Context): CharSequence = context.getString(R.string.join_vip)
    }
}
