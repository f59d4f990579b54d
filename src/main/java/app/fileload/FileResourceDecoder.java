/*
 * Wraps a File as a Glide resource without reading it; the requested width and height are ignored
 * and the id is empty.
 */
package app.fileload;

import java.io.File;

import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

public class FileResourceDecoder implements ResourceDecoder<File, File> {
    @Override
    public Resource<File> decode(File file, int width, int height) {
        return new FileResource(file);
    }

    @Override
    public String getId() {
        return "";
    }
}
