/*
 * Sends named analytics events to Firebase through one shared tracker whose Firebase handle is set
 * by init. Every static helper in the companion ends in logEvent or logEventWithParams. These
 * forward the event to Firebase and, while debug is on in CoreManager, also write it to logcat.
 * Until init has run the handle is null, and the safe call drops events without error, so init has
 * to come before any logging that should be recorded. The ad and screen helpers only fix event
 * names or build a parameter bundle.
 */
package com.alroren.core.utils

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.alroren.core.CoreManager
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker private constructor() {
    /**
     * Null until init runs; events logged before then are dropped, not queued.
     */
    private var analytics: FirebaseAnalytics? = null
    private var appContext: Context? = null
    object ScreenName {
        val splash: String = "screen_splash"
    }


    /**
     * Calling this again simply overwrites both fields with the new context and its
     * FirebaseAnalytics instance.
     */
    fun init(context: Context) {
        appContext = context

        analytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * This holder object is initialized on first access, so the tracker is created on the first
     * getInstance call and reused afterwards.
     */
    private object SingletonHolder {
        val analyticsInstance = AnalyticsTracker()

    }


    companion object {

        @JvmStatic
        fun getInstance(): AnalyticsTracker {
            return SingletonHolder.analyticsInstance
        }

        @JvmStatic
        fun logEvent(eventName: String) {
            getInstance().analytics?.logEvent(eventName, null)
            // The logcat copy is written only while debug is enabled in CoreManager.
            if (CoreManager.isDebugEnabled()) {
                Log.d("tttt", "firebase logEvent $eventName")
            }
        }

        @JvmStatic
        fun logEventWithParams(eventName: String, params: Bundle?) {
            // A null bundle is passed straight through, so this behaves like logEvent when there
            // are no parameters.
            getInstance().analytics?.logEvent(eventName, params)
            if (CoreManager.isDebugEnabled()) {
                Log.d("tttt", "firebase logEvent $eventName - $params")
            }
        }


        @JvmStatic
        fun logAdImpression(
            adSource: String,
            adFmt: String,
            adUnitId: String,
            value: Double
        ) {
            // Platform and currency are fixed, so value is always recorded as USD; for example, a
            // value of 0.002 logs ad_impression with value 0.002 and currency USD.
            val params = Bundle().apply {
                putString("ad_platform", "Unity")
                putString("ad_source", adSource)
                putString("ad_format", adFmt)
                putString("ad_unit_name", adUnitId)

                putDouble("value", value)
                putString("currency", "USD")
            }
            logEventWithParams("ad_impression", params)
        }


        fun logAdmobBannerClicked() {
            logEvent("admob_banner_clicked")
        }

        fun logAdmobBannerLoadFailed() {
            logEvent("admob_banner_load_failed")
        }

        fun logAdmobBannerImpression() {
            logEvent("admob_banner_impr")
        }

        fun logUnityBannerClicked() {
            logEvent("unity_banner_clicked")
        }

        fun logUnityBannerLoadFailed() {
            logEvent("unity_banner_load_failed")
        }

        fun logUnityBannerLoaded() {
            logEvent("unity_banner_loaded")
        }

        @JvmStatic
        fun logSplashScreenShown() {
            logEvent(ScreenName.splash)
        }

        fun logUnityFullAdClicked() {
            logEvent("unity_full_ad_clicked")
        }

        fun logUnityFullAdImpression() {
            logEvent("unity_full_ad_impr")
        }

        fun logUnityFullAdLoadFailed() {
            logEvent("unity_full_ad_load_failed")
        }

        fun logUnityFullAdLoaded(placementId: String) {
            logEvent("unity_full_ad_loaded")
        }

        fun logUnityFullAdShowFailed() {
            logEvent("unity_full_ad_show_failed")
        }
    }
}
