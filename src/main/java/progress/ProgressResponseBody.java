/*
 * Wraps a response body so that each read from it reports the running byte count, the wrapped
 * body's content length and whether the end was reached to one ProgressListener. Type and length
 * are passed straight through from the wrapped body.
 */
package progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody{
    private final ResponseBody body;
    private final ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener){
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Wrapped and buffered only once, so repeated calls share one stream and one running
        // total.
        if (bufferedSource == null){
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source){
        return new ForwardingSource(source){
            long totalRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read returning -1 marks the end and adds nothing; only that read reports done
                // as true. The reported length may be -1 when the body's length is unknown.
                totalRead += bytesRead != -1 ? bytesRead : 0;
                listener.onProgress(totalRead, body.contentLength(), bytesRead == -1L);
                return bytesRead;
            }
        };
    }
}
