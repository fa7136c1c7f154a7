/*
 * Copies one extractor track's encoded samples straight to the muxer wrapper without decoding,
 * always registering them under the AUDIO sample type. The constructor reads the track format,
 * hands it to the sink, sizes a direct read buffer and seeks to the start. Each stepPipeline call
 * then handles at most one sample: it returns true when it consumed a sample or wrote
 * end-of-stream, and false when finished or when the current sample belongs to another track.
 * Callers keep stepping until isFinished is true. setup and release do nothing.
 */
package com.dallavan.gpuvideo.composer;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class TrackSampleReader implements TrackTranscoder {
    private final MuxerWrapper.SampleType trackType;
    private final MediaExtractor extractor;
    private final int trackIndex;
    private final MuxerWrapper sink;
    private final MediaCodec.BufferInfo bufferInfo;
    private MediaFormat format;
    private int maxInputSize;
    private boolean finished;
    private ByteBuffer buffer;
    private long lastTimeUs;

    TrackSampleReader(MediaExtractor extractor, int trackIndex, MuxerWrapper sink) {
        trackType = MuxerWrapper.SampleType.AUDIO;
        bufferInfo = new MediaCodec.BufferInfo();

        this.extractor = extractor;
        this.trackIndex = trackIndex;
        this.sink = sink;

        format = extractor.getTrackFormat(trackIndex);
        sink.setOutputFormat(trackType, format);

        // Falls back to 64 << 10 = 65536 bytes when the format gives no maximum input size.
        maxInputSize = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
            ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
            : 64 << 10;
        buffer = ByteBuffer.allocateDirect(maxInputSize).order(ByteOrder.nativeOrder());

        extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @SuppressLint("Assert")
    @Override
    public boolean stepPipeline() {
        if (finished) {
            return false;
        }

        int sampleTrackIndex = extractor.getSampleTrackIndex();

        // A negative track index means the extractor has no samples left. An empty end-of-stream
        // buffer is written and finished is set, so later calls return false without writing it
        // again.
        if (sampleTrackIndex < 0) {
            buffer.clear();
            bufferInfo.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            sink.writeSampleData(trackType, buffer, bufferInfo);
            finished = true;

            extractor.unselectTrack(this.trackIndex);

            return true;
        }

        // The extractor is not advanced here, so a sample from another track stays current until
        // something else consumes it.
        if (sampleTrackIndex != this.trackIndex) {
            return false;
        }

        // grow the buffer for larger samples before reading into it; from API 28 the extractor
        // gives the size ahead
        long nextSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? extractor.getSampleSize() : 0;
        // Example: a 100000-byte sample exceeds the 65536 default, so the buffer is reallocated at
        // 200000 bytes. Below API 28 nextSize is 0 and the buffer never grows.
        if (nextSize > maxInputSize) {
            maxInputSize = (int) nextSize * 2;
            buffer = ByteBuffer.allocateDirect(maxInputSize).order(ByteOrder.nativeOrder());
        }
        buffer.clear();
        int sampleSize = extractor.readSampleData(buffer, 0);
        // The extractor's sync flag is carried over as the codec key-frame flag for the muxer.
        boolean isKeyFrame = (extractor.getSampleFlags()
            & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
        int flags = isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;

        // samples without a valid timestamp are not written
        if (extractor.getSampleTime() >= 0) {
            bufferInfo.set(0, sampleSize, extractor.getSampleTime(), flags);
            sink.writeSampleData(trackType, buffer, bufferInfo);
        }

        // Recorded even when the sample was not written, so getLastTimeUs can return a negative
        // time.
        lastTimeUs = extractor.getSampleTime();

        // readSampleData does not move the extractor, so this advance is what makes the next call
        // see the next sample.
        extractor.advance();

        return true;
    }

    @Override
    public long getLastTimeUs() {
        return lastTimeUs;
    }

    @Override
    public void setup() {
    }

    @Override
    public void release() {
    }
}
