/*
 * Decodes a File by opening it as a stream and handing that stream to a wrapped stream decoder, so
 * any InputStream decoder can also serve files. The public constructor opens files with a plain
 * FileInputStream, while the package-private constructor accepts another opener.
 */
package app.fileload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public class StreamFileDecoder<T> implements ResourceDecoder<File, T> {
    private static final FileStreamOpener DEFAULT_OPENER = new FileStreamOpener();
    private ResourceDecoder<InputStream, T> decoder;
    private final FileStreamOpener opener;

    public StreamFileDecoder(ResourceDecoder<InputStream, T> streamDecoder) {
        this(streamDecoder, DEFAULT_OPENER);
    }

    @Override
    public Resource<T> decode(File file, int width, int height) throws IOException {
        InputStream is = null;
        try {
            is = this.opener.openStream(file);
            return this.decoder.decode(is, width, height);
        } finally {
            // The stream is closed only after the wrapped decoder returns, so that decoder must
            // finish reading first. Errors on close are swallowed, and if opening fails nothing is
            // closed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    StreamFileDecoder(ResourceDecoder<InputStream, T> streamDecoder, FileStreamOpener opener) {
        this.decoder = streamDecoder;
        this.opener = opener;
    }

    @Override
    public String getId() {
        return "";
    }

    static class FileStreamOpener {
        FileStreamOpener() {
        }

        public InputStream openStream(File file) throws FileNotFoundException {
            return new FileInputStream(file);
        }
    }
}
