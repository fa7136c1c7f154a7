/*
 * Tests the five-minute ad-free window that a rewarded ad from the settings row grants, as seen
 * through MyApplication.firstLaunchDone and the row's visibility. watchRewardedAd opens the row's
 * dialog, confirms it and waits for the reward. elapse moves both clocks the window could depend
 * on: the stored start time in default shared preferences and the looper clock. The tests share
 * static app state, namely the flag and InterstitialAdManager's last-shown time, so each one
 * starts the app anew before it acts.
 */
package com.dallavan.videorecorder.settings;

import static com.dallavan.videorecorder.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.camera.recorder.hdvideorecord.R;
import com.dallavan.videorecorder.MyApplication;
import com.dallavan.videorecorder.Steps;
import com.dallavan.videorecorder.fragment.ExitAppFragment;
import com.alroren.core.bads.InterstitialAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The remove-ads row: a rewarded ad gives five minutes without ads. */
@RunWith(RobolectricTestRunner.class)
public class AdFreeWindowTest {

    static void watchRewardedAd(FragmentActivity main) {
        tap(main, R.id.remove_ads);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Twenty seconds of looper time let the ad flow grant the reward before the caller checks
        // the window.
        Steps.wait(Duration.ofSeconds(20));
    }

    /**
     * Minutes pass. Robolectric's looper clock does not move System.currentTimeMillis, which the window
     * is measured with, so the reward's start time is moved back by as much.
     */
    static void elapse(FragmentActivity main, int minutes) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // A zero start means no reward has begun, and the key is then left alone so that only the
        // looper clock moves.
        long start = prefs.getLong("remove_ad_start_time", 0L);
        // The long literal keeps the product in long, so elapse(main, 4) moves the start back by
        // 240000 ms without int overflow.
        if (start != 0L) prefs.edit().putLong("remove_ad_start_time", start - minutes * 60_000L).commit();
        // Advances the looper as well, so any scheduled check that ends the window runs within the
        // same minutes.
        Steps.wait(Duration.ofMinutes(minutes));
    }

    @Test
    public void theWindowStartsCountsDownAndEnds() throws Exception {
        FragmentActivity main = Steps.startMain();
        Steps.openSettings(main);
        watchRewardedAd(main);
        assertTrue(MyApplication.firstLaunchDone);
        assertEquals(View.GONE, main.findViewById(R.id.remove_ads).getVisibility());
        // Four minutes is still inside five, so the flag stays set.
        elapse(main, 4);
        assertTrue(MyApplication.firstLaunchDone);
        // Four plus two is six minutes, past five: the flag clears and the remove-ads row shows
        // again.
        elapse(main, 2);
        assertFalse(MyApplication.firstLaunchDone);
        assertEquals(View.VISIBLE, main.findViewById(R.id.remove_ads).getVisibility());
    }

    @Test
    public void insideTheWindowTheExitScreensStayShowsNoInterstitial() throws Exception {
        FragmentActivity main = Steps.startMain();
        Steps.openSettings(main);
        watchRewardedAd(main);
        // A last-shown time of 1 ms puts the last interstitial far in the past; if the stay button
        // showed one, that time would reset and the final check would fail.
        InterstitialAdManager.setLastShownAt(1);
        // Backs out at most four times, stopping as soon as ExitAppFragment fills main_layout, so
        // a screen that never appears cannot loop forever.
        for (int i = 0; i < 4 && !(Steps.shown(main, R.id.main_layout) instanceof ExitAppFragment); i++) Steps.back(main);
        tap(main, R.id.btn_stay);
        Steps.wait(Duration.ofSeconds(2));
        assertTrue(InterstitialAdManager.getInstance().isTimeSinceShownAtLeast(60_000));
    }

    @Test
    public void aSecondRewardRestartsTheWindow() throws Exception {
        FragmentActivity main = Steps.startMain();
        Steps.openSettings(main);
        watchRewardedAd(main);
        // Six minutes ends the first window before the second reward is watched.
        elapse(main, 6);
        watchRewardedAd(main);
        assertTrue(MyApplication.firstLaunchDone);
        // These minutes count from the second reward: four are still inside, six are past the end.
        elapse(main, 4);
        assertTrue(MyApplication.firstLaunchDone);
        elapse(main, 2);
        assertFalse(MyApplication.firstLaunchDone);
    }
}
