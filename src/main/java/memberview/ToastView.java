/*
 * Callbacks for a toast message and a submit result, outside BaseAskView.
 */
package memberview;

/**
 * Desc: 通知View
 */
public interface ToastView {
    void showToast(String msg);

    void showSubmitResult(boolean isSuccess, String desc);
}
