/*
 * Converts a resource of one type into another; getId identifies the conversion.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceTranscoder<Z, R> {
    public Resource<R> transcode(Resource<Z> toTranscode);

    public String getId();
}
