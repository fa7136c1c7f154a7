/*
 * Tests the schedule tab by picking a date, time and duration, saving, then reading the
 * AlarmManager shadow, firing the alarm and running the recording service the app starts. setUp
 * borrows RecordJobTest's device shadows, fragment lookup and looper idling, starts the app and
 * selects the second tab. tearDown clears the app's statics through RecordJobTest.reset. Time
 * moves only through idle(n), which advances the paused main looper's clock by whole seconds, so a
 * scheduled duration can be checked to the second.
 */
package com.dallavan.videorecorder.fragment;

import static com.dallavan.videorecorder.service.RecordJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.camera.recorder.hdvideorecord.R;
import com.dallavan.videorecorder.MyApplication;
import com.dallavan.videorecorder.Steps;
import com.dallavan.videorecorder.VideoDatabaseHelper;
import com.dallavan.videorecorder.activity.MainActivity;
import com.dallavan.videorecorder.activity.SplashActivity;
import com.dallavan.videorecorder.receiver.Alarm;
import com.dallavan.videorecorder.service.CameraRecordingService;
import com.dallavan.videorecorder.service.RecordJobTest;
import com.dallavan.videorecorder.utils.AppConstants;
import com.dallavan.videorecorder.utils.alarm.AlarmReceiver;
import com.google.android.material.tabs.TabLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.settings.RecorderPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** The schedule tab: save arms the alarm, the alarm starts the recording service, the duration ends it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dallavan.videorecorder.service", // the service's clock is the test's
        qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScheduleJobTest {
    Application app;
    FragmentActivity main;
    /**
     * The ScheduleFragment found anywhere in the activity's fragment tree; pick calls its date and
     * time callbacks directly.
     */
    ScheduleFragment tab;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RecordJobTest.device();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        main = Steps.startMain();
        tab = RecordJobTest.find(main.getSupportFragmentManager(), ScheduleFragment.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle(1);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the recording flags and the database singleton so the next test starts from
        // scratch.
        RecordJobTest.reset();
    }

    /** A finger on the schedule tab's control: on a small phone, each one shows. */
    void tap(int id) {
        // Taps through Steps.touch, then gives the tab one second of looper time to show whatever
        // dialog the control opens.
        Steps.touch(tab.requireView().findViewById(id));
        idle(1);
    }

    /** Picks the date and time in the pickers, as their OK buttons report them. */
    void pick(Calendar at) {
        // Opening each picker only registers its dialog; the test then calls the fragment's
        // onDateSet and onTimeSet itself with the calendar's fields, as if OK were pressed.
        tap(R.id.edit_start_date);
        tab.onDateSet((DatePickerDialog) main.getSupportFragmentManager().findFragmentByTag("datePickerDialog"),
                at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        tap(R.id.edit_start_time);
        // Seconds are passed as 0, so the schedule has minute precision.
        tab.onTimeSet((TimePickerDialog) main.getSupportFragmentManager().findFragmentByTag("timePickerDialog"),
                at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), 0);
    }

    /**
     * A Calendar the given number of minutes from now; negative values go back, so -1440 is this
     * time yesterday.
     */
    static Calendar inMinutes(int minutes) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, minutes);
        return at;
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent targets the given receiver class,
     * compared by full class name, or null when none is scheduled.
     */
    ScheduledAlarm scheduleAlarm(Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void aSavedScheduleRecordsAtItsTimeForItsDuration() {
        Calendar at = inMinutes(5);
        pick(at);
        tap(R.id.edit_duration_time);
        AlertDialog durationDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) durationDialog.findViewById(R.id.seek_bar_duration)).setProgress(1);
        durationDialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("2 " + app.getString(R.string.minutes), ((TextView) tab.requireView().findViewById(R.id.text_time_duration)).getText().toString());
        tap(R.id.btn_save);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.msg_will_start_record)));
        ScheduledAlarm alarm = scheduleAlarm(Alarm.class);
        // The alarm fires at the start time the save stored, and in the picked minute; dividing
        // both by 60000 drops the seconds the picker zeroed.
        assertEquals(RecorderPreferences.getStartTimeRecord(app), alarm.triggerAtTime);
        assertEquals(at.getTimeInMillis() / 60000, alarm.triggerAtTime / 60000);

        // Firing the alarm makes the Alarm receiver start the service with the schedule action;
        // runStartedService then creates and starts it by hand.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
        idle(1);
        assertEquals(AppConstants.ACTION_START_RECORDING_SCHEDULE, shadowOf(app).peekNextStartedService().getAction());
        ServiceController<CameraRecordingService> service = RecordJobTest.runStartedService();
        assertTrue(MyApplication.sRecording);
        // After 1 + 118 seconds the 120-second recording still runs; 3 more seconds take it past
        // its end, and the saved duration is exactly 120.
        idle(118);
        assertTrue(MyApplication.sRecording);
        idle(3);
        assertFalse(MyApplication.sRecording);
        RecordJobTest.destroyIfStopped(service);
        assertEquals(120, VideoDatabaseHelper.getInstance(app).getAllVideos().get(0).duration);
    }

    @Test
    public void aPastTimeIsRefusedAndCancelsTheEarlierSchedule() {
        pick(inMinutes(5));
        tap(R.id.btn_save);
        assertTrue(scheduleAlarm(Alarm.class) != null);

        // A time a day in the past: the save shows msg_timer_error, and the alarm from the first
        // save is gone.
        pick(inMinutes(-24 * 60));
        tap(R.id.btn_save);
        assertEquals(app.getString(R.string.msg_timer_error), ShadowToast.getTextOfLatestToast());
        assertNull(scheduleAlarm(Alarm.class));
    }

    @Test
    public void previewIndexThreeTurnsThePreviewOff() {
        RecorderPreferences.setHasPreview(app, true);
        tap(R.id.edit_preview_size);
        AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item index 3 of the preview-size list is the no-preview choice; the label shows
        // video_no_preview and, after saving, hasPreview is false even though it was set true
        // first.
        shadowOf(sizes.getListView()).performItemClick(3);
        assertEquals(app.getString(R.string.video_no_preview), ((TextView) tab.requireView().findViewById(R.id.text_preview_size)).getText().toString());
        pick(inMinutes(5));
        tap(R.id.btn_save);
        assertFalse(RecorderPreferences.hasPreview(app));
    }

    @Test
    public void thePreviewSizeRowWithoutOverlayRightsAndNoSettingsScreenShowsAToast() {
        // With overlay drawing refused and checkActivities(true), starting an activity that
        // nothing resolves fails, so the tap ends in the toast instead of a settings screen.
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(app).checkActivities(true);
        tap(R.id.edit_preview_size);
        assertEquals("Application not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReminderAlarmPostsItsNotificationWhileTheAppIsAway() {
        // A second MainActivity is set up, paused and stopped so that MainActivity.visible is
        // false before the reminder fires.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        assertFalse(MainActivity.visible);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // scheduleAlarm must find an AlarmReceiver alarm the app scheduled at startup; otherwise
        // fireAlarm receives null.
        shadowOf(alarms).fireAlarm(scheduleAlarm(AlarmReceiver.class));
        idle(1);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        // An AlarmReceiver alarm is still scheduled after this one fired.
        assertTrue(scheduleAlarm(AlarmReceiver.class) != null);
    }
}
