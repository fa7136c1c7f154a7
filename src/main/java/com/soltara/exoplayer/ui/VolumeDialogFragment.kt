/*
 * A dialog with a seek bar for media-stream volume that also takes over the hardware volume keys
 * while it is shown. The bar's range comes from AudioManager's maximum for STREAM_MUSIC, and its
 * start position comes from the volume given to newInstance. Each user change, whether a drag or a
 * key press, is passed to the volume callback as an absolute level; the code here never sets the
 * stream volume itself. Key presses read the live stream volume, step it, report it and move the
 * bar through updateVolume.
 */
package com.soltara.exoplayer.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import viewbinding.VolumeDialogBinding

class VolumeDialogFragment : DialogFragment() {

    private lateinit var binding: VolumeDialogBinding
    private var volumeCallback: ((Int) -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null
    /**
     * Stays null until onViewCreated; while it is null, key handling treats the current volume as
     * 0.
     */
    private var audioManager: AudioManager? = null
    private var currentVolume: Int = 0
    /**
     * Keeps 10 when no AudioManager is available.
     */
    private var maxVolume: Int = 10

    companion object {
        fun newInstance(
            volume: Int,
            callback: (Int) -> Unit,
            callbackDismiss: () -> Unit
        ): VolumeDialogFragment = VolumeDialogFragment().apply {
            this.currentVolume = volume
            this.volumeCallback = callback
            this.dismissCallback = callbackDismiss
        }
    }

    /**
     * Returning true consumes the event, so it goes no further than this listener.
     */
    private fun handleKeyEvent(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_DOWN is examined; the other actions of the volume keys are consumed here, and
        // those of other keys (back's key-up closes the dialog) go on to the dialog.
        if (event.action != KeyEvent.ACTION_DOWN) {
            return keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
        }

        var handled = true

        // Handle volume up and down key events
        when (event.keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                // Starts from the stream's actual volume rather than the currentVolume field, so
                // changes made elsewhere are respected. With a max of 30 the step is 3: 29 becomes
                // 32, which is capped to 30.
                val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
                // Step is maxVolume / 10 in integer math, at least 1: a max of 15 or of 7 gives 1.
                val newVolume = (currentVolume + (maxVolume / 10).coerceAtLeast(1)).coerceAtMost(maxVolume)
                // The log runs only when volumeCallback is null, since invoke returns Unit
                // otherwise.
                volumeCallback?.invoke(newVolume) ?: Log.e("bbbbbb", "Callback is not initialized")
                // The seek bar is moved in code, so onProgressChanged sees fromUser false and does
                // not report the level a second time.
                updateVolume(newVolume) // Update the UI here
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
                // At the bottom end, a max of 15 with a volume of 0 gives 0 - 1, which is held at
                // 0.
                val newVolume = (currentVolume - (maxVolume / 10).coerceAtLeast(1)).coerceAtLeast(0)
                volumeCallback?.invoke(newVolume) ?: Log.e("bbbbbb", "Callback is not initialized")
                updateVolume(newVolume) // Update the UI here
            }

            else -> handled = false
        }

        return handled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If context is null, both the manager and maxVolume keep their defaults.
        audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 10

        // The max is set first so that the progress below is clamped to the stream's range; for
        // example, a volume of 20 with a max of 15 shows 15.
        binding.sbVolume.max = maxVolume
        binding.sbVolume.progress = currentVolume

        binding.sbVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags by the user are reported, and the progress set in code is not.
                if (fromUser) {
                    val volume = seekBar!!.progress
                    volumeCallback?.invoke(volume)
                        ?: Log.e("bbbbbb", "Callback is not initialized")
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })


        // Installed only when a dialog exists; the listener is what routes the volume keys to
        // handleKeyEvent.
        dialog?.setOnKeyListener { di, keyCode, event ->
            handleKeyEvent(di, keyCode, event)
        }

    }

    /**
     * Needs the view to have been created, because binding is lateinit.
     */
    fun updateVolume(volume: Int) {
        currentVolume = volume
        binding.sbVolume.progress = currentVolume
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = VolumeDialogBinding.inflate(
            layoutInflater,
            viewGroup,
            false /* attachToRoot */
        )

        return binding.getRoot()
    }

    /**
     * Runs for any dismissal, including the back key, which handleKeyEvent leaves to the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Applied once the window exists: the dialog uses the full width and a content-fitted
        // height.
        requireDialog().window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }


}
