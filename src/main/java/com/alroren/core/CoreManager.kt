package com.alroren.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.alroren.core.ump.ConsentManager as UmpManager
import com.alroren.core.utils.AnalyticsTracker
import com.alroren.core.utils.AppPreferences
import com.alroren.core.utils.ConsentManager
import com.alroren.core.utils.RemoteConfigHelper
import com.alroren.core.utils.ResourceHelper
import java.util.concurrent.atomic.AtomicBoolean
import app.util.Logger
import com.google.android.gms.ads.initialization.InitializationStatus as InitStatus

class CoreManager private constructor() {
    /**
     * Lấy id của AdBanner trong values/strings.xml
     */
    var bannerAdUnit: Int = 0

    /**
     * Lấy id của AdAppOpen trong values/strings.xml
     */
    var appOpenAdUnit: Int = 0

    var maxAdContentRating: String? = null

    /**
     * Guards initialize so that once it has been set at the end of that method, later calls
     * return without doing anything.
     */
    private val initStarted = AtomicBoolean(false)
    private val isDebug = AtomicBoolean(false)
    /**
     * Value is in milliseconds: 20000L is 20 seconds.
     */
    var interAdIntervalTime: Long = 20000L//20s

    /**
     * Milliseconds, as above.
     */
    var forceAdIntervalTime: Long = 20000L//20s

    /**
     * Milliseconds, as above.
     */
    var extraTimeToShowAd: Long = 20000L//20s
    var useCollapsibleBanner: Boolean = true

    private var unityGameId = "-"
    private var unityTestMode: Boolean = false
    var interstitialAdUnit: Int = 0

    var nativeAdUnit: Int = 0

    var rewardedAdUnit: Int = 0

    /**
     * The nested holder object is initialized on first use, so the single CoreManager is created
     * on the first getInstance call, and JVM class initialization makes that creation happen once.
     */
    private object InstanceHolder {
        private val coreInstance = CoreManager()
        fun getCore() = coreInstance
    }

    companion object {
        @JvmStatic
        fun getInstance() = InstanceHolder.getCore()

        //Khởi tạo ads callback
        @JvmStatic
        fun initialize(
            context: Activity,
            debug: Boolean,
            unityGameId: String,
            testMode: Boolean,
            onInitDone: (InitStatus) -> Unit,
            appLovinSdkKey: String =
                "YOUR_APPLOVIN_SDK_KEY"
        ) {
            // Check if already initialized
            if (getInstance().initStarted.get()) return
            // Initialize AppPreferences FIRST (before any other initialization)
            AppPreferences.init(context)
            //set debug
            getInstance().isDebug.set(debug)
            //set unityGameId
            getInstance().unityGameId = unityGameId
            //set unityTestMode
            getInstance().unityTestMode = testMode
            // Initialize consent before ads
            UmpManager.initConsent(context)
            // Initialize AppLovin SDK with configurable key
            runCatching { initAppLovinSdk(context, appLovinSdkKey) }
            // Initialize Ads
            UniversalAdFactory.initBAds(context, unityGameId, testMode, onInitDone)
            Logger.e("Init BLib Core Done, isDebug = $debug, unity game id = $unityGameId, unity test mode = $testMode")

            val bundle = Bundle()
            bundle.putString("is_debug", debug.toString())
            bundle.putString("unity_game_id", unityGameId)
            bundle.putString("unity_test_mode", testMode.toString())
            bundle.putString("applovin_sdk", appLovinSdkKey)
            // Reads the ad unit resource ids as they stand now, so ids assigned after initialize
            // do not appear in this event.
            bundle.putString("admob_id_banner", ResourceHelper.getStringSafely(context, getInstance().bannerAdUnit))
            bundle.putString("admob_id_app_open", ResourceHelper.getStringSafely(context, getInstance().appOpenAdUnit))
            bundle.putString("admob_id_full", ResourceHelper.getStringSafely(context, getInstance().interstitialAdUnit))
            bundle.putString("admob_id_native", ResourceHelper.getStringSafely(context, getInstance().nativeAdUnit))
            bundle.putString("admob_id_rewarded", ResourceHelper.getStringSafely(context, getInstance().rewardedAdUnit))
            AnalyticsTracker.logEventWithParams("blib_init_done", bundle)
            // Set only after every step above has run, so the guard at the top of initialize
            // blocks all calls that come after this line.
            getInstance().initStarted.set(true)
        }

        @JvmStatic
        fun initRemoteConfig(activity: Activity?, requestCode: Int, onFetched: () -> Unit) {
            RemoteConfigHelper.fetchRemoteConfig(activity, requestCode, onFetched)
            // Runs once fetchRemoteConfig returns; onFetched is handed through to it unchanged.
            Logger.e("Init Remote Config Done")
        }

        @JvmStatic
        fun openDebugPanel(activity: Activity?) {
            // Only requests a consent info update through ConsentManager.
            ConsentManager(activity).requestConsentInfoUpdate()
        }

        @JvmStatic
        fun isDebugEnabled(): Boolean = getInstance().isDebug.get()

        @JvmStatic
        fun logConfiguration() {
            // The ad unit lines below print raw resource ids as ints, not the resolved ad unit
            // strings.
            Logger.e("isDebug = ${getInstance().isDebug.get()}, unity game id = ${getInstance().unityGameId}, unity test mode = ${getInstance().unityTestMode}")

            Logger.e("Admob Interstitial Ad Unit = ${getInstance().interstitialAdUnit}")
            Logger.e("Admob Banner Ad Unit = ${getInstance().bannerAdUnit}")
            Logger.e("Admob Rewarded Ad Unit = ${getInstance().rewardedAdUnit}")

            Logger.e("interAdIntervalTime = ${getInstance().interAdIntervalTime}")
            Logger.e("forceAdIntervalTime = ${getInstance().forceAdIntervalTime}")
            Logger.e("extraTimeToShowAd = ${getInstance().extraTimeToShowAd}")
            Logger.e("useCollapsibleBanner = ${getInstance().useCollapsibleBanner}")
        }

        /**
         * Khởi tạo AppLovin SDK
         */
        @JvmStatic
        private fun initAppLovinSdk(context: Context, sdkKey: String) {
            // Any exception thrown from this call is swallowed by runCatching in initialize, so
            // ad initialization still goes ahead.
            AppLovinSdk.getInstance(context).initialize(
                AppLovinSdkInitializationConfiguration.builder(sdkKey, context).build()
            ) { config ->
                onAppLovinInitialized(config)
            }
        }

        private fun onAppLovinInitialized(config: AppLovinSdkConfiguration) {
            AnalyticsTracker.logEvent("applovin_sdk_init_done")
        }
    }
}
