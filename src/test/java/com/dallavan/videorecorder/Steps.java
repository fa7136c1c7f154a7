/*
 * Helpers that act as a user on Robolectric activities, for the feature tests. Each action ends by
 * running the main looper's pending work, so its effects are in place for the next assertion.
 * startMain grants permissions and follows AppStart to the second screen. touch sends real motion
 * events at a view's centre, while tap calls performClick directly.
 */
package com.dallavan.videorecorder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.camera.recorder.hdvideorecord.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.List;

/** A user's steps for the tests: start the app with its permissions, tap, choose, wait. */
public class Steps {
    /** Starts the app as its launcher does; returns the main screen. */
    public static FragmentActivity startMain() throws Exception {
        // The same grants as AppStart's test, so the main screen opens on home rather than the
        // permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        // At most two screens; the last is the main screen, or the launcher itself if it started
        // nothing.
        List<Activity> screens = AppStart.start(2);
        return (FragmentActivity) screens.get(screens.size() - 1);
    }

    public static void idle() {
        // Runs only what is due now; wait also moves the clock forward by the given duration.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The screen draws its frame (a pager's scroll moves on as it draws), then a finger taps the view's centre. */
    public static void touch(View view) {
        View window = view.getRootView();
        // The drawing goes into a throwaway bitmap; only its side effects on the views matter.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a view at (100, 200) measuring 40×20 is touched at
        // (120, 210).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at the same point, which is a short tap, with
        // no meta keys held.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void openSettings(Activity main) {
        tap(main, R.id.btn_setting);
    }

    /** Taps a row of the latest list dialog. */
    public static void choose(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Builds the row's view and clicks it with the position as both the index and the id, as a
        // tap on that row would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    public static Fragment shown(FragmentActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /** The user leaves the screen for another and comes back to it. */
    public static void leaveAndReturn(Activity activity) {
        // Goes through the real pause and resume callbacks. onPostResume is protected, so it is
        // called by reflection to finish the resume as the platform does.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(activity, "onPostResume");
        idle();
    }

    public static void back(FragmentActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }
}
