package app.ui.imagepicker.model;

/**
 * An image or video file; a positive duration (ms) marks a video.
 */
public class MediaItem {

    private final String path;
    private final long duration;

    public MediaItem(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
