package questionview;

import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.bean.QuestionTypeBean;

import java.util.List;

import base.BaseAskView;

/**
 * The topic list screen (QuestionColumnListFragment) as QuestionTypePresenter feeds it; the
 * presenter also shows and hides its loading indicator (BaseAskView).
 */
public interface QuestionTypeView extends BaseAskView {

    void onTypesLoaded(List<QuestionTypeBean> types);

    void onDataLoaded(List<QuestionListBean> data);

    void onMoreDataLoaded(List<QuestionListBean> data);

    void setHasMore(boolean hasMore, int total);

    void onError(String msg);

    void showEmpty();
}
