/*
 * Shows the replies to one parent comment in a paged list and lets the user open a bottom reply
 * dialog. initData reads the bundle stored by parseArguments and decides whether commenting is
 * enabled. It then wires the adapter and presenters and requests the first page. initListeners
 * wires the back button, the reply bar, the footer and a scroll listener that loads further pages.
 * The presenter reports back through showReplyComments, setLoadMoreState, showFailure and the
 * loading methods, which change the shared replies list, page and hasMore. EventBus registration
 * lasts from onCreate to onDestroy, so finishSelf can close the activity.
 */
package com.galvovex.product.comment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.adapter.ReplyAdapter;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.widget.FooterView;

import comment.presenter.CommentCommitPresenter;
import comment.presenter.CommentPresenterImpl;
import comment.view.CommentView;

import app.util2.ItemActionListener;
import app.util2.ToastUtils;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util2.StringUtils2;

public class CommentReplyListActivity extends CommentBaseActivity implements CommentView, ItemActionListener {
    @Bind(com.giiso.dailysunshine.R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(com.galvovex.product.R.id.comment_back)
    View backBtn;
    @Bind(com.galvovex.product.R.id.reply_list)
    ListView replyList;
    @Bind(com.galvovex.product.R.id.comment_layout)
    RelativeLayout comment_layout;
    private String newsId;
    private String articleId;
    private String articleType;
    private int type;
    private String fullNodeName;
    private String imageUrl;
    private String title;
    private Comment parentComment;
    private ArrayList<Comment> replies = new ArrayList<>();
    private CommentPresenterImpl presenter;
    private ReplyAdapter adapter;
    /**
     * Starts true so the first scroll to the bottom can request a page. After that, only
     * setLoadMoreState changes it.
     */
    private boolean hasMore = true;
    private String nextCursor;
    private FooterView footerView;
    /**
     * Starts at 0. loadMore increments it before requesting, and showFailure decrements it.
     * Example: the first request asks for page 0 and the first loadMore asks for page 1; if that
     * fails, page returns to 0, so the next scroll asks for page 1 again.
     */
    private int page;
    /**
     * Derived in initData. It decides whether the reply bar is visible and is passed to the
     * adapter.
     */
    private boolean commentEnabled;
    private boolean isPdf;
    private int source;
    /**
     * Set in parseArguments. initData reads it without a null check, so it must be non-null by
     * then.
     */
    Bundle arguments;

    @Override
    protected int getLayoutId() {
        return com.galvovex.product.R.layout.comment_reply_list_activity;
    }

    @Override
    protected boolean showsTitle() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected void initListeners() {
        //返回按钮
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only when BaseApp.debugEnabled is true does the reply bar open the reply dialog
                // aimed at the parent comment. Otherwise a toast is shown and the login screen is
                // started.
                if (BaseApp.debugEnabled) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("parentID", parentComment.getId());
                    bundle.putInt("type", 0);
                    // An article id that does not parse as an int is sent as 0.
                    bundle.putInt("newsid", StringUtils2.toIntOrDefault(parentComment.getArticleId(), 0));
                    bundle.putString("hintText", "回复：" + parentComment.getUserName());
                    bundle.putString("fullNodeName", fullNodeName);
                    // The bundle is handed over before initBottomDialog and show run. onItemAction
                    // repeats the same steps.
                    setArguments(bundle);
                    initBottomDialog(true);
                    dialogController.show();
                } else {
                    ToastUtils.showShortToast(context, "请先登录");
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        footerView = new FooterView(this);
        footerView.setTextView("查看更多");
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(com.galvovex.product.R.drawable.list_footer_view_bg);
        footerView.setVisibility(View.GONE);
        replyList.addFooterView(footerView);
        replyList.setHeaderDividersEnabled(false);
        replyList.setDivider(null);
        replyList.setDividerHeight(0);
        replyList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Fires only when scrolling stops with the last adapter position visible and
                // hasMore still true. getCount includes the footer, so with 20 replies the count
                // is 21 and the trigger is position 20 being visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        absListView.getLastVisiblePosition() == absListView.getCount() - 1 &&
                        hasMore) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void loadMore() {
        page++;
        requestReplies();
    }

    @Override
    protected void initData() {
        // replyParentId is not declared in this class. Its value is read under the key "parentId"
        // and later drives requestReplies.
        replyParentId = arguments.getInt("parentId");
        isPdf = arguments.getBoolean("isPdf", false);

        source = arguments.getInt("source");
        // Both ids receive the same string from the bundle.
        articleId = newsId = arguments.getString("theNewsID");
        type = arguments.getInt("type");
        articleType = "" + type;

        // A PDF source always overrides the source read from the bundle.
        if (isPdf) {
            source = 3;
        }
        imageUrl = arguments.getString("imageUrl");
        title = arguments.getString("title");
        parentComment = (Comment) arguments.getSerializable("parentComment");
        String auditStatus = arguments.getString("auditType");
        boolean isDiscuss = arguments.getBoolean("isDiscuss", true);

        // auditType "2" disables commenting. Any other non-blank auditType, or a blank one, leaves
        // the choice to isDiscuss, which defaults to true. Example: auditType "1" with isDiscuss
        // false gives disabled; both keys absent gives enabled.
        if (!StringUtils2.isBlank(auditStatus)) {
            if (auditStatus.equals("2")) {
                //停止讨论
                commentEnabled = false;
            } else if (isDiscuss) {
                //开启评论
                commentEnabled = true;
            } else {
                //停止评论
                commentEnabled = false;
            }
        } else {
            if (isDiscuss) {
                commentEnabled = true;
            } else {
                commentEnabled = false;
            }
        }

        // The adapter gets the same list instance that showReplyComments appends to.
        adapter = new ReplyAdapter(this, replies, parentComment, imageUrl, title, this, commentEnabled);
        replyList.setAdapter(adapter);

        // This class's presenter fetches replies. The base class field is set separately to a
        // CommentCommitPresenter.
        presenter = new CommentPresenterImpl(this);
        presenter.start();
        super.presenter = new CommentCommitPresenter(this, app);

        // The first request goes out with page still at its default of 0.
        requestReplies();

        if (commentEnabled) {
            comment_layout.setVisibility(View.VISIBLE);
        } else {
            comment_layout.setVisibility(View.GONE);
        }
    }

    private void requestReplies() {
        // The request URL is built from the parent id, the current page and the source.
        presenter.getReplyComments(presenter.getReplyCommentsUrl(replyParentId, page, source));
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        this.arguments = arguments;
        if (arguments != null) {
            fullNodeName = arguments.getString("fullNodeName");
        }
    }

    @Override
    public void onItemAction(int actionType, int position, View sender) {
        // Action type 1 always replies to the parent comment, whatever position the adapter
        // reports.
        if (actionType == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("parentID", parentComment.getId());
            bundle.putInt("type", 0);
            bundle.putInt("newsid", StringUtils2.toIntOrDefault(parentComment.getArticleId(), 0));
            bundle.putString("hintText", "回复：" + parentComment.getUserName());
            bundle.putString("fullNodeName", fullNodeName);
            setArguments(bundle);
            initBottomDialog(true);
            dialogController.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are only delivered while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelf(ReplyAdapter reply) {
        finish();
    }

    @Override
    public void showHotComments(ArrayList<Comment> comments) {

    }

    @Override
    public void showReplyComments(ArrayList<Comment> replies) {
        // A null page is ignored. Otherwise the new replies are appended to the list the adapter
        // already holds, so setComments receives that same instance.
        if (replies != null) {
            this.replies.addAll(replies);
            adapter.setComments(this.replies);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showComments(ArrayList<Comment> comments) {

    }

    @Override
    public void showFailure(String message) {
        // Rolls back the increment made by loadMore, so a failed page is requested again on the
        // next scroll.
        page--;
    }

    @Override
    public void setLoadMoreState(boolean hasMore, String nextCursor) {
        this.hasMore = hasMore;
        this.nextCursor = nextCursor;
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }
}
