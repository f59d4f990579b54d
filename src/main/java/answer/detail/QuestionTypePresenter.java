/*
 * Drives a question-type screen: it loads the category list and pages of subjects for one
 * QuestionTypeBean into QuestionTypeView, and toggles a topic subscription from a FollowButton.
 * start and refresh load from cursor 0 and replace the list, while loadMore appends. The
 * isLoadMore flag set before each request decides which view method the shared callback calls.
 * Each page response replaces the SubscriptionStore contents with the server's subscription ids,
 * and toggleFollow adds or removes a single id there.
 */
package answer.detail;

import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.bean.QuestionTypeBean;
import com.galvovex.product.widget.FollowButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import account.api.SessionInfo;
import api.QuestionRepository;
import app.callback2.Presenter;
import app.data.ResultCallback;
import org.greenrobot.eventbus.EventBus;
import questionview.QuestionTypeView;

public class QuestionTypePresenter implements Presenter {

    private String TAG = "QAPresenterImpl";
    private ReaderApplication app;
    /**
     * Set by start, refresh and loadMore just before a request and read when the response arrives,
     * so overlapping requests read whichever value was set last.
     */
    private boolean isLoadMore;
    QuestionTypeView view;
    QuestionTypeBean questionType;
    private FollowButton followButton;
    /**
     * Comes from the constructor's showHot; it selects loadMySubjects over loadSubjectList and
     * turns off hasMore for every page.
     */
    private boolean isHotList;

    public QuestionTypePresenter(QuestionTypeBean questionType, QuestionTypeView view, ReaderApplication app, boolean showHot) {
        this.questionType = questionType;
        this.view = view;
        this.app = app;
        this.isHotList = showHot;
    }


    @Override
    public void start() {

        view.showLoading();
        isLoadMore = false;
        loadQuestionList(0);
    }


    public void toggleFollow( final int productId, Account account, FollowButton followButton) {
        // The state before the request is kept so a rejected or failed call can restore the
        // button. State 0 leads to subscribeTopic and state 2 to cancelTopicSubscribe, and onStart
        // shows 1 while the request runs.
        final int state = followButton.getState();
        ResultCallback<String> callback = new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Starting from 0, a "true" body records the id as subscribed, shows state 2 and
                // posts a CountFlagHolder with true; any other body puts the button back to 0.
                if (state == 0) {
                    if (result.equals("true")) {
                        SubscriptionStore.INSTANCE.addSubscription("" + productId);
                        followButton.setState(2);
                        EventBus.getDefault().post(new SessionInfo.CountFlagHolder(productId, true));

                    } else {
                        followButton.setState(state);
                    }
                } else {
                    // Starting from 2, the only other state that sends a request, "true" removes
                    // the id, shows 0 and posts false.
                    if (result.equals("true")) {

                        SubscriptionStore.INSTANCE.removeSubscription("" + productId);
                        followButton.setState(0);
                        EventBus.getDefault().post(new SessionInfo.CountFlagHolder(productId, false));


                    } else {
                        followButton.setState(state);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                followButton.setState(state);
            }

            @Override
            public void onStart() {
                followButton.setState(1);
            }
        };


        HashMap params = new HashMap();
        params.put("siteID", "" + BaseApp.counter);
        params.put("id", "" + productId);
        params.put("type", "3");
        params.put("longitude", "0");
        params.put("latitude", "0");
        params.put("location", "");
        // account is dereferenced directly, so this call needs a signed-in account, unlike
        // loadQuestionList, which falls back to user id "0".
        params.put("userID", account.getMember().getUserid());
        params.put("userName", account.getMember().getNickname());
        // Only states 2 and 0 send a request; a button already showing 1 sends nothing and the
        // callback never runs.
        if (followButton.getState() == 2) {
            QuestionRepository.getInstance().cancelTopicSubscribe(app.backupAddress, params, callback);
        } else if (followButton.getState() == 0) {
            QuestionRepository.getInstance().subscribeTopic(app.backupAddress, params, callback);
        }
        params.put("device", app.appVersion);
    }


    public void refresh() {
        isLoadMore = false;
        loadQuestionList(0);
    }


    /**
     * lastDocId is passed straight through as the request cursor, and the response then goes to
     * onMoreDataLoaded.
     */
    public void loadMore(int lastDocId) {
        isLoadMore = true;
        loadQuestionList(lastDocId);
    }


    public void loadTypes() {
        ResultCallback<String> typeCallback = new ResultCallback<String>() {


            @Override
            public void onSuccess(String result) {
                List<QuestionTypeBean> categoryList = null;
                try {
                    if (!StringUtils.isBlank(result)) {
                        // The body is read as a JSON array of QuestionTypeBean. A blank or
                        // unparsable body leaves categoryList null and the view is not called,
                        // while only a network failure reaches onError.
                        Type type = new TypeToken<ArrayList<QuestionTypeBean>>() {
                        }.getType();
                        Gson parser = new Gson();
                        categoryList = parser.fromJson(result, type);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    e.printStackTrace();
                }
                if (categoryList != null) {
                    view.onTypesLoaded(categoryList);
                }
            }

            @Override
            public void onFailure(String url) {
                view.hideLoading();
                view.onError("");
            }

            @Override
            public void onStart() {

            }
        };
        QuestionRepository.getInstance().loadCategories(app.backupAddress, BaseApp.counter, typeCallback);
    }


    public void loadQuestionList(int lastDocId) {
        Account account = app.getAccount();
        Log.i(TAG, TAG + "loadNewsListData--time");


        ResultCallback<String> callback = new ResultCallback<String>() {

            @Override
            public void onSuccess(String result) {
                List<QuestionListBean> subjectList = null;
                try {
                    if (!StringUtils.isBlank(result)) {
                        Type type = new TypeToken<QuestionListBean.QuestionResponse>() {
                        }.getType();
                        Gson parser = new Gson();
                        QuestionListBean.QuestionResponse response = parser.fromJson(result, type);
                        if (response != null) {
                            subjectList = response.list;
                            // The server's subIDs replace the whole stored subscription set on
                            // every successful page, including load-more pages.
                            SubscriptionStore.INSTANCE.replaceSubscriptions(response.subIDs);

                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    e.printStackTrace();
                }

                if (subjectList != null) {
                    int size = subjectList.size();
                    int listSize = 0;
                    // hasMore is true only for a full page of exactly 20 on a non-hot list: 20
                    // items give (true, 20), 20 items on the hot list give (false, 20), and 13
                    // items give (false, 0).
                    if (size == 20) {
                        listSize = subjectList.size();


                        if (!isHotList) {
                            if (listSize >= 20) {
                                view.setHasMore(true, listSize);
                            } else {
                                view.setHasMore(false, listSize);
                            }
                        } else {
                            view.setHasMore(false, listSize);
                        }
                    } else {
                        view.setHasMore(false, 0);
                    }

                    Log.i(TAG, TAG + "-loadNewsListData-thisLastdocID:" + listSize);
                    Log.i(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadMore);

                    if (isLoadMore) {
                        view.onMoreDataLoaded(subjectList);
                    } else {
                        view.onDataLoaded(subjectList);
                        view.hideLoading();
                    }
                }
            }

            @Override
            public void onFailure(String url) {
                view.hideLoading();
                view.onError("");
            }

            @Override
            public void onStart() {

            }
        };
        // Signed-out users are sent as user id "0".
        String userId;
        if (account != null) {
            userId = account.getMember().getUserid();
        } else {
            userId = "0";
        }
        // The hot list sends a page size of 20 and app.appVersion; the other endpoint takes
        // neither.
        if (isHotList) {
            QuestionRepository.getInstance().loadMySubjects(app.backupAddress, BaseApp.counter, lastDocId, 20, callback, questionType, userId, app.appVersion);
        } else {
            QuestionRepository.getInstance().loadSubjectList(app.backupAddress, BaseApp.counter, lastDocId, callback, questionType, userId);
        }
    }

    public void setFollowButton(FollowButton followButton)
    {
        this.followButton = followButton;
    }
}
