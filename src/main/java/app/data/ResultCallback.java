/*
 * Receives the start of an asynchronous load, its result, or its failure.
 */
package app.data;

public interface ResultCallback<T> {
    void onStart();

    void onSuccess(T data);

    void onFailure(T data);
}
