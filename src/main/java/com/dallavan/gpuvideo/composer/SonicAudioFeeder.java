package com.dallavan.gpuvideo.composer;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

/**
 * Queues buffers of silence to the encoder until the written duration reaches targetUs, then sends
 * end-of-stream. It passes null as the first superclass argument.
 */
public class SonicAudioFeeder extends AudioChannel {
    private static final String SONIC_CHANNEL_TAG = "AUDIO_CHANNEL_WITH_SONIC";
    boolean reachedTarget;
    private int bufferSize;
    private long writtenSamples;
    private final long targetUs;
    private int pendingIndex;
    private ByteBuffer inputBuffer;
    private boolean needsFill;
    // reusable buffer of silent samples
    short[] silence;

    /**
     * Creates a feeder that queues silence until the target duration is reached.
     *
     * @param targetUs Duration until audio completes
     */
    SonicAudioFeeder(MediaCodec encoder, MediaFormat audioFormat, long targetUs) {
        super(null, encoder, audioFormat);
        reachedTarget = false;
        bufferSize = 2048;
        writtenSamples = 0L;
        pendingIndex = -1;
        inputBuffer = null;
        needsFill = true;
        silence = new short[bufferSize];
        this.targetUs = targetUs;
    }

    /**
     * Send silence while the target duration is not reached, then end-of-stream.
     *
     * @return always false
     */
    private boolean feedBuffer(int inputBufferIndex) {
        // While the target is not reached this is outputChannelCount * 2048, e.g. 4096 for stereo
        // or 2048 for mono, so silence is queued. Once reached it is 0, which leads to
        // end-of-stream.
        int minDurationSamples = outputChannelCount * (reachedTarget ? 0 : bufferSize);

        // If it is necessary to add extra silence to reach the target
        if (minDurationSamples >= bufferSize) {
            // Always a full 2048-short buffer, whatever the channel count.
            return queueSilence(bufferSize, inputBufferIndex);
        } else if (reachedTarget) {
            // If the target was reached and there is no additional silence, signal end-of-stream
            return sendEndOfStream(inputBufferIndex);
        }

        return false;
    }

    private boolean sendEndOfStream(int inputBufferIndex) {
        needsFill = false;

        return queueSamples(null, inputBufferIndex);
    }

    /**
     * Send directly these raw samples to the audio codec, or end-of-stream when null.
     *
     * @return always false
     */
    private boolean queueSamples(short[] rawSamples, int inputBufferIndex) {
        ByteBuffer inputBuffer = encoder.getInputBuffer(inputBufferIndex);
        ShortBuffer shortBuffer = inputBuffer.asShortBuffer();
        shortBuffer.clear();

        if (rawSamples != null) {
            shortBuffer.put(rawSamples);
            // Computed before counting this buffer, so the timestamp is the start time of the
            // samples just queued.
            long sampleTimeUs = sampleCountToDurationUs(writtenSamples, -1, outputChannelCount);
            writtenSamples += rawSamples.length;
            // The size is in bytes, two per short, so 2048 samples are 4096 bytes.
            encoder.queueInputBuffer(inputBufferIndex, 0, rawSamples.length * 2,
                sampleTimeUs, 0);
        } else { // end of input stream
            encoder.queueInputBuffer(inputBufferIndex, 0, 0, 0,
                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }

        return false;
    }

    /**
     * Send a buffer of silence
     */
    private boolean queueSilence(int outputLength, int inputBufferIndex) {
        Arrays.fill(silence, (short) 0);

        return queueSamples(silence, inputBufferIndex);
    }

    private void resetPending() {
        if (pendingIndex != -1) {
            pendingIndex = -1;
        }
    }

    private void skipBuffer(ShortBuffer buffer) {
        short[] zeros = new short[buffer.capacity()];
        buffer.get(zeros);
        buffer.rewind();
    }

    /* ------------------- CHECKS WHETHER THE TARGET DURATION HAS BEEN REACHED ------------------- */
    @Override
    public void onDecoderBuffer(int bufferIndex, long finalWrittenSamples) {
        pendingIndex = -1;
        // Within this class, this is the only place that sets reachedTarget to true. Until it
        // runs, feedBuffer keeps queuing silence.
        reachedTarget = sampleCountToDurationUs(writtenSamples, -1, outputChannelCount) >= targetUs;
    }

    @Override
    public void onFormatChanged(MediaFormat audioFormat) {
        Arrays.fill(silence, (short) 0);
        // The rate and channel count come from inputFormat, not from the audioFormat argument.
        inputSampleRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        inputChannelCount = 2;
        // Only mono or stereo output is accepted; any other count throws.
        outputChannelCount = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        if (outputChannelCount == 1) {
            //IS MONO
        } else if (outputChannelCount == 2) {
            //IS STEREO
        } else {
            throw new UnsupportedOperationException("Output channel count (" + outputChannelCount
                + ") not supported.");
        }

        overflow.presentationTimeUs = 0;
        if (inputChannelCount > 2) {
            throw new UnsupportedOperationException("Input channel count (" + inputChannelCount
                + ") not supported.");
        }

        // Restarts the count from zero, so a format change begins a new run of silence up to
        // targetUs.
        reachedTarget = false;
        writtenSamples = 0L;

        needsFill = true;
    }

    @Override
    public boolean feedEncoder(long timeoutUs) {
        // After end-of-stream has been sent, no further input buffers are dequeued.
        if (!needsFill) {
            resetPending();

            return false;
        }
        int inputBufferIndex = encoder.dequeueInputBuffer(timeoutUs);

        // A negative index means no input buffer was free within timeoutUs; the caller can try
        // again.
        if (inputBufferIndex < 0) {
            return false;
        }

        return feedBuffer(inputBufferIndex);
    }

    // the sampleRate argument is ignored; the rate read from the format is used
    @Override
    protected long sampleCountToDurationUs(long sampleIndex, int sampleRate, int channels) {
        // Uses the field inputSampleRate. At 44100 Hz with 2 channels, 4096 samples give 4096 *
        // 1e6 / 88200, about 46439 µs.
        return (long) (1F * (sampleIndex * 1F * 1000000F) / (inputSampleRate * 1F * channels));
    }

    public long getDurationUs() {
        return sampleCountToDurationUs(writtenSamples, inputSampleRate, outputChannelCount);
    }

    public boolean hasPendingBuffer() {
        return pendingIndex != -1;
    }
}
