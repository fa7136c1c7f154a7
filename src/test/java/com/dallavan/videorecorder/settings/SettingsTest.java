/*
 * Drives the settings screen of a freshly started app. It checks that every row saves its choice
 * and shows it again after reopening, that the quality list follows the camera2 stream sizes at
 * the chosen ratio with 4K kept for premium, and that the duration dialog covers the range from
 * one minute to unlimited. startApp runs before every test, so main is a new activity that already
 * shows settings; choose picks an entry of the latest dialog.
 */
package com.dallavan.videorecorder.settings;

import static com.dallavan.videorecorder.Steps.choose;
import static com.dallavan.videorecorder.Steps.idle;
import static com.dallavan.videorecorder.Steps.tap;
import static com.dallavan.videorecorder.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.camera.recorder.hdvideorecord.R;
import com.dallavan.videorecorder.Steps;
import com.dallavan.videorecorder.activity.PremiumActivity;
import com.dallavan.videorecorder.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import app.settings.RecorderPreferences;

/** The settings screen, opened from the home screen of the started app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Assigned anew for every test by startApp.
     */
    private FragmentActivity main;

    @Before
    public void startApp() throws Exception {
        main = Steps.startMain();
        Steps.openSettings(main);
    }

    @Test
    public void eachRowSavesItsChoiceAndShowsItAgain() {
        // The quality first: a later camera or ratio keeps it, as the device records it.
        tap(main, R.id.video_quality);
        // The third quality entry is shown later as quality_low.
        choose(2);
        tap(main, R.id.video_camera);
        choose(1);
        tap(main, R.id.video_preview_size);
        // The third preview size entry is shown later as the large preview size.
        choose(2);
        tap(main, R.id.video_ratio);
        // The ratio dialog offers the two ratios that a choice saves.
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
        choose(1);
        // Each tap flips its switch: notifications end up off and silent recording on.
        tap(main, R.id.show_notification);
        tap(main, R.id.silent_record);
        tap(main, R.id.record_duration);
        Dialog duration = ShadowDialog.getLatestDialog();
        ((SeekBar) duration.findViewById(R.id.seek_bar_duration)).setProgress(1);
        tap(duration, R.id.btn_ok);
        tap(main, R.id.feedback);
        // The chooser is checked right after the feedback tap, so it is the next started activity.
        assertEquals("android.intent.action.CHOOSER", shadowOf(main).getNextStartedActivity().getAction());

        // Leaving and reopening rebuilds the screen, so the summaries come from the saved values
        // and not from the dialogs.
        Steps.back(main);
        Steps.openSettings(main);
        assertEquals(main.getString(R.string.front_camera), text(main, R.id.summary_video_camera));
        assertEquals(main.getString(R.string.video_preview_size_large), text(main, R.id.summary_preview_size));
        assertEquals("16:9", text(main, R.id.summary_video_ratio));
        assertEquals(main.getString(R.string.quality_low), text(main, R.id.summary_video_quality));
        assertEquals("2 " + main.getString(R.string.minutes), text(main, R.id.summary_record_duration));
        assertEquals(false, ((android.widget.CompoundButton) main.findViewById(R.id.switch_show_notification)).isChecked());
        assertEquals(true, RecorderPreferences.isSilentRecord(main));
        // The second camera entry is saved as id 1.
        assertEquals(1, RecorderPreferences.getCameraId(main));
    }

    @Test
    public void qualityListOffersWhatTheCameraRecordsAtTheRatio() {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Camera 0 reports a single 3840x2160 PRIVATE output size.
        shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.PRIVATE, new Size(3840, 2160)).build());
        shadowOf((CameraManager) main.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", camera);
        tap(main, R.id.video_ratio);
        choose(1);

        tap(main, R.id.video_quality);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // At 16:9 the list holds four entries, with UHD_4K first.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(com.dallavan.videorecorder.utils.VideoQuality.UHD_4K, list.getAdapter().getItem(0));
        // 4K is for premium: a free user is offered premium and nothing is saved.
        choose(0);
        assertEquals(PremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The summary still reads medium after the refused 4K choice.
        assertEquals(main.getString(R.string.quality_medium), text(main, R.id.summary_video_quality));

        tap(main, R.id.video_ratio);
        choose(0);
        tap(main, R.id.video_quality);
        // Back at the first ratio the list has three entries, one fewer than at 16:9.
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
    }

    @Test
    public void durationDialogRunsFromOneMinuteToUnlimitedBeyondTheFreeLimit() {
        tap(main, R.id.record_duration);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar seekBar = dialog.findViewById(R.id.seek_bar_duration);
        // A maximum of 120 with progress 0 meaning one minute: the top position stands for
        // unlimited.
        assertEquals(120, seekBar.getMax());
        seekBar.setProgress(0);
        assertEquals("1 " + main.getString(R.string.minute), ((android.widget.TextView) dialog.findViewById(R.id.text_limited_time)).getText().toString());
        seekBar.setProgress(120);
        assertEquals(main.getString(R.string.unlimited), ((android.widget.TextView) dialog.findViewById(R.id.text_limited_time)).getText().toString());
        // At unlimited the OK button reads join_vip, leads to PremiumActivity and leaves the saved
        // limit at AppConstants.TIMEOUT_SECONDS.
        assertEquals(main.getString(R.string.join_vip), ((android.widget.TextView) dialog.findViewById(R.id.btn_ok)).getText().toString());
        tap(dialog, R.id.btn_ok);
        assertEquals(PremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AppConstants.TIMEOUT_SECONDS, RecorderPreferences.getRecordLimitedTime(main));
    }
}
