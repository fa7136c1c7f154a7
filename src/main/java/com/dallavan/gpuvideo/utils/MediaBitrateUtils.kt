/*
 * Estimates the bits-per-second rate of a media file's audio or video track with the platform
 * media APIs, in one of two ways. The sampling methods step through a track's compressed samples
 * with MediaExtractor and sum their sizes over a time window. The estimate methods read each
 * track's declared KEY_BIT_RATE. If the wanted track declares none, they take the container's
 * bitrate (or file size over duration) and subtract what the other kind of track declares. Each
 * public call opens its own extractor or retriever, returns null instead of throwing, and releases
 * what it opened in finally, so no state is shared between calls.
 */
package com.dallavan.gpuvideo.utils

import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import java.io.File
import java.nio.ByteBuffer

/**
 * Utility for reading bitrate of input media (video/audio).
 * Uses MediaExtractor to inspect track formats; MediaMetadataRetriever for broader metadata.
 */
object MediaBitrateUtils {

    /**
     * Estimates the audio bitrate by summing sample sizes over up to [maxSeconds] of the audio track.
     */
    fun getAudioBitrateFromSamples(inputPath: String, maxSeconds: Int = 30, trackIndex: Int? = null): Long? {
        // Declared outside the try so the finally block can release it even when setDataSource
        // throws.
        var extractor: MediaExtractor? = null
        try {
            extractor = MediaExtractor()
            extractor.setDataSource(inputPath)
            // A null result means the file has no audio track.
            val audioTrack = findAudioTrack(extractor, trackIndex) ?: return null
            val format = extractor.getTrackFormat(audioTrack)
            // The read buffer uses the track's declared maximum sample size with a 16 KiB floor,
            // or 256 KiB when the format does not declare one.
            val maxInputSize = if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE).coerceAtLeast(16 * 1024)
            } else {
                256 * 1024
            }
            // One direct buffer serves every read; clear() resets its position before each
            // readSampleData call.
            val buffer = ByteBuffer.allocateDirect(maxInputSize)
            extractor.selectTrack(audioTrack)
            extractor.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            // Zero or negative maxSeconds removes the limit and reads the whole track; multiplying
            // by a Long literal keeps the math in Long, so 30 becomes 30,000,000 µs.
            val maxDurationUs = if (maxSeconds <= 0) Long.MAX_VALUE else maxSeconds * 1_000_000L
            var totalBytes = 0L
            // MIN_VALUE marks "no sample seen yet"; if no sample is read, both stay equal, the
            // duration is 0, and the method returns null.
            var firstSampleTimeUs = Long.MIN_VALUE
            var lastSampleTimeUs = Long.MIN_VALUE
            while (true) {
                buffer.clear()
                val sampleSize = extractor.readSampleData(buffer, 0)
                // A negative size signals the end of the selected track.
                if (sampleSize < 0) break
                val sampleTimeUs = extractor.sampleTime
                if (sampleTimeUs < 0) break
                if (firstSampleTimeUs == Long.MIN_VALUE) {
                    firstSampleTimeUs = sampleTimeUs
                }
                totalBytes += sampleSize.toLong()
                // The window is measured from the first sample's timestamp rather than zero, so
                // streams that start late still get the full span; the sample that reaches the
                // limit is counted and its time closes the window.
                if (sampleTimeUs - firstSampleTimeUs >= maxDurationUs) {
                    lastSampleTimeUs = sampleTimeUs
                    break
                }
                extractor.advance()
                // Records the start time of the sample just consumed, so at end of stream the
                // duration runs from the first to the last sample's timestamp.
                lastSampleTimeUs = sampleTimeUs
            }
            extractor.unselectTrack(audioTrack)
            val durationUs = lastSampleTimeUs - firstSampleTimeUs
            if (totalBytes <= 0L || durationUs <= 0L) return null
            // Bytes times 8 gives bits, and times 1,000,000 converts microseconds to seconds;
            // 375,000 bytes over 30,000,000 µs gives 375,000 × 8,000,000 / 30,000,000 = 100,000
            // bps.
            return totalBytes * 8_000_000L / durationUs
        } catch (_: Throwable) {
            return null
        } finally {
            // Release has its own try so that a failure there cannot replace the value already
            // being returned.
            try {
                extractor?.release()
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Estimates the video bitrate by summing sample sizes over up to [maxSeconds] of the first video track.
     */
    fun getVideoBitrateFromSamples(inputPath: String, maxSeconds: Int = 30): Long? {
        var extractor: MediaExtractor? = null
        try {
            extractor = MediaExtractor()
            extractor.setDataSource(inputPath)
            // Takes the first video track in extractor order; unlike the audio variant there is no
            // index override.
            val videoTrack = findTrackByMime(extractor, "video/") ?: return null
            val format = extractor.getTrackFormat(videoTrack)
            val maxInputSize = if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                // Video frames get a larger buffer: a 64 KiB floor, or 2 MiB when undeclared.
                format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE).coerceAtLeast(64 * 1024)
            } else {
                2 * 1024 * 1024
            }
            val buffer = ByteBuffer.allocateDirect(maxInputSize)
            extractor.selectTrack(videoTrack)
            extractor.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            val maxDurationUs = if (maxSeconds <= 0) Long.MAX_VALUE else maxSeconds * 1_000_000L
            var totalBytes = 0L
            var firstSampleTimeUs = Long.MIN_VALUE
            var lastSampleTimeUs = Long.MIN_VALUE
            while (true) {
                buffer.clear()
                val sampleSize = extractor.readSampleData(buffer, 0)
                if (sampleSize < 0) break
                val sampleTimeUs = extractor.sampleTime
                if (sampleTimeUs < 0) break
                if (firstSampleTimeUs == Long.MIN_VALUE) {
                    firstSampleTimeUs = sampleTimeUs
                }
                totalBytes += sampleSize.toLong()
                if (sampleTimeUs - firstSampleTimeUs >= maxDurationUs) {
                    lastSampleTimeUs = sampleTimeUs
                    break
                }
                extractor.advance()
                lastSampleTimeUs = sampleTimeUs
            }
            extractor.unselectTrack(videoTrack)
            val durationUs = lastSampleTimeUs - firstSampleTimeUs
            if (totalBytes <= 0L || durationUs <= 0L) return null
            return totalBytes * 8_000_000L / durationUs
        } catch (_: Throwable) {
            return null
        } finally {
            try {
                extractor?.release()
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Scans tracks in order and returns the first index whose MIME type starts with the prefix;
     * tracks with no MIME type are skipped.
     */
    private fun findTrackByMime(extractor: MediaExtractor, mimePrefix: String): Int? {
        for (i in 0 until extractor.trackCount) {
            val mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME)
            if (mime != null && mime.startsWith(mimePrefix)) return i
        }
        return null
    }

    private fun findAudioTrack(extractor: MediaExtractor, trackIndex: Int?): Int? {
        // An in-range preferred index is used only if it is audio; if that track has no MIME type
        // the method returns null at once without scanning the rest.
        if (trackIndex != null && trackIndex in 0 until extractor.trackCount) {
            val mime = extractor.getTrackFormat(trackIndex).getString(MediaFormat.KEY_MIME) ?: return null
            if (mime.startsWith("audio/")) return trackIndex
        }
        for (i in 0 until extractor.trackCount) {
            val mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME)
            if (mime?.startsWith("audio/") == true) return i
        }
        return null
    }

    /**
     * Returns a preferred audio track's positive declared bitrate straight away, else the first
     * other audio track's. Failing both, it returns the total bitrate minus the summed declared
     * video bitrates, floored at zero, e.g. 1,200,000 − 1,000,000 = 200,000.
     */
    fun getAudioBitrateEstimate(inputPath: String, trackIndex: Int? = null): Long? {
        var extractor: MediaExtractor? = null
        return try {
            extractor = MediaExtractor()
            extractor.setDataSource(inputPath)
            var audioBitrate: Long? = null
            var videoBitrate: Long = 0L
            var hasPreferredAudio = false
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                // A missing or unreadable bitrate becomes 0, which every branch below treats as
                // undeclared.
                val bitrate = getBitrate(format)?.toLong() ?: 0L
                when {
                    mime.startsWith("audio/") -> {
                        if (trackIndex != null && i == trackIndex) {
                            hasPreferredAudio = true
                            if (bitrate > 0L) return bitrate
                        } else if (audioBitrate == null && bitrate > 0L) {
                            audioBitrate = bitrate
                        }
                    }
                    mime.startsWith("video/") -> if (bitrate > 0) videoBitrate += bitrate
                }
            }
            if (hasPreferredAudio && audioBitrate != null) return audioBitrate
            if (audioBitrate != null) return audioBitrate
            // Prefers the container's bitrate tag and uses the file-size average only when that
            // tag is missing or not numeric.
            val total = getMetadataBitrate(inputPath) ?: getBitrateFromFileSize(inputPath)
            if (total != null && total > 0L) {
                (total - videoBitrate).coerceAtLeast(0L)
            } else null
        } catch (_: Throwable) {
            null
        } finally {
            try {
                extractor?.release()
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Averages over the whole file: 3,750,000 bytes over 30,000 ms gives 3,750,000 × 8000 / 30,000
     * = 1,000,000 bps. Returns null for a missing file, an empty file, or a missing or zero
     * duration.
     */
    fun getBitrateFromFileSize(inputPath: String): Long? {
        val file = File(inputPath)
        if (!file.exists()) return null
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(inputPath)
            val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
            val fileSize = file.length()
            if (durationMs != null && durationMs > 0L && fileSize > 0L) (fileSize * 8000L) / durationMs else null
        } catch (_: Throwable) {
            null
        } finally {
            try {
                retriever.release()
            } catch (_: Throwable) {
            }
        }
    }

    fun getMetadataBitrate(inputPath: String): Long? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(inputPath)
            // Null when the container has no bitrate entry or its text is not a whole number.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toLongOrNull()
        } catch (_: Throwable) {
            null
        } finally {
            try {
                retriever.release()
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Get video track bitrate. Uses KEY_BIT_RATE when available, else estimate from total bitrate (metadata).
     */
    fun getVideoBitrateEstimate(inputPath: String): Long? {
        // Mirrors the audio estimate with the roles swapped.
        var extractor: MediaExtractor? = null
        return try {
            extractor = MediaExtractor()
            extractor.setDataSource(inputPath)
            var videoBitrate: Long? = null
            var audioBitrate: Long = 0L
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                val bitrate = getBitrate(format)
                when {
                    // Each later video track that declares a bitrate overwrites the earlier one,
                    // so the last such track wins.
                    mime.startsWith("video/") -> if (bitrate != null && bitrate > 0) videoBitrate = bitrate.toLong()
                    mime.startsWith("audio/") -> if (bitrate != null && bitrate > 0) audioBitrate += bitrate.toLong()
                }
            }
            if (videoBitrate != null) return videoBitrate
            // Declared audio bitrates are summed and subtracted from this total, floored at zero.
            val total = getMetadataBitrate(inputPath) ?: getBitrateFromFileSize(inputPath)
            if (total != null && total > 0L) {
                (total - audioBitrate).coerceAtLeast(0L)
            } else null
        } catch (_: Throwable) {
            null
        } finally {
            try {
                extractor?.release()
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Returns KEY_BIT_RATE as an Int, or null when the key is absent or reading it throws.
     */
    private fun getBitrate(format: MediaFormat): Int? {
        return try {
            when {
                format.containsKey(MediaFormat.KEY_BIT_RATE) -> format.getInteger(MediaFormat.KEY_BIT_RATE)
                format.containsKey(MediaFormat.KEY_BIT_RATE) -> format.getInteger(MediaFormat.KEY_BIT_RATE)
                else -> null
            }
        } catch (_: Throwable) {
            null
        }
    }
}
