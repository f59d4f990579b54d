package app.callback2;

/**
 * A presenter's entry point: the screen calls start() once it is ready.
 */
public interface Presenter {
    void start();
}
