/*
 * Keeps a SQLite table of videos (title, path, duration, creation time) behind a singleton from
 * getInstance. Below Android R the database file lives in a folder on external storage that
 * getInstance creates. From R on, importVideosFromStorage rebuilds the table from .mp4 files in
 * the public Movies folder. cursorToVideo turns rows into VideoItem objects, dropping rows whose
 * file is gone. The insert, delete and update methods close the database after each call.
 */
package com.dallavan.videorecorder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import app.billing.VideoItem;
import com.dallavan.videorecorder.service.CameraRecordingService;
import com.dallavan.videorecorder.utils.CameraLog;
import com.dallavan.gpuvideo.utils.VideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "secretVideo";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "videos";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_PATH = "path";
    private static final String COLUMN_DURATION = "duration";
    private static final String COLUMN_CREATED_AT = "createdAt";
    private static final String TAG = "c";
    /**
     * SQLite assigns id on insert, since insertVideo never sets it; LONG is not a built-in type
     * name, so those columns get NUMERIC affinity.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME
            + "(" + COLUMN_ID + " INTEGER PRIMARY KEY,"
            + COLUMN_TITLE + " TEXT,"
            + COLUMN_PATH + " TEXT,"
            + COLUMN_DURATION + " LONG,"
            + COLUMN_CREATED_AT + " LONG)";
    private static final String STORAGE_DIR = "HD Video Recorder" + File.separator + ".db";
    /**
     * getAllVideos sets this back to null after failing to open the database, so the next
     * getInstance builds a new helper.
     */
    private static VideoDatabaseHelper instance = null;

    public VideoDatabaseHelper(final Context context) {
        super(context, buildDatabaseName(), null, DATABASE_VERSION);
    }

    /**
     * Below R the name is an absolute path such as <external root>/HD Video
     * Recorder/.db/secretVideo; on R and later the bare name makes SQLiteOpenHelper use the app's
     * private database folder.
     */
    private static String buildDatabaseName() {
        String fullname = DATABASE_NAME;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            fullname = Environment.getExternalStorageDirectory() + File.separator + STORAGE_DIR + File.separator
                    + DATABASE_NAME;
        }
        return fullname;
    }

    /**
     * Class-level synchronization keeps concurrent first calls from creating two helpers. The
     * folder is created first because the database file lives inside it below R. The application
     * context keeps the singleton from holding an Activity.
     */
    public synchronized static VideoDatabaseHelper getInstance(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            final File dir = new File(Environment.getExternalStorageDirectory() + File.separator + STORAGE_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        if (instance == null) {
            CameraLog.log("_instance == null");
            instance = new VideoDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null for a null cursor or when the file at the stored path no longer exists, letting
     * callers skip such rows. Size is read from the file on disk because the table has no size
     * column.
     */
    private VideoItem cursorToVideo(final Cursor cursor) {
        if (cursor == null)
            return null;

        final VideoItem vid = new VideoItem();
        final int idxID = cursor.getColumnIndex(COLUMN_ID);
        final int idxTitle = cursor.getColumnIndex(COLUMN_TITLE);
        final int idxPath = cursor.getColumnIndex(COLUMN_PATH);
        final int idxDuration = cursor.getColumnIndex(COLUMN_DURATION);
        final int idxCreatedAt = cursor.getColumnIndex(COLUMN_CREATED_AT);

        vid.id = cursor.getInt(idxID);
        vid.title = cursor.getString(idxTitle);
        vid.path = cursor.getString(idxPath);
        vid.duration = cursor.getLong(idxDuration);
        vid.createdAt = cursor.getLong(idxCreatedAt);

        File file = new File(vid.path);
        if (!file.exists())
            return null;

        // Example: a createdAt 120000 ms before now gives 120000 < 300000, so isNew is set; at
        // 400000 ms it is not set here.
        vid.size = file.length();

        // Videos created within the last five minutes are flagged as new
        if (System.currentTimeMillis() - vid.createdAt < 5 * 60 * 1000)
            vid.isNew = true;

        return vid;
    }

    /**
     * Inserts title, path, duration and createdAt in a transaction; the result reflects only
     * whether an exception was thrown, not the row id from db.insert. endTransaction commits only
     * if setTransactionSuccessful was reached.
     */
    public boolean insertVideo(final VideoItem video) {
        boolean addSuccessful = true;

        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        try {

            final ContentValues values = new ContentValues();
            values.put(COLUMN_TITLE, video.title);
            values.put(COLUMN_PATH, video.path);
            values.put(COLUMN_DURATION, video.duration);
            values.put(COLUMN_CREATED_AT, video.createdAt);
            db.insert(TABLE_NAME, null, values);
            db.setTransactionSuccessful();
        } catch (final Exception e) {
            addSuccessful = false;
            e.printStackTrace();
            Log.e(TAG, "Error while trying to add video to database");
        } finally {
            db.endTransaction();
        }
        db.close();
        return addSuccessful;
    }

    /**
     * Matches on id alone and returns the number of rows removed: 0 when none matched, or -1 if an
     * exception was thrown.
     */
    public int deleteVideo(final VideoItem video) {
        int result = -1;
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            result = db.delete(TABLE_NAME, COLUMN_ID + "=?", new String[]{String.valueOf(video.id)});
            db.setTransactionSuccessful();
        } catch (final Exception e) {
            Log.e(TAG, "Error while trying to delete video from database");
        } finally {
            db.endTransaction();
        }
        db.close();
        return result;
    }

    /**
     * Returns videos with the newest id first, skipping rows that cursorToVideo rejects; an empty
     * table gives an empty list. A failure while reading is logged, and the rows gathered so far
     * are returned. A failure opening the database closes the helper and clears the singleton. The
     * database is left open.
     */
    public List<VideoItem> getAllVideos() {
        final List<VideoItem> videos = new ArrayList<>();
        VideoItem vid;

        try {
            final SQLiteDatabase db = getReadableDatabase();

            db.beginTransaction();
            try (final Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, COLUMN_ID + " DESC")) {
                if (cursor.moveToFirst()) {
                    do {
                        vid = cursorToVideo(cursor);
                        if (vid != null)
                            videos.add(vid);
                    } while (cursor.moveToNext());
                    db.setTransactionSuccessful();
                }
            } catch (final Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Error while trying to get all videos from database");
            } finally {
                db.endTransaction();
            }
        } catch (final Exception e) {
            e.printStackTrace();
            super.close();
            instance = null;
        }

        return videos;
    }

    /**
     * Returns null when no row has that id: moveToFirst fails, reading the cursor throws, and the
     * exception is caught and logged. It also returns null when the file is gone. The database
     * stays open.
     */
    public VideoItem getVideoById(final int id) {
        VideoItem video = null;

        final SQLiteDatabase db = getReadableDatabase();
        db.beginTransaction();
        try (final Cursor cursor = db.query(TABLE_NAME, null, COLUMN_ID + "=?", new String[]{String.valueOf(id)}, null, null, null)) {
            if (cursor != null) {
                cursor.moveToFirst();
                video = cursorToVideo(cursor);
                db.setTransactionSuccessful();
            }
        } catch (final Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error while trying to get video from database");
        } finally {
            db.endTransaction();
        }

        return video;
    }

    /**
     * Acts only on Android R and later. Every row is deleted first, then one row is inserted per
     * .mp4 file (case-insensitive) in Movies/HD Video Recorder, so ids are reassigned on each
     * import. If the folder cannot be listed, listFiles gives null and the table stays empty.
     */
    public void importVideosFromStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/HD Video Recorder");
            final File[] files = dir.listFiles();

            final SQLiteDatabase db = getWritableDatabase();
            db.delete(TABLE_NAME, null, null);
            db.close();

            if (files != null) {
                for (final File videoFile : files) {
                    if (videoFile.getAbsolutePath().toLowerCase().endsWith(".mp4")) {

                        final String path = videoFile.getAbsolutePath();
                        final String savingPath = CameraRecordingService.outputVideoPath;
                        // A file whose absolute path equals the recording service's output path is
                        // not imported.
                        if (savingPath != null && savingPath.equals(path))
                            continue;

                        final VideoItem video = new VideoItem();

                        video.title = videoFile.getName();
                        video.path = videoFile.getAbsolutePath();
                        video.duration = VideoUtils.getDurationMs(video.path) / 1000;
                        video.size = videoFile.length();

                        // Values this small are treated as seconds and converted to milliseconds
                        long lastModified = videoFile.lastModified();
                        // Example: 1600000000 is below the 10000000000 cutoff and becomes
                        // 1600000000000; 1700000000000 is already above it and is kept as is.
                        if (lastModified < 10000000000L) {
                            video.createdAt = lastModified * 1000;
                        } else {
                            video.createdAt = lastModified;
                        }

                        // Each insert opens, commits and closes the database on its own, so files
                        // inserted earlier stay even if a later insert fails.
                        insertVideo(video);
                    }
                }
            }
        }
    }

    /**
     * Rewrites only title and path for the row with this id; duration and createdAt keep their
     * stored values. Returns the number of rows changed, or -1 on an exception.
     */
    public int updateVideo(final VideoItem video) {
        int result = -1;
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            final ContentValues values = new ContentValues();
            values.put(COLUMN_TITLE, video.title);
            values.put(COLUMN_PATH, video.path);
            result = db.update(TABLE_NAME, values, COLUMN_ID + "=?", new String[]{String.valueOf(video.id)});
            db.setTransactionSuccessful();
        } catch (final Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error while trying to update video from database");
        } finally {
            db.endTransaction();
        }
        db.close();
        return result;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        try {
            db.execSQL(CREATE_TABLE_SQL);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any version change drops the table and recreates it empty, discarding stored rows; on R and
     * later importVideosFromStorage can refill it from the Movies folder.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        if (oldVersion != newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            db.execSQL(CREATE_TABLE_SQL);
        }
    }
}
