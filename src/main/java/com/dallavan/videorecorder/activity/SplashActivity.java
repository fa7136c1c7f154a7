/*
 * Sets up the ad units and remote config and restores the premium and purchase state. It then
 * either shows an app-open ad or skips it, and opens MainActivity once. Four paths lead to
 * proceedToMain: the timeout, the ad being closed, the ad being released, and the ad-free branch.
 * navigationStarted lets only the first of them schedule the switch. It extends AppCompatActivity
 * directly, so it repeats BaseActivity's edge-to-edge setup itself.
 */
package com.dallavan.videorecorder.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ads.AdConfig;
import databinding.ActivitySplashBinding;

import com.dallavan.videorecorder.MyApplication;
import com.dallavan.videorecorder.MyApplicationKT;
import com.dallavan.videorecorder.utils.AdHelper;
import com.alroren.core.CoreManager;
import com.alroren.core.UniversalAdFactory;
import com.alroren.core.bads.AdEvent;
import com.alroren.core.bads.AdmobOpenApp;
import com.alroren.core.utils.AnalyticsTracker;
import com.alroren.core.utils.RemoteConfigHelper;
import com.camera.recorder.hdvideorecord.R;

import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class SplashActivity extends AppCompatActivity implements AdmobOpenApp.AppOpenListener {
    /**
     * Maximum wait for the app-open ad. proceedToMain then adds 1000 ms, so with no ad Main opens
     * about 9 s after onCreate.
     */
    private static final long SPLASH_TIMEOUT_MS = 8000;

    private final Runnable timeoutRunnable = () -> proceedToMain();

    /**
     * Holds 0 until the first proceedToMain sets it to 1 through compareAndSet; after that, later
     * calls do nothing.
     */
    private final AtomicInteger navigationStarted = new AtomicInteger(0);
    private boolean adFree = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActivitySplashBinding binding;

    private void initAds() {
        // Each ad unit resource id is registered on the CoreManager singleton before initialize
        // runs.
        CoreManager.getInstance().setBannerAdUnit(R.string.admob_collapsible_banner_id);
        CoreManager.getInstance().setInterstitialAdUnit(R.string.admob_full_id);
        CoreManager.getInstance().setRewardedAdUnit(R.string.admob_rewarded_id);
        CoreManager.getInstance().setNativeAdUnit(R.string.admob_native_id);
        CoreManager.getInstance().setAppOpenAdUnit(R.string.admob_app_open_id);

        String testDeviceId = "YOUR_APP_ID";
        boolean enableDebugLogs = false;
        CoreManager.initialize(
                this,
                enableDebugLogs,
                testDeviceId,
                false,
                SplashActivity::onAdsInitialized,
                "YOUR_SDK_KEY"
        );
    }

    public SplashActivity() {
    }

    private void fetchRemoteConfig() {
        CoreManager.initRemoteConfig(this, R.xml.remote_config_defaults, SplashActivity::onRemoteConfigFetched);
    }

    /**
     * Copies the ad interval and banner settings from AdConfig, reading the remote config helper,
     * into CoreManager. It returns null for the Kotlin Unit result.
     */
    private static Unit onRemoteConfigFetched() {
        CoreManager.getInstance().setInterAdIntervalTime(AdConfig.INSTANCE.getAdInterval(RemoteConfigHelper.instance));
        CoreManager.getInstance().setForceAdIntervalTime(AdConfig.INSTANCE.getForceAdInterval(RemoteConfigHelper.instance));
        CoreManager.getInstance().setExtraTimeToShowAd(AdConfig.INSTANCE.getExtraAdInterval(RemoteConfigHelper.instance));
        CoreManager.getInstance().setUseCollapsibleBanner(AdConfig.INSTANCE.isUseCollapsibleBanner());
        return null;
    }

    private static Unit onAdsInitialized(InitializationStatus initResult) {
        return null;
    }

    /**
     * This mirrors BaseActivity.applySystemBarsPadding().
     */
    private static WindowInsetsCompat applySystemBarsPadding(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    protected boolean isEdgeToEdgeRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    private void openMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    private void proceedToMain() {
        // compareAndSet makes the switch happen only once, even when the timeout and an ad
        // callback both arrive. The 1000 ms delay comes before startActivity and finish.
        if (navigationStarted.compareAndSet(0, 1)) {
            handler.postDelayed(this::openMainActivity, 1000);
        }
    }

    @Override
    public void onOpenAdClosed(AdmobOpenApp appOpenAd, @NotNull AdEvent adEvent) {
        UniversalAdFactory.markAdShown();
        proceedToMain();
    }

    @Override
    public void onAdLoaded(AdmobOpenApp ad) {
        // A loaded ad cancels the timeout. The navigation check handles an ad that loads after
        // another path has already started navigation.
        handler.removeCallbacks(timeoutRunnable);
        if (navigationStarted.get() == 0) {
            // If ads are allowed, the ad is shown and navigation waits for onOpenAdClosed;
            // otherwise it proceeds straight away.
            if (!adFree && !MyApplication.isPremiumUnlocked()) {
                ad.showAd(this);
            } else {
                proceedToMain();
            }
        }
    }

    @Override
    public void onAdReleased(AdmobOpenApp ad) {
        // A released ad also cancels the timeout before proceeding.
        handler.removeCallbacks(timeoutRunnable);
        proceedToMain();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isEdgeToEdgeRequired()) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (isEdgeToEdgeRequired()) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> applySystemBarsPadding(v, insets));
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        initAds();
        fetchRemoteConfig();

        // This flag must be set before adFree reads it a few lines below.
        MyApplication.premiumUnlocked.set(AdHelper.isPremium(this));

        // The same five-minute reward window as MainActivity.onResume. With the default start of 0
        // the window is closed, so the app-open ad path is taken unless the user is premium.
        long elapsed = System.currentTimeMillis() - prefs.getLong("remove_ad_start_time", 0L);
        MyApplication.firstLaunchDone = (elapsed <= 300000);
        adFree = MyApplication.isPremiumUnlocked();

        com.dallavan.videorecorder.iap.IapManager.getInstance().restorePurchases();

        // The app-open ad is requested only when neither premium nor the reward window applies.
        // The timeout covers an ad that never loads.
        if (!adFree && !MyApplication.firstLaunchDone) {
            AdmobOpenApp.Companion.createInstance(getApplicationContext(), this, MyApplication.isPremiumUnlocked());
            handler.postDelayed(timeoutRunnable, SPLASH_TIMEOUT_MS);
        } else {
            // Ads are off: skip the app-open ad and go straight to Main.
            binding.adContainer.setVisibility(View.GONE);
            // On the ad-free path, the 1500 ms here plus 1000 ms in proceedToMain means Main opens
            // about 2.5 s after onCreate.
            handler.postDelayed(this::proceedToMain, 1500);
        }

        MyApplicationKT.Companion.getForegroundState().set(MyApplicationKT.STATE_IDLE);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // No-op: back press is disabled on the splash screen.
            }
        });

        AnalyticsTracker.logSplashScreenShown();
    }

    @Override
    protected void onDestroy() {
        // Drops the timeout and any pending openMainActivity, so a destroyed splash does not start
        // Main.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
