package drawable.transition;

/**
 * Builds the transition for a resource, given whether it is the first resource loaded into the
 * target and whether it came from the memory cache.
 *
 * @param <T> The type of resource that will be transitioned.
 */
public interface FileCache<T> {
    Transition<T> build2(boolean isFirstResource, boolean isFromMemoryCache);
}
