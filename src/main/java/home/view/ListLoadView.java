/*
 * View contract for paged lists, with separate calls for showing items and appending items, plus
 * loading, load-end and error states.
 */
package home.view;

import java.util.List;

import base.BaseAskView;

public interface ListLoadView extends BaseAskView {

    void showLoading(boolean refresh);
    void finishLoad(boolean refresh,boolean haveMore);
    void showError(int errorType);
    void showItems(List items);
    void appendItems(List items);

}
