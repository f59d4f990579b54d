package app.fileload;

import java.io.File;

import image.pipeline.d_2;

import s2.j_2;

/**
 * Width and height are ignored; the given File is wrapped as the result without being read.
 */
public class FileResourceDecoder implements d_2<File, File> {
    @Override
    public j_2<File> a(File file, int width, int height) {
        return new SimpleFileResource(file);
    }

    @Override
    public String getId() {
        return "";
    }
}
