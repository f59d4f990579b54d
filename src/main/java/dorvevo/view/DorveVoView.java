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
}
