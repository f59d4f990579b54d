package drawable.transition;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Given a current and previous resource, displays the current resource using the given view.
 *
 * @param <R> The type of resource that will be transitioned.
 */
public interface Transition<R> {
    /**
     * An adapter interface that provides access to the view and abstract methods for setting a
     * drawable on the view and retrieving existing drawables.
     */
    interface ViewAdapter {
        /**
         * A null result makes CrossFadeTransition skip the cross fade and use its wrapped
         * transition instead.
         */
        Drawable getPreviousDrawable();
        void setDrawable(Drawable drawable);
        /**
         * AnimationTransition checks this for null and starts no animation when there is no view.
         */
        View getView();
    }

    /**
     * Sets the drawable and decides whether or not to animate the new drawable in place, for example,
     * by using a cross fade animation.
     *
     * @param current The resource will transition to.
     * @param adapter The adapter for the view the resource is currently displayed in.
     *
     * @return {@code true} if the receiver performed the transition between the previous resource and
     *         the current resource by setting the drawable on the target
     */
    boolean transition(R current, ViewAdapter adapter);
}
