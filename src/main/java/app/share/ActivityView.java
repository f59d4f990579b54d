/*
 * View contract for loading data of type T, with refresh-aware loading, failure and message
 * callbacks.
 */
package app.share;

public interface ActivityView<T> {
    void showLoading(boolean refresh);

    void onRefresh(boolean refresh);

    void onDataLoaded(T data);

    void onMessage(String message);

    void onRequestFailed(boolean refresh, Throwable error, String userInfoString);
}
