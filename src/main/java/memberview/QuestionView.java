/*
 * View callbacks for a paged question list: first list, appended pages, page after pull refresh,
 * load-more state.
 */
package memberview;

import com.galvovex.product.memberCenter.beans.MyQuestion;

import java.util.List;

import base.BaseAskView;

public interface QuestionView extends BaseAskView {

    void showQuestions(List<MyQuestion> myQuestions);

    void showQuestionPage(boolean calledFromPullRefresh, int page);

    void setQuestionLoadMoreState(boolean hasRequestInit, boolean toggle);

    void showMoreQuestions(List<MyQuestion> answerList);
}
