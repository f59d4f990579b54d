package listener;

/**
 * Told by the e-paper list loading: the loading state, then the loaded result with the tab
 * (1 = page layout) to show.
 */
public interface EpaperListener<T> {
    void onTabChanged(T result, int index);

    void onLoadingChanged(boolean isShowLoading);
}
