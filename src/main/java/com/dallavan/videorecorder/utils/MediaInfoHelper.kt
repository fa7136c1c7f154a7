/*
 * Estimates the audio and video bitrates of a media file in bits per second. One path reads
 * samples through MediaExtractor and divides the bytes read by the elapsed timestamps. The other
 * reads the bitrates declared in each track's format and falls back to container metadata, or to
 * file size over duration, minus the other tracks' declared bitrates. Each public method opens and
 * releases its own extractor or retriever and keeps no state between calls. Each returns null when
 * its extractor or retriever work fails instead of throwing.
 */
package com.dallavan.videorecorder.utils

import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import java.io.File
import java.nio.ByteBuffer

object MediaInfoHelper {

    /**
     * Measure average audio bitrate by sampling the first [sampleSeconds] seconds of an audio track.
     * Returns bits per second or null if cannot compute.
     */
    fun sampleAudioBitrate(inputPath: String, sampleSeconds: Int = 30, providedTrackIndex: Int? = null): Long? {
        // Declared outside the try so the finally block can release it; it stays null if
        // construction throws, which the safe call in finally handles.
        var extractor: MediaExtractor? = null
        return try {
            extractor = MediaExtractor()
            extractor.setDataSource(inputPath)
            // Returning null here still runs the finally block, so the extractor is released on
            // this early exit.
            val audioTrackIndex = findAudioTrack(extractor, providedTrackIndex) ?: return null
            val format = extractor.getTrackFormat(audioTrackIndex)
            // The buffer must hold one whole sample: the track's declared max input size is used
            // but never below 16 KiB, and 256 KiB when none is declared; a failing read is caught
            // below and yields null.
            val maxInputSize = if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE).coerceAtLeast(16 * 1024)
            } else 256 * 1024
            val buffer = ByteBuffer.allocateDirect(maxInputSize)

            extractor.selectTrack(audioTrackIndex)
            // Reading starts at the beginning of the selected track, from the sync sample at or
            // before time zero.
            extractor.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)

            var totalBytes = 0L
            // Long.MIN_VALUE marks that no sample has been read yet; if the loop ends before any
            // sample, both values stay equal, elapsed time is zero and the result is null.
            var firstTsUs = Long.MIN_VALUE
            var lastTsUs = Long.MIN_VALUE
            // A non-positive sampleSeconds means no limit, so the whole track is read; the default
            // of 30 gives 30,000,000 microseconds.
            val durationLimitUs = if (sampleSeconds > 0) sampleSeconds * 1_000_000L else Long.MAX_VALUE

            while (true) {
                buffer.clear()
                val sampleSize = extractor.readSampleData(buffer, 0)
                if (sampleSize < 0) break
                val sampleTime = extractor.sampleTime
                if (sampleTime < 0) break
                if (firstTsUs == Long.MIN_VALUE) firstTsUs = sampleTime
                // The sample that reaches the limit is still counted, so totalBytes can cover
                // slightly more than the elapsed window.
                totalBytes += sampleSize
                // stop if exceeded desired sample duration
                if (sampleTime - firstTsUs >= durationLimitUs) {
                    lastTsUs = sampleTime
                    break
                }
                extractor.advance()
                // lastTsUs holds the start time of the last sample read, so the final sample's own
                // duration is not in elapsedUs; a track with a single sample gives zero elapsed
                // time and null.
                lastTsUs = sampleTime
            }
            extractor.unselectTrack(audioTrackIndex)

            // Example: 480,000 bytes between timestamps 0 and 30,000,000 microseconds gives 480000
            // * 8 * 1,000,000 / 30,000,000 = 128,000 bits per second.
            val elapsedUs = lastTsUs - firstTsUs
            if (totalBytes > 0L && elapsedUs > 0L) {
                (totalBytes * 8L * 1_000_000L) / elapsedUs
            } else null
        } catch (_: Throwable) {
            null
        } finally {
            // Release errors are swallowed so they cannot replace the computed result.
            try { extractor?.release() } catch (_: Throwable) {}
        }
    }

    /**
     * Measure average video bitrate by sampling the first [sampleSeconds] seconds of a video track.
     * Returns bits per second or null if cannot compute.
     */
    fun sampleVideoBitrate(inputPath: String, sampleSeconds: Int = 30): Long? {
        var extractor: MediaExtractor? = null
        return try {
            extractor = MediaExtractor()
            extractor.setDataSource(inputPath)
            // Only the first track whose MIME type starts with video/ is sampled.
            val videoTrackIndex = findTrackByMime(extractor, "video/") ?: return null
            val format = extractor.getTrackFormat(videoTrackIndex)
            // Video samples are larger, so the floor is 64 KiB and the default is 2 MiB; the loop
            // below follows sampleAudioBitrate step for step.
            val maxInputSize = if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE).coerceAtLeast(64 * 1024)
            } else 2 * 1024 * 1024
            val buffer = ByteBuffer.allocateDirect(maxInputSize)

            extractor.selectTrack(videoTrackIndex)
            extractor.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)

            var totalBytes = 0L
            var firstTsUs = Long.MIN_VALUE
            var lastTsUs = Long.MIN_VALUE
            val durationLimitUs = if (sampleSeconds > 0) sampleSeconds * 1_000_000L else Long.MAX_VALUE

            while (true) {
                buffer.clear()
                val sampleSize = extractor.readSampleData(buffer, 0)
                if (sampleSize < 0) break
                val sampleTime = extractor.sampleTime
                if (sampleTime < 0) break
                if (firstTsUs == Long.MIN_VALUE) firstTsUs = sampleTime
                totalBytes += sampleSize
                if (sampleTime - firstTsUs >= durationLimitUs) {
                    lastTsUs = sampleTime
                    break
                }
                extractor.advance()
                lastTsUs = sampleTime
            }
            extractor.unselectTrack(videoTrackIndex)

            val elapsedUs = lastTsUs - firstTsUs
            if (totalBytes > 0L && elapsedUs > 0L) {
                (totalBytes * 8L * 1_000_000L) / elapsedUs
            } else null
        } catch (_: Throwable) {
            null
        } finally {
            try { extractor?.release() } catch (_: Throwable) {}
        }
    }

    /**
     * A provided index is used only when it is in range and its MIME type starts with audio/;
     * otherwise the first audio track in track order is chosen.
     */
    private fun findAudioTrack(extractor: MediaExtractor, providedTrackIndex: Int? = null): Int? {
        if (providedTrackIndex != null) {
            val trackCount = extractor.trackCount
            if (providedTrackIndex in 0 until trackCount) {
                val format = extractor.getTrackFormat(providedTrackIndex)
                // A provided in-range track with no MIME string returns null at once instead of
                // falling through to the scan.
                val mime = format.getString(MediaFormat.KEY_MIME) ?: return null
                if (mime.startsWith("audio/")) return providedTrackIndex
            }
        }
        for (i in 0 until extractor.trackCount) {
            val mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME)
            if (mime != null && mime.startsWith("audio/")) return i
        }
        return null
    }

    private fun findTrackByMime(extractor: MediaExtractor, mimePrefix: String): Int? {
        for (i in 0 until extractor.trackCount) {
            val mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME)
            if (mime != null && mime.startsWith(mimePrefix)) return i
        }
        return null
    }

    /**
     * Returns the audio bitrate of the given (or first) audio track; falls back to the
     * overall bitrate minus the declared video bitrates.
     */
    fun getAudioBitrate(inputPath: String, audioTrackIndex: Int? = null): Long? {
        var extractor: MediaExtractor? = null
        try {
            extractor = MediaExtractor()
            extractor.setDataSource(inputPath)

            var audioBitrate: Long? = null
            var videoBitrate: Long = 0
            var audio = false

            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                // Tracks without a MIME string are skipped and count toward neither audio nor
                // video.
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                // Missing or unreadable declared bitrates become 0, which every branch below
                // treats as absent.
                val bitrate = getBitrate(format)?.toLong() ?: 0L

                when {
                    mime.startsWith("audio/") -> {
                        // The requested track wins at once when it declares a positive bitrate;
                        // without one, only the audio flag is set and the scan goes on.
                        if (audioTrackIndex != null && i == audioTrackIndex) {
                            if (bitrate > 0) return bitrate
                            audio = true
                        } else if (audioBitrate == null && bitrate > 0) {
                            audioBitrate = bitrate
                        }
                    }
                    mime.startsWith("video/") -> {
                        // The declared bitrates of all video tracks are summed for the fallback
                        // subtraction.
                        if (bitrate > 0) videoBitrate += bitrate
                    }
                }
            }

            // Whether or not the requested track lacked a bitrate, a declared bitrate from another
            // audio track is returned before any fallback.
            if (audioBitrate != null && audio) {
                return audioBitrate
            }
            if (audioBitrate != null) {
                return audioBitrate
            }

            // The container bitrate from metadata is tried first; if it is missing or not numeric,
            // file size over duration estimates it.
            val totalBitrate = getMetadataBitrate(inputPath) ?: getBitrateFromFile(inputPath)
            if (totalBitrate != null && totalBitrate > 0) {
                // Audio is what remains after subtracting the declared video bitrates: a total of
                // 5,000,000 and video of 4,800,000 give 200,000, and a video sum above the total
                // gives 0.
                return maxOf(0, totalBitrate - videoBitrate)
            }
            return null
        } catch (_: Throwable) {
            return null
        } finally {
            try { extractor?.release() } catch (_: Throwable) {}
        }
    }

    fun getBitrateFromFile(inputPath: String): Long? {
        val file = File(inputPath)
        // A missing path returns null before any retriever is created.
        if (!file.exists()) return null

        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(inputPath)
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val durationMs = durationStr?.toLongOrNull()
            val fileSizeBytes = file.length()

            // Bytes times 8000 divided by milliseconds gives bits per second, so 10,000,000 bytes
            // over 20,000 ms is 4,000,000; this figure counts all tracks and the container
            // overhead.
            if (durationMs != null && durationMs > 0 && fileSizeBytes > 0) {
                (fileSizeBytes * 8000L) / durationMs
            } else {
                null
            }
        } catch (_: Throwable) {
            null
        } finally {
            try { retriever.release() } catch (_: Throwable) {}
        }
    }

    fun getMetadataBitrate(inputPath: String): Long? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(inputPath)
            val bitrateStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
            // Absent or non-numeric metadata yields null, which lets callers fall back to
            // getBitrateFromFile.
            bitrateStr?.toLongOrNull()
        } catch (_: Throwable) {
            null
        } finally {
            try { retriever.release() } catch (_: Throwable) {}
        }
    }

    fun getVideoBitrate(inputPath: String): Long? {
        var extractor: MediaExtractor? = null
        try {
            extractor = MediaExtractor()
            extractor.setDataSource(inputPath)

            var videoBitrate: Long? = null
            var audioBitrate: Long = 0

            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                val bitrate = getBitrate(format)?.toLong() ?: 0L

                when {
                    mime.startsWith("video/") -> {
                        // Assignment overwrites, so the last video track with a positive declared
                        // bitrate wins, unlike the first-wins rule for audio.
                        if (bitrate > 0) videoBitrate = bitrate
                    }
                    mime.startsWith("audio/") -> {
                        // The declared bitrates of all audio tracks are summed and subtracted from
                        // the total below, with the result floored at zero.
                        if (bitrate > 0) audioBitrate += bitrate
                    }
                }
            }

            if (videoBitrate != null) {
                return videoBitrate
            }

            val totalBitrate = getMetadataBitrate(inputPath) ?: getBitrateFromFile(inputPath)
            if (totalBitrate != null && totalBitrate > 0) {
                return maxOf(0, totalBitrate - audioBitrate)
            }
            return null
        } catch (_: Throwable) {
            return null
        } finally {
            try { extractor?.release() } catch (_: Throwable) {}
        }
    }

    private fun getBitrate(format: MediaFormat): Int? {
        return try {
            when {
                // Keys are checked in order; a getInteger call that fails on a value stored as
                // another type is caught and treated as no bitrate.
                format.containsKey(MediaFormat.KEY_BIT_RATE) ->
                    format.getInteger(MediaFormat.KEY_BIT_RATE)
                format.containsKey("bitrate") ->
                    format.getInteger("bitrate")
                else -> null
            }
        } catch (_: Throwable) {
            null
        }
    }
}
