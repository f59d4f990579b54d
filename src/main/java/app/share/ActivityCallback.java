/*
 * Receives a collect update result, the collected state, and a completion signal.
 */
package app.share;

public interface ActivityCallback {
    void onCollectUpdated(String result);

    void onCollectChecked(boolean collected);

    void onComplete();
}
