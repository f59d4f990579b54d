package app.update;

import java.io.File;

/**
 * Event posted by DownloadService about the APK download: 1301 done (with the file), 1302 failed,
 * 1303 started (value = download id), 1304 progress (value = percent). url is the download URL.
 */
public class DownloadEvent {
    private final int type;
    private long value;
    private String url;
    private File file;

    public DownloadEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
