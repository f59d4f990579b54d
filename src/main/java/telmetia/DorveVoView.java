/*
 * Declares the callbacks a screen implements to show a paged list of DorveVoBean questions:
 * loading and progress indicators, the total count, replacing or appending items, load-more state
 * and error messages.
 */
package telmetia;

import com.galvovex.product.dorvevo.bean.DorveVoBean;

import java.util.ArrayList;

import base.BaseAskView;

public interface DorveVoView extends BaseAskView {

    void showLoading(boolean isShow);

    void updateStatus(boolean isShowLoadMore, boolean isNoMoreData);

    void setTotalCount(int totalCount);

    void showQuestions(ArrayList<DorveVoBean> mNewList);

    void appendQuestions(ArrayList<DorveVoBean> questions);

    void showProgress();

    void hideProgress();

    void onError(String message);
}
