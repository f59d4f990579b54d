/*
 * Shows a campaign detail page in a WebView and maps the page's custom URL schemes to native
 * screens for comments, replies, reports, sharing, image browsing, video and other detail pages.
 * readArguments fills the ids and share extras from the launch bundle. initViews builds detailUrl
 * and calls initWebView, which asks NewsDetailPresenter for the article and the activity data.
 * onDetailResponse stores the article (type, link, share fields), and onDataLoaded stores the
 * activity detail (entry status, sign-up, discussion flag), refreshes the bars and join button,
 * and loads the page chosen by activityType. Collect, share and comment actions read this shared
 * state. Actions that need a login start the login screen with request code 100, and
 * onActivityResult uses that result to reload.
 */
package com.galvovex.product.campaign.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.CreditActivity;
import com.galvovex.product.activity.VideoViewActivity;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.campaign.bean.ActivityDetailResponse;
import com.galvovex.product.campaign.bean.ActivityListBean;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.bean.CommentListBean;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.comment.ui.CommentReplyListActivity;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.newsdetail.ReportActivity;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.provider.CollectProvider;
import com.galvovex.product.view.BottomDialog;
import com.galvovex.product.view.TextSizeItem;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.view.TextSizeView;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.google.gson.Gson;

import cache.CacheManager;
import app.permission.ClickFilter;
import comment.presenter.CommentCommitPresenter;
import app.share.ActivityCallback;
import app.share.ActivityView;
import app.account.AppEngine;
import app.activity.presenter.NewsDetailPresenter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.tortatia.NewsReadHelper;
import app.tortatia.PreferenceUtil;
import image.ImageUrlPicker;
import router.RouterHelper;
import account.api.SessionInfo;
import app.util2.AppUtils;
import app.util2.ClickThrottle;
import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.StringUtils2;
import app.util2.ShareHelper;
import app.util2.ShareUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this route path. The class implements ActivityView and ActivityCallback so the
 * presenter can deliver article, activity detail, collect and loading results back to this screen.
 */
@Route(path = "/app/newsActivityDetailActivity")
public class NewsActivityDetailActivity extends CommentBaseActivity
		implements ActivityView, ActivityCallback {

	// <editor-fold defaultstate="collapsed" desc="Fields">

	public int defaultFontSize = 0;
	/**
	 * Read when page loading reaches 100%; the WebView is made visible only while this is true.
	 */
	private boolean isWebVisible = true;


	/**
	 * Set to this in initListeners and passed to NewsReadHelper.markNewsRead.
	 */
	protected Activity activity;

	/**
	 * Created only when a loaded link contains the auto-login path. The JavaScript bridge methods
	 * and onActivityResult use it only when it is non-null.
	 */
	private CreditActivity.CreditCallback creditCallback;
	/**
	 * Becomes true once a link with the auto-login path is loaded. After that, onActivityResult
	 * reloads linkUrl with the uid, onResume skips the comment-praise replay, and type-2 shares
	 * use the replacement share URL.
	 */
	private boolean isCreditPage;


	/**
	 * Blocks overlapping collect requests. It is set true just before submitCollect and cleared in
	 * onCollectUpdated; while it is true, further taps only show a wait toast.
	 */
	private boolean isCollecting = false;
	/**
	 * Copied from the site's discussion config in initListeners and again in updateViewVisibility.
	 */
	private boolean showAnonymous = false;


	/**
	 * Kept from initListeners so showSharePopup can dim the window and restore it. showSharePopup
	 * therefore needs initListeners to have run first.
	 */
	private Window window;
	private WindowManager.LayoutParams windowParams;

	@Bind(R.id.btn_share)
	ImageView shareBtn;
	/**
	 * Recreated on every showSharePopup call; the popup's listeners dismiss this latest instance.
	 */
	private PopupWindow sharePopup;

	private Button cancelButton;


	/**
	 * Assigned each time the text size dialog is built.
	 */
	private TextSizeView textSizeView;


	/**
	 * Always set together with collectFlag (true with 1, false with 0) by onCollectChecked and
	 * onCollectUpdated. It picks which collect button and popup icon are shown.
	 */
	private boolean isCollected;
	/**
	 * The value actually sent to submitCollect, so a tap sends the current state: 1 when
	 * collected, 0 when not.
	 */
	private int collectFlag;

	/**
	 * Refreshed from the stored account in initListeners and onResume. buildActivityUrl embeds it
	 * in detailUrl when BaseApp.debugEnabled is true.
	 */
	private String userId;
	private String userName;

	private String voteTypeId;
	private String voteObjectId;

	/**
	 * Set by refreshSignState when a visible flag arrives; onJoinClick then refuses another
	 * sign-up.
	 */
	private boolean hasSignedUp;

	/**
	 * Opened in initListeners from the sharedImagePath preference file.
	 */
	private SharedPreferences sharedImagePrefs;

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Controls">
	@Bind(R.id.content_init_progressbar1)
	NfProgressBar nfProgressBar;

	@Bind(R.id.activity_detail_title)
	TextView mActivityDetailTitle;

	/**
	 * The WebView created in initListeners is added to this container.
	 */
	@Bind(R.id.ll_webview)
	FrameLayout mLayoutNewDetal;

	/**
	 * Parent view that both share buttons use to anchor the share popup.
	 */
	@Bind(R.id.root_layout)
	LinearLayout mRootLayout;

	/**
	 * Comment row; updateViewVisibility hides it when discussion is closed or auditType is "2".
	 */
	@Bind(R.id.activity_comment_root)
	LinearLayout mActivityCommentRoot;

	/**
	 * Bottom bar holding comments and collect. Shown when sign-up or discussion is enabled, hidden
	 * for activity types 1 and 2, and hidden after a successful login result.
	 */
	@Bind(R.id.bottom_layout)
	LinearLayout mBottomLayout;

	@Bind(R.id.view_btn_collect)
	ImageView collectBtn;

	@Bind(R.id.view_btn_collect_cancle)
	ImageView cancleCollectBtn;

	@Bind(R.id.view_bottom_comment_num)
	TextView commentNumText;

	@Bind(R.id.comment_image)
	ImageView commentBtn;

	/**
	 * Back, share and exit bar, shown only for activityType 2.
	 */
	@Bind(R.id.activity_bottom_Layout)
	RelativeLayout mActivityBottomLayout;

	@Bind(R.id.activity_bottom_back)
	ImageView mActivityBottomBack;

	@Bind(R.id.view_btn_left)
	LinearLayout backBtn;

	@Bind(R.id.activity_bottom_share)
	ImageView mActivityBottomShare;

	@Bind(R.id.activity_bottom_exit)
	ImageView mActivityBottomExit;

	@Bind(R.id.activity_comment_bottom)
	LinearLayout mActivityCommentBottom;

	@Bind(R.id.join_icon)
	ImageView joinIcon;

	/**
	 * Join button; hidden when signupType is 0, and its label and background come from
	 * updateJoinButton.
	 */
	@Bind(R.id.join_layout)
	FrameLayout joinLayout;

	@Bind(R.id.join_activity)
	TextView joinActivity;

	@Bind(R.id.error_text)
	TextView errorText;
	@Bind(R.id.layout_error)
	LinearLayout errorLayout;

	/**
	 * Placeholder that covers the page until loading reaches 100%.
	 */
	@Bind(R.id.content_init)
	View webViewInit;

	/**
	 * Built in code in initListeners rather than bound from the layout, and torn down in
	 * onDestroy.
	 */
	private WebView webView;
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Activity Data Fields">
	public int activityId;
	/**
	 * Kept as a string and defaults to "-1". Collect, comment and report calls convert it with
	 * Integer.valueOf, which throws NumberFormatException for non-numeric text; the comment paths
	 * send 0 when it is blank.
	 */
	private String newsId;
	private String activityTitle;
	/**
	 * Link target for type-2 activities. It is set from detailResponse when activityType is 2, and
	 * from activityDetail in onDataLoaded.
	 */
	private String linkUrl;
	/**
	 * Detail endpoint built by buildActivityUrl and rebuilt by onActivityResult; the presenter is
	 * pointed at it with setChannelId.
	 */
	private String detailUrl;
	public String fullNodeName;
	/**
	 * Read from the bundle only when no list item is passed, and added as the third part of the
	 * voucher script argument.
	 */
	private String serialOrderNum;
	public String imageUrl;
	private String detailImageUrl;
	/**
	 * Set to the account's user id when the user collects from the share popup.
	 */
	private String voucherUserId = "0";
	private boolean isFromMyList = false;
	/**
	 * -1 until onDetailResponse runs. loadUrlByType loads the apply route for 0, the vote route
	 * for 1 and linkUrl for 2.
	 */
	public int activityType = -1;
	/**
	 * -1 until the activity detail carries a status. updateJoinButton and onJoinClick act only on
	 * values 0 to 4.
	 */
	private int entryStatus = -1;
	/**
	 * Computed by updateJoinEligibility by comparing targetNum with participatorNum.
	 */
	private boolean isTargetReached;
	/**
	 * Appended as isShare to the in-app page URLs loaded here; the share URLs hard-code
	 * isShare=true instead.
	 */
	private boolean isShareMode = false;
	/**
	 * Starts at 1, so the comment row stays hidden until a loaded activity detail says discussion
	 * is open.
	 */
	private int discussClosed = 1;
	/**
	 * 0 hides the join button; any other value shows it.
	 */
	private int signupType = 0;
	/**
	 * This field and the two below come from the launch bundle when this screen is opened from
	 * another activity page (isFromActivity). They then replace the share title, content and image
	 * read from detailResponse.
	 */
	private String extraShareTitle;
	private String extraShareContent;
	private String extraShareImage;


	/**
	 * Filled from the site's discussion config; the value "2" hides the comment row and shows the
	 * join icon.
	 */
	private String auditType = "";


	/**
	 * Read from the verificationtype key. The voucher script runs after load only when it is 1,
	 * the screen came from my list and activityType is 0.
	 */
	private int verificationType = -1;

	/**
	 * Article data stored by onDetailResponse. getShareTitle, getShareContent and getShareImage
	 * dereference it, so they need it to be loaded.
	 */
	private NewsDetailResponse detailResponse;
	/**
	 * Activity detail parsed in onDataLoaded; the comment, join, morereply and image handlers read
	 * it.
	 */
	private ActivityDetailResponse activityDetail;

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Preferences">
	private SharedPreferences readerPrefs;

	/**
	 * Optional list entry from the bundle. When present, its link id and non-blank image take
	 * precedence over the bundle's activityID and image_url keys.
	 */
	private ActivityListBean.ListBean listItem;
	/**
	 * True when this screen was opened from another activity page; the share methods then use the
	 * extraShare fields.
	 */
	private boolean isFromActivity;
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Presenters">
	NewsDetailPresenter detailPresenter;
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Methods">
	@Override
	protected boolean showsTitle() {
		return false;
	}

	@Override
	protected boolean shouldHideSystemUi() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_activity_detail;
	}

	/**
	 * Left empty; the launch arguments are read in readArguments instead.
	 */
	@Override
	protected void parseArguments(Bundle savedInstanceState) {

	}

	/**
	 * This and the following empty callbacks satisfy the view interfaces and take no action on
	 * this screen.
	 */
	@Override
	public void onRefresh(boolean needRefresh) {

	}

	@Override
	public void onMessage(String message) {

	}

	public void onRefresh() {

	}

	public void onItemClick(View v) {

	}

	public void onDataError() {

	}

	/**
	 * Copies launch extras into the id and share fields. When no list item is passed, activityId
	 * falls back to the activityID key, which is -1 if that key is absent.
	 */
	@Override
	protected void readArguments(Bundle bundle) {
		app = (ReaderApplication) getApplication();
		// The readerMsg preferences hold contentViewFontSize, which initViews reads and
		// onTextSizeUpdated writes.
		this.readerPrefs = getSharedPreferences("readerMsg", 0);

		account = loadAccount();
		listItem = (ActivityListBean.ListBean) bundle.getSerializable("data");
		activityTitle = bundle.getString("activity_title", "");
		newsId = bundle.getString("new_Id", "-1");
		isFromActivity = bundle.getBoolean("isFromActivity", false);
		extraShareTitle = bundle.getString("activityShareTitle");
		extraShareContent = bundle.getString("activityShareContent");
		extraShareImage = bundle.getString("activityShareImage");

		if (listItem != null) {
			activityId = listItem.getLinkID();
			if (!StringUtils.isBlank(listItem.getImageUrl())) {
				imageUrl = listItem.getImageUrl();
			}
		} else {
			activityId = bundle.getInt("activityID", -1);
			imageUrl = bundle.getString("image_url");
			serialOrderNum = bundle.getString("serial_order_num");
		}
		isFromMyList = bundle.getBoolean("is_from_my_list", false);
		fullNodeName = bundle.getString("fullNodeName");

		verificationType = bundle.getInt("verificationtype", -1);

		Log.i("NewsActivityDetailActivity", "NewsContentViewActivity==mActivityId=initParams=" + activityId);

		// getInt returns 0 when the key is missing, so the view event is submitted for any launch
		// without a positive xyAccountID. newsId goes out as the file id, "-1" when none was
		// passed.
		int xyAccountID = bundle.getInt("xyAccountID");
		if (xyAccountID <= 0) {
			//数据打点
			String fid = "" + newsId;
			EventSubmitter eventSubmitter = EventSubmitter.getInstance(ReaderApplication.getInstance());
			eventSubmitter.submitEventWithCallback(fid, 0, 0, null);

		}
	}

	@Override
	protected void initViews() {
		// Shows the spinner, builds detailUrl, restores the saved font offset (defaultFontSize
		// when none is stored) and starts loading through initWebView. It uses readerPrefs from
		// readArguments and webView from initListeners, so both of those must have run first.
		context = this;
		showLoading(true);
		onRefresh(false);

		Intent it = getIntent();
		// Rewrites the launching intent to CollectProvider's content URI with ACTION_INSERT, so
		// any later getIntent() call sees this data and action.
		it.setData(CollectProvider.CONTENT_URI);
		it.setAction(Intent.ACTION_INSERT);

		buildActivityUrl();
		Log.i("NewsActivityDetailActivity", "activityDetail url " + detailUrl);
		textSize = readerPrefs.getInt("contentViewFontSize", defaultFontSize);
		initWebView(0);
	}

	@Override
	protected void initListeners() {


		// Window and its layout params are kept here for the popup dimming in showSharePopup.
		window = getWindow();
		windowParams = window.getAttributes();


		presenter = new CommentCommitPresenter(this, app);

		sharedImagePrefs = getSharedPreferences("sharedImagePath", Activity.MODE_PRIVATE);

		// Registers refreshSignState and getShareSuccess. Because getShareSuccess is sticky, a
		// ShareSuccess already posted before this call is delivered as soon as registration
		// happens.
		EventBus.getDefault().register(this);

		account = loadAccount();
		if (account != null && account.getMember() != null) {
			userId = account.getMember().getUserid();
			userName = account.getMember().getUsername();
		}

		activity = this;

		context = this;

		final WebSettings settings;

		// The WebView is created in code and added to the container. initViews and every WebView
		// call below depend on this having happened.
		webView = new WebView(this);
		mLayoutNewDetal.addView(webView);

		if (app.siteConfig != null) {
			ConfigResponse.Discuss discuss = app.siteConfig.getDiscuss();
			if (discuss != null) {
				showAnonymous = discuss.isShowAnonymous();
			}
		}

		final int densityDpi = getResources().getDisplayMetrics().densityDpi;

		// Default zoom follows screen density: 120 dpi gives CLOSE, 160 gives MEDIUM and 240 gives
		// FAR. Any other density, such as 320 or 480, keeps MEDIUM.
		WebSettings.ZoomDensity webZoom = WebSettings.ZoomDensity.MEDIUM;
		switch (densityDpi) {
			case 120:
				webZoom = WebSettings.ZoomDensity.CLOSE;
				break;

			case 160:
				webZoom = WebSettings.ZoomDensity.MEDIUM;
				break;
			case 240:
				webZoom = WebSettings.ZoomDensity.FAR;
				break;
			default:
				break;
		}

		settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultZoom(webZoom);
		settings.setAllowFileAccess(true);
		settings.setAllowContentAccess(true);
		webView.setScrollbarFadingEnabled(false);
		// LOAD_CACHE_ELSE_NETWORK serves a cached copy when one exists. initWebView clears the
		// cache first, and credit pages switch to LOAD_NO_CACHE.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);

		// Remote WebView debugging follows the app's debuggable flag.
		WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

		if (BaseApp.debugEnabled) {
			AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
		}

	}

	/**
	 * Presenter callback with the current collected state. It re-enables both buttons that
	 * onComplete disabled and shows the one that matches the state.
	 */
	@Override
	public void onCollectChecked(boolean collected) {
		collectBtn.setClickable(true);
		cancleCollectBtn.setClickable(true);
		if (collected) {
			isCollected = true;
			collectFlag = 1;
			collectBtn.setVisibility(View.GONE);
			cancleCollectBtn.setVisibility(View.VISIBLE);
		} else {
			isCollected = false;
			collectFlag = 0;
			collectBtn.setVisibility(View.VISIBLE);
			cancleCollectBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void showLoading(boolean show) {

		// Posts the visibility change to the UI thread so this method can be called from any
		// thread.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				nfProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onComplete() {
		// Disables both collect buttons until onCollectChecked re-enables them.
		collectBtn.setClickable(false);
		cancleCollectBtn.setClickable(false);
	}

	@Override
	public void onCollectUpdated(String result) {
		// Only the exact string "true" counts as success. On success the state flips from the
		// current isCollected; for example, when isCollected is false the cancel button is shown
		// and collectFlag becomes 1.
		if (StringUtils.isBlank(result) || !"true".equals(result)) {
			ToastUtils.showShortToast(context, "收藏接口异常");
		} else {
			if (isCollected) {
				ToastUtils.showShortToast(context, "已从我的收藏中移除");
				collectBtn.setVisibility(View.VISIBLE);
				cancleCollectBtn.setVisibility(View.GONE);
				isCollected = false;
				collectFlag = 0;
			} else {


				// 数据打点

				if (detailResponse != null) {
					EventSubmitUtil.getInstance(app).reportArticleFavorite(newsId + "", detailResponse.columnCasName);
				}

				ToastUtils.showShortToast(context, "收藏成功");
				collectBtn.setVisibility(View.GONE);
				cancleCollectBtn.setVisibility(View.VISIBLE);
				isCollected = true;
				collectFlag = 1;
			}

		}
		// Cleared on every outcome so the next collect tap can submit again.
		isCollecting = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Acts only on request 100 with result 101 and non-null data; request 100 is used in this
		// class only to start NewLoginActivity.
		if (requestCode != 100 || resultCode != 101 || data == null) {
			return;
		}

		if (isCreditPage) {
			if (!BaseApp.debugEnabled) {
				return;
			}
			if (creditCallback != null) {
				creditCallback.onLoginSuccess();
			}
			Account account = ReaderApplication.getInstance().getAccount();
			if (account != null && account.getMember() != null) {
				// Appends uid with "&", which assumes linkUrl already has a query part.
				String url = linkUrl + "&uid=" + account.getMember().getUserid();
				webView.loadUrl(url);
			}
		} else {
			boolean success = data.getBooleanExtra("isSuccess", false);
			if (success) {
				if (!BaseApp.debugEnabled) {
					return;
				}
				mBottomLayout.setVisibility(View.GONE);
				account = loadAccount();
				// Rebuilt the same way as buildActivityUrl's debugEnabled branch, but with the
				// freshly loaded account's user id, and then reloaded through the presenter.
				detailUrl = app.backupAddress + "activityDetail?"
						+ "userId=" + account.getMember().getUserid()
						+ "&siteID=" + BaseApp.counter
						+ "&fileId=" + activityId;

				if (detailPresenter != null) {
					detailPresenter.setChannelId(detailUrl);
					detailPresenter.loadArticleDetail();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Tears down the WebView after super.onDestroy, disabling JavaScript before destroy. It
		// then reports the return event if an article was loaded.
		super.onDestroy();

		if (webView != null) {
			webView.removeAllViews();
			webView.stopLoading();
			webView.getSettings().setJavaScriptEnabled(false);
			webView.clearHistory();
			webView.clearAnimation();
			webView.clearView();
			webView.destroy();
		}

		if (detailResponse != null) {
			EventSubmitUtil.getInstance(app).reportReturn(newsId + "", detailResponse.columnCasName);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history before closing the screen, and is always
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				this.finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@OnClick({R.id.activity_bottom_back, R.id.activity_bottom_exit,
			R.id.btn_share, R.id.activity_bottom_share,
			R.id.activity_comment_bottom, R.id.comment_image,
			R.id.view_btn_collect, R.id.view_btn_collect_cancle,
			R.id.join_layout, R.id.view_btn_left})
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.activity_bottom_back:
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					this.finish();
				}
				break;
			case R.id.activity_bottom_exit:
				this.finish();
				break;
			case R.id.activity_bottom_share:
				if (ClickFilter.isFastClick()) {
					return;
				}
				// Parameter 0 makes the popup show only the share-card row. The top share button
				// passes 1, which also shows the function row.
				showSharePopup(mRootLayout, 0, false);
				break;
			case R.id.btn_share:
				if (ClickFilter.isFastClick()) {
					return;
				}
				showSharePopup(mRootLayout, 1, false);
				break;
			case R.id.activity_comment_bottom:
				if (ClickFilter.isFastClick()) {
					return;
				}
				openCommentOrLogin(false);
				break;
			case R.id.comment_image:
				if (ClickFilter.isFastClick()) {
					return;
				}
				openCommentList(false);
				break;
			case R.id.view_btn_collect:
			case R.id.view_btn_collect_cancle:
				if (!isCollecting) {
					isCollecting = true;
					// Needs detailPresenter (created in prepareWebData) and a numeric newsId.
					// collectFlag tells the request whether the item is collected right now.
					detailPresenter.submitCollect(app.backupAddress, imageUrl, BaseApp.counter, "0", Integer.valueOf(newsId), collectFlag);
				} else {
					ToastUtils.showShortToast(context, "正在处理请稍后");
				}
				break;
			case R.id.join_layout:
				onJoinClick();
				break;
			case R.id.view_btn_left:
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					this.finish();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Replays one pending comment praise, saved in the commentPraise preferences, to the
		// page's commentPraiseStatus function.
		if (!isCreditPage) {
			//征集评论点赞标记
			SharedPreferences dbShared = getSharedPreferences("commentPraise", Activity.MODE_PRIVATE);
			String commentId = dbShared.getString("commentPraise", "");
			if (!StringUtils.isBlank(commentId)) {
				if (webView != null) {
					webView.loadUrl("javascript:commentPraiseStatus" + "(" + " '" + commentId + "'" + ")");
				}

				// Clearing the stored id stops the same praise from being replayed on the next
				// resume.
				dbShared.edit().putString("commentPraise", null).commit();
			}
		}

		// Calls onDBNewOpenBack only if the page defines it, so pages without that hook do not
		// raise a script error; the result is ignored.
		webView.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
			}
		});

		account = loadAccount();


		if (account != null && account.getMember() != null) {
			userId = account.getMember().getUserid();
			userName = account.getMember().getUsername();

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshSignState(SessionInfo.VisibilityFlag flag) {
		// A visible flag marks the user as signed up. Any other flag asks the presenter to reload
		// the activity detail from detailUrl.
		if (flag.visible) {
			hasSignedUp = true;
		} else {
			if (detailPresenter != null) {
				detailPresenter.setChannelId(detailUrl);
				detailPresenter.loadArticleDetail();
			}
		}
	}

	@Override
	protected String getTitleText() {
		return null;
	}

	/**
	 * Returns "" when StringUtils2.decode throws, so the exception never reaches the caller.
	 */
	private String decodeText(String str) {
		try {
			return StringUtils2.decode(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private boolean handleNativeScheme(String urlStr) {
		urlStr = decodeText(urlStr);

		String json = urlStr.replace("file:///", "");

		JSONObject jsonObject = null;

		// Checked before parsing, so http links never reach the JSON parser.
		if (urlStr.startsWith("http")) {
			return true;
		}

		try {
			jsonObject = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (jsonObject == null) {
			return false;
		}

		String map = null;
		String numbers = null;

		// Each key is read in its own try, so a missing map key still lets numbers be read.
		try {
			map = jsonObject.getString("map");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			numbers = jsonObject.getString("numbers");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (map != null) {
			return true;
		} else if (numbers != null) {
			String[] numbersArrar = numbers.split(",");

			Uri uri = Uri.parse("tel:" + numbersArrar[0]);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);

			return true;
		}

		return false;
	}

	/**
	 * Sets bar visibility from auditType, discussClosed, signupType and activityType. For example,
	 * signupType 1, discussClosed 1 and activityType 0 give a hidden comment row, a visible join
	 * button and icon, a visible bottom bar and a hidden activity bar.
	 */
	private void updateViewVisibility() {

		if (app.siteConfig != null) {
			ConfigResponse.Discuss discuss = app.siteConfig.getDiscuss();
			if (discuss != null) {
				auditType = discuss.getAuditType();
				showAnonymous = discuss.isShowAnonymous();
			}
		}
		if ("2".equals(auditType)) {
			mActivityCommentRoot.setVisibility(View.GONE);
		} else {
			if (discussClosed == 1) {
				mActivityCommentRoot.setVisibility(View.GONE);
			} else {
				mActivityCommentRoot.setVisibility(View.VISIBLE);
			}
		}

		if (signupType == 0) {
			joinLayout.setVisibility(View.GONE);
		} else {
			joinLayout.setVisibility(View.VISIBLE);
			if (discussClosed == 1 || "2".equals(auditType)) {
				joinIcon.setVisibility(View.VISIBLE);
			}
		}

		if (signupType == 0 && discussClosed == 1) {
			mBottomLayout.setVisibility(View.GONE);
		} else {
			mBottomLayout.setVisibility(View.VISIBLE);
		}

		// Runs last, so activity types 1 and 2 override the bottom-bar choice made above.
		if (activityType == 1) {
			mBottomLayout.setVisibility(View.GONE);
			mActivityBottomLayout.setVisibility(View.GONE);
		} else if (activityType == 2) {
			mActivityBottomLayout.setVisibility(View.VISIBLE);
			mBottomLayout.setVisibility(View.GONE);
		} else {
			mActivityBottomLayout.setVisibility(View.GONE);
		}

	}

	private void buildActivityUrl() {
		// With debugEnabled, userId is placed before siteID. Otherwise, with counter 1 and
		// activityId 5, the result is backupAddress + "activityDetail?siteID=1&fileId=5".
		if (BaseApp.debugEnabled) {
			detailUrl = app.backupAddress + "activityDetail?"
					+ "userId=" + userId
					+ "&siteID=" + BaseApp.counter
					+ "&fileId=" + activityId;
		} else {
			detailUrl = app.backupAddress + "activityDetail?"
					+ "siteID=" + BaseApp.counter
					+ "&fileId=" + activityId;
		}
	}

	private void initShareHelper() {
		// Records activityId as read through NewsReadHelper, but only when the context supports
		// it.
		if (NewsReadHelper.isSupported(context)) {
			NewsReadHelper.markNewsRead(activity, context, activityId);
		}
	}

	private void requestActivityInfo() {
		// Sends newsId to the presenter's likeArticle, using 0 when newsId is blank, along with
		// BaseApp.counter and "0".
		detailPresenter.likeArticle(
				app.backupAddress,
				StringUtils.isBlank(newsId) ? 0 : Integer.valueOf(newsId),
				BaseApp.counter,
				"0"
		);
	}

	private String getShareTitle() {
		// Falls back to the article title when no share title is set; detailResponse must be
		// loaded.
		return StringUtils.isBlank(detailResponse.shareTitle) ? detailResponse.title : detailResponse.shareTitle;
	}

	private String getShareContent() {
		// Uses a fixed slogan when shareContent is blank.
		return StringUtils.isBlank(detailResponse.shareContent) ? "更生活 更深圳 更阳光" : detailResponse.shareContent;
	}

	private String getShareImage() {
		// Returns the first non-blank of sharePicUrl, picBig, picMiddle and picSmall, or null when
		// all are blank.
		return !StringUtils.isBlank(detailResponse.sharePicUrl) ? detailResponse.sharePicUrl :
				!StringUtils.isBlank(detailResponse.picBig) ? detailResponse.picBig :
						!StringUtils.isBlank(detailResponse.picMiddle) ? detailResponse.picMiddle :
								!StringUtils.isBlank(detailResponse.picSmall) ? detailResponse.picSmall : null;
	}

	private void showTextSizeDialog() {
		View dialogView = View.inflate(context, R.layout.text_size_edit_view, null);
		final BottomDialog dialog = new BottomDialog(context).builder().setView(dialogView).setCancelable(true);
		dialog.show();
		textSizeView = (TextSizeView) dialogView.findViewById(R.id.custom_view);

		cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
		// Three items labelled with point sizes 12, 14 and 15; the scale starts at the index
		// derived from the current textSize.
		List<TextSizeItem> itemList = new ArrayList<TextSizeItem>();
		TextSizeItem itemSmall = new TextSizeItem("小", 12);
		TextSizeItem itemMedium = new TextSizeItem("中", 14);
		TextSizeItem itemLarge = new TextSizeItem("大", 15);
		itemList.add(itemSmall);
		itemList.add(itemMedium);
		itemList.add(itemLarge);
		textSizeView.addItems(itemList);
		textSizeView.setScale(getFontSizeIndex());
		textSizeView.setPositionClick(new TextSizeView.PositionClickListener() {
			@Override
			public void onPositionClick(int selectedPosition) {
				// Click positions 1 to 4 map to offsets -5, 0, 5 and 10; any other position keeps
				// the previous offset.
				switch (selectedPosition) {
					case 1:
						offset = -5;
						break;
					case 2:
						offset = 0;
						break;
					case 3:
						offset = 5;
						break;
					case 4:
						offset = 10;
						break;
				}
				// The page receives a change, not a size. For example, with textSize 0 and
				// position 3 the offset is 5 and the change is 5; textSize becomes 5 only
				// afterwards because the change depends on the old value.
				final int changeSize = offset - textSize;
				Log.i("NewsActivityDetailActivity", "AAA-selecterSize:" + offset);
				Log.i("NewsActivityDetailActivity", "AAA-changeSize:" + changeSize);
				onTextSizeUpdated(offset);
				onTextSizeChanged(changeSize);
				textSize = offset;
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	private int getFontSizeIndex() {
		// Maps an offset to a zero-based scale index: -5 to 0, 0 to 1, 5 to 2 and 10 to 3. Any
		// other stored value falls back to 1.
		switch (textSize) {
			case -5:
				return 0;
			case 0:
				return 1;
			case 5:
				return 2;
			case 10:
				return 3;
			default:
				return 1;
		}

	}

	@Override
	protected void onTextSizeChanged(int differSize) {
		// Passes the value to the page's changeFontSize as a quoted string; does nothing before
		// the WebView exists.
		String textSizeStr = "javascript:changeFontSize" + "(" + "'" + differSize + "'" + ")";
		if (webView != null) {
			webView.loadUrl(textSizeStr);
		}
	}

	@Override
	protected void onTextSizeUpdated(int selectedSize) {
		// Persists the size in two places: readerMsg under contentViewFontSize, which initViews
		// reads, and the cache under a site-keyed name, which restoreFontSize reads.
		HashMap<String, Object> values = new HashMap<>();
		values.put("contentViewFontSize", selectedSize);
		PreferenceUtil.saveAll(readerPrefs, values);


		CacheManager cacheManager = CacheManager.getInstance(this);
		cacheManager.put("detailFontSize_siteID_" + BaseApp.counter, "" + selectedSize);
	}

	// Applies the font size stored for this site, or the default size when none is stored.
	protected void restoreFontSize() {
		String savedSize = CacheManager.getInstance(this).get("detailFontSize_siteID_" + BaseApp.counter);
		// A blank or literal "null" cached value counts as nothing stored, which gives 0. A
		// non-numeric value makes parseInt throw.
		if (savedSize != null && !"".equalsIgnoreCase(savedSize) && !"null".equalsIgnoreCase(savedSize)) {
			textSize = Integer.parseInt(savedSize);
		} else {
			textSize = 0;
		}
		// The absolute stored value goes to onTextSizeChanged, which the page receives as a
		// change.
		onTextSizeChanged(textSize);
	}

	private void startReplyInput() {
		// Builds the input-mode arguments for the comment dialog and installs them with
		// setArguments; openCommentOrLogin calls this just before initBottomDialog.
		Bundle bundle = new Bundle();
		bundle.putBoolean("isInput", true);
		bundle.putInt("newsid", StringUtils.isBlank(newsId) ? 0 : Integer.valueOf(newsId));
		bundle.putInt("source", 0);
		bundle.putInt("type", 0);
		bundle.putString("sourceType", "0");
		bundle.putBoolean("isPdf", false);
		if (detailResponse != null) {
			bundle.putString("fullNodeName", detailResponse.columnCasName);
		}
		setArguments(bundle);
	}

	private void openCommentOrLogin(boolean launchImmediately) {
		// With debugEnabled, opens the comment input dialog; otherwise shows a login toast and
		// starts the login screen with request 100.
		if (BaseApp.debugEnabled) {
			startReplyInput();
			initBottomDialog(launchImmediately);
			dialogController.show();
		} else {
			ToastUtils.showShortToast(context, "请先登录");
			Intent intent = new Intent(context, NewLoginActivity.class);
			startActivityForResult(intent, 100);
		}
	}

	public void openCommentList(boolean isInput) {
		// Opens the comment list; the title comes from activityDetail when it is loaded, otherwise
		// from the activity_title extra.
		Intent intent = new Intent(context, CommentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isInput", isInput);
		bundle.putInt("newsid", StringUtils.isBlank(newsId) ? 0 : Integer.valueOf(newsId));
		bundle.putInt("source", 0);
		bundle.putString("sourceType", "0");
		bundle.putString("imageUrl", imageUrl);
		bundle.putString("title", activityDetail != null ? activityDetail.title : activityTitle);
		bundle.putInt("type", 0);
		bundle.putBoolean("isPdf", false);
		if (detailResponse != null) {
			bundle.putString("fullNodeName", detailResponse.columnCasName);
		}

		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void onJoinClick() {
		// Taps within 1500 ms of the previous one are ignored. Without debugEnabled the user goes
		// to login with request 100.
		if (ClickThrottle.isWithinInterval(1500)) {
			return;
		}
		if (BaseApp.debugEnabled) {
			// Statuses 0, 2, 3 and 4 only show their status toast. Status 1 continues unless the
			// user has already signed up, either through hasSignedUp or through hasEnter 1 or 2 in
			// activityDetail. Any other status does nothing.
			if (entryStatus == 2) {
				ToastUtils.showShortToast(context, "名额已满");
			} else if (entryStatus == 0) {
				ToastUtils.showShortToast(context, "报名未开始");
			} else if (entryStatus == 3) {
				ToastUtils.showShortToast(context, "报名已结束");
			} else if (entryStatus == 4) {
				ToastUtils.showShortToast(context, "活动已结束");
			} else if (entryStatus == 1) {
				if (hasSignedUp) {
					ToastUtils.showShortToast(context, "此活动您已报名");
					return;
				}
				if (activityDetail != null) {
					if (activityDetail.getHasEnter() == 1) {
						ToastUtils.showShortToast(context, "此活动您已报名");
						return;
					} else if (activityDetail.getHasEnter() == 2) {
						ToastUtils.showShortToast(context, "此活动您已报名,请前往订单支付");
						return;
					}
				}
				// Type-1 activities never open JoinActivity. Otherwise the detail, ids, device
				// user id and newsId are passed to it.
				if (activityType != 1) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					if (activityDetail != null) {
						bundle.putSerializable("detaildata", activityDetail);
						bundle.putString("articleTitle", activityDetail.title);
					}
					bundle.putInt("articleId", activityId);
					bundle.putString("deviceId", AppUtils.getUserId(context));
					bundle.putString("new_id", newsId);
					intent.putExtras(bundle);
					intent.setClass(context, JoinActivity.class);
					startActivity(intent);
				}
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(context, NewLoginActivity.class);
			startActivityForResult(intent, 100);
		}
	}

	private void updateJoinButton() {

		// Only status 1 gets the orange active background. Statuses 0, 2, 3 and 4 are grey with
		// their status text, and any other value leaves the button as laid out.
		if (entryStatus == 2) {
			joinActivity.setText("名额已满");
			joinLayout.setBackgroundResource(R.color.gray);
		} else if (entryStatus == 1) {
			joinActivity.setText("我要报名");
			joinLayout.setBackgroundResource(R.color.select_orange1);
		} else if (entryStatus == 0) {
			joinActivity.setText("报名未开始");
			joinLayout.setBackgroundResource(R.color.gray);
		} else if (entryStatus == 3) {
			joinActivity.setText("报名已结束");
			joinLayout.setBackgroundResource(R.color.gray);
		} else if (entryStatus == 4) {
			joinActivity.setText("活动已结束");
			joinLayout.setBackgroundResource(R.color.gray);
		}

	}


	/**
	 * Card share. It returns early until detailResponse is loaded, then reports share events with
	 * code 10 when the article has a positive xyAccountID and 0 otherwise. It hands the URL,
	 * title, image and publish time to ShareUtils.checkStoragePermissionAndShare.
	 */
	private void shareArticle(final boolean isVote) {
		String url;

		String shareTitle;
		String shareImage;

		if (detailResponse == null) {
			return;
		}
		EventSubmitUtil.getInstance(app).reportArticleShare(newsId + "", detailResponse.columnCasName);

		//数据打点
		if (detailResponse.xyAccountID > 0) {
			EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(detailResponse.fileId, 10, 2, null);
		} else {
			EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(detailResponse.fileId, 0, 2, null);
		}

		// Type 0 links the apply route and type 1 the vote route, both with newsId then activityId
		// in the hash. Type 2 uses the replacement link on credit pages and linkUrl otherwise.
		// Other types share an empty URL.
		if (activityType == 0) {
			url = app.getName() + "/dist/index.html?id=" + newsId + "#/activityApply/" + newsId + "/" + activityId + "?isShare=true";
		} else if (activityType == 1) {
			url = app.getName() + "/dist/index.html?id=" + newsId + "#/activityVote/" + newsId + "/" + activityId + "?isShare=true";
		} else if (activityType == 2) {
			url = isCreditPage ? "https://a.app.qq.com/o/simple.jsp?pkgname=com.example.reader" : linkUrl;
		} else {
			url = "";
		}

		// A vote share replaces the type URL with the viewpage route, carrying vtId and voId from
		// the last sharevote link.
		if (isVote) {
			url = app.getName() + "/dist/index.html#/activityViewpage/" + newsId + "/" + activityId +
					"?isShare=true" + "&vtId=" + voteTypeId + "&voId=" + voteObjectId;
		}


		if (isFromActivity) {
			shareTitle = extraShareTitle;
			shareImage = extraShareImage;
		} else {
			shareTitle = getShareTitle();
			shareImage = getShareImage();
		}

		ShareUtils.checkStoragePermissionAndShare(NewsActivityDetailActivity.this, NewsActivityDetailActivity.this, shareImage, url, shareTitle, detailResponse.publishtime);
	}

	/**
	 * Platform share with the same URL rules as shareArticle, except that the in-app links also
	 * carry nkID=activityId in the query.
	 */
	public void shareTo(String platform, final boolean isVote) {
		String url;

		String shareTitle;
		String shareContent;
		String shareImage;

		if (detailResponse == null) {
			return;
		}
		EventSubmitUtil.getInstance(app).reportArticleShare(newsId + "", detailResponse.columnCasName);
		if (activityType == 0) {
			url = app.getName() + "/dist/index.html?id=" + newsId + "&nkID=" + activityId + "#/activityApply/" + newsId + "/" + activityId + "?isShare=true";
		} else if (activityType == 1) {
			url = app.getName() + "/dist/index.html?id=" + newsId + "&nkID=" + activityId + "#/activityVote/" + newsId + "/" + activityId + "?isShare=true";
		} else if (activityType == 2) {
			url = isCreditPage ? "https://a.app.qq.com/o/simple.jsp?pkgname=com.example.reader" : linkUrl;
		} else {
			url = "";
		}

		if (isVote) {
			url = app.getName() + "/dist/index.html#/activityViewpage/" + newsId + "/" + activityId +
					"?isShare=true" + "&vtId=" + voteTypeId + "&voId=" + voteObjectId;
		}


		if (isFromActivity) {
			shareTitle = extraShareTitle;
			shareContent = extraShareContent;
			shareImage = extraShareImage;
		} else {
			shareTitle = getShareTitle();
			shareContent = getShareContent();
			shareImage = getShareImage();
		}

		Log.e("devlog", "devlog -- title " + shareTitle + " -- content " + shareContent + " --  shareurl -- " + url);
		// Sharing happens only when both title and content are non-null, for example when a launch
		// with isFromActivity lacks the share extras. The share events below are submitted either
		// way.
		if (shareTitle != null && shareContent != null) {
			ShareHelper.getInstance().shareWithStoragePermission(NewsActivityDetailActivity.this, shareTitle, shareContent, "", shareImage, url, platform, newsId, detailResponse.xyAccountID);
		}
		int xyAccountID = detailResponse.xyAccountID;
		if (xyAccountID > 0) {
			//数据打点
			EventSubmitter eventSubmitter = EventSubmitter.getInstance(ReaderApplication.getInstance());
			eventSubmitter.submitEventWithCallback(detailResponse.fileId, 10, 2, null);

		} else {
			//数据打点
			EventSubmitter eventSubmitter = EventSubmitter.getInstance(ReaderApplication.getInstance());
			eventSubmitter.submitEventWithCallback(detailResponse.fileId, 0, 2, null);

		}
	}

	/**
	 * Sticky subscription; every ShareSuccess posted submits an event for newsId with codes 0 and
	 * 2.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void getShareSuccess(EventMessage.ShareSuccess message) {


		//数据打点
		EventSubmitter eventSubmitter = EventSubmitter.getInstance(ReaderApplication.getInstance());
		eventSubmitter.submitEventWithCallback(newsId, 0, 2, null);
	}

	private void showSharePopup(View parent, int parameter, final boolean isVote) {
		// 加载popupWindow的布局文件
		View view = View.inflate(context, R.layout.three_point_share_popwindow, null);

		// A fresh popup is built on each call and the window is dimmed to alpha 0.7 until it is
		// dismissed. isVote is captured by every listener, so vote shares get the viewpage URL.
		sharePopup = new MyPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		sharePopup.setOutsideTouchable(true);
		sharePopup.setBackgroundDrawable(new ColorDrawable(0xffffffff));

		// 设置背景darkness
		windowParams.alpha = 0.7f;
		window.setAttributes(windowParams);

		// 设置弹窗动画
		sharePopup.setAnimationStyle(R.style.PopupAnimation);
		sharePopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 隐藏屏幕darkness
			@Override
			public void onDismiss() {
				windowParams.alpha = 1f;
				window.setAttributes(windowParams);
			}
		});

		// 下面为popupWindow的点击事件
		LinearLayout wxwLinearLayout = (LinearLayout) view.findViewById(R.id.popwindow_wechatmoments);
		// The variable names do not follow the view ids; each listener below shares to the
		// platform named by its view id.
		LinearLayout qqLinearLayout = (LinearLayout) view.findViewById(R.id.popwindow_wechat);
		LinearLayout wbLinearLayout = (LinearLayout) view.findViewById(R.id.popwindow_qq);
		LinearLayout messageLinearLayout = (LinearLayout) view.findViewById(R.id.popwindow_qzone);
		LinearLayout copyLinearLayout = (LinearLayout) view.findViewById(R.id.popwindow_sinaweibo);
		LinearLayout mStyleLayout = (LinearLayout) view.findViewById(R.id.popwindow_fontsize);
		final LinearLayout collectLayout = (LinearLayout) view.findViewById(R.id.popwindow_collect);
		LinearLayout otherLinearLayout = (LinearLayout) view.findViewById(R.id.popwindow_more_share);
		LinearLayout reportLayout = (LinearLayout) view.findViewById(R.id.popwindow_report);
		ImageView collectImg = (ImageView) view.findViewById(R.id.popwindow_collect_img);//收藏image
		TextView cancelShare = (TextView) view.findViewById(R.id.cancel_share);
		LinearLayout mFunctionLayout = (LinearLayout) view.findViewById(R.id.function_layout);
		LinearLayout shareLayout1 = (LinearLayout) view.findViewById(R.id.popwindow_card);
		LinearLayout shareLayout2 = (LinearLayout) view.findViewById(R.id.share_card_layout);

		// The collect icon reflects isCollected at the time the popup opens.
		if (isCollected) {
			collectImg.setImageResource(R.drawable.share_collect_cancle);
		} else {
			collectImg.setImageResource(R.drawable.share_collect);
		}
		// Parameter 0 shows only the share-card row (shareLayout2); any other value shows the
		// function row and the card entry (shareLayout1).
		if (parameter == 0) {
			mFunctionLayout.setVisibility(View.GONE);
			shareLayout2.setVisibility(View.VISIBLE);
		} else {
			mFunctionLayout.setVisibility(View.VISIBLE);
			shareLayout1.setVisibility(View.VISIBLE);
		}

		mStyleLayout.setVisibility(View.GONE);
		SharedPreferences themeShared = app.getSharedPreferences("NightModeMsg", MODE_PRIVATE);
		boolean isNight = themeShared.getBoolean("nightState", false);

		cancelShare.setVisibility(View.VISIBLE);
		cancelShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePopup.dismiss();
			}
		});
		wxwLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareTo(WechatMoments.NAME, isVote);
				sharePopup.dismiss();
			}
		});
		qqLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareTo(Wechat.NAME, isVote);
				sharePopup.dismiss();
			}
		});
		wbLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareTo(QQ.NAME, isVote);
				sharePopup.dismiss();
			}
		});
		messageLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareTo(QZone.NAME, isVote);
				sharePopup.dismiss();
			}
		});
		copyLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareTo(SinaWeibo.NAME, isVote);
				sharePopup.dismiss();
			}
		});
		otherLinearLayout.setVisibility(View.GONE);

		mStyleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTextSizeDialog();
				sharePopup.dismiss();
			}
		});
		// Dismisses the popup first. Without debugEnabled it goes to login; otherwise it runs the
		// same guarded submit as the bottom buttons and records the account's user id. It reads
		// account.getMember() directly, so it needs a loaded account.
		collectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePopup.dismiss();
				if (BaseApp.debugEnabled) {
					if (!isCollecting) {
						voucherUserId = account.getMember().getUserid();
						isCollecting = true;
						detailPresenter.submitCollect(app.backupAddress, imageUrl, BaseApp.counter, "0", Integer.valueOf(newsId), collectFlag);
					} else {
						ToastUtils.showShortToast(context, "正在处理请稍后");
					}
				} else {
					Intent intent = new Intent(context, NewLoginActivity.class);
					startActivityForResult(intent, 100);
				}
			}
		});
		reportLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePopup.dismiss();
				if (BaseApp.debugEnabled) {
					// Reports the article with sourceType 1; discussion reports from the page use
					// sourceType 0.
					startActivity(new Intent(context, ReportActivity.class).putExtra("rootID", "" + newsId).putExtra("sourceType", 1));
				} else {
					Intent intent = new Intent(context, NewLoginActivity.class);
					startActivityForResult(intent, 100);
				}
			}
		});
		// Both card rows lead to shareArticle, whichever row the parameter made visible.
		shareLayout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePopup.dismiss();
				shareArticle(isVote);
			}
		});

		shareLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePopup.dismiss();
				shareArticle(isVote);
			}
		});

	}

	/**
	 * Shared by the reply and accusation handlers: shows a login toast and starts login with
	 * request 100.
	 */
	private void requireLogin() {
		ToastUtils.showShortToast(context, "请先登录");
		Intent intent = new Intent(context, NewLoginActivity.class);
		startActivityForResult(intent, 100);
	}


	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Activity data methods">

	static class UrlParamParser {
		/**
		 * One static instance reused by obtain. Each obtain call overwrites url and key, so a
		 * parser's result must be read before the next obtain call.
		 */
		private static UrlParamParser instance;

		public UrlParamParser(String urlParam, String param) {
			url = urlParam;
			key = param;
		}

		String url;
		private String key;

		private String getFirstSegment() {
			// Returns the text before the first '/' of the extracted value; for key "newsDetail"
			// and URL ".../newsDetail/12/34?x=1" the result is "12".
			String searchPart = extractValue();
			if (searchPart.contains("/")) {
				String[] subparts = searchPart.split("/");
				return subparts[0];
			}
			return searchPart;
		}

		/**
		 * Returns the part of the url after key + "/", cut off at the first '?'.
		 *
		 * @return String
		 */
		private String extractValue() {
			// split treats key + "/" as a regex and takes the text between its first and any
			// second occurrence. When key + "/" does not occur, index 1 is out of range and this
			// throws ArrayIndexOutOfBoundsException.
			String value = url.split(key + "/")[1];
			if (value.contains("?")) {
				value = value.split("\\?")[0];
			}
			return value;
		}

		private String getSecondSegment() {
			// Returns the second '/'-separated part, or "" when there is none: "12/34" gives "34",
			// while "12" gives "".
			String searchPart = extractValue();

			String parsedStr = "";
			if (searchPart.contains("/")) {
				String[] subparts = searchPart.split("/");
				if (subparts.length > 1) {
					parsedStr = subparts[1];
				}
			}
			return parsedStr;
		}

		/**
		 * Creates the shared instance on first use and re-targets it afterwards, so an earlier
		 * returned reference changes too.
		 */
		private static UrlParamParser obtain(String urlParam, String param) {
			if (instance == null) {
				instance = new UrlParamParser(urlParam, param);
			} else {
				instance.url = urlParam;
				instance.key = param;
			}
			return instance;
		}
	}

	// </editor-fold>

	public void prepareWebData() {
		// Marks the activity as read, creates the presenter once with 221 and the current ids, and
		// always sends the like request at the end.
		initShareHelper();

		if (detailPresenter == null) {
			detailPresenter = new NewsDetailPresenter(this, 221, newsId, activityId, detailUrl);
		}
		// The detail and collect views are attached to the presenter only inside this branch, so
		// both the network check and a non-blank detailUrl must pass for detail loading and
		// collect callbacks to be wired up.
		if (InfoHelper.checkNetWork(context) && !StringUtils.isBlank(detailUrl)) {
			detailPresenter.setDetailView(this);
			detailPresenter.setCollectView(this);
			detailPresenter.loadArticleDetail();
		}
		requestActivityInfo();
	}

	@Override
	public void onRequestFailed(boolean isDeleted, Throwable t, String strMsg) {
		// Only a deleted article changes the UI, showing the error layout; other failures leave
		// the views unchanged.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 数据已被删除时显示提示
				if (isDeleted) {
					errorText.setText("文章已删除");
					errorLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onDataLoaded(Object obj) {
		// Parses the activity detail from obj.toString(). Fields update only when parsing
		// succeeds, but the eligibility check and the UI refresh run either way.
		activityDetail = ActivityDetailResponse.objectFromData(obj.toString());
		if (activityDetail != null) {
			errorLayout.setVisibility(View.GONE);

			detailImageUrl = ImageUrlPicker.pick(
					activityDetail.picBig,
					activityDetail.picMiddle,
					activityDetail.picSmall);
			// entryStatus keeps its previous value when the status string is blank; a non-numeric
			// string makes parseInt throw.
			if (!StringUtils.isBlank(activityDetail.getAc_entryStatus())) {
				entryStatus = Integer.parseInt(activityDetail.getAc_entryStatus());
			}
			signupType = activityDetail.getSignup();
			discussClosed = activityDetail.discussClosed;
			linkUrl = activityDetail.linkUrl;

		}
		updateJoinEligibility();
		// The view changes and the page load are posted to the UI thread; the page loaded depends
		// on the activityType already stored by onDetailResponse.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activityType == 2) {
					mActivityDetailTitle.setVisibility(View.INVISIBLE);
				} else {
					mActivityDetailTitle.setVisibility(View.INVISIBLE);
				}
				updateViewVisibility();
				updateJoinButton();
				loadUrlByType();
			}
		});
	}

	private void updateJoinEligibility() {
		try {
			// isTargetReached becomes true when participatorNum is at least targetNum; a target of
			// 50 with 50 participants counts as reached. A non-numeric targetNum or a null
			// activityDetail is caught and leaves the previous value.
			int targetNum = Integer.valueOf(activityDetail.targetNum);
			if (targetNum > activityDetail.participatorNum) {
				isTargetReached = false;
			} else {
				isTargetReached = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadDetailPage() {
		// Loads linkUrl directly, with the same credit-page setup as the type-2 branch of
		// loadUrlByType when the URL contains the auto-login path; linkUrl must be non-null.
		if (activityType == 2) {
			mActivityDetailTitle.setVisibility(View.INVISIBLE);
		} else {
			mActivityDetailTitle.setVisibility(View.INVISIBLE);
		}
		updateViewVisibility();

		String url = linkUrl;
		if (url.contains("duiba/autologin")) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
			creditCallback = new CreditActivity.CreditCallback() {
				@Override
				public void onCopyCode(WebView webView, String code) {
				}

				@Override
				public void onShareClick(WebView webView, String redirectURL, String packId, String linkId, String bannerPage) {
				}

				@Override
				public void onLoginClick(WebView webView, String publishTime) {
					Intent intent = new Intent();
					intent.setClass(NewsActivityDetailActivity.this, NewLoginActivity.class);
					startActivity(intent);
				}

				@Override
				public void onLoginSuccess() {
				}

				@Override
				public void onLocalRefresh(WebView webView, String localRefresh) {
				}
			};
			// Exposes these methods to page script under the bridge name given as the second
			// argument. Bridge calls arrive off the UI thread, so UI work is posted to the
			// WebView.
			webView.addJavascriptInterface(new Object() {
				@JavascriptInterface
				public void copyCode(final String code) {
					if (creditCallback != null) {
						webView.post(new Runnable() {
							@Override
							public void run() {
								creditCallback.onCopyCode(webView, code);
							}
						});
					}
				}

				@JavascriptInterface
				public void doSharePanel(String title, String imageUrl, String url, String description) {
					ToastUtils.showShortToast(ReaderApplication.getInstance(), "被动分享" + title);
				}

				@JavascriptInterface
				public void localRefresh(final String a) {
					if (creditCallback != null) {
						webView.post(new Runnable() {
							@Override
							public void run() {
								creditCallback.onLocalRefresh(webView, a);
							}
						});
					}
				}

				@JavascriptInterface
				public void login() {
					if (creditCallback != null) {
						webView.post(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent();
								intent.setClass(NewsActivityDetailActivity.this, NewLoginActivity.class);
								startActivityForResult(intent, 100);
							}
						});
					}
				}

				@JavascriptInterface
				public void setSharePanel(String title, String imageUrl, String url, String description, boolean showPanel) {
					ToastUtils.showShortToast(ReaderApplication.getInstance(), "主动分享" + title);
				}
			}, "duiba_app");
			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.getSettings().setSaveFormData(true);
			webView.getSettings().setSavePassword(true);
			CookieManager.getInstance().setAcceptCookie(true);
			webView.getSettings().setSupportMultipleWindows(true);
			webView.setLongClickable(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			// The page sees this suffix on the WebView's default user agent.
			String user_agent = webView.getSettings().getUserAgentString();
			user_agent = user_agent + " " + "Duiba/1.0.8";
			webView.getSettings().setUserAgentString(user_agent);

			Account account = ReaderApplication.getInstance().getAccount();
			if (account != null && account.getMember() != null) {
				url = url + "&uid=" + account.getMember().getUserid();
			}
			// From here on, onActivityResult, onResume and the share methods treat this screen as
			// a credit page.
			isCreditPage = true;
		}

		webView.loadUrl(url);
	}

	public void loadUrlByType() {
		String url = null;
		// Picks the page by activityType. Types 0 and 1 load app routes under app.getName(); type
		// 2 loads linkUrl, adding the credit-page setup and &uid when it contains the auto-login
		// path.
		switch (activityType) {
			case 0: {
				// For example, newsId "7", activityId 3 and isShareMode false give app.getName() +
				// "/dist/index.html?id=7&nkID=3#/activityApply/7/3?isShare=false".
				url = app.getName() + "/dist/index.html?id=" + newsId + "&nkID=" + activityId + "#/activityApply/" + newsId + "/" + activityId + "?isShare=" + isShareMode;
				break;
			}
			case 1: {
				url = app.getName() + "/dist/index.html?id=" + newsId + "&nkID=" + activityId + "#/activityVote/" + newsId + "/" + activityId + "?isShare=" + isShareMode;
				mActivityDetailTitle.setVisibility(View.INVISIBLE);
				break;
			}
			case 2: {
				if (linkUrl.contains("duiba/autologin")) {
					webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
					creditCallback = new CreditActivity.CreditCallback() {
						@Override
						public void onCopyCode(WebView webView, String code) {
						}

						@Override
						public void onShareClick(WebView webView, String redirectURL, String packId, String linkId, String bannerPage) {
						}

						@Override
						public void onLoginClick(WebView webView, String publishTime) {
							Intent intent = new Intent();
							intent.setClass(NewsActivityDetailActivity.this, NewLoginActivity.class);
							startActivity(intent);
						}

						@Override
						public void onLoginSuccess() {
						}

						@Override
						public void onLocalRefresh(WebView webView, String localRefresh) {
						}
					};
					webView.addJavascriptInterface(new Object() {
						@JavascriptInterface
						public void copyCode(final String code) {
							if (creditCallback != null) {
								webView.post(new Runnable() {
									@Override
									public void run() {
										creditCallback.onCopyCode(webView, code);
									}
								});
							}
						}

						@JavascriptInterface
						public void doSharePanel(String title, String imageUrl, String url, String description) {
							ToastUtils.showShortToast(ReaderApplication.getInstance(), "被动分享" + title);
						}

						@JavascriptInterface
						public void localRefresh(final String a) {
							if (creditCallback != null) {
								webView.post(new Runnable() {
									@Override
									public void run() {
										creditCallback.onLocalRefresh(webView, a);
									}
								});
							}
						}

						@JavascriptInterface
						public void login() {
							if (creditCallback != null) {
								webView.post(new Runnable() {
									@Override
									public void run() {
										Intent intent = new Intent();
										intent.setClass(NewsActivityDetailActivity.this, NewLoginActivity.class);
										startActivityForResult(intent, 100);
									}
								});
							}
						}

						@JavascriptInterface
						public void setSharePanel(String title, String imageUrl, String url, String description, boolean showPanel) {
							ToastUtils.showShortToast(ReaderApplication.getInstance(), "主动分享" + title);
						}
					}, "duiba_app");
					webView.getSettings().setLoadsImagesAutomatically(true);
					webView.getSettings().setSaveFormData(true);
					webView.getSettings().setSavePassword(true);
					CookieManager.getInstance().setAcceptCookie(true);
					webView.getSettings().setSupportMultipleWindows(true);
					webView.setLongClickable(true);
					webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

					String user_agent = webView.getSettings().getUserAgentString();
					user_agent = user_agent + " " + "Duiba/1.0.8";
					webView.getSettings().setUserAgentString(user_agent);
					url = linkUrl;
					Account account = ReaderApplication.getInstance().getAccount();
					if (account != null && account.getMember() != null) {
						url = url + "&uid=" + account.getMember().getUserid();
					}
					isCreditPage = true;
				} else {
					url = linkUrl;
				}
				break;
			}
			default:
				break;
		}
		webView.loadUrl(url);
	}

	public void onDetailResponse(NewsDetailResponse detailResponse) {
		// Stores the article, reports a view, and copies image, node name, link id, type and title
		// into the screen fields; linkUrl is taken only for type 2.
		this.detailResponse = detailResponse;

		if (detailResponse != null) {
			//数据打点
			EventSubmitUtil.getInstance(app).reportArticleView(newsId + "", detailResponse.columnCasName);
		}

		imageUrl = ImageUrlPicker.pick(
				detailResponse.picBig,
				detailResponse.picMiddle,
				detailResponse.picSmall);
		fullNodeName = detailResponse.linkName;
		// Replaces activityId with the article's link id, which buildActivityUrl below and later
		// share URLs then use.
		activityId = detailResponse.linkID;
		activityType = detailResponse.getActivityOpt();
		if (activityType == 2) {
			linkUrl = detailResponse.linkUrl;
		}
		activityTitle = detailResponse.title;

		commentNumText.setText(detailResponse.countDiscuss);

		// Rebuilds detailUrl with the new activityId and points the presenter at it; this is
		// skipped until prepareWebData has created the presenter.
		if (detailPresenter != null) {
			buildActivityUrl();
			detailPresenter.setChannelId(detailUrl);
		}
	}

	private void initWebView(int replyTo) {
		// Clears the cache, hides the WebView behind the placeholder, starts the data requests and
		// installs both clients; the page URL itself is loaded from onDataLoaded.
		webView.clearCache(true);
		webView.setVisibility(View.INVISIBLE);
		webViewInit.setVisibility(View.VISIBLE);
		prepareWebData();

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					// For sign-up activities opened from my list with verificationType 1, calls
					// the page's voucher function. With userId "u1" and a blank serial the
					// argument is "1&u1&"; otherwise the serial follows the last '&'.
					if (isFromMyList && activityType == 0 && verificationType == 1) {
						String url = null;
						if (StringUtils.isBlank(serialOrderNum)) {
							if (account != null && account.getMember() != null) {
								url = "javascript:voucher(" + "'" + "1" + "&" + account.getMember().getUserid() + "&" + "'" + ")";
							}
						} else {
							url = "javascript:voucher(" + "'" + "1" + "&" + account.getMember().getUserid() + "&" + serialOrderNum + "'" + ")";
						}

						webView.loadUrl(url);
					}
					if (isWebVisible) {
						webView.setVisibility(View.VISIBLE);
					}
					// Applies the saved font size once per full load, then removes the
					// placeholder.
					restoreFontSize();
					webViewInit.setVisibility(View.GONE);
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Injects a @font-face rule for FZBiaoYS_GBK_YS.ttf and forces that family on
				// every element; shouldInterceptRequest answers the font request from the app's
				// assets.
				view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:myhyqh;src:url('****/fonts/FZBiaoYS_GBK_YS.ttf');}*{font-family:myhyqh !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";}()");

				super.onPageFinished(view, url);
				showLoading(false);
				onRefresh(true);
				// Network images are blocked in onPageStarted and released here after the document
				// finishes.
				webView.getSettings().setBlockNetworkImage(false);
				//判断webview是否自动加载图片资源
				if (!webView.getSettings().getLoadsImagesAutomatically()) {
					webView.getSettings().setBlockNetworkImage(false);
					webView.getSettings().setLoadsImagesAutomatically(true);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				webView.getSettings().setBlockNetworkImage(true);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
			                            String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				WebResourceResponse response = super.shouldInterceptRequest(view, url);
				Log.i("webview", "load intercept request:" + url);


				// Serves the font from assets for any URL naming that file; if the asset cannot be
				// opened, the default response is returned.
				if (null != url && url.contains("FZBiaoYS_GBK_YS.ttf")) {
					try {
						response = new WebResourceResponse("application/x-font-ttf", "UTF8",
								NewsActivityDetailActivity.this.getAssets().open("fonts/FZBiaoYS_GBK_YS.ttf"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return response;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Routes every navigation. http, https and file links open in LinkWebViewActivity,
				// custom schemes map to native actions, and anything else goes through
				// handleNativeScheme and the video check. Every path returns true except the two
				// fast-click guards.
				Log.i("NewsActivityDetailActivity", "shouldOverrideUrlLoading url = " + url);

				Uri uri = Uri.parse(url);
				if (StringUtils.isBlank(url)) {
					return true;
				} else if ("/client/dbshare".equals(uri.getPath())) {
					return true;
				} else if ((url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://"))) {
					Log.i("NewsActivityDetailActivity", "NewsActivityDetailActivity-shouldOverrideUrlLoading-url-" + url);
					url.contains("");
					Bundle bundle = new Bundle();
					Intent intent = new Intent(NewsActivityDetailActivity.this, LinkWebViewActivity.class);
					bundle.putString("URL", url);
					bundle.putString("shareUrl", url);
					bundle.putString("isHasShare", "true");
					bundle.putBoolean("isVisiTitle", true);
					intent.putExtras(bundle);
					startActivity(intent);
					return true;
				} else if (url.contains("activityvotetext:///")) {
					// The vote schemes pass the user id to the page script. These branches do not
					// return, so the URL continues to handleNativeScheme and the video check
					// below.
					if (BaseApp.debugEnabled) {
						view.loadUrl("javascript:activityVoteText(" + "'" + account.getMember().getUserid() + "'" + ")");
					} else {
						ToastUtils.showShortToast(context, "请先登录");
						Intent intent = new Intent(context, NewLoginActivity.class);
						startActivityForResult(intent, 100);
					}
				} else if (url.contains("activityvoteimage:///")) {
					if (BaseApp.debugEnabled) {
						view.loadUrl("javascript:activityVoteImage(" + "'" + account.getMember().getUserid() + "'" + ")");
					} else {
						ToastUtils.showShortToast(context, "请先登录");
						Intent intent = new Intent(context, NewLoginActivity.class);
						startActivityForResult(intent, 100);
					}
				} else if (url.contains("discussaccusation:///")) {
					String substring = StringUtils2.decode(url).substring(21);

					if (BaseApp.debugEnabled) {
						try {
							JSONObject jsonObject = new JSONObject(substring);
							startActivity(new Intent(context, ReportActivity.class)
									.putExtra("rootID", "" + jsonObject.getInt("id"))
									.putExtra("sourceType", 0));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						requireLogin();
					}
					return true;
				} else if (url.contains("comment:///")) {
					String urlStr = url.substring(11, url.length() - 3);
					if (ClickFilter.isFastClick()) {
						return false;
					}
					openCommentList(false);
					return true;
				} else if (url.contains("morereply:///")) {
					String substring = StringUtils2.decode(url).substring(13);

					Gson gson = new Gson();
					CommentListBean bean = gson.fromJson(substring, CommentListBean.class);

					Comment comment = new Comment();
					comment.setArticleId("" + bean.getArticleID());
					comment.setAttachments(bean.getAttachments());
					comment.setUserName(bean.getUserName());
					comment.setUserIcon(bean.getUserIcon());
					comment.setUserID(bean.getUserID());
					comment.setCreated(bean.getCreated());
					comment.setCountPraise(bean.getCountPraise());
					comment.setContent(bean.getContent());
					comment.setId(bean.getId());

					Intent intent = new Intent(NewsActivityDetailActivity.this, CommentReplyListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("parentComment", comment);
					bundle.putInt("parentId", bean.getId());
					bundle.putInt("type", 0);
					bundle.putString("title", activityDetail.title);
					if (detailResponse != null) {
						bundle.putString("fullNodeName", detailResponse.columnCasName);
					}
					intent.putExtras(bundle);
					startActivity(intent);
					return true;
				} else if (url.contains("commentreply:///")) {
					if (BaseApp.debugEnabled) {
						String substring = StringUtils2.decode(url).substring(16);
						if (ClickFilter.isFastClick()) {
							return false;
						}
						try {
							JSONObject jsonObject = new JSONObject(substring);
							String hintText = "回复 " + AppUtils.maskPhoneNumber(jsonObject.getString("userName"));
							Bundle bundle = new Bundle();
							bundle.putInt("parentID", jsonObject.getInt("id"));
							bundle.putInt("type", jsonObject.getInt("type"));
							bundle.putInt("newsid", StringUtils.isBlank(newsId) ? 0 : Integer.valueOf(newsId));
							bundle.putString("hintText", hintText);
							if (detailResponse != null) {
								bundle.putString("fullNodeName", detailResponse.columnCasName);
							}
							setArguments(bundle);
							initBottomDialog(true);
							dialogController.show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						requireLogin();
					}
					return true;
				} else if (url.contains("share://")) {
					// Checked in order, so "wechatmoments" is tested before "wechat", which it
					// contains; the "qzone" entry maps to QQ.NAME.
					if (url.contains("wechatmoments")) {
						shareTo(WechatMoments.NAME, false);
					} else if (url.contains("wechat")) {
						shareTo(Wechat.NAME, false);
					} else if (url.contains("qzone")) {
						shareTo(QQ.NAME, false);
					} else if (url.contains("sinaweibo")) {
						shareTo(SinaWeibo.NAME, false);
					}
					return true;
				} else if (url.contains("godetail:///")) {
					String fileIdAndDetailType = StringUtils2.decode(url).substring(12);

					Intent intent = new Intent();
					Bundle bundle = new Bundle();

					AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

					if (fileIdAndDetailType.contains("specDetail")) {
						intent.setClass(NewsActivityDetailActivity.this, NewsDetailActivity.class);
						// specDetail passes its first segment as fileId and its second as linkID;
						// this local newsId shadows the field.
						String newsId = UrlParamParser.obtain(fileIdAndDetailType, "specDetail").getFirstSegment();

						bundle.putInt("linkID", Integer.valueOf(UrlParamParser.obtain(fileIdAndDetailType, "specDetail").getSecondSegment()));
						bundle.putInt("fileId", Integer.valueOf(newsId));
						bundle.putString("detailType", "specail");
					} else if (fileIdAndDetailType.contains("liveDetail")) {
						intent.setClass(NewsActivityDetailActivity.this, LivingListItemDetailActivity.class);
						// liveDetail uses its first segment as newFileId and newsid, and its
						// second as the SeeLiving fileId.
						String newsId = UrlParamParser.obtain(fileIdAndDetailType, "liveDetail").getFirstSegment();
						String typeSpec = UrlParamParser.obtain(fileIdAndDetailType, "liveDetail").getSecondSegment();

						SeeLiving seeLiving = new SeeLiving();
						seeLiving.fileId = typeSpec;
						seeLiving.newFileId = newsId;
						bundle.putSerializable("seeLiving", seeLiving);
						bundle.putInt("newsid", Integer.valueOf(newsId));
						bundle.putInt("newFileId", Integer.valueOf(newsId));
					} else if (fileIdAndDetailType.contains("videoDetail")) {
						intent.setClass(NewsActivityDetailActivity.this, DetailVideoActivity.class);

						// For the video, news and image detail types only the first segment is
						// passed, as news_id; for "newsDetail/12/34" that is 12.
						String typeSpec = UrlParamParser.obtain(fileIdAndDetailType, "videoDetail").getFirstSegment();
						String newsId = UrlParamParser.obtain(fileIdAndDetailType, "videoDetail").getSecondSegment();

						bundle.putInt("countPraise", 0);
						bundle.putInt("news_id", Integer.valueOf(typeSpec));
						bundle.putInt("column_id", 0);
					} else if (fileIdAndDetailType.contains("newsDetail")) {
						intent.setClass(NewsActivityDetailActivity.this, NewsDetailActivity.class);

						String typeSpec = UrlParamParser.obtain(fileIdAndDetailType, "newsDetail").getFirstSegment();
						String newsId = UrlParamParser.obtain(fileIdAndDetailType, "newsDetail").getSecondSegment();

						bundle.putInt("countPraise", 0);
						bundle.putInt("news_id", Integer.valueOf(typeSpec));
						bundle.putInt("column_id", 0);
					} else if (fileIdAndDetailType.contains("imageDetail")) {
						intent.setClass(NewsActivityDetailActivity.this, ImageViewActivity.class);
						String typeSpec = UrlParamParser.obtain(fileIdAndDetailType, "imageDetail").getFirstSegment();
						String newsId = UrlParamParser.obtain(fileIdAndDetailType, "imageDetail").getSecondSegment();

						bundle.putInt("news_id", Integer.valueOf(typeSpec));
						bundle.putInt("column_id", 0);
						bundle.putInt("countPraise", 0);
					} else if (fileIdAndDetailType.contains("activityApply")) {
						intent.setClass(NewsActivityDetailActivity.this, NewsActivityDetailActivity.class);
						// The apply and vote routes reopen this same screen with the first segment
						// as new_Id.
						String newsId = UrlParamParser.obtain(fileIdAndDetailType, "activityApply").getFirstSegment();
						String typeSpec = UrlParamParser.obtain(fileIdAndDetailType, "activityApply").getSecondSegment();

						bundle.putString("new_Id", newsId);
					} else if (fileIdAndDetailType.contains("activityVote")) {
						intent.setClass(NewsActivityDetailActivity.this, NewsActivityDetailActivity.class);
						String newsId = UrlParamParser.obtain(fileIdAndDetailType, "activityVote").getFirstSegment();
						String typeSpec = UrlParamParser.obtain(fileIdAndDetailType, "activityVote").getSecondSegment();

						bundle.putString("new_Id", newsId);
					} else {
						// Any other payload is opened as a URL in LinkWebViewActivity.
						intent.setClass(NewsActivityDetailActivity.this, LinkWebViewActivity.class);
						bundle.putString("URL", fileIdAndDetailType);
						bundle.putBoolean("isVisiBomBar", true);
						bundle.putBoolean("isVisiTitle", true);
					}

					// Every target receives this page's share data as activity share extras;
					// building them needs detailResponse to be loaded.
					bundle.putBoolean("isFromActivity", true);
					bundle.putString("activityShareTitle", getShareTitle());
					bundle.putString("activityShareContent", getShareContent());
					bundle.putString("activityShareImage", getShareImage());
					intent.putExtras(bundle);
					startActivity(intent);
					return true;
				} else if (url.contains("sharevote:///")) {
					url = url.substring(13);
					String[] array = url.split("///");
					voteTypeId = array[0];
					voteObjectId = array[1];
					Log.e("devlog", "devlog -- sharevote - " + voteTypeId + " -- substring - " + voteObjectId);
					showSharePopup(webView, 0, true);
					return true;
				} else if (url.contains("image:///")) {
					Log.e("devlog", "devlog -- image - ");
					String picstr = null;
					if (url.contains("http://")) {
						String uu[] = url.split("http:");
						if (uu.length > 0) {
							picstr = "http:" + uu[uu.length - 1];
						}
					} else {
						String uu[] = url.split("https:");
						if (uu.length > 0) {
							picstr = "https:" + uu[uu.length - 1];
						}
					}
					ArrayList<String> list = new ArrayList<>();
					int clickIndex = 0;
					// Lists the first image group of activityDetail and picks the index of the URL
					// ending with the clicked picture. The last match wins, and the index stays 0
					// when nothing matches.
					ArrayList<NewsDetailResponse.ImagesBean> images = activityDetail.images;
					if (images.size() > 0) {
						if (images.get(0).imagearray.size() > 0) {
							for (int i = 0; i < images.get(0).imagearray.size(); i++) {
								NewsDetailResponse.ImagesBean.ImagearrayBean imagearrayBean = images.get(0).imagearray.get(i);
								if (imagearrayBean.imageUrl.endsWith(picstr)) {
									clickIndex = i;
								}
								list.add(imagearrayBean.imageUrl);
							}
						}
					}
					RouterHelper.getInstance().build("/image/browse").withInt("index", clickIndex).withStringArrayList("imageList", list)
							.navigation();
					return true;
				}


				// Fallback for payloads that are not custom schemes: the JSON map or dialer
				// handling in handleNativeScheme.
				boolean handled = handleNativeScheme(url);
				if (true == handled) {
					return true;
				}

				// URLs containing "video" play the part from the first "http" in VideoViewActivity
				// with request 202; without "http" an error toast is shown.
				if (url.contains("video")) {
					if (url.indexOf("http") != -1) {
						Uri uri1 = Uri.parse(url.substring(url.indexOf("http")));

						Intent intent = new Intent();
						intent.setClass(NewsActivityDetailActivity.this, VideoViewActivity.class);
						intent.putExtra("url", url.substring(url.indexOf("http")));
						startActivityForResult(intent, 202);
					} else {
						ToastUtils.showShortToast(context, "视频路径或格式错误");
					}
				}
				return true;
			}
		});

		webView.setOnTouchListener(new BaseActivity.PinchZoomTouchListener());
		if (webView != null) {
			// Invokes the page's funFromjs on whatever document is current when initWebView runs.
			webView.loadUrl("javascript:funFromjs()");
		}
	}

}
