package com.alroren.core.bads

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.alroren.core.CoreManager
import com.alroren.core.utils.AdLogger
import com.alroren.core.utils.AnalyticsTracker
import com.alroren.core.utils.RemoteConfigHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.concurrent.atomic.AtomicLong

/**
 * Process-wide singleton (see InstanceHolder) that holds at most one loaded interstitial, the last
 * show/load times and the retry counter shared by every caller.
 */
class InterstitialAdManager private constructor() {
    companion object {
        private var source = "unknown"

        private val adUnitIds: MutableList<String> = mutableListOf(
            "HigheCPM_Interstitial_Unity_High",
            "HigheCPM_Interstitial_Unity_Med",
            "HigheCPM_Interstitial_Unity_Low",
            "Interstitial_Android"
        )
        /**
         * 10 × 60 × 1000 = 600,000 ms. This is the default maxAgeMs for reloadIfStale.
         */
        private val defaultIntervalMs = 10 * 60 * 1000L

        /**
         * Hiện quảng cáo interstitial nếu có (full process: load -> show -> reload).
         *
         * @param activity Activity hiện tại.
         * @param adCallback Callback để xử lý các sự kiện quảng cáo (show/dismiss, v.v.).
         * @param forceShow Nếu true, không show quảng cáo mà gọi callback ngay.
         * @return false nếu chưa có ad để show, ngược lại true (kể cả khi bỏ qua do cooldown).
         */
        @JvmStatic
        fun showIfReady(activity: Activity?, adCallback: AdListener? = null, forceShow: Boolean = false): Boolean {
            return getInstance().showAdIfCooldownPassed(activity, adCallback, forceShow, useForceInterval = true)
        }

        /**
         * Preload ad sớm để giảm độ trễ khi cần show.
         *
         * @param context Context để call được ad
         */
        @JvmStatic
        fun preloadAd(context: Context?) {
            getInstance().loadAd(context)
        }

        /**
         * Chỉ show nếu đã qua khoảng thời gian interval kể từ lần show trước.
         *
         * @param activity Activity hiện tại.
         * @param adCallback Callback để xử lý các sự kiện quảng cáo (show/dismiss, v.v.).
         * @param forceShow Nếu true, không show quảng cáo mà gọi callback ngay.
         * @return false nếu chưa có ad để show, ngược lại true (kể cả khi bỏ qua do cooldown).
         */
        @JvmStatic
        fun showAdIfIntervalPassed(
            activity: Activity?,
            adCallback: AdListener? = null,
            forceShow: Boolean = false
        ): Boolean {
            return getInstance().showAdIfCooldownPassed(activity, adCallback, forceShow)
        }

        /**
         * Show ad nếu đã quá [minElapsedMs] kể từ [lastShownAt].
         *
         * @param activity Activity hiện tại.
         * @param adCallback Callback để xử lý các sự kiện quảng cáo (show/dismiss, v.v.).
         * @param forceShow Nếu true, không show quảng cáo mà gọi callback ngay.
         * @param minElapsedMs Threshold cooldown (ms) – thời gian tối thiểu kể từ lần show.
         * @return false nếu chưa có ad để show, ngược lại true (kể cả khi bỏ qua do cooldown).
         */
        @JvmStatic
        fun showAdIfTimePassed(
            activity: Activity?,
            adCallback: AdListener? = null,
            forceShow: Boolean = false,
            minElapsedMs: Long
        ): Boolean {
            return getInstance().showAdIfTimeElapsed(activity, adCallback, forceShow, minElapsedMs)
        }

        fun getDefaultIntervalMs(): Long {
            return defaultIntervalMs
        }

        fun getSource(): String {
            return source
        }

        fun setSource(newSource: String) {
            source = newSource
        }

        /**
         * Gán timestamp ([timeMs]) vào biến [lastShownAt] – dùng thời gian hiện tại nếu timeMs > now hoặc < 0.
         *
         * @param timeMs Timestamp tùy chọn
         */
        @JvmStatic
        fun setLastShownAt(timeMs: Long) {
            val now = System.currentTimeMillis()
            val instance = getInstance()
            // A future or negative timestamp is replaced by now. A future value would make the
            // elapsed time negative and block ads past the interval; now starts a normal cooldown
            // instead.
            if (timeMs > now || timeMs < 0) {
                instance.lastShownAt.set(now)
            } else {
                instance.lastShownAt.set(timeMs)
            }
        }

        @JvmStatic
        fun markShown() {
            getInstance().lastShownAt.set(System.currentTimeMillis())
        }

        /**
         * Khởi tạo và load quảng cáo interstitial.
         *
         * @param context Context để call được ad
         * @param adId ID của quảng cáo.
         * @param onAdLoaded Callback khi quảng cáo đã được load xong.
         * @param onAdFailedToLoad Callback khi quảng cáo load bị lỗi.
         */
        fun loadInterstitial(
            context: Context?,
            adId: String?,
            onAdLoaded: (InterstitialAd) -> Unit,
            onAdFailedToLoad: () -> Unit
        ): Boolean {
            // false means no request was made because context or adId is null. true means a
            // request started, not that an ad loaded.
            if (context == null || adId == null) return false
            InterstitialAd.load(
                context,
                adId,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        onAdFailedToLoad.invoke()
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        // The revenue listener is attached before the ad reaches the caller, so
                        // paid events are logged whatever the caller does with it.
                        ad.setOnPaidEventListener {
                            // Log events
                            AdLogger.logInterstitialAdEvent(ad, it)
                        }
                        onAdLoaded.invoke(ad)
                    }
                }
            )
            return true
        }

        /**
         * Khởi tạo và load quảng cáo interstitial.
         *
         * @param context Context để call được ad
         * @param adId ID của quảng cáo.
         * @param onAdLoaded Callback khi quảng cáo đã được load xong.
         * @param onAdFailedToLoad Callback khi quảng cáo load bị lỗi.
         */
        fun loadInterstitialAlt(
            context: Context?,
            adId: String?,
            onAdLoaded: (InterstitialAd) -> Unit,
            onAdFailedToLoad: () -> Unit
        ): Boolean {
            // Same contract as loadInterstitial: false only when context or adId is null.
            if (context == null || adId == null) return false
            InterstitialAd.load(
                context,
                adId,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        onAdFailedToLoad.invoke()
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        ad.setOnPaidEventListener {
                            // Log events
                            AdLogger.logInterstitialAdEvent(ad, it)
                        }
                        onAdLoaded.invoke(ad)
                    }
                }
            )
            return true
        }

        @JvmStatic
        fun getInstance(): InterstitialAdManager {
            return InstanceHolder.instance
        }

        /**
         * Always logs the value, then forwards it only if an adValueCallback is set.
         */
        private fun dispatchAdValue(ad: InterstitialAd, manager: InterstitialAdManager, adValue: AdValue) {
            AdLogger.logInterstitialAdEvent(ad, adValue)
            manager.adValueCallback?.onValue(adValue, ad)
        }
    }

    private object InstanceHolder {
        /**
         * Created on first getInstance() call; JVM class initialisation makes this a single
         * instance across threads.
         */
        val instance = InterstitialAdManager()
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val extras = HashMap<String, String>()
    /**
     * 0 means never shown, so the first cooldown check passes for any realistic interval.
     */
    private val lastShownAt = AtomicLong(0)
    private val maxRetries = 5
    private val lastLoadedAt = AtomicLong(0)
    private var interstitialAd: InterstitialAd? = null
    private var retryCount = 0
    private var adValueCallback: ValueCallback<AdValue, InterstitialAd>? = null

    /**
     * Hiện ad nếu đã qua minElapsedMs kể từ lần show cuối.
     *
     * @param activity Activity host
     * @param adCallback Callback khi show/dismiss
     * @param forceShow nếu true, không show ad mà gọi callback ngay
     * @param minElapsedMs thời gian tối thiểu cần chờ (ms)
     * @return false nếu chưa có ad để show, ngược lại true (kể cả khi skip do interval)
     */
    fun showAdIfTimeElapsed(
        activity: Activity?,
        adCallback: AdListener? = null,
        forceShow: Boolean = false,
        minElapsedMs: Long
    ): Boolean {
        // With this remote flag on, every cooldown is ignored and the ad is shown whenever one is
        // loaded.
        if (RemoteConfigHelper.shouldOptimizeIaa()) {
            return showAdNow(activity, adCallback, forceShow).also { shown ->
                if (!shown) adCallback?.onAdClosed()
            }
        }
        val now = System.currentTimeMillis()
        val elapsed = now - lastShownAt.get()
        // Skipping for cooldown still calls onAdClosed() and returns true, so callers can continue their
        // flow. false comes only from showAdNow having no ad.
        if (elapsed < minElapsedMs) {
            adCallback?.onAdClosed()  // goi onDismiss cho Skip
            return true
        }
        // showAdNow calls nothing on the callback when it returns false, so onAdClosed() is called here to
        // keep callers from waiting.
        return showAdNow(activity, adCallback, forceShow).also { shown ->
            if (!shown) adCallback?.onAdClosed()
        }
    }

    /**
     * Kiểm tra cooldown rồi show ad, nếu chưa pass thì gọi onDismiss.
     *
     * @param activity Activity hiện tại.
     * @param adCallback Callback để xử lý các sự kiện quảng cáo (show/dismiss, v.v.).
     * @param forceShow nếu true, không show ad mà gọi callback ngay.
     * @param useForceInterval dùng forceAdIntervalTime làm cooldown thay cho interAdIntervalTime
     * @return false nếu chưa có ad để show, ngược lại true (kể cả khi skip do cooldown).
     */
    fun showAdIfCooldownPassed(
        activity: Activity?,
        adCallback: AdListener? = null,
        forceShow: Boolean = false,
        useForceInterval: Boolean = false,
    ): Boolean {
        if (RemoteConfigHelper.shouldOptimizeIaa()) {
            return showAdNow(activity, adCallback, forceShow).also { shown ->
                if (!shown) adCallback?.onAdClosed()
            }
        }
        // Mặc định dùng isShortCooldownPassed() cho tất cả trừ useForceInterval
        val cooldownPassed = if (useForceInterval) {
            // showIfReady passes true here, so it is gated by forceAdIntervalTime. The other entry
            // points use interAdIntervalTime.
            isTimeSinceShownAtLeast(CoreManager.getInstance().forceAdIntervalTime)
        } else {
            isShortCooldownPassed()
        }

        if (!cooldownPassed) {
            adCallback?.onAdClosed() // gọi callback skip
            return true   // skip show do chưa đủ thời gian cooldown
        }
        return showAdNow(activity, adCallback, forceShow).also { shown ->
            if (!shown) adCallback?.onAdClosed()
        }
    }

    /**
     * Hiển thị quảng cáo interstitial đã được tải sẵn.
     *
     * @param activity Activity để hiển thị quảng cáo.
     * @param callback Callback để xử lý các sự kiện quảng cáo (show/dismiss, v.v.).
     * @param forceShow Nếu true, không hiển thị quảng cáo mà gọi callback ngay.
     * @return false nếu chưa có quảng cáo (và bắt đầu load), ngược lại true.
     */
    private fun showAdNow(
        activity: Activity?,
        callback: AdListener? = null,
        forceShow: Boolean = false
    ): Boolean {
        // forceShow true never shows an ad, even if one is loaded. It only calls onAdClosed() and returns
        // true, same as a missing activity.
        if (forceShow || activity == null) {
            callback?.onAdClosed()
            return true
        }
        // With no ad held this starts a load and returns false. The public wrappers then call onAdClosed()
        // themselves, because this path does not.
        if (interstitialAd == null) {
            // Thử load ad mới
            requestAd(activity)

            val bundle = Bundle()
            bundle.putString("sdk_int", Build.VERSION.SDK_INT.toString())
            AnalyticsTracker.logEventWithParams("interstitial_ad_null", bundle)

            return false
        }
        // The paid listener is set again on every show so revenue goes to whatever adValueCallback
        // is current at show time.
        interstitialAd?.let { ad ->
            ad.setOnPaidEventListener { adValue ->
                dispatchAdValue(ad, this, adValue)
            }
        }
        interstitialAd?.setFullScreenContentCallback(
            object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    val bundle = Bundle()
                    bundle.putString("from", source)
                    AnalyticsTracker.logEventWithParams("ad_clicked_interstitial", bundle)
                }

                // Cooldown is measured from when the ad is closed, not from when it appeared. The
                // ad is cleared before reloading, so isAdLoaded() stays false until the new load
                // succeeds.
                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    lastShownAt.set(System.currentTimeMillis())
                    interstitialAd = null
                    callback?.onAdClosed()
                    // Kích hoạt reloadAd sau khi đóng ad
                    requestAd(activity)
                }

                // A failed show leaves lastShownAt unchanged, so the next call is not held back by
                // a cooldown.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    interstitialAd = null
                    callback?.onAdClosed()
                    // Gọi reloadAd để đảm bảo có ad cho lần sau
                    requestAd(activity)

                    val bundle = Bundle()
                    bundle.putString("sdk_int", Build.VERSION.SDK_INT.toString())
                    AnalyticsTracker.logEventWithParams("interstitial_ad_show_failed", bundle)
                }

                override fun onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    val bundle = Bundle()
                    bundle.putString("sdk_int", Build.VERSION.SDK_INT.toString())
                    AnalyticsTracker.logEventWithParams("interstitial_ad_impr", bundle)
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    super.onAdShowedFullScreenContent()
                    callback?.onAdLoaded()
                }
            },
        )
        // Callbacks are attached before show() so no event is missed. true here means show was
        // requested; the outcome arrives through the callbacks.
        interstitialAd?.show(activity)

        val bundle = Bundle()
        bundle.putString("sdk_int", Build.VERSION.SDK_INT.toString())
        AnalyticsTracker.logEventWithParams("interstitial_ad_showing", bundle)
        return true
    }

    private fun requestAd(context: Context?) {
        if (context == null) return
        val adUnitId: String
        if (CoreManager.isDebugEnabled()) {
            // "ca-app-pub-3940256099942544/1033173712" - test id interstitial ad admob
            adUnitId = "ca-app-pub-3940256099942544/1033173712"
        } else {
            val interstitialAdUnit = CoreManager.getInstance().interstitialAdUnit
            // 0 means no ad unit resource is configured. The load still runs with a placeholder id
            // rather than returning early.
            if (interstitialAdUnit != 0) {
                adUnitId = context.getString(CoreManager.getInstance().interstitialAdUnit)
            } else {
                AnalyticsTracker.logEvent("none_unit_full_ads")
                adUnitId = "none-admob-id"
            }
        }

        InterstitialAd.load(
            context,
            adUnitId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // retryCount is reset only by a successful load. With maxRetries 5, failures 1
                    // to 5 each start another request, and the 6th ends the chain.
                    retryCount++
                    if (retryCount > maxRetries) {
                        AnalyticsTracker.logEvent("inter_ad_failed_load")
                    } else {
                        requestAd(context)
                        val bundle = Bundle()
                        bundle.putString("retry_time", retryCount.toString())
                        AnalyticsTracker.logEventWithParams("inter_ad_retry_load", bundle)
                    }
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    retryCount = 0
                    // A newer ad replaces any held one. lastLoadedAt feeds the age check in
                    // reloadIfStale.
                    interstitialAd = ad
                    lastLoadedAt.set(System.currentTimeMillis())
                    AnalyticsTracker.logEvent("inter_ad_loaded")
                }
            },
        )
    }

    /**Check Ad đã Load -> true, chưa Load -> false */
    fun isAdLoaded(): Boolean {
        return interstitialAd != null
    }

    /**Check cooldown đã qua */
    fun isShortCooldownPassed(): Boolean {
        return System.currentTimeMillis() - lastShownAt.get() >= CoreManager.getInstance().interAdIntervalTime
    }

    /**Check forceAdIntervalTime đã qua kể từ lần show cuối */
    fun isMidCooldownPassed(): Boolean {
        return System.currentTimeMillis() - lastShownAt.get() >= CoreManager.getInstance().forceAdIntervalTime
    }

    /**Check extraTimeToShowAd + interAdIntervalTime đã qua kể từ lần show cuối */
    fun isLongCooldownPassed(): Boolean {
        // Requires both values summed. Example: 30,000 extra plus 60,000 interval needs 90,000 ms
        // since the last dismiss.
        return System.currentTimeMillis() - lastShownAt.get() >= CoreManager.getInstance().extraTimeToShowAd + CoreManager.getInstance().interAdIntervalTime
    }

    fun getAdValueCallback(): ValueCallback<AdValue, InterstitialAd>? = adValueCallback

    fun setAdValueCallback(callback: ValueCallback<AdValue, InterstitialAd>?) {
        this.adValueCallback = callback
    }

    /**
     * Returns true only when an ad is held and younger than maxAgeMs. Otherwise it drops the ad,
     * starts a load and returns false. Example: an ad loaded 11 minutes ago with the 10-minute
     * default is reloaded.
     */
    fun reloadIfStale(context: Context?, maxAgeMs: Long = getDefaultIntervalMs()): Boolean {
        if (interstitialAd != null && (System.currentTimeMillis() - lastLoadedAt.get() < maxAgeMs)) {
            return true
        }
        interstitialAd = null
        loadAd(context)
        return false
    }

    fun loadAd(context: Context?) {
        requestAd(context)
    }

    /**
     * Uses >=, so an elapsed time exactly equal to the threshold passes.
     */
    fun isTimeSinceShownAtLeast(thresholdMs: Long): Boolean {
        return System.currentTimeMillis() - lastShownAt.get() >= thresholdMs
    }
}
