package cafe.adriel.androidaudioconverter.model;

/** Stand-in for AndroidAudioConverter's target formats (see AndroidAudioConverter). */
public enum AudioFormat {
    MP3;

    public String getFormat() {
        return name().toLowerCase();
    }
}
