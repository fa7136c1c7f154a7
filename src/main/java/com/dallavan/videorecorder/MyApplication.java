/*
 * An Application subclass that hands ad unit string resource ids and fixed flags to
 * MyApplicationKT, and keeps process-wide static state. onCreate seeds first-launch preferences,
 * stores itself as the static instance and starts billing setup while premium is locked.
 */
package com.dallavan.videorecorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;

import com.dallavan.videorecorder.iap.IapManager;
import com.camera.recorder.hdvideorecord.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public class MyApplication extends MyApplicationKT {

    /**
     * AtomicBoolean, so a value set on one thread is seen on others; it starts false in every new
     * process until setPremiumUnlocked is called.
     */
    public static AtomicBoolean premiumUnlocked = new AtomicBoolean(false);
    public static boolean firstLaunchDone;
    public static boolean debugMode;
    /** True while the recording service records. */
    public static boolean sRecording;

    /**
     * Returns null when nothing has been saved under the uri_tree key.
     */
    public static String getSavedTreeUri(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("uri_tree", null);
    }

    public static boolean isPremiumUnlocked() {
        return premiumUnlocked.get();
    }

    public static void setPremiumUnlocked(boolean value) {
        premiumUnlocked.set(value);
    }

    /**
     * Set in onCreate; getAppContext returns null before then.
     */
    private static MyApplication instance;

    public static Context getAppContext() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded during startup.
        MultiDex.install(base);
    }

    @Override
    protected int getAppOpenAdUnit() {
        return R.string.admob_app_open_id;
    }

    @Override
    protected int getBannerAdUnit() {
        return R.string.admob_collapsible_banner_id;
    }

    @Override
    protected int getInterstitialAdUnit() {
        return R.string.admob_full_id;
    }

    @Override
    protected int getNativeAdUnit() {
        return R.string.admob_native_id;
    }

    @Override
    protected int getRewardedAdUnit() {
        return R.string.admob_rewarded_id;
    }

    @Override
    protected boolean isAdsEnabled() {
        // Ads and debug mode are reported to the parent as off, regardless of BuildConfig.
        return false;
    }

    @Override
    protected boolean isDebugMode() {
        return false;
    }

    @Override
    @NotNull
    protected String getPrivacyPolicyUrl() {
        return "YOUR_APP_ID";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag defaults to true when absent, so the three values are written once per install;
        // apply saves them asynchronously.
        boolean isFirstTime = sharedPreferences.getBoolean("first_launch", true);
        if (isFirstTime) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("first_launch", false);
            editor.putBoolean("show_notification", true);
            editor.putBoolean("has_import_data", true);
            editor.apply();
        }
        if (instance == null)
            instance = this;
        if (!MyApplication.isPremiumUnlocked()) {
            IapManager.getInstance().setupBilling(getApplicationContext());
        }
    }

}
