/*
 * Static helpers for the overlay permission, the app preference file, duration text and MediaStore
 * rows. The preference file is the one that AdHelper and RecordTimePrefs read and write.
 */
package com.dallavan.videorecorder.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import app.billing.VideoItem;

import java.util.Locale;

public class VideoFileUtils {

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static SharedPreferences getAppPreferences(Context context) {
        // A private file named by AppConstants.PREFS_NAME. Every getAppPreferences caller shares
        // it.
        return context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour on. For example, 75 gives "01:15".
     */
    public static String formatDuration(long seconds) {
        // Example: 3725 seconds gives 1 hour, 3725 % 3600 / 60 = 2 minutes and 3725 % 60 = 5
        // seconds, so "1:02:05". Hours are not padded.
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device language is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static boolean isVideoInMediaStore(Context context, String path) {
        // Matches on the DATA column, so only the exact same path string counts. The cursor is
        // closed by try-with-resources, and any query failure reads as absent.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?",
                new String[]{path}, null)) {
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Lists the video in the gallery. Returns false when the media store refuses it.
     */
    public static boolean addToMediaStore(Context context, VideoItem video) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, video.title);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, video.title);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, video.path);
        // The division means createdAt is in milliseconds, while DATE_ADDED takes seconds.
        values.put(MediaStore.Video.Media.DATE_ADDED, video.createdAt / 1000);
        // The multiplication means duration is in seconds, while the DURATION column takes
        // milliseconds.
        values.put(MediaStore.Video.Media.DURATION, video.duration * 1000);
        values.put(MediaStore.Video.Media.SIZE, video.size);
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            return uri != null;
        } catch (Exception e) {
            return false;
        }
    }
}
