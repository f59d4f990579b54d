/*
 * Callback that receives a single text result.
 */
package app.util2;

public interface TextResultCallback {
    void onResult(String text);
}
