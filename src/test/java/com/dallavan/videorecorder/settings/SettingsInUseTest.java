/*
 * Checks that settings choices reach what happens later: the camera, bitrate, frame size and
 * folder that CameraRecordingService's MediaRecorder uses, and the passcode and biometric at the
 * next start. Camera hardware is faked with Robolectric shadows, through camera-1 info, camcorder
 * profiles and parameters, and camera2 stream configurations. The tests then drive the settings
 * UI, start a recording and run the started service through the RecordJobTest helpers. The service
 * package is instrumented, so its classes load through Robolectric's instrumenting class loader.
 */
package com.dallavan.videorecorder.settings;

import static com.dallavan.videorecorder.Steps.choose;
import static com.dallavan.videorecorder.Steps.tap;
import static com.dallavan.videorecorder.settings.LockTest.enter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.biometrics.BiometricManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.preference.PreferenceManager;
import android.util.Size;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.camera.recorder.hdvideorecord.R;
import com.dallavan.videorecorder.Steps;
import com.dallavan.videorecorder.fragment.HomeFragment;
import com.dallavan.videorecorder.fragment.PasswordFragment;
import com.dallavan.videorecorder.fragment.RecordVideoFragment;
import com.dallavan.videorecorder.iap.PremiumTest;
import com.dallavan.videorecorder.service.CameraRecordingService;
import com.dallavan.videorecorder.service.RecordJobTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** What the settings choose, used afterwards: by a recording, and by the lock at the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dallavan.videorecorder.service")
public class SettingsInUseTest {

    /**
     * Runs after each test whether it passed or failed, so the RecordJobTest reset also happens
     * when an assertion stops a test midway.
     */
    @After
    public void tearDown() throws Exception {
        RecordJobTest.reset();
    }

    /** The camera-1 video sizes that the camera reports. */
    static void videoSizes(int cameraId, String sizes) {
        Camera camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();
        // The value is a comma-separated list of WIDTHxHEIGHT sizes, stored in the shadow camera's
        // parameters.
        parameters.set("video-size-values", sizes);
        camera.setParameters(parameters);
        // The camera is released so that it is free when the app opens it.
        camera.release();
    }

    @Test
    public void aRecordingAfterTheSettingsUsesTheChosenCameraQualityRatioAndFolder() throws Exception {
        RecordJobTest.device();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera id 1 as front-facing; the second camera entry in settings then stands
        // for id 1.
        ShadowCamera.addCameraInfo(1, front);
        // The 1080p profile for camera 1 carries a 2000000 video bitrate and a 1920x1080 frame,
        // the values checked on the recorder later.
        ShadowCamcorderProfile.addProfile(1, CamcorderProfile.QUALITY_1080P,
                ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_1080P, 2, 30, 2000000, 30, 1920, 1080, 2, 96000, 2, 44100));
        videoSizes(1, "1920x1080,1440x1080,1280x720,640x480");
        FragmentActivity main = Steps.startMain();
        Steps.openSettings(main);
        tap(main, R.id.video_camera);
        // choose picks an entry of the latest dialog: the second camera (front), the first quality
        // and the second ratio (16:9).
        choose(1);
        tap(main, R.id.video_quality);
        choose(0);
        tap(main, R.id.video_ratio);
        choose(1);
        // The folder summary is read before leaving settings, so it can be compared with the
        // parent directory of the output file.
        String folder = Steps.text(main, R.id.summary_video_path);
        Steps.back(main);

        View tab = RecordJobTest.find(main.getSupportFragmentManager(), RecordVideoFragment.class).requireView();
        tab.findViewById(R.id.btn_start_stop_record).performClick();
        RecordJobTest.idle(1);
        // A free user gets OfferVipRecordDialogFragment first; its record button goes on to the
        // recording, so it is looked up only after the first click has been processed.
        main.getSupportFragmentManager().findFragmentByTag("OfferVipRecordDialogFragment").requireView()
                .findViewById(R.id.btn_record).performClick();
        RecordJobTest.idle(1);
        // Runs the service that the clicks started and returns its instance.
        CameraRecordingService service = RecordJobTest.runStartedService().get();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The recorder is a private field of the service, read by reflection and checked through
        // its shadow.
        MediaRecorder recorder = ReflectionHelpers.getField(service, "mMediaRecorder");
        assertEquals(2000000, shadowOf(recorder).getVideoEncodingBitRate());
        // High at 16:9 takes the camera's full-HD frame.
        assertEquals(1920, shadowOf(recorder).getVideoWidth());
        assertEquals(1080, shadowOf(recorder).getVideoHeight());
        // The static output path's parent directory must be the folder that settings showed.
        assertEquals(folder, new File(CameraRecordingService.outputVideoPath).getParent());
    }

    @Test
    public void qhdRecordsAt1440WhateverQualityCameBefore() throws Exception {
        RecordJobTest.device();
        // The back camera records 2160p to 480p and has profiles for them, with none for QUALITY_2K.
        int[][] qualities = {{CamcorderProfile.QUALITY_2160P, 3840, 2160}, {CamcorderProfile.QUALITY_QHD, 2560, 1440},
                {CamcorderProfile.QUALITY_1080P, 1920, 1080}, {CamcorderProfile.QUALITY_720P, 1280, 720}, {CamcorderProfile.QUALITY_480P, 640, 480}};
        // Each quality gets a camcorder profile on camera 0 (bitrate 8000000, frame as listed) and
        // a matching PRIVATE output size in the camera2 map that the quality list reads.
        StreamConfigurationMapBuilder streams = StreamConfigurationMapBuilder.newBuilder();
        for (int[] q : qualities) {
            ShadowCamcorderProfile.addProfile(0, q[0], ShadowCamcorderProfile.createProfile(10, q[0], 2, 30, 8000000, 30, q[1], q[2], 2, 96000, 2, 44100));
            streams.addOutputSize(ImageFormat.PRIVATE, new Size(q[1], q[2]));
        }
        videoSizes(0, "3840x2160,2560x1440,1920x1080,1280x720,640x480");
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams.build());
        FragmentActivity main = Steps.startMain();
        // The camera is added to the activity's CameraManager after the start, since the service
        // is obtained from main.
        shadowOf((CameraManager) main.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
        // A premium purchase lets the 4K and QHD choices be saved, where a free user would be sent
        // to the premium screen.
        PremiumTest.purchase(PremiumTest.purchaseJson(0, true));
        Steps.openSettings(main);
        tap(main, R.id.video_ratio);
        // The ratio is chosen first because the quality list depends on it; 4K is then picked
        // before QHD, so QHD must not keep 4K's frame.
        choose(1);
        tap(main, R.id.video_quality);
        choose(0);
        tap(main, R.id.video_quality);
        choose(1);
        assertEquals(main.getString(R.string.qhd_1440p), Steps.text(main, R.id.summary_video_quality));
        Steps.back(main);

        // As a premium user no offer dialog appears, so a single click starts the service.
        RecordJobTest.find(main.getSupportFragmentManager(), RecordVideoFragment.class).requireView()
                .findViewById(R.id.btn_start_stop_record).performClick();
        RecordJobTest.idle(1);
        MediaRecorder recorder = ReflectionHelpers.getField(RecordJobTest.runStartedService().get(), "mMediaRecorder");
        assertEquals(2560, shadowOf(recorder).getVideoWidth());
        assertEquals(1440, shadowOf(recorder).getVideoHeight());
    }

    @Test
    public void aChangedPasscodeOrTheBiometricOpensTheNextStartAndForgottenOneIsAskedByEmail() throws Exception {
        FragmentActivity main = Steps.startMain();
        ((ShadowBiometricManager) Shadow.extract(main.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        Steps.openSettings(main);
        tap(main, R.id.app_lock);
        enter(main, "2580");
        enter(main, "2580");
        // Changing the code asks for the current one (2580), then the new one (1234) twice.
        tap(main, R.id.change_password);
        enter(main, "2580");
        enter(main, "1234");
        enter(main, "1234");
        tap(main, R.id.btn_biometric);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("enable_biometric", false));

        FragmentActivity next = Steps.startMain();
        // The first biometric attempt at the next start fails with a hardware-unavailable error,
        // which shows the error toast and keeps the lock screen.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE, "busy");
        Steps.idle();
        assertEquals(next.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        tap(next, R.id.text_forgot_pass);
        // The forgotten-passcode link starts an ACTION_SENDTO mailto intent with a subject.
        Intent mail = shadowOf(next).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getData().toString().startsWith("mailto:support@videorecorder.example?subject="));
        // The old code no longer opens the app; only the changed one does.
        enter(next, "2580");
        assertTrue(Steps.shown(next, R.id.main_layout) instanceof PasswordFragment);
        enter(next, "1234");
        assertTrue(Steps.shown(next, R.id.main_layout) instanceof HomeFragment);

        FragmentActivity third = Steps.startMain();
        assertTrue(Steps.shown(third, R.id.main_layout) instanceof PasswordFragment);
        // At the third start a successful biometric alone opens home, with no code entered.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Steps.idle();
        assertTrue(Steps.shown(third, R.id.main_layout) instanceof HomeFragment);
    }
}
