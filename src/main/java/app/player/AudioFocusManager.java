package app.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.galvovex.product.ReaderApplication;

/**
 * Requests long-term media audio focus, pauses the playing video when focus is lost and passes
 * focus changes to focusListener. Both listeners are optional.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    private AudioAttributes attributes;
    private RequestResultListener requestListener;
    private FocusChangeListener focusListener;

    public interface RequestResultListener {
        void onResult(int result);
    }

    public interface FocusChangeListener {
        void onAudioFocusChange(int focusChange);
    }

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns the shared instance held by ReaderApplication.lifecycleHelper and never creates one.
     */
    public static AudioFocusManager getInstance() {
        return ReaderApplication.lifecycleHelper;
    }

    /**
     * From Android O, one AudioFocusRequest is built on the first call and reused. Older versions
     * use the stream-based request with the same AUDIOFOCUS_GAIN.
     */
    public void requestFocus() {
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest == null) {
                if (attributes == null) {
                    attributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                }
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(attributes)
                        // 被降低音量时由本应用自行暂停
                        .setWillPauseWhenDucked(true)
                        // 监听音频焦点变化
                        .setOnAudioFocusChangeListener(this)
                        .build();
            }
            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            result = audioManager.requestAudioFocus(this,
                    // 音频类型
                    AudioManager.STREAM_MUSIC,
                    // 音频焦点:会长时间占用焦点，比如播放音乐、电台等，需要长时间占用焦点
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        // The raw request result is reported whether focus was granted or not.
        if (requestListener != null) {
            requestListener.onResult(result);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Every loss (AUDIOFOCUS_LOSS, _TRANSIENT, _TRANSIENT_CAN_DUCK) is negative; the request
        // says the app pauses itself when ducked, so the playing video pauses.
        if (focusChange < 0 && PlayerManager.getInstance().getCurrentPlayer() != null) {
            PlayerManager.getInstance().getCurrentPlayer().pause();
        }
        // Focus changes are passed on only when a focusListener is set.
        if (focusListener != null) {
            focusListener.onAudioFocusChange(focusChange);
        }
    }
}
