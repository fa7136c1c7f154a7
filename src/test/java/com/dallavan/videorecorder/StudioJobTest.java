/*
 * Seeds three video files in the public Movies folder, starts the app through Steps.startMain and
 * opens the studio from the home screen. It then drives the studio's list, row checkboxes, toolbar
 * menu items and confirm dialogs. setUp writes the files before the app starts, so the list the
 * studio loads already holds them. Every UI step is followed by idle so that main-looper work and
 * results posted from background threads land before the asserts. The studio view is measured and
 * laid out at 720 by 1280 by hand after each change, because the tests read rows through the
 * RecyclerView's getChildAt, which only returns rows that a layout pass has created.
 */
package com.dallavan.videorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.recorder.hdvideorecord.R;
import com.dallavan.videorecorder.fragment.StudioFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The studio as a user reaches it: the app's start, the home screen's studio button, the videos
 * the first launch imports from the storage folder into VideoDatabaseHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class StudioJobTest {
    /**
     * Milliseconds in a day: 24 * 60 * 60 * 1000 = 86,400,000, computed as a long because of the
     * 24L.
     */
    static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * The reference time is ten minutes in the past, and the expected headers are formatted from
     * it rather than from the clock, so they match the timestamps given to the files.
     */
    final long today = System.currentTimeMillis() - 10 * 60 * 1000;
    /**
     * Formats a weekday, month abbreviation, two-digit day and year in the default locale; the
     * tests compare it with the header texts the studio shows.
     */
    final SimpleDateFormat headerFormat = new SimpleDateFormat("EEE, MMM dd yyyy", Locale.getDefault());
    FragmentActivity main;
    StudioFragment studio;
    /**
     * The studio's RecyclerView of video rows, looked up once in setUp; its children exist only
     * after a layout pass, which is why relayout runs before rows are counted.
     */
    RecyclerView list;

    /** Three files in the folder the app records into: two made today, one two days ago. */
    static List<File> makeVideos(long today) throws Exception {
        // The recorder's folder under the public Movies directory; mkdirs does nothing when the
        // folder already exists.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "HD Video Recorder");
        dir.mkdirs();
        List<File> files = new ArrayList<>();
        // Oldest first: two days back, one minute back and the reference time, so the two newer
        // files share one date header and the oldest gets its own.
        long[] times = {today - 2 * DAY, today - 60 * 1000, today};
        for (int i = 0; i < times.length; i++) {
            File file = new File(dir, "video" + i + ".mp4");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The files hold 1, 2 and 3 KB of zero bytes, one size per index.
                out.write(new byte[1024 * (i + 1)]);
            }
            // The modification time is set only after the stream is closed, because writing would
            // stamp the current time over it; the expected date headers rely on these times.
            file.setLastModified(times[i]);
            files.add(file);
        }
        return files;
    }

    /**
     * Drains the main looper fifty times with 10 ms real sleeps in between, about half a second in
     * all, so that work background threads post to the main thread gets run; a single idle would
     * miss posts that arrive after it.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Starts the app, taps the studio button and waits for the list to load. */
    static StudioFragment openStudio(FragmentActivity main) throws Exception {
        // The cast below needs the click to leave a StudioFragment in R.id.main_layout: any other
        // fragment there throws ClassCastException, and an empty container leads to a
        // NullPointerException at requireView.
        main.findViewById(R.id.btn_studio).performClick();
        idle();
        StudioFragment studio = (StudioFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        View root = studio.requireView();
        // An explicit exact measure and layout at 720 by 1280 makes the RecyclerView create the
        // rows that getChildAt returns.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return studio;
    }

    @Before
    public void setUp() throws Exception {
        // Written before startMain, so the first launch's import into VideoDatabaseHelper finds
        // all three files.
        makeVideos(today);
        main = Steps.startMain();
        studio = openStudio(main);
        list = studio.requireView().findViewById(R.id.rv_video);
    }

    /**
     * Collects the distinct texts of the visible rows' date headers; rows without a text_header
     * view are skipped, and the set drops repeats, so two videos under one date give one entry.
     */
    Set<String> headers() {
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = list.getChildAt(i).findViewById(R.id.text_header);
            if (header != null) texts.add(header.getText().toString());
        }
        return texts;
    }

    /**
     * Lays the view out first so the toolbar's action views exist and can be found by id, then
     * clicks the item and drains the looper.
     */
    void tapMenu(int id) throws Exception {
        relayout();
        studio.requireView().findViewById(id).performClick();
        idle();
    }

    /**
     * Presses yes in the dialog the studio holds under the tag confirm_dialog in its child
     * fragment manager; it must follow a delete tap, otherwise the lookup returns null and
     * requireView throws.
     */
    void confirm() throws Exception {
        DialogFragment dialog = (DialogFragment) studio.getChildFragmentManager().findFragmentByTag("confirm_dialog");
        dialog.requireView().findViewById(R.id.btn_yes).performClick();
        idle();
    }

    /**
     * Repeats openStudio's 720 by 1280 measure and layout so that rows the adapter added or
     * removed show in getChildCount.
     */
    void relayout() {
        studio.requireView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        studio.requireView().layout(0, 0, 720, 1280);
    }

    @Test
    public void studioListsTheVideosUnderTheirDatesAndDeletesOne() throws Exception {
        // Three files give three rows; two of them share one date, so exactly two header texts are
        // expected.
        assertEquals(3, list.getChildCount());
        Set<String> dates = new HashSet<>();
        dates.add(headerFormat.format(today));
        dates.add(headerFormat.format(today - 2 * DAY));
        assertEquals(dates, headers());

        // The first row's title is taken as the file name under the recorder folder, so the test
        // can check afterwards that the file on disk is gone.
        TextView title = list.getChildAt(0).findViewById(R.id.video_title);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "HD Video Recorder/" + title.getText());
        ((CheckBox) list.getChildAt(0).findViewById(R.id.video_selected)).performClick();
        tapMenu(R.id.action_delete);
        confirm();
        // Laid out again, because the deleted row stays among the children until the next layout.
        relayout();

        assertFalse(file.exists());
        assertEquals(2, list.getChildCount());
        assertEquals(2, VideoDatabaseHelper.getInstance(main).getAllVideos().size());
    }

    @Test
    public void theDeletedRowsLeaveTheListOnlyOnTheMainThread() throws Exception {
        ((CheckBox) list.getChildAt(0).findViewById(R.id.video_selected)).performClick();
        tapMenu(R.id.action_delete);
        DialogFragment dialog = (DialogFragment) studio.getChildFragmentManager().findFragmentByTag("confirm_dialog");
        dialog.requireView().findViewById(R.id.btn_yes).performClick();
        while (VideoDatabaseHelper.getInstance(main).getAllVideos().size() == 3) Thread.sleep(10);
        // Another 200 ms for the background work to finish while the main thread stays blocked;
        // the adapter still counting 3 shows that the row removal is posted to the main thread and
        // not applied from the worker.
        Thread.sleep(200);
        assertEquals(3, list.getAdapter().getItemCount());
        // The count becomes 2 only once the looper runs the posted work.
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void deletingTheFirstVideoOfADayMovesItsHeaderToTheNextOfThatDay() throws Exception {
        String todayHeader = headerFormat.format(today);
        // Scans the laid-out rows for the first one whose header shows today's date; if none
        // matches, the loop runs past the last child, getChildAt returns null and the test fails
        // with a NullPointerException.
        int row = 0;
        while (list.getChildAt(row).findViewById(R.id.text_header) == null
                || !todayHeader.equals(((TextView) list.getChildAt(row).findViewById(R.id.text_header)).getText().toString())) {
            row++;
        }
        ((CheckBox) list.getChildAt(row).findViewById(R.id.video_selected)).performClick();
        tapMenu(R.id.action_delete);
        confirm();
        relayout();

        // After removing the first of today's two videos, two rows remain and today's header must
        // still show, now on the remaining row of that date.
        assertEquals(2, list.getChildCount());
        assertTrue(headers().contains(todayHeader));
        assertTrue(headers().contains(headerFormat.format(today - 2 * DAY)));
    }

    @Test
    public void selectAllTogglesAndItsDeleteRemovesEveryVideo() throws Exception {
        Toolbar toolbar = studio.requireView().findViewById(R.id.toolbar);
        // Three taps: after the second, the selection is cleared and the title is back to the
        // folder string; after the third, everything is selected again and the title shows the
        // count, 3.
        tapMenu(R.id.action_select_all);
        tapMenu(R.id.action_select_all);
        assertEquals(main.getString(R.string.folder), toolbar.getTitle().toString());
        tapMenu(R.id.action_select_all);
        assertEquals("3", toolbar.getTitle().toString());

        tapMenu(R.id.action_delete);
        confirm();

        // Deleting everything empties the folder and the database; the empty-state text then shows
        // and the delete item is hidden.
        assertEquals(0, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "HD Video Recorder").list().length);
        assertTrue(VideoDatabaseHelper.getInstance(main).getAllVideos().isEmpty());
        assertEquals(View.VISIBLE, studio.requireView().findViewById(R.id.text_no_video).getVisibility());
        assertFalse(toolbar.getMenu().findItem(R.id.action_delete).isVisible());
    }

    @Test
    public void refusedVideoAccessKeepsTheSettingsItemWhoseDialogOpensTheAppSettings() throws Exception {
        // The permission is denied before the studio is reopened through back and openStudio, so
        // the reopened studio starts without video access.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        studio = openStudio(main);
        Toolbar toolbar = studio.requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_go_to_setting, 0);
        idle();
        // Closing the settings dialog with tv_close leads to a new permission request whose first
        // entry must be READ_MEDIA_VIDEO.
        tapSettingDialog(R.id.tv_close);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, asked.requestedPermissions[0]);
        // The request is answered as refused, so the settings item must stay in the menu.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(toolbar.getMenu().findItem(R.id.action_go_to_setting).isVisible());

        toolbar.getMenu().performIdentifierAction(R.id.action_go_to_setting, 0);
        idle();
        // tv_allow opens the system's application-details screen for this package, whose name is
        // the URI's scheme-specific part.
        tapSettingDialog(R.id.tv_allow);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(main.getPackageName(), settings.getData().getSchemeSpecificPart());
        // Access granted in the settings: back in the studio the item goes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // The return from the settings screen is simulated by delivering a canceled result for
        // that intent; with the permission now granted, the studio hides the item.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(toolbar.getMenu().findItem(R.id.action_go_to_setting).isVisible());
    }

    /**
     * Finds the dialog under the tag go_to_setting_dialog, checks that it is showing, clicks the
     * given button and drains the looper.
     */
    void tapSettingDialog(int button) throws Exception {
        DialogFragment dialog = (DialogFragment) studio.getChildFragmentManager().findFragmentByTag("go_to_setting_dialog");
        assertTrue(dialog.getDialog().isShowing());
        dialog.requireView().findViewById(button).performClick();
        idle();
    }
}
