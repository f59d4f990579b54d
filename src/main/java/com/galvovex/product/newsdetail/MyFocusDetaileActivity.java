/*
 * Shows a reporter's profile and a paged list of the reporter's articles, lets the signed-in user
 * follow or unfollow the reporter, and shares the reporter page. The reporter ID arrives in
 * readArguments. initListeners builds the presenter and the list adapter and starts the first
 * load, and onResume asks again for the reporter info and the current follow state. Results come
 * back through callbacks: showMessage fills focusData and the header, showList replaces or extends
 * newsList and advances loadedCount, and onFollowResult, onUserInfo and onSubmitSuccess switch the
 * add and cancel follow images. The flags isRefresh, hasMore and canFollowRequest, set in those
 * callbacks, decide which request loadNews sends and whether load-more and follow clicks go out.
 * On leaving, the follow outcome goes back to the caller through setResult.
 */
package com.galvovex.product.newsdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.newsdetail.presenter.InteractionPresenter;
import app.tortatia.JsonUtils;
import app.share.FollowCallback;
import app.share.ListView2;
import app.util2.ItemActionListener;
import app.util2.ShareHelper;
import app.util2.StringUtils2;
import app.util2.ToastUtils;
import app.voice.VoiceReadPlayer;

import com.bumptech.glide.Glide;
import cache.ArticleCache;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.home.ui.adapter.NewsArticleAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.bean.FocusData;
import com.galvovex.product.view.CircleImageView;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.FooterView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.MyListView;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MyFocusDetaileActivity extends NewsListBaseActivity
        implements NewsListBaseActivity.NewsListListener, FollowCallback, ListView2, ItemActionListener
{
    private Account account11;
    private String userId;
    private String userName;
    private InteractionPresenter followPresenter;
    private String authorId;
    private String reporterId;
    /**
     * following is the follow state that onBackPressed returns. cancelFollowed is returned,
     * together with followIndex, by the back key and by the left title button.
     */
    private boolean following, cancelFollowed;
    private String startId = "0";
    private String endId = "0";
    /**
     * Number of rows shown so far. It is passed to the presenter as the offset of the next page,
     * and 0 makes the next showList replace newsList instead of appending to it.
     */
    private int loadedCount = 0;
    private int pageSize = 20;
    /**
     * True once a non-empty page has been shown. It selects the paged request in loadNews and is
     * the only state in which onLoadMore fetches anything. An empty page or onRefresh sets it back
     * to false.
     */
    private boolean isRefresh = false;
    /**
     * Set to true only by onRefresh. onNoData reads it so that a pull-to-refresh does not also
     * show the full-screen progress bar.
     */
    private boolean isLoadMore = false;

    @Bind(R.id.selfmedia_detail_left)
    FrameLayout selfmediaDetailLeft;
    @Bind(R.id.selfmedia_detail_title)
    TypefaceTextView selfmediaDetailTitle;
    @Bind(R.id.selfmedia_detail_right)
    FrameLayout selfmediaDetailRight;
    @Bind(R.id.reporter_name)
    TypefaceTextViewInCircle reporterName;
    @Bind(R.id.reporter_description)
    TypefaceTextViewInCircle reporterDescription;
    @Bind(R.id.add_follow_img)
    ImageView addFollowImg;
    @Bind(R.id.cancel_follow_img)
    ImageView cancelFollowImg;
    @Bind(R.id.reporter_heard_img)
    CircleImageView reporterHeardImg;
    @Bind(R.id.ll_author_header_title)
    FrameLayout llAuthorHeaderTitle;
    @Bind(R.id.my_focus_detaile_listview)
    ListViewOfNews myFocusDetaileListview;
    @Bind(R.id.myfocus_detaile_progress)
    MaterialProgressBar myfocusDetaileProgress;
    @Bind(R.id.text_focus_detaile_noresult)
    TypefaceTextView textFocusDetaileNoresult;

    /**
     * Reporter profile, parsed in showMessage or taken from onActivityResult. It is null until one
     * of them runs, and sharing and the title-bar follow clicks do nothing while it is null.
     */
    private FocusData focusData;

    private MyListView focusListView;
    /**
     * Rows of the article list. The same reference is handed to the adapter, and showList swaps in
     * the presenter's list when a first page arrives.
     */
    public ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();

    private TextView articlesText;
    private TextView fansText;
    private TextView cancelButton, headerName, headerDuty, headerInfo;
    private NewUIRoundImageView headerPhoto;
    private PopupWindow sharePopup;
    private int followIndex;
    /**
     * The window and its attributes are cached in initListeners so that showSharePopup can dim the
     * screen and its dismiss listener can restore it. showSharePopup therefore needs initListeners
     * to have run.
     */
    private WindowManager.LayoutParams windowParams;
    private Window window;

    /**
     * Footer whose text and progress onNoData switch to the loading state; showList removes it
     * from the list when a page comes back empty.
     */
    private FooterView footerView2;

    /**
     * Cleared by onLoginRequired and set again when a follow or unfollow result arrives. While it
     * is false, the title-bar follow buttons send nothing.
     */
    private boolean canFollowRequest = true;

    @Override
    public void onDeleted(String result) {

    }

    private int lastFileId;
    /**
     * Cleared in onLoadMore before a request goes out and set again by a non-empty showList. A
     * second scroll to the bottom while a page is in flight therefore sends no duplicate request,
     * and an empty page leaves it false.
     */
    private boolean hasMore = true;

    @Override
    protected boolean isBottomLoadEnabled() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Loads the reporter's info and article list; once a page is loaded,
     * the next page is requested after the last loaded fileId.
     *
     * @param id the reporter ID
     */
    private void loadNews(String id) {
        // Reporter info is fetched only on a first load (isRefresh false), not with every later
        // page.
        if (!isRefresh) {
            followPresenter.loadText(app.backupAddress, id);
        }

        if (!isRefresh) {
            followPresenter.loadList(app.backupAddress, id, loadedCount);
        } else {
            // Once a page has been shown, the next request is paged from the last row. For
            // example, with 20 rows loaded this calls loadPagedList(id, 20, fileId of row index
            // 19). With an empty list the plain request from offset loadedCount is sent instead.
            if (newsList != null && newsList.size() > 0) {
                lastFileId = JsonUtils.getInt(newsList.get(newsList.size() - 1), "fileId");
                followPresenter.loadPagedList(app.backupAddress, id, loadedCount,
                        lastFileId);
            } else {
                followPresenter.loadList(app.backupAddress, id, loadedCount);
            }
        }
    }

    /**
     * Copies focusData into the title-bar header views and does nothing while focusData is null.
     * It also sets authorId from reporterId, which the header follow button and onLoadMore use.
     */
    private void bindReporterInfo() {
        if (focusData != null) {
            // show photo
            if (!focusData.getIcon().equals("")) {
                // When databaseHelper.isSetOpen is true, the photo loads only while
                // databaseHelper.onWifi is true, and the default user drawable is shown otherwise.
                // When isSetOpen is false, the photo always loads, with the drawable as a
                // placeholder.
                if (app.databaseHelper.isSetOpen) {
                    if (app.databaseHelper.onWifi) {
                        Glide.with(context).load(focusData.getIcon()).centerCrop().crossFade().placeholder(R.drawable.user)
                                .into(reporterHeardImg);
                    } else {
                        reporterHeardImg.setImageResource(R.drawable.user);
                    }
                } else {
                    Glide.with(context).load(focusData.getIcon()).centerCrop().crossFade().placeholder(R.drawable.user)
                            .into(reporterHeardImg);
                }
            } else {
                // An empty icon URL loads the bundled user drawable through Glide, using the same
                // crop and fade.
                Glide.with(context).load(R.drawable.user).centerCrop().crossFade().into(reporterHeardImg);
            }

            // reporter name
            reporterName.setText(focusData.getName());

            // reporter duty, if an empty value exists, do NOT change the default value.
            if (!StringUtils2.isEmpty(focusData.getDuty())) {
                reporterDescription.setText(focusData.getDuty());
            }

            authorId = reporterId;
        }
    }

    /**
     * Shows exactly one of the two follow images: true shows the cancel image and hides the add
     * image, false does the reverse. following is kept in step because onBackPressed returns it.
     */
    private void updateFollowState(boolean value) {
        if (value) {
            addFollowImg.setVisibility(View.GONE);
            cancelFollowImg.setVisibility(View.VISIBLE);
        } else {
            addFollowImg.setVisibility(View.VISIBLE);
            cancelFollowImg.setVisibility(View.GONE);
        }

        following = value;
    }

    /**
     * Share popupWindow
     */
    private void showSharePopup(View anchorView) {
        // The layout is inflated on every call, so each tap on the share button builds a new popup
        // and new listeners.
        View contentView = View.inflate(context, R.layout.three_point_share_popwindow, null);
        sharePopup = new MyPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        sharePopup.setOutsideTouchable(true);

        // A background drawable is set so that touches outside the popup can dismiss it.
        sharePopup.setBackgroundDrawable(new ColorDrawable(0xffffffff));

        // Dims the activity window to 70% opacity while the popup is open; the dismiss listener
        // below restores full opacity.
        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);

        sharePopup.setAnimationStyle(R.style.PopupAnimation);

        sharePopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });

        LinearLayout wechatmoments = (LinearLayout) contentView
                .findViewById(R.id.popwindow_wechatmoments);
        LinearLayout wechat = (LinearLayout) contentView.findViewById(R.id.popwindow_wechat);
        LinearLayout qq = (LinearLayout) contentView.findViewById(R.id.popwindow_qq);
        LinearLayout qzone = (LinearLayout) contentView.findViewById(R.id.popwindow_qzone);
        LinearLayout sinaweibo = (LinearLayout) contentView.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout fontsize = (LinearLayout) contentView.findViewById(R.id.popwindow_fontsize);
        LinearLayout collect = (LinearLayout) contentView.findViewById(R.id.popwindow_collect);
        LinearLayout moreshare = (LinearLayout) contentView
                .findViewById(R.id.popwindow_more_share);
        LinearLayout report = (LinearLayout) contentView.findViewById(R.id.popwindow_report);
        ImageView collectImageView = (ImageView) contentView
                .findViewById(R.id.popwindow_collect_img);
        TextView cancel_share = (TextView) contentView.findViewById(R.id.cancel_share);
        LinearLayout function_layout = (LinearLayout) contentView
                .findViewById(R.id.function_layout);
        // Only the share row is shown: the function row is hidden and the cancel text is made
        // visible.
        function_layout.setVisibility(View.GONE);
        cancel_share.setVisibility(View.VISIBLE);

        cancel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });
        // Each platform button shares to that platform's name and then closes the popup.
        wechatmoments.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // share to wechat moments.
                shareTo(WechatMoments.NAME);
                sharePopup.dismiss();
            }
        });
        wechat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // share to wechat
                shareTo(Wechat.NAME);
                sharePopup.dismiss();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // share to qq
                shareTo(QQ.NAME);
                sharePopup.dismiss();
            }
        });
        qzone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // share to qzone
                shareTo(QZone.NAME);
                sharePopup.dismiss();
            }
        });
        sinaweibo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // share to sina weibo
                shareTo(SinaWeibo.NAME);
                sharePopup.dismiss();
            }
        });
        // Opens the system share chooser with the reporter name and the same reporter URL that
        // shareTo builds. Nothing happens if focusData has not been loaded yet.
        moreshare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // share more. Call system's ui.
                String reporterUrl = app.getName() + "/dist/index.html?id=" + reporterId
                        + "#/reporter/" + reporterId + "?isShare=true";
                if (focusData != null) {
                    Intent textIntent = new Intent(Intent.ACTION_SEND);
                    textIntent.putExtra(Intent.EXTRA_TEXT, focusData.getName() + "\n"
                            + reporterUrl);
                    textIntent.setType("text/plain");
                    startActivity(Intent.createChooser(textIntent, "分享到"));
                }
            }
        });
    }

    /**
     * Adapter with two fixed rows. Row 0 inflates the reporter header, stores its views in the
     * activity's fields and binds focusData into them. Row 1 inflates a nested list layout and
     * stores it in focusListView. Each getView call inflates again and reassigns those fields.
     */
    class FocusHeaderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (position == 0) {
                view = View.inflate(context, R.layout.my_focus_detaile_listview_header, null);
                headerPhoto = (NewUIRoundImageView) view.findViewById(R.id.img_focus_detaile_photo);
                headerName = (TextView) view.findViewById(R.id.text_focus_detaile_name);
                headerDuty = (TextView) view.findViewById(R.id.text_focus_detaile_duty);
                headerInfo = (TextView) view.findViewById(R.id.text_focus_detaile_info);
                articlesText = (TextView) view.findViewById(R.id.text_focus_articles);
                fansText = (TextView) view.findViewById(R.id.text_focus_fans);
                cancelButton = (TextView) view.findViewById(R.id.img_focus_detaile_cancel);
                bindReporterInfo();
                cancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Clicks without a network connection do nothing. The button's label
                        // decides the action: the unfollow label sends the same fetchForm request
                        // as the cancel image, and any other label sends a follow request through
                        // submitForm, including both the user name and the reporter name. When
                        // BaseApp.debugEnabled is false, a toast asks the user to log in and the
                        // login screen opens.
                        if (InfoHelper.checkNetWork(context)) {
                            if (BaseApp.debugEnabled) {
                                if (cancelButton.getText().equals("取消关注")) {
                                    HashMap<String, String> user = new HashMap<String, String>();
                                    user.put("siteID", BaseApp.counter + "");
                                    user.put("userID", userId);
                                    user.put("authorID", authorId);
                                    followPresenter.fetchForm(app.backupAddress, user);

                                } else {
                                    HashMap<String, String> user = new HashMap<String, String>();
                                    user.put("siteID", BaseApp.counter + "");
                                    user.put("userID", userId);
                                    user.put("userName", userName);
                                    user.put("authorID", authorId);
                                    user.put("authorName", focusData.getName());
                                    followPresenter.submitForm(app.backupAddress, user);
                                }

                            } else {
                                ToastUtils.showShortToast(context, "请先登录");
                                Intent intent = new Intent();
                                intent.setClass(context, NewLoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });

            } else {
                view = View.inflate(context, R.layout.my_focus_detail_listview, null);
                focusListView = (MyListView) view.findViewById(R.id.my_focus_detail_listview);
            }

            return view;

        }

    }

    /**
     * Empty messages are ignored; otherwise the JSON replaces focusData entirely and the header is
     * bound again from it.
     */
    @Override
    public void showMessage(String msg) {
        if (!StringUtils2.isEmpty(msg)) {
            focusData = new Gson().fromJson(msg, FocusData.class);
            bindReporterInfo();
        }
    }

    /**
     * A null bundle leaves reporterId null, and initListeners and onResume then load nothing.
     * followIndex defaults to -1 and isCancelFollow to false when missing; both are handed back on
     * exit.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        if (null != bundle) {
            reporterId = bundle.getString("reporterID");
            followIndex = bundle.getInt("followIndex", -1);
            cancelFollowed = bundle.getBoolean("isCancelFollow");
        }
    }

    private NewsArticleAdapter adapter;

    public void shareTo(String platform) {
        // 将要拼接的url
        String reporterUrl = app.getName() + "/dist/index.html?id=" + reporterId
                + "#/reporter/" + reporterId + "?isShare=true";

        // Example: reporterId 42 gives name +
        // "/dist/index.html?id=42#/reporter/42?isShare=true".
        if (focusData != null) {
            // The title is the reporter name plus a fixed suffix, and the text is the duty line;
            // no share starts while focusData is null.
            String imageUrl = focusData.getIcon();
            String title = focusData.getName() + "-样例新闻";
            String text = focusData.getDuty();

            ShareHelper.getInstance().shareWithStoragePermission(this, title, text, "", imageUrl,
                    reporterUrl, platform, "", 0);
        }
    }

    /**
     * Called from showList only when adapter is null. It builds the article adapter in focus mode
     * over the current newsList and attaches it if the list view is bound.
     */
    protected void initAdapter() {
        adapter = new NewsArticleAdapter(this, newsList, 0, "", 0, null, this);
        adapter.setMyFocus(true);
        adapter.setFocusData(focusData);
        if (myFocusDetaileListview != null) {
            myFocusDetaileListview.setAdapter(adapter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_focus_detaile_activity;
    }

    @Override
    protected boolean showsTitle() {
        return false;
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "记者空间";
    }

    @Override
    protected void initListeners() {

        window = getWindow();
        windowParams = window.getAttributes();

        // Registers the list view and this activity with the base class's list setup.
        setupListView(myFocusDetaileListview, this);

        // Login details are read here. onResume reads them again each time the screen returns, and
        // there userId comes from getUid instead of getUserid.
        account11 = loadAccount();
        if (account11 != null && account11.getMember() != null) {
            userId = account11.getMember().getUserid();
            userName = account11.getMember().getUsername();
        }

        // The footer starts with the "more" text; onNoData later switches it to the loading text.
        footerView2 = new FooterView(context);
        footerView2.setTextView(context.getString(R.string.newslist_more_text));
        footerView2.setGravity(Gravity.CENTER);
        footerView2.setBackgroundResource(R.drawable.list_footer_view_bg);
        myFocusDetaileListview.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The presenter must exist before loadNews or onResume run, since both send requests
        // through it. This activity receives both the form results and the list results.
        followPresenter = new InteractionPresenter();
        followPresenter.setFormView(this);
        followPresenter.setListView(this);

        // Initial load: isRefresh false makes loadNews fetch the reporter info and the first page
        // from offset loadedCount.
        if (reporterId != null && !reporterId.equals("")) {
            isLoadMore = false;
            isRefresh = false;
            loadNews(reporterId);
        }

        FocusHeaderAdapter focusHeaderAdapter = new FocusHeaderAdapter();

        // focusData may still be null here. showList later pushes the loaded focusData and rows
        // into this adapter.
        adapter = new NewsArticleAdapter(this, newsList, 0, "", 0, null, this);
        adapter.setMyFocus(true);
        adapter.setShowList(false);
        adapter.setFocusData(focusData);
        myFocusDetaileListview.setAdapter(adapter);

    }

    /**
     * Fetches only when a non-empty page has been shown and no request is pending. For example,
     * after 20 rows the first call clears hasMore and asks for the page after row 20; a second
     * call before showList answers does nothing.
     */
    @Override
    public void onLoadMore() {
        if (isRefresh) {
            if(hasMore) {
                hasMore = false;
                isLoadMore = false;
                loadNews(authorId);
            }
        }
    }

    /**
     * The follow state reported by the presenter updates the images, the following flag and
     * focusData; focusData is skipped while it is null.
     */
    @Override
    public void onFollowResult(Boolean result) {
        this.following = result;
        updateFollowState(result);
        if (focusData != null)
            focusData.setSubAuthor(following);
    }

    /**
     * Blocks further title-bar follow clicks until a follow or unfollow result sets the flag
     * again.
     */
    @Override
    public void onLoginRequired() {
        canFollowRequest = false;
    }

    /**
     * Clears the follow flag only; the images keep their current visibility.
     */
    @Override
    public void onEmpty() {
        following = false;
    }

    /**
     * On a first load (neither the refresh nor the load-more state), the full-screen progress bar
     * is shown. In every case the footer switches to its loading text and spinner.
     */
    @Override
    public void onNoData() {
        if (!isRefresh && !isLoadMore) {
            myfocusDetaileProgress.setVisibility(View.VISIBLE);
        }
        footerView2.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView2.setProgressVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair is handled. focusData is replaced, but the header
        // is not bound again here.
        if (requestCode == 201 && resultCode == 10086) {
            Bundle bundle = data.getExtras();
            focusData = (FocusData) bundle.getSerializable("contentToFocusDetaile");

        }
    }

    @Override
    public void onBackPressed() {
        // Syncs focusData and returns the follow flag under isSubAuthorInt with result code 1005.
        // The back key and the left button instead return RESULT_OK with isCancelFollow and
        // followIndex.
        if (focusData != null) {
            focusData.setSubAuthor(following);
        }
        Intent info = new Intent();
        Bundle b = new Bundle();
        b.putBoolean("isSubAuthorInt", following);
        info.putExtras(b);
        setResult(1005, info);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the rows after teardown; the adapter holds the same list.
        if (newsList != null) {
            newsList.clear();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from offset 0 through the first-load path of loadNews, so the
        // reporter info is fetched again as well. isLoadMore keeps onNoData from showing the
        // full-screen progress bar. Example: with 35 rows shown, loadedCount becomes 0, and the
        // next showList replaces all 35 rows with the new first page.
        loadedCount = 0;
        isRefresh = false;
        isLoadMore = true;
        loadNews(authorId);
    }

    @Override
    public void showList(ArrayList<HashMap<String, String>> data) {
        // Both branches hide the full-screen progress bar first.
        myfocusDetaileProgress.setVisibility(View.GONE);
        if (data != null && data.size() > 0) {
            myFocusDetaileListview.setVisibility(View.VISIBLE);
            textFocusDetaileNoresult
                    .setVisibility(View.GONE);
            // loadedCount 0 marks a first page, so the list reference is replaced and the refresh
            // indicator is closed; later pages are appended. Example: pages of 20 and 15 rows give
            // loadedCount 20, then 35.
            if (loadedCount == 0) {
                myFocusDetaileListview.onRefreshComplete();
                newsList = data;
            } else {
                newsList.addAll(data);
            }
            loadedCount += data.size();
            // A non-empty page enables paged loading and load-more again. The whole list is then
            // written to the cache under authorId, or under 0 if authorId is not a number.
            isRefresh = true;
            hasMore = true;
            ArticleCache.saveArticles(this, newsList, StringUtils2.toIntOrDefault(authorId, 0));
        } else {
            // An empty page ends paging: load-more stops, the footer is removed, and the refresh
            // indicator is closed if this was a first load.
            isRefresh = false;
            hasMore = false;
            myFocusDetaileListview.removeFooterView(footerView2);
            if (loadedCount == 0) {
                myFocusDetaileListview.onRefreshComplete();
            }
            textFocusDetaileNoresult.setVisibility(View.GONE);
        }

        // The adapter receives the newsList reference each time, since a first page replaces the
        // list object.
        if (adapter == null) {
            initAdapter();
        } else {
            adapter.setDataList(newsList);
            adapter.setMyFocus(true);
            adapter.setFocusData(focusData);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Handles the result of a follow request.
     *
     * @param map
     */
    @Override
    public void onUserInfo(HashMap<String, String> map) {
        // Any reply re-enables the follow clicks.
        canFollowRequest = true;
        // A reply without a success key changes neither the flags nor the images. "true" shows the
        // cancel image and any other value shows the add image, using INVISIBLE rather than the
        // GONE that updateFollowState uses.
        if (map.containsKey("success")) {
            if (map.get("success").equals("true")) {
                following = true;
                cancelFollowed = false;
                ToastUtils.showShortToast(context, "添加关注成功");
                addFollowImg.setVisibility(View.INVISIBLE);
                cancelFollowImg.setVisibility(View.VISIBLE);
            } else {
                following = false;
                ToastUtils.showShortToast(context, "添加关注失败,请稍后再试");
                addFollowImg.setVisibility(View.VISIBLE);
                cancelFollowImg.setVisibility(View.INVISIBLE);
            }
        }
        // Relies on focusData being set, since it is updated without a check.
        focusData.setSubAuthor(following);
    }

    @Override
    public void onLogout() {
        // The header's cancel button exists only after the header row has been inflated, hence the
        // null check.
        if (cancelButton != null) {
            cancelButton.setEnabled(false);
        }
    }

    /**
     * Counterpart of onUserInfo for unfollowing. "true" clears following, sets cancelFollowed and
     * shows the add image; any other value keeps following true and shows the cancel image. Follow
     * clicks are re-enabled either way.
     */
    @Override
    public void onSubmitSuccess(HashMap<String, String> map) {
        canFollowRequest = true;
        if (map.containsKey("success")) {
            if (map.get("success").equals("true")) {
                following = false;
                cancelFollowed = true;
                ToastUtils.showShortToast(context, "取消成功");
                addFollowImg.setVisibility(View.VISIBLE);
                cancelFollowImg.setVisibility(View.INVISIBLE);
            } else {
                following = true;
                ToastUtils.showShortToast(context, "取消失败,请稍后再试");
                addFollowImg.setVisibility(View.INVISIBLE);
                cancelFollowImg.setVisibility(View.VISIBLE);
            }
        }
        focusData.setSubAuthor(following);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns cancelFollowed and followIndex with RESULT_OK and finishes the
        // activity; the key is then still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK,
                    new Intent().putExtra("isCancelFollow", cancelFollowed)
                            .putExtra("followIndex", followIndex));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account is reloaded on every resume, so a login made on another screen takes effect
        // here.
        account11 = loadAccount();
        if (account11 != null && account11.getMember() != null) {
            userId = account11.getMember().getUid();
            userName = account11.getMember().getUsername();
        }
        // Each resume asks again for the reporter info (submitText) and for whether the current
        // user follows the reporter (checkResult). isRefresh comes from loadedCount so that
        // load-more stays enabled when rows are already shown; for example, loadedCount 20 gives
        // true.
        if (!StringUtils2.isEmpty(reporterId)) {
            authorId = reporterId;
            if (reporterId != null && !reporterId.equals("")) {
                isLoadMore = false;
                isRefresh = loadedCount > 0;

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("siteId", BaseApp.counter + "");
                map.put("id", reporterId);
                followPresenter.submitText(app.backupAddress, map);

                HashMap<String, String> followMap = new HashMap<String, String>();
                followMap.put("userID", userId);
                followMap.put("authorID", authorId);
                followPresenter.checkResult(app.backupAddress, followMap);
            }
        }
    }

    /**
     * judge whether voiceread floating button should hide or not.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the window regains focus while the voice player is active, its popups are closed.
        // If the player still reports popups afterwards, nothing more happens; otherwise
        // initSingle is called with this activity.
        if (hasFocus && VoiceReadPlayer.isActive) {
            VoiceReadPlayer.getInstance().closePopups();
            if (VoiceReadPlayer.getInstance().getPopups() != null)
                return;
            VoiceReadPlayer.getInstance().initSingle(this);
        }
    }

    @Override
    public void onItemAction(int action, int index, View view) {
    }

    @OnClick({R.id.selfmedia_detail_left, R.id.selfmedia_detail_right, R.id.add_follow_img, R.id.cancel_follow_img})
    public void onViewClicked(View view) {
        // The left title button returns cancelFollowed and followIndex and closes the screen; the
        // right button opens the share popup anchored to the list view.
        switch (view.getId()) {
            case R.id.selfmedia_detail_left:
                setResult(Activity.RESULT_OK,
                        new Intent().putExtra("isCancelFollow", cancelFollowed)
                                .putExtra("followIndex", followIndex));
                finish();
                break;
            case R.id.selfmedia_detail_right:
                showSharePopup(myFocusDetaileListview);
                break;
            case R.id.add_follow_img:
                // A follow request goes out only when focusData is loaded, reporterId and userId
                // are non-empty and canFollowRequest is set; otherwise the click is ignored
                // silently. With BaseApp.debugEnabled false, the login screen opens instead.
                if (BaseApp.debugEnabled) {
                    if (focusData != null && !StringUtils2.isEmpty(reporterId) && userId != null && !userId.equals("") && canFollowRequest) {
                        HashMap<String, String> user = new HashMap<String, String>();
                        user.put("siteID", BaseApp.counter + "");
                        user.put("userID", userId);
                        user.put("userName", userName);
                        user.put("authorID", reporterId);
                        user.put("authorName", focusData.getName());
                        followPresenter.submitForm(app.backupAddress, user);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The unfollow request carries only the site, user and reporter IDs, without names,
            // under the same conditions as the follow request.
            case R.id.cancel_follow_img:
                if (BaseApp.debugEnabled) {
                    if (focusData != null && !StringUtils2.isEmpty(reporterId) && userId != null && !userId.equals("") && canFollowRequest) {
                        HashMap<String, String> user = new HashMap<String, String>();
                        user.put("siteID", BaseApp.counter + "");
                        user.put("userID", userId);
                        user.put("authorID", reporterId);
                        followPresenter.fetchForm(app.backupAddress, user);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
