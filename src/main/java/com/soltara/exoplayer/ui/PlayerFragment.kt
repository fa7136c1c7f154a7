/*
 * Runs a full-screen video player screen on top of ExoMediaPlayer, which reports state, playing
 * and error events back through the PlayerControls.PlayerListener callbacks this fragment
 * implements. onViewCreated reads the volume, wires the buttons, creates the player and, once the
 * surface has laid out, sizes it and loads the item from the arguments via setMediaItem. Playback
 * events drive a 250 ms ticker held in a SerialDisposable that moves the seek bar and time label,
 * plus a handler timer that hides the controls after three seconds of playback. Whenever playback
 * stops, the orientation-matching bar gets a native ad through the NativeAdListener: topBar in
 * portrait, bottomBar in landscape.
 */
package com.soltara.exoplayer.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.annotation.DrawableRes
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import res.AppResources
import app.viewbinding.PlayerLayoutBinding
import com.soltara.exoplayer.model.MediaItem
import com.soltara.exoplayer.player.ExoMediaPlayer
import com.soltara.exoplayer.player.PlayerControls
import com.soltara.exoplayer.surface.ExpandableSurfaceView
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.functions.Consumer
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Displays the video player UI with controls, surface view, and ad integration.
 * Media is loaded via [setMediaItem] after the view hierarchy is ready.
 */
class PlayerFragment : Fragment(), PlayerControls.PlayerListener {

    companion object {
        /**
         * Period of the progress ticker; the first tick arrives one interval after subscribing.
         */
        const val TICK_INTERVAL_MS = 250L
        /**
         * Delay before hideControlsRunnable hides the controls; it is only scheduled while media
         * is playing.
         */
        const val HIDE_DELAY_MS = 3_000L

        /**
         * Argument keys read back in onViewCreated and setupListeners.
         */
        const val MEDIA_ITEM_KEY = "media_item"
        const val PLAYLIST_KEY = "has_playing_list"

        /**
         * Builds the fragment with its arguments; a null item leaves nothing to load when the
         * surface is first laid out.
         */
        @JvmStatic
        fun newInstance(item: MediaItem?, hasPlayingList: Boolean): PlayerFragment {
            return PlayerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(MEDIA_ITEM_KEY, item)
                    putBoolean(PLAYLIST_KEY, hasPlayingList)
                }
            }
        }
    }

    private lateinit var binding: PlayerLayoutBinding
    private lateinit var mediaPlayer: ExoMediaPlayer
    /**
     * While true, toggleLock keeps the secondary buttons hidden and the seek bar disabled.
     */
    private var isControlsLocked = false
    private lateinit var audioManager: AudioManager
    private var volumeDialogFragment: VolumeDialogFragment? = null
    private var playerListener: NativeAdListener? = null
    private var maxVolume = 100
    /**
     * Holds the device stream volume times volumeScale, so it starts as a placeholder until
     * initVolume reads the real value.
     */
    private var currentVolume = 10
    /**
     * Factor between the device stream volume and currentVolume; a device volume of 7 is stored as
     * 28, and dividing by 4 gives 7 back for the dialog and AudioManager.
     */
    private val volumeScale = 4

    /** Errors of the progress ticker are ignored. */
    private object ErrorIgnorer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
        }
    }

    /**
     * Set on STATE_ENDED and cleared on STATE_READY; it makes the play button restart from zero
     * and blocks forward seeking.
     */
    private var ended = false
    /**
     * Starts at normal speed; showSpeedDialog replaces it only when the chosen value differs.
     */
    private var selectedSpeed: SpeedDialogFragment.SpeedModel = SpeedDialogFragment.SpeedModel("1.0x", 1.0f)

    /**
     * Main-thread handler so the hide runnable can touch views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val hideControlsRunnable = Runnable { binding.controlsGroup.visibility = View.GONE }


    /**
     * Holds at most one ticker; set() disposes whatever it held before, so set(null) stops the
     * current ticker.
     */
    private val disposables = SerialDisposable()
    /**
     * Null until setMediaItem receives an item; while null, progress updates and seek-bar drags do
     * nothing.
     */
    private var mediaItem: MediaItem? = null


    /**
     * Callers that may already have a pending hide remove it first, as onStateChanged does, so
     * only one runs.
     */
    private fun startHideTimer() {
        handler.postDelayed(hideControlsRunnable, HIDE_DELAY_MS)
    }

    /**
     * Drops the milliseconds and switches to an hours field from one hour on: 75_000 gives 75 s
     * and "01:15", while 3_725_000 gives 3725 s and "01:02:05".
     */
    private fun formatTime(ms: Long): String {
        val totalSeconds = ms / 1_000
        return if (totalSeconds < 3_600L) {
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        } else {
            val hours = totalSeconds / 3_600
            val minutes = (totalSeconds % 3_600) / 60
            val seconds = totalSeconds % 60
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        }
    }

    /** Creates a repeating timer that updates the seek bar and the time label. */
    private fun subscribeProgressTicker(): Disposable {
        // Ticks and the updateProgress work both run on the main thread, because updateProgress
        // writes to views.
        return Observable.interval(TICK_INTERVAL_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { updateProgress() }, ErrorIgnorer)
    }

    /**
     * Must run after the binding exists; the click handlers only reach mediaPlayer when tapped, so
     * it can be created afterwards.
     */
    private fun setupListeners() {
        // The cast button shows only when the fragment was created with the playlist flag set.
        if (arguments?.getBoolean(PLAYLIST_KEY) == true) {
            binding.castButton.visibility = View.VISIBLE
        } else {
            binding.castButton.visibility = View.GONE
        }

        // A tap on the controls layout toggles the controls group, cancelling any pending
        // auto-hide when it hides them.
        binding.controlsLayout.setOnClickListener {
            if (binding.controlsGroup.visibility == View.VISIBLE) {
                binding.controlsGroup.visibility = View.GONE
                handler.removeCallbacks(hideControlsRunnable)
            } else {
                binding.controlsGroup.visibility = View.VISIBLE
                // Showing the group again reapplies the lock, keeping those three views hidden.
                if (isControlsLocked) {
                    binding.skipNextButton.visibility = View.INVISIBLE
                    binding.favoriteButton.visibility = View.INVISIBLE
                    binding.loadingLayout.visibility = View.INVISIBLE
                }
                // Auto-hide is armed only during playback, so paused controls stay on screen.
                if (mediaPlayer.isPlaying) startHideTimer()
            }
        }

        binding.playButton.setOnClickListener { togglePlayPause() }
        binding.skipNextButton.setOnClickListener { toggleOrientation() }
        binding.repeatButton.setOnClickListener { toggleLock() }
        binding.favoriteButton.setOnClickListener { showVolumeDialog() }
        binding.backButton.setOnClickListener {
            playerListener?.onBackClicked()
            activity?.finish()
        }
        binding.coverFrame.setOnClickListener { shareMedia() }
        binding.artworkFrame.setOnClickListener { playerListener?.onDetailsClicked() }
        // The ten-second seek buttons stay disabled until onStateChanged reports STATE_READY.
        binding.shuffleButton.isEnabled = false
        binding.forwardButton.isEnabled = false
        // shuffleButton seeks ten seconds back and forwardButton ten seconds forward; forward is
        // ignored once playback has ended.
        binding.shuffleButton.setOnClickListener { mediaPlayer.seekTo(mediaPlayer.currentPosition - 10_000) }
        binding.forwardButton.setOnClickListener { if (!ended) mediaPlayer.seekTo(mediaPlayer.currentPosition + 10_000) }

        binding.subtitleText.setOnClickListener { showSpeedDialog() }

        // The seek bar works in percent of the duration: progress 40 of a 600_000 ms item previews
        // and seeks to 240_000 ms, shown as "04:00".
        binding.seekBar.max = 100
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser && mediaItem != null) {
                    val duration = mediaPlayer.duration
                    binding.durationText.text = formatTime(progress * duration / 100)
                }
            }

            // The ticker is stopped while dragging so it does not overwrite the thumb; releasing
            // seeks, then restarts it.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                stopProgressTicker()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null && mediaItem != null) {
                    mediaPlayer.seekTo(seekBar.progress * mediaPlayer.duration / 100)
                }
                startProgressTicker()
            }
        })
    }

    /**
     * Three cases: after the end it restarts from zero, while playing it pauses and shows an ad,
     * otherwise it resumes.
     */
    private fun togglePlayPause() {
        if (ended) {
            mediaPlayer.seekTo(0)
            mediaPlayer.play()
            startHideTimer()
            binding.topBar.visibility = View.GONE
            binding.bottomBar.visibility = View.GONE
        } else if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            handler.removeCallbacks(hideControlsRunnable)
            // The paused ad goes into topBar with the compact layout in portrait and into
            // bottomBar with the large layout in landscape.
            if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                playerListener?.bindNativeAd(
                    binding.topBar,
                    binding.compactAdBinding.nativeAdView,
                    binding.shimmerTitle,
                    true
                )
            } else {
                playerListener?.bindNativeAd(
                    binding.bottomBar,
                    binding.largeAdBinding.nativeAdView,
                    binding.shimmerSubtitle,
                    true
                )
            }
        } else {
            // Resuming hides both ad bars and arms the control auto-hide.
            mediaPlayer.play()
            startHideTimer()
            binding.topBar.visibility = View.GONE
            binding.bottomBar.visibility = View.GONE
        }
    }

    /**
     * Driven by skipNextButton, it requests the opposite of the current orientation.
     */
    private fun toggleOrientation() {
        val currentOrientation = resources.configuration.orientation
        if (currentOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            // When paused, the ad is bound for the orientation being requested, and the other bar
            // is hidden.
            if (!mediaPlayer.isPlaying) {
                playerListener?.bindNativeAd(
                    binding.bottomBar,
                    binding.largeAdBinding.nativeAdView,
                    binding.shimmerSubtitle,
                    true
                )
                binding.topBar.visibility = View.GONE
            }
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            if (!mediaPlayer.isPlaying) {
                playerListener?.bindNativeAd(
                    binding.topBar,
                    binding.compactAdBinding.nativeAdView,
                    binding.shimmerTitle,
                    true
                )
                binding.bottomBar.visibility = View.GONE
            }
        }
    }

    private fun setPlayButtonIcon(@DrawableRes iconRes: Int) {
        binding.playButton.setImageResource(iconRes)
    }

    /**
     * Must run before syncVolume or applyVolume, which use the lateinit audioManager.
     */
    private fun initVolume() {
        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Both values are scaled by volumeScale; a stream maximum of 15 gives a maxVolume of 60.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volumeScale
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * volumeScale
        if (currentVolume == 0) {
            binding.favoriteButton.setImageResource(AppResources.Drawable.volumeMuteIcon)
        }
    }

    private fun shareMedia() {
        playerListener?.onShareClicked()
    }

    private fun showSpeedDialog() {
        val dialog = SpeedDialogFragment.newInstance(
            speed = selectedSpeed.value,
            callback = { speed ->
                if (speed.value != selectedSpeed.value) {
                    // The speed dialog callback updates the label and player only when the chosen
                    // speed differs from the current one.
                    selectedSpeed = speed
                    binding.subtitleText.text = speed.name
                    mediaPlayer.setPlaybackSpeed(speed.value)
                }
            },
            callbackDismiss = {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideSystemUi()
                }
            }
        )
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Undoes hideSystemUi: the window fits the system bars again and they are shown.
     */
    private fun applyPortraitWindow() {
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, true)
        val window = requireActivity().window
        val controller = WindowCompat.getInsetsController(window, binding.container)
        controller?.show(WindowInsetsCompat.Type.systemBars())
    }

    private fun showVolumeDialog() {
        // The dialog receives the device-scale volume, and the reference is kept so
        // dismissVolumeDialog and syncVolume can reach it.
        volumeDialogFragment = VolumeDialogFragment.newInstance(
            volume = currentVolume / volumeScale,
            callback = { volume -> applyVolume(volume) },
            callbackDismiss = {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideSystemUi()
                }
            }
        )
        volumeDialogFragment?.show(
            requireActivity().supportFragmentManager,
            VolumeDialogFragment::class.java.simpleName
        )
    }

    /**
     * Takes a device-scale volume: choosing 5 stores 20 in currentVolume and sets the stream to 20
     * / 4 = 5, with the mute icon shown only at 0.
     */
    private fun applyVolume(volume: Int) {
        currentVolume = volume * volumeScale
        val deviceVolume = currentVolume / volumeScale
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, deviceVolume, 0)
        if (deviceVolume == 0) {
            binding.favoriteButton.setImageResource(AppResources.Drawable.volumeMuteIcon)
        } else {
            binding.favoriteButton.setImageResource(AppResources.Drawable.volumeIcon)
        }
    }

    /**
     * True while the SerialDisposable holds a ticker; stopProgressTicker clears it by setting
     * null.
     */
    private val hasDisposable get() = disposables.get() != null

    /**
     * The guard keeps repeated playing or seek events from replacing a running ticker.
     */
    private fun startProgressTicker() {
        if (!hasDisposable) {
            disposables.set(subscribeProgressTicker())
        }
    }

    private fun stopProgressTicker() {
        if (hasDisposable)
            disposables.set(null)
    }

    /**
     * Locking hides the secondary buttons but keeps their space, removes infoBar from the layout
     * and disables the seek bar; unlocking restores them all.
     */
    private fun toggleLock() {
        isControlsLocked = !isControlsLocked
        if (isControlsLocked) {
            binding.repeatButton.setImageResource(AppResources.Drawable.lockIcon)
        } else {
            binding.repeatButton.setImageResource(AppResources.Drawable.unlockIcon)
        }
        binding.loadingLayout.visibility = if (isControlsLocked) View.INVISIBLE else View.VISIBLE
        binding.favoriteButton.visibility = if (isControlsLocked) View.INVISIBLE else View.VISIBLE
        binding.skipNextButton.visibility = if (isControlsLocked) View.INVISIBLE else View.VISIBLE
        binding.infoBar.visibility = if (isControlsLocked) View.GONE else View.VISIBLE
        binding.seekBar.isEnabled = !isControlsLocked
    }

    private fun updateSurfaceSize(surfaceView: ExpandableSurfaceView) {
        // Also called from a posted runnable and from configuration changes, so it returns when
        // the fragment is no longer added.
        if (!isAdded) return
        val dm = resources.displayMetrics
        // Both sides get the same value: the larger display dimension in portrait and the smaller
        // in landscape, so 1080x2400 gives 2400x2400 in portrait and 1080x1080 in landscape.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            val value = kotlin.math.max(dm.widthPixels, dm.heightPixels)
            surfaceView.setVideoSize(value, value)
        } else {
            val value = kotlin.math.min(dm.widthPixels, dm.heightPixels)
            surfaceView.setVideoSize(value, value)
        }
        Log.d("tttt", "updateHeightSurfaceView ${dm.widthPixels}x${dm.heightPixels}")
    }

    private fun updateProgress() {
        // Progress is the position as a percentage of the duration; 150_000 ms into a 600_000 ms
        // item gives 25.
        if (mediaItem != null) {
            binding.durationText.text = formatTime(mediaPlayer.currentPosition)
            binding.seekBar.progress =
                (mediaPlayer.currentPosition * 100f / mediaPlayer.duration).toInt()
        }
    }

    /** Closes the volume overlay if it is still visible. */
    fun dismissVolumeDialog() {
        volumeDialogFragment?.takeIf { it.isAdded }?.dismiss()
    }

    /** Returns the managed player, valid only after the view has been created. */
    fun getMediaPlayer(): ExoMediaPlayer = mediaPlayer

    /** Hides the portrait ad layout. */
    fun hideAdsPortrait() {
        binding.topBar.visibility = View.GONE
    }

    /**
     * Attaches [mediaItem] and begins preparing playback.
     */
    fun setMediaItem(mediaItem: MediaItem?) {
        this.mediaItem = mediaItem
        // A null item only clears the stored item and shows the settings and close buttons; with
        // an item, its uri is read as a local file path and must be non-null.
        mediaItem?.let {
            binding.infoBar.visibility = View.VISIBLE
            binding.rightPanel.visibility = View.VISIBLE
            // Stops current playback before the new item is loaded.
            mediaPlayer.stop()
            mediaPlayer.loadVideo(Uri.fromFile(File(it.uri!!)))
            binding.moreButton.visibility = View.GONE
        }
        binding.settingsButton.visibility = View.VISIBLE
        binding.closeButton.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PlayerLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Initializes views, listeners, and the player.
     * The surface view is updated to its final size before loading media.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Volume reading and listener setup come before the player exists; ExoMediaPlayer receives
        // this fragment as its listener and the binding's surface.
        initVolume()
        setupListeners()
        mediaPlayer = ExoMediaPlayer(requireContext(), this, binding.surfaceView)
        // Posting waits until the surface has been laid out, so it is sized before the argument
        // item is loaded.
        binding.surfaceView.post {
            updateSurfaceSize(binding.surfaceView)
            arguments?.getParcelable<MediaItem>(MEDIA_ITEM_KEY)?.let { setMediaItem(it) }
        }
        // Dialogs restored with the activity have lost their callbacks. The activity puts a new
        // player in place of a restored one, so the new one shows them again with its own.
        if (savedInstanceState == null) requireActivity().supportFragmentManager.fragments.forEach {
            if (it is SpeedDialogFragment) { it.dismiss(); showSpeedDialog() }
            if (it is VolumeDialogFragment) { it.dismiss(); showVolumeDialog() }
        }
    }

    /** Updates UI and timers based on the ExoPlayer playback state. */
    override fun onStateChanged(state: Int) {
        // Buffering only shows the progress bar; the other states also update timers, buttons and
        // ads.
        when (state) {
            Player.STATE_BUFFERING -> {
                binding.progressBar.visibility = View.VISIBLE
            }

            // Ready clears the ended flag, writes the total duration into titleText and enables
            // the ten-second seek buttons.
            Player.STATE_READY -> {
                ended = false
                binding.titleText.text = formatTime(mediaPlayer.duration)
                updateProgress()
                binding.shuffleButton.isEnabled = true
                binding.forwardButton.isEnabled = true
                binding.progressBar.visibility = View.GONE

                // The pending hide is removed before a new one is scheduled, so only one hide
                // timer runs after each ready event.
                if (mediaPlayer.isPlaying) {
                    startProgressTicker()
                    handler.removeCallbacks(hideControlsRunnable)
                    startHideTimer()
                    setPlayButtonIcon(AppResources.Drawable.pauseIcon)
                } else {
                    setPlayButtonIcon(AppResources.Drawable.playIcon)
                }
            }

            // At the end the ticker and auto-hide stop, progress is pinned at 100 % with the full
            // duration shown, and the controls stay visible.
            Player.STATE_ENDED -> {
                stopProgressTicker()
                handler.removeCallbacks(hideControlsRunnable)
                binding.durationText.text = formatTime(mediaPlayer.duration)
                binding.seekBar.progress = 100
                setPlayButtonIcon(AppResources.Drawable.playIcon)
                binding.controlsGroup.visibility = View.VISIBLE
                ended = true
                if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    playerListener?.bindNativeAd(
                        binding.topBar,
                        binding.compactAdBinding.nativeAdView,
                        binding.shimmerTitle,
                        true
                    )
                    binding.bottomBar.visibility = View.GONE
                } else {
                    playerListener?.bindNativeAd(
                        binding.bottomBar,
                        binding.largeAdBinding.nativeAdView,
                        binding.shimmerSubtitle,
                        true
                    )
                    binding.topBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Without a listener, the ad, back, share and details actions are skipped.
     */
    fun setPlayerCallback(listener: NativeAdListener) {
        this.playerListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ticker reads this view and its player, so it stops with them.
        stopProgressTicker()
        // Releases the player together with the view, so mediaPlayer must not be used after this.
        mediaPlayer.release()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the system bars and portrait restores them; when paused, the ad moves to
        // the bar for the new orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemUi()
            if (!mediaPlayer.isPlaying) {
                playerListener?.bindNativeAd(
                    binding.bottomBar,
                    binding.largeAdBinding.nativeAdView,
                    binding.shimmerSubtitle,
                    true
                )
                binding.topBar.visibility = View.GONE
            }
        } else {
            applyPortraitWindow()
            if (!mediaPlayer.isPlaying) {
                playerListener?.bindNativeAd(
                    binding.topBar,
                    binding.compactAdBinding.nativeAdView,
                    binding.shimmerTitle,
                    true
                )
                binding.bottomBar.visibility = View.GONE
            }
        }
        // The surface is resized for the new display dimensions.
        updateSurfaceSize(binding.surfaceView)
    }

    /** Pauses playback when the fragment is paused. */
    override fun onPause() {
        super.onPause()
        mediaPlayer.pause()
    }

    override fun onPlaybackError(error: PlaybackException?) {
        // Returns early when the activity is gone or going, so no dialog is shown.
        val currentActivity = activity
        if (currentActivity == null || currentActivity.isFinishing || currentActivity.isDestroyed) {
            return
        }
        binding.progressBar.visibility = View.GONE
        // The four network and HTTP error codes get the network message; any other code, or a null
        // error, gets the generic one.
        val message = when (error?.errorCode) {
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
            PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE,
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS ->
                getString(AppResources.Strings.errorNetwork)

            else -> getString(AppResources.Strings.errorGeneric)
        }
        // The dialog cannot be cancelled, so pressing OK, which finishes the activity, is the only
        // way out.
        androidx.appcompat.app.AlertDialog
            .Builder(requireContext(), AppResources.Style.alertDialogCustom)
            .setTitle(AppResources.Strings.errorTitle)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(AppResources.Strings.ok) { _, _ -> activity?.finish() }
            .show()
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            // The lateinit check lets the event arrive before mediaPlayer is assigned; the icon
            // changes only when the player itself reports playing.
            if (this::mediaPlayer.isInitialized && mediaPlayer.isPlaying) {
                setPlayButtonIcon(AppResources.Drawable.pauseIcon)
            }
            startProgressTicker()
        } else {
            setPlayButtonIcon(AppResources.Drawable.playIcon)
            stopProgressTicker()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /** Reads the device volume and syncs the dialog if it is added. */
    fun syncVolume() {
        // Reads the device volume, stores it scaled and passes the unscaled value to an added
        // dialog.
        val deviceVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        currentVolume = deviceVolume * volumeScale
        if (currentVolume == 0) {
            binding.favoriteButton.setImageResource(AppResources.Drawable.volumeMuteIcon)
        } else {
            binding.favoriteButton.setImageResource(AppResources.Drawable.volumeIcon)
        }
        volumeDialogFragment?.takeIf { it.isAdded }?.updateVolume(deviceVolume)
    }

    /** Updates the volume display, showing the dialog if it is not added. */
    fun refreshVolume() {
        syncVolume()
        // syncVolume has already updated an added dialog; when no dialog is added, the chain gives
        // null and a new one is opened.
        volumeDialogFragment?.takeIf { it.isAdded }?.updateVolume(currentVolume / volumeScale)
            ?: showVolumeDialog()
    }

    override fun onStop() {
        super.onStop()
        // Cancels the pending auto-hide so it cannot fire while the fragment is stopped.
        handler.removeCallbacks(hideControlsRunnable)
    }

    fun hideSystemUi() {
        // Called from dialog dismiss callbacks, so it returns when the fragment is no longer
        // added.
        if (!isAdded) return
        val window = requireActivity().window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowCompat.getInsetsController(window, binding.container)
        // Bars hidden this way come back briefly when the user swipes from an edge.
        controller?.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller?.hide(WindowInsetsCompat.Type.systemBars())
    }

}
