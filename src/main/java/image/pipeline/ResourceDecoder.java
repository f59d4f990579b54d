/*
 * Contract for decoding a source into a sized Glide Resource, with an id.
 */
package image.pipeline;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceDecoder<T, Z> {

    Resource<Z> decode(T source, int width, int height) throws IOException;

    String getId();

}
