/*
 * Declares the contract for a media player: loading video, subtitles, audio tracks and playlists,
 * controlling playback and volume, and querying state. It also nests a callback interface for
 * player events and a holder of constant default values.
 */
package com.soltara.exoplayer.player;

import android.net.Uri;

import com.google.android.exoplayer2.PlaybackException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PlayerControls {

    void loadVideo(@NotNull Uri videoUri);

    void loadSubtitle(@NotNull Uri subtitleUri);

    void loadAudioTrack(@NotNull Uri trackUri);

    void setAudioTrack(@NotNull String trackName);

    int getAudioSessionId();

    void loadVideoPath(@NotNull String path);

    void setMuted(boolean muted);

    void play();

    void pause();

    void stop();

    void seekTo(long position);

    void increaseVolume();

    int getCurrentWindowIndex();

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    boolean isMuted();

    int getBufferedPercentage();

    void selectTrack(@NotNull String trackType);

    void loadPlaylist(@NotNull Uri playlistUri);

    void release();

    void decreaseVolume();

    void setUserAgent(@NotNull String userAgent);

    float getVolume();

    int getRepeatMode();

    /**
     * Each helper returns a fixed literal whatever controls it is given, so every implementation
     * gets the same values.
     */
    final class Defaults {

        public static float getFractionStep(@NotNull PlayerControls playerControls) {
            return 0.1f;
        }

        public static int getMaxItems(@NotNull PlayerControls playerControls) {
            return 256;
        }

        public static int getMinItems(@NotNull PlayerControls playerControls) {
            return 1;
        }

        public static int getPageSize(@NotNull PlayerControls playerControls) {
            return 16;
        }
    }

    /**
     * Receives player event callbacks; onPlaybackError's exception is marked nullable, so handlers
     * must accept null.
     */
    interface PlayerListener {
        void onStateChanged(int playbackState);

        void onPlaybackError(@Nullable PlaybackException exception);

        void onPlayingChanged(boolean isPlaying);
    }
}
