/*
 * Wraps the stream given to writeTo so that every byte the multipart body writes passes through a
 * counter, which reports the running total to the listener after each write.
 */
package app.tortatia;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A multipart body that tells its listener how many bytes have been written so far while it is sent.
 */
public class ProgressMultipartEntity extends MultipartEntity {

    public interface ProgressListener {
        void transferred(long bytesWritten);
    }

    private final ProgressListener listener;

    public ProgressMultipartEntity(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(new FilterOutputStream(out) {
            // Counts bytes for this one writeTo call only; each send gets a new wrapper starting
            // at zero.
            private long written;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Passes the whole slice through at once instead of the byte-by-byte loop
                // FilterOutputStream uses by default, then counts len bytes.
                out.write(b, off, len);
                written += len;
                listener.transferred(written);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                written++;
                listener.transferred(written);
            }
        });
    }
}
