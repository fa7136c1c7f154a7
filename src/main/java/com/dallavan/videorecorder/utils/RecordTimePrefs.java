/*
 * Stores the count in the app preference file. The default is 0 when nothing has been stored, and
 * the setter overwrites the value, so the caller does the incrementing.
 */
package com.dallavan.videorecorder.utils;

import android.content.Context;

/**
 * How many recordings a user without premium has started, counted against the free record count.
 */
public class RecordTimePrefs {
    private static final String KEY_FREE_RECORD_TIME = "free_record_time";

    public static int getFreeRecordTime(Context context) {
        return VideoFileUtils.getAppPreferences(context).getInt(KEY_FREE_RECORD_TIME, 0);
    }

    public static void setFreeRecordTime(Context context, int count) {
        VideoFileUtils.getAppPreferences(context).edit().putInt(KEY_FREE_RECORD_TIME, count).apply();
    }
}
