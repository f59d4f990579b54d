/*
 * Shows the signed-in member's questions in a list that supports pull-to-refresh and load-more,
 * and is fed by a presenter that calls back through the QuestionView methods. initViewsAndEvents
 * sets up the list and adapter and reads the account. lazyLoad then builds the presenter from that
 * account's member uid, so the views must be set up first. The callbacks either replace the shared
 * questions list or append to it, record whether another page exists, and switch between the
 * centre progress bar for the first load and the list header or footer for later loads. The
 * adapter renders from the same list. When a question has no answer, its row shows a waiting view
 * instead of an answer.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import memberview.QuestionView;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.LazyFragment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.MyQuestion;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.ListViewOfNews;

import app.member.QuestionListPresenter;
import app.util2.StringUtils2;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import ui.LoadMoreListFragment;

/**
 * 我的提问
 *
 */
@Deprecated
public class MyQuestionListFragment extends LoadMoreListFragment implements QuestionView, AdapterView.OnItemClickListener, LoadMoreListFragment.ListCallback {
    private static String TAG = "MyQuestionListFragment";
    @Bind(R.id.tv_mycomment_no)
    TextView tvMycommentNo;
    @Bind(R.id.lv_member_center_mycomment)
    ListViewOfNews lvMemberCenterMyQuestion;
    @Bind(com.giiso.dailysunshine.R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    private MyQuestionAdapter adapter;
    private QuestionListPresenter presenter = null;
    private Account account;
    /**
     * Backing list shared with the adapter; showQuestions appends to it, while showMoreQuestions
     * swaps in the presenter's list.
     */
    private List<MyQuestion> questions = new ArrayList<>();
    /**
     * Offset from the last showQuestionPage callback, handed back to presenter.loadMore on the
     * next pull.
     */
    private int pageOffset = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_mycomment;
    }

    @Override
    protected void initArguments(Bundle arguments) {
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    public void onRefresh() {
        Log.i(TAG, "isHashMore===" + isLoadPending);
        // Asks for the next page, using the current item count and saved offset, only when the
        // network is up and the last page reported another. Otherwise it just ends the refresh
        // animation, so the list is not left spinning.
        if (InfoHelper.checkNetWork(context) && isLoadPending) {
            presenter.loadMore(questions.size(), pageOffset);
        } else {
            lvMemberCenterMyQuestion.onRefreshComplete();
        }
    }

    @Override
    protected void lazyLoad() {
        // account is assigned in initViewsAndEvents, which has to have run before this point
        // because getMember is called on it here.
        presenter = new QuestionListPresenter(context, application, this, account.getMember().getUid());
        presenter.start();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    public void showQuestions(List<MyQuestion> responseQuestions) {
        Log.i(LazyFragment.logTag, LazyFragment.logTag + "-loadNextData-0：" + responseQuestions.size());
        // An empty page leaves the list and adapter untouched. Otherwise the rows are appended and
        // the adapter is pointed at the same list again, so it redraws.
        if (responseQuestions.size() > 0 && !questions.contains(responseQuestions)) {
            questions.addAll(responseQuestions);
            adapter.setQuestions(questions);
        }
        Log.i(LazyFragment.logTag, LazyFragment.logTag + "-loadNextData-1：" + questions.size());
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        tvMycommentNo.setText("您还没有任何提问哦！");

        setupListView(lvMemberCenterMyQuestion, this);
        lvMemberCenterMyQuestion.setOnItemClickListener(this);
        // The adapter receives the questions list object itself, so in-place appends show once
        // notifyDataSetChanged runs.
        adapter = new MyQuestionAdapter(questions);
        lvMemberCenterMyQuestion.setAdapter(adapter);
        account = application.getAccount();

        lvMemberCenterMyQuestion.setBackgroundColor(context.getResources().getColor(R.color.background_list));

    }

    @Override
    public void showQuestionPage(boolean hasnext, int page) {
        // hasnext becomes the isLoadPending flag that onRefresh checks. When it is false, later
        // pulls only end the refresh, and the footer is hidden.
        isLoadPending = hasnext;
        pageOffset = page;
        setFooterVisible(lvMemberCenterMyQuestion, hasnext);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {

    }

    /**
     * presenter starts as null and is created only in lazyLoad, so it is still null if lazyLoad never ran.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.cancel();
        }
        presenter = null;
    }

    @Override
    public void setQuestionLoadMoreState(boolean flag, boolean isLoadEnable) {
        // While flag is true, onLoadMore ignores calls. The refresh header is shown only after the
        // first load, because the first load uses the centre progress bar instead.
        isLoadingMore = flag;

        if (!isFirstLoad) {
            if (flag) {
                lvMemberCenterMyQuestion.showRefreshing();
            }
        }
        // The footer shows the loading text and its spinner only when the presenter reports that
        // loading is enabled.
        if (isLoadEnable) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            footerView.setProgressVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String toastText) {
        ToastUtils.showShortToast(context, toastText);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showMoreQuestions(List<MyQuestion> moreQuestions) {
        Log.i(LazyFragment.logTag, LazyFragment.logTag + "-loadMyCommentData-" + moreQuestions.size());

        // A non-empty result replaces the whole list and shows it. An empty result hides the list
        // and shows the no-questions text instead.
        if (moreQuestions.size() > 0) {

            // The old list object is emptied before being dropped, and the adapter holds that
            // object until setQuestions hands it the new one.
            questions.clear();
            questions = moreQuestions;
            adapter.setQuestions(moreQuestions);
            tvMycommentNo.setVisibility(View.GONE);
            lvMemberCenterMyQuestion.setVisibility(View.VISIBLE);
        } else {
            tvMycommentNo.setVisibility(View.VISIBLE);
            lvMemberCenterMyQuestion.setVisibility(View.GONE);
        }

        // Clearing both flags lets later onLoadMore calls through and sends later loading states
        // to the list header and footer instead of the centre bar.
        isLoadingMore = false;
        lvMemberCenterMyQuestion.onRefreshComplete();
        isFirstLoad = false;
    }

    @Override
    public void onLoadMore() {
        // Restarts from offset zero through presenter.refresh, skipped while a fetch is running so
        // requests do not overlap.
        if (!isLoadingMore) {
            presenter.refresh(0, 0);
        }
    }

    @Override
    public void showLoading() {
        // The centre spinner appears only for the first load; later loads are shown by the header
        // or footer.
        if (isFirstLoad) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数据适配器
     *
     */
    class MyQuestionAdapter extends BaseAdapter {
        private List<MyQuestion> questions;

        public MyQuestionAdapter(List<MyQuestion> questions) {
            this.questions = questions;
        }

        public void setQuestions(List<MyQuestion> questions) {
            this.questions = questions;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows.
            return questions == null ? 0 : questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            ViewHolder vHolder;
            // A recycled row keeps its holder in its tag. New rows inflate the item layout and
            // cache their child views, so findViewById runs once per row.
            if (view != null) {
                vHolder = (ViewHolder) view.getTag();
            } else {
                vHolder = new ViewHolder();
                view = View.inflate(context, R.layout.myquestion_listview_item, null);
                vHolder.questionContent = (TextView) view.findViewById(R.id.question_content);
                vHolder.answerContent = view.findViewById(R.id.answer_content);
                vHolder.answerUserName = (TextView) view.findViewById(R.id.a_user_name);
                vHolder.answerTitle = (TextView) view.findViewById(R.id.a_user_title);
                vHolder.answerTime = (TextView) view.findViewById(R.id.a_user_time);
                vHolder.answerPhoto = (NewUIRoundImageView) view.findViewById(R.id.a_user_photo);
                vHolder.questionWait = view.findViewById(R.id.question_wait);
                view.setTag(vHolder);
            }

            MyQuestion question = questions.get(position);
            if (question != null) {
                String time = question.getAnswerTime();

                vHolder.questionContent.setText(question.getQuestion());
                vHolder.answerUserName.setText(question.getAnswerer());
                vHolder.answerTime.setText(time);
                vHolder.answerTitle.setText(question.getAnswer());
                // With no icon URL, the default drawable is set, which also clears an icon left
                // over from a recycled row.
                if (!StringUtils2.isEmpty(question.getAnswererIcon())) {
                    // When isSetOpen is true, the icon is fetched only while onWifi is true and
                    // the default drawable is shown otherwise; when isSetOpen is false, it is
                    // always fetched.
                    if (application.databaseHelper.isSetOpen) {
                        if (application.databaseHelper.onWifi) {
                            Glide.with(context).load(question.getAnswererIcon()).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(vHolder.answerPhoto);

                        } else {
                            vHolder.answerPhoto.setImageResource(R.drawable.list_image_default_big);

                        }
                    } else {
                        Glide.with(context).load(question.getAnswererIcon()).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(vHolder.answerPhoto);

                    }
                } else {
                    vHolder.answerPhoto.setImageResource(R.drawable.list_image_default_big);
                }
            }

            // An empty answer shows the waiting view and hides the answer block. Both visibilities
            // are set each time because the row may be reused from an answered question.
            if (StringUtils2.isEmpty(question.getAnswer())) {
                vHolder.questionWait.setVisibility(View.VISIBLE);
                vHolder.answerContent.setVisibility(View.GONE);

            } else {
                vHolder.questionWait.setVisibility(View.GONE);
                vHolder.answerContent.setVisibility(View.VISIBLE);
            }

            return view;
        }
    }

    /**
     * Child views of one list row, created and stored in the row's tag by getView.
     */
    class ViewHolder {

        TextView questionContent;
        View answerContent;
        TextView answerUserName;
        TextView answerTitle;
        TextView answerTime;
        NewUIRoundImageView answerPhoto;
        View questionWait;
    }
}
