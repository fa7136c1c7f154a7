package com.dallavan.videorecorder.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.camera.recorder.hdvideorecord.R;
import com.dallavan.videorecorder.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

import app.settings.RecorderPreferences;

/** The settings screen, opened from the home screen of the started app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private FragmentActivity main;

    @Before
    public void startApp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        List<android.app.Activity> screens = AppStart.start(2);
        main = (FragmentActivity) screens.get(screens.size() - 1);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tap(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static void choose(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    @Test
    public void eachRowSavesItsChoiceAndShowsItAgain() {
        tap(R.id.btn_setting);
        tap(R.id.video_camera);
        choose(1);
        tap(R.id.video_preview_size);
        choose(2);
        tap(R.id.video_ratio);
        choose(1);
        tap(R.id.video_quality);
        choose(2);
        tap(R.id.show_notification);
        tap(R.id.silent_record);
        tap(R.id.record_duration);
        Dialog duration = ShadowDialog.getLatestDialog();
        ((SeekBar) duration.findViewById(R.id.seek_bar_duration)).setProgress(1);
        duration.findViewById(R.id.btn_ok).performClick();
        idle();

        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        tap(R.id.btn_setting);
        assertEquals(main.getString(R.string.front_camera), text(R.id.summary_video_camera));
        assertEquals(main.getString(R.string.video_preview_size_large), text(R.id.summary_preview_size));
        assertEquals("16:9", text(R.id.summary_video_ratio));
        assertEquals(main.getString(R.string.quality_low), text(R.id.summary_video_quality));
        assertEquals("2 " + main.getString(R.string.minutes), text(R.id.summary_record_duration));
        assertEquals(1, RecorderPreferences.getCameraId(main));
    }
}
