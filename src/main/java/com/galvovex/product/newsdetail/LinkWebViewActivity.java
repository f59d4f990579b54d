/*
 * Shows a passed-in URL in an X5 WebView with an optional title bar, bottom bar and share/collect
 * popup. readArguments runs first and may start an article-metadata fetch. initListeners then
 * rewrites vote URLs, sets button visibility and builds the WebView, and initViews loads the page.
 * Fields carry state between steps: shareTo merges share texts from the arguments, the fetched
 * article and the activity extras, while collected, collectFlag and collectBusy track the
 * favourite across the presenter callbacks. The chrome client swaps in full-screen video and file
 * pickers, whose results return through onActivityResult.
 */
package com.galvovex.product.newsdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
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
import com.alibaba.fastjson.JSONObject;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.CreditActivity;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.view.BottomDialog;
import com.galvovex.product.view.TextSizeView;
import com.galvovex.product.view.TextSizeItem;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.article.ArticlePresenter;
import app.share.ActivityCallback;
import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.ShareHelper;
import app.util2.ToastUtils;

import request.RequestHelper;

import network.ApiClientFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import retrofit2.http.GET;
import retrofit2.http.Query;

@Route(path = "/app/linkWebView")
public class LinkWebViewActivity extends BaseActivity implements ActivityCallback {
    private String tag = "LinkWebViewActivity";
    private WebView webView;
    /**
     * Holds 0 or 1 in step with collected and is sent to updateCollect as the current state;
     * onCollectChecked and onCollectUpdated always set both together.
     */
    private int collectFlag = 0;
    /**
     * Set when a collect request is sent and cleared in onCollectUpdated, so a second collect tap
     * in between only shows a toast.
     */
    private boolean collectBusy = false;
    private boolean collected = false;
    /**
     * Stays "0" when no account with a member is loaded, and that value is then passed to
     * checkFavorite and updateCollect.
     */
    private String userId = "0";
    private String memberUid = "0";
    /**
     * Filled only by applyArticleInfo; shareTo uses its sign to pick the event code it submits.
     */
    private Integer xyAccountId = 0;
    private ArticlePresenter collectPresenter;
    private String url;
    private String title;
    private String imageUrl;
    private String nodeName;
    private String hasShare;
    private String shareUrl;
    private String uid;
    private String shareContent;
    private String shareTitle;
    /**
     * Both come from the article response and, when not blank, replace the argument values in
     * shareTo.
     */
    private String remoteShareTitle;
    private String remoteShareContent;
    /**
     * Used only when fromActivity is true; in that case they override every other share title,
     * content and image.
     */
    private String activityShareTitle;
    private String activityShareContent;
    private String activityShareImage;
    private String sharePicUrl;
    private String columnName;
    private boolean titleVisible;
    private boolean bottomBarVisible;
    private boolean shareVisible;
    private boolean fromActivity;
    /**
     * True when the URL contains "duiba/autologin". It turns on cookies, plugins, the JavaScript
     * bridge and the user-agent suffix in setupWebView, and a fixed share address in shareTo.
     */
    private boolean duibaMode;
    private String headUrl;
    private int newsId;
    private PopupWindow popupWindow;
    private Button cancelButton;
    private TextSizeView textSizeView;
    /**
     * window and windowLayoutParams are captured at the start of initListeners. showSharePopup
     * dims the window through them and the popup's dismiss listener restores it, so a popup may
     * only open after initListeners has run.
     */
    private WindowManager.LayoutParams windowLayoutParams;
    private Window window;
    @Bind(R.id.fl_web_view)
    FrameLayout flWebView;
    @Bind(com.giiso.dailysunshine.R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.img_share)
    ImageView imgShare;
    @Bind(R.id.ll_LinkWeb_Back)
    LinearLayout ll_LinkWeb_Back;
    @Bind(R.id.ll_LinkWeb_More)
    LinearLayout ll_LinkWeb_More;
    @Bind(R.id.rl_LinkWeb_title)
    RelativeLayout rl_LinkWeb_title;
    @Bind(R.id.ll_LinkWeb)
    LinearLayout ll_LinkWeb;
    @Bind(R.id.ll_LinkWeb_Share)
    LinearLayout ll_LinkWeb_Share;
    @Bind(R.id.tv_LinkWeb_Title)
    TypefaceTextViewInCircle tv_LinkWeb_Title;
    @Bind(R.id.rl_LinkWeb_BottomBar)
    RelativeLayout rl_LinkWeb_BottomBar;
    @Bind(R.id.fl_video_container)
    FrameLayout flVideoContainer;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Holds the page's pending file-chooser callback until onActivityResult completes it with the
     * picked Uri or null.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Created only in duibaMode; the bridge's login() does nothing while this is null.
     */
    private CreditActivity.CreditCallback loginCallback;

    /**
     * Reports every right swipe as not handled by this screen.
     */
    @Override
    public boolean onSwipeRight(float startX, float stopX) {
        return false;
    }

    /**
     * Missing string keys read as null, and missing int and boolean keys as 0 or false. url is
     * dereferenced below, so the caller must always pass "URL".
     */
    @Override
    protected void readArguments(Bundle arguments) {
        this.url = arguments.getString("URL");
        this.title = arguments.getString("title");
        this.newsId = arguments.getInt("theNewsID");
        this.imageUrl = arguments.getString("imageUrl");
        this.nodeName = arguments.getString("fullNodeName");
        this.hasShare = arguments.getString("isHasShare");
        this.shareUrl = arguments.getString("shareUrl");
        this.uid = arguments.getString("uid");
        this.shareContent = arguments.getString("shareContent");
        this.shareTitle = arguments.getString("shareTitle");
        this.titleVisible = arguments.getBoolean("isVisiTitle", false);
        this.bottomBarVisible = arguments.getBoolean("isVisiBomBar", false);
        this.shareVisible = arguments.getBoolean("isVisiLinkeShare", false);
        // This local only feeds the event check below; the field of the same name is set later
        // from the article response.
        int xyAccountId = arguments.getInt("xyAccountID");
        this.fromActivity = arguments.getBoolean("isFromActivity", false);
        this.activityShareTitle = arguments.getString("activityShareTitle");
        this.activityShareContent = arguments.getString("activityShareContent");
        this.activityShareImage = arguments.getString("activityShareImage");
        // Example: newsId 42 with no xyAccountID argument (0) submits the event; xyAccountID 5
        // skips it. A negative newsId still submits an event but does not fetch article info.
        if (this.newsId != 0 && xyAccountId <= 0) {
            EventSubmitter.getInstance(this.app).submitEvent(this.newsId + "", this.nodeName);
        }

        if (this.newsId > 0) {
            // The fetch is asynchronous, so share fields filled by applyArticleInfo may still be
            // unset when the user first opens the popup.
            this.loadArticleInfo();
        }

        if (this.url.contains("duiba/autologin")) {
            this.duibaMode = true;
        }

    }

    @Override
    protected void initViews() {
        // Runs after initListeners, so url already includes any uid appended for vote links.
        Log.i(this.tag, this.tag + "-url-:" + this.url);
        // initListeners finishes before making the web view when a vote link needs a login.
        if (this.webView == null) {
            return;
        }
        if (this.titleVisible) {
            this.tv_LinkWeb_Title.setText(this.title);
        }

        // The presenter reports back to this activity through onCollectChecked and
        // onCollectUpdated.
        this.collectPresenter = new ArticlePresenter();
        this.collectPresenter.setFavoriteView(this);
        Account account = this.loadAccount();
        if (account != null && account.getMember() != null) {
            this.userId = account.getMember().getUserid();
            this.headUrl = account.getMember().getHead();
        }

        // Without an account the check is made with userId "0". Its answer arrives in
        // onCollectChecked and sets the popup's initial collect icon.
        this.collectPresenter.checkFavorite(this.app.subAddress, this.userId, this.newsId, BaseApp.counter, "0");
        if (this.titleVisible) {
            this.rl_LinkWeb_title.setVisibility(View.VISIBLE);
        } else {
            this.rl_LinkWeb_title.setVisibility(View.GONE);
        }

        if (this.bottomBarVisible) {
            this.rl_LinkWeb_BottomBar.setVisibility(View.VISIBLE);
        } else {
            this.rl_LinkWeb_BottomBar.setVisibility(View.GONE);
        }

        // For auto-login links the signed-in user's id is appended: "x?a=1" with id 7 becomes
        // "x?a=1&uid=7". Without a member, the URL loads unchanged.
        if (this.url.contains("duiba/autologin")) {
            if (this.loadAccount() != null && this.loadAccount().getMember() != null) {
                this.webView.loadUrl(this.url + "&uid=" + this.loadAccount().getMember().getUserid());
            } else {
                this.webView.loadUrl(this.url);
            }
        } else {
            this.webView.loadUrl(this.url);
        }

    }

    @Override
    protected void initListeners() {
        // The window and its attributes are captured here, before any early return below, for the
        // popup dimming in showSharePopup.
        this.window = this.getWindow();
        this.windowLayoutParams = this.window.getAttributes();
        Account account;
        // A non-blank uid argument is appended raw, so the vote URL must already end where the id
        // belongs.
        if (this.url.contains("vote.html?")) {
            if (!StringUtils.isBlank(this.uid)) {
                this.url = this.url + this.uid;
            } else {
                // The vType value runs from just after "vType=" to the last "&uid", or to the end
                // of the URL when "&uid" is absent or comes earlier. Example:
                // "vote.html?vType=0&uid=" gives "0", and "vote.html?vType=1" gives "1".
                int vTypeEnd = this.url.lastIndexOf("&uid");
                if (vTypeEnd < this.url.lastIndexOf("vType=")) {
                    vTypeEnd = this.url.length();
                }
                String vType = this.url.substring(this.url.lastIndexOf("vType=") + 6, vTypeEnd);
                if (vType != null && vType.equals("0")) {
                    // With BaseApp.debugEnabled false, a vType of "0" sends the user to the login
                    // screen and finishes this activity before the WebView is created.
                    if (!BaseApp.debugEnabled) {
                        ToastUtils.showShortToast(this.context, "请登录后再进行投票");
                        this.startActivity(new Intent(this, NewLoginActivity.class));
                        this.finish();
                        return;
                    }

                    // With no account, url keeps its form without an id.
                    account = ReaderApplication.getInstance().getAccount();
                    if (account != null && account.getMember() != null) {
                        this.uid = account.getMember().getUserid();
                        this.url = this.url + this.uid;
                    }
                }
            }
        }

        // The hasShare check below overrides ll_LinkWeb_More again. With "false", More becomes
        // INVISIBLE and keeps its space; any other value, null included, makes it VISIBLE whatever
        // shareVisible chose.
        if (this.shareVisible) {
            this.ll_LinkWeb_Share.setVisibility(View.VISIBLE);
            this.ll_LinkWeb_More.setVisibility(View.GONE);
        } else {
            this.ll_LinkWeb_Share.setVisibility(View.GONE);
            this.ll_LinkWeb_More.setVisibility(View.VISIBLE);
        }

        if (this.hasShare != null && this.hasShare.equals("false")) {
            this.imgShare.setVisibility(View.GONE);
            this.ll_LinkWeb_More.setVisibility(View.INVISIBLE);
        } else {
            this.imgShare.setVisibility(View.VISIBLE);
            this.ll_LinkWeb_More.setVisibility(View.VISIBLE);
        }

        this.imgClose.setVisibility(View.VISIBLE);
        // The WebView is built in code and added to flWebView before setupWebView, which reads
        // duibaMode set in readArguments.
        this.webView = new WebView(this);
        this.flWebView.addView(this.webView);
        this.setupWebView();
    }

    // 字体修改
    private void showTextSizeDialog() {
        // Shows a bottom sheet with three labelled size items, preselected from textSizeIndex();
        // the cancel button only dismisses it.
        View view = View.inflate(context, R.layout.text_size_edit_view, null);
        BottomDialog dialog = new BottomDialog(context).builder()
                .setView(view)
                .setCancelable(true);
        dialog.show();

        textSizeView = (TextSizeView) view.findViewById(R.id.custom_view);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        List<TextSizeItem> data = new ArrayList<>();
        data.add(new TextSizeItem("小",12));
        data.add(new TextSizeItem("中",14));
        data.add(new TextSizeItem("大",15));

        textSizeView.addItems(data);
        textSizeView.setScale(textSizeIndex());

        textSizeView.setPositionClick(new TextSizeView.PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Positions 1 to 4 map to offsets -5, 0, 5 and 10. Any other position leaves
                // offset at its previous value.
                switch (position) {
                    case 1:
                        LinkWebViewActivity.this.offset = -5;
                        break;
                    case 2:
                        LinkWebViewActivity.this.offset = 0;
                        break;
                    case 3:
                        LinkWebViewActivity.this.offset = 5;
                        break;

                    case 4:
                        LinkWebViewActivity.this.offset = 10;
                        break;
                }
                // changeSize is the step from the previous size: textSize 0 and position 3 give
                // offset 5 and change 5, after which textSize becomes 5. onTextSizeUpdated
                // receives the absolute offset and onTextSizeChanged the difference.
                int changeSize = LinkWebViewActivity.this.offset - LinkWebViewActivity.this.textSize;
                Log.i(LinkWebViewActivity.this.tag, "AAA-selecterSize:" + LinkWebViewActivity.this.offset);
                Log.i(LinkWebViewActivity.this.tag, "AAA-changeSize:" + changeSize);
                LinkWebViewActivity.this.onTextSizeUpdated(LinkWebViewActivity.this.offset);
                LinkWebViewActivity.this.onTextSizeChanged(changeSize);
                LinkWebViewActivity.this.textSize = LinkWebViewActivity.this.offset;
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private void toggleOrientation() {
        // The choice follows the current configuration, so two calls in a row, as in a
        // show-then-hide of full-screen video, return a portrait screen to portrait.
        int currentOrientation = this.getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
            this.getWindow().getDecorView().setSystemUiVisibility(5894);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp", "竖屏");
            // Going back to portrait clears the flags set for landscape and paints the status bar
            // black.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            this.getWindow().setStatusBarColor(Color.BLACK);
        }

    }

    private void loadArticleInfo() {
        // Fetches the article by newsId with BaseApp.counter as siteId. Success goes to
        // applyArticleInfo, while the error and completion handlers do nothing. Each lambda
        // returns Unit because RequestHelper takes Kotlin function types.
        RequestHelper.request(ApiClientFactory.createService(ArticleService.class).fetchArticle(this.newsId + "", BaseApp.counter), (s) -> {
            return this.applyArticleInfo(s);
        }, (m, i) -> {
            return onLoadError(m, i);
        }, () -> {
            return onLoadComplete();
        }, null, false, "", "详情页");
    }

    private int textSizeIndex() {
        // Maps the stored offset to a 0-based scale index: -5→0, 0→1, 5→2, 10→3. Any other value
        // falls back to 1, the same as 0.
        switch (this.textSize) {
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

    @SuppressLint({"NewApi", "SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView() {
        int densityDpi = this.getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity density = WebSettings.ZoomDensity.MEDIUM;
        // 120 dpi sets CLOSE and then falls through into the 160/default break, keeping CLOSE. 240
        // sets FAR, and any other density keeps MEDIUM; for example, 480 dpi stays MEDIUM.
        switch (densityDpi) {
            case 120:
                density = WebSettings.ZoomDensity.CLOSE;
            case 160:
            default:
                break;
            case 240:
                density = WebSettings.ZoomDensity.FAR;
        }

        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        // LOAD_NO_CACHE makes every load go to the network instead of any cached copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultZoom(density);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setBuiltInZoomControls(true);
        // This is a static call, so it applies to the class rather than only to this WebView.
        WebView.setWebContentsDebuggingEnabled(true);
        this.webView.getSettings().setMixedContentMode(0);
        String ua;
        if (this.duibaMode) {
            // These settings apply only to auto-login links: plugins on demand, cookies accepted
            // and long-press allowed.
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            settings.setPluginsEnabled(true);
            CookieManager.getInstance().setAcceptCookie(true);
            this.webView.setLongClickable(true);
            this.loginCallback = new CreditActivity.CreditCallback() {
                @Override
                public void onCopyCode(android.webkit.WebView webView, String code) {
                }

                @Override
                public void onShareClick(android.webkit.WebView webView, String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle) {
                }

                @Override
                public void onLoginClick(android.webkit.WebView webView, String currentUrl) {
                    LinkWebViewActivity.this.startActivity(new Intent(LinkWebViewActivity.this, NewLoginActivity.class));
                }

                @Override
                public void onLoginSuccess() {
                }

                @Override
                public void onLocalRefresh(android.webkit.WebView webView, String credits) {
                }
            };
            // Exposed to page scripts as "duiba_app". Only login() does anything; the other bridge
            // methods accept their calls and ignore them.
            this.webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void login() {
                    if (LinkWebViewActivity.this.loginCallback != null) {
                        // JavascriptInterface methods are called off the main thread, so the
                        // activity start is posted to the WebView's UI thread.
                        LinkWebViewActivity.this.webView.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.setClass(LinkWebViewActivity.this, NewLoginActivity.class);
                                // Request code 100 is not checked on return; onActivityResult acts
                                // on result code 101 whatever the request.
                                LinkWebViewActivity.this.startActivityForResult(intent, 100);
                            }
                        });
                    }

                }

                @JavascriptInterface
                public void copyCode(String code) {
                }

                @JavascriptInterface
                public void localRefresh(String param) {
                }

                @JavascriptInterface
                public void doSharePanel(String title, String content, String thumbnail, String url) {
                }

                @JavascriptInterface
                public void setSharePanel(String title, String content, String thumbnail, String url, boolean showGuide) {
                }
            }, "duiba_app");
            // The suffix is appended to the WebView's current agent string, so pages see the
            // default agent followed by it.
            ua = this.webView.getSettings().getUserAgentString() + " Duiba/1.0.8";
            this.webView.getSettings().setUserAgentString(ua);
        }

        // The clients are installed after all settings, so the first load in initViews already
        // uses them.
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.webView.setScrollbarFadingEnabled(false);
        this.webView.setWebViewClient(new MyWebViewClient());
        this.webView.setWebChromeClient(new MyWebChromeClient());
    }

    private Unit applyArticleInfo(JSONObject resp) {
        // fastjson returns null for absent keys, so any of these fields may be null after a
        // response without them.
        this.columnName = resp.getString("columnCasName");
        this.xyAccountId = resp.getInteger("xyAccountID");
        this.sharePicUrl = resp.getString("sharePicUrl");
        this.remoteShareTitle = resp.getString("shareTitle");
        this.remoteShareContent = resp.getString("shareContent");
        // The view event is reported with the column name just read, which is why it comes after
        // the assignments.
        EventSubmitUtil.getInstance(this.app).reportArticleView(this.newsId + "", this.columnName);
        return Unit.INSTANCE;
    }

    /**
     * No-op handlers give RequestHelper non-null callbacks.
     */
    private static Unit onLoadError(String msg, Integer code) {
        return Unit.INSTANCE;
    }

    private static Unit onLoadComplete() {
        return Unit.INSTANCE;
    }

    private void openFileChooser() {
        // Accepts any MIME type that can be opened as a stream. Request code 0 is the one
        // onActivityResult routes to the upload callbacks.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        this.startActivityForResult(Intent.createChooser(i, "NewsReader"), 0);
    }

    private void showSharePopup(View parent, final int loadUrl) {
        View view = View.inflate(this.context, R.layout.three_point_share_popwindow, null);
        // The popup is focusable and dismisses on outside touches. While it is open the window is
        // dimmed to alpha 0.7, and the dismiss listener puts alpha back to 1.
        this.popupWindow = new MyPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        this.windowLayoutParams.alpha = 0.7F;
        this.window.setAttributes(this.windowLayoutParams);
        this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
        this.popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LinkWebViewActivity.this.windowLayoutParams.alpha = 1.0F;
                LinkWebViewActivity.this.window.setAttributes(LinkWebViewActivity.this.windowLayoutParams);
            }
        });
        LinearLayout popwindow_wechatMoments = (LinearLayout) view.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout popwindow_wechat = (LinearLayout) view.findViewById(R.id.popwindow_wechat);
        LinearLayout popwindow_qq = (LinearLayout) view.findViewById(R.id.popwindow_qq);
        LinearLayout popwindow_qzone = (LinearLayout) view.findViewById(R.id.popwindow_qzone);
        LinearLayout popwindow_sinaweibo = (LinearLayout) view.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout popwindow_fontsize = (LinearLayout) view.findViewById(R.id.popwindow_fontsize);
        LinearLayout popwindow_collect = (LinearLayout) view.findViewById(R.id.popwindow_collect);
        LinearLayout popwindow_report = (LinearLayout) view.findViewById(R.id.popwindow_report);
        LinearLayout popwindow_more_share = (LinearLayout) view.findViewById(R.id.popwindow_more_share);
        ImageView img_collect = (ImageView) view.findViewById(R.id.popwindow_collect_img);
        TextView cancel_share = (TextView) view.findViewById(R.id.cancel_share);
        LinearLayout function_layout = (LinearLayout) view.findViewById(R.id.function_layout);
        // The collect icon shows the state last set by onCollectChecked or onCollectUpdated.
        if (this.collected) {
            img_collect.setImageResource(R.drawable.share_collect_cancle);
        } else {
            img_collect.setImageResource(R.drawable.share_collect);
        }
        // loadUrl 0 hides the function row and any other value shows it; onClick passes 1 only for
        // the More button.
        if (loadUrl == 0) {
            function_layout.setVisibility(View.GONE);
        } else {
            function_layout.setVisibility(View.VISIBLE);
        }
        popwindow_fontsize.setVisibility(View.GONE);
        cancel_share.setVisibility(View.VISIBLE);
        cancel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkWebViewActivity.this.popupWindow.dismiss();
            }
        });
        this.app.getSharedPreferences("NightModeMsg", MODE_PRIVATE).getBoolean("nightState", false);
        // Each share target passes its platform NAME constant to shareTo and then closes the
        // popup.
        popwindow_wechatMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkWebViewActivity.this.shareTo(WechatMoments.NAME);
                LinkWebViewActivity.this.popupWindow.dismiss();
            }
        });
        popwindow_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkWebViewActivity.this.shareTo(Wechat.NAME);
                LinkWebViewActivity.this.popupWindow.dismiss();
            }
        });
        popwindow_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkWebViewActivity.this.shareTo(QQ.NAME);
                LinkWebViewActivity.this.popupWindow.dismiss();
            }
        });
        popwindow_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkWebViewActivity.this.shareTo(QZone.NAME);
                LinkWebViewActivity.this.popupWindow.dismiss();
            }
        });
        popwindow_sinaweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkWebViewActivity.this.shareTo(SinaWeibo.NAME);
                LinkWebViewActivity.this.popupWindow.dismiss();
            }
        });
        popwindow_more_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the title and shareUrl on two lines through the system share sheet. Unlike
                // the other targets, it leaves the popup open.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, LinkWebViewActivity.this.title + "\n" + LinkWebViewActivity.this.shareUrl);
                sendIntent.setType("text/plain");
                LinkWebViewActivity.this.startActivity(Intent.createChooser(sendIntent, "分享到"));
            }
        });
        popwindow_fontsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkWebViewActivity.this.showTextSizeDialog();
                LinkWebViewActivity.this.popupWindow.dismiss();
            }
        });
        // The collect row needs BaseApp.debugEnabled and no request already pending. It reloads
        // the account ids, marks collectBusy, and sends the current collectFlag so the presenter
        // can toggle it. With the flag false it opens the login screen instead.
        popwindow_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkWebViewActivity.this.popupWindow.dismiss();
                if (BaseApp.debugEnabled) {
                    if (!LinkWebViewActivity.this.collectBusy) {
                        LinkWebViewActivity.this.account = LinkWebViewActivity.this.loadAccount();
                        if (LinkWebViewActivity.this.account != null && LinkWebViewActivity.this.account.getMember() != null) {
                            LinkWebViewActivity.this.memberUid = LinkWebViewActivity.this.account.getMember().getUid();
                            LinkWebViewActivity.this.userId = LinkWebViewActivity.this.account.getMember().getUserid();
                        }

                        LinkWebViewActivity.this.collectBusy = true;
                        LinkWebViewActivity.this.collectPresenter.updateCollect(LinkWebViewActivity.this.app.subAddress, LinkWebViewActivity.this.imageUrl, LinkWebViewActivity.this.userId, BaseApp.counter, "0", LinkWebViewActivity.this.newsId, LinkWebViewActivity.this.collectFlag);
                        LinkWebViewActivity.this.popupWindow.dismiss();
                    } else {
                        ToastUtils.showShortToast(LinkWebViewActivity.this.context, "正在处理请稍后");
                    }
                } else {
                    Intent intent = new Intent(LinkWebViewActivity.this.context, NewLoginActivity.class);
                    LinkWebViewActivity.this.startActivity(intent);
                }

            }
        });
        popwindow_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkWebViewActivity.this.popupWindow.dismiss();
                if (BaseApp.debugEnabled) {
                    // The report screen gets newsId as the string rootID with sourceType 1.
                    LinkWebViewActivity.this.startActivity((new Intent(LinkWebViewActivity.this.context, ReportActivity.class)).putExtra("rootID", LinkWebViewActivity.this.newsId + "").putExtra("sourceType", 1));
                } else {
                    Intent intent = new Intent(LinkWebViewActivity.this.context, NewLoginActivity.class);
                    LinkWebViewActivity.this.startActivity(intent);
                }

            }
        });
    }

    public void shareTo(String type) {
        // The share event is reported before any of the fallbacks below run.
        EventSubmitUtil.getInstance(this.app).reportArticleShare(this.newsId + "", this.columnName);
        // The fallbacks are written back into the fields, so later shares reuse them. Title and
        // content prefer the remote values, then the arguments, then the page title: with argument
        // title "A" and remote title "B", the result is "B"; with both blank and title "T", it is
        // "T".
        if (StringUtils.isBlank(this.shareUrl)) {
            this.shareUrl = this.url;
        }

        if (StringUtils.isBlank(this.title)) {
            this.title = "链接";
        }

        if (!StringUtils.isBlank(this.remoteShareTitle)) {
            this.shareTitle = this.remoteShareTitle;
        }

        if (StringUtils.isBlank(this.shareTitle)) {
            this.shareTitle = this.title;
        }

        if (!StringUtils.isBlank(this.remoteShareContent)) {
            this.shareContent = this.remoteShareContent;
        }

        if (StringUtils.isBlank(this.shareContent)) {
            this.shareContent = this.title;
        }

        if (!StringUtils.isBlank(this.sharePicUrl)) {
            this.imageUrl = this.sharePicUrl;
        }

        // For auto-login links the share address is replaced with a fixed one, whatever was
        // resolved above.
        if (this.duibaMode) {
            this.shareUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.example.newsreader";
        }

        // For activity launches these three values replace everything above, even when the extras
        // were null.
        if (this.fromActivity) {
            this.shareTitle = this.activityShareTitle;
            this.shareContent = this.activityShareContent;
            this.imageUrl = this.activityShareImage;
        }

        ShareHelper.getInstance().shareWithStoragePermission(this.context, this.shareTitle, this.shareContent, "", this.imageUrl, this.shareUrl, type, this.newsId + "", this.xyAccountId);
        // A positive xyAccountId submits event code 10 and anything else submits 0, in both cases
        // with type 2.
        if (this.xyAccountId > 0) {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(this.newsId + "", 10, 2, null);
        } else {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(this.newsId + "", 0, 2, null);
        }

    }

    @Override
    public void onCollectChecked(boolean isFavorite) {
        // Sets the initial favourite state from the presenter's check started in initViews.
        if (isFavorite) {
            this.collected = true;
            this.collectFlag = 1;
        } else {
            this.collected = false;
            this.collectFlag = 0;
        }

    }

    @Override
    public void onCollectUpdated(String result) {
        // Only the exact string "true" counts as success, and it flips both state fields. Any
        // other result, null included, shows a failure toast and leaves the state as it was.
        if (!StringUtils.isBlank(result) && "true".equals(result)) {
            if (this.collected) {
                ToastUtils.showShortToast(this.context, "已从我的收藏中移除");
                this.collected = false;
                this.collectFlag = 0;
            } else {
                EventSubmitUtil.getInstance(this.app).reportArticleFavorite(this.newsId + "", this.columnName);
                ToastUtils.showShortToast(this.context, "收藏成功");
                this.collected = true;
                this.collectFlag = 1;
            }
        } else {
            ToastUtils.showShortToast(this.context, "收藏失败");
        }

        // collectBusy is cleared on both outcomes, so the next collect tap is accepted.
        this.collectBusy = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 101 is checked before RESULT_OK and regardless of request code. When it
        // applies, "&uid=" plus the user id is appended to this.url and the page reloads, and the
        // longer URL is kept for later loads.
        if (resultCode == 101) {
            if (!BaseApp.debugEnabled) {
                return;
            }

            if (this.loginCallback != null) {
                this.loginCallback.onLoginSuccess();
            }

            Account account = ReaderApplication.getInstance().getAccount();
            if (account != null && account.getMember() != null) {
                this.url = this.url + "&uid=" + account.getMember().getUserid();
                this.webView.loadUrl(this.url);
            }
        } else if (resultCode == RESULT_OK) {
            // A picked file is returned as data's Uri. The array callback gets a one-element
            // array, which holds null when the intent has no data.
            if (requestCode == 0) {
                if (this.uploadMessage != null) {
                    Uri result = intent != null && resultCode == RESULT_OK ? intent.getData() : null;
                    this.uploadMessage.onReceiveValue(result);
                    this.uploadMessage = null;
                }

                if (this.uploadMessageArray != null) {
                    Uri result = intent != null && resultCode == RESULT_OK ? intent.getData() : null;
                    this.uploadMessageArray.onReceiveValue(new Uri[]{result});
                    this.uploadMessageArray = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (this.uploadMessage != null) {
                this.uploadMessage.onReceiveValue(null);
                this.uploadMessage = null;
            }

            if (this.uploadMessageArray != null) {
                this.uploadMessageArray.onReceiveValue(null);
                this.uploadMessageArray = null;
            }
        }

    }

    @OnClick({R.id.img_back, R.id.img_share, R.id.img_close, R.id.ll_LinkWeb_Back, R.id.ll_LinkWeb_More, R.id.ll_LinkWeb_Share})
    public void onClick(View v) {
        // Close always finishes. Both back controls step back through web history and finish only
        // when there is none. The share image and share bar open the popup without its function
        // row, and More opens it with the row.
        switch (v.getId()) {
            case R.id.img_close:
                this.finish();
                break;
            case R.id.ll_LinkWeb_Back:
            case R.id.img_back:
                if (this.webView.canGoBack()) {
                    this.webView.goBack();
                } else {
                    this.finish();
                }
                break;
            case R.id.img_share:
                this.showSharePopup(this.ll_LinkWeb, 0);
                break;
            case R.id.ll_LinkWeb_More:
                this.showSharePopup(this.ll_LinkWeb, 1);
                break;
            case R.id.ll_LinkWeb_Share:
                this.showSharePopup(this.ll_LinkWeb, 0);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its container before being cleared and destroyed, and
        // webView is nulled afterwards.
        if (this.flWebView != null) {
            this.flWebView.removeAllViews();
        }

        this.flWebView.destroyDrawingCache();
        if (this.webView != null) {
            this.webView.destroyDrawingCache();
            this.webView.clearCache(true);
            this.webView.clearHistory();
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
        System.gc();
        // A return event is reported only for positive news ids, with columnName as the article
        // response left it (possibly null).
        if (this.newsId > 0) {
            EventSubmitUtil.getInstance(this.app).reportReturn(this.newsId + "", this.columnName);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history and consumes the key. With no history it finishes and
        // still returns false, and every other key also returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK && !this.webView.canGoBack()) {
                this.finish();
            }

            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused and resumed together with the activity.
        this.webView.onPause();
    }

    @Override
    public void onComplete() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes the share image clickable again each time the screen returns.
        this.imgShare.setClickable(true);
        this.webView.onResume();
        // Calls the page's onDBNewOpenBack only if the page defines it; the script result is
        // ignored.
        this.webView.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.link_webview_activity;
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Retrofit GET against the base URL of ApiClientFactory's client, sending articleId and siteId
     * as query parameters.
     */
    private interface ArticleService {
        @GET("getArticleContent")
        io.reactivex.Observable<JSONObject> fetchArticle(@Query("articleId") String articleId, @Query("siteId") Integer siteId);
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress bar stays visible until progress reaches exactly 100.
            if (newProgress == 100) {
                LinkWebViewActivity.this.contentInitProgressbar.setVisibility(View.GONE);
            } else {
                LinkWebViewActivity.this.contentInitProgressbar.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onHideCustomView() {
            // Undoes onShowCustomView: rotates back, shows the page, empties the video container,
            // and restores the title and bottom bars from their launch flags.
            LinkWebViewActivity.this.toggleOrientation();
            LinkWebViewActivity.this.webView.setVisibility(View.VISIBLE);
            LinkWebViewActivity.this.flVideoContainer.setVisibility(View.GONE);
            LinkWebViewActivity.this.flVideoContainer.removeAllViews();
            if (LinkWebViewActivity.this.titleVisible) {
                LinkWebViewActivity.this.rl_LinkWeb_title.setVisibility(View.VISIBLE);
            } else {
                LinkWebViewActivity.this.rl_LinkWeb_title.setVisibility(View.GONE);
            }

            if (LinkWebViewActivity.this.bottomBarVisible) {
                LinkWebViewActivity.this.rl_LinkWeb_BottomBar.setVisibility(View.VISIBLE);
            } else {
                LinkWebViewActivity.this.rl_LinkWeb_BottomBar.setVisibility(View.GONE);
            }

            super.onHideCustomView();
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            // Full-screen video rotates the screen, puts the page's view in flVideoContainer, and
            // hides the WebView and the bars.
            LinkWebViewActivity.this.toggleOrientation();
            LinkWebViewActivity.this.flVideoContainer.setVisibility(View.VISIBLE);
            LinkWebViewActivity.this.webView.setVisibility(View.GONE);
            LinkWebViewActivity.this.flVideoContainer.addView(view);
            LinkWebViewActivity.this.rl_LinkWeb_title.setVisibility(View.GONE);
            LinkWebViewActivity.this.ll_LinkWeb_More.setVisibility(View.GONE);
            LinkWebViewActivity.this.rl_LinkWeb_BottomBar.setVisibility(View.GONE);
            super.onShowCustomView(view, callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.i("test", "openFileChooser 4:" + valueCallback.toString());
            // The callback is kept until onActivityResult answers it. Returning true tells the
            // WebView the app will deliver the result.
            LinkWebViewActivity.this.uploadMessageArray = valueCallback;
            LinkWebViewActivity.this.openFileChooser();
            return true;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Injects a style that declares a web font and forces it onto every element, then
            // calls the page's isToApp(1). The font file requested by the style is served by
            // shouldInterceptRequest.
            view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:myhyqh;src:url('****/fonts/FZBiaoYS_GBK_YS.ttf');}*{font-family:myhyqh !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";}()");
            super.onPageFinished(view, url);
            LinkWebViewActivity.this.webView.loadUrl("javascript:isToApp(1)");
        }

        // Serves the injected web font from the app's assets
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Any request whose URL contains the font file name, on any host, is answered from the
            // bundled asset. If the asset cannot be opened, the error is printed and the default
            // response is kept.
            WebResourceResponse response = super.shouldInterceptRequest(view, url);
            Log.i("webview", "load intercept request:" + url);
            if (url != null) {
                try {
                    if (url.contains("FZBiaoYS_GBK_YS.ttf")) {
                        response = new WebResourceResponse("application/x-font-ttf", "UTF8", LinkWebViewActivity.this.getAssets().open("fonts/FZBiaoYS_GBK_YS.ttf"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return response;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(LinkWebViewActivity.this.tag, LinkWebViewActivity.this.tag + "-shouldOverrideUrlLoading-url-" + url);
            Uri uri = Uri.parse(url);
            if (url.contains("jihuochenggong:///")) {
                LinkWebViewActivity.this.finish();
                return false;
            }

            if ("/client/dbshare".equals(uri.getPath())) {
                return true;
            } else {
                // An ".apk" URL is handed to another app with ACTION_VIEW, and the method still
                // returns false below.
                if (url.endsWith(".apk")) {
                    Uri uri2 = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri2);
                    LinkWebViewActivity.this.startActivity(intent);
                } else if (url.contains("invitepost:///")) {
                    return true;
                }

                // Both branches yield false, so every URL not matched above is loaded by the
                // WebView itself.
                return !url.startsWith("http://") && !url.startsWith("https://") ? false : false;
            }
        }
    }
}
