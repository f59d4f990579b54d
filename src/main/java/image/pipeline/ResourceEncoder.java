package image.pipeline;

import image.resource.Resource;

/**
 * An Encoder whose input is a Resource wrapping a T.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
}
