/*
 * View callbacks for first and further column lists, plus loading and progress indicators.
 */
package memberview;

import java.util.List;

import base.BaseAskView;

public interface ColumnView extends BaseAskView {

    void showColumns(List followColumns);

    void showMoreColumns(List listMoreColumn);

    void hideLoading();

    void showProgress();

    void dismissProgress();
}
