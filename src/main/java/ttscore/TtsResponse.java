package ttscore;

import android.util.Base64;

import java.nio.ByteBuffer;

/**
 * The parsed reply to a TtsRequest: either the synthesized audio (Base64 text) with its request
 * and session ids, or an error code and message.
 */
public class TtsResponse {
    private boolean success;
    private String errorCode;
    private String errorMessage;
    private String audio;
    private String requestId;
    private String sessionId;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** The decoded audio bytes; empty when the reply carried none. */
    public ByteBuffer getAudioBuffer() {
        if (audio == null || audio.length() == 0) {
            return ByteBuffer.allocate(0);
        }
        return ByteBuffer.wrap(Base64.decode(audio, Base64.DEFAULT));
    }
}
