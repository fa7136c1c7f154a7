/*
 * Tests recording and provides helpers shared with ScheduleJobTest: device() shadows a back
 * camera, a camcorder profile and free storage. Tapping the record tab's button makes the app
 * start CameraRecordingService, which runStartedService builds and starts by hand, giving its
 * floating preview a surface. Time moves only through idle(seconds), and the service package is
 * instrumented so its clock follows, which keeps recorded durations exact. Stop commands are
 * delivered by passing the next started-service intent to the same controller, after which
 * destroyIfStopped ends a service that stopped itself. reset clears static state that would
 * otherwise leak from one test into the next.
 */
package com.dallavan.videorecorder.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Point;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.camera.recorder.hdvideorecord.R;
import com.dallavan.videorecorder.CameraPreview;
import com.dallavan.videorecorder.MyApplication;
import com.dallavan.videorecorder.Steps;
import com.dallavan.videorecorder.VideoDatabaseHelper;
import com.dallavan.videorecorder.activity.PremiumActivity;
import com.dallavan.videorecorder.fragment.RecordVideoFragment;

import com.dallavan.videorecorder.utils.AppConstants;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.billing.VideoItem;
import app.settings.RecorderPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.time.Duration;
import java.util.List;

/** The record job from the record tab: the service, the camera and recorder shadows, the database. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dallavan.videorecorder.service", // the service's clock is the test's
        qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordJobTest {
    Application app;
    FragmentActivity main;
    RecordVideoFragment tab;

    /** The device: one back camera with a recording profile, and 4 GB free on the data partition. */
    public static void device() {
        // 1 << 20 = 1,048,576 blocks, all free and available; at the shadow's default 4096-byte
        // block size, that is 4 GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        // Camera 0 gets a QUALITY_HIGH profile, so the app's profile lookup for that camera finds
        // one.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_HIGH, 2, 30, 8000000, 30, 1280, 720, 2, 96000, 2, 44100));
    }

    /**
     * Advances the paused main looper's clock by whole seconds and runs everything due in that
     * span, timers included.
     */
    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the service the app started, as the system would, and gives its preview a surface. */
    public static ServiceController<CameraRecordingService> runStartedService() {
        // Takes the intent the app passed to startService, asserts that it targets
        // CameraRecordingService, and runs onCreate and onStartCommand with start id 1.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CameraRecordingService.class.getName(), intent.getComponent().getClassName());
        ServiceController<CameraRecordingService> service =
                Robolectric.buildService(CameraRecordingService.class, intent).create().startCommand(0, 1);
        // The preview lives in a window added through the WindowManager, and its fake
        // SurfaceHolder never creates a surface by itself, so surfaceCreated is called on every
        // registered callback.
        for (View view : ((ShadowWindowManagerImpl) shadowOf(wm())).getViews()) {
            CameraPreview preview = findPreview(view);
            if (preview != null) {
                SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
                for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
                    callback.surfaceCreated(holder);
                }
            }
        }
        // One second for the work the surface triggers to run.
        idle(1);
        return service;
    }

    static WindowManager wm() {
        return (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Depth-first search through view groups for the first CameraPreview, or null if there is
     * none.
     */
    static CameraPreview findPreview(View view) {
        if (view instanceof CameraPreview) return (CameraPreview) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CameraPreview found = findPreview(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search through each fragment and its child manager, returning the first fragment
     * of the type, or null.
     */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        device();
        main = Steps.startMain();
        tab = find(main.getSupportFragmentManager(), RecordVideoFragment.class);
    }

    @After
    public void tearDown() throws Exception {
        reset();
        // Cleared so that a failure set by one test cannot reach the next test that uses the
        // Recorder shadow.
        Recorder.fails = null;
    }

    /** The app's statics outlive a test's application: the recording flags and the database. */
    public static void reset() throws Exception {
        // Both flags are set back, and the helper's private static instance field is nulled by
        // reflection, so the next getInstance builds a helper on the new test application.
        MyApplication.sRecording = false;
        MyApplication.debugMode = false;
        Field instance = VideoDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A finger on the record button: on a small phone, nothing lies over it. */
    void tapRecord() {
        Steps.touch(tab.requireView().findViewById(R.id.btn_start_stop_record));
        idle(1);
    }

    /** A free user under IAP v1 passes the VIP offer with its record button. */
    void tapRecordPastOffer() {
        tapRecord();
        // The first tap shows the offer dialog under this tag; its record button continues to the
        // recording.
        Fragment offer = main.getSupportFragmentManager().findFragmentByTag("OfferVipRecordDialogFragment");
        offer.requireView().findViewById(R.id.btn_record).performClick();
        idle(1);
    }

    /** Tapping stop: the app sends the service its command. */
    void stop(ServiceController<CameraRecordingService> service) {
        tapRecord();
        deliver(service);
    }

    /** The system hands the service the command the app sent it. */
    void deliver(ServiceController<CameraRecordingService> service) {
        // Start id 2 follows the first command's id 1 on the same controller.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        idle(1);
        destroyIfStopped(service);
    }

    /** The system ends a service that stopped itself. */
    public static void destroyIfStopped(ServiceController<CameraRecordingService> service) {
        // Only a service that stopped itself is destroyed; one still running is left for the test.
        if (shadowOf(service.get()).isStoppedBySelf()) service.destroy();
    }

    int buttonImage() {
        ImageView button = tab.requireView().findViewById(R.id.btn_start_stop_record);
        // Returns the resource id the button's drawable was created from, so the start and stop
        // icons can be told apart.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** What the server would send for a remote-config key; the splash loads the defaults again at each start. */
    static void remoteValue(String key, String value) throws Exception {
        // Writes straight into FirebaseRemoteConfig's private values map by reflection; it must
        // run after the app has started, because the splash reloads the defaults.
        Field values = FirebaseRemoteConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        ((Map<String, String>) values.get(FirebaseRemoteConfig.getInstance())).put(key, value);
    }

    /** A recorder whose prepare or start fails when told; it keeps the last one given the camera. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        /**
         * Names the step to fail, prepare or start, or null for none; it is static, so every
         * MediaRecorder shadow in the test sees it.
         */
        static String fails;
        /**
         * The shadow of the most recent recorder given a camera; tests read its state and camera
         * after a failure.
         */
        static Recorder last;

        @Implementation
        protected void setCamera(Camera camera) {
            super.setCamera(camera);
            last = this;
        }

        @Implementation
        protected void prepare() {
            // Throws before the shadow's own prepare runs, so the app's error path has to release
            // the recorder and the camera.
            if ("prepare".equals(fails)) throw new IllegalStateException(fails);
            super.prepare();
        }

        @Implementation
        protected void start() {
            if ("start".equals(fails)) throw new IllegalStateException(fails);
            super.start();
        }
    }

    @Test
    @Config(shadows = Recorder.class)
    public void aFailedStartReleasesTheCameraAndTheNextRecordingWorks() {
        // Each failing step in turn: the service runs, recording never starts, and both the
        // recorder and its camera end released; a normal recording afterwards must still save one
        // video.
        for (String step : new String[] {"prepare", "start"}) {
            Recorder.fails = step;
            tapRecordPastOffer();
            destroyIfStopped(runStartedService());
            assertFalse(MyApplication.sRecording);
            assertEquals(ShadowMediaRecorder.STATE_RELEASED, Recorder.last.getState());
            assertTrue(shadowOf(Recorder.last.getCamera()).isReleased());
        }
        Recorder.fails = null;
        tapRecordPastOffer();
        stop(runStartedService());
        assertEquals(1, VideoDatabaseHelper.getInstance(app).getAllVideos().size());
    }

    @Test
    @Config(shadows = Recorder.class)
    public void theServiceDestroyedMidRecordingSavesItAndReleasesTheCamera() {
        tapRecordPastOffer();
        // Destroying the service without a stop command must still end the recording, release the
        // camera and save the video.
        runStartedService().destroy();
        assertFalse(MyApplication.sRecording);
        assertTrue(shadowOf(Recorder.last.getCamera()).isReleased());
        assertEquals(1, VideoDatabaseHelper.getInstance(app).getAllVideos().size());
    }

    @Test
    public void eachRecordingStartedAndStoppedIsListedWithItsDuration() throws Exception {
        // Android 14 lets the service record in the foreground with the types it declares.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE,
                app.getPackageManager().getServiceInfo(new ComponentName(app, CameraRecordingService.class), 0).getForegroundServiceType());
        for (int n = 1; n <= 2; n++) {
            tapRecordPastOffer();
            ServiceController<CameraRecordingService> service = runStartedService();
            assertTrue(MyApplication.sRecording);
            assertEquals(R.drawable.ic_stop_record, buttonImage());
            // Captured now, because the second round sends the notification's first action as its
            // stop.
            Notification notification = shadowOf(service.get()).getLastForegroundNotification();
            // Read right after the start; the saved video must carry this path, inside the folder
            // RecorderPreferences names.
            String path = CameraRecordingService.outputVideoPath;
            assertEquals(RecorderPreferences.getStorePath(app), new File(path).getParent());
            // Three seconds in, the timer reads 00:03; in both rounds one more second passes
            // before the stop reaches the service (the tap's idle, or the explicit idle before the
            // action), so the saved duration is 3 + 1 = 4.
            idle(3);
            assertEquals("00:03", ((TextView) tab.requireView().findViewById(R.id.text_time_duration)).getText().toString());

            if (n == 1) {
                stop(service);
            } else { // the notification's stop action, a second after
                idle(1);
                notification.actions[0].actionIntent.send();
                deliver(service);
            }
            assertFalse(MyApplication.sRecording);
            assertEquals(R.drawable.ic_start_record, buttonImage());
            List<VideoItem> videos = VideoDatabaseHelper.getInstance(app).getAllVideos();
            assertEquals(n, videos.size());
            // get(0) is the recording just made, so the list comes newest first.
            assertEquals(path, videos.get(0).path);
            assertEquals(4, videos.get(0).duration);
        }
    }

    @Test
    public void cameraDeniedAsksAndDoesNotRecord() {
        // With CAMERA denied, the tap asks for camera and video-read access together and starts no
        // service.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        tapRecord();
        List<String> asked = Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.CAMERA));
        assertTrue(asked.contains(Manifest.permission.READ_MEDIA_VIDEO));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void pastTheFreeRecordCountTheFreeUserGetsThePremiumScreen() throws Exception {
        // One free recording is allowed; after it, the next tap opens PremiumActivity instead of
        // starting the service.
        remoteValue("free_record", "1");
        tapRecordPastOffer();
        stop(runStartedService());
        while (shadowOf(main).getNextStartedActivity() != null) ;
        idle(1);

        tapRecordPastOffer();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(PremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePreviewTakesItsSizeAndItsStopButtonStops() {
        RecorderPreferences.setHasPreview(app, true);
        // With the w360dp-h640dp-xhdpi qualifiers the screen is 720 by 1280 pixels, so size index
        // 0 gives a preview of 360 by 640, half in each dimension.
        RecorderPreferences.setPreviewSize(app, 0);
        tapRecordPastOffer();
        runStartedService();
        assertTrue(MyApplication.sRecording);
        View floating = null;
        for (View view : ((ShadowWindowManagerImpl) shadowOf(wm())).getViews()) {
            if (view.findViewById(R.id.root_container) != null) floating = view;
        }
        Point screen = new Point();
        wm().getDefaultDisplay().getSize(screen);
        assertEquals(screen.x / 2, floating.findViewById(R.id.root_container).getLayoutParams().width);
        assertEquals(screen.y / 2, floating.findViewById(R.id.root_container).getLayoutParams().height);

        // The floating stop button ends the recording directly, without a service command, and the
        // video is still saved.
        floating.findViewById(R.id.btn_stop).performClick();
        assertFalse(MyApplication.sRecording);
        assertEquals(1, VideoDatabaseHelper.getInstance(app).getAllVideos().size());
    }

    @Test
    public void theFreeTimeLimitStopsTheRecording() {
        tapRecordPastOffer();
        runStartedService();
        // One second in runStartedService plus TIMEOUT_SECONDS - 2 leaves the recording one second
        // short of the limit; three more seconds pass it, and the saved duration equals the limit.
        idle((int) AppConstants.TIMEOUT_SECONDS - 2);
        assertTrue(MyApplication.sRecording);
        idle(3);
        assertFalse(MyApplication.sRecording);
        assertEquals(AppConstants.TIMEOUT_SECONDS, VideoDatabaseHelper.getInstance(app).getAllVideos().get(0).duration);
    }
}
