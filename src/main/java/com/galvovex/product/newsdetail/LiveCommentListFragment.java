/*
 * Loads a news item's comments into a list page by page, and opens a reply sheet or the login
 * screen when a comment is tapped. lazyLoad creates the CommentPresenterImpl and sends the first
 * request. onRefresh resets the cursor and page, and onBottomReached asks for the next page only
 * while hasMore is true. The presenter answers through the CommentView callbacks: setLoadMoreState
 * stores hasMore and the next cursor and shows or removes the footer, and showComments replaces or
 * appends rows depending on isRefreshing. requestComments needs presenter3, which is set in
 * lazyLoad and cleared in onDetach.
 */
package com.galvovex.product.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.base.CommentBaseFragment;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.adapter.LiveCommentAdapter;
import com.galvovex.product.widget.FooterView;
import com.galvovex.product.widget.ListViewOfNews;

import app.util2.AppUtils;
import app.util2.ProcessUtils;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import comment.presenter.CommentCommitPresenter;
import comment.presenter.CommentPresenterImpl;

import comment.view.CommentView;

// 普通评论列表
public class LiveCommentListFragment extends CommentBaseFragment implements
		ListViewOfNews.BottomListener, ListViewOfNews.RefreshListener, CommentView,
		LiveCommentAdapter.OnCommentClickListener {
	/**
	 * Filled in by the generated view binder and set back to null when it unbinds.
	 */
	@Bind(R.id.comment_list)
	ListViewOfNews lvCommentList;
	@Bind(com.giiso.dailysunshine.R.id.content_init_progressbar)
	MaterialProgressBar contentInitProgressbar;
	@Bind(R.id.tv_no_data)
	TextView nodataTextView;

	private String userId = "0";
	private int source = 0;
	private int newsId3;
	private boolean canReply;
	private boolean isPdf;
	private int newsType;
	/**
	 * "0" requests the first page. Afterwards it holds the cursor returned in setLoadMoreState.
	 */
	private String lastCommentId = "0";
	private CommentPresenterImpl presenter3 = null;
	private LiveCommentAdapter adapter;
	private ArrayList<Comment> comments = new ArrayList<>();
	private int loadedCount;
	private Boolean isInput;
	private boolean isDebug = false;
	private Account account10;
	private boolean hasResults = false;
	private boolean hasMore = false;
	/**
	 * Starts true so the first page from lazyLoad replaces the rows rather than appending to them.
	 */
	private boolean isRefreshing = true;
	private boolean isLoadingMore = false;
	private boolean showProgress = false;
	private FooterView footerView = null;
	private int displayMode = 3;
	private String imageUrl;
	private String title;
	private int pageSize = 20;
	private int pageIndex = 0;

	private boolean replyDisabled;

	/**
	 * Adds the footer only when the footer count is not 1, so it is not added twice. It is removed
	 * once no more pages exist.
	 */
	private void setFooterLoading(boolean isLoading) {
		if (isLoading) {
			footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
			if (lvCommentList.getFooterViewsCount() != 1) {
				lvCommentList.addFooterView(footerView);
			}
		} else {
			lvCommentList.removeFooterView(footerView);
		}
	}

	private void requestComments() {
		// The URL carries both pageIndex and lastCommentId, so callers update both before calling.
		presenter3.getNormalCommentsWithGift(presenter3.getGiftCommentsUrl(newsId3, newsType, source, pageIndex, lastCommentId));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.live_comment_list;
	}

	@Override
	public void onRefresh() {
		// Resets every paging field before the request so the first page is asked for. Rows are
		// cleared at once, so old comments are not shown while loading.
		isRefreshing = true;
		isLoadingMore = false;
		loadedCount = 0;
		lastCommentId = "0";
		pageIndex = 0;
		if (comments != null && comments.size() > 0) {
			comments.clear();
			adapter.notifyDataSetChanged();
		}
		requestComments();
	}

	@Override
	public void onBottomReached() {
		// The flags switch to append mode even when hasMore is false. Only a true hasMore advances
		// pageIndex (for example from 0 to 1) and sends a request.
		isRefreshing = false;
		isLoadingMore = true;
		if (hasMore) {
			pageIndex ++;
			loadedCount += comments.size();
			requestComments();
		}
	}

	@Override
	protected void initViewsAndEvents() {
		account10 = getAccount();
		if (account10 != null) {
			// userId stays "0" when no account is available.
			userId = "" + account10.getMember().getUserid();
		}
		footerView = new FooterView(context);
		footerView.setTextView(context.getString(R.string.newslist_more_text));
		footerView.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
		adapter = new LiveCommentAdapter(context, comments, this);
		lvCommentList.setAdapter(adapter);
		lvCommentList.setonRefreshListener(this);
		lvCommentList.setOnGetBottomListener(this);
		// The inherited presenter handles posting comments. presenter3 reads them.
		presenter = new CommentCommitPresenter(this, application);
	}

	@Override
	protected void lazyLoad() {
		isRefreshing = true;
		presenter3 = new CommentPresenterImpl(this);
		// Lets showLoading reveal the full-screen progress bar.
		showProgress = true;
		requestComments();
	}

	@Override
	protected void onUserVisible() {
	}

	@Override
	protected void onUserInvisible() {
	}

	@Override
	public void setLoadMoreState(boolean hasMore, String lastCommentId) {
		this.hasMore = hasMore;
		this.lastCommentId = lastCommentId;
		setFooterLoading(hasMore);
	}


	@Override
	public void showLoading() {
		if (showProgress) {
			contentInitProgressbar.setVisibility(View.VISIBLE);
		}
		if (hasMore) {
			footerView.setTextView(context
					.getString(R.string.newslist_more_loading_text));
		}
		footerView.setProgressVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		if (contentInitProgressbar != null)
			contentInitProgressbar.setVisibility(View.GONE);
	}

	@Override
	public void showFailure(String msg) {
	}

	@Override
	public void showComments(ArrayList<Comment> paramArrayList) {
		if (lvCommentList != null)
			lvCommentList.onRefreshComplete();
		hideLoading();
		// On a refresh the list is replaced; otherwise the page is appended, so after
		// onBottomReached a second page of 20 turns 20 rows into 40. An empty page shows the
		// no-data text and keeps the existing rows.
		if (paramArrayList != null && paramArrayList.size() > 0) {
			if (nodataTextView != null)
				nodataTextView.setVisibility(View.GONE);
			if (isRefreshing)
				comments.clear();
			comments.addAll(paramArrayList);
			hasResults = true;
			if (isDebug) {
				ProcessUtils.logError(logTag, logTag
						+ "AAA-getNomalCommentsData-0-" + comments.size());
				ProcessUtils.logError(logTag, logTag
						+ "AAA-getNomalCommentsData-1-" + comments.size());
			}
			adapter.notifyDataSetChanged();
		} else {
			if (contentInitProgressbar != null)
				contentInitProgressbar.setVisibility(View.GONE);
			if (nodataTextView != null)
				nodataTextView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showHotComments(ArrayList<Comment> paramArrayList) {

	}

	@Override
	public void showReplyComments(ArrayList<Comment> paramArrayList) {

	}

	@Override
	protected void readArguments(Bundle arguments) {
		Bundle args = arguments;
		newsId3 = args.getInt("newsid");
		canReply = args.getBoolean("canReply", true);
		isPdf = args.getBoolean("isPdf", false);
		source = args.getInt("source", 0);
		// A PDF item overrides any source argument with 3.
		if (isPdf) {
			source = 3;
		}
		newsType = args.getInt("type");
		isInput = args.getBoolean("isInput", false);
		imageUrl = args.getString("imageUrl");
		title = args.getString("title");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cancels and drops the presenter, so any later request needs lazyLoad to create a new one
		// first.
		if (presenter3 != null)
			presenter3.cancel();
		presenter3 = null;
	}

	@Override
	public void onCommentClick(Object paramObject) {
		// Taps are ignored once replies are disabled. The tapped object must be a Comment. When
		// BaseApp.debugEnabled is set, the sheet opens with a title built from the commenter's
		// masked user name; otherwise the login screen starts.
		if (replyDisabled)
			return;
		if (BaseApp.debugEnabled) {
			Comment comment = (Comment) paramObject;
			String title = "回复 "+ AppUtils.maskPhoneNumber(comment.getUserName());
			setCommentParams(comment.getId(), newsId3 + "", "0", title);
			showCommentSheet(true);

			commentSheet.show();
		} else {
			startActivity(new Intent(context, NewLoginActivity.class));
		}
	}
	/**
	 * Sets the flag that onCommentClick checks first.
	 */
	public void disableReply(){
		this.replyDisabled = true;
	}
}
