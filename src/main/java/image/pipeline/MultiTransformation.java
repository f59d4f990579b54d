/*
 * Chains several Transformation2 steps into one. Each step gets the previous step's output, and
 * intermediate results are recycled along the way. The id joins every step's id in order and is
 * built once, then reused.
 */
package image.pipeline;

import java.util.Arrays;
import java.util.Collection;

import com.bumptech.glide.load.engine.Resource;

public class MultiTransformation<T> implements Transformation2<T> {

    private final Collection<? extends Transformation2<T>> transformations;
    private String cachedId;

    @SafeVarargs
    public MultiTransformation(Transformation2<T>... transformations) {
        // An empty argument list is rejected, so transform always runs at least one step.
        if (transformations.length < 1) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public Resource<T> transform(Resource<T> resource, int outWidth, int outHeight) {
        Resource<T> previous = resource;
        for (Transformation2<T> current : transformations) {
            Resource<T> transformed = current.transform(previous, outWidth, outHeight);

            // Recycles an intermediate only when it is neither the caller's input nor this step's
            // output. For steps returning r1, r1, r2, r1 is kept after the second step and
            // recycled after the third.
            if (previous != null && !previous.equals(resource)
                    && !previous.equals(transformed)) {
                previous.recycle();
            }

            previous = transformed;
        }

        return previous;
    }

    @Override
    public String getId() {
        if (cachedId == null) {
            StringBuilder result = new StringBuilder();
            for (Transformation2<T> transformation : transformations) {
                result.append(transformation.getId());
            }
            cachedId = result.toString();
        }
        return cachedId;
    }
}
