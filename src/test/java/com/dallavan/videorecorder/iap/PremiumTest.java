/*
 * Exercises the premium flow: the home screen's VIP button opens PremiumActivity, which shows one
 * of three plan screens. The only way to unlock is a purchase fed straight into IapManager's
 * purchases listener. purchase and purchaseJson build that input and are public static so other
 * tests can unlock the same way. The tests check that a purchase clears the record limit and hides
 * the VIP button and ads, that an unacknowledged or pending purchase leaves the user unpaid, and
 * that each plan screen falls back to built-in prices and a restore that fails.
 */
package com.dallavan.videorecorder.iap;

import static com.dallavan.videorecorder.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.camera.recorder.hdvideorecord.R;
import com.dallavan.videorecorder.MyApplication;
import com.dallavan.videorecorder.Steps;
import com.dallavan.videorecorder.activity.PremiumActivity;
import com.dallavan.videorecorder.fragment.PlanSelectionFragment;
import com.dallavan.videorecorder.fragment.PremiumFragment;
import com.dallavan.videorecorder.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.settings.RecorderPreferences;

/** Premium: unpaid here (no Play Store); only a purchase that the test hands to IapManager unlocks it. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /** A test's purchase, as billing reports it. */
    public static void purchase(String json) throws Exception {
        // Calls the listener billing would call, with an OK result and one Purchase parsed from
        // the JSON with an empty signature, then idles so the app finishes handling it on the main
        // thread.
        IapManager.getInstance().getPurchasesUpdatedListener().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                List.of(new Purchase(json, "")));
        Steps.idle();
    }

    /**
     * The tests below use state 0 with acknowledged true as the unlocking purchase, and state 4 as
     * the pending one that does not unlock.
     */
    public static String purchaseJson(int state, boolean acknowledged) {
        return "{\"orderId\":\"GPA.1\",\"packageName\":\"com.camera.recorder.hdvideorecord\",\"productId\":\"weekly\","
                + "\"purchaseTime\":1,\"purchaseState\":" + state + ",\"purchaseToken\":\"token\",\"acknowledged\":" + acknowledged + "}";
    }

    @Test
    public void unpaidByDefaultUntilATestsPurchaseLiftsTheRecordLimit() throws Exception {
        FragmentActivity main = Steps.startMain();
        tap(main, R.id.btn_vip);
        Intent premium = shadowOf(main).getNextStartedActivity();
        // Each of the three plan screens shows and its buy button ends in billing's error, unpaid.
        for (int screen = 0; screen < 3; screen++) {
            Steps.wait(Duration.ofMillis(1));
            // Each round builds a fresh PremiumActivity from the intent the VIP tap started.
            FragmentActivity plans = (FragmentActivity) Robolectric.buildActivity(PremiumActivity.class, premium).setup().get();
            Steps.idle();
            assertEquals(View.VISIBLE, plans.findViewById(R.id.btn_free_trial).getVisibility());
            tap(plans, R.id.btn_free_trial);
            // Without a billing connection, the buy button reports product_not_found and the user
            // stays unpaid.
            assertEquals(plans.getString(R.string.product_not_found), ShadowToast.getTextOfLatestToast());
            tap(plans, R.id.btn_close);
            assertTrue(plans.isFinishing());
        }
        assertFalse(MyApplication.isPremiumUnlocked());
        // While unpaid, the stored -1 is not what is read back: the limit reads as
        // TIMEOUT_SECONDS; after the purchase, -1 comes back.
        RecorderPreferences.setRecordLimitedTime(main, -1L);
        assertEquals(AppConstants.TIMEOUT_SECONDS, RecorderPreferences.getRecordLimitedTime(main));

        purchase(purchaseJson(0, true));
        assertTrue(MyApplication.isPremiumUnlocked());
        assertEquals(-1L, RecorderPreferences.getRecordLimitedTime(main));
        // Back on home, the premium button and the ads are gone.
        Steps.leaveAndReturn(main);
        for (int id : new int[]{R.id.btn_vip, R.id.layout_ads, R.id.fl_banner_ad}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
    }

    @Test
    public void anUnacknowledgedOrPendingPurchaseDoesNotUnlock() throws Exception {
        Steps.startMain();
        purchase(purchaseJson(0, false));
        assertFalse(MyApplication.isPremiumUnlocked());
        purchase(purchaseJson(4, true));
        assertFalse(MyApplication.isPremiumUnlocked());
    }

    /** The plans show the code's fallback prices, billing having none; restore asks billing, which is absent: unpaid. */
    @Test
    @Config(instrumentedPackages = "com.dallavan.videorecorder.activity") // the plan screen's clock is the test's
    public void eachPlanScreenShowsFallbackPricesAndRestoreLeavesUnpaid() throws Exception {
        FragmentActivity main = Steps.startMain();
        tap(main, R.id.btn_vip);
        Intent premium = shadowOf(main).getNextStartedActivity();
        Set<Class<?>> screens = new HashSet<>();
        // The clock picks the screen: each millisecond passed opens the next one.
        for (int i = 0; i < 9 && screens.size() < 3; i++) {
            Steps.wait(Duration.ofMillis(1));
            FragmentActivity plans = (FragmentActivity) Robolectric.buildActivity(PremiumActivity.class, premium).setup().get();
            Steps.idle();
            Fragment screen = Steps.shown(plans, R.id.layout_container);
            screens.add(screen.getClass());
            if (screen instanceof PremiumFragment) {
                // Without prices from billing, the first figure is the fixed fallback text and the
                // other price fields read NaN before their period label.
                assertEquals("~$2.50 /" + plans.getString(R.string.month), Steps.text(plans, R.id.price_first));
                assertEquals("NaN", Steps.text(plans, R.id.price_second));
            } else if (screen instanceof PlanSelectionFragment) {
                assertEquals("NaN/" + plans.getString(R.string.year), Steps.text(plans, R.id.tv_plan_price));
                tap(plans, R.id.btn_restore);
                Steps.wait(Duration.ofSeconds(6)); // a whole number of 3 ms: the next one opens the next screen
                assertFalse(MyApplication.isPremiumUnlocked());
                assertEquals(View.VISIBLE, plans.findViewById(R.id.btn_restore).getVisibility());
            } else {
                assertEquals("NaN/" + plans.getString(R.string.week), Steps.text(plans, R.id.tv_price));
            }
            plans.finish();
        }
        assertEquals(3, screens.size());
        // Billing never connected during all of these screens.
        assertFalse(IapManager.getInstance().isConnected());
    }
}
