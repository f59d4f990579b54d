/*
 * Playback lifecycle events; completion, stop and cancel carry an id.
 */
package app.tts;

public interface TtsCallback {
    void onStart();

    void onComplete(String ttsId);

    void onStop(String ttsId);

    void onPause();

    void onResume();

    void onCancel(String ttsId);
}
