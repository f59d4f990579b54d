package base;

/**
 * Base of the screens' view contracts (the views that presenters drive). The loading indicator
 * calls are optional: a view that shows no indicator keeps these empty bodies.
 */
public interface BaseAskView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showError(String msg) {
    }
}
