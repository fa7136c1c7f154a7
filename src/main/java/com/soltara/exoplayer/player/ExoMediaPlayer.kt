/*
 * Wraps an ExoPlayer behind the PlayerBase controls: both constructors build the player through
 * initPlayer, and the one that takes a surface view also turns on auto-resize and sends video
 * output to that view. Loaders such as loadVideo, loadVideoPath and playUrl build a media source
 * and pass it to playSource, which prepares the player, requests audio focus and starts playback.
 * Player.Listener callbacks forward state, play/pause and error events to the listener, and on a
 * video size change they resize the surface. After release the player reference is null, so calls
 * that go through it do nothing and getters fall back to defaults.
 */
package com.soltara.exoplayer.player

import android.content.Context
import android.net.Uri
import android.util.Log
import com.soltara.exoplayer.surface.ExpandableSurfaceView
import com.soltara.exoplayer.surface.PlayerSurfaceCallback
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.soltara.exoplayer.model.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.video.VideoSize
import player.source.MediaSources

class ExoMediaPlayer: PlayerBase, Player.Listener {
    /**
     * Passed to setPlayWhenReady, so playback starts as soon as the player is ready after prepare.
     */
    private val playWhenReady = true
    /**
     * Set once by initPlayer and nulled by release; every use null-checks it.
     */
    private var player: ExoPlayer? = null
    private lateinit var trackSelector: DefaultTrackSelector
    private lateinit var loadController: DefaultLoadControl
    private lateinit var renderFactory: DefaultRenderersFactory
    private var surfaceCallback: PlayerSurfaceCallback? = null
    private var surfaceView: ExpandableSurfaceView? = null
    private var audioFocusHelper: AudioFocusHelper? = null
    /**
     * Set from the latest video size: true when the frame is taller than it is wide.
     */
    private var portrait = false
    /**
     * True only with the surface-view constructor; it gates both the surface release in release()
     * and the aspect-ratio updates in onVideoSizeChanged.
     */
    private var autoResize = false

    private class AudioFocusHelperImpl : AudioFocusHelper {
        constructor(context: Context?, player: ExoPlayer?) : super(context, player) {}

        override fun onAudioFocusChange(focusChange: Int) {
            super.onAudioFocusChange(focusChange)
        }
    }

    /**
     * Without a surface view, no surface is attached and autoResize stays false.
     */
    constructor(context: Context, listener: PlayerControls.PlayerListener?) {
        this.context = context
        this.listener = listener
        initPlayer()
    }

    constructor(context: Context, listener: PlayerControls.PlayerListener?,
                surfaceView: ExpandableSurfaceView?) {
        this.context = context
        autoResize = true
        this.listener = listener
        this.surfaceView = surfaceView
        initPlayer()
        // Must run after initPlayer, because the surface callback and setVideoSurface both need
        // the built player.
        attachSurface()
    }

    private fun initPlayer() {
        trackSelector = DefaultTrackSelector(context, MediaSources.createAdaptiveTrackSelectionFactory())
        loadController = DefaultLoadControl()
        renderFactory = DefaultRenderersFactory(context)
        val builder = ExoPlayer.Builder(context, renderFactory)
        builder.setTrackSelector(trackSelector)
        // Turning off lazy preparation makes the player prepare playlist items up front instead of
        // only when they are about to play.
        player = builder.setLoadControl(loadController)
            .setUseLazyPreparation(false)
            .build()
        player?.addListener(this)
        // Scales the video to fill the surface while keeping its aspect ratio, cropping the edges
        // that overflow.
        player?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
        // Pauses playback when audio becomes noisy, such as when headphones are unplugged.
        player?.setHandleAudioBecomingNoisy(true)
        player?.setPlayWhenReady(playWhenReady)
        // Created after build so the helper gets the real player, not null.
        audioFocusHelper = AudioFocusHelperImpl(context, player)
    }

    /**
     * Registers the surface callback on the surface view and renders onto its
     * surface right away if that surface is already valid.
     */
    private fun attachSurface() {
        // Drops any earlier callback first, so repeated attaches never leave two callbacks on the
        // holder.
        releaseSurface()
        surfaceCallback = PlayerSurfaceCallback(context, player)
        if (surfaceView != null) {
            surfaceView?.holder?.addCallback(surfaceCallback)
            // A callback added after the surface already exists gets no surfaceCreated call, so an
            // already valid surface is bound here directly.
            surfaceView?.holder?.surface?.let { surface ->
                if (surface.isValid) {
                    player?.setVideoSurface(surface)
                }
            }
        }
    }

    /**
     * Removes any callback from existing surface.
     */
    private fun releaseSurface() {
        surfaceView?.holder?.removeCallback(surfaceCallback)
        surfaceCallback?.releasePlaceholder()
        surfaceCallback = null
    }

    /** Process given player source  */
    private fun playSource(source: MediaSource) {
        // setMediaSource replaces whatever was queued, and prepare must come before play so the
        // new source gets loaded.
        player?.setMediaSource(source)
        player?.prepare()
        audioFocusHelper?.requestAudioFocus()
        player?.play()
    }

    fun setVolume(volume: Float) {
        player?.volume = volume
    }

    override fun setUserAgent(userAgent: String) {

    }

    override fun setAudioTrack(trackName: String) {
        TODO("Not yet implemented")
    }

    override fun loadVideoPath(path: String) {
        playSource(MediaSources.createProgressiveMediaSourceFromPath(path))
    }

    override fun selectTrack(trackType: String) {
        TODO("Not yet implemented")
    }

    override fun play() {
        player?.play()
    }

    override fun isPlaying(): Boolean = player?.isPlaying ?: false

    /**
     * Skips playSource, so no audio focus is requested here; a null uri becomes an empty string.
     */
    fun playMediaItem(mediaItem: MediaItem) {
        // A local copy lets the compiler smart-cast it to non-null for the calls below.
        val player = player
        if (player != null) {
            player.clearMediaItems()
            player.setMediaItem(com.google.android.exoplayer2.MediaItem.fromUri(mediaItem.uri ?: ""))
            player.prepare()
            player.play()
        }
    }

    fun playUrl(url: String) {
        // Treats the url as a DASH stream.
        playSource(MediaSources.createDashMediaSource(context, url))
    }

    fun setPlaybackSpeed(speed: Float) {
        val parameters = PlaybackParameters(speed)
        player?.setPlaybackParameters(parameters)
    }

    override fun getAudioSessionId(): Int = player?.audioSessionId ?: 0

    override fun getCurrentWindowIndex(): Int = player?.currentMediaItemIndex ?: 0

    override fun getVolume(): Float = player?.volume ?: 0f

    override fun getRepeatMode(): Int = player?.repeatMode ?: 0

    fun getPlayerVolume(): Float {
        return player?.volume ?: 0f
    }

    override fun increaseVolume() {
        if (player != null) {
            // The sum is clamped at 1f, the top of ExoPlayer's 0..1 volume range.
            val volume = player!!.volume + volume
            if (volume >= 1) {
                player!!.volume = 1f
            } else player!!.volume = volume
        }
    }

    override fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    override fun getCurrentPosition(): Long {
            // With no player, this returns the PlayerBase fallback of 1.
            return if (player != null) player!!.currentPosition
            else super.getCurrentPosition()
        }

    override fun getDuration(): Long {
            return if (player != null) player!!.duration
            else super.getDuration()
        }

    override fun pause() {
        player?.pause()
    }

    override fun stop() {
        player?.stop()
    }

    override fun release() {
        // The listener is removed before stop, so the state change caused by stopping is not
        // forwarded to the listener.
        audioFocusHelper?.abandonAudioFocus()
        player?.removeListener(this)
        player?.stop()
        if (autoResize)  releaseSurface()
        player?.release()
        audioFocusHelper = null
        // Once player is null, later calls through player?. do nothing and getters return their
        // fallbacks.
        player = null
    }

    override fun isMuted(): Boolean {
            // This is true whenever the volume is 0 or below, for example after setMuted(true).
            return if (player != null) player!!.volume <= 0
            else super.isMuted()
        }

    override fun setMuted(muted: Boolean) {
        if (player != null) {
            if (muted) {
                // The level is saved before muting so setMuted(false) can restore it; a second
                // true call finds it muted and keeps the saved level.
                if (player!!.volume > 0f) savedVolume = player!!.volume
                player!!.volume = 0f
            } else {
                // Restores savedVolume, which is 1f if the player was never muted.
                player!!.volume = savedVolume
            }
        }
    }

    override fun getBufferedPercentage(): Int {
            return if (player != null) player!!.bufferedPercentage
            else super.getBufferedPercentage()
        }

    override fun decreaseVolume() {
        if (player != null) {
            var volume = player!!.volume - volume
            // Clamps at zero: for example, 0.1 minus a step of 0.3 gives 0.0.
            if (volume <= 0) volume = 0.0f
            player!!.volume = volume
        }
    }


    override fun loadAudioTrack(uri: Uri) {
        TODO("Not yet implemented")
    }

    override fun loadSubtitle(uri: Uri) {
        TODO("Not yet implemented")
    }

    override fun loadPlaylist(uri: Uri) {

    }

    override fun loadVideo(uri: Uri) {
        // Builds a progressive (non-adaptive) source for a single file uri.
        playSource(MediaSources.createProgressiveMediaSource(context, uri))
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Forwards only the play-when-ready flag; the playback state goes through
        // onPlaybackStateChanged.
        listener?.onPlayingChanged(playWhenReady)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        listener?.onStateChanged(playbackState)
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        listener?.onPlaybackError(error)
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        super.onPlayerErrorChanged(error)
        listener?.onPlaybackError(error)
    }

    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
        if (autoResize) {
            Log.d("tttt", "onVideoSizeChanged " + videoSize.width + "x" + videoSize.height)
            // The aspect ratio is width over height: for example, 1920x1080 gives about 1.78 with
            // portrait false, and 1080x1920 gives 0.5625 with portrait true.
            surfaceView?.resizeMode = 0
            surfaceView?.setAspectRatio(videoSize.width.toFloat() / videoSize.height)
            portrait = videoSize.width < videoSize.height
        }
    }
}
