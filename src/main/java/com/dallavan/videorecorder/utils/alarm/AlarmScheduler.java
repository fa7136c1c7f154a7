/*
 * Arms and cancels the one-shot reminder alarms that AlarmReceiver handles. scheduleDefaultAlarms
 * builds one broadcast PendingIntent per slot, keyed by its request code and carrying hour, minute
 * and code as extras. scheduleDailyAlarm turns the hour and minute into the next future wall-clock
 * time and hands it to setExactAlarm. Cancelling rebuilds PendingIntents with the same request
 * codes and receiver class, which AlarmManager matches to the armed ones because extras are not
 * part of that match.
 */
package com.dallavan.videorecorder.utils.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class AlarmScheduler {
    public static final String KEY_ALARM_HOUR = "com.alarm.KEY_ALARM_HOUR_CAST";
    public static final String KEY_ALARM_MINUTE = "com.alarm.KEY_ALARM_MINUTE_CAST";
    public static final String KEY_ALARM_REQUEST_CODE = "com.alarm.KEY_ALARM_REQUEST_CODE_CAST";

    public static final int HOUR_07 = 7;
    public static final int HOUR_09 = 9;
    public static final int HOUR_11 = 11;
    public static final int HOUR_12 = 12;
    public static final int HOUR_14 = 14;
    public static final int HOUR_20 = 20;
    public static final int HOUR_19 = 19;
    public static final int HOUR_16 = 16;
    public static final int HOUR_22 = 22;

    public static final int MINUTE_00 = 0;
    public static final int MINUTE_30 = 30;

    public static final int DEFAULT_EVENING_HOUR = 20;

    /**
     * Request codes double as PendingIntent identities and as the slot id that AlarmReceiver
     * switches on; only MORNING and EVENING are armed by this class.
     */
    public static final int REQUEST_CODE_WEEKLY_REMINDER = 1211239;
    public static final int REQUEST_CODE_DAILY_REMINDER = 1211240;
    public static final int REQUEST_CODE_MORNING = 1211238;
    public static final int REQUEST_CODE_SLOT_S = 1211241;
    public static final int REQUEST_CODE_SLOT_T = 1211242;
    public static final int REQUEST_CODE_SLOT_U = 1211237;
    public static final int REQUEST_CODE_SLOT_V = 1211243;
    public static final int REQUEST_CODE_EVENING = 1211236;
    public static final int REQUEST_CODE_SLOT_X = 1211235;

    /**
     * Arms two slots: 11:00 under REQUEST_CODE_MORNING and 20:00 under REQUEST_CODE_EVENING.
     */
    public static void scheduleDefaultAlarms(Context context) {
        scheduleDailyAlarm(context, HOUR_11, MINUTE_00,
                createPendingIntent(context, REQUEST_CODE_MORNING, HOUR_11,
                        MINUTE_00));

        scheduleDailyAlarm(context, DEFAULT_EVENING_HOUR, MINUTE_00,
                createPendingIntent(context, REQUEST_CODE_EVENING,
                        DEFAULT_EVENING_HOUR, MINUTE_00));
    }

    /**
     * Covers both armed slots plus two further codes; cancelling a code with nothing armed has no
     * effect.
     */
    public static void cancelDefaultAlarms(Context context) {
        cancelAlarms(context, REQUEST_CODE_WEEKLY_REMINDER,
                REQUEST_CODE_MORNING, REQUEST_CODE_EVENING,
                REQUEST_CODE_SLOT_X);
    }

    private static Intent createAlarmIntent(Context context, int requestCode, int hour,
                                            int minute) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(KEY_ALARM_HOUR, hour);
        intent.putExtra(KEY_ALARM_MINUTE, minute);
        intent.putExtra(KEY_ALARM_REQUEST_CODE, requestCode);
        return intent;
    }

    /**
     * FLAG_UPDATE_CURRENT makes a repeat call with the same request code reuse the existing
     * PendingIntent and replace its extras, rather than create a second one.
     */
    private static PendingIntent createPendingIntent(Context context, int requestCode,
                                                     int hour, int minute) {
        return PendingIntent.getBroadcast(context, requestCode,
                createAlarmIntent(context, requestCode, hour, minute),
                getPendingIntentFlags());
    }

    public static void cancelAlarm(Context context, int requestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        alarmManager.cancel(createBroadcast(context, requestCode, intent));
    }

    private static PendingIntent createBroadcast(Context context, int requestCode,
                                                 Intent intent ) {
        return PendingIntent.getBroadcast(context, requestCode, intent, getPendingIntentFlags());
    }

    /**
     * One Intent without extras serves all codes; only the request code differs between the
     * PendingIntents being cancelled.
     */
    public static void cancelAlarms(Context context, Integer... requestCodes) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        for (Integer requestCode : requestCodes) {
            alarmManager.cancel(createBroadcast(context, requestCode, intent));
        }
    }

    /**
     * Uses the 24-hour clock, so 8 pm is 20, which makes it comparable with the HOUR_ constants.
     */
    public static int getCurrentHour() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        return instance.get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        return instance.get(Calendar.MINUTE);
    }

    private static int getPendingIntentFlags() {
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }

    /**
     * These are 86,400,000 and 604,800,000 milliseconds; the day value fits in int arithmetic
     * before it is widened to long.
     */
    static final long DAY_MILLIS = 24 * 60 * 60 * 1000,
            WEEK_MILLIS = 7 * DAY_MILLIS;

    public static void setExactAlarm(Context context, long timeInMillis,
                                     PendingIntent pendingIntent) {
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From Android 12 the inexact set is used, which the system may defer; earlier versions
        // get setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis,
                    pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis,
                    pendingIntent);
        }
    }

    public static void scheduleDailyAlarm(Context context, int hour, int minute,
                                          PendingIntent pendingIntent) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentHour = getCurrentHour();
        int currentMinute = getCurrentMinute();
        // Move to tomorrow when today's time has already passed
        if (currentHour > hour || (currentHour == hour &&
                currentMinute >= minute)) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Milliseconds are not cleared, so the trigger carries the current time's millisecond part
        // and lands up to a second past the minute.
        calendar.set(Calendar.SECOND, 0);
        setExactAlarm(context, calendar.getTimeInMillis(), pendingIntent);
    }
}
