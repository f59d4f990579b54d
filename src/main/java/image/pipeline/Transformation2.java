/*
 * Contract for turning a Glide Resource into another at target dimensions.
 */
package image.pipeline;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation2<T> {

    Resource<T> transform(Resource<T> resource, int outWidth, int outHeight);

    String getId();
}
