package app.tts;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

import ttscore.TtsRequest;

/**
 * Plays the PCM segments of a TtsTask one after another on its own thread (16 kHz, 16-bit mono,
 * as TtsRequest asks for). The callback hears onStart when a segment starts, onComplete when it
 * has played out, onPause/onResume, onCancel when stop(false) cuts a segment short and onStop when
 * stop(true) does.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private static final int CHUNK = 4096;

    private final LinkedBlockingQueue<ByteBuffer> segments = new LinkedBlockingQueue<ByteBuffer>();
    private final Object pauseLock = new Object();
    private TtsCallback callback;
    private AudioTrack track;
    private Thread worker;
    private volatile boolean paused;
    private volatile boolean stopped;
    private volatile boolean stopSignal;
    private String lastFinished;

    public void setCallback(TtsCallback callback) {
        this.callback = callback;
    }

    /** Queues one segment; the first one starts the playing thread. */
    public synchronized void play(ByteBuffer audio) {
        if (stopped || audio == null) {
            return;
        }
        segments.offer(audio);
        if (worker == null) {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    playSegments();
                }
            }, "tts-audio");
            worker.start();
        }
    }

    public void pause() {
        paused = true;
        if (track != null) {
            track.pause();
        }
        if (callback != null) callback.onPause();
    }

    public void resume() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
        if (track != null) {
            track.play();
        }
        if (callback != null) callback.onResume();
    }

    /**
     * Ends playback for good. stopSignal true reports the cut segment through onStop, false
     * through onCancel.
     */
    public void stop(boolean stopSignal) {
        this.stopSignal = stopSignal;
        stopped = true;
        segments.clear();
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
        AudioTrack current = track;
        if (current != null) {
            current.stop();
        }
        if (worker != null) {
            worker.interrupt();
        }
    }

    /** The task has handled the end of this segment. */
    public void finishSegment(String requestId) {
        lastFinished = requestId;
        Log.d(TAG, "segment done " + requestId);
    }

    private void playSegments() {
        int minBuffer = AudioTrack.getMinBufferSize(TtsRequest.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, TtsRequest.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, CHUNK), AudioTrack.MODE_STREAM);
        try {
            while (!stopped) {
                ByteBuffer segment = segments.take();
                if (callback != null) callback.onStart();
                track.play();
                byte[] chunk = new byte[CHUNK];
                while (segment.hasRemaining() && !stopped) {
                    waitWhilePaused();
                    int n = Math.min(chunk.length, segment.remaining());
                    segment.get(chunk, 0, n);
                    track.write(chunk, 0, n);
                }
                if (stopped) {
                    break;
                }
                if (callback != null) callback.onComplete(lastFinished);
            }
        } catch (InterruptedException e) {
            // stop() interrupts the wait for the next segment
        } finally {
            track.stop();
            track.release();
            track = null;
            if (callback != null) {
                if (stopSignal) callback.onStop(lastFinished);
                else callback.onCancel(lastFinished);
            }
        }
    }

    private void waitWhilePaused() throws InterruptedException {
        synchronized (pauseLock) {
            while (paused && !stopped) {
                pauseLock.wait();
            }
        }
    }
}
