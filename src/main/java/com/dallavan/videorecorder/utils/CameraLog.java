/*
 * Debug-level logging, either under the fixed tag CameraLog or under the tag the caller gives.
 */
package com.dallavan.videorecorder.utils;

import android.util.Log;

public class CameraLog {
    private static final String TAG = "CameraLog";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logWithTag(String tag, String message) {
        Log.d(tag, message);
    }
}
