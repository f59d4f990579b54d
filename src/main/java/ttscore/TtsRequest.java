package ttscore;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

/**
 * One speech-synthesis request (action TextToVoice) for one segment. toParams gives the request's
 * public parameters sorted by name, which is the order the signature is computed over; the time
 * stamp, nonce and session id are fixed when the request is made, so every call of toParams gives
 * the same map and a retry resends the signed request as it was.
 */
public class TtsRequest {
    /** Sample rate and encoding of the returned audio: 16 kHz, 16-bit mono PCM. */
    public static final int SAMPLE_RATE = 16000;

    private String text;
    private int volume;
    private int speed;
    private Long appId;
    private String secretId;
    private int pitch;
    private long position;
    private String signature;
    /** Sends left for this request after the first one. */
    private int retryCount = 3;
    private final long timestamp = System.currentTimeMillis() / 1000;
    private final int nonce = new Random().nextInt(Integer.MAX_VALUE);
    private final String sessionId = UUID.randomUUID().toString();

    public Map<String, Object> toParams() {
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("Action", "TextToVoice");
        params.put("Version", "2018-05-22");
        params.put("Region", "ap-shanghai");
        params.put("Timestamp", timestamp);
        params.put("Nonce", nonce);
        params.put("SecretId", secretId);
        params.put("Text", text);
        params.put("SessionId", sessionId);
        params.put("ModelType", 1);
        params.put("Volume", volume);
        params.put("Speed", speed);
        params.put("ProjectId", 0);
        params.put("VoiceType", 0);
        params.put("PrimaryLanguage", 1);
        params.put("SampleRate", SAMPLE_RATE);
        params.put("Codec", "pcm");
        return params;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
