/*
 * Schedules and receives the one scheduled-recording alarm. setAlarm and cancelAlarm both build
 * the same PendingIntent from this receiver's class and a fixed request code, so a cancel matches
 * the alarm that was set. When the alarm fires, onReceive starts CameraRecordingService with the
 * schedule action.
 */
package com.dallavan.videorecorder.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dallavan.videorecorder.service.CameraRecordingService;
import com.dallavan.videorecorder.utils.AppConstants;
import com.dallavan.videorecorder.utils.alarm.AlarmScheduler;

/**
 * The scheduled recording: the alarm set for the chosen time starts the recording service with the
 * schedule action.
 */
public class Alarm extends BroadcastReceiver {
    /**
     * Fixed so that every pendingIntent call describes the same broadcast. A new setAlarm
     * therefore reuses the earlier PendingIntent rather than adding a second one.
     */
    private static final int REQUEST_CODE = 1001;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, CameraRecordingService.class);
        service.setAction(AppConstants.ACTION_START_RECORDING_SCHEDULE);
        // From API 26 a service started from the background must go through
        // startForegroundService, and the service must then promote itself to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }

    private static PendingIntent pendingIntent(Context context) {
        return PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent(context, Alarm.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void setAlarm(Context context, long triggerAtMillis) {
        AlarmScheduler.setExactAlarm(context, triggerAtMillis, pendingIntent(context));
    }

    public static void cancelAlarm(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent(context));
    }
}
