/*
 * View callbacks for binding and payment outcomes, errors, an empty state and toasts.
 */
package memberview;

import base.BaseAskView;

public interface MessageView extends BaseAskView {

    void showBindResult(String desc, boolean isSuccess);

    void showPaymentResult(String desc, boolean isSuccess);

    void showError(String desc);

    void showEmptyState();

    void showToast(String msg);
}
