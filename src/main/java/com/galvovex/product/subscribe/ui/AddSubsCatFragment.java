/*
 * Shows a two-pane picker: the left list holds the categories passed in as arguments, and the
 * right list holds XYEntity rows for the selected category, loaded in pages of up to 20, each row
 * with an add or a cancel button. initArguments supplies categories and sunId, initViewsAndEvents
 * creates the presenter and asks for the first page, and results come back through the
 * AddSubscribeView callbacks, which rebuild or extend columns and the right adapter.
 * selectedIndex, offset and lastPageSize together track which category is paged and how far. Each
 * row's button state comes from matching XyIDs against an application-wide subscribed list that
 * loadSubscribed refreshes.
 */
package com.galvovex.product.subscribe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.CatBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.ListViewOfNews;

import app.util2.StringUtils2;
import app.util2.ToastUtils;
import app.util2.AppUtils;
import app.data.ResultCallback;
import app.subscribe.presenter.AddSubscribePresenter;
import subscribe.SelfMediaHelper;
import ui.LoadMoreListFragment;
import app.subscribe.view.AddSubscribeView;
import app.subscribe.view.LoadMoreListener;
import com.bumptech.glide.Glide;
import app.upload.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddSubsCatFragment extends LoadMoreListFragment
        implements LoadMoreListFragment.ListCallback, AddSubscribeView, LoadMoreListener {

    /**
     * Set by AddSubsCatFragment$$ViewBinder from the same ids and nulled again by its unbind.
     */
    @Bind(R.id.addsubscribe_newslist1)
    ListView listViewLeft;
    @Bind(R.id.addsubscribe_right_progressbar)
    NfProgressBar progressBar;
    @Bind(R.id.addsubscribe_newslist2)
    ListViewOfNews listViewRight;

    /**
     * Rebuilt whenever a first page arrives, and it holds the same list object as columns, which
     * is what lets onMoreXysLoaded append to columns and only notify.
     */
    private AddSubsCatFragment.ColumnAdapter columnAdapter;
    private CategoryAdapter catAdapter;
    private AddSubscribePresenter subscribePresenter;

    /**
     * Log tag for the click and subscribe-result log lines.
     */
    private String tag = "AddSubsCatFragment";
    // 当前选中的位置
    private int selectedIndex = 0;
    /**
     * Running total of the counts reported through onXyCount, used as the start of the next page
     * request; for example, two reports of 20 give 40. A click on another category resets it to 0.
     */
    private int offset = 0;
    /**
     * Stays "-1" when no logged-in member is found; loadSubscribed maps only null or "null" to
     * "0", so "-1" goes into the URL as it is.
     */
    private String userId;
    private String nickname;
    /**
     * Filled from AppUtils.getUserId in initViewsAndEvents and sent with the add and cancel
     * requests.
     */
    private String deviceId;
    /**
     * catID to preselect, read from the "sunID" argument; an empty or null value means starting at
     * the first category.
     */
    private String sunId;
    /**
     * Size of the most recent page; onRefresh asks for another page only when it equals 20, that
     * is, when the last page was full.
     */
    private int lastPageSize = 0;

    /**
     * Left-pane data, replaced by the argument list in initArguments; it stays empty when no
     * arguments are given.
     */
    private ArrayList<CatBean.ChildrenEntity> categories = new ArrayList<>();
    /**
     * Right-pane data for the selected category, replaced by a first page and appended to by later
     * pages.
     */
    private ArrayList<XYSelfMediaBean.XYEntity> columns = new ArrayList<>();

    /**
     * Defaults that hold until an account is read in initViewsAndEvents or onUserVisible.
     */
    public AddSubsCatFragment() {
        this.userId = "-1";
        this.nickname = "";

        this.deviceId = "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.addsubscat_fragment;
    }

    /**
     * The right list offers load-more paging but no pull-to-refresh.
     */
    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return false;
    }

    // 是否已经订阅了此自媒体
    private boolean isSubscribed(XYSelfMediaBean.XYEntity temp) {
        // Linear scan of the application-wide subscribed list that matches on XyID string
        // equality. Null entries are skipped, and a null temp always yields false;
        // ColumnAdapter.getView calls this for every row it draws.
        List<XYSelfMediaBean.XYEntity> selfMediaList = ReaderApplication.getInstance().selfMediaList;
        for (XYSelfMediaBean.XYEntity tempSubs : selfMediaList) {
            if (tempSubs != null && temp != null) {
                if (tempSubs.getXyID().equals(temp.getXyID())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCatsLoaded(ArrayList<CatBean> children) {
    }

    @Override
    public void onRefresh() {
        // Without a network, only the list's refresh state is ended; with one, a further page is
        // requested only when selectedIndex is a valid category and the previous page was full.
        if (InfoHelper.checkNetWork(context)) {
            if (categories != null && categories.size() > 0&&selectedIndex<categories.size()&&categories.size() > selectedIndex) {
                // Example: a page of 20 sets lastPageSize to 20, so this asks for more rows
                // starting at offset; a page of 7 leaves 7 here, so only the footer is hidden.
                if (lastPageSize == 20) {
                    subscribePresenter.loadXysFirst(categories.get(selectedIndex).getCatID(), offset);
                } else {
                    setLoadingFooter(false);
                }
            }
        } else {
            listViewRight.onRefreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onXyCount(int lastCount) {
        // Adds each reported count so the next page starts after the rows already shown, for
        // example 0, then 20, then 40.
        offset += lastCount;
    }

    @Override
    public void onXysLoaded(XYSelfMediaBean xysBean) {
        // Handles a first page; a null bean or a null list leaves the current rows and adapter
        // untouched.
        if (xysBean != null&&xysBean.getXys()!=null) {
            // 右边刷新加载其他列的自媒体
            ArrayList<XYSelfMediaBean.XYEntity> list = xysBean.getXys();
            if (list != null && list.size() > 0) {
                // A fresh list rather than a clear, so the new adapter below and columns share one
                // object that later pages append to.
                columns = new ArrayList<>();
                columns.addAll(list);
                // Fewer than 20 rows means there is no further page, so the load-more footer is
                // hidden; exactly 20 keeps it.
                if (list.size() < 20) {
                    setLoadingFooter(false);
                }
            } else {
                columns = new ArrayList<>();
                setLoadingFooter(false);
            }
            // Setting a new adapter redraws every row, which also re-evaluates each row's
            // subscription state.
            columnAdapter = new ColumnAdapter(columns, application.selfMediaList);
            columnAdapter.notifyDataSetChanged();
            listViewRight.setAdapter(columnAdapter);
            // Stored for onRefresh's full-page check.
            lastPageSize = list.size();
        }
    }



    @Override
    public void onMoreXysLoaded(XYSelfMediaBean xysBean) {
        // Empty or missing data ends paging: the footer is hidden and the refresh state is ended,
        // while the rows already shown stay.
        if (xysBean == null || xysBean.getXys() == null || xysBean.getXys().size() <= 0) {
            setLoadingFooter(false);
            listViewRight.onRefreshComplete();
        } else {
            ArrayList<XYSelfMediaBean.XYEntity> list = xysBean.getXys();
            if (list != null && list.size() > 0) {
                // Appends to the same list the adapter holds, so a notify is enough to show the
                // new rows.
                columns.addAll(list);
            }
            if (columnAdapter != null) {
                columnAdapter.notifyDataSetChanged();
            } else {
                columnAdapter = new ColumnAdapter(columns, application.selfMediaList);
                columnAdapter.notifyDataSetChanged();
                listViewRight.setAdapter(columnAdapter);
            }
            lastPageSize = list.size();
            // Same 20-row rule as in onXysLoaded: a short page hides the footer.
            if (list.size() < 20) {
                setLoadingFooter(false);
            }
        }
    }

    @Override
    public void setLoadingFooter(boolean isNeedShow) {
        // Delegates to the base fragment's footer control; onRefresh and both page callbacks use
        // it.
        showLoadingFooter(isNeedShow);
    }

    /**
     * 页面完成创建
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        setupListView(listViewRight, this);
        // A logged-in member replaces the default userId and nickname before the subscribed list
        // is fetched, so the request below carries the real id.
        Account account = getAccount();
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                userId = member.getUserid();
                nickname = member.getNickname();
            }
        }
        // Fetches the subscribed list asynchronously; its result triggers a redraw only when
        // columnAdapter already exists, and rows drawn later read the updated list anyway.
        loadSubscribed(userId, ReaderApplication.getInstance().appVersion, 0);
        // 获取自媒体数据
        deviceId = AppUtils.getUserId(context);
        // The presenter must exist before any loadXys call below and before any row button can be
        // clicked, since both go through it.
        subscribePresenter = new AddSubscribePresenter(context, application);
        subscribePresenter.setAddView(this);
        subscribePresenter.setResultView(this);

        // Relies on initArguments having filled categories and sunId; with no categories, only the
        // no-data toast shows and no page is loaded.
        if (categories != null && categories.size() > 0) {
            catAdapter = new CategoryAdapter(categories);
            listViewLeft.setAdapter(catAdapter);
            if (StringUtils2.isEmpty(sunId)) {
                // 没有子栏目时加载本栏目的第一页数据
                subscribePresenter.loadXys(categories.get(0).getCatID(), 0, false);
            } else {
                // 有子栏目的情况
                for (int i = 0; i < categories.size(); i++) {
                    // The first catID equal to sunId becomes selectedIndex and loads its first
                    // page; with no match, nothing is loaded and selectedIndex stays 0.
                    if (categories.get(i).getCatID().equals(sunId)) {
                        selectedIndex = i;
                        subscribePresenter.loadXys(categories.get(i).getCatID(), 0, false);
                        break;
                    }
                }
            }
        } else {
            ToastUtils.showShortToast(context, "没有数据");
        }
        // 左边的Item点击事件
        listViewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check skips a click position that lies outside categories.
                if (categories != null && categories.size() > 0 && categories.size() > position) {
                    selectedIndex = position;
                    // offset and lastPageSize are reset so paging starts over for the newly chosen
                    // category.
                    offset = 0;
                    lastPageSize = 0;
                    // Redraws the left list so the highlight follows selectedIndex.
                    catAdapter.notifyDataSetChanged();
                    CatBean.ChildrenEntity temp = categories.get(position);
                    if (temp != null) {
                        subscribePresenter.loadXys(temp.getCatID(), offset, false);
                    }
                }
            }
        });
    }

    @Override
    protected void initArguments(Bundle args) {
        if (args != null) {
            // Unchecked cast of the "childEntitys" extra; if the extra is absent, categories
            // becomes null, which the later null checks handle.
            categories = (ArrayList<CatBean.ChildrenEntity>) args.getSerializable("childEntitys");
            sunId = args.getString("sunID");
        }
    }

    @Override
    public void onSubscribeResult(String flag, XYSelfMediaBean.XYEntity tempColumn,
                                  HashMap<String, String> result) {
        // A null or empty result map counts as a failed request; a map without a "success" key
        // shows nothing at all.
        if (result != null && result.size() > 0) {
            if (result.containsKey("success")) {
                String success = result.get("success");
                // Only the exact string "true" counts as success; a blank or any other value shows
                // the failure toast for the given flag.
                if (StringUtils.isBlank(success) || !"true".equals(success)) {
                    if ("Add".equals(flag)) {
                        ToastUtils.showShortToast(context, "关注失败，请重试");
                    } else if ("Cancle".equals(flag)) {
                        ToastUtils.showShortToast(context, "取消关注失败，请重试");
                    }
                } else {
                    if ("Add".equals(flag)) {
                        ToastUtils.showShortToast(context, "您已关注成功");
                        Log.i(tag, "onPostExecute: tempColumn:" + tempColumn);
                        List<XYSelfMediaBean.XYEntity> selfMediaList = application.selfMediaList;
                        // Adds the entity to application.selfMediaList, and the redraw then
                        // re-runs isSubscribed for every row.
                        selfMediaList.add(tempColumn);
                        columnAdapter.notifyDataSetChanged();
                    } else if ("Cancle".equals(flag)) {
                        ToastUtils.showShortToast(context, "您已取消关注");
                        Log.i(tag, "onPostExecute: tempColumn:" + tempColumn);
                        // Removal goes through SelfMediaHelper, and the redraw then re-runs
                        // isSubscribed so the row shows the add button once the entity is gone.
                        SelfMediaHelper.removeSameEntity(tempColumn);
                        columnAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            ToastUtils.showShortToast(context, "请求失败");
        }
    }

    // 读取自媒体
    public void loadSubscribed(String userId, String appVersion, int xyID) {
        String url;
        // Collects the parsed entries and becomes application.selfMediaList once the response has
        // been handled.
        final ArrayList<XYSelfMediaBean.XYEntity> xyList = new ArrayList<>();
        HashMap<Integer, String> xyTodayMap = new HashMap<>();// 订阅今日推荐文章map
        new HashMap<>();

        // A null userId, or the literal text "null", is sent as "0".
        if (userId == null || "null".equals(userId)) {
            userId = "0";
        }

        if (appVersion == null || "null".equals(appVersion)) {
            appVersion = "";
        }
        // The request uses count 2 and a colID equal to the xyID argument; both callers here pass
        // 0.
        url = application.backupAddress + "subcribeXY?userID=" + userId + "&siteID=" + BaseApp.counter
                + "&device=" + appVersion + "&count=" + 2 + "&colID=" + xyID;
        UploadManager.getInstance().get(url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (!StringUtils.isBlank(response)) {
                        // Expected shape: an object whose "list" field holds an array, in which
                        // each item carries an "xyaccount" object and its own "list" field.
                        JSONObject jObject = new JSONObject(response);
                        String listStr = jObject.getString("list");
                        // 获取自媒体
                        JSONArray jObjlist = new JSONArray(listStr);
                        if (jObjlist.length() > 0) {
                            int len = jObjlist.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject item = (JSONObject) jObjlist.get(i);
                                JSONObject xyAccount = (JSONObject) item.get("xyaccount");
                                XYSelfMediaBean.XYEntity tempColumn = new XYSelfMediaBean.XYEntity();
                                // optInt gives 0 for a missing or non-numeric xyID, which is then
                                // stored as the string "0".
                                tempColumn.setXyID(xyAccount.optInt("xyID") + "");
                                tempColumn.setTopic(xyAccount.optString("topic"));
                                tempColumn.setDescription(xyAccount.optString("description"));
                                tempColumn.setIcon(xyAccount.optString("icon"));
                                xyList.add(tempColumn);

                                // 取订阅今日推荐文章
                                int xyID = xyAccount.optInt("xyID");
                                String todayContents = item.getString("list");
                                xyTodayMap.put(xyID, todayContents);
                            }
                        }
                    }
                } catch (Exception e) {
                    // On a parse error, the entries read so far are kept, and both this branch and
                    // the assignment after the catch store xyList, so a partial list replaces the
                    // old one.
                    application.selfMediaList = xyList;
                }
                // A blank response also arrives here and sets an empty list.
                application.selfMediaList = xyList;

                // 更新数据
                if (columnAdapter != null) {
                    columnAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * ListView适配器
     */
    private class CategoryAdapter extends BaseAdapter {
        private ArrayList<CatBean.ChildrenEntity> items = new ArrayList<>();

        /**
         * Keeps the given list itself, so the adapter shares the fragment's categories.
         */
        public CategoryAdapter(ArrayList<CatBean.ChildrenEntity> items) {
            super();
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row view is inflated on every call, so nothing carries over from
            // convertView.
            View view = View.inflate(context, R.layout.addsubscribe_left, null);

            TextView catNameTextView =
                    (TextView) view.findViewById(R.id.addsubscribe_left_text);
            // 订阅列表背景
            LinearLayout rlLeft = (LinearLayout) view.findViewById(R.id.ll_Subscribe_Left);
            View bottomLine = view.findViewById(R.id.addsubscribe_left_bottom);

            CatBean.ChildrenEntity catItem = items.get(position);
            if (catItem != null) {
                String catName = catItem.getCatName();
                catNameTextView.setText(catName);
            }
            // The highlight depends only on selectedIndex, so notifyDataSetChanged after changing
            // it moves the highlight.
            if (selectedIndex == position) {
                // 被选中的位置
                catNameTextView.setTextColor(getResources().getColor(R.color.theme_color));
                rlLeft.setBackgroundColor(getResources().getColor(R.color.white));
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                // 没有被选中的位置
                catNameTextView.setTextColor(getResources().getColor(R.color.text_color_999));
                rlLeft.setBackgroundColor(getResources().getColor(R.color.color_histroy_gray));
                bottomLine.setVisibility(View.INVISIBLE);
            }
            return view;
        }
    }


    /**
     * ListView适配器
     */
    private class ColumnAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The constructor replaces this with the caller's list; for the fragment that list is the
         * columns object, so later appends show after a notify.
         */
        private ArrayList<XYSelfMediaBean.XYEntity> items = new ArrayList<>();

        public ColumnAdapter(ArrayList<XYSelfMediaBean.XYEntity> items,
                             List<XYSelfMediaBean.XYEntity> it) {
            super();
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.addsubscribe_right, null);
            LinearLayout catNameTextView =
                    (LinearLayout) view.findViewById(R.id.addsubscribe_right_column);
            ImageView ivIco =
                    (ImageView) view.findViewById(R.id.addsubscribe_right_column_image);
            TextView columnNameTextView =
                    (TextView) view.findViewById(R.id.addsubscribe_right_column_name);
            TextView columnDescriptionTextView =
                    (TextView) view.findViewById(R.id.addsubscribe_right_column_count);
            ImageView addButton = (ImageView) view.findViewById(R.id.addsubscribe_right_add);
            ImageView cancleButton =
                    (ImageView) view.findViewById(R.id.addsubscribe_right_cancel);
            final XYSelfMediaBean.XYEntity entity = items.get(position);
            if (entity != null) {
                String columnName = entity.getTopic();
                String columnDescription = entity.getDescription();
                // Exactly one of the add and cancel buttons is visible, chosen from the current
                // subscribed list, and the other is GONE.
                if (isSubscribed(entity)) {
                    //被订阅
                    addButton.setVisibility(View.GONE);
                    cancleButton.setVisibility(View.VISIBLE);
                } else {
                    //未被订阅
                    addButton.setVisibility(View.VISIBLE);
                    cancleButton.setVisibility(View.GONE);
                }
                columnNameTextView.setText(columnName);
                columnDescriptionTextView.setText(columnDescription);
                String iconUrl = entity.getIcon();
                // While isSetOpen is true, icons load only when onWifi is true, and the default
                // image shows otherwise; while isSetOpen is false, icons always load.
                if (application.databaseHelper.isSetOpen) {
                    if (application.databaseHelper.onWifi) {
                        Glide.with(context)
                                .load(iconUrl)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.default_image)
                                .into(ivIco);
                    } else {
                        ivIco.setImageResource(R.drawable.default_image);
                    }
                } else {
                    Glide.with(context)
                            .load(iconUrl)
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.default_image)
                            .into(ivIco);
                }

                // Tapping the row area opens SubscriberDetailsActivity with the entity's xyID and
                // the entity itself as extras.
                catNameTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳到订阅号详情页面
                        Log.i(tag, "onClick: 进入自媒体");
                        Intent intent =
                                new Intent(context, SubscriberDetailsActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putString("xyID", entity.getXyID());
                        bundle.putSerializable("entity", entity);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        application.isShowingSplash = true;
                        // Integer.parseInt throws on a non-numeric XyID before the presenter call
                        // is made; the parsed value is used only in the log line.
                        int columnId = Integer.parseInt(entity.getXyID());
                        Log.i(tag, "onClick: position:" + position + ",columnId:" + columnId);
                        subscribePresenter.addSubscribe(entity, userId, nickname, deviceId);
                    }
                });
                cancleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same steps as the add button, but the cancel request is sent without the
                        // nickname.
                        application.isShowingSplash = true;
                        int columnId = Integer.parseInt(entity.getXyID());
                        Log.i(tag, "onClick: position:" + position + ",columnId:" + columnId);
                        subscribePresenter.cancelSubscribe(entity, userId, deviceId);
                    }
                });
            }
            return view;
        }
    }

    @Override
    protected void onUserVisible() {
        // 获取用户ID
        Account account = getAccount();
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                userId = member.getUserid();
                nickname = member.getNickname();
            }
        }
        // 获取订阅的自媒体
        loadSubscribed(userId, ReaderApplication.getInstance().appVersion, 0);
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void lazyLoad() {
    }
}
