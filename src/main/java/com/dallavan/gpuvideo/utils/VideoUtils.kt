/*
 * Reads facts about media files and storage. The MediaExtractor helpers select the first audio or
 * video track in place. Each path-based reader opens a MediaMetadataRetriever, parses one metadata
 * key and mostly turns failures into a fallback value that differs per method. The space checks
 * read the data partition through StatFs, and logProfile writes a CamcorderProfile to logcat.
 */
package com.dallavan.gpuvideo.utils

import android.annotation.SuppressLint
import android.media.CamcorderProfile
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.StatFs
import android.util.Log
import android.util.Size
import java.security.InvalidParameterException
import java.util.Locale

object VideoUtils {
    /**
     * Threshold in MB for hasEnoughSpace, which needs strictly more free space than this.
     */
    private const val minFreeSpaceMb = 512L

    /**
     * Selects the first track whose MIME type starts with audio/ and returns its format. The
     * selection is a side effect on the extractor, so later reads get that track. A missing MIME
     * becomes -1, which never matches, and finding no match throws InvalidParameterException.
     */
    fun selectAudioTrack(extractor: MediaExtractor): MediaFormat {
        val numTracks = extractor.trackCount
        for (i in 0 until numTracks) {
            val format = extractor.getTrackFormat(i)
            val mimeType = format.getString(MediaFormat.KEY_MIME) ?: "-1"
            if (mimeType.startsWith("audio/")) {
                extractor.selectTrack(i)
                return format
            }
        }

        throw InvalidParameterException("File contains no audio track")
    }

    /**
     * Same scan for the first video/ track. Calling both helpers on one extractor leaves two
     * tracks selected.
     */
    fun selectVideoTrack(extractor: MediaExtractor): MediaFormat {
        val numTracks = extractor.trackCount
        for (i in 0 until numTracks) {
            val format = extractor.getTrackFormat(i)
            val mimeType = format.getString(MediaFormat.KEY_MIME) ?: "-1"
            if (mimeType.startsWith("video/")) {
                extractor.selectTrack(i)
                return format
            }
        }
        throw InvalidParameterException("File contains no video track")
    }

    /**
     * Returns true only when the has-audio key reads yes in any letter case. A missing key, a bad
     * path or any exception gives false, and the retriever is released in every case.
     */
    @SuppressLint("DefaultLocale")
    fun hasAudioTrack(videoPath: String): Boolean {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
            val hasAudio =
                    (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) ?: "")
                            .lowercase(Locale.getDefault())
            if (hasAudio == "yes") {
                return true
            }
        } catch (_: Exception) {
        } finally {
            retriever.release()
        }
        return false
    }

    fun getVideoSize(videoPath: String): Size {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)

            // A missing rotation becomes -1 and takes the unswapped branch. Only exactly 90 swaps
            // the sides, so a stored 1920x1080 frame comes back as Size(1080, 1920).
            val orientation = (retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
            ) ?: "-1").toInt()

            // A 90-degree rotation swaps width and height
            return if (orientation == 90) {
                val width =
                        (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                            ?: "-1").toInt()
                val height =
                        (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                            ?: "-1").toInt()
                Size(width, height)
            } else {
                val width =
                        (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                            ?: "-1").toInt()
                val height =
                        (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                            ?: "-1").toInt()
                Size(width, height)
            }
        } catch (_: Exception) {
            // Any failure, including a non-numeric value, yields Size(1, 1). A missing width or
            // height alone yields -1 for that side.
            return Size(1, 1)
        } finally {
            retriever.release()
        }
    }

    fun getMimeType(videoPath: String): String {
        var mimeType = ""
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
            // A missing key makes toString return the text null, while an exception leaves
            // mimeType empty.
            mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE).toString()
        } catch (_: Exception) {
        } finally {
            retriever.release()
        }
        return mimeType
    }


    /**
     * Returns -1 when the duration key is missing and 0 when reading or parsing throws.
     */
    fun getDurationIntMs(videoPath: String): Int {
        try {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(videoPath)
            return (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?: "-1").toInt()
        } catch (_: Exception) {
        }
        return 0
    }


    /**
     * The inner finally releases the retriever even when parsing fails. UnsatisfiedLinkError needs
     * its own catch because it is an Error, not an Exception. A missing key and any caught failure
     * both give -1.
     */
    @JvmStatic
    fun getDurationMs(path: String): Long {
        return try {
            MediaMetadataRetriever().run {
                try {
                    setDataSource(path)
                    val dur = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "-1"
                    dur.toLong()
                } finally {
                    release()
                }
            }
        } catch (_: Exception) {
            -1
        } catch (_: UnsatisfiedLinkError) {
            -1
        }
    }

    /**
     * There is no catch here, so a bad path or a non-numeric value throws to the caller, while a
     * missing key returns -1.
     */
    fun getBitrate(videoPath: String): Int {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(videoPath)
        val bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE) ?: "-1"
        return bitrate.toInt()
    }

    @JvmStatic
    fun getAvailableSpaceMb(): Long {
        val statFs = StatFs(Environment.getDataDirectory().path)
        // Multiplying as Long avoids Int overflow, and integer division truncates. For example,
        // 1,000,000 free blocks of 4096 bytes are 4,096,000,000 bytes, which gives 3906 MB.
        return statFs.availableBlocksLong * statFs.blockSizeLong / (1024 * 1024)
    }

    @JvmStatic
    fun hasEnoughSpace(): Boolean {
        return getAvailableSpaceMb() > minFreeSpaceMb
    }

    /**
     * A null profile logs one line and returns. Otherwise each field goes on its own line with its
     * unit, under the given tag.
     */
    @JvmStatic
    fun logProfile(TAG: String?, info: CamcorderProfile?) {
        if (info == null) {
            Log.d(TAG, "CamcorderProfile is null")
            return
        }

        Log.d(
                TAG, "CamcorderProfile:"
                        + "\n  fileFormat       = " + info.fileFormat
                        + "\n  duration         = " + info.duration + " sec"
                        + "\n  videoCodec       = " + info.videoCodec
                        + "\n  videoBitRate     = " + info.videoBitRate + " bps"
                        + "\n  videoFrameWidth  = " + info.videoFrameWidth
                        + "\n  videoFrameHeight = " + info.videoFrameHeight
                        + "\n  videoFrameRate   = " + info.videoFrameRate + " fps"
                        + "\n  audioCodec       = " + info.audioCodec
                        + "\n  audioBitRate     = " + info.audioBitRate + " bps"
                        + "\n  audioChannels    = " + info.audioChannels
                        + "\n  audioSampleRate  = " + info.audioSampleRate + " Hz"
                        + "\n"
        )
    }
}
