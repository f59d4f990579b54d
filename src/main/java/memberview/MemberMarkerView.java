package memberview;

import base.BaseAskView;

/**
 * The loading and error callbacks of the password screens.
 */
public interface MemberMarkerView extends BaseAskView {
    void showLoading();

    void hideLoading();

    void showError(String msg);
}
