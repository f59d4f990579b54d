package drawable.transition;

/**
 * Hands out an {@link AnimationTransition} for a first resource that did not come from the memory
 * cache, and the transition that does nothing otherwise. The animation transition is built once.
 *
 * @param <T> The type of resource that will be transitioned.
 */
public class ViewAnimationTransition<T> {
    private final AnimationTransition.AnimationFactory animationFactory;
    private Transition<T> transition;

    ViewAnimationTransition(AnimationTransition.AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    public Transition<T> buildTransition(boolean isFirstResource, boolean isFromMemoryCache) {
        if (isFromMemoryCache || !isFirstResource) {
            return BaseListLoader.getNoTransition();
        }
        if (transition == null) {
            transition = new AnimationTransition<T>(animationFactory);
        }
        return transition;
    }
}
