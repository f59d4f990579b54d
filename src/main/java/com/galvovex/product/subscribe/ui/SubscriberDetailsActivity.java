/*
 * Shows a subscription account's detail page inside a WebView and links the page with native code.
 * readArguments builds the account entity, initListeners creates and configures the WebView and
 * asks the presenter for account details, and initViews loads the page URL. The page calls back
 * through custom URL schemes caught in shouldOverrideUrlLoading, which follow or unfollow the
 * account, open articles, topics or other accounts, and start sharing. Native code replies by
 * running page functions such as isFollow and getUserId. Follow state is read from the
 * application's shared selfMediaList, which is reloaded on each resume. isCancelFollow and
 * followIndex go back to the caller when the screen closes.
 */
package com.galvovex.product.subscribe.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.voice.VoiceReadPlayer;

import app.subscribe.view.ArticleDetailView;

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
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.AskPopActivity;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.subscribe.bean.GoDetailBean;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.google.gson.Gson;

import app.util2.ClickThrottle;
import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.Logger;
import app.util2.ShareHelper;
import app.util2.StringUtils2;
import app.util2.ToastUtils;
import app.util2.AppUtils;


import app.account.AppEngine;
import subscribe.SelfMediaHelper;
import app.subscribe.presenter.ArticleListPresenter;
import app.data.ResultCallback;
import api.ApiService;
import network.ApiClientFactory;
import app.upload.UploadManager;
import request.RequestHelper;
import router.RouterHelper;
import image.ImageUrlPicker;
import data.remote.NewsDataManager;
import data.remote.SubscribeApi;
import answer.detail.SubscriptionStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;

/**
 * 号主详情页
 */

@Route(path = "/app/subscribe/sun")
public class SubscriberDetailsActivity extends BaseActivity implements ArticleDetailView {
    /**
     * Holds the WebView, which is added here at runtime by initListeners; it is hidden while a
     * full-screen video is shown.
     */
    @Bind(R.id.layout_newdetail)
    FrameLayout layoutNewdetail;
    //全屏播放视频控件
    @Bind(R.id.flVideoContainer)
    FrameLayout flVideoContainer;
    //加载页面
    @Bind(com.giiso.dailysunshine.R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    /**
     * Back and more buttons of the normal toolbar; they are hidden during full-screen video and
     * shown again when it ends.
     */
    @Bind(R.id.lldetail_back)
    LinearLayout lldetailBack;
    @Bind(R.id.lldetail_more)
    LinearLayout lldetailMore;
    @Bind(R.id.qa_btn)
    TypefaceTextViewInCircle qaBtn;
    /**
     * Share and back buttons shown only while a full-screen video plays; the back button asks the
     * page to leave full screen.
     */
    @Bind(R.id.video_share_img)
    LinearLayout videoShareImg;
    @Bind(R.id.video_back_img)
    LinearLayout videoBackImg;
    /**
     * Created in code rather than from the layout, so it stays null until initListeners runs;
     * initViews and several callbacks check for that.
     */
    private WebView webView;
    /**
     * window and layoutParams dim the screen behind the share popup through the alpha value, and
     * the dismiss listener sets it back to 1.
     */
    private Window window;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Set by initViews; shareTo builds the shared link from it by swapping isShare=false for
     * isShare=true.
     */
    private String pageUrl;

    /**
     * Not null after readArguments gets a non-null bundle, because a fallback entity is built from
     * the id, icon and name; it decides the follow state and supplies the default share text.
     */
    private XYSelfMediaBean.XYEntity entity;

    //传递的订阅号id
    private String xyId;

    //传递的订阅号name
    private String xyName;

    //传递的订阅号logo
    private String xyIcon;

    /**
     * Filled from AppUtils.getUserId in initListeners and sent as the mobile value in follow and
     * unfollow requests.
     */
    private String mobileInfo;

    private String nickName;

    private String userId;

    private String userName;

    private boolean isCancelFollow; //是否取消过关注

    /**
     * Stays -1 when the caller passes none; it is sent back unchanged in the result and in the
     * broadcast after an unfollow.
     */
    private int followIndex;

    /**
     * Decides whether the entity argument arrives as a JSON string or as a Serializable object.
     */
    private boolean isFromShortcut;

    /**
     * 视频分享
     */
    private String shareId;
    /**
     * Third segment of an xyvideoinfo URL; the value "0" makes entering and leaving full-screen
     * video rotate the screen.
     */
    private String videoOrientation;

    private ArticleListPresenter presenter;

    private PopupWindow popupWindow;
    /**
     * Set only by prepareShare and cleared by every shareTo, so it picks the detail share fields
     * for exactly one share; otherwise the account's own topic, description and icon are shared.
     */
    private boolean isShareFromDetail;
    private String shareContent;
    private String shareTitle;
    private String sharePicUrl;
    /**
     * When set, initViews adds active=3 to the page URL.
     */
    private boolean isFromAsk;

    /**
     * 切换屏幕
     */
    private void toggleOrientation() {
        // Flips between the two fixed orientations: portrait requests landscape, and any other
        // orientation requests portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp", "竖屏");
        }
    }

    /**
     * Compares major.minor of the release string with 4.1. For example, "4.4.2" is cut to "4.4"
     * and gives true, "4.1.2" becomes "4.1" and gives false, and "10" has no dot and parses as
     * 10.0, giving true.
     */
    public static boolean isAndroidAbove41() {
        boolean result = true;

        String versionRelease = Build.VERSION.RELEASE;
        // indexOf returns -1 for a missing dot, so the search for a second dot starts at 0 again
        // and finds nothing, and the string is left as it is.
        int firstIndex = versionRelease.indexOf('.');
        int secondIndex = versionRelease.indexOf('.', firstIndex + 1);
        if (-1 != secondIndex) {
            versionRelease = versionRelease.substring(0, secondIndex);
        }

        // A string that does not parse as a number, such as one with letters, is only printed and
        // leaves the result true.
        try {
            if (!(Double.parseDouble(versionRelease) > 4.1)) {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Linear scan of the shared selfMediaList comparing ids as strings; a null argument matches
     * nothing and returns false once the loop ends.
     */
    private boolean isFollowed(XYSelfMediaBean.XYEntity xyEntity) {
        for (XYSelfMediaBean.XYEntity entity : ReaderApplication.getInstance().selfMediaList) {
            Logger.debug("订阅号的值:" + entity.getXyID());
            if (xyEntity != null && entity.getXyID().equals(xyEntity.getXyID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills the share fields from the detail response and shows the share popup.
     */
    private Unit prepareShare(int type, JSONObject response) {
        // Share text falls back in order: shareContent, then the article content, then the title.
        // The title is used only when the content has no visible text once its HTML is stripped.
        shareContent = response.getString("shareContent");
        if (StringUtils.isBlank(shareContent)) {
            shareContent = response.getString("content");
            if (StringUtils.isBlank(Html.fromHtml(shareContent).toString())) {
                shareContent = response.getString("title");
            } else {
                // The content is unescaped, its tags are stripped and all whitespace is removed;
                // for example "<p>Hello world</p>" becomes "Helloworld".
                shareContent = StringUtils2.unescape(shareContent);
                shareContent = Html.fromHtml(shareContent).toString();
                shareContent = shareContent.replaceAll("\\s","");
            }
        }
        shareTitle = response.getString("shareTitle");
        if (StringUtils.isBlank(shareTitle)) {
            shareTitle = response.getString("title");
        }
        // The picture falls back from sharePicUrl to picBig, then picMiddle, then picSmall, taking
        // the first that is not blank.
        sharePicUrl = response.getString("sharePicUrl");
        if (StringUtils.isBlank(sharePicUrl)) {
            sharePicUrl = response.getString("picBig");
            if (StringUtils.isBlank(sharePicUrl)) {
                sharePicUrl = response.getString("picMiddle");
            }
            if (StringUtils.isBlank(sharePicUrl)) {
                sharePicUrl = response.getString("picSmall");
            }
        }
        // The flag must be set before the popup appears, because the channel buttons call shareTo,
        // which reads it to choose these fields over the account's.
        isShareFromDetail = true;
        showSharePopup(webView, type);
        // Returns Unit because this method serves as the Kotlin success lambda in openShareDialog.
        return Unit.INSTANCE;
    }


    /**
     * Error and completion callbacks for openShareDialog do nothing; they return Unit only to fit
     * the Kotlin function types.
     */
    private static Unit onShareError(String message, Integer code) {

        return Unit.INSTANCE;
    }

    private static Unit onShareDone() {

        return Unit.INSTANCE;
    }

    /**
     * Type 1 uses the full-screen video layout; any other type uses the three-dot menu layout,
     * which needs the extra view changes below.
     */
    private void showSharePopup(View view, int type) {
        View contentView;
        if (type == 1) {
            contentView = View.inflate(context, R.layout.full_video_share_popwindow, null);
        } else {
            contentView = View.inflate(context, R.layout.three_point_share_popwindow, null);
        }
        // The popup is focusable and closes on outside touches, so a tap outside dismisses it and
        // fires the dismiss listener that restores the window.
        popupWindow = new MyPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        if (type == 1) {
            RelativeLayout full_screen_video_share = (RelativeLayout) contentView.findViewById(R.id.full_screen_video_share);
            full_screen_video_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            // The window behind the video popup is dimmed to 0.3; the menu popup gets a white
            // background and a lighter 0.7 dim.
            layoutParams.alpha = 0.3f;
        } else {
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            layoutParams.alpha = 0.7f;
        }
        window.setAttributes(layoutParams);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Setting alpha back to 1 on every dismiss, whether by a channel, cancel or outside tap,
        // undoes the dim applied above.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutParams.alpha = 1f;
                window.setAttributes(layoutParams);
            }
        });

        LinearLayout llWechatMoments = (LinearLayout) contentView.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout llWechat = (LinearLayout) contentView.findViewById(R.id.popwindow_wechat);
        LinearLayout llQQ = (LinearLayout) contentView.findViewById(R.id.popwindow_qq);
        LinearLayout llQzone = (LinearLayout) contentView.findViewById(R.id.popwindow_qzone);
        LinearLayout llSinaWeibo = (LinearLayout) contentView.findViewById(R.id.popwindow_sinaweibo);

        // The menu layout holds more rows than this screen uses: the font size row and function
        // row are hidden, and a cancel button is shown that just dismisses.
        if (type != 1) {
            LinearLayout ll_popwindow_fontsize = (LinearLayout) contentView.findViewById(R.id.popwindow_fontsize);
            ll_popwindow_fontsize.setVisibility(View.GONE);
            LinearLayout llCollectArticle = (LinearLayout) contentView.findViewById(R.id.popwindow_collect);
            LinearLayout llLookSubscriber = (LinearLayout) contentView.findViewById(R.id.popwindow_more_share);
            LinearLayout llReport = (LinearLayout) contentView.findViewById(R.id.popwindow_report);
            ImageView ivCollect = (ImageView) contentView.findViewById(R.id.popwindow_collect_img);
            TextView cancelShare = (TextView) contentView.findViewById(R.id.cancel_share);
            LinearLayout function_layout = (LinearLayout) contentView.findViewById(R.id.function_layout);
            function_layout.setVisibility(View.GONE);
            cancelShare.setVisibility(View.VISIBLE);
            cancelShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }

        // Each channel row shares to its own platform name and then closes the popup; the share
        // content is chosen in shareTo.
        llWechatMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(WechatMoments.NAME);
                popupWindow.dismiss();
            }
        });

        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(Wechat.NAME);
                popupWindow.dismiss();
            }
        });

        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(QQ.NAME);
                popupWindow.dismiss();
            }
        });

        llQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(QZone.NAME);
                popupWindow.dismiss();
            }
        });

        llSinaWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(SinaWeibo.NAME);
                popupWindow.dismiss();
            }
        });

    }

    /**
     * With a null bundle, nothing is set and the entity stays null. The defaults are an empty name
     * and icon, followIndex -1 and all flags false.
     */
    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            isFromAsk = arguments.getBoolean("isFromAsk", false);
            xyId = arguments.getString("xyID");
            xyName = arguments.getString("xyName", "");
            xyIcon = arguments.getString("xyIcon", "");
            followIndex = arguments.getInt("followIndex", -1);
            isFromShortcut = arguments.getBoolean("isFromShortcut", false);
            isCancelFollow = arguments.getBoolean("isCancelFollow", false);
            // Shortcut launches can pass only strings, so the entity arrives as JSON; a blank
            // string leaves it null and the fallback below builds one.
            if (isFromShortcut) {
                String entityStr = arguments.getString("entity");
                if (!StringUtils.isBlank(entityStr)) {
                    entity = XYSelfMediaBean.XYEntity.objectFromData(entityStr);
                }
            } else {
                entity = (XYSelfMediaBean.XYEntity) arguments.getSerializable("entity");
            }
            // The fallback entity holds only the id, icon and name from the arguments;
            // onXyDetailLoaded fills in the rest once the presenter answers.
            if (entity == null) {
                entity = new XYSelfMediaBean.XYEntity();
                entity.setXyID(xyId);
                entity.setIcon(xyIcon);
                entity.setTopic(xyName);
            }
        }
    }

    @Override
    public void onXyDetailLoaded(SelfMediaDetailBean detailBean) {
        if (detailBean != null) {
            entity.setDescription(detailBean.getDescription());
            entity.setIcon(detailBean.getIcon());
            entity.setTopic(detailBean.getTopic());
            entity.setArticleCount(detailBean.getArticleCount());
            entity.setBanner(detailBean.getBanner());
            entity.setRssCount(detailBean.getRssCount());
        }
    }

    @Override
    protected void initViews() {
        // Nothing is loaded until initListeners has created the WebView.
        if (webView == null) {
            return;
        }
        // For example, with xyId "25" the URL is the value of app.getName() followed by
        // "/dist/index.html?id=25#/xyDetail/25?isShare=false"; requests from the ask flow add
        // "&active=3".
        if (isFromAsk) {
            pageUrl = app.getName() + "/dist/index.html?id=" + xyId + "#/xyDetail/" + xyId + "?isShare=false&active=3";
        } else {
            pageUrl = app.getName() + "/dist/index.html?id=" + xyId + "#/xyDetail/" + xyId + "?isShare=false";
        }
        webView.loadUrl(pageUrl);

    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initListeners() {
        // Stores the window attributes here so showSharePopup can change alpha on the same params
        // object and write it back.
        mobileInfo = AppUtils.getUserId(context);
        window = this.getWindow();
        layoutParams = window.getAttributes();
        webView = new WebView(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Low-density screens zoom CLOSE and high-density screens zoom FAR; medium and every other
        // density keep MEDIUM.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            default:
                break;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultZoom(zoomDensity);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Remote debugging of page content is on only when the app's debuggable flag is set.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setScrollbarFadingEnabled(false);
        webSettings.setLoadsImagesAutomatically(true);
        // Lets page video and audio start without a tap, on releases that isAndroidAbove41
        // accepts.
        if (isAndroidAbove41()) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Cached copies are used even when stale, and the network is used only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationDatabasePath(context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // The clients must be set before the WebView is added and loaded, because they handle the
        // custom schemes, the font and full-screen video.
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new DetailWebViewClient());
        layoutNewdetail.addView(webView);

        // The presenter reports back through onXyDetailLoaded, which updates the entity prepared
        // in readArguments.
        presenter = new ArticleListPresenter(context, app);
        presenter.setDetailView(this);
        presenter.loadXyDetail(xyId);

    }

    //自定义客户端
    private class DetailWebViewClient extends WebViewClient {

        /**
         * Injects a style that declares a font face and forces it on every element and on the
         * body; shouldInterceptRequest serves that font file.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:myhyqh;src:url('****/fonts/FZBiaoYS_GBK_YS.ttf');}*{font-family:myhyqh !important;}\"" + ";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\"" + ";}()");
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * Any request whose URL names the font file is answered from the app's assets. If the
         * asset cannot be opened, the default response is returned.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
            WebResourceResponse resourceResponse = super.shouldInterceptRequest(view, url);
            Log.i("webview", "load intercept request:" + url);
            if (url != null && url.contains("FZBiaoYS_GBK_YS.ttf")) {
                try {
                    resourceResponse = new WebResourceResponse("application/x-font-ttf", "UTF8", getAssets().open("fonts/FZBiaoYS_GBK_YS.ttf"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return resourceResponse;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!StringUtils.isBlank(url)) {
                if (url.contains("cancelfollow:///")) {
                    if (BaseApp.debugEnabled) {
                        String topicId = url.substring(16);
                        XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                        entity.setXyID(topicId);
                        // When BaseApp.debugEnabled is false, follow and unfollow are not sent; a
                        // login prompt and the login screen are shown instead.
                        unfollowTopic(entity, userId, mobileInfo);
                    } else {
                        ToastUtils.showShortToast(SubscriberDetailsActivity.this.context, "请先登录");
                        Intent intent = new Intent(SubscriberDetailsActivity.this.context, NewLoginActivity.class);
                        SubscriberDetailsActivity.this.startActivity(intent);
                    }
                } else if (url.contains("follow:///")) {

                    if (BaseApp.debugEnabled) {
                        String topicId = url.substring(10);
                        XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                        entity.setXyID(topicId);
                        followTopic(entity, userId, userName, mobileInfo);
                    } else {
                        ToastUtils.showShortToast(SubscriberDetailsActivity.this.context, "请先登录");
                        Intent intent = new Intent(SubscriberDetailsActivity.this.context, NewLoginActivity.class);
                        SubscriberDetailsActivity.this.startActivity(intent);
                    }

                } else if (url.contains("godetail:///")) {
                    String param = StringUtils2.decode(url);
                    String godetail = param.substring(12);
                    Gson gson = new Gson();
                    GoDetailBean bean = gson.fromJson(godetail, GoDetailBean.class);
                    int articleType = bean.getArticleType();
                    int id = bean.getLinkID();
                    String title = bean.getTitle();
                    String li_url = bean.getUrl();
                    int newFileId = bean.getFileId();
                    String contentUrl = bean.getContentUrl();
                    int columnId = bean.getColID();
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("fileId", bean.getFileId());
                    // The click is ignored unless ClickThrottle reports that enough time has
                    // passed, so fast repeated taps do not open several screens.
                    if (ClickThrottle.isIntervalPassed()) {
                        EventSubmitUtil.getInstance(app).reportArticleClickDetail(bean.getFileId() + "", bean.getColumnCasName(), false);
                        // Article type chooses the target: 2 video, 3 special topic, 4 external
                        // link, 1 image gallery, 13 campaign detail, 6 live item, and any other
                        // value the plain news detail.
                        if (articleType == 2) {
                            AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                            intent.setClass(SubscriberDetailsActivity.this, DetailVideoActivity.class);
                            mBundle.putBoolean("dynamicArticle", true);
                            mBundle.putInt("column_id", columnId);
                            mBundle.putString("detailType", "video");
                            mBundle.putInt("theNewsID", newFileId);
                            mBundle.putInt("news_id", newFileId);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        } else if (articleType == 3) {
                            AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                            intent.setClass(SubscriberDetailsActivity.this, NewsDetailActivity.class);
                            mBundle.putBoolean("dynamicArticle", true);
                            mBundle.putInt("linkID", id);
                            mBundle.putString("detailType", "specail");
                            mBundle.putString("specailTitle", title);
                            mBundle.putInt("column_id", columnId);
                            mBundle.putString("theTitle", title);
                            // The list image is taken from the first non-blank of small, big and
                            // middle, in that order; if all are blank, none is passed.
                            if (!StringUtils.isBlank(bean.getPicSmall())) {
                                mBundle.putString("leftImageUrl", bean.getPicSmall());
                            } else if (!StringUtils.isBlank(bean.getPicBig())) {
                                mBundle.putString("leftImageUrl", bean.getPicBig());
                            } else if (!StringUtils.isBlank(bean.getPicMiddle())) {
                                mBundle.putString("leftImageUrl", bean.getPicMiddle());
                            }

                            intent.putExtras(mBundle);
                            startActivity(intent);
                        } else if (articleType == 4) {
                            // For types 4, 1, 13 and 6, an extra event is reported with the file
                            // id, but only when the article has a positive account id.
                            if (bean.getXyAccountID() > 0)
                                EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(bean.getFileId() + "", 10, 0, null);
                            AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                            mBundle.putString("URL", contentUrl);
                            mBundle.putString("title", title);
                            mBundle.putInt("theNewsID", newFileId);
                            mBundle.putBoolean("isHasShare", true);
                            mBundle.putBoolean("isVisiBomBar", true);
                            mBundle.putBoolean("isVisiTitle", true);
                            mBundle.putInt("xyAccountID", bean.getXyAccountID());
                            intent.putExtras(mBundle);
                            intent.setClass(context, LinkWebViewActivity.class);
                            startActivity(intent);
                        } else if (articleType == 1) {
                            if (bean.getXyAccountID() > 0)
                                EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(bean.getFileId() + "", 10, 0, null);
                            AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                            mBundle.putInt("column_id", columnId);
                            mBundle.putInt("news_id", newFileId);
                            mBundle.putInt("countPraise", 0);
                            mBundle.putInt("xyAccountID", bean.getXyAccountID());
                            intent.setClass(context, ImageViewActivity.class);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        } else if (articleType == 13) {
                            if (bean.getXyAccountID() > 0)
                                EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(bean.getFileId() + "", 10, 0, null);
                            AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                            Intent i = new Intent();
                            i.setClass(context, NewsActivityDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("new_Id", bean.getFileId() + "");
                            bundle.putInt("xyAccountID", bean.getXyAccountID());
                            i.putExtras(bundle);
                            context.startActivity(i);
                        } else if (articleType == 6) {
                            if (bean.getXyAccountID() > 0)
                                EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(bean.getFileId() + "", 10, 0, null);
                            AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                            SeeLiving sl = new SeeLiving();
                            sl.countPraise = bean.getCountPraise();
                            sl.fileId = "" + bean.getLinkID();
                            sl.newFileId = bean.getFileId() + "";
                            sl.title = bean.getTitle();
                            sl.publishtime = bean.getPublishtime();
                            sl.content = bean.getAttAbstract();
                            sl.url = bean.getUrl();
                            sl.multimediaLink = bean.getMultimediaLink();

                            // Live items get their own bundle built from a SeeLiving object; the
                            // title image comes from ImageUrlPicker with big, middle and small
                            // candidates.
                            intent = new Intent(SubscriberDetailsActivity.this, LivingListItemDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("seeLiving", sl);
                            bundle.putString("sourceType", "1");
                            bundle.putInt("newsid", bean.getFileId());
                            mBundle.putInt("newFileId", bean.getFileId());
                            bundle.putString("titleImageUrl", ImageUrlPicker.pick(bean.getPicBig(), bean.getPicMiddle(), bean.getPicSmall()));
                            bundle.putInt("xyAccountID", bean.getXyAccountID());
                            intent.putExtras(bundle);
                            SubscriberDetailsActivity.this.startActivity(intent);
                        } else {
                            AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                            mBundle.putBoolean("dynamicArticle", true);
                            mBundle.putBoolean("isShowList", false);
                            mBundle.putInt("column_id", columnId);
                            intent.putExtras(mBundle);
                            intent.setClass(SubscriberDetailsActivity.this, NewsDetailActivity.class);
                            startActivity(intent);
                        }
                    }
                } else if (url.contains("askquestion:///")) {
                    // When BaseApp.debugEnabled is false, the login screen opens instead of the
                    // question screen.
                    if (BaseApp.debugEnabled) {
                        Intent intent = new Intent(SubscriberDetailsActivity.this, AskPopActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", xyId);
                        bundle.putInt("type", 2);
                        intent.putExtras(bundle);
                        SubscriberDetailsActivity.this.startActivity(intent);
                    } else {
                        SubscriberDetailsActivity.this.startActivity(new Intent(SubscriberDetailsActivity.this, NewLoginActivity.class));
                    }

                } else if (url.contains("xydetail:///")) {
                    // Opens a new instance of this screen for another account; only xyID is
                    // passed, so readArguments builds the fallback entity.
                    String topicId = url.substring(12);
                    Intent intent = new Intent(SubscriberDetailsActivity.this.context, SubscriberDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("xyID", topicId);
                    intent.putExtras(bundle);
                    SubscriberDetailsActivity.this.startActivity(intent);
                } else if (url.contains("gotopic:///")) {
                    String topicId = url.substring(11);
                    // Both routes open the same launcher with the topic id and its current
                    // subscription state; BaseApp.releaseEnabled picks the grey topic route.
                    if (BaseApp.releaseEnabled) {
                        RouterHelper.getInstance()
                                .build("/flutter/launcher")
                                .withString("initial_route", "topic_detail_grey")
                                .withString("topicID", topicId + "")
                                .withBoolean("isSub", SubscriptionStore.INSTANCE.isSubscribed(topicId + ""))
                                .navigation(SubscriberDetailsActivity.this);

                    } else {
                        RouterHelper.getInstance()
                                .build("/flutter/launcher")
                                .withString("initial_route", "topic_detail")
                                .withString("topicID", topicId + "")
                                .withBoolean("isSub", SubscriptionStore.INSTANCE.isSubscribed(topicId + ""))
                                .navigation(SubscriberDetailsActivity.this);
                    }
                } else if (url.contains("goshare:///")) {
                    // The id is the text between the first and second "///"; openShareDialog(0)
                    // fetches its detail and shows the menu popup.
                    shareId = url.split("///")[1];
                    openShareDialog(0);
                } else if (url.contains("xyvideoinfo:///")) {
                    shareId = url.split("///")[1];
                    videoOrientation = url.split("///")[2];
                }
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * Swaps the page for a full-screen container while the page shows a custom view, and pushes
     * follow and user state once loading completes.
     */
    private class CustomWebChromeClient extends WebChromeClient {
        CustomViewCallback customViewCallback;

        @Override
        public void onHideCustomView() {
            // Rotates back only for orientation "0", matching the rotation done in
            // onShowCustomView.
            if (videoOrientation != null && videoOrientation.equals("0")) {
                toggleOrientation();
            }
            webView.setVisibility(View.VISIBLE);
            layoutNewdetail.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            flVideoContainer.removeAllViews();
            lldetailBack.setVisibility(View.VISIBLE);
            lldetailMore.setVisibility(View.VISIBLE);
            videoShareImg.setVisibility(View.GONE);
            videoBackImg.setVisibility(View.GONE);
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // At full progress, the loading bar is hidden and the page is told the follow state
            // and user id.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
                if (isFollowed(entity)) {
                    webView.loadUrl("javascript:isFollow(1)");
                } else {
                    webView.loadUrl("javascript:isFollow(0)");
                }
                if (webView != null) {
                    // The user id is inserted without quotes, so a null id reaches the page as the
                    // literal null.
                    String toVmp = "javascript:" + "getUserId(" + userId + ")";
                    webView.loadUrl(toVmp);
                }
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The custom view replaces the WebView inside flVideoContainer, and the toolbar gives
            // way to the video share and back buttons; onKeyDown reads this container's visibility
            // to tell full screen apart.
            if (videoOrientation != null && videoOrientation.equals("0")) {
                toggleOrientation();
            }
            flVideoContainer.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            layoutNewdetail.setVisibility(View.GONE);
            flVideoContainer.addView(view);
            customViewCallback = callback;
            lldetailBack.setVisibility(View.GONE);
            lldetailMore.setVisibility(View.GONE);
            videoShareImg.setVisibility(View.VISIBLE);
            videoBackImg.setVisibility(View.VISIBLE);
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscriber_details;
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
     * Swipe gestures are not handled on this screen; returning false leaves them to other
     * handlers.
     */
    @Override
    public boolean onSwipeLeft(float x, float y) {
        return false;
    }

    @Override
    public boolean onSwipeRight(float x, float y) {
        return false;
    }

    /**
     * 加载订阅号列表
     */
    public void loadSubscribedList(String userId, String device, int colId) {
        // The count query value is fixed at 2. The parsed list replaces the application's shared
        // selfMediaList, which isFollowed reads.
        ArrayList<XYSelfMediaBean.XYEntity> newAllData = new ArrayList<>();
        HashMap<Integer, String> hashMap = new HashMap<>();
        Map<String, String> result = new HashMap<>();
        // A missing id or the text "null" is sent as "0", and a missing device as an empty string.
        if (userId == null || "null".equals(userId)) {
            userId = "0";
        }
        if (device == null || "null".equals(device)) {
            device = "";
        }
        String url = app.backupAddress + "subcribeXY?userID=" + userId + "&siteID=" + BaseApp.counter + "&device=" + device + "&count=" + 2 + "&colID=" + colId;
        // 通过网络获取数据
        UploadManager.getInstance().get(url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Expects a JSON object whose "list" field holds a JSON array string; each
                    // item's "xyaccount" object becomes an entity with id, topic, description and
                    // icon.
                    if (!StringUtils.isBlank(response)) {
                        org.json.JSONObject json = new org.json.JSONObject(response);
                        String da = json.getString("list");
                        JSONArray arrayJSON = new JSONArray(da);
                        if (arrayJSON.length() > 0) {
                            XYSelfMediaBean.XYEntity entity;
                            for (int i = 0, nsize = arrayJSON.length(); i < nsize; i++) {
                                org.json.JSONObject object = (org.json.JSONObject) arrayJSON.get(i);
                                org.json.JSONObject xyAccount = (org.json.JSONObject) object.get("xyaccount");

                                entity = new XYSelfMediaBean.XYEntity();
                                entity.setXyID(xyAccount.optInt("xyID") + "");
                                entity.setTopic(xyAccount.optString("topic"));
                                entity.setDescription(xyAccount.optString("description"));
                                entity.setIcon(xyAccount.optString("icon"));
                                newAllData.add(entity);
                                int accountID = xyAccount.optInt("xyID");
                                hashMap.put(accountID, object.getString("list"));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Even when parsing fails, the entries gathered so far replace the shared
                    // list; a blank response replaces it with an empty list.
                    app.selfMediaList = newAllData;
                }
                app.selfMediaList = newAllData;

                // After the list is refreshed, the page is told again whether this account is
                // followed.
                if (entity != null) {
                    if (isFollowed(entity)) {
                        webView.loadUrl("javascript:isFollow(1)");
                    } else {
                        webView.loadUrl("javascript:isFollow(0)");
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {

            }

        });
    }

    /**
     * @param channel 平台
     *                跳转分享
     */
    public void shareTo(String channel) {
        // localUrl stays empty unless pageUrl carries isShare=false; for example,
        // "...?isShare=false&active=3" becomes "...?isShare=true&active=3".
        String localUrl = "";

        boolean isShare = pageUrl.contains("isShare=false");

        if (isShare) {
            localUrl = pageUrl.replace("isShare=false", "isShare=true");
        }
        if (entity != null) {
            String picUrl = "";
            if (!StringUtils.isBlank(entity.getIcon())) {
                picUrl = entity.getIcon();
            }
            // A share started from prepareShare uses the video detail link for shareId and the
            // detail fields. Otherwise the account's topic, description and icon are shared, with
            // an empty picture if the icon is blank.
            if (isShareFromDetail) {
                localUrl = app.getName() + "/dist/index.html?id=" + shareId + "#/videoDetail/" + shareId + "?isShare=true";
                ShareHelper.getInstance().shareWithStoragePermission(this, shareTitle, shareContent, "", sharePicUrl, localUrl, channel, "", 0);
            } else {
                ShareHelper.getInstance().shareWithStoragePermission(this, entity.getTopic(), entity.getDescription(), "", picUrl, localUrl, channel, "", 0);
            }
        }
        // Cleared after each attempt, even when the entity is null and nothing was shared, so the
        // next share defaults to the account.
        isShareFromDetail = false;
    }

    /**
     * 关注订阅号
     */
    public void followTopic(XYSelfMediaBean.XYEntity entity, String userId, String userName, String mobile) {
        // The entity's id must be numeric, because Integer.parseInt throws before any request is
        // sent. The params carry the site counter, the location and the user fields.
        Map<String, String> result = new HashMap<String, String>();
        String url = app.backupAddress + "topicSub";
        HashMap<String, String> params = SubscribeApi.buildLocationParams(
                BaseApp.counter + "", Integer.parseInt(entity.getXyID()), "4",
                String.valueOf(app.locationHelper.getLatitude()), String.valueOf(app.locationHelper.getLongitude()),
                app.locationHelper.getAddress(), userId, userName, mobile);

        NewsDataManager.getInstance().postForm(url, params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A plain "true" marks success. The entity is added to the shared list,
                    // isCancelFollow is cleared for the caller, and the page is told it is
                    // followed.
                    if (response.equals("true")) {
                        result.put("success", "true");
                        isCancelFollow = false;

                        ToastUtils.showShortToast(SubscriberDetailsActivity.this.context, "关注成功");

                        app.selfMediaList.add(entity);
                        if (webView != null) {
                            webView.loadUrl("javascript:isFollow(1)");
                        }
                    } else if (response.equals("false")) {
                        result.put("success", "false");
                        ToastUtils.showShortToast(SubscriberDetailsActivity.this.context, "关注失败");
                    } else {
                        // Any other response is read as a JSON object and copied key by key into a
                        // map local to this method.
                        org.json.JSONObject json = new org.json.JSONObject(response);
                        for (Iterator iterator = json.keys(); iterator.hasNext(); ) {
                            String key = iterator.next().toString();
                            result.put(key, json.get(key).toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 取消关注订阅号
     */
    public void unfollowTopic(XYSelfMediaBean.XYEntity entity, String userId, String mobile) {
        // Mirrors followTopic with the cancel endpoint and device-style params; the id must also
        // be numeric here.
        Map<String, String> result = new HashMap<String, String>();
        String url = app.backupAddress + "topicSubCancel";
        HashMap<String, String> params = SubscribeApi.buildDeviceParams(
                BaseApp.counter + "", Integer.parseInt(entity.getXyID()), userId, mobile, "4",
                String.valueOf(app.locationHelper.getLatitude()), String.valueOf(app.locationHelper.getLongitude()),
                app.locationHelper.getAddress());
        NewsDataManager.getInstance().postForm(url, params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (response.equals("true")) {
                        result.put("success", "true");
                        isCancelFollow = true;
                        ToastUtils.showShortToast(SubscriberDetailsActivity.this.context, "取消关注成功");
                        // On success, the broadcast carries followIndex so listeners can update
                        // that entry. The entity is removed from the shared list, and
                        // isCancelFollow tells the caller on close.
                        Bundle bundle = new Bundle();
                        bundle.putInt("followIndex", followIndex);
                        sendBroadcast(new Intent("followSunNum").putExtras(bundle));
                        SelfMediaHelper.removeSameEntity(entity);
                        if (webView != null) {
                            webView.loadUrl("javascript:isFollow(0)");
                        }
                    } else if (response.equals("false")) {
                        result.put("success", "false");
                        ToastUtils.showShortToast(SubscriberDetailsActivity.this.context, "取消关注失败");
                    } else {
                        org.json.JSONObject json = new org.json.JSONObject(response);
                        for (Iterator iterator = json.keys(); iterator.hasNext(); ) {
                            String key = iterator.next().toString();
                            result.put(key, json.get(key).toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Fetches the detail for shareId and then calls prepareShare with the given popup type: 0 from
     * a goshare URL, 1 from the full-screen share button.
     */
    public void openShareDialog(int type) {
        RequestHelper.request(
                ApiClientFactory.createService(ApiService.class).fetchDetail(shareId, BaseApp.counter),
                result -> prepareShare(type, result),
                (msg, status) -> onShareError(msg, status),
                () -> onShareDone(),
                null,
                false,
                "",
                "提问"
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in full screen does not leave the page; it asks the page to exit full screen, and
        // the consumed key keeps the activity open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flVideoContainer.getVisibility() == View.VISIBLE) {
                if (webView != null) {
                    webView.loadUrl("javascript:checkFullScreen( '0')");
                }
                return true;
            } else {
                // With no page history left, the result carries isCancelFollow and followIndex
                // before finishing, the same as the toolbar back button.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("isCancelFollow", isCancelFollow).putExtra("followIndex", followIndex));
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the page to stop any voice playback when the screen is left.
        if (webView != null) {
            webView.loadUrl("javascript:stopVoice()");
        }
    }

    @Override
    protected void onResume() {
        // User fields are refreshed from the account on each resume, so a login made on another
        // screen reaches the page.
        super.onResume();
        webView.onResume();
        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getUsername();
            nickName = account.getMember().getNickname();
        }

        if (webView != null) {
            String toVmp = "javascript:" + "getUserId(" + userId + ")";
            webView.loadUrl(toVmp);
            if (entity != null) {
                if (isFollowed(entity)) {
                    webView.loadUrl("javascript:isFollow(1)");
                } else {
                    webView.loadUrl("javascript:isFollow(0)");
                }
            }
        }
        // Reloads the followed list with the app version as the device value and column 0, and
        // then updates the page's follow state again.
        loadSubscribedList(userId, ReaderApplication.getInstance().appVersion, 0);
    }

    @OnClick({R.id.lldetail_back, R.id.lldetail_more, R.id.video_back_img, R.id.video_share_img})
    public void onViewClicked(View view) {
        // Each of the four bound buttons is told apart by id: full-screen share, full-screen back,
        // toolbar back with result, and the menu popup.
        switch (view.getId()) {
            case R.id.video_share_img:
                openShareDialog(1);
                break;
            case R.id.video_back_img:
                if (webView != null) {
                    webView.loadUrl("javascript:checkFullScreen( '0')");
                }
                break;
            case R.id.lldetail_back:
                setResult(RESULT_OK, new Intent().putExtra("isCancelFollow", isCancelFollow).putExtra("followIndex", followIndex));
                SubscriberDetailsActivity.this.finish();
                break;
            case R.id.lldetail_more:
                showSharePopup(webView, 0);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus returns and the voice player is active, its popups are closed, and the player
        // is set up for this activity if it has none.
        if (hasFocus) {
            if (VoiceReadPlayer.isActive) {
                VoiceReadPlayer.getInstance().closePopups();
                //进来时激活
                if (VoiceReadPlayer.getInstance().getPopups() == null) {
                    VoiceReadPlayer.getInstance().initSingle(this);
                }
            }
        }
    }
}
