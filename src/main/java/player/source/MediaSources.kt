/*
 * Builds ExoPlayer media sources for HLS and DASH URIs, for progressive URIs and for local file
 * paths, plus an adaptive track selection factory. Each method is stateless and creates fresh
 * factories on every call.
 */
package player.source

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.io.File
import kotlin.jvm.JvmStatic

object MediaSources {
    const val USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; rv:91.0) Gecko/20100101 Firefox/91.0"

    private fun createHttpDataSourceFactory(): HttpDataSource.Factory {
        return DefaultHttpDataSource.Factory()
    }

    @JvmStatic
    fun createHlsMediaSource(context: Context, hlsUri: String): HlsMediaSource {
        // DefaultDataSource.Factory(context) serves http(s), file, asset and content URIs alike,
        // so remote or local manifests both work.
        return HlsMediaSource.Factory(DefaultDataSource.Factory(context))
            .createMediaSource(MediaItem.fromUri(hlsUri))
    }

    @JvmStatic
    fun createDashMediaSource(context: Context, dashUri: String): DashMediaSource {
        return DashMediaSource.Factory(DefaultDataSource.Factory(context))
            .createMediaSource(MediaItem.fromUri(dashUri))
    }

    @JvmStatic
    fun createAdaptiveTrackSelectionFactory(): ExoTrackSelection.Factory {
        // In AdaptiveTrackSelection.Factory order: 1000 ms minimum buffer before a quality
        // increase, 25000 ms maximum buffer for a quality decrease, 25000 ms retained after
        // discarding, and bandwidth fraction 0.7, so only 70% of the estimated bandwidth counts
        // when choosing a track.
        return AdaptiveTrackSelection.Factory(1000, 25000, 25000, 0.7f)
    }

    @JvmStatic
    fun createProgressiveMediaSource(context: Context, mediaUri: Uri): MediaSource {
        // The explicit DefaultHttpDataSource.Factory handles http(s) URIs, while DefaultDataSource
        // routes other schemes such as file and content itself.
        return ProgressiveMediaSource.Factory(DefaultDataSource.Factory(context, createHttpDataSourceFactory()))
            .createMediaSource(MediaItem.fromUri(mediaUri))
    }

    @JvmStatic
    fun createProgressiveMediaSourceFromPath(path: String): MediaSource {
        // FileDataSource reads only local files, so path must name a file on the device rather
        // than a URL.
        return ProgressiveMediaSource.Factory(FileDataSource.Factory())
            .createMediaSource(MediaItem.fromUri(Uri.fromFile(File(path))))
    }
}
