/*
 * Handles the broadcasts of the daily reminder alarms. When the main screen is not visible, it
 * picks one of three title and message pairs for the alarm's slot and posts it. It then re-arms
 * both default alarms. The alarms are one-shot, so this cancel-then-schedule step at the end of
 * each delivery is what makes them recur the next day.
 */
package com.dallavan.videorecorder.utils.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallavan.videorecorder.activity.MainActivity;
import com.camera.recorder.hdvideorecord.R;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

    public class AlarmMessage {
        public final String title;
        public final String message;

        public AlarmMessage(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }

    /**
     * Uniform index in [0, length); every array passed here has three entries, so each pair has a
     * one-in-three chance.
     */
    private AlarmMessage pickRandom(AlarmMessage[] options) {
        return options[new Random().nextInt(options.length)];
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Built on every delivery from string resources, so the texts follow the current locale.
        AlarmMessage[] randomNoteMessages = new AlarmMessage[]{
                new AlarmMessage(context.getString(R.string.one_tap_background_record),
                        context.getString(R.string.capture_today_s_moment_in_seconds_screen_off_supported_tap_to_start_now)),
                new AlarmMessage(context.getString(R.string.heading_to_a_meeting),
                        context.getString(R.string.use_meeting_mode_for_clear_notes_start_a_background_recording)),
                new AlarmMessage(context.getString(R.string.quick_start_every_day),
                        context.getString(R.string.open_the_app_and_record_with_one_tap_front_or_back_camera_your_choice))
        };

        AlarmMessage[] randomBackgroundMessages = new AlarmMessage[]{
                new AlarmMessage(context.getString(R.string.make_today_s_video_note),
                        context.getString(R.string.record_a_quick_recap_video_and_auto_save_to_your_gallery)),
                new AlarmMessage(context.getString(R.string.on_the_road_dashcam_mode),
                        context.getString(R.string.start_a_background_recording_for_your_trip_steady_and_reliable)),
                new AlarmMessage(context.getString(R.string.quick_start_every_day),
                        context.getString(R.string.open_the_app_and_record_with_one_tap_front_or_back_camera_your_choice))

        };

        // -1 when the extra is absent, which matches no case below, so nothing is shown but the
        // alarms are still re-armed.
        int requestCode = intent.getIntExtra(AlarmScheduler.KEY_ALARM_REQUEST_CODE,
                -1);
        // Reads a static visibility flag on MainActivity; when it is true the reminder is skipped
        // entirely.
        final boolean isAppInBackground = ! MainActivity.visible;
        if (isAppInBackground) {
            switch (requestCode) {
                case AlarmScheduler.REQUEST_CODE_MORNING: {
                    AlarmMessage message = pickRandom(randomNoteMessages);
                    NotificationHelper.showNotification(context, message.title, message.message,
                            NotificationHelper.NOTIFICATION_ID_ALARM);
                    break;
                }
                case AlarmScheduler.REQUEST_CODE_EVENING: {
                    AlarmMessage message = pickRandom(randomBackgroundMessages);
                    NotificationHelper.showNotification(context, message.title, message.message,
                            NotificationHelper.NOTIFICATION_ID_ALARM);
                    break;
                }
            }
        }
        // Cancelling first drops any pending alarm with these request codes before both slots are
        // scheduled again for their next occurrence.
        AlarmScheduler.cancelDefaultAlarms(context);
        AlarmScheduler.scheduleDefaultAlarms(context);
    }
}
