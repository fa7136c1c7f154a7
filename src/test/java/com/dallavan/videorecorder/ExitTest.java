/*
 * Covers the two ways out of MainActivity. The first is back presses that reach ExitAppFragment,
 * whose exit button finishes the activity. The second is the rate AlertDialog shown on the third
 * creation of MainActivity, whose neutral button finishes it. The counts in both tests rely on
 * state that outlives one activity instance, such as InAppUpdate's static manager and
 * AppPreferences.
 */
package com.dallavan.videorecorder;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.camera.recorder.hdvideorecord.R;
import com.alroren.core.utils.AppPreferences;
import com.alroren.core.utils.InAppReview;
import com.alroren.core.utils.InAppUpdate;
import com.dallavan.videorecorder.activity.MainActivity;
import com.dallavan.videorecorder.fragment.ExitAppFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Back on the home screen leads, past the rate prompt, to the exit screen, whose exit closes the app. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void backOnHomeThenExitClosesTheApp() throws Exception {
        FragmentActivity main = Steps.startMain();
        // Up to three backs, stopping once the exit screen is in main_layout, because a prompt may
        // need a back of its own first.
        for (int i = 0; i < 3 && !(Steps.shown(main, R.id.main_layout) instanceof ExitAppFragment); i++) Steps.back(main);
        assertTrue(Steps.shown(main, R.id.main_layout) instanceof ExitAppFragment);
        Steps.tap(main, R.id.btn_exit);
        assertTrue(main.isFinishing());
    }

    /**
     * The third start shows the rate prompt, whose exit closes the app. The review and update
     * prompts find no Play Store: the review is marked as asked, nothing shows and nothing crashes.
     */
    @Test
    public void rateOnTheThirdStartAndNoStoreForReviewOrUpdate() throws Exception {
        // Cleared first, so the non-null check below shows that this start set the manager.
        ReflectionHelpers.setStaticField(InAppUpdate.class, "appUpdateManager", null);
        Steps.startMain();
        // The main screen starts the update check, which keeps its manager for the install listener.
        assertNotNull(ReflectionHelpers.getStaticField(InAppUpdate.class, "appUpdateManager"));
        // The second creation of MainActivity, counting the one inside Steps.startMain; no dialog
        // may show yet.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third creation; the prompt is the latest dialog and must be showing.
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the click's posted work before the finish is checked.
        Steps.idle();
        assertTrue(main.isFinishing());

        InAppReview.checkAndRequestReview(main);
        // Ten simulated seconds for the review request's callbacks to post and run.
        Steps.wait(Duration.ofSeconds(10));
        assertTrue(AppPreferences.isInAppRating());
        // Still the rate dialog itself, so the review request showed no dialog of its own.
        assertTrue(ShadowDialog.getLatestDialog() == rate);
    }
}
