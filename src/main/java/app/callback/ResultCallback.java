/*
 * Callback contract reporting a fetched result, a failure, or loading-state changes.
 */
package app.callback;

/**
 *
 * 获取数据的结果回调，用于返回结果
 *
 */
public interface ResultCallback<T> {

    void onSuccess(T bean);

    void onError(Throwable throwable);

    void onLoadingChanged(boolean isLoading);
}
