/*
 * Specializes Encoder to write Glide Resource objects to an OutputStream.
 */
package image.pipeline;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
}
