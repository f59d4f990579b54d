/*
 * Contract for writing data to an OutputStream, reporting success, with an id.
 */
package image.pipeline;

import java.io.OutputStream;

public interface Encoder<T> {

    boolean encode(T data, OutputStream os);

    String getId();

}
