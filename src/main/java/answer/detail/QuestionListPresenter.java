/*
 * Loads the question-and-answer list for one column into QAListFragment, twenty items per request.
 * start shows loading and requests from cursor 0. Each successful response is parsed with Gson,
 * and its answer count and main item are broadcast on the EventBus. The last item's filed id then
 * becomes the cursor reported through setHasMore, and fetchMode picks between the hot-question and
 * ordinary list endpoints.
 */
package answer.detail;

import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.question.bean.QuestionAnwserBean;
import com.galvovex.product.question.ui.QAListFragment;
import com.google.gson.Gson;

import java.util.List;

import account.api.SessionInfo;
import api.QuestionRepository;
import app.callback2.Presenter;
import app.data.ResultCallback;
import org.greenrobot.eventbus.EventBus;

public class QuestionListPresenter implements Presenter {

    private String TAG = "QAPresenterImpl";
    private ReaderApplication app;
    /**
     * Cursor for the next request: set from the caller's argument before the call, then replaced
     * by the last returned item's filed id.
     */
    private int lastDocId;
    /**
     * Chooses whether results append through onMoreDataLoaded or replace through onDataLoaded;
     * start sets it false.
     */
    private boolean isLoadMore;
    private int answerCount;
    public QuestionListPresenter(int columnId, int fetchMode, QAListFragment listFragment, ReaderApplication app) {
        this.columnId = columnId;
        this.fetchMode = fetchMode;
        this.listFragment = listFragment;
        this.app = app;
    }

    int columnId;
    int fetchMode;
    QAListFragment listFragment;


    @Override
    public void start() {

        listFragment.showLoading();
        isLoadMore = false;
        loadNewsListData(0, 0, 0);
    }



    public void loadNewsListData(int startDocId, int lastDocId, int currentThemePosition) {
        Log.i(TAG, TAG + "loadNewsListData--time");
        this.lastDocId = lastDocId;





        ResultCallback<String> callback = new ResultCallback<String>()
        {
            @Override
            public void onSuccess(String result) {
                List<QuestionAnwserBean> newsList = null;
                try {
                    if (!StringUtils.isBlank(result)) {
                        Gson parser = new Gson();
                        QuestionAnwserBean.QuestionAnwserResponse response = parser.fromJson(result, QuestionAnwserBean.QuestionAnwserResponse.class);
                        if (response != null) {
                            // The count and response.main are posted as a QuestionBeanHolder for
                            // any EventBus subscriber before the list is handed to the fragment.
                            answerCount = response.countAnswer;
                            newsList = response.list;
                            EventBus.getDefault().post(new SessionInfo.QuestionBeanHolder(answerCount, response.main));
                        }
                    }
                } catch (Exception e) {
                    Log.i(TAG, e.getMessage());
                    e.printStackTrace();
                }

                // A blank or unparsable response leaves newsList null, and then the fragment
                // receives nothing, not even hideLoading or onError.
                if (newsList != null) {
                    int size = newsList.size();
                    if (size > 0) {
                        // E.g. items with filed ids 105, 98 and 91 make 91 the new cursor, which
                        // is reported with hasMore true.
                        QuestionAnwserBean lastNews = newsList.get(size - 1);
                        QuestionListPresenter.this.lastDocId = lastNews.getFiledId();


                        listFragment.setHasMore(true, QuestionListPresenter.this.lastDocId);
                    } else {

                        // An empty page ends paging and reports the cursor unchanged.
                        listFragment.setHasMore(false, QuestionListPresenter.this.lastDocId);
                    }
                    Log.i(TAG, TAG + "-loadNewsListData-thisLastdocID:" + QuestionListPresenter.this.lastDocId);
                    Log.i(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadMore);

                    if (isLoadMore) {
                        listFragment.onMoreDataLoaded(newsList);
                    } else {
                        listFragment.onDataLoaded(newsList);
                        listFragment.hideLoading();
                    }
                }
            }

            @Override
            public void onFailure(String url) {
                listFragment.hideLoading();
                listFragment.onError("");
            }

            @Override
            public void onStart() {

            }
        };

        // Mode 0 uses the hot-question endpoint and any other value the ordinary list; both ask
        // for 20 items after lastDocId.
        if (fetchMode == 0) {
            QuestionRepository.getInstance().loadHotQuestions(app.backupAddress, BaseApp.counter, columnId, lastDocId, 20, callback);
        } else {
            QuestionRepository.getInstance().loadQuestionList(app.backupAddress, BaseApp.counter, columnId, lastDocId, 20, callback);
        }
    }
}
