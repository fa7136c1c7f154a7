/*
 * Sends app events to Firebase Analytics through one shared AnalyticsHelper instance, which holds
 * the FirebaseAnalytics handle once initialize has run. Callers use the static companion
 * functions. Each one takes its event name from EventNames, may pack string parameters into a
 * Bundle, and hands both to the instance's FirebaseAnalytics. Until initialize is called the
 * handle is null, so every event is skipped without error. Recording length comes from a timestamp
 * that logStartRecord stores in the companion and logStopRecord reads, so the two are meant to be
 * called in that order.
 */
package com.dallavan.videorecorder.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsHelper private constructor() {

    /**
     * Null until initialize runs; every logging call reaches Firebase through a safe call on this
     * field, so setting it is what turns logging on.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var context: Context? = null
    /**
     * Must run before any event should be recorded; calling it again replaces the stored handle
     * with the one FirebaseAnalytics returns for the new context.
     */
    fun initialize(context: Context) {
        this.context = context
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * The holder is initialized on first access from getAnalyticsHelper, and JVM class
     * initialization ensures the single instance is created only once.
     */
    private object SingletonHolder {
        val analyticsHelper = AnalyticsHelper()
    }

    companion object {
        /**
         * Epoch milliseconds of the last logStartRecord call; before any start it holds the moment
         * the companion was loaded, so a stop without a start reports the time since then.
         */
        private var lastEventTimeMillis = System.currentTimeMillis()

        @JvmStatic
        fun getAnalyticsHelper(): AnalyticsHelper {
            return SingletonHolder.analyticsHelper
        }

        private fun logEventWithParams(eventName: String, bundle: Bundle) {
            getAnalyticsHelper().firebaseAnalytics?.logEvent(eventName, bundle)
        }

        @JvmStatic
        fun logEvent(eventName: String) {
            // Passes a null bundle, so the event carries no custom parameters.
            getAnalyticsHelper().firebaseAnalytics?.logEvent(eventName, null)
        }

        @JvmStatic
        fun logOffer1WeekShown() {
            logEvent(EventNames.getOffer1WeekName())
        }

        @JvmStatic
        fun logOffer1MonthShown() {
            logEvent(EventNames.getOffer1MonthName())
        }

        @JvmStatic
        fun logOffer1YearShown() {
            logEvent(EventNames.getOffer1YearName())
        }

        @JvmStatic
        fun logOfferLifetimeShown() {
            logEvent(EventNames.getOfferLifetimeName())
        }

        @JvmStatic
        fun logHomeScreenShown() {
            logEvent(EventNames.getScreenHomeName())
        }

        @JvmStatic
        fun logPremiumScreenShown() {
            logEvent(EventNames.getScreenPremiumName())
        }

        @JvmStatic
        fun logSettingScreenShown() {
            logEvent(EventNames.getScreenSettingName())
        }

        @JvmStatic
        fun logSplashScreenShown() {
            logEvent(EventNames.getScreenSplashName())
        }

        @JvmStatic
        fun logPlayRecordVideo(length: Int = 0) {
            val bundle = Bundle()
            // A length of zero or less adds no parameter, so the default call logs the event with
            // an empty bundle; a length of 30 adds "length" = "30".
            if (length > 0) {
                bundle.putString("length", "$length")
            }
            logEventWithParams(EventNames.getPlayRecordVideoName(), bundle)
        }

        @JvmStatic
        fun logPurchaseFailed(args: Bundle) {
            logEventWithParams(EventNames.getInAppPurchaseFailedName(), args)
        }

        @JvmStatic
        fun logPurchaseDone(productInfo: String) {
            val bundle = Bundle()
            bundle.putString("product_info", productInfo)
            logEventWithParams(EventNames.getInAppPurchaseDoneName(), bundle)
        }

        @JvmStatic
        fun logCameraSelected(isReversed: Boolean) {
            val bundle = Bundle()
            // A reversed camera is reported as front, anything else as back.
            if (isReversed) bundle.putString("camera", "front")
            else bundle.putString("camera", "back")
            logEventWithParams(EventNames.getSelectCameraName(), bundle)
        }

        @JvmStatic
        fun logPreviewTypeSelected(type: Int) {
            val bundle = Bundle()
            // Only 0 and 1 have their own labels; any other value, negatives included, is reported
            // as large.
            when (type) {
                0 -> bundle.putString("prev_type", "small")
                1 -> bundle.putString("prev_type", "medium")
                else -> bundle.putString("prev_type", "large")
            }
            logEventWithParams(EventNames.getSelectPrevTypeName(), bundle)
        }

        @JvmStatic
        fun logAudioConfig(isNoMic: Boolean = false) {
            val bundle = Bundle()
            if (isNoMic) bundle.putString("audio", "NO")
            else bundle.putString("audio", "YES")
            logEventWithParams(EventNames.getAudioConfigName(), bundle)
        }

        @JvmStatic
        fun logVideoQuality(selectedQuality: VideoQuality) {
            val bundle = Bundle()
            // UHD_4K and QHD_2K keep their own names, while FHD, HD and every other quality become
            // high, medium and low.
            when {
                selectedQuality == VideoQuality.UHD_4K -> {
                    bundle.putString("vid_quality", "UHD_4K")
                }

                selectedQuality == VideoQuality.QHD_2K -> {
                    bundle.putString("vid_quality", "QHD_2K")
                }

                selectedQuality == VideoQuality.FHD -> {
                    bundle.putString("vid_quality", "high")
                }

                selectedQuality == VideoQuality.HD -> {
                    bundle.putString("vid_quality", "medium")
                }

                else -> {
                    bundle.putString("vid_quality", "low")
                }
            }
            logEventWithParams(EventNames.getVideoQualityName(), bundle)
        }

        @JvmStatic
        fun logDoNotShowDialogAgain() {
            logEvent(EventNames.getDoNotShowDialogAgainName())
        }

        @JvmStatic
        fun logVideoRatio(position: Int) {
            val bundle = Bundle()
            // Position 0 means 4:3 and every other position means 16:9.
            if (position == 0) bundle.putString("vid_ratio", "4:3")
            else bundle.putString("vid_ratio", "16:9")
            logEventWithParams(EventNames.getVideoRatioName(), bundle)
        }

        @JvmStatic
        fun logStartRecord(hasPreview: Boolean = false) {
            val bundle = Bundle()
            if (hasPreview) bundle.putString("has_preview", "yes")
            else bundle.putString("has_preview", "no")
            logEventWithParams(EventNames.getStartRecordName(), bundle)
            // save event time
            lastEventTimeMillis = System.currentTimeMillis()
        }

        @JvmStatic
        fun logStopRecord(hasPreview: Boolean = false) {
            val bundle = Bundle()
            if (hasPreview) bundle.putString("has_preview", "yes")
            else bundle.putString("has_preview", "no")
            val duration =
                ((System.currentTimeMillis() - lastEventTimeMillis) / 1000).toInt()
            bundle.putString("length", "$duration")
            logEventWithParams(EventNames.getStopRecordName(), bundle)
        }
    }

    /**
     * Supplies the fixed name string that Firebase receives for each event; changing a value here
     * makes that event appear under a new name.
     */
    object EventNames {
        private val screenSplash: String = "screen_splash"
        private val screenHome: String = "screen_home"
        private val screenSetting: String = "screen_setting"
        private val screenPremium: String = "screen_premium"
        private val offer1W: String = "offer_1W"
        private val offer1M: String = "offer_1M"
        private val offer1Y: String = "offer_1Y"
        private val offerLifetime: String = "offer_lifetime"
        private val startRecord: String = "start_record"
        private val stopRecord: String = "stop_record"
        private val playRecordVideo: String = "play_record_video"
        private val selectCamera: String = "select_camera"
        private val selectPrevType: String = "select_prev_type"
        private val videoQuality: String = "video_quality"
        private val videoRatio: String = "video_ratio"
        private val audioConfig: String = "audio_config"
        private val doNotShowDialogAgain: String = "do_not_show_dialog_again"
        private val inAppPurchaseDone: String = "in_app_purchase_done"
        private val inAppPurchaseFailed: String = "in_app_purchase_failed"

        fun getDoNotShowDialogAgainName(): String {
            return doNotShowDialogAgain
        }

        fun getOffer1WeekName(): String {
            return offer1W
        }

        fun getOffer1MonthName(): String {
            return offer1M
        }

        fun getOffer1YearName(): String {
            return offer1Y
        }

        fun getOfferLifetimeName(): String {
            return offerLifetime
        }

        fun getScreenHomeName(): String {
            return screenHome
        }

        fun getScreenPremiumName(): String {
            return screenPremium
        }

        fun getInAppPurchaseDoneName(): String {
            return inAppPurchaseDone
        }

        fun getInAppPurchaseFailedName(): String {
            return inAppPurchaseFailed
        }

        fun getPlayRecordVideoName(): String {
            return playRecordVideo
        }

        fun getSelectCameraName(): String {
            return selectCamera
        }

        fun getSelectPrevTypeName(): String {
            return selectPrevType
        }

        fun getAudioConfigName(): String {
            return audioConfig
        }

        fun getVideoQualityName(): String {
            return videoQuality
        }

        fun getVideoRatioName(): String {
            return videoRatio
        }

        fun getScreenSettingName(): String {
            return screenSetting
        }

        fun getScreenSplashName(): String {
            return screenSplash
        }

        fun getStartRecordName(): String {
            return startRecord
        }

        fun getStopRecordName(): String {
            return stopRecord
        }
    }
}
