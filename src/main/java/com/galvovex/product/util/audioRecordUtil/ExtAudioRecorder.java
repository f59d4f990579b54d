/*
 * Wraps an AudioRecord that reads the microphone on a background thread and appends raw PCM to a
 * RandomAccessFile behind a 44-byte WAV header. prepare opens the recorder and the file and writes
 * a placeholder header, and startRecording launches the read loop. stopRecording waits for the
 * loop before rewriting the header with the final byte count. The volatile state is shared by the
 * caller and the loop thread: stop, cancel and fail all change it, and the loop runs only while it
 * is RECORDING.
 */
package com.galvovex.product.util.audioRecordUtil;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone as a PCM WAV file with the settings of an AudioRecordConfig:
 * setOutputPath, prepare, startRecording, then stopRecording (gives the length in seconds) or
 * cancelRecording (deletes the file), and release. Recording stops by itself after the config's
 * maximum duration. Failures go to the config's callback.
 */
public class ExtAudioRecorder {

    public enum State {INITIALIZING, READY, RECORDING, STOPPED, ERROR}

    public interface AudioRecordCallback {
        void onRecordFailed(FailRecorder failRecorder);
    }

    private final AudioRecordConfig config;
    private AudioRecord audioRecord;
    private RandomAccessFile output;
    private String outputPath;
    private volatile State state = State.INITIALIZING;
    private Thread recordThread;
    private int bufferSize;
    /**
     * Bytes of audio written. Only the loop thread adds to it, and stopRecording reads it after
     * join, which makes the loop's writes visible.
     */
    private int dataLength;
    private long startTime;

    public ExtAudioRecorder(AudioRecordConfig config) {
        this.config = config;
    }

    public State getState() {
        return state;
    }

    public void setOutputPath(String path) {
        this.outputPath = path;
    }

    private short bitsPerSample() {
        // Any encoding other than 8-bit PCM is counted as 16 bits in the header.
        return (short) (config.getBitsPerSample() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16);
    }

    public void prepare() {
        try {
            int channel = config.getChannelCount() == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
            bufferSize = Math.max(AudioRecord.getMinBufferSize(config.getSampleRate(), channel, config.getBitsPerSample()), 4096);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(), channel, config.getBitsPerSample(), bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                // An AudioRecord that fails to initialise is reported as missing permission; state
                // becomes ERROR and no file is opened.
                fail(new FailRecorder(FailRecorder.FailType.NO_PERMISSION, null));
                return;
            }
            File file = new File(outputPath);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            output = new RandomAccessFile(file, "rw");
            // Truncates whatever was at the path, so the header written next puts the audio data
            // at offset 44.
            output.setLength(0);
            writeHeader();
            dataLength = 0;
            state = State.READY;
        } catch (Exception e) {
            fail(new FailRecorder(FailRecorder.FailType.UNKNOWN, e));
        }
    }

    public void startRecording() {
        // Does nothing before prepare, after a failure, or while already recording.
        if (state != State.READY) return;
        try {
            audioRecord.startRecording();
        } catch (Exception e) {
            fail(new FailRecorder(FailRecorder.FailType.NO_PERMISSION, e));
            return;
        }
        startTime = System.currentTimeMillis();
        state = State.RECORDING;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                // Converts seconds to milliseconds, e.g. 60 gives 60000; 0 or less disables the
                // limit.
                long maxMillis = config.getMaxDuration() * 1000L;
                while (state == State.RECORDING) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        try {
                            output.write(buffer, 0, read);
                            dataLength += read;
                        } catch (IOException e) {
                            // fail sets ERROR, so the loop ends at its next check; the callback
                            // runs on this recording thread.
                            fail(new FailRecorder(FailRecorder.FailType.UNKNOWN, e));
                        }
                    }
                    if (maxMillis > 0 && System.currentTimeMillis() - startTime >= maxMillis) {
                        // Leaving here ends the loop but leaves state at RECORDING, so
                        // stopRecording still has to be called to complete the header.
                        break;
                    }
                }
            }
        });
        recordThread.start();
    }

    /**
     * Ends the recording and completes the WAV header; returns its length in whole seconds.
     */
    public int stopRecording() {
        if (state != State.RECORDING) return 0;
        // The join inside finishRecording ensures no write from the loop lands after the seek
        // below overwrites the header.
        finishRecording();
        try {
            output.seek(0);
            writeHeader();
            output.close();
        } catch (IOException e) {
            fail(new FailRecorder(FailRecorder.FailType.UNKNOWN, e));
            return 0;
        }
        state = State.STOPPED;
        // Counts whole seconds, truncated: 2999 ms gives 2.
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    public void cancelRecording() {
        if (state == State.RECORDING) {
            finishRecording();
        }
        try {
            if (output != null) output.close();
        } catch (IOException ignored) {
        }
        // Deletes the file at the path whatever the state, even one kept by an earlier
        // stopRecording.
        if (outputPath != null) new File(outputPath).delete();
        state = State.STOPPED;
    }

    public void release() {
        if (state == State.RECORDING) {
            cancelRecording();
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        state = State.INITIALIZING;
    }

    private void finishRecording() {
        // The state changes first so the loop exits at its next check, and the join then waits for
        // its last write.
        state = State.STOPPED;
        try {
            audioRecord.stop();
        } catch (Exception ignored) {
        }
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException ignored) {
            }
        }
    }

    private void fail(FailRecorder failRecorder) {
        state = State.ERROR;
        if (config.getCallback() != null) {
            config.getCallback().onRecordFailed(failRecorder);
        }
    }

    /** 44-byte RIFF/WAVE header for the data written so far (little-endian). */
    private void writeHeader() throws IOException {
        int channels = config.getChannelCount();
        int sampleRate = config.getSampleRate();
        short bits = bitsPerSample();
        // RandomAccessFile writes big-endian, so each number is byte-reversed for WAV. Example:
        // 16000 Hz, mono, 16 bits gives 16000 * 1 * 16 / 8 = 32000 bytes per second.
        int byteRate = sampleRate * channels * bits / 8;
        output.writeBytes("RIFF");
        // The RIFF size is the file length minus 8: 44 header bytes minus 8, plus the data, gives
        // 36 + dataLength.
        output.writeInt(Integer.reverseBytes(36 + dataLength));
        output.writeBytes("WAVE");
        output.writeBytes("fmt ");
        output.writeInt(Integer.reverseBytes(16));
        output.writeShort(Short.reverseBytes((short) 1));
        output.writeShort(Short.reverseBytes((short) channels));
        output.writeInt(Integer.reverseBytes(sampleRate));
        output.writeInt(Integer.reverseBytes(byteRate));
        // Block align is bytes per sample frame: stereo at 16 bits gives 4.
        output.writeShort(Short.reverseBytes((short) (channels * bits / 8)));
        output.writeShort(Short.reverseBytes(bits));
        output.writeBytes("data");
        output.writeInt(Integer.reverseBytes(dataLength));
    }
}
