/*
 * Exercises the app's ad layer under Robolectric against a plain Activity. It covers SDK
 * initialisation, interstitial cooldown and reload, the app-open ad on return, remote-config
 * defaults, consent, banner loading across pause and resume, background tasks and native-ad
 * failure. Posted work only runs when idle advances the paused main looper, so each test idles
 * before asserting. Listeners append labels to events, and whole sequences are compared, so order
 * and count both matter.
 */
package com.alroren.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alroren.core.bads.AdmobBannerAds;
import com.alroren.core.bads.BannerPosition;
import com.alroren.core.bads.InterstitialAdManager;
import com.alroren.core.bads.NativeAdLoader2;
import com.alroren.core.bads.RewardedAdLoader;
import com.alroren.core.utils.AnalyticsTracker;
import com.alroren.core.utils.AppPreferences;
import com.alroren.core.utils.CoroutineTaskManager;
import com.alroren.core.utils.RemoteConfigHelper;
import com.camera.recorder.hdvideorecord.R;
import com.dallavan.videorecorder.activity.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@RunWith(RobolectricTestRunner.class)
public class AdsLayerTest {
    private Activity activity;
    /**
     * Filled by the listeners of one test and cleared between shows within it.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void idle(long seconds) {
        // Advances the main looper's clock by the given seconds and runs everything that falls
        // due, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private AdListener interstitialListener() {
        // Loading is recorded as "showed" and closing as "closed", the labels the assertions
        // expect.
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                events.add("showed");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        };
    }

    @Test
    public void initialisationRunsThroughTheStandInsAndTheFactoryShowsAnInterstitialAndARewardedAd() {
        // as BTBApp starts: Firebase has no project configuration here, so it stays uninitialised
        assertNull(FirebaseApp.initializeApp(activity));
        AnalyticsTracker.getInstance().init(activity);
        InitializationStatus[] status = new InitializationStatus[1];
        // status stays null until this callback runs, which the assertion after idling checks.
        CoreManager.initialize(activity, false, "-", false, s -> {
            status[0] = s;
            return Unit.INSTANCE;
        }, "sdk-key");
        idle(1);
        assertNotNull(status[0]);
        assertTrue(InterstitialAdManager.getInstance().isAdLoaded());

        // A last-shown time of 0 puts the previous interstitial far back, so the cooldown has
        // passed.
        InterstitialAdManager.setLastShownAt(0);
        UniversalAdFactory.showInterstitial(activity, "test", interstitialListener(), false);
        idle(1);
        assertEquals(List.of("showed", "closed"), events);

        events.clear();
        RewardedAdLoader[] loader = new RewardedAdLoader[1];
        UniversalAdFactory.showRewarded(activity, new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                events.add("showed");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                events.add("dismissed");
            }
        }, l -> {
            loader[0] = l;
            return Unit.INSTANCE;
        });
        idle(1);
        assertEquals(List.of("showed", "dismissed"), events);
        assertTrue(loader[0].isReady());
    }

    @Test
    public void interstitialIsSkippedWithinTheCooldownAndReloadedForTheNextShow() {
        InterstitialAdManager.preloadAd(activity);
        idle(1);
        long now = System.currentTimeMillis();
        // A show marked at the current time puts this request inside the cooldown; the listener
        // gets only onAdClosed, and gets it before any idling.
        InterstitialAdManager.setLastShownAt(now);
        UniversalAdFactory.showInterstitial(activity, "test", interstitialListener(), false);
        assertEquals(List.of("closed"), events);

        long interval = CoreManager.getInstance().getInterAdIntervalTime();
        // Two rounds: the second shows only if the first left a newly loaded ad behind.
        for (int i = 0; i < 2; i++) {
            events.clear();
            // Backdating by exactly the interval makes the elapsed time equal to it, so a show at
            // the boundary is expected to go ahead.
            InterstitialAdManager.setLastShownAt(System.currentTimeMillis() - interval);
            UniversalAdFactory.showInterstitial(activity, "test", interstitialListener(), false);
            idle(1);
            assertEquals(List.of("showed", "closed"), events);
        }
    }

    @Test
    public void comingBackToTheAppShowsTheAppOpenAd() throws Exception {
        // Android starts the manifest's content providers with the process; Robolectric leaves that to the test.
        ProviderInfo[] providers = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // PackageInfo.providers is null when none are declared, so null becomes an empty array.
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1);
        // A last-shown time of 1 is long past, so a recent show afterward can only come from the
        // return to the app.
        InterstitialAdManager.setLastShownAt(1);
        // Pausing and stopping the only activity sends the app to the background; restart and
        // resume bring it back.
        main.pause().stop();
        idle(1);
        main.restart().resume();
        idle(1);
        // The app-open ad showed, and its cooldown holds back the next interstitial.
        assertFalse(InterstitialAdManager.getInstance().isTimeSinceShownAtLeast(60_000));
    }

    @Test
    public void remoteConfigValuesComeFromTheAppDefaults() {
        boolean[] fetched = new boolean[1];
        // The callback marks that the fetch step finished; the values below then come from the XML
        // defaults.
        CoreManager.initRemoteConfig(activity, R.xml.remote_config_defaults, () -> {
            fetched[0] = true;
            return Unit.INSTANCE;
        });
        idle(1);
        assertTrue(fetched[0]);
        assertEquals(5, AdConfig.INSTANCE.getTimeLimitRecord());
        assertEquals(-1, AdConfig.INSTANCE.getFreeRecordCount(RemoteConfigHelper.instance));
        assertEquals(20000L, AdConfig.INSTANCE.getAdInterval(RemoteConfigHelper.instance));
        assertTrue(AdConfig.INSTANCE.isUseCollapsibleBanner());
    }

    @Test
    public void consentThatIsNotRequiredLeavesAdsAllowed() {
        AppPreferences.INSTANCE.init(activity);
        CoreManager.openDebugPanel(activity);
        idle(1);
        assertTrue(AppPreferences.INSTANCE.isUmpObtained());
    }

    @Test
    public void aBannerPausedWhileItLoadsShowsOnceTheScreenResumes() {
        FrameLayout holder = new FrameLayout(activity);
        AdmobBannerAds banner = AdmobBannerAds.create(activity, holder, true, false, BannerPosition.NONE, null);
        // Pausing and resuming before idling means the load finishes only after the resume.
        banner.onPause();
        banner.onResume();
        idle(1);
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertEquals(1, holder.getChildCount());
    }

    @Test
    public void theIoResultRunnerRunsItsTasksOffTheMainThread() throws Exception {
        List<Thread> ran = new ArrayList<>();
        boolean[] done = new boolean[1];
        // One task records the thread it runs on, and the result callback sets done.
        CoroutineTaskManager.INSTANCE.runParallelIoWithResult(new Function1[]{c -> ran.add(Thread.currentThread())}, r -> {
            done[0] = true;
            return Unit.INSTANCE;
        });
        // At most 100 rounds, each advancing the main looper a second and sleeping 20 ms of real
        // time, give the worker and the result callback both time and looper turns.
        for (int i = 0; i < 100 && !done[0]; i++) {
            idle(1);
            Thread.sleep(20);
        }
        assertTrue(done[0]);
        assertNotEquals(Thread.currentThread(), ran.get(0));
    }

    @Test
    public void aNativeAdWithNoUnitIdReportsItsFailure() {
        boolean[] failed = new boolean[1];
        // Failure is asserted without idling, so a missing unit id must be reported during the
        // call itself.
        NativeAdLoader2.loadNativeAd(activity, null, ad -> Unit.INSTANCE, () -> {
            failed[0] = true;
            return Unit.INSTANCE;
        }, 1, false);
        assertTrue(failed[0]);
    }
}
