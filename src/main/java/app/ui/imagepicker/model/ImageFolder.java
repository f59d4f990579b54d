package app.ui.imagepicker.model;

import java.util.List;

/**
 * A folder of media files with its name and cover picture.
 */
public class ImageFolder {

    private final String name;
    private final String coverPath;
    private final List<MediaItem> images;

    public ImageFolder(String name, String coverPath, List<MediaItem> images) {
        this.name = name;
        this.coverPath = coverPath;
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public List<MediaItem> getImages() {
        return images;
    }
}
