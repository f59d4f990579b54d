/*
 * Keeps one TtsConfig and at most one running TtsTask. initCredentials creates the config and must
 * run before speak. The setters change that shared config, which the task reads each time it
 * builds a request, so a change applies to segments requested after it. speak replaces any running
 * task; stop ends it and drops the reference.
 */
package app.tts;

import com.tencent.qcloudtts.VoiceErrorCode;
import com.tencent.qcloudtts.exception.TtsNotInitializedException;

import ttscore.TtsBaseManager;
import ttslistener.TtsErrorListener;
import ttsconfig.TtsConfig;

public class TtsManager extends TtsBaseManager {

    private TtsConfig player;
    private TtsTask currentTask;
    private static Integer maxRetries = 4;

    public void initCredentials(Long appid, String secretId, String secretKey) {
        player = new TtsConfig();
        player.setAppId(appid);
        player.setSecretKey(secretKey);
        player.setSecretId(secretId);
    }

    public void pause(){
        if(currentTask != null){
            currentTask.pause();
        }
    }

    public void resume(){
        if(currentTask != null){
            currentTask.resume();
        }
    }

    public void seekTo(long pos){
        if(player != null){
            player.setPosition(pos);
        }
    }

    public void setPitch(int pitch){
        if(player != null){
            player.setPitch(pitch);
        }
    }

    public void setVolume(int volume){
        if(player != null){
            player.setVolume(volume);
        }
    }

    public void setSpeed(int speed){
        if(player != null){
            player.setSpeed(speed);
        }
    }

    public void speak(String text, TtsErrorListener errorListener, TtsCallback callback) throws TtsNotInitializedException {
        // Throws if initCredentials was never called or the config reports it is not initialized.
        if(player == null || !player.isInitialized()) throw new TtsNotInitializedException(VoiceErrorCode.TTS_ERROR_CODE_TTS_NOT_INITIALIZED);

        // Pending HTTP calls of the old task are canceled first, so their callbacks see a canceled
        // call and play nothing.
        if(currentTask != null){
            currentTask.cancelRequests();
            currentTask.stop(false);
        }
        currentTask = null;
        currentTask = new TtsTask(text, callback, errorListener, player);
        currentTask.sendNextRequest();
    }

    public void stop(){
        if(currentTask != null){
            // Passes true to the player, where speak passes false when it replaces a task.
            currentTask.stop(true);
        }
        currentTask = null;
    }

}
