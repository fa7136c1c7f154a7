/*
 * Runs as a started service that records video with the legacy Camera and MediaRecorder, showing
 * the camera either in a draggable floating preview window, in a 1x1 overlay window, or on an
 * offscreen SurfaceTexture when overlays are not allowed. onCreate builds the overlay and calls
 * openCamera, which picks the video and preview sizes, sets camera parameters and attaches the
 * preview; once the CameraPreview view reports it was created, startRecordingVideo prepares and
 * starts the recorder, starts the once-a-tick counter and goes foreground. Recording ends through
 * stopRecordingVideo, reached from the time limits, low free space, the max-file-size event, the
 * overlay stop button, the notification action or onDestroy, and it saves a VideoItem to the
 * database. MyApplication.sRecording is the shared flag that gates every start and stop, and
 * outputVideoPath publishes the file being written.
 */
package com.dallavan.videorecorder.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.documentfile.provider.DocumentFile;

import com.dallavan.videorecorder.CameraPreview;
import com.dallavan.videorecorder.MyApplication;
import com.dallavan.videorecorder.VideoDatabaseHelper;
import com.dallavan.videorecorder.activity.MainActivity;
import com.dallavan.videorecorder.utils.AnalyticsHelper;
import com.dallavan.videorecorder.utils.AppIconPrefs;
import com.dallavan.videorecorder.utils.Camera2Utils;
import com.dallavan.videorecorder.utils.CameraLog;
import com.dallavan.videorecorder.utils.DeviceUtils;
import com.dallavan.videorecorder.utils.Holders;
import com.dallavan.videorecorder.utils.OrientationUtils;
import com.dallavan.videorecorder.utils.StorageSpaceUtils;
import com.dallavan.videorecorder.utils.VideoFileUtils;
import com.camera.recorder.hdvideorecord.R;
import app.billing.VideoItem;
import app.settings.RecorderPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Binding is not supported, so the service is driven only by start intents and by its own preview
 * callback, and it ends itself with stopSelf after a recording or a failed start.
 */
public class CameraRecordingService extends Service {
    /** The file being recorded now, or null; the studio's import skips it. */
    public static String outputVideoPath;

    /**
     * Shared by the notification channel created on Android O and later and by the notification
     * builder, so both must use the same id.
     */
    private static final String CHANNEL_ID = "channel_record_video";
    /**
     * Set only in onCreate when overlays may be drawn; createPreview and onDestroy use it only
     * under the same condition.
     */
    private WindowManager mWindowManager;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private View mFloatingView;
    private RelativeLayout mPreviewFrame;
    private CameraPreview mPreviewView;
    /**
     * Chosen once in openCamera; it sets both the recorder's output size and the preview's aspect
     * ratio.
     */
    private Camera.Size mVideoSize;
    /**
     * Display size in pixels, used as the minimum width and height a preview size must reach.
     */
    private Point mWindowSize;
    private TextView mTextDuration;
    /**
     * Rotation computed by setCameraDisplayOrientation and passed to the recorder as the
     * orientation hint of the saved file.
     */
    private int mDisplayOrientation;
    private String mVideoTitle;
    /**
     * Holds the storage directory, not the full file path; stopRecordingVideo joins it with
     * mVideoTitle for the database entry, even when the file went into a document tree.
     */
    private String mVideoFilePath;
    /**
     * Kept open while recording because the recorder writes through this stream's file descriptor;
     * it is closed in stopRecordingVideo and again checked in onDestroy.
     */
    private FileOutputStream outputStream;
    /**
     * Set by the schedule action; while true the schedule duration, not the recording limit, ends
     * the recording, and the stored schedule times are cleared when recording starts.
     */
    private boolean scheduleRecording = false;
    /**
     * Read once in onCreate, so changing the preference takes effect only for the next service
     * instance.
     */
    private boolean hasPreview;
    /**
     * Reposts itself every 600 ms while a handler exists, and derives elapsed seconds from the
     * wall clock rather than counting ticks.
     */
    private final Runnable mCounterRunnable = new Runnable() {
        @Override
        public void run() {
            // Whole elapsed seconds, truncated; for example 125,400 ms since start gives 125.
            mCounter = (int) ((System.currentTimeMillis() - startRecordingTime) / 1000);
            if (scheduleRecording) {
                // A limit of zero or less disables stopping; a scheduled run ignores mLimitedTime
                // and uses only the schedule duration.
                if (mScheduleDurationTime > 0 && mCounter >= mScheduleDurationTime) {
                    stopRecordingVideo();
                    return;
                }
            } else if (mLimitedTime > 0 && mCounter >= mLimitedTime) {
                stopRecordingVideo();
                return;
            }
            // Free space is checked once a minute
            if (mCounter % 60 == 0) {
                if (StorageSpaceUtils.getAvailableMegabytes()<200){
                    stopRecordingVideo();
                    Toast.makeText(getApplicationContext(), R.string.storage_space_not_enough, Toast.LENGTH_LONG).show();
                    return;
                }

            }
            // stopCounter nulls the handler, which ends the loop here even if this tick was
            // already running.
            if (mCounterHandler != null) {
                mCounterHandler.postDelayed(this, 600);
            }
            // mTextDuration exists only in the floating-preview layout, so the label is touched
            // only in that case.
            if (hasPreview && VideoFileUtils.canDrawOverlays(getApplicationContext())) {
                mTextDuration.setText(VideoFileUtils.formatDuration(mCounter));
            }
            // Subscribers get the elapsed seconds on every tick, including repeats of the same
            // second.
            EventBus.getDefault().post(new Holders.IntHolder(mCounter));
        }
    };
    /**
     * Set in startRecordingVideo just before the counter starts.
     */
    private long startRecordingTime;

    //--------------Methods--------------
    private static class AreaComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size size1, Camera.Size size2) {
            return Long.signum((long) size1.width * size1.height - (long) size2.width * size2.height);
        }
    }

    /**
     * Keeps the sizes whose height equals their own width * h / w under integer division and that
     * are at least the given window size, then picks the smallest by area. For example, a 1920 wide
     * size with aspect 1280x720 needs height 1920 * 720 / 1280 = 1080. If nothing matches,
     * including for an empty list, it returns aspectRatio itself, so the preview uses the video
     * size.
     */
    private Camera.Size chooseOptimalSize(List<Camera.Size> sizes, int width, int height, Camera.Size aspectRatio) {
        List<Camera.Size> bigEnough = new ArrayList<>();
        int w = aspectRatio.width;
        int h = aspectRatio.height;
        for (Camera.Size option : sizes) {
            if (option.height == option.width * h / w && option.width >= width && option.height >= height) {
                bigEnough.add(option);
            }
        }
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new AreaComparator());
        } else {
            CameraLog.log("Couldn't find any suitable preview size");
            return aspectRatio;
        }
    }

    private static final String ACTION_START_OR_STOP_RECORDING = "start_or_stop_recording";
    private static final String ACTION_START_RECORDING_SCHEDULE = "start_recording_schedule";

    /**
     * Scans in list order: returns at once the first size whose height is at most the preferred
     * height and whose width equals that height times the preferred aspect exactly; otherwise
     * keeps the last size whose height is within the limit; if none fits, returns the last size in
     * the list.
     */
    private Camera.Size chooseVideoSize(List<Camera.Size> sizes) {
        Camera.Size videoSize = null;
        for (Camera.Size size : sizes) {
            if (size.height <= RecorderPreferences.getVideoHeight(getApplicationContext())) {
                if (size.width == size.height * RecorderPreferences.getVideoAspect(getApplicationContext())) {
                    return size;
                }
                // This test repeats the one above, so videoSize ends as the last size, in list
                // order, whose height is within the limit.
                if (RecorderPreferences.getVideoHeight(getApplicationContext()) >= size.height) {
                    videoSize = size;
                }
            }
        }
        if (videoSize != null) {
            return videoSize;
        }
        CameraLog.log("Couldn't find any suitable video size");
        return sizes.get(sizes.size() - 1);
    }

    /**
     * Names the file by the current time to the second, as fourteen digits plus .mp4, then opens a
     * stream to it.
     */
    private FileOutputStream createFileOutputStreamFromDocumentTree() throws FileNotFoundException {
        mVideoTitle = DateFormat.format("yyyyMMddHHmmss", new Date()) + ".mp4";
        mVideoFilePath = RecorderPreferences.getStorePath(this);
        String savedTreeUri = MyApplication.getSavedTreeUri(getApplicationContext());
        // A document file in the saved tree is used only below Android R and only when createFile
        // succeeds; in every other case the file goes to the store path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && savedTreeUri != null) {
            DocumentFile documentsTree = DocumentFile.fromTreeUri(this, Uri.parse(savedTreeUri));
            DocumentFile documentFile = documentsTree.createFile("video/*", mVideoTitle);
            if (documentFile != null) {
                // The cast is needed because the recorder is given a file descriptor through
                // getFD.
                return (FileOutputStream) MyApplication.getAppContext().getContentResolver().openOutputStream(documentFile.getUri());
            }
        }

        File videoFile = new File(mVideoFilePath, mVideoTitle);
        // Only the plain-file branch sets outputVideoPath; a document-tree recording leaves it as
        // it was.
        outputVideoPath = videoFile.getAbsolutePath();
        return new FileOutputStream(videoFile);
    }

    /**
     * Attaches a fresh CameraPreview bound to mCamera, either inside the floating frame or as a
     * 1x1 overlay window; recording starts from its onViewCreated callback, so it waits until the
     * preview view exists.
     */
    private void createPreview() {
        if (mWindowSize == null) {
            mWindowSize = new Point();
        }
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getSize(mWindowSize);
        mPreviewView = new CameraPreview(getApplicationContext(), mCamera);
        mPreviewView.setListener(new CameraPreview.Listener() {
            @Override
            public void onViewCreated() {
                MyApplication.sRecording = startRecordingVideo();
                CameraLog.log("MyApplication.sRecording " + MyApplication.sRecording);
            }
        });
        if (hasPreview) {
            // An older CameraPreview at index 0 is removed first so repeated calls do not stack
            // previews in the frame.
            if (mPreviewFrame.getChildCount() > 0 && mPreviewFrame.getChildAt(0) instanceof CameraPreview) {
                mPreviewFrame.removeViewAt(0);
            }
            mPreviewFrame.addView(mPreviewView, 0);
            // Camera sizes are given landscape, so portrait swaps them; a 1920x1080 video size
            // becomes a 1080x1920 preview aspect.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mPreviewView.setAspectRatio(mVideoSize.width, mVideoSize.height);
            } else {
                mPreviewView.setAspectRatio(mVideoSize.height, mVideoSize.width);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPreviewView.getLayoutParams();
            // The cast holds because the view was just added to a RelativeLayout.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mPreviewView.setLayoutParams(layoutParams);
        } else {
            // Without a visible preview the camera surface lives in a 1x1 overlay window
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            // A 1x1, non-focusable window still gives the camera a live surface while taking no
            // key focus.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    1,
                    1,
                    type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = 0;
            params.y = 0;
            mWindowManager.addView(mPreviewView, params);
        }
    }

    private int getCurrentCameraId() {
        return RecorderPreferences.getCameraId(getApplicationContext());
    }

    /**
     * Sets both the camera's display orientation and the JPEG rotation in params from the sensor
     * orientation, the display rotation and the camera facing, and stores the computed rotation in
     * mDisplayOrientation.
     */
    private void setCameraDisplayOrientation(Camera.Parameters params) {
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        Camera.getCameraInfo(this.getCurrentCameraId(), info);
        int rotation = OrientationUtils.getDisplayRotation(getApplicationContext());
        mDisplayOrientation = OrientationUtils.getPreviewRotation(info.orientation, rotation, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);

        // The picture rotation and the preview rotation are both left at 0 in this case
        int pictureRotation = 0;
        int result;
        if (Camera2Utils.isChromium()) {
            result = 0;
        } else {
            pictureRotation = mDisplayOrientation;
            result = mDisplayOrientation;
            // With an upright display and camera id equal to the front-facing constant, only the
            // on-screen rotation is flipped; the picture rotation and mDisplayOrientation keep the
            // computed value.
            if (OrientationUtils.isUpright(rotation) && getCurrentCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = OrientationUtils.getOppositeRotation(mDisplayOrientation);
            }
        }

        // openCamera applies params with setParameters afterwards; prepareMediaRecorder passes a
        // fresh copy that it never applies, so there only the display orientation and
        // mDisplayOrientation change.
        params.setRotation(pictureRotation);
        mCamera.setDisplayOrientation(result);
    }

    /**
     * Time the output file is created; stored as the createdAt of the saved VideoItem.
     */
    private long mCreatedAt;

    /**
     * Builds a new recorder in the order MediaRecorder requires: camera stopped and unlocked and
     * handed over, sources set before the output format, then the format, then size, rates and
     * encoders, then the output file and prepare. It returns false on any failure, and the outer
     * catch relocks the camera so this process keeps it.
     */
    private boolean prepareMediaRecorder() {
        try {
            setCameraDisplayOrientation(mCamera.getParameters());

            // Here sRecording is false, so releaseRecorder only resets and releases the recorder
            // made by openCamera or by an earlier attempt.
            releaseRecorder();
            mMediaRecorder = new MediaRecorder();

            mCamera.stopPreview();
            mCamera.unlock();

            mMediaRecorder.setCamera(mCamera);

            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
            if (!RecorderPreferences.isSilentRecord(this)) {
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            }

            int currentQuality = RecorderPreferences.getVideoQuality(getApplicationContext());
            // Falls back to QUALITY_HIGH when the preferred profile is missing for this camera id.
            if (!CamcorderProfile.hasProfile(getCurrentCameraId(), currentQuality)) {
                currentQuality = CamcorderProfile.QUALITY_HIGH;
            }
            CamcorderProfile mProfile = CamcorderProfile.get(getCurrentCameraId(), currentQuality);
            mMediaRecorder.setOutputFormat(mProfile.fileFormat);

            mMediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);

            // The size comes from the chosen camera size; frame rate, bit rates and codecs come
            // from the profile.
            mMediaRecorder.setVideoSize(mVideoSize.width, mVideoSize.height);
            mMediaRecorder.setVideoEncodingBitRate(mProfile.videoBitRate);
            mMediaRecorder.setVideoEncoder(mProfile.videoCodec);

            // Audio settings are paired with the audio source above, so a silent recording sets
            // neither.
            if (!RecorderPreferences.isSilentRecord(this)) {
                mMediaRecorder.setAudioEncodingBitRate(mProfile.audioBitRate);
                mMediaRecorder.setAudioChannels(mProfile.audioChannels);
                mMediaRecorder.setAudioSamplingRate(mProfile.audioSampleRate);
                mMediaRecorder.setAudioEncoder(mProfile.audioCodec);
            }
            mCreatedAt = System.currentTimeMillis();
            // The file is created this late, so a failure earlier in setup leaves no file behind.
            outputStream = createFileOutputStreamFromDocumentTree();
            mMediaRecorder.setOutputFile(outputStream.getFD());

            // Applied only when the preference is positive; when the recorder reports the limit,
            // the info listener below stops and saves the recording.
            if (RecorderPreferences.getMaxAllowedFileSize(this) > 0) {
                mMediaRecorder.setMaxFileSize(RecorderPreferences.getMaxAllowedFileSize(this));
            }

            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                        stopRecordingVideo();
                    }
                }
            });
            mMediaRecorder.setOrientationHint(mDisplayOrientation);
            // The preview surface exists only when overlays are allowed, so this matches the
            // condition under which openCamera created mPreviewView.
            if (VideoFileUtils.canDrawOverlays(this)) {
                mMediaRecorder.setPreviewDisplay(mPreviewView.getHolder().getSurface());
            }
            try {
                mMediaRecorder.prepare();
            } catch (Throwable e) {
                e.printStackTrace();
                CameraLog.log("Failed to prepare the media recorder: " + e.getMessage());
                return false;
            }

        } catch (Throwable ne) {
            try {
                if (mCamera != null) {
                    mCamera.lock();
                }
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
                return false;
            }
            ne.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Goes foreground with an ongoing notification whose stop action sends
     * ACTION_START_OR_STOP_RECORDING back to this service and whose tap brings MainActivity
     * forward; it is called only after recording has started.
     */
    private void showNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.enableVibration(false);
            mChannel.enableLights(false);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        builder.setSmallIcon(AppIconPrefs.INSTANCE.getIconResId(getApplicationContext()));
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The show_notification preference chooses max or min priority; on Android O and later the
        // channel's low importance applies instead.
        if (pref.getBoolean("show_notification", false)) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_MIN);
        }

        Intent stopIntent = new Intent(this, CameraRecordingService.class);
        stopIntent.setAction(ACTION_START_OR_STOP_RECORDING);
        // Request codes 1 and 2 keep the two pending intents distinct; FLAG_UPDATE_CURRENT
        // refreshes an existing one with the same code.
        PendingIntent mStartStopPendingIntent = PendingIntent.getService(this, 1, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Intent backToCurrentActIntent = new Intent(this, MainActivity.class);
        backToCurrentActIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent backToCurrentActPendingIntent = PendingIntent
                .getActivity(this, 2, backToCurrentActIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(getString(R.string.notification_title))
                .setContentText((getString(R.string.notification_text)))
                .addAction(R.drawable.ic_stop, getString(R.string.stop), mStartStopPendingIntent)
                .setContentIntent(backToCurrentActPendingIntent)
                .setOngoing(true);
        // stopRecordingVideo removes this notification with stopForeground(true).
        startForeground(11111, builder.build());
    }

    private int mCounter;
    private Handler mCounterHandler;
    /**
     * Both limits are in seconds, compared against mCounter, and zero or less means no limit.
     */
    private long mLimitedTime;
    private long mScheduleDurationTime;
    /**
     * Reuses an existing handler after dropping any queued tick, so only one counter loop runs;
     * the first tick runs as soon as the looper of the calling thread gets to it.
     */
    private void startCounter() {
        if (mCounterHandler == null) {
            mCounterHandler = new Handler();
        } else {
            mCounterHandler.removeCallbacks(mCounterRunnable);
        }
        mCounterHandler.post(mCounterRunnable);
    }


    /**
     * Relocking may throw if the recorder still holds the camera or it is already locked, and that
     * is ignored; nulling mCamera makes later calls from onDestroy do nothing.
     */
    public void closeCamera() {
        try {
            if (mCamera != null) {
                try {
                    mCamera.lock();
                } catch (Throwable ne) {

                }
                mCamera.release();
                mCamera = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * The start-or-stop action only stops, and only while recording; the schedule action only sets
     * scheduleRecording, while the recording itself still starts from the preview callback.
     */
    public void handleIntent(Intent intent) {
        if (ACTION_START_OR_STOP_RECORDING.equals(intent.getAction())) {
            if (MyApplication.sRecording) {
                stopRecordingVideo();
                CameraLog.log("stopRecordingVideo done");
            }
        } else if (ACTION_START_RECORDING_SCHEDULE.equals(intent.getAction())) {
            if (!MyApplication.sRecording) {
                scheduleRecording = true;
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * When overlays may be drawn, builds the floating preview window (or nothing extra without a
     * preview), and in every case opens the camera afterwards.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        hasPreview = RecorderPreferences.hasPreview(getApplicationContext());
        if (VideoFileUtils.canDrawOverlays(this)) {
            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            if (hasPreview) {
                mFloatingView = LayoutInflater.from(this).inflate(R.layout.layout_preview, null);
                final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        type,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT
                );
                // Anchoring at the top-left makes x and y plain offsets, which the drag listener
                // below moves.
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                layoutParams.x = 0;
                layoutParams.y = 0;
                mWindowManager.addView(mFloatingView, layoutParams);
                Display display = mWindowManager.getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                int width = point.x;
                int height = point.y;
                // Preview size setting: 0 = half, 1 = three fifths, 2 = four fifths of the screen
                switch (RecorderPreferences.getPreviewSize(this)) {
                    case 0:
                        width = width / 2;
                        height = height / 2;
                        break;
                    case 1:
                        width = width * 3 / 5;
                        height = height * 3 / 5;
                        break;
                    case 2:
                        width = width * 4 / 5;
                        height = height * 4 / 5;
                        break;
                }
                mPreviewFrame = mFloatingView.findViewById(R.id.root_container);
                mPreviewFrame.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                mTextDuration = mFloatingView.findViewById(R.id.text_time_duration);
                mFloatingView.findViewById(R.id.btn_stop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (MyApplication.sRecording) {
                            stopRecordingVideo();
                        }

                    }
                });
                // Lets the user drag the floating preview window around
                mFloatingView.findViewById(R.id.root_container).setOnTouchListener(new View.OnTouchListener() {
                    // On press, records the window position and the raw touch point; on move, sets
                    // the position to the start plus the finger's travel. For example, a window at
                    // (0, 0) with the finger moving from (100, 200) to (150, 260) moves to (50,
                    // 60).
                    private int initialX;
                    private int initialY;
                    private float touchX;
                    private float touchY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                initialX = layoutParams.x;
                                initialY = layoutParams.y;
                                touchX = event.getRawX();
                                touchY = event.getRawY();
                                return true;
                            case MotionEvent.ACTION_MOVE:
                                layoutParams.x = initialX + (int) (event.getRawX() - touchX);
                                layoutParams.y = initialY + (int) (event.getRawY() - touchY);
                                mWindowManager.updateViewLayout(mFloatingView, layoutParams);
                                return true;
                            default:
                                break;
                        }

                        return false;
                    }
                });
            }
        }
        // Opening the camera runs whether or not overlays are allowed; without them openCamera
        // uses an offscreen texture.
        openCamera();
        CameraLog.log("openCamera done");
    }

    @Override
    public void onDestroy() {
        // A recording still running is stopped and saved, then what a failed start left is released.
        stopRecordingVideo();
        releaseRecorder();
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        closeCamera();
        // With a floating preview the CameraPreview sits inside mFloatingView and goes with it;
        // otherwise the CameraPreview is its own 1x1 window and is removed directly.
        if (VideoFileUtils.canDrawOverlays(this)) {
            try {
                if (mPreviewView != null) {
                    mPreviewView.getHolder().getSurface().release();
                }
            } catch (Throwable e) {
            }
            mPreviewFrame = null;
            if (hasPreview) {
                if (mFloatingView != null) {
                    mWindowManager.removeView(mFloatingView);
                }
            } else {
                if (mPreviewView != null) {
                    mWindowManager.removeView(mPreviewView);
                }
            }
        }
        super.onDestroy();

    }

    /**
     * START_NOT_STICKY tells the system not to recreate this service after killing it.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        handleIntent(intent);
        return START_NOT_STICKY;
    }

    /**
     * Opens the preferred camera, with a negative id mapped to camera 0, chooses the video size
     * and a preview size no smaller than the display, then attaches a preview. Any exception shows
     * a toast, posts a Placeholder event and stops the service, so onDestroy then cleans up.
     */
    public void openCamera() {
        try {
            if (mWindowSize == null) {
                mWindowSize = new Point();
            }
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getSize(mWindowSize);
            int cameraId = getCurrentCameraId();
            mCamera = Camera.open(Math.max(cameraId, 0));
            Camera.Parameters parameters = mCamera.getParameters();
            List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
            // Some cameras report no separate video sizes, so the preview sizes are used as video
            // sizes instead.
            if (videoSizes == null || videoSizes.size() == 0) {
                videoSizes = parameters.getSupportedPreviewSizes();
            }
            mVideoSize = chooseVideoSize(videoSizes);
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            Camera.Size previewSize = chooseOptimalSize(previewSizes, mWindowSize.x, mWindowSize.y, mVideoSize);
            // On this device a fixed preview size is used and the recording hint is not set.
            if (DeviceUtils.isSamsungD2()) {
                parameters.setPreviewSize(DeviceUtils.PREVIEW_WIDTH, DeviceUtils.PREVIEW_HEIGHT);
            } else {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                parameters.setRecordingHint(true);
            }

            setCameraDisplayOrientation(parameters);
            mCamera.setParameters(parameters);
            if (VideoFileUtils.canDrawOverlays(this)) {
                this.createPreview();
            } else {
                // Without an overlay, the camera still gets a preview target through a texture so
                // preview can start.
                SurfaceTexture surfaceTexture = new SurfaceTexture(0);
                mCamera.setPreviewTexture(surfaceTexture);
                mCamera.startPreview();
            }
            // prepareMediaRecorder releases this recorder and creates its own before recording.
            mMediaRecorder = new MediaRecorder();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.msg_cannot_access_camera, Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new Holders.Placeholder());
            stopSelf();
        }

    }

    /**
     * Stops the recorder only while sRecording is true, since stop on a recorder that never
     * started throws; a stop error is logged and ignored, the flag is cleared, and the recorder is
     * reset, released and nulled, so a second call does nothing.
     */
    public final void releaseRecorder() {
        if (mMediaRecorder != null) {
            if (MyApplication.sRecording) {
                try {
                    mMediaRecorder.stop();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                MyApplication.sRecording = false;
            }
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Does nothing and returns false while already recording; otherwise returns true only when
     * prepare and start both succeed, and after posting a Placeholder event on failure it stops
     * the service.
     */
    public boolean startRecordingVideo() {
        if (!MyApplication.sRecording) {
            if (prepareMediaRecorder()) {
                try {
                    mMediaRecorder.start();
                    EventBus.getDefault().post(new Holders.Token());
                    // The limits are read at each start, so preference changes take effect on the
                    // next recording.
                    mLimitedTime = RecorderPreferences.getRecordLimitedTime(getApplicationContext());
                    mScheduleDurationTime = RecorderPreferences.getScheduleDurationTime(getApplicationContext());
                    startRecordingTime = System.currentTimeMillis();
                    // The schedule duration was read just above, so clearing the stored schedule
                    // values here does not shorten this recording.
                    if (scheduleRecording) {
                        RecorderPreferences.setStartTimeRecord(getApplicationContext(), 0L);
                        RecorderPreferences.setStopTimeRecord(getApplicationContext(), 0L);
                        RecorderPreferences.setScheduleDurationTime(getApplicationContext(), 0L);
                    }
                    startCounter();
                    showNotification();
                    AnalyticsHelper.logStartRecord(hasPreview);
                    return true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new Holders.Placeholder());
                    stopRecordingVideo();
                }
            } else {
                EventBus.getDefault().post(new Holders.Placeholder());
            }
            // A failed start ends the service, and onDestroy releases the recorder, stream and camera.
            stopSelf();
        }
        return false;
    }

    /**
     * Nulling the handler stops the counter loop and lets startCounter make a new one next time.
     */
    public void stopCounter() {
        if (mCounterHandler != null) {
            mCounterHandler.removeCallbacks(mCounterRunnable);
            mCounterHandler = null;
        }
    }

    /**
     * Returns early unless recording, so the several stop paths and onDestroy may all call it and
     * only the first does work.
     */
    public void stopRecordingVideo() {
        if (!MyApplication.sRecording) {
            return;
        }
        stopCounter();
        stopForeground(true);
        EventBus.getDefault().post(new Holders.Marker());
        if (mCamera != null) {
            // The recorder still holds the camera until this lock, and releaseRecorder after it
            // stops the recorder and clears sRecording.
            mCamera.lock();
        }
        releaseRecorder();
        if (outputStream != null) {
            try {
                // Flushing and closing after the recorder has stopped leaves the file complete
                // before it is recorded in the database.
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        closeCamera();
        VideoItem videoItem = new VideoItem();
        videoItem.title = mVideoTitle;
        videoItem.path=mVideoFilePath + File.separator +mVideoTitle;
        // Duration is the last counter value in whole seconds.
        videoItem.duration = mCounter;
        videoItem.createdAt = mCreatedAt;
        try {
            // A database error is logged and does not stop the cleanup below.
            VideoDatabaseHelper.getInstance(this).insertVideo(videoItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // releaseRecorder clears the flag only when a recorder exists, so it is cleared again here
        // in every case.
        MyApplication.sRecording = false;
        outputVideoPath = null;
        // stopSelf leads to onDestroy, which finds the recorder, stream and camera already
        // released.
        stopSelf();
        AnalyticsHelper.logStopRecord(hasPreview);
    }

}
