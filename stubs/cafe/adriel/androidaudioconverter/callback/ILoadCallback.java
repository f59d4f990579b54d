package cafe.adriel.androidaudioconverter.callback;

/** Stand-in for AndroidAudioConverter's load result callback. */
public interface ILoadCallback {
    void onSuccess();

    void onFailure(Exception error);
}
