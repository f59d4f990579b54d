package app.share;

public interface ActivityCallback {
    void onError2(String message);

    void setLoading(boolean loading);

    void onComplete();
}
