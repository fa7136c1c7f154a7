/*
 * Ties an ExoPlayer's pause and volume to Android audio focus on the music stream.
 * requestAudioFocus registers this object as the listener, so the platform then calls
 * onAudioFocusChange on it, and abandonAudioFocus releases focus for that same listener. Both
 * calls must therefore go through one instance.
 */
package com.soltara.exoplayer.player

import android.content.Context
import android.media.AudioManager
import com.google.android.exoplayer2.ExoPlayer

/**
 * Holds audio focus while the player plays: a loss pauses it, a short loss with ducking lowers
 * its volume until focus comes back.
 */
open class AudioFocusHelper(context: Context?, private val player: ExoPlayer?) :
    AudioManager.OnAudioFocusChangeListener {

    private val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    @Suppress("DEPRECATION")
    fun requestAudioFocus(): Boolean {
        // With a null context there is no manager, so the comparison sees null and the request
        // reports false.
        return audioManager?.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) ==
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    @Suppress("DEPRECATION")
    fun abandonAudioFocus() {
        audioManager?.abandonAudioFocus(this)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> player?.pause()
            // Ducking sets the volume to 0.2, a fifth of full, and a later AUDIOFOCUS_GAIN
            // restores 1.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> player?.volume = 0.2f
            AudioManager.AUDIOFOCUS_GAIN -> player?.volume = 1f
        }
    }
}
