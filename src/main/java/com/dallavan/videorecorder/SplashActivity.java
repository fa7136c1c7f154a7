/*
 * Shows a splash screen, then opens MainActivity once. Premium users, and users who removed ads
 * within the last five minutes, wait a fixed delay. Everyone else gets a full-screen ad load with
 * an eight-second timeout. Ad setup, remote config and purchase sync all start in onCreate. The ad
 * callbacks and the timeout share one main-thread handler, and the navigated counter lets only the
 * first of them start MainActivity.
 */
package com.dallavan.videorecorder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dallavan.videorecorder.iap.IapManager;
import com.dallavan.videorecorder.utils.AppUtils;
import com.alroren.core.AdConfig;
import com.alroren.core.AdManager;
import com.alroren.core.bads.AdLoader;
import com.alroren.core.bads.AdResult;
import com.alroren.core.utils.CoreDefaults;
import com.alroren.core.utils.CoreUtils;
import com.camera.recorder.hdvideorecord.R;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.concurrent.atomic.AtomicInteger;

import remoteconfig.RemoteKeys;

import org.jetbrains.annotations.NotNull;

public class SplashActivity extends AppCompatActivity implements AdLoader.Listener {

    /**
     * Longest wait for an ad before timeoutRunnable moves on to MainActivity.
     */
    private static final long adTimeoutMs = 8000L;
    /**
     * Starts at 0. The first proceedToMain sets it to 1, so later calls from the timeout, a
     * failure or a dismissal open nothing more.
     */
    private final AtomicInteger navigated = new AtomicInteger(0);
    private final Runnable timeoutRunnable;
    private boolean premiumUser = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashActivity() {
        // Kept in a field so removeCallbacks cancels this exact instance; a new method reference
        // would not match the posted one.
        timeoutRunnable = this::proceedToMain;
    }

    /**
     * Ignores the initialization status; it returns null only to satisfy the Kotlin function type.
     */
    private static kotlin.Unit onInitComplete(InitializationStatus it) {
        return null;
    }

    private void initAds() {
        AdConfig adConfig = AdConfig.getInstance();
        adConfig.setCollapsibleBannerId(R.string.admob_collapsible_banner_id);
        adConfig.setFullAdId(R.string.admob_full_id);
        adConfig.setRewardedAdId(R.string.admob_rewarded_id);
        adConfig.setNativeAdId(R.string.admob_native_id);

        adConfig.setAppOpenAdId(R.string.admob_app_open_id);

        String mtg = "YOUR_SDK_KEY";
        boolean debug = false;

        AdConfig.initialize(this, debug, "YOUR_APP_ID", false, status -> onInitComplete(status), mtg);
    }

    /**
     * Runs after remote config loads and copies its values into the shared AdConfig, using
     * CoreDefaults where a value needs a fallback.
     */
    private static kotlin.Unit applyRemoteConfig() {
        AdConfig adConfig = AdConfig.getInstance();

        adConfig.setInterstitialInterval(RemoteKeys.INSTANCE.interstitialInterval(CoreDefaults.INSTANCE));
        adConfig.setAppOpenInterval(RemoteKeys.INSTANCE.appOpenInterval(CoreDefaults.INSTANCE));
        adConfig.setInterstitialStartDelay(RemoteKeys.INSTANCE.interstitialStartDelay(CoreDefaults.INSTANCE));

        adConfig.setCollapsibleBannerEnabled(RemoteKeys.INSTANCE.collapsibleBannerEnabled());
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored on the splash screen.
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void proceedToMain() {
        // Only the first caller wins the change from 0 to 1. For example, if the ad fails at 3 s,
        // the timeout is already removed, and any later call is ignored.
        if (navigated.compareAndSet(0, 1)) {
            handler.postDelayed(this::openMainActivity, 1000);
        }
    }

    @Override
    public void onAdFailed(AdLoader loader) {
        handler.removeCallbacks(timeoutRunnable);
        proceedToMain();
    }

    @Override
    public void onAdDismissed(AdLoader loader, @NotNull AdResult result) {
        AdManager.onAdShown();
        proceedToMain();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher start while the task already holds other activities finishes here, so the
        // existing task comes to the front instead of showing the splash again.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        initAds();
        loadRemoteConfig();

        MyApplication.sessionFlag.set(AppUtils.checkFlag(this));
        // True if the stored time is at most 300000 ms ago; for example, a removal 200000 ms ago
        // gives true. A missing key reads as 0, and the elapsed time from 0 is far beyond the
        // window.
        MyApplication.adsRemovedRecently =
                System.currentTimeMillis() - preferences.getLong("remove_ad_start_time", 0) <= 300000;

        premiumUser = MyApplication.isPremiumUser();
        IapManager.instance().syncPurchases();

        if (premiumUser || MyApplication.adsRemovedRecently) {
            findViewById(R.id.tv_contain_ad).setVisibility(View.GONE);
            // No ad: 1500 ms here plus the 1000 ms in proceedToMain gives about 2.5 s before
            // MainActivity.
            handler.postDelayed(this::proceedToMain, 1500);
        } else {
            AdLoader.INSTANCE.load(getApplicationContext(), this, MyApplication.isPremiumUser());
            // Armed after the load starts. onAdReady and onAdFailed remove it, so only one path
            // navigates.
            handler.postDelayed(timeoutRunnable, adTimeoutMs);
        }
        MyApplicationKT.counters.current().set(0);
        CoreUtils.warmUp();
    }

    @Override
    public void onAdReady(AdLoader loader) {
        handler.removeCallbacks(timeoutRunnable);
        // Skips the ad if the timeout has already started navigation.
        if (navigated.get() == 0) {
            // Checks premium status again instead of relying only on the value read in onCreate.
            if (premiumUser || MyApplication.isPremiumUser()) {
                proceedToMain();
            } else {
                // Once the shown ad closes, onAdDismissed continues to MainActivity.
                loader.show(this);
            }
        }
    }

    private void loadRemoteConfig() {
        AdConfig.initRemoteConfig(this, R.xml.remote_config_defaults, () -> SplashActivity.applyRemoteConfig());
    }
}
