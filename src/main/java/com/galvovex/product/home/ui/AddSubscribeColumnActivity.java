/*
 * Screen for browsing and subscribing to columns under a parent column id taken from the launch
 * arguments. initListeners creates a NewsSubscribePresenter, registers this activity as its
 * column, topic and news view, and requests the subscribed list, which showSubscribedColumns puts
 * in the left list. Tapping a left row requests that column's children, which showColumns puts in
 * the right list; the right list's add and cancel buttons call the presenter, and onColumnSelected
 * handles the outcome. A keyword search swaps the lists for a result panel filled by
 * showSelfMediaColumns. Right rows read their subscribe state from the shared
 * app.subscribedColumns, so the right and search adapters are redrawn after each change.
 */
package com.galvovex.product.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;

import app.util2.AppUtils;
import app.util2.EventSubmitter;
import app.util2.ToastUtils;
import app.column2.NewsSubscribePresenter;
import discovery.adapter.SearchResultAdapter2;
import home.view.ColumnClickListener;
import home.view.ColumnListView;
import home.view.SelfMediaView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class AddSubscribeColumnActivity extends NewsListBaseActivity implements ColumnClickListener,ColumnListView,SelfMediaView{
    @Bind(R.id.search_show)
    FrameLayout searchShowData;
    @Bind(R.id.addsubscribe_data)
    LinearLayout showDataLayout;
    @Bind(R.id.addsubscribe_search)
    LinearLayout searchLayout;
    @Bind(R.id.addsubscribe_right_progressbar)
    NfProgressBar rightProgressBar;
    @Bind(R.id.addsubscribe_progressbar)
    NfProgressBar showDataProgress;
    @Bind(R.id.addsubscribe_newslist1)
    ListView leftListView;
    @Bind(R.id.addsubscribe_newslist2)
    ListView rightListView;
    @Bind(R.id.ll_searchcolumn_no_result)
    LinearLayout llSearchNoResult;

    @Bind(R.id.btn_left)
    FrameLayout back;
    @Bind(R.id.et_searchcolumn_keyword)
    TypefaceEditText etKeyWord;
    @Bind(R.id.bt_searchcolumn_searchbt)
    ImageView searchImageView;
    @Bind(R.id.bt_searchcolumn_clearbt)
    ImageView searchClear;
    @Bind(R.id.ll_searchcolumn_loading_mask)
    LinearLayout llSearchLoading;

    @Bind(R.id.lv_searchcolumn_searchresult)
    ListViewOfNews searchListView;

    private LeftColumnAdapter leftAdapter;
    private RightColumnAdapter rightAdapter;
    private SearchResultAdapter2 searchAdapter;

    private String logTag = "AddSubscribeColumnActivity";

    /**
     * Rows of the left list, indexed by the left list's click position. showSubscribedColumns
     * replaces it together with leftAdapter, so the two always describe the same rows.
     */
    private ArrayList<Column> leftColumns = new ArrayList<Column>();
    private HashMap<Integer, ArrayList<Column>> columnsByParent = new HashMap<Integer, ArrayList<Column>>();

    /**
     * Index of the highlighted left row. It starts at 0, so the first row is highlighted before
     * any tap.
     */
    private int selectedPosition = 0;
    private int pendingPosition = -1;
    /**
     * Defaults used when no account or member is loaded. initListeners may overwrite them, and
     * they are handed to the presenter and the search adapter with each request.
     */
    private String userId = "0";
    private String userNickname = "";
    private String userAuthToken = "";
    private String searchKeyword;

    /**
     * Stays -1 unless readArguments finds the key. It is passed to loadSubscribed, to every search
     * and to the detail screen.
     */
    private int parentColumnId = -1;
    private NewsSubscribePresenter subscribePresenter;

    @Override
    protected void readArguments(Bundle arguments) {
        // Only a bundle that is present changes the value; a missing key also yields -1.
        if (arguments != null) parentColumnId = arguments.getInt("theParentColumnId", -1);
    }

    @Override
    public void showError(String text) {

    }

    /**
     * Acts on the right pane only: the child list is hidden and its progress bar shown.
     * showRightList reverses both.
     */
    @Override
    public void hideLoading() {
        rightListView.setVisibility(View.GONE);
        rightProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // Redraws search rows on return so their subscribe state matches app.subscribedColumns as it
        // is now.
        super.onResume();
        if (searchAdapter != null)
            searchAdapter.notifyDataSetChanged();
    }

    /**
     * Covers the whole column area with the central progress bar. hideLeftLoading undoes it when
     * the subscribed list arrives.
     */
    @Override
    public void showLoading() {
        showDataLayout.setVisibility(View.GONE);
        showDataProgress.setVisibility(View.VISIBLE);
    }

    public void hideLeftLoading() {
        showDataLayout.setVisibility(View.VISIBLE);
        showDataProgress.setVisibility(View.GONE);
    }

    @OnClick({R.id.bt_searchcolumn_searchbt, R.id.btn_left, R.id.bt_searchcolumn_clearbt})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.bt_searchcolumn_clearbt:
                // Clearing the text fires the TextWatcher, which then hides this clear button.
                etKeyWord.setText(null);
                break;

            case R.id.btn_left:
                // Back first closes an open search panel and restores the column lists. Only when
                // no search is visible does it close the screen.
                if (searchShowData != null && searchShowData.getVisibility() == View.VISIBLE) {
                    showDataLayout.setVisibility(View.VISIBLE);
                    searchShowData.setVisibility(View.GONE);
                    llSearchLoading.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;

            case R.id.bt_searchcolumn_searchbt:
                // This search flow is repeated by the keyboard action in initListeners. Empty text
                // shows a toast and sends nothing; otherwise the lists are hidden, the loading
                // mask is shown, and the presenter is queried with the keyword and parentColumnId.
                searchKeyword = etKeyWord.getText().toString();
                if (searchKeyword != null && searchKeyword.length() > 0) {
                    showDataLayout.setVisibility(View.GONE);
                    searchShowData.setVisibility(View.VISIBLE);
                    llSearchLoading.setVisibility(View.VISIBLE);

                    subscribePresenter.fetchColumnList(searchKeyword, parentColumnId);
                } else {
                    ToastUtils.showShortToast(context, "请输入关键词");
                }
        }
    }

    /**
     * Receives the outcome of a subscribe or cancel request, with tag choosing the branch ("Add"
     * or "Cancle"). info must hold "success" equal to "true"; any other value shows the failure
     * toast for that tag and leaves app.subscribedColumns untouched. A null or empty info gives a
     * generic failure toast. A non-empty info without "success" does nothing.
     */
    @Override
    public void onColumnSelected(final String tag, final Column tempColumn, final HashMap<String, String> info) {
        if (info != null && info.size() > 0) {
            if (info.containsKey("success")) {
                String subSuc = info.get("success");
                if (StringUtils.isBlank(subSuc) || !"true".equals(subSuc)) {
                    if ("Add".equals(tag)) {
                        ToastUtils.showShortToast(context, "订阅失败，请重试");
                    } else if ("Cancle".equals(tag)) {
                        ToastUtils.showShortToast(context, "取消订阅失败，请重试");
                    }
                    return;
                }

                if ("Add".equals(tag)) {
                    ToastUtils.showShortToast(context, "订阅成功");
                    Log.i(logTag, "onPostExecute: tempColumn:" + tempColumn);
                    // Changing app.subscribedColumns is what flips a row's buttons:
                    // RightColumnAdapter picks add or cancel with contains, so the redraw that
                    // follows shows the new state.
                    app.subscribedColumns.add(tempColumn);
                    if (rightAdapter != null)
                        rightAdapter.notifyDataSetChanged();
                } else if ("Cancle".equals(tag)) {
                    ToastUtils.showShortToast(context, "取消订阅成功");
                    Log.i(logTag, "onPostExecute: tempColumn:" + tempColumn);
                    app.subscribedColumns.remove(tempColumn);
                    if (rightAdapter != null)
                        rightAdapter.notifyDataSetChanged();
                }

                // Search rows are redrawn too, whichever list started the request.
                if (searchAdapter != null)
                    searchAdapter.notifyDataSetChanged();
                Log.i(logTag, "onPostExecute: readApp.subscribeColumn:" + app.subscribedColumns);
            }
        } else {
            ToastUtils.showShortToast(context, "请求失败");
        }
    }

    @Override
    protected void initListeners() {
        // The member's uid and nickname replace the defaults only when both the account and its
        // member exist.
        Account loginUser = loadAccount();
        if (loginUser != null) {
            if (loginUser.getMember() != null) {
                userId = loginUser.getMember().getUid();
                userNickname = loginUser.getMember().getNickname();
            }
        }
        // userAuthToken comes from AppUtils.getUserId, independently of the account loaded above.
        userAuthToken = AppUtils.getUserId(context);
        // The presenter is created before the listeners below because each of them calls it.
        // loadSubscribed starts the left list load.
        subscribePresenter = new NewsSubscribePresenter(context, app);
        subscribePresenter.bindColumnView(this);
        subscribePresenter.bindTopicView(this);
        subscribePresenter.bindNewsView(this);
        subscribePresenter.loadSubscribed(parentColumnId);
        leftListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {

                        // The highlight moves first, then the tapped column's children are
                        // requested for the right list. leftAdapter is set whenever the list has
                        // rows to tap. The column id is also submitted to EventSubmitter.
                        selectedPosition = position;
                        leftAdapter.notifyDataSetChanged();
                        Column column = leftColumns.get(position);
                        if (column != null) {
                            int subColumnID = column.getColumnId();
                            Log.i(logTag, "onItemClick: columnId:" + subColumnID + ",ColumnName:" + column.getColumnName());
                            subscribePresenter.loadUnsubscribed(subColumnID);
                            //增加用户统计
                            EventSubmitter.getInstance(app).submitEventWithCallback(column.getColumnId()+"", 5, 0, null);
                        }
                    }
                });

        etKeyWord.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Reads the field rather than s. Whitespace-only text counts as blank, and
                // INVISIBLE keeps the button's layout space.
                if (StringUtils.isBlank(etKeyWord.getText().toString())) {
                    searchClear.setVisibility(View.INVISIBLE);
                } else {
                    searchClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action is consumed by returning true. Other actions
                // return false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = etKeyWord.getText().toString();
                    if (searchKeyword != null && searchKeyword.length() > 0) {
                        showDataLayout.setVisibility(View.GONE);
                        searchShowData.setVisibility(View.VISIBLE);
                        llSearchLoading.setVisibility(View.VISIBLE);

                        subscribePresenter.fetchColumnList(searchKeyword,parentColumnId);
                    } else {
                        ToastUtils.showShortToast(context, "请输入关键词");
                    }
                    return true;
                }
                return false;
            }

        });
    }

    @Override
    public void showColumns(ArrayList<Column> columns) {
        if (rightAdapter != null) {
            rightAdapter.setColumns(columns);
            rightAdapter.notifyDataSetChanged();
        } else {
            rightAdapter = new RightColumnAdapter(columns);
            rightAdapter.notifyDataSetChanged();
            rightListView.setAdapter(rightAdapter);
        }
        if (columns == null || columns.size() <= 0) {
            ToastUtils.showShortToast(context, "此栏目下没有数据");
        }
        showRightList();
    }

    @Override
    public void showSubscribedColumns(ArrayList<Column> columns) {
        // The loading cover is lifted whatever comes back. An empty result keeps the previous
        // leftColumns and adapter. A new adapter is built for each non-empty list, and
        // selectedPosition keeps its old index.
        hideLeftLoading();
        if (columns != null && columns.size() > 0) {
            leftColumns = columns;
            leftAdapter = new LeftColumnAdapter(leftColumns);

            leftListView.setAdapter(leftAdapter);
        } else {
            ToastUtils.showShortToast(context, "没有数据");
        }
    }

    @Override
    public void showSelfMediaColumns(ArrayList<Column> mediaList) {
        //隐藏软键盘
        if (getCurrentFocus() != null) {
            // Focus is checked first because getCurrentFocus returns null when no view holds it.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // The loading mask is cleared in both outcomes. The presenter, subscribe flag and user
        // info are set again when the adapter is reused, so it works with the current values. The
        // no-result panel shows only for a null or empty list.
        llSearchLoading.setVisibility(View.GONE);
        if (mediaList != null && mediaList.size() > 0) {
            if (searchAdapter == null) {
                searchAdapter = new SearchResultAdapter2(app, context, mediaList);
                searchAdapter.setPresenter(subscribePresenter);
                searchAdapter.setFromSubscribe(true);
                searchAdapter.setUserInfo(userId,userNickname,userAuthToken);
                searchListView.setAdapter(searchAdapter);
            } else {
                searchAdapter.setColumns(mediaList);
                searchAdapter.setPresenter(subscribePresenter);
                searchAdapter.setFromSubscribe(true);
                searchAdapter.setUserInfo(userId,userNickname,userAuthToken);
                searchAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.GONE);
        } else {
            llSearchNoResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSelfMediaDetails(ArrayList<SelfMediaDetailBean> mediaList) {

    }

    /**
     * Left list of the subscribed parent columns. The row at selectedPosition gets the darker text
     * color and a visible bottom marker; the others get the lighter color with the marker
     * invisible.
     */
    private class LeftColumnAdapter extends BaseAdapter {
        private ArrayList<Column> columns = new ArrayList<Column>();

        public LeftColumnAdapter(ArrayList<Column> columns) {
            this.columns = columns;
        }

        public int getCount() {
            // A null list reads as zero rows rather than failing.
            if (columns == null) {
                return 0;
            }
            return columns.size();
        }

        public Object getItem(int position) {
            return columns.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not used, so nothing from an
            // earlier row carries over.
            View view = View.inflate(context, R.layout.addsubscribe_left,
                    null);
            TextView column = (TextView) view
                    .findViewById(R.id.addsubscribe_left_text);
            View v = view.findViewById(R.id.addsubscribe_left_bottom);

            Column columnBeans = columns.get(position);
            if (columnBeans != null) {
                column.setText(columnBeans.getColumnName());
            }

            if (selectedPosition == position) {
                column.setTextColor(getResources().getColor(
                        R.color.text_color_333));
                v.setVisibility(View.VISIBLE);
            } else {
                column.setTextColor(getResources().getColor(
                        R.color.text_color_999));
                v.setVisibility(View.INVISIBLE);
            }

            return view;
        }
    }

    /**
     * Child columns of the tapped left row. Each row shows either the add or the cancel button,
     * depending on membership in app.subscribedColumns.
     */
    private class RightColumnAdapter extends BaseAdapter {
        private ArrayList<Column> columns = new ArrayList<Column>();

        public RightColumnAdapter(ArrayList<Column> columns) {
            this.columns = columns;
        }

        /**
         * Only the reference is swapped; the caller must call notifyDataSetChanged afterwards, as
         * showColumns does.
         */
        public void setColumns(ArrayList<Column> columns) {
            this.columns = columns;
        }

        public int getCount() {
            if (columns == null) {
                return 0;
            }
            return columns.size();
        }

        public Object getItem(int position) {
            return columns.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Like the left adapter, this inflates a new row on every call.
            View view = View.inflate(context, R.layout.addsubscribe_right,
                    null);
            final LinearLayout lvLayout = (LinearLayout) view
                    .findViewById(R.id.addsubscribe_right_column);
            ImageView imageImageView = (ImageView) view
                    .findViewById(R.id.addsubscribe_right_column_image);
            TextView subName = (TextView) view
                    .findViewById(R.id.addsubscribe_right_column_name);
            TextView subCount = (TextView) view
                    .findViewById(R.id.addsubscribe_right_column_count);
            ImageView add = (ImageView) view
                    .findViewById(R.id.addsubscribe_right_add);
            ImageView cancle = (ImageView) view
                    .findViewById(R.id.addsubscribe_right_cancel);

            // A null entry leaves the row unfilled, but its click listeners are still attached
            // below.
            final Column columnBeans = columns.get(position);
            if (columnBeans != null) {
                final String columnName = columnBeans.getColumnName();
                final int columnCount = columnBeans.getRssCount();
                // A null or empty app.subscribedColumns counts as not subscribed.
                if (app.subscribedColumns != null
                        && app.subscribedColumns.size() > 0
                        && app.subscribedColumns.contains(columnBeans)) {
                    add.setVisibility(View.GONE);
                    cancle.setVisibility(View.VISIBLE);
                } else {
                    add.setVisibility(View.VISIBLE);
                    cancle.setVisibility(View.GONE);
                }
                subName.setText(columnName);
                // For example, a count of 12 produces the text "12订阅".
                subCount.setText(columnCount + "订阅");

                String imageUrl = columnBeans.getColumnImage();
                // The column image is preferred; a blank one falls back to the phone icon.
                if (StringUtils.isBlank(imageUrl)) {
                    imageUrl = columnBeans.getPhoneIcon();
                }

                // When the databaseHelper's isSetOpen flag is on, the image loads only if onWifi
                // is set; otherwise the default drawable is shown. When the flag is off, the image
                // always loads. Glide center-crops, cross-fades, caches on disk and shows the
                // default drawable as placeholder.
                if (app.databaseHelper.isSetOpen) {
                    if (app.databaseHelper.onWifi) {
                        Glide.with(context).
                                load(imageUrl)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.default_image)
                                .into(imageImageView);
                    } else {
                        imageImageView.setImageResource(R.drawable.default_image);
                    }
                } else {
                    Glide.with(context).
                            load(imageUrl)
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.default_image)
                            .into(imageImageView);
                }
            }

            // Tapping the row body opens NewsDiscoveryDetailActivity for this column. The bundle
            // carries the id as a string, the Column itself, the parent column id, the name and an
            // isFromSubscribe flag of true.
            lvLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clicked) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("thisAttID", columnBeans.getColumnId() + "");
                    bundle.putSerializable("column", columnBeans);
                    bundle.putInt("theParentColumnID", parentColumnId);
                    bundle.putString("columnName",columnBeans.getColumnName());
                    bundle.putBoolean("isFromSubscribe", true);
                    intent.putExtras(bundle);
                    intent.setClass(context, NewsDiscoveryDetailActivity.class);
                    startActivity(intent);
                }
            });

            add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The shared subscribeChanged flag is set before the request is sent, so a
                    // failed request leaves it set.
                    app.subscribeChanged = true;
                    int columnId = columnBeans.getColumnId();
                    Log.i(logTag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnBeans.getColumnName());
                    // The outcome comes back through onColumnSelected, which updates
                    // app.subscribedColumns and redraws.
                    subscribePresenter.subscribeTopic(columnBeans, userId, userNickname, userAuthToken);
                }
            });
            // Mirrors the add button with the same flag, except that the cancel call takes no
            // nickname.
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    app.subscribeChanged = true;
                    int columnId = columnBeans.getColumnId();
                    Log.i(logTag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnBeans.getColumnName());
                    subscribePresenter.cancelTopicSubscription(columnBeans, userId, userAuthToken);
                }
            });

            return view;
        }
    }

    /**
     * Reverses hideLoading by showing the right list and hiding its progress bar.
     */
    public void showRightList() {
        rightListView.setVisibility(View.VISIBLE);
        rightProgressBar.setVisibility(View.GONE);
    }

    /**
     * Both this and isBottomLoadEnabled return false for this screen.
     */
    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isBottomLoadEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        // Layout resource whose views the view binder looks up by id.
        return R.layout.addsubscribecolumn_activity;
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // The title bar is shown (showsTitle returns true) but with empty text.
        return "";
    }
}
