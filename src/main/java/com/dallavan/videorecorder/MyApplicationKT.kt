/*
 * Serves an app-open ad when the process comes back to the foreground and puts the app-lock
 * password screen over the visible activity. Activity lifecycle callbacks record the last started
 * activity in currentActivity, which the process-level ON_START handler then reads to choose
 * between the lock-screen path and the ad path. The inner AppOpenAdManager keeps the single loaded
 * ad, its load time and the loading and showing flags. onCreate starts the first load, and each
 * dismissal or failure starts the next. Every load and show is skipped once MyApplication reports
 * premium unlocked or firstLaunchDone.
 */
package com.dallavan.videorecorder

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.dallavan.videorecorder.activity.BaseActivity
import com.dallavan.videorecorder.activity.MainActivity
import com.dallavan.videorecorder.activity.MediaPlayerActivity
import com.dallavan.videorecorder.activity.PremiumActivity
import com.dallavan.videorecorder.activity.SplashActivity
import com.dallavan.videorecorder.fragment.PasswordFragment
import com.dallavan.videorecorder.utils.AnalyticsHelper
import com.dallavan.videorecorder.utils.CameraLog
import com.alroren.core.BTBApp
import com.alroren.core.UniversalAdFactory
import com.alroren.core.utils.CoroutineTaskManager
import com.camera.recorder.hdvideorecord.R
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

/**
 * Registers itself as both the per-activity lifecycle callback and the process lifecycle observer
 * in onCreate, so both roles must be declared on this one class.
 */
abstract class MyApplicationKT : BTBApp(), Application.ActivityLifecycleCallbacks, LifecycleObserver {

    interface OnShowAdCompleteListener {
        fun onAdComplete()
    }

    /**
     * Created in onCreate and null before it, which is why every call through it uses a safe call.
     */
    private var appOpenAdManager: AppOpenAdManager? = null
    /**
     * Set only by onActivityStarted and never cleared, so it can refer to an activity that has
     * since stopped or finished; callers check isDestroyed and isFinishing before using it.
     */
    private var currentActivity: Activity? = null

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityStopped(activity: Activity) {}

    /**
     * Skipping the update while an ad is showing keeps the ad's own full-screen activity from
     * replacing the app activity that the next foreground event should act on.
     */
    override fun onActivityStarted(activity: Activity) {
        if (appOpenAdManager == null || !appOpenAdManager!!.isAdShowing()) {
            currentActivity = activity
        }
    }

    /**
     * Callbacks are registered before anything else so that the first activity start is already
     * recorded.
     */
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        MobileAds.initialize(applicationContext) { }

        appOpenAdManager = AppOpenAdManager()
        // The first ad load is scheduled through CoroutineTaskManager.runDelayed with 100L instead
        // of running inline in onCreate.
        CoroutineTaskManager.runDelayed(100L) {
            appOpenAdManager?.loadAd(applicationContext)
        }
        AnalyticsHelper.getAnalyticsHelper().initialize(applicationContext)
    }

    /**
     * Driven by ProcessLifecycleOwner, so it fires when the app as a whole moves to the
     * foreground, not on every activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        if (currentActivity == null) return

        try {
            // The splash screen gets neither a lock screen nor an ad on return.
            if (currentActivity is SplashActivity) return

            if (currentActivity is MainActivity) {
                val act = currentActivity as MainActivity
                if (!act.isDestroyed && !act.isFinishing()) {
                    // Moves only LAUNCHED to RESUMED: IDLE stays IDLE, and RESUMED is left as it
                    // is.
                    if (foregroundState.get() != STATE_RESUMED) {
                        if (foregroundState.get() == STATE_LAUNCHED) {
                            foregroundState.set(STATE_RESUMED)
                        }
                    }
                    act.showPasswordScreen()
                }
            }

            // These two activities do not expose showPasswordScreen, so the lock fragment is
            // inserted into their R.id.layout_container here instead.
            if ((currentActivity is MediaPlayerActivity || currentActivity is PremiumActivity) &&
                !(currentActivity!!.isDestroyed) && !(currentActivity!!.isFinishing())
            ) {
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                val enableAppLock = sharedPref.getBoolean("enable_app_lock", false)

                if (enableAppLock) {
                    val fragment: Fragment? =
                        (currentActivity as BaseActivity<*>).supportFragmentManager.findFragmentById(R.id.layout_container)
                    // If the lock screen is already on top, nothing is added; otherwise one
                    // back-stack pop is issued for each stale PasswordFragment before a fresh one
                    // is pushed, so that lock screens do not pile up.
                    if (fragment !is PasswordFragment) {
                        val fragments = (currentActivity as BaseActivity<*>).supportFragmentManager.fragments
                        for (f in fragments) {
                            if (f is PasswordFragment) {
                                // Pop the password fragment already on the back stack
                                (currentActivity as BaseActivity<*>).supportFragmentManager.popBackStack()
                            }
                        }

                        (currentActivity as BaseActivity<*>).supportFragmentManager.beginTransaction().addToBackStack(null)
                            .add(R.id.layout_container, PasswordFragment.newInstance("action_enter_password", null))
                            .commit()
                    }
                }
            }

            // Runs for every non-splash activity, MainActivity included, after any lock-screen
            // work; an AdActivity is skipped so that an ad is never shown on top of an ad.
            if (!MyApplication.isPremiumUnlocked() && !MyApplication.firstLaunchDone && currentActivity !is AdActivity) {
                appOpenAdManager?.showAdIfAvailable(currentActivity!!)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    /**
     * Holds at most one AppOpenAd; isLoadingAd and isShowingAd stop overlapping loads and shows.
     */
    private inner class AppOpenAdManager(private val isInitialized: Boolean = false) {
        private var appOpenAd: AppOpenAd? = null
        private var isLoadingAd = false
        private var isShowingAd = false
        private var loadTime: Long = 0

        fun loadAd(context: Context) {
            if (!MyApplication.isPremiumUnlocked() && !MyApplication.firstLaunchDone) {
                // Returns early while a request is in flight or a fresh ad is already held, so
                // repeated calls make at most one request.
                if (isLoadingAd || isAdAvailable) {
                    return
                }
                val appOpenAdId = context.getString(R.string.admob_app_open_id)
                isLoadingAd = true
                val request = AdRequest.Builder().build()

                AppOpenAd.load(
                    context, appOpenAdId, request,
                    object : AppOpenAd.AppOpenAdLoadCallback() {
                        override fun onAdLoaded(appOpenAd: AppOpenAd) {
                            this@AppOpenAdManager.appOpenAd = appOpenAd
                            isLoadingAd = false
                            // Stamps the load time used by the four-hour freshness check.
                            loadTime = Date().time
                        }

                        // Only clears the flag; no retry starts here, so the next attempt comes
                        // from the next showAdIfAvailable or dismissal.
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            isLoadingAd = false
                        }
                    })
            }
        }

        private val isAdAvailable: Boolean
            get() {
                if (!MyApplication.isPremiumUnlocked() && !MyApplication.firstLaunchDone) {
                    // A loaded ad counts as usable for four hours; for example, 3 hours after
                    // loading the age is 10,800,000 ms, which is below 4 × 3,600,000 = 14,400,000,
                    // so the ad is usable, while at 5 hours it is not.
                    return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
                } else {
                    return false
                }
            }

        private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
            val dateDifference: Long = Date().time - loadTime
            val numMilliSecondsPerHour: Long = 3600000
            return dateDifference < numMilliSecondsPerHour * numHours
        }

        fun isAdShowing(): Boolean {
            return isShowingAd
        }

        fun showAdIfAvailable(activity: Activity) {
            showAdIfAvailable(
                activity,
                object : OnShowAdCompleteListener {
                    override fun onAdComplete() {}
                })
        }

        /**
         * Returns early without calling the listener when ads are off or one is already showing;
         * if no usable ad is held, it calls the listener at once and starts a load for next time.
         */
        fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
            if (MyApplication.isPremiumUnlocked() || MyApplication.firstLaunchDone) {
                return
            }

            if (isShowingAd) {
                return
            }

            if (!isAdAvailable) {
                onShowAdCompleteListener.onAdComplete()
                this.loadAd(activity)
                return
            }
            appOpenAd?.setFullScreenContentCallback(
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // The ad is dropped after each outcome because an AppOpenAd object is
                        // shown once; the reload then fills the slot again.
                        appOpenAd = null
                        isShowingAd = false
                        onShowAdCompleteListener.onAdComplete()
                        loadAd(activity)
                        UniversalAdFactory.markAdShown()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        CameraLog.logWithTag("zzz", "onAdFailedToShowFullScreenContent " + adError.message)

                        appOpenAd = null
                        isShowingAd = false
                        onShowAdCompleteListener.onAdComplete()
                        loadAd(activity)
                    }

                    override fun onAdShowedFullScreenContent() {
                        UniversalAdFactory.markAdShown()
                    }
                })
            // The flag is set before show() so that onActivityStarted, triggered by the ad's own
            // activity, leaves currentActivity unchanged.
            isShowingAd = true
            appOpenAd?.show(activity)
        }
    }

    /**
     * Does nothing if called before onCreate has created the manager.
     */
    fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        appOpenAdManager?.showAdIfAvailable(activity, onShowAdCompleteListener)
    }

    /**
     * foregroundState is shared process-wide through the companion and read or changed atomically;
     * this file only performs the LAUNCHED to RESUMED step.
     */
    companion object {
        const val STATE_IDLE: Int = 0
        const val STATE_LAUNCHED: Int = 1
        const val STATE_RESUMED: Int = 2
        var foregroundState: AtomicInteger = AtomicInteger(STATE_IDLE)
    }
}
