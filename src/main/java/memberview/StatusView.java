/*
 * View callbacks for a progress indicator, enabled state and a count.
 */
package memberview;

import base.BaseAskView;

public interface StatusView extends BaseAskView {

    void showProgress();

    void setEnabled(boolean enable);

    void showCount(int count);
}
