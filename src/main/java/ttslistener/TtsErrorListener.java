package ttslistener;

import com.tencent.qcloudtts.exception.TtsException;

/**
 * Told, on the main thread, when a text-to-speech request fails for good.
 */
public interface TtsErrorListener {
    void onError(TtsException exception);
}
