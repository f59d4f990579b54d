/*
 * Lists the member's own comments and opens the commented article when a row is tapped. A
 * CommentListPresenter2 created in lazyLoad fetches the data and calls back into the CommentView
 * methods. showMoreComments replaces the list, showComments appends to it, and showCommentPage
 * records whether more pages exist. These callbacks update the entries list and the inner
 * CommentAdapter2, while the base class flags isLoadPending, isLoadingMore and isFirstLoad gate
 * refresh, load-more and the first-load spinner. The presenter must exist before refresh or
 * load-more runs, and onDetach cancels it.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.base.LazyFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.MyComment;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.ListViewOfNews;
import com.giiso.dailysunshine.R;

import common.AppConfig;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.member.CommentListPresenter2;

import memberview.CommentView;

import app.util3.DateUtils;

import ui.LoadMoreListFragment;

import app.util2.ToastUtils;

@Deprecated
public class MyCommentListFragmentOld extends LoadMoreListFragment implements CommentView, AdapterView.OnItemClickListener, LoadMoreListFragment.ListCallback {

    private static String TAG = "MyCommentListFragment";

    @Bind(com.galvovex.product.R.id.lv_member_center_mycomment)
    ListViewOfNews lvMemberCenterMycomment;

    @Bind(com.galvovex.product.R.id.tv_mycomment_no)
    TextView tvMycommentNo;

    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    /**
     * Created in lazyLoad and cancelled, then cleared, in onDetach, so onRefresh and onLoadMore
     * depend on lazyLoad having run first.
     */
    private CommentListPresenter2 presenter = null;
    private CommentAdapter2 adapter;
    /**
     * Read once in initViewsAndEvents. It supplies the user id for the presenter and the author
     * name and avatar drawn on every row.
     */
    private Account account8;
    /**
     * Starts as the same list object the adapter holds; showMoreComments later replaces it with
     * the list passed in.
     */
    private ArrayList<MyComment.ListEntity> entries = new ArrayList<>();
    /**
     * Holds the value from the last showCommentPage call, which onRefresh passes back to the
     * presenter.
     */
    private int totalCount = 0;

    /**
     * Opens ImageViewActivity for the entry's article with column id 0. onItemClick uses it for
     * type-1 entries whose source is neither 8 nor 9.
     */
    private void openImageViewer(int thePosition, MyComment.ListEntity ListEntity) {
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", ListEntity.getArticleID());
        bundle.putInt("column_id", 0);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, ImageViewActivity.class);
        startActivity(intent);
    }

    /**
     * Opens NewsDetailActivity with a new Column whose style is the number as text, so 5001
     * becomes "5001". The counters are set to zero, the names are empty, and the article id goes
     * under both theNewsID and news_id.
     */
    private void openNewsDetailWithColumn(MyComment.ListEntity ListEntity, int style) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        Column column = new Column();
        column.setColumnStyle("" + style);
        bundle.putSerializable("column", column);
        bundle.putInt("totalCounter", 0);
        bundle.putInt("theNewsID", ListEntity.getArticleID());
        bundle.putInt("countPraise", 0);
        bundle.putString("thisParentColumnName", "");
        bundle.putString("fullNodeName", "");
        bundle.putInt("news_id", ListEntity.getArticleID());
        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    //文章详情
    private void openNewsDetail(MyComment.ListEntity ListEntity) {
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", ListEntity.getArticleID());
        bundle.putInt("column_id", 0);
        bundle.putString("theTitle", "");
        // Unlike the other two openers, this one also forwards the entry's source type.
        bundle.putInt("source", ListEntity.getSourceType());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        Log.i(TAG, "isHashMore===" + isLoadPending);
        // Refreshes only when a network is present and the last page report said more exists.
        // Otherwise it closes the pull indicator at once, so the indicator does not keep spinning.
        if (InfoHelper.checkNetWork(context) && isLoadPending) { //当前有网络，并且有下一页
            // Sends the number of rows already held, together with the count recorded by
            // showCommentPage.
            presenter.refresh(entries.size(), totalCount);

        } else {
            lvMemberCenterMycomment.onRefreshComplete();
        }
    }

    @Override
    protected void initArguments(Bundle arg0) {

    }

    @Override
    protected int getLayoutId() {
        return com.galvovex.product.R.layout.member_center_mycomment;
    }

    @Override
    protected void lazyLoad() {
        // Falls back to the id "0" when account8 is null, which is the case if initViewsAndEvents
        // has not yet run or getAccount returned null.
        String userid = "0";
        if (account8 != null) {
            userid = account8.getMember().getUid();
        }
        presenter = new CommentListPresenter2(context, application, this, userid);
    }

    @Override
    public void showComments(ArrayList<MyComment.ListEntity> newsList) {
        Log.i(LazyFragment.logTag, LazyFragment.logTag + "-loadNextData-0：" + newsList.size());
        // Only non-empty pages are appended. The adapter is then handed the same entries list and
        // told to redraw.
        if (newsList.size() > 0 && !this.entries.contains(newsList)) {
            this.entries.addAll(newsList);
            adapter.updateEntries(entries);
        }
        Log.i(LazyFragment.logTag, LazyFragment.logTag + "-loadNextData-1：" + this.entries.size());
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        setupListView(lvMemberCenterMycomment, this);
        lvMemberCenterMycomment.setOnItemClickListener(this);
        // The adapter shares the fragment's own entries list, so appends in showComments reach it
        // directly until showMoreComments swaps the list.
        adapter = new CommentAdapter2(entries);
        lvMemberCenterMycomment.setAdapter(adapter);
        // Read after the adapter exists. getView reads account8 on each draw, and lazyLoad uses it
        // to pick the user id.
        account8 = getAccount();
    }

    @Override
    public void showCommentPage(boolean hasNext, int articleID) {
        // isLoadPending gates onRefresh, and the footer is shown only while more pages are
        // reported.
        this.isLoadPending = hasNext;
        this.totalCount = articleID;
        setFooterVisible(lvMemberCenterMycomment, hasNext);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any request the presenter still has and drops the reference.
        presenter.cancel();
        presenter = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are offset by one from entries: position 3 reads entries[2], and position
        // 0 or any index past the end is ignored.
        int index = position - 1;
        if (index < entries.size() && index >= 0) {
            int source = entries.get(index).getSourceType();
            // Source 8 opens the detail with column style 5001 and source 9 with 5002. Any other
            // source is decided by the entry's type: 1 opens the image viewer and anything else
            // opens the plain detail.
            if (source == 8) {
                openNewsDetailWithColumn(entries.get(index), 5001);
            } else if (source == 9) {
                openNewsDetailWithColumn(entries.get(index), 5002);
            } else {
                if (entries.get(index).getType() == 1) {
                    openImageViewer(position, entries.get(index));
                } else {
                    openNewsDetail(entries.get(index));
                }
            }
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    public void setLoadMoreState(boolean success, boolean loadding) {
        // isLoadingMore takes the success argument, and onLoadMore checks it before asking for
        // another page.
        this.isLoadingMore = success;
        // After the first load, a true success also shows the list's refresh indicator.
        if (!isFirstLoad && success) {
            lvMemberCenterMycomment.showRefreshing();
        }
        // While loading, the footer shows the loading text and its progress indicator.
        if (loadding) {
            footerView.setTextView(context.getString(com.galvovex.product.R.string.newslist_more_loading_text));
            footerView.setProgressVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String message) {
        // The message reaches the user only as a short toast; the list and the empty-state text
        // stay as they were.
        ToastUtils.showShortToast(context, message);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        // Skipped while a load is marked in progress; otherwise the presenter is asked with 0 for
        // both arguments.
        if (!isLoadingMore) {
            presenter.loadMore(0, 0);
        }
    }

    @Override
    public void showLoading() {
        // The initial spinner can appear only before the first showMoreComments, which clears
        // isFirstLoad.
        if (isFirstLoad) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMoreComments(ArrayList<MyComment.ListEntity> listEntries) {
        Log.i(LazyFragment.logTag, LazyFragment.logTag + "-loadMyCommentData-" + listEntries.size());
        // A non-empty result replaces the whole list and hides the empty-state text. An empty
        // result shows that text and hides the list.
        if (listEntries.size() > 0) {
            this.entries.clear();
            this.entries = listEntries;
            adapter.updateEntries(listEntries);
            tvMycommentNo.setVisibility(View.GONE);
            lvMemberCenterMycomment.setVisibility(View.VISIBLE);
        } else {
            tvMycommentNo.setVisibility(View.VISIBLE);
            lvMemberCenterMycomment.setVisibility(View.GONE);
        }

        // Both paths end the load the same way. Load-more is allowed again, the pull indicator
        // closes, and later showLoading calls no longer show the initial spinner.
        isLoadingMore = false;
        lvMemberCenterMycomment.onRefreshComplete();
        isFirstLoad = false;
    }


    /**
     * Draws comment rows from its own reference to a list. updateEntries swaps that reference and
     * triggers a redraw.
     */
    class CommentAdapter2 extends BaseAdapter {

        private ArrayList<MyComment.ListEntity> entries;

        public CommentAdapter2(ArrayList<MyComment.ListEntity> entries) {
            this.entries = entries;
        }

        public void updateEntries(ArrayList<MyComment.ListEntity> entries) {
            this.entries = entries;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return entries == null ? 0 : entries.size();
        }

        @Override
        public Object getItem(int i) {
            return entries.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Ids are simply positions, so they change whenever the list is replaced.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            CommentViewHolder holder;
            // Recycled rows carry their holder in the tag. New rows are inflated and their seven
            // child views are looked up once.
            if (view != null) {
                holder = (CommentViewHolder) view.getTag();
            } else {
                holder = new CommentViewHolder();
                view = View.inflate(context, com.galvovex.product.R.layout.mycomment_listview_item, null);

                holder.authorView = (TextView) view.findViewById(com.galvovex.product.R.id.mycomment_author);
                holder.timeView = (TextView) view.findViewById(com.galvovex.product.R.id.mycomment_time);
                holder.contentView = (TextView) view.findViewById(com.galvovex.product.R.id.mycomment_content);
                holder.dividerView = (View) view.findViewById(com.galvovex.product.R.id.mycomment_divider);
                holder.greatView = (TextView) view.findViewById(com.galvovex.product.R.id.mycomment_great_text);
                holder.photoView = (NewUIRoundImageView) view.findViewById(com.galvovex.product.R.id.mycomment_user_photo);
                holder.relateView = (TextView) view.findViewById(com.galvovex.product.R.id.mycomment_relate_article);

                view.setTag(holder);
            }

            // The author name and avatar come from the account, not from the entry, so every row
            // shows the same person.
            if (account8 != null && account8.getMember() != null) {
                holder.authorView.setText(account8.getMember().getNickname());
                AppConfig config = application.databaseHelper;
                // When isSetOpen is true, the avatar is downloaded only if onWifi is also true,
                // and the placeholder is shown otherwise. When isSetOpen is false, the avatar is
                // always downloaded.
                if (config.isSetOpen) {
                    if (config.onWifi) {
                        Glide.with(activity).load(account8.getMember().getHead()).asBitmap().placeholder(com.galvovex.product.R.drawable.userphoto).into(holder.photoView);
                    } else {
                        holder.photoView.setImageResource(com.galvovex.product.R.drawable.userphoto);
                    }
                } else {
                    Glide.with(activity).load(account8.getMember().getHead()).asBitmap().placeholder(com.galvovex.product.R.drawable.userphoto).into(holder.photoView);
                }
            }

            MyComment.ListEntity entry = entries.get(i);
            if (entry != null) {
                // The created text is parsed to milliseconds with a null first argument and then
                // formatted as a short date.
                long date = DateUtils.parseToMillis(null, entry.getCreated());
                String dateShow = DateUtils.formatShortDate(date);
                holder.timeView.setText(dateShow);
                holder.contentView.setText(entry.getContent());
                // The related-article line puts a fixed label in front of the entry's topic.
                holder.relateView.setText("原文：" + entry.getTopic());
            }

            return view;
        }
    }

    /**
     * Caches the child views of one row so that recycled rows skip findViewById.
     */
    class CommentViewHolder {
        TextView authorView;
        TextView timeView;
        TextView contentView;
        View dividerView;
        TextView greatView;
        NewUIRoundImageView photoView;
        TextView relateView;
    }
}
