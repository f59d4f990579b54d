/*
 * Declares a single-method listener that receives a selected integer position.
 */
package app.newsdetail.presenter;

public interface IndexCallback {
    void onIndexSelected(int position);
}
