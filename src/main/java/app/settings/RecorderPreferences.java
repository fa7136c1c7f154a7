/*
 * Reads and writes recorder settings as static helpers over the default SharedPreferences, with
 * one string key per value and no state of its own. Each getter returns a fixed default when its
 * key is missing. Each setter uses apply(), which updates the in-memory copy at once and writes to
 * disk in the background without reporting failure. Two duration getters clamp their value unless
 * MyApplication.isPremiumUnlocked() is true, and getStorePath chooses a folder by SDK level and
 * creates it on each call.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.dallavan.videorecorder.MyApplication;
import com.dallavan.videorecorder.utils.AppConstants;

import java.io.File;

public class RecorderPreferences {

    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;

    public static final int QUALITY_0 = 0;
    public static final int QUALITY_1 = 1;
    public static final int QUALITY_2 = 2;
    public static final int QUALITY_3 = 3;

    /**
     * These strings are the stored keys. If one is renamed, data saved under the old name is no
     * longer read, so its getter falls back to its default.
     */
    private static final String CAMERA_ID_KEY = "KEY_CAMERA_ID";
    private static final String VIDEO_QUALITY_KEY = "KEY_VIDEO_QUALITY";
    private static final String HAS_PREVIEW_KEY = "KEY_HAS_PREVIEW";
    private static final String VIDEO_ASPECT_KEY = "KEY_VIDEO_ASPECT";
    private static final String VIDEO_WIDTH_KEY = "KEY_VIDEO_WIDTH";
    private static final String VIDEO_HEIGHT_KEY = "KEY_VIDEO_HEIGHT";
    private static final String MAX_FILE_SIZE_KEY = "KEY_MAX_ALLOWED_FILE_SIZE";
    private static final String RECORD_LIMITED_TIME_KEY = "KEY_RECORD_LIMITED_TIME";
    private static final String START_TIME_KEY = "KEY_START_TIME_RECORD";
    private static final String STOP_TIME_KEY = "KEY_STOP_TIME_RECORD";
    private static final String STORE_PATH_KEY = "KEY_STORE_PATH";
    private static final String PREVIEW_SIZE_KEY = "KEY_PREVIEW_SIZE";
    private static final String SILENT_RECORD_KEY = "KEY_SILENT_RECORD";
    private static final String SCHEDULE_DURATION_KEY = "KEY_SCHEDULE_DURATION_TIME";

    public static int getCameraId(Context context) {
        // With nothing stored, this returns the platform's back-facing constant,
        // CAMERA_FACING_BACK.
        return getPreferences(context).getInt(CAMERA_ID_KEY, Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static int getVideoQuality(Context context) {
        int defaultQuality = 5;
        return getPreferences(context).getInt(VIDEO_QUALITY_KEY, defaultQuality);
    }

    public static void setVideoQuality(Context context, int quality) {
        getPreferences(context).edit().putInt(VIDEO_QUALITY_KEY, quality).apply();
    }

    public static boolean hasPreview(Context context) {
        return getPreferences(context).getBoolean(HAS_PREVIEW_KEY, false);
    }

    public static void setHasPreview(Context context, boolean hasPreview) {
        getPreferences(context).edit().putBoolean(HAS_PREVIEW_KEY, hasPreview).apply();
    }

    /**
     * The stored value, or TIMEOUT_SECONDS if none is stored, is clamped when premium is locked. A
     * stored value twice the timeout comes back as the timeout, while smaller values, including 0,
     * pass through unchanged. When premium is unlocked, any stored value is returned as it is.
     */
    public static long getRecordLimitedTime(Context context) {
        long timeOut = AppConstants.TIMEOUT_SECONDS;
        long recordTime = getPreferences(context).getLong(RECORD_LIMITED_TIME_KEY, timeOut);
        if (!MyApplication.isPremiumUnlocked() && recordTime > timeOut) { // free version only record for a limited time
            recordTime = timeOut;
        }
        // A separate test is needed here because -1 is below any non-negative timeout and so
        // passes the first check unchanged.
        if (!MyApplication.isPremiumUnlocked() && recordTime == -1) { // -1 means no limit, which the free version doesn't allow
            recordTime = timeOut;
        }
        return recordTime;
    }

    public static void setRecordLimitedTime(Context context, long time) {
        getPreferences(context).edit().putLong(RECORD_LIMITED_TIME_KEY, time).apply();
    }

    public static long getMaxAllowedFileSize(Context context) {
        // Returns -1 when no size limit has been saved.
        return getPreferences(context).getLong(MAX_FILE_SIZE_KEY, -1);
    }

    public static void setMaxAllowedFileSize(Context context, long maxFileSize) {
        getPreferences(context).edit().putLong(MAX_FILE_SIZE_KEY, maxFileSize).apply();
    }

    public static int getPreviewSize(Context context) {
        return getPreferences(context).getInt(PREVIEW_SIZE_KEY, 0);
    }

    public static void setPreviewSize(Context context, int previewSize) {
        getPreferences(context).edit().putInt(PREVIEW_SIZE_KEY, previewSize).apply();
    }

    /**
     * Uses the same clamping as getRecordLimitedTime, but the default is 0 rather than the
     * timeout. A free user with nothing saved therefore gets 0, which neither check changes.
     */
    public static long getScheduleDurationTime(Context context) {
        long timeOut = AppConstants.TIMEOUT_SECONDS;
        long scheduleDuration = getPreferences(context).getLong(SCHEDULE_DURATION_KEY, 0);
        if(!MyApplication.isPremiumUnlocked() && scheduleDuration > timeOut) { // free version only record for a limited time
            scheduleDuration = timeOut;
        }
        if(!MyApplication.isPremiumUnlocked() && scheduleDuration == -1) { // -1 means no limit, which the free version doesn't allow
            scheduleDuration = timeOut;
        }
        return scheduleDuration;
    }

    public static void setScheduleDurationTime(Context context, long duration) {
        getPreferences(context).edit().putLong(SCHEDULE_DURATION_KEY, duration).apply();
    }

    public static boolean isSilentRecord(Context context) {
        return getPreferences(context).getBoolean(SILENT_RECORD_KEY, false);
    }

    public static void setSilentRecord(Context context, boolean isSilentRecord) {
        getPreferences(context).edit().putBoolean(SILENT_RECORD_KEY, isSilentRecord).apply();
    }

    /**
     * From API 30 (VERSION_CODES.R) on, the saved path is not read here and the folder is always
     * HD Video Recorder under the public Movies directory, so setStorePath does not change this
     * result there. Earlier versions use the saved path, or that folder name under the external
     * storage root if none is saved.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getStorePath(Context context) {
        String defaultFolder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            defaultFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/HD Video Recorder";
        }
        else {
            defaultFolder = getPreferences(context).getString(STORE_PATH_KEY, null);
            if(defaultFolder == null) {
                // default store location
                defaultFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HD Video Recorder";
            }
        }
        // mkdirs also creates any missing parent folders, and the path is returned whether or not
        // it succeeds.
        File dir = new File(defaultFolder);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        return defaultFolder;
    }

    public static void setStorePath(Context context, String path) {
        getPreferences(context).edit().putString(STORE_PATH_KEY, path).apply();
    }

    /**
     * -1L marks that no start time has been saved, and getStopTimeRecord uses the same marker.
     */
    public static long getStartTimeRecord(Context context) {
        return getPreferences(context).getLong(START_TIME_KEY, -1L);
    }

    public static void setStartTimeRecord(Context context, long startTime) {
        getPreferences(context).edit().putLong(START_TIME_KEY, startTime).apply();
    }

    public static long getStopTimeRecord(Context context) {
        return getPreferences(context).getLong(STOP_TIME_KEY, -1L);
    }

    public static void setStopTimeRecord(Context context, long stopTime) {
        getPreferences(context).edit().putLong(STOP_TIME_KEY, stopTime).apply();
    }

    /**
     * Delegates to getVideoAspect, so it reads the same key and has the same default.
     */
    public static float getVideoAspectValue(Context context) {
        return getVideoAspect(context);
    }

    public static int getVideoHeight(Context context) {
        // Returns 720 until a height is saved.
        return getPreferences(context).getInt(VIDEO_HEIGHT_KEY, 720);
    }

    public static void setVideoHeight(Context context, int videoHeight) {
        getPreferences(context).edit().putInt(VIDEO_HEIGHT_KEY, videoHeight).apply();
    }

    /**
     * 4f/3f is about 1.3333. The ratio is kept as one float, so 16:9 would be stored as roughly
     * 1.7778, not as two numbers.
     */
    public static float getVideoAspect(Context context) {
        // the default value is 4:3
        return getPreferences(context).getFloat(VIDEO_ASPECT_KEY, 4f/3f);
    }

    public static void setVideoAspect(Context context, float videoAspect) {
        getPreferences(context).edit().putFloat(VIDEO_ASPECT_KEY, videoAspect).apply();
    }

    public static void setCameraId(Context context, int cameraId) {
        getPreferences(context).edit().putInt(CAMERA_ID_KEY, cameraId).apply();
    }

    /**
     * Every accessor resolves its preferences here, so all keys share the one default file for the
     * context's package, and a new key must not clash with other users of that file.
     */
    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
