package drawable.transition;

/**
 * Holds the transition that does nothing: it leaves setting the resource to the caller.
 */
public class BaseListLoader {
    private static final Transition<Object> NO_TRANSITION = new Transition<Object>() {
        @Override
        public boolean transition(Object current, ViewAdapter adapter) {
            return false;
        }
    };

    @SuppressWarnings("unchecked")
    public static <R> Transition<R> getNoTransition() {
        return (Transition<R>) NO_TRANSITION;
    }
}
