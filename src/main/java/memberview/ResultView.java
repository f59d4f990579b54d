/*
 * View callback reporting success or failure with a description.
 */
package memberview;

import base.BaseAskView;

public interface ResultView extends BaseAskView {

    void showResult(boolean isSuccess, String desc);
}
