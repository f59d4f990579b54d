package drawable.transition;

import android.view.View;
import android.view.animation.Animation;

/**
 * A transition that starts an animation on the target view. It ignores any previous resource and
 * never sets the drawable itself.
 *
 * @param <R> The type of resource that will be transitioned.
 */
public class AnimationTransition<R> implements Transition<R> {

    interface AnimationFactory {
        Animation build();
    }

    private final AnimationFactory animationFactory;

    AnimationTransition(AnimationFactory factory) {
        this.animationFactory = factory;
    }

    /**
     * Always returns false because the drawable is left for the caller to set. The view is
     * animated only when the adapter supplies one.
     */
    @Override
    public boolean transition(R current, ViewAdapter adapter) {
        boolean animated = false;
        View view = adapter.getView();
        if (view != null) {
            // Stops any animation still running before the new one starts.
            view.clearAnimation();
            view.startAnimation(animationFactory.build());
        }
        return animated;
    }
}
