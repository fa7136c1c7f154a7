/*
 * Shared constants for recording actions, durations, notification, sizing and preference names;
 * all are fixed at compile time except TIMEOUT_SECONDS, which is computed when the class
 * initializes.
 */
package com.dallavan.videorecorder.utils;

import app.ads.AdConfig;

public class AppConstants {
    public static final String ACTION_START_OR_STOP = "start_or_stop_recording";
    public static final String ACTION_START_RECORDING_SCHEDULE = "start_recording_schedule";
    public static final int RECORDING_DURATION_SECONDS =  120;
    public static final String APP_NAME = "HD Video Recorder";
    public static final int MAX_CONCURRENT_TASKS = 2;
    public static final int MAX_RETRY_COUNT = 4;

    public static final long SEGMENT_DURATION_MS = 5 * 60 * 1000; // 5 minutes

    public static final int NOTIFICATION_ID = 11111;

    public static final float ASPECT_RATIO_4_3 = 4f / 3f;
    public static final int TARGET_HEIGHT = 720;
    public static final float ASPECT_RATIO_16_9 = 16f / 9f;

    /**
     * Read once from AdConfig at class initialization and multiplied by 60, so later changes to
     * that setting are not seen here.
     */
    public static final long TIMEOUT_SECONDS = AdConfig.INSTANCE.getTimeLimitRecord() * 60 ;

    public static final  String PREFS_NAME = "video_recorder";
    public static final  String DOWNLOAD_FOLDER_NAME = "Download";

    public static final long UNSET_TIME = -1L;
}
