package ttsconfig;

/**
 * Account and voice settings of the text-to-speech client: the cloud account (app id, secret id
 * and key) and the volume, speed, pitch and start position of the speech.
 */
public class TtsConfig {
    private Long appId;
    private String secretId;
    private String secretKey;
    private long position;
    private int pitch;
    private int volume;
    private int speed;

    /** Whether the account is set, which every request needs for its signature. */
    public boolean isInitialized() {
        return appId != null && secretId != null && secretId.length() > 0
                && secretKey != null && secretKey.length() > 0;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public int getPitch() {
        return pitch;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
