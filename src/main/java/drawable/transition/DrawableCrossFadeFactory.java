/*
 * Hands out transitions for drawable loads. The first resource gets
 * BaseListLoader.getNoTransition(), and later ones get a CrossFadeTransition. That transition
 * fades from the previous drawable to the new one, or falls back to a wrapped transition built by
 * ViewAnimationTransition. The two cross fades, one per memory-cache flag, are created on first
 * use and reused by this factory.
 */
package drawable.transition;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Builds cross fade transitions for {@link android.graphics.drawable.Drawable} resources.
 */
public class DrawableCrossFadeFactory<T extends Drawable> implements FileCache<T> {
    private final int duration;
    private final ViewAnimationTransition<T> animationFactory;
    private Transition<T> fadeWithoutCacheTransition;
    private Transition<T> fadeTransition;

    /**
     * Constructor for a {@code DrawableCrossFadeFactory} that uses a default cross fade duration of 300ms.
     */
    public DrawableCrossFadeFactory() {
        this(300);
    }

    /**
     * Constructor for a {@code DrawableCrossFadeFactory} that uses the given fade duration in milliseconds.
     *
     * @param duration The duration of the fade animation in milliseconds.
     */
    public DrawableCrossFadeFactory(int duration) {
        // The same duration drives both the alpha fade-in handed to ViewAnimationTransition and
        // the cross fade.
        this(new ViewAnimationTransition<T>(new AlphaAnimationFactory(duration)), duration);
    }

    DrawableCrossFadeFactory(ViewAnimationTransition<T> animationFactory, int duration) {
        this.animationFactory = animationFactory;
        this.duration = duration;
    }
    /**
     * Built once and kept in fadeTransition, so later calls return the same object.
     */
    private Transition<T> getFadeTransition() {
        if (fadeTransition == null) {
            Transition<T> wrapped = animationFactory.buildTransition(/*isFirstResource=*/false,/*isFromMemoryCache=*/true);
            fadeTransition = new CrossFadeTransition<T>(wrapped, duration);
        }

        return fadeTransition;
    }

    private Transition<T> getFadeWithoutCacheTransition() {
        if (fadeWithoutCacheTransition == null) {
            Transition<T> wrapped = animationFactory.buildTransition(/*isFirstResource=*/false,/*isFromMemoryCache=*/false);
            fadeWithoutCacheTransition = new CrossFadeTransition<T>(wrapped, duration);
        }
        return fadeWithoutCacheTransition;
    }

    @Override
    public Transition<T> build2(boolean isFirstResource, boolean isFromMemoryCache) {
        // isFirstResource is tested first, so the memory-cache flag is ignored for a first
        // resource.
        if (isFirstResource ) {
            return BaseListLoader.getNoTransition();
        } else if (isFromMemoryCache) {
            return getFadeTransition();
        } else {
            return getFadeWithoutCacheTransition();
        }
    }

    /**
     * Returns a new Animation on each build call, so no animation object is shared between views.
     */
    private static class AlphaAnimationFactory implements AnimationTransition.AnimationFactory {
        private final int duration;

        AlphaAnimationFactory(int duration) {
            this.duration = duration;
        }

        @Override
        public Animation build() {
            // Fades in from fully transparent to opaque over the factory's duration in
            // milliseconds.
            Animation result = new AlphaAnimation(0f, 1f);
            result.setDuration(duration);
            return result;
        }
    }
}
