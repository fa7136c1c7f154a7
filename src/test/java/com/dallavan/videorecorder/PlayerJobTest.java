/*
 * Opens MediaPlayerActivity as a user does, then checks that each control reaches the real
 * ExoPlayer. StudioJobTest's videos are overwritten with a two-second silent WAV and given a faked
 * 2000 ms duration. The first studio row is tapped, and the started intent is replayed into a
 * controller. The shadow scanner gives scanned files content Uris, so sharing sees the content
 * scheme. setUp leaves controller, activity and exo for every test; a test that recreates the
 * activity must read the player again with player().
 */
package com.dallavan.videorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.text.format.Formatter;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.recorder.hdvideorecord.R;
import com.dallavan.videorecorder.activity.MediaPlayerActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.soltara.exoplayer.player.ExoMediaPlayer;
import com.soltara.exoplayer.ui.PlayerFragment;
import com.soltara.exoplayer.ui.SpeedDialogFragment;
import com.soltara.exoplayer.ui.VolumeDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The player as a user opens it: a video tapped in the studio. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerJobTest.ScanningMediaScanner.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerJobTest {
    /**
     * Kept so the tests can pause, resume, recreate and destroy the same activity.
     */
    ActivityController<MediaPlayerActivity> controller;
    MediaPlayerActivity activity;
    /**
     * Read once in setUp; after a recreate, player() must be called to get the current one.
     */
    ExoPlayer exo;

    /** The device's media scanner gives each scanned file a content Uri (Robolectric's only records the paths). */
    @Implements(MediaScannerConnection.class)
    public static class ScanningMediaScanner {
        /**
         * Each path gets the id i + 1 under the external video Uri, so the first file becomes
         * .../1. An empty array calls the callback zero times, and a null callback calls nothing.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (int i = 0; i < paths.length; i++) {
                if (callback != null) {
                    callback.onScanCompleted(paths[i], ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, i + 1));
                }
            }
        }
    }

    /** Two seconds of silence as 8 kHz 16-bit mono WAV: a file the player can open and seek in. */
    static byte[] playable() {
        // 8000 samples per second × 2 bytes per sample × 2 seconds = 32000 bytes of samples, left
        // at zero by allocate, which is silence.
        int data = 8000 * 2 * 2;
        // 44 bytes is the standard PCM WAV header, and WAV fields are little-endian.
        ByteBuffer wav = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own first 8 bytes: 36 header bytes plus the
        // data. The fmt chunk follows with size 16, format 1 (PCM), 1 channel, 8000 Hz, a byte
        // rate of 16000, a block align of 2 and 16 bits, then the data chunk and its length.
        wav.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000 * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        // The buffer was allocated to exactly 44 + data bytes, so the backing array is the whole
        // file.
        return wav.array();
    }

    @Before
    public void setUp() throws Exception {
        // Writing resets the modification time, so it is read first and restored after; the
        // details test compares the shown date with lastModified.
        for (File file : StudioJobTest.makeVideos(System.currentTimeMillis())) {
            long time = file.lastModified();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(playable());
            }
            file.setLastModified(time);
            // The device reads the file's length, as it would from the video.
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        }
        FragmentActivity main = Steps.startMain();
        RecyclerView list = StudioJobTest.openStudio(main).requireView().findViewById(R.id.rv_video);
        // Tapping the first row's video opens the player.
        list.getChildAt(0).findViewById(R.id.item_video).performClick();
        StudioJobTest.idle();
        // Skips any other started intents until the player's, whose extras carry the file the
        // studio chose.
        Intent intent = shadowOf(main).getNextStartedActivity();
        while (!MediaPlayerActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        // Built from that same intent, so the activity opens the tapped file.
        controller = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup();
        activity = controller.get();
        StudioJobTest.idle();
        exo = player();
    }

    ExoPlayer player() throws Exception {
        // The player fragment sits in layout_container. Its ExoMediaPlayer keeps the ExoPlayer in
        // a private field named player, read here by reflection.
        PlayerFragment fragment = (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
        Field player = ExoMediaPlayer.class.getDeclaredField("player");
        player.setAccessible(true);
        return (ExoPlayer) player.get(fragment.getMediaPlayer());
    }

    <T extends Fragment> T shown(Class<T> type) {
        // Takes the first fragment of the type among the activity's top-level fragments, where
        // dialog fragments shown with this manager also appear. It fails by naming the type when
        // none is there.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** A finger on the control: on a small phone, each one shows where it is tapped. */
    void tap(int id) throws Exception {
        // A real touch at the view's centre rather than performClick, so a control that another
        // view covers on the small screen fails.
        Steps.touch(activity.findViewById(id));
        StudioJobTest.idle();
    }

    void pickSpeed(int row) throws Exception {
        // Rows exist as children only after a layout. At 720 px wide and up to 1280 px tall, the
        // list has room for several rows; row is a child index, so 4 is the fifth row.
        RecyclerView speeds = shown(SpeedDialogFragment.class).requireView().findViewById(R.id.rv_speed);
        speeds.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        speeds.layout(0, 0, 720, 1280);
        speeds.getChildAt(row).performClick();
        StudioJobTest.idle();
    }

    @Test
    public void theFileOpensAndPlayPauseSpeedAndVolumeReachThePlayer() throws Exception {
        // The item's Uri is the file path itself, not a content Uri.
        Uri uri = exo.getCurrentMediaItem().localConfiguration.uri;
        assertEquals(ContentResolver.SCHEME_FILE, uri.getScheme());
        assertTrue(new File(uri.getPath()).exists());
        assertNull(exo.getPlayerError());
        // The length is read from the WAV: 32000 data bytes at 16000 bytes per second is 2000 ms.
        assertEquals(2000, exo.getDuration());
        // 2000 ms is shown as minutes and seconds, 00:02.
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertTrue(activity.findViewById(R.id.title_text).getWidth() > 0);

        // Pausing clears play-when-ready and resuming does not set it, so the tap below is what
        // starts playback.
        controller.pause();
        assertFalse(exo.getPlayWhenReady());
        controller.resume();
        tap(R.id.play_button);
        assertTrue(exo.getPlayWhenReady());

        tap(R.id.label_text);
        pickSpeed(4);
        // The fifth speed row sets twice the normal speed.
        assertEquals(2.0f, exo.getPlaybackParameters().speed, 0f);

        tap(R.id.favorite_button);
        SeekBar volume = shown(VolumeDialogFragment.class).requireView().findViewById(R.id.sb_volume);
        volume.setProgress(3);
        // setProgress reports fromUser as false, so the listener is called by hand with true, as a
        // drag would.
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 3, true);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Progress 3 becomes music stream volume 3, one to one.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        shown(VolumeDialogFragment.class).dismiss();
        StudioJobTest.idle();
        // Cleared so that the null check below sees only what the back tap starts.
        shadowOf(activity).clearNextStartedActivities();
        tap(R.id.back_button);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareOffersAChooserWithTheFilesContentUriAndDetailsShowTheFile() throws Exception {
        // artwork_frame opens the details dialog; its message lists the duration, the size and the
        // date, each after ": ".
        tap(R.id.artwork_frame);
        String details = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        File file = new File(exo.getCurrentMediaItem().localConfiguration.uri.getPath());
        assertTrue(details, details.contains(": 00:02\n"));
        // The size is formatted with the platform's own formatter from the file's real length, so
        // the check holds in any locale.
        assertTrue(details, details.contains(": " + Formatter.formatFileSize(activity, file.length()) + "\n"));
        assertTrue(details, details.endsWith(": " + new SimpleDateFormat("HH:mm, dd/MM/yyyy", Locale.getDefault()).format(new Date(file.lastModified()))));
        ShadowDialog.getLatestDialog().dismiss();

        // cover_frame shares the file.
        tap(R.id.cover_frame);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri, which the shadow scanner gives to the scanned file.
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.getScheme());
    }

    @Test
    public void theSeekBarAndTheSkipButtonsSeekThePlayer() throws Exception {
        // Paused (the screen left and came back), so the position holds still between the seeks.
        controller.pause();
        // The left-and-returned screen stays paused.
        controller.resume();
        // A finger on the middle of the bar, which spans its row.
        assertTrue(activity.findViewById(R.id.seek_bar).getWidth() > activity.findViewById(R.id.info_bar).getWidth() / 2);
        tap(R.id.seek_bar);
        // The middle of the bar in a 2000 ms file is 1000 ms.
        assertEquals(1000, exo.getCurrentPosition());
        // The ten-second skip back, enabled once the player is ready, stops at the file's start.
        assertTrue(activity.findViewById(R.id.shuffle_button).isEnabled());
        tap(R.id.shuffle_button);
        // 1000 ms minus ten seconds goes below zero and stops at 0.
        assertEquals(0, exo.getCurrentPosition());
    }

    @Test
    public void backClosesTheVolumeDialog() throws Exception {
        tap(R.id.favorite_button);
        // Back is sent as a key down and a key up to the dialog's own window, as the device key
        // would be.
        View window = shown(VolumeDialogFragment.class).requireDialog().getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        StudioJobTest.idle();
        // Checked by tag in the manager, so the dialog must be removed, not only hidden.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("VolumeDialogFragment"));
    }

    @Test
    public void theSpeedDialogStillWorksAfterTheScreenTurns() throws Exception {
        tap(R.id.label_text);
        // recreate destroys the activity and builds a new one, and the fragment manager restores
        // the open speed dialog in it.
        controller.recreate();
        activity = controller.get();
        StudioJobTest.idle();
        pickSpeed(4);
        // The recreated activity has a new player, so it is read again rather than taken from exo.
        assertEquals(2.0f, player().getPlaybackParameters().speed, 0f);
    }

    @Test
    public void leavingRightAfterADragWhilePausedStopsTheProgressTicker() throws Exception {
        controller.pause();
        controller.resume();
        SeekBar bar = activity.findViewById(R.id.seek_bar);
        bar.setProgress(75);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Left before the seek completes: a ticker still running reads the released player and moves the bar to 100.
        controller.pause().stop().destroy();
        // One simulated second, long enough for a ticker to run if it were still scheduled.
        Steps.wait(Duration.ofSeconds(1));
        assertEquals(75, bar.getProgress());
    }

    @Test
    public void thePathBuilderPlaysALocalFile() throws Exception {
        // loadVideoPath plays the file at a path through the path-based source builder.
        String path = exo.getCurrentMediaItem().localConfiguration.uri.getPath();
        ((PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_container)).getMediaPlayer().loadVideoPath(path);
        // The same file is loaded through the path builder, so the same 2000 ms duration is
        // expected.
        StudioJobTest.idle();
        assertNull(exo.getPlayerError());
        assertEquals(2000, exo.getDuration());
    }
}
