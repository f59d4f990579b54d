package drawable.transition;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * Cross fades from the previous drawable to the current one; when there is no previous drawable
 * the wrapped transition is used instead.
 *
 * @param <R> The type of resource that will be transitioned to.
 */
public class CrossFadeTransition<R extends Drawable> implements Transition<R> {
    private final Transition<R> previousTransition;
    private final int duration;

    public CrossFadeTransition(Transition<R> previousTransition, int duration) {
        this.previousTransition = previousTransition;
        this.duration = duration;
    }

    /**
     * Returns true only when a previous drawable existed and the cross fade drawable was set on
     * the adapter. The fallback path always returns false, whatever the wrapped transition
     * reports.
     */
    @Override
    public boolean transition(R current, ViewAdapter adapter) {
        Drawable previous = adapter.getPreviousDrawable();
        boolean wasSetOnTarget = false;
        if (previous != null) {
            TransitionDrawable transitionDrawable =
                    new TransitionDrawable(new Drawable[] {previous, current });
            // Cross fading makes the previous drawable fade out while the current one fades in,
            // instead of drawing the current one over it.
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(duration);
            adapter.setDrawable(transitionDrawable);
            wasSetOnTarget = true;
        } else {
            previousTransition.transition(current, adapter);
        }
        return wasSetOnTarget;
    }
}
