/*
 * Shows one article's comments with hot comments first, then normal comments, and lets the user
 * reply and like. The presenter, created in lazyLoad, reports results back through CommentView:
 * showHotComments, showComments and setLoadMoreState. The flags hotLoaded and normalLoaded gate
 * merging, so only when both lists have arrived does mergeComments rebuild commentList and
 * refreshAdapter hand it to the adapter. lazyLoad does the first load, onRefresh handles
 * pull-to-refresh and onBottomReached pages normal comments. A "commentPraise" broadcast,
 * registered in getLayoutId and unregistered in onDestroy, bumps like counts in place.
 */
package com.galvovex.product.comment.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.base.CommentBaseFragment;
import com.galvovex.product.base.LazyFragment;
import com.galvovex.product.comment.adapter.CommentAdapter;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.widget.FooterView;
import com.galvovex.product.widget.ListViewOfNews;

import app.util2.AppUtils;
import app.util2.ProcessUtils;

import comment.presenter.CommentCommitPresenter;
import comment.presenter.CommentPresenterImpl;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import comment.view.CommentView;

public class CommentListFragment extends CommentBaseFragment implements ListViewOfNews.BottomListener,
        ListViewOfNews.RefreshListener, CommentView, CommentAdapter.OnReplyClickListener {

    @Bind(com.giiso.dailysunshine.R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    private CommentAdapter commentAdapter;

    private CommentPresenterImpl commentListPresenter = null;
    private ArrayList<Comment> commentList = new ArrayList<>();

    private ArrayList<Comment> hotCommentList = new ArrayList<>();
    private ArrayList<Comment> normalCommentList = new ArrayList<>();

    @Bind(com.galvovex.product.R.id.comment_list)
    ListViewOfNews lvCommentList;
    @Bind(com.galvovex.product.R.id.tv_no_data)
    TextView nodataTextView;

    private Boolean isInput;
    private boolean discussEnabled;
    private int newsId2;//新闻id，用于评论请求
    private int type2;
    private String userId = "0";  //如果是登录账号 获取userid
    private int source = 0;
    private boolean canReply;
    private boolean isPdf;
    private Account account4;

    /**
     * Updated by setLoadMoreState and reset to "0" by onRefresh. The normal request itself is
     * built from normalPage.
     */
    private String lastCursor = "0";//下次请求的游标

    private boolean hotLoaded = false;
    private boolean normalLoaded = false;
    private boolean hasMore = false;
    /**
     * Starts true so the first results replace the lists. refreshAdapter sets it to false after
     * the first merge, so later normal pages are treated as appends.
     */
    private boolean refreshing = true;
    private boolean loadingMore = false;
    private boolean showingInitial = false;
    private FooterView footerView = null;

    private String imageUrl;
    private String title;
    private String fullNodeName;
    private String auditType;

    /**
     * Sent with the hot-comments request. onRefresh resets it to 0 and onBottomReached adds the
     * current normal-list size to it.
     */
    private int pageIndex;//热门评论
    private int hotCount = 0;//热门条数
    private int commentCountHint = 0;
    /**
     * Counts the non-empty normal pages received and is sent with the normal request. It is reset
     * to 0 on refresh, and when a non-append result comes back empty.
     */
    private int normalPage = 0;//普通评论页数

    private boolean isFirstLoad = true;

    @Override
    protected void readArguments(Bundle extras) {
        this.newsId2 = extras.getInt("newsid");
        this.canReply = extras.getBoolean("canReply", true);
        this.isPdf = extras.getBoolean("isPdf", false);
        this.source = extras.getInt("source", 0);
        // A PDF overrides any passed source. For example, source 1 with isPdf true is sent as 3.
        if (isPdf) {
            source = 3;
        }
        this.type2 = extras.getInt("type");


        this.isInput = extras.getBoolean("isInput", false);
        this.imageUrl = extras.getString("imageUrl");
        this.title = extras.getString("title");
        this.fullNodeName = extras.getString("fullNodeName");
        this.auditType = extras.getString("auditType");
        this.discussEnabled = extras.getBoolean("isDiscuss", true);
    }


    /**
     * Runs from the list bottom listener and from showComments. It marks the next normal
     * result as an append, but requests nothing while hasMore is false.
     */
    @Override
    public void onBottomReached() {
        // 加载更多
        refreshing = false;
        loadingMore = true;
        if (hasMore) {
            pageIndex = pageIndex + normalCommentList.size();
            loadNormalComments();
            // While more pages exist, the footer stays up with the loading text until
            // setLoadMoreState removes it.
            toggleFooter(hasMore);
        }
    }

    private void loadNormalComments() {

        commentListPresenter.getNormalComments(commentListPresenter.getNormalCommentsUrl(newsId2, type2, source, normalPage));

    }

    private void loadHotComments() {
        commentListPresenter.getHotComments(CommentPresenterImpl.getHotCommentsUrl(newsId2, type2, userId, pageIndex, 3, source));
    }

    /**
     * 显示或隐藏加载更多
     *
     * @param visible 是否显示
     */
    private void toggleFooter(boolean visible) {
        if (visible) {
            footerView.setTextView(context.getString(com.galvovex.product.R.string.newslist_more_loading_text));
            // Adds the footer only when the list does not already have exactly one, so repeated
            // bottom events do not stack copies.
            if (lvCommentList.getFooterViewsCount() != 1) {
                lvCommentList.addFooterView(footerView);
            }
        } else {
            lvCommentList.removeFooterView(footerView);
        }
    }

    /**
     * @param lastCursor 更新游标
     * @param hasMore    是否还有更多
     */
    @Override
    public void setLoadMoreState(boolean hasMore, String lastCursor) {
        this.hasMore = hasMore;//是否更多
        this.lastCursor = lastCursor;//游标
        // The footer is removed on every state report. Only onBottomReached's toggleFooter puts it
        // back.
        lvCommentList.removeFooterView(footerView);
    }


    @Override
    public void showHotComments(ArrayList<Comment> dataList) {//热门评论

        hotLoaded = true;
        if (refreshing) {//刷新
            // On a refresh, old hot entries and the merged list are dropped before the new hot
            // data is added.
            hotCommentList.clear();
            commentList.clear();
        }
        if (dataList != null) {
            hotCommentList.addAll(dataList);
        }

        // Sets the number of leading entries that mergeComments marks as hot.
        hotCount = hotCommentList.size();

        // Whichever of the two callbacks arrives second does the merge. If hot comments arrive
        // first, they wait in hotCommentList until showComments sets normalLoaded.
        if (normalLoaded && hotLoaded) {
            ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "AAA-getHotCommentsData-0-" + commentList.size());
            commentList = mergeComments(hotCommentList, normalCommentList);
            ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "AAA-getHotCommentsData-1-" + commentList.size());
            refreshAdapter(commentList);
            // An empty merged result swaps the list for the no-data text.
            if(commentList != null && commentList.size() > 0) {
                commentAdapter.notifyDataSetChanged();
            } else {
                lvCommentList.setVisibility(View.GONE);
                contentInitProgressbar.setVisibility(View.GONE);//进度条消失
                nodataTextView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void showComments(ArrayList<Comment> dataList) {//普通评论
        normalLoaded = true;
        lvCommentList.onRefreshComplete();

        if (refreshing) {//刷新
            normalPage = 0;
            normalCommentList.clear();
            commentList.clear();
        }

        // During a refresh, data only goes into normalCommentList and the merge below combines it
        // with the hot list. During load-more there is no hot response, so the page is appended
        // straight to commentList and pushed to the adapter.
        if (dataList != null && dataList.size()>0) {
            normalPage++;
            if (refreshing) {//刷新
                normalCommentList.addAll(dataList);
            }

            if (loadingMore) {//加载更多
                loadingMore = false;//复位
                normalCommentList.addAll(dataList);
                commentList.addAll(dataList);//合并
                commentAdapter.updateComments(commentList, hotCommentList.size());//加入适配器
            }

            // During a refresh commentList was just cleared, so any non-empty refresh page lands
            // here. onBottomReached then sets refreshing to false and loadingMore to true before
            // the merge below, and fetches another page only if hasMore is already true.
            if(commentList.size() < 10){
                onBottomReached();
            }

        } else if (loadingMore) {//加载更多
            loadingMore = false;//复位
        } else {
            normalPage = 0;
            contentInitProgressbar.setVisibility(View.GONE);//进度条消失
            nodataTextView.setVisibility(View.VISIBLE);//显示无评论

        }

        if (normalLoaded && hotLoaded) {
            ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "AAA-getNomalCommentsData-0-" + commentList.size());
            commentList = mergeComments(hotCommentList, normalCommentList);
            ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "AAA-getNomalCommentsData-1-" + commentList.size());
            refreshAdapter(commentList);
            if(commentList != null && commentList.size() > 0) {
                commentAdapter.notifyDataSetChanged();
            } else {
                lvCommentList.setVisibility(View.GONE);
                contentInitProgressbar.setVisibility(View.GONE);//进度条消失
                nodataTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    private ArrayList<Comment> mergeComments(ArrayList<Comment> commentHotData, ArrayList<Comment> commentData) {
        ArrayList<Comment> newCommentData = new ArrayList<Comment>();
        // Clearing both flags means the next merge waits for a fresh hot and normal pair.
        normalLoaded = false;
        hotLoaded = false;

        // Only the first merge after lazyLoad swaps the initial progress bar for the list.
        if(showingInitial) {
            lvCommentList.setVisibility(View.VISIBLE);
            contentInitProgressbar.setVisibility(View.GONE);//进度条消失
            nodataTextView.setVisibility(View.GONE);
            showingInitial = false;
        }
        if (refreshing) {//刷新
            lvCommentList.onRefreshComplete();
        }

        // 前hotCount条标记为热门评论
        for (int i = 0; i < hotCount; i++) {
            // hotCount is set to hotCommentList.size() in showHotComments, so the index stays
            // within the hot list.
            commentHotData.get(i).setIsHotComment(true);
            newCommentData.add(commentHotData.get(i));
        }
        // Hot entries come first, then all normal ones. For example, with 2 hot and 5 normal the
        // result has 7 entries and the first 2 are flagged as hot.
        newCommentData.addAll(commentData);

        return newCommentData;

    }

    @Override
    public void onRefresh() {//下拉刷新
        // Counters are reset before either request goes out. The normal list is cleared later,
        // when showComments sees refreshing.
        refreshing = true;
        loadingMore = false;

        pageIndex = 0;
        normalPage = 0;
        lastCursor = "0";//普通评论游标
        hotCommentList.clear();
        loadHotComments();//热门
        loadNormalComments();//所有

    }

    @Override
    protected void lazyLoad() {
        refreshing = true;
        // The load methods dereference commentListPresenter, so onRefresh and onBottomReached
        // depend on this having run. onDetach sets it back to null.
        commentListPresenter = new CommentPresenterImpl(this);
        commentListPresenter.start();
        showingInitial = true;
        //加载数据
        loadNormalComments();//所有
        loadHotComments();//热门
    }

    @Override
    protected int getLayoutId() {
        // The praise receiver is registered here and unregistered in onDestroy. Each call to
        // getLayoutId registers it again.
        getActivity().registerReceiver(praiseReceiver, new IntentFilter("commentPraise"));
        return com.galvovex.product.R.layout.comment_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(praiseReceiver);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        commentListPresenter.cancel();
        commentListPresenter = null;
    }

    /**
     * 初始化控件 赋值给适配器
     */
    @Override
    protected void initViewsAndEvents() {

        // Without a login, userId stays "0". The value goes into the hot request and to the
        // adapter.
        account4 = getAccount();
        if (account4 != null) {//已经登录
            userId = "" + account4.getMember().getUserid();
        }

        footerView = new FooterView(context);
        footerView.setTextView(context.getString(com.galvovex.product.R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(com.galvovex.product.R.drawable.list_footer_view_bg);

        // The adapter starts with the initial list object. mergeComments later builds new lists,
        // so each one is passed in through updateComments.
        commentAdapter = new CommentAdapter(context, commentList, hotCount, commentCountHint, userId, this, imageUrl, title, fullNodeName, discussEnabled, auditType);
        lvCommentList.setAdapter(commentAdapter);

        lvCommentList.setonRefreshListener(this);
        lvCommentList.setOnGetBottomListener(this);
        presenter = new CommentCommitPresenter(this, application);

    }

    @Override
    public void showFailure(String message) {
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // The full-screen progress bar is shown only before the first merge. Later loads show
        // progress in the footer.
        if(showingInitial) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
        if (hasMore) {
            footerView.setTextView(context.getString(com.galvovex.product.R.string.newslist_more_loading_text));
        }
        footerView.setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void showReplyComments(ArrayList<Comment> comments) {

    }

    @Override
    public void onReplyClick(Object object) {
        // Builds a reply hint with the masked user name, targets the clicked comment's id and
        // article id, and opens the comment sheet.
        Comment clickCommemnt = (Comment) object;
        String replyHint = "回复 " + AppUtils.maskPhoneNumber(clickCommemnt.getUserName());
        setCommentParams(clickCommemnt.getId(), clickCommemnt.getArticleId() + "", "0", replyHint);
        showCommentSheet(true);
        commentSheet.show();
    }

    private CommentPraiseReceiver praiseReceiver = new CommentPraiseReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            // A plain like matches getCommentId against the "commentId" extra. A reply like first
            // finds the parent whose getId equals "parentCommentId", then the entry in its
            // getTopDiscuss with getId equal to "commentId". For example, commentId 7 with
            // parentCommentId 3 raises reply 7 under comment 3 by one.
            if (intent.getAction().equals("commentPraise")) {
                Bundle bundle = intent.getExtras();
                boolean praiseReply = bundle.getBoolean("isReply", false);
                int position = bundle.getInt("commentId");
                if (!praiseReply) {
                    for (int i = 0; i < commentList.size(); i++) {
                        if (commentList.get(i).getCommentId() == position) {
                            commentList.get(i).setCountPraise(commentList.get(i).getCountPraise() + 1);
                        }
                    }
                    commentAdapter.notifyDataSetChanged();
                } else {//回复点赞
                    int parentCommentId = bundle.getInt("parentCommentId", 0);
                    for (int i = 0; i < commentList.size(); i++) {
                        if (commentList.get(i).getId() == parentCommentId) {
                            for (int k = 0; k < commentList.get(i).getTopDiscuss().size(); k++) {
                                if (commentList.get(i).getTopDiscuss().get(k).getId() == position) {
                                    int countPraise = commentList.get(i).getTopDiscuss().get(k).getCountPraise();
                                    commentList.get(i).getTopDiscuss().get(k).setCountPraise(countPraise + 1);
                                }
                            }
                        }
                    }
                    commentAdapter.notifyDataSetChanged();
                }

            }
        }
    };

    private void refreshAdapter(ArrayList<Comment> commentList) {
        // Clears the flags and refreshing again, so normal pages that arrive later go down the
        // append path. The hot count tells the adapter how many leading entries are hot.
        normalLoaded = false;
        hotLoaded = false;
        refreshing = false;
        ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + ":mCommentData:" + commentList.size());

        commentAdapter.updateComments(commentList, hotCommentList.size());
    }

}
