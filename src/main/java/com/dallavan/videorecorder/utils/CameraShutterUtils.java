/*
 * Silences the camera shutter, either through Camera.enableShutterSound or, when that returns
 * false or throws, by muting six audio streams and later restoring them. The static savedVolumes
 * map is the state shared between the mute and restore paths, so a mute call must come before the
 * matching restore.
 */
package com.dallavan.videorecorder.utils;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;

import java.util.HashMap;
import java.util.Map;

public class CameraShutterUtils {

    private static int[] SOUND_STREAMS = new int[]{
            AudioManager.STREAM_NOTIFICATION,
            AudioManager.STREAM_ALARM,
            AudioManager.STREAM_MUSIC,
            AudioManager.STREAM_RING,
            AudioManager.STREAM_SYSTEM,
            AudioManager.STREAM_DTMF
    };

    /**
     * Filled by muteVolumes with each stream's level before it is zeroed; a second mute in a row
     * overwrites these with zeros.
     */
    private static Map<Integer, Integer> savedVolumes = new HashMap<>();

    public static void setVolumeMuted(Context context, boolean muted) {
        try {
            AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (muted)
                muteVolumes(manager);
            else
                restoreVolumes(manager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void restoreVolumes(AudioManager manager) {
        for (int stream : SOUND_STREAMS) {
            // Unboxing the map value throws if no mute ran first; the catch in setVolumeMuted then
            // only prints the trace.
            manager.setStreamVolume(stream, savedVolumes.get(stream), 0);
        }
    }

    private static void muteVolumes(AudioManager manager) {
        for (int stream : SOUND_STREAMS) {
            int volume = manager.getStreamVolume(stream);
            savedVolumes.put(stream, volume);
            manager.setStreamVolume(stream, 0, 0);
        }
    }

    public static void setShutterSoundEnabled(Context context, Camera camera, boolean enabled) {
        // Falls back to muting the sound streams when the camera cannot toggle its shutter sound
        try {
            if (!camera.enableShutterSound(!enabled)) {
                setVolumeMuted(context, enabled);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            setVolumeMuted(context, enabled);
        }
    }
}
