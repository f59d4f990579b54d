package dorvevo.view;

import com.galvovex.product.dorvevo.bean.DorveVoBean;

import base.BaseAskView;

import java.util.ArrayList;

/**
 * Callbacks for the DorveVoBean list: first and further pages, loading, end state and errors.
 */
public interface DorveVoView extends BaseAskView {
    void showList(ArrayList<DorveVoBean> dataList);

    void showMoreList(ArrayList<DorveVoBean> dataList);

    void showLoading(boolean isLoading);

    void showEndState(boolean refresh, boolean showEnd);

    void showError(int type);

    void showProgress();

    void hideProgress();

    void showToast(String msg);

    /**
     * Drops the rows shown before a first page is loaded again; the list screen replaces its rows
     * with a first page itself, so by default nothing is dropped.
     */
    default void clearContent() {
    }

    /**
     * A hint for an empty or failed list; the list screen shows none by default.
     */
    default void showEmptyHint(String hint) {
    }
}
