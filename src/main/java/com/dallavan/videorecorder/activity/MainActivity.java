/*
 * Fills the container R.id.main_layout at startup with one of three screens: permission settings,
 * a password screen that leads to home, or home directly. The choice depends on the app-lock
 * preference, the runtime permissions and the overlay permission. Startup also starts consent,
 * in-app update, the rate dialog and alarm scheduling. A five-minute ad-free window is kept as
 * "remove_ad_start_time"; a rewarded ad starts it and lockCountdown ends it. Back presses and
 * premium refreshes go to whichever known fragment types are present, and lockState and visible
 * are static, so all instances share them.
 */
package com.dallavan.videorecorder.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.settings.RecorderPreferences;
import app.ui.BooleanStateViewModel;
import app.ui.PlaybackStateViewModel;
import databinding.ActivityMainBinding;

import com.dallavan.core.PermissionUtils;
import com.dallavan.core.RateUtils;
import com.dallavan.videorecorder.MyApplication;
import com.dallavan.videorecorder.MyApplicationKT;
import com.dallavan.videorecorder.fragment.ChangeIconAppFragment;
import com.dallavan.videorecorder.fragment.ExitAppFragment;
import com.dallavan.videorecorder.fragment.HomeFragment;
import com.dallavan.videorecorder.fragment.PasswordFragment;
import com.dallavan.videorecorder.fragment.PermissionSettingsFragment;
import com.dallavan.videorecorder.fragment.PlanSelectionFragment;
import com.dallavan.videorecorder.fragment.PremiumFragment;
import com.dallavan.videorecorder.fragment.PurchaseFragment;
import com.dallavan.videorecorder.fragment.SettingsFragment;
import com.dallavan.videorecorder.fragment.StudioFragment;
import com.dallavan.videorecorder.fragment.ToolbarFragment;
import com.dallavan.videorecorder.utils.AdHelper;
import com.dallavan.videorecorder.utils.VideoFileUtils;
import com.dallavan.videorecorder.utils.alarm.AlarmScheduler;
import com.dallavan.videorecorder.utils.alarm.NotificationHelper;
import com.alroren.core.UniversalAdFactory;
import com.alroren.core.bads.RewardedAdLoader;
import com.alroren.core.utils.AnalyticsTracker;
import com.alroren.core.utils.ConsentManager;
import com.alroren.core.utils.InAppUpdate;
import com.camera.recorder.hdvideorecord.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * Chosen once when the class loads. API 33 and above needs only video media access; older
     * versions need read and write external storage.
     */
    private static final String[] storagePermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] audioPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    private static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    public static final int STATE_LOCK_REQUIRED = 16;
    public static final int STATE_PASSWORD_SHOWN = 17;
    public static final int STATE_PASSWORD_PENDING = 18;
    public static final int STATE_LOCK_CLEARED = 19;
    public static final int STATE_LOCK_DISABLED = 20;

    /**
     * Static; onResume sets it true and onStop sets it false.
     */
    public static boolean visible;
    /**
     * Shared by all instances. onCreate resets it from "enable_app_lock", and showPasswordScreen
     * moves it to STATE_PASSWORD_SHOWN. onStop returns it to STATE_LOCK_REQUIRED unless it is
     * STATE_LOCK_CLEARED or STATE_PASSWORD_SHOWN.
     */
    public static int lockState = STATE_LOCK_REQUIRED;
    /**
     * Set by onCreate when the password screen is added at startup. It tells showHomeFragment to
     * install home after popping that screen.
     */
    private boolean pendingHomeFragment = false;
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private SharedPreferences prefs;
    private PlaybackStateViewModel mainViewModel;

    private BooleanStateViewModel appViewModel;
    private RewardedAdLoader rewardAd;

    @Override
    public void onBackPressedAction() {
        // Back goes to the fragment now in main_layout. Each known screen type has its own exit
        // method, and the types are checked in this order.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(
                R.id.main_layout);
        if (currentFragment instanceof ExitAppFragment) {
            ((ExitAppFragment) currentFragment).returnToHome();
        } else if (currentFragment instanceof PlanSelectionFragment) {
            ((PlanSelectionFragment) currentFragment).goBack();
        } else if (currentFragment instanceof PurchaseFragment) {
            ((PurchaseFragment) currentFragment).handleClose();
        } else if (currentFragment instanceof PremiumFragment) {
            ((PremiumFragment) currentFragment).dismissPaywall();
        } else if (currentFragment instanceof ToolbarFragment) {
            ((ToolbarFragment) currentFragment).navigateBack();
        } else if (currentFragment instanceof PasswordFragment) {
            ((PasswordFragment) currentFragment).exitPasswordScreen();
        } else if (currentFragment instanceof ChangeIconAppFragment) {
            ((ChangeIconAppFragment) currentFragment).goBack();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !MyApplication.debugMode) {
            // Reached when no earlier type matched and either the API is below R or debugMode is
            // off. Only HomeFragment reacts; other fragments ignore the press.
            if (currentFragment instanceof HomeFragment) {
                ((HomeFragment) currentFragment).handleBackPress();
            }
        } else {
            // Reached only on API R and above with debugMode on, when none of the earlier fragment
            // types matched.
            Toast.makeText(
                    MainActivity.this,
                    R.string.msg_cannot_exit_app_while_recording,
                    Toast.LENGTH_SHORT
            ).show();
        }

    }

    @Override
    protected ActivityMainBinding createBinding(LayoutInflater inflater) {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    public void showPasswordScreen() {
        // The guard means the fragment is added at most once per STATE_LOCK_REQUIRED period,
        // because the state changes to STATE_PASSWORD_SHOWN right after.
        if (lockState == STATE_LOCK_REQUIRED) {
            // It is added rather than replaced, with a back-stack entry, so the pop in
            // showHomeFragment removes only the password screen.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(
                            R.id.main_layout,
                            PasswordFragment.newInstance("action_enter_password", null)
                    )
                    .addToBackStack(null)
                    .commit();
            lockState = STATE_PASSWORD_SHOWN;
        }
    }

    public void showHomeFragment() {
        // Pops the top back-stack entry. Home replaces the container only when pendingHomeFragment
        // is set; without it, only the pop happens.
        getSupportFragmentManager().popBackStack();
        if (pendingHomeFragment) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_layout, new HomeFragment())
                    .commit();
            pendingHomeFragment = false;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 2, all three permission groups are checked again. Each granted group is
        // reported to the view model on its own, but migration runs only when all three are held.
        if (requestCode == 2) {
            String[] audioPerms = new String[]{Manifest.permission.RECORD_AUDIO};
            String[] cameraPerms = new String[]{Manifest.permission.CAMERA};
            String[] storagePerms;
            // This storage list differs from the storagePermissions field: on API 34 and above it
            // also requires READ_MEDIA_VISUAL_USER_SELECTED.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                storagePerms = new String[]{
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                };
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                storagePerms = new String[]{Manifest.permission.READ_MEDIA_VIDEO};
            } else {
                storagePerms = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
            }

            // Migration needs storage plus both audio and camera permission.
            if (PermissionUtils.hasPermissions(this, storagePerms)
                    && PermissionUtils.hasPermissions(this, audioPerms)
                    && PermissionUtils.hasPermissions(this, cameraPerms)) {
                AdHelper.migrateImportedData(this);
            }
            // Only grants are pushed. A group still denied leaves the view model's earlier value
            // as it was.
            if (PermissionUtils.hasPermissions(this, audioPerms)) {
                mainViewModel.setAudioGranted(true);
            }
            if (PermissionUtils.hasPermissions(getApplicationContext(), storagePerms)) {
                mainViewModel.setStorageGranted(true);
            }
            if (PermissionUtils.hasPermissions(getApplicationContext(), cameraPerms)) {
                mainViewModel.setCameraGranted(true);
            }
        } else if (requestCode == 128) {
            // For request code 128, the overlay flag is set to the current result either way and
            // the outcome is logged to analytics.
            if (VideoFileUtils.canDrawOverlays(this)) {
                mainViewModel.setOverlayGranted(true);
                AnalyticsTracker.logEvent("permission_overlay_granted");
            } else {
                mainViewModel.setOverlayGranted(false);
                AnalyticsTracker.logEvent("permission_overlay_denied");
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both view models are scoped to this activity, so they survive configuration changes and
        // fragments can share them through the activity scope.
        mainViewModel = new ViewModelProvider(this).get(PlaybackStateViewModel.class);

        appViewModel = new ViewModelProvider(this).get(BooleanStateViewModel.class);

        // Each true value from the flag live data refreshes the open fragments; false values are
        // ignored.
        appViewModel.getFlagLiveData().observe(this, removeAd -> {
            if (removeAd) {
                refreshFragmentsAfterAdRemoval();
            }
        });

        boolean granted;
        MyApplicationKT.Companion.getForegroundState().set(MyApplicationKT.STATE_RESUMED);
        MyApplication.premiumUnlocked.set(AdHelper.isPremium(this));

        new ConsentManager(this).requestConsentInfoUpdate();
        InAppUpdate.checkForUpdate(this);


        // The dialog gets finish as its callback, so whatever action the dialog ties to that
        // callback closes this activity.
        RateUtils.RateDialogBuilder builder = new RateUtils.RateDialogBuilder(
                this,
                getString(R.string.admob_native_id),
                MainActivity.this::finish
        ).setCancelable(true);
        builder.setFullScreen(false).show();


        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        SharedPreferences appPrefs = VideoFileUtils.getAppPreferences(this);
        // Counts MainActivity creations: the stored value plus one, so 0 on the first run is saved
        // as 1.
        int splashCount = appPrefs.getInt("splash_count", 0) + 1;
        appPrefs.edit().putInt("splash_count", splashCount).apply();

        // The lock is decided only from the preference here, overwriting any static value left by
        // an earlier instance.
        if (prefs.getBoolean("enable_app_lock", false)) {
            lockState = STATE_LOCK_REQUIRED;
        } else {
            lockState = STATE_LOCK_CLEARED;
        }

        // Home is reachable only with audio, camera and storage permission. Overlay permission
        // is checked separately below.
        if (PermissionUtils.hasPermissions(this, audioPermissions)
                && PermissionUtils.hasPermissions(this, cameraPermissions)
                && PermissionUtils.hasPermissions(this, storagePermissions)) {
            granted = true;
        } else {
            granted = false;
        }


        // Lock on with all permissions and overlay gives the password screen, with home deferred.
        // Lock on otherwise gives permission settings. Lock off with everything gives home plus
        // setAllGranted(true). Anything else gives permission settings; for example, lock off with
        // all permissions but no overlay.
        if (lockState == STATE_LOCK_REQUIRED) {
            if (granted && VideoFileUtils.canDrawOverlays(this)) {
                showPasswordScreen();
                // Flags that the later showHomeFragment call should replace the popped password
                // screen with home.
                pendingHomeFragment = true;
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.main_layout, new PermissionSettingsFragment())
                        .commit();
            }
        } else if (granted && VideoFileUtils.canDrawOverlays(this)) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_layout, new HomeFragment())
                    .commit();

            if (mainViewModel != null) mainViewModel.setAllGranted(true);

        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_layout, new PermissionSettingsFragment())
                    .commit();
        }

        // Runs on every onCreate, whichever screen was chosen.
        scheduleAlarms();
    }

    @Override
    protected void onDestroy() {
        // Undoes the STATE_RESUMED set in onCreate.
        MyApplicationKT.Companion.getForegroundState().set(MyApplicationKT.STATE_IDLE);

        InAppUpdate.unregisterInstallListener();
        super.onDestroy();
    }


    /**
     * Visits every fragment attached to the manager, not only the one in main_layout. The three
     * known types get their premium or ad refresh; others are skipped.
     */
    private void refreshFragmentsAfterAdRemoval() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof HomeFragment) {
                ((HomeFragment) f).refreshPremiumState();
            } else if (f instanceof SettingsFragment) {
                ((SettingsFragment) f).refreshAdsVisibility();
            } else if (f instanceof StudioFragment) {
                ((StudioFragment) f).hideAdsIfFirstLaunch();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        // The window is open while elapsed is at most 300000 ms. Example: a start of 1000000 at
        // time 1120000 gives elapsed 120000, so the window is open. With the default 0, elapsed
        // equals the whole current time, so it is closed.
        long elapsed = System.currentTimeMillis() - prefs.getLong("remove_ad_start_time", 0L);
        MyApplication.firstLaunchDone = (elapsed <= 300000);
        if (elapsed <= 300000) {
            // Restarts the countdown that onStop removed, so the window can end while the screen
            // is visible.
            handler.postDelayed(lockCountdown, 1000);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
        if (lockState != STATE_LOCK_CLEARED && lockState != STATE_PASSWORD_SHOWN) {
            lockState = STATE_LOCK_REQUIRED;
        }
        // Stops the countdown while hidden; onResume starts it again if the window is still open.
        handler.removeCallbacks(lockCountdown);
    }


    /**
     * Created without a Looper, so it binds to the thread that creates the activity. Only
     * lockCountdown uses it.
     */
    private final Handler handler = new Handler();

    /**
     * Reposts itself every 1000 ms while the five-minute window lasts, keeping firstLaunchDone in
     * step. On expiry it stores 0 as the start so later checks see the window closed, then
     * refreshes the fragments and stops rescheduling.
     */
    private final Runnable lockCountdown = new Runnable() {
        public void run() {
            long elapsed = System.currentTimeMillis() - prefs.getLong("remove_ad_start_time", 0L);
            boolean active = elapsed <= 300000;

            MyApplication.firstLaunchDone = active;

            if (active) {
                handler.postDelayed(this, 1000);
            } else {
                prefs.edit().putLong("remove_ad_start_time", 0L).apply();
                refreshFragmentsAfterAdRemoval();
            }
        }
    };

    public void showRewardAd() {
        // The fragment is captured now and passed to onRewardAdReady later, so the loading
        // indicator is hidden on the fragment that showed it.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_layout);
        if (frag instanceof SettingsFragment) {
            SettingsFragment settingsFragment = (SettingsFragment) frag;
            settingsFragment.showLoadingAd();
        }

        UniversalAdFactory.showRewarded(this, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // The window starts only if onRewardAdReady has stored a loader that reports
                // ready. It saves now as the start time, refreshes the fragments and begins the
                // countdown.
                if (rewardAd != null && rewardAd.isReady()) {
                    MyApplication.firstLaunchDone = true;
                    prefs.edit().putLong("remove_ad_start_time", System.currentTimeMillis()).apply();
                    refreshFragmentsAfterAdRemoval();
                    handler.postDelayed(lockCountdown, 1000);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                super.onAdFailedToShowFullScreenContent(error);
                Toast.makeText(
                        MainActivity.this,
                        R.string.msg_load_reward_ad_fail,
                        Toast.LENGTH_SHORT
                ).show();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
            }
        }, rewardedInterstitialAd -> {
            // The ready callback waits 100 ms on the main looper before running onRewardAdReady.
            // Returning null satisfies the Kotlin Unit result.
            uiHandler.postDelayed(() -> onRewardAdReady(frag, rewardedInterstitialAd), 100L);
            return null;
        });
    }

    private void onRewardAdReady(
            Fragment frag,
            RewardedAdLoader rewardedAdLoader
    ) {
        // Expects frag to be the SettingsFragment captured in showRewardAd; it hides that
        // fragment's loader and keeps the loaded ad.
        SettingsFragment settingsFragment = (SettingsFragment) frag;
        settingsFragment.hideLoadingAd();
        rewardAd = rewardedAdLoader;
    }

    private void scheduleAlarms() {
        // Clears the notification and the default alarms before scheduling them again, so this can
        // run on every onCreate.
        NotificationHelper.cancelNotification(this);
        AlarmScheduler.cancelDefaultAlarms(this);
        AlarmScheduler.scheduleDefaultAlarms(this);
    }

    private void createNoMediaFile() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            String storePath = RecorderPreferences.getStorePath(this);
            File nomediaFile = new File(storePath, ".nomedia");
            if (!nomediaFile.exists()) {
                try {
                    nomediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
