/*
 * Shows the questions and answers for the newsId given in the arguments, in a RecyclerView with
 * the base fragment's refresh and load-more turned off. initArguments reads mode, newsId and
 * discussClosed. initViewsAndEvents then starts a QuestionListPresenter for that id and mode and
 * builds the adapter over the answers list. onDataLoaded replaces the rows, while onMoreDataLoaded
 * appends them unless it is the first load. Both refresh the adapter and hide the progress views.
 */
package com.galvovex.product.question.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.question.bean.QuestionAnwserBean;

import app.util2.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

import ui.LoadMoreListFragment;

import answer.detail.QuestionListPresenter;

import app.question.QuestionAnswerAdapter;

public class QAListFragment extends LoadMoreListFragment {

    QuestionListPresenter presenter;

    @Bind(R.id.question_recycler)
    RecyclerView recyclerView;
    @Bind(R.id.pro_newslist)
    View progressBar;
    @Bind(R.id.progress_view)
    View progressView;

    private QuestionAnswerAdapter adapter;
    private List<QuestionAnwserBean> answers = new ArrayList<>();
    private int totalCount;
    private int mode = 0;
    private int newsId;
    private int discussClosed;

    @Override
    protected int getLayoutId() {
        return R.layout.question_answer_list_fragment;
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }

    @Override
    protected boolean canRefresh() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must run after initArguments, because newsId and mode are handed to the presenter when
        // it is built. start is called before the adapter exists, and refreshAdapter builds one if
        // data arrives that early.
        presenter = new QuestionListPresenter(newsId, mode, this, application);
        presenter.start();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);

        // The adapter gets "0" as the user id unless BaseApp.debugEnabled is set, in which case
        // the account member's uid is used.
        String uid = "0";
        if (BaseApp.debugEnabled) {
            account = getAccount();
            uid = account.getMember().getUid();
        }
        //设置适配器
        adapter = new QuestionAnswerAdapter(context, answers, uid, discussClosed);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Builds the adapter if data arrives before setupRecyclerView has run; otherwise it only
     * notifies. answers is cleared and refilled in place, so the list object given to the
     * adapter's constructor is the one that changes.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            setupRecyclerView();
        }
    }

    public void onDataLoaded(List<QuestionAnwserBean> data) {
        if (answers == null) {
            answers = new ArrayList<>();
        }

        // An empty result keeps the current rows, and data must not be null. In both cases the
        // progress views are hidden afterwards.
        if (data.size() > 0) {
            ProcessUtils.logError(com.galvovex.product.base.LazyFragment.logTag, com.galvovex.product.base.LazyFragment.logTag + "-getNextData-" + data.size());
            answers.clear();
            answers.addAll(data);

            refreshAdapter();
        }
        hideLoading();
    }

    public void onMoreDataLoaded(List<QuestionAnwserBean> data) {
        if (answers == null) {
            answers = new ArrayList<>();
        }

        if (data.size() > 0) {
            ProcessUtils.logError(com.galvovex.product.base.LazyFragment.logTag, com.galvovex.product.base.LazyFragment.logTag + "-getNextData-" + data.size());
            // isFirstLoad comes from the base fragment. When it is set, this batch replaces the
            // rows; otherwise the batch is appended, so two batches of 10 give 20 rows.
            if (isFirstLoad) {
                answers.clear();
            }
            answers.addAll(data);
            refreshAdapter();
        }
        hideLoading();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    public void onError(String error) {

    }

    public void setHasMore(boolean loadMorePending, int totalCount) {
        ProcessUtils.logError(com.galvovex.product.base.LazyFragment.logTag, com.galvovex.product.base.LazyFragment.logTag + "-setHasMoretData-" + loadMorePending + "," + totalCount);
        // The pending-more flag goes into the inherited isLoadPending, and the total is kept in
        // totalCount.
        isLoadPending = loadMorePending;
        this.totalCount = totalCount;
        hideLoading();
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        // The bundle must not be null. Absent mode and newsId fall back to 0, and a missing
        // discussClosed also reads as 0 through Bundle.getInt.
        mode = savedInstanceState.getInt("mode", 0);
        newsId = savedInstanceState.getInt("newsId", 0);
        discussClosed = savedInstanceState.getInt("discussClosed");
        Log.d("LogUtils", "discussClosed:" + discussClosed);
    }

    public void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }
}
