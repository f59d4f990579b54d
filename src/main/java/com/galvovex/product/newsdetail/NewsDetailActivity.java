/*
 * Coordinates the article screen. parseArguments reads the extras and may hand off to a special
 * page; initViews builds the web view and starts loading; the template download, ArticlePresenter
 * and ArticleApi callbacks then fill newsDetail and update the views. newsDetail stays null until
 * onDataLoaded parses the article, so share, the more menu, read-aloud and link handling check it
 * first. Praise and collect state live in boolean fields mirrored by paired show/cancel views, and
 * onDestroy cancels requests and releases the player and the web view.
 */
package com.galvovex.product.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.dorvevo.bean.DorveVoBean;
import com.galvovex.product.home.ui.XHSpecialActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.VoiceReadListBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.SubscriberDetailsActivity;
import com.galvovex.product.widget.ShareMenu;
import com.galvovex.product.widget.videoplayer.VideoPlayer;

import java.io.File;

import app.article.ArticlePresenter;
import app.data.ResultCallback;
import app.player.VideoController;
import app.reader.ArticleApi;
import app.reader.NewsDetailHolder;
import app.reader.PraiseStore;
import app.share.ActivityCallback;
import app.share.ActivityView;
import app.util2.EventSubmitUtil;
import app.util2.ShareHelper;
import app.util2.ToastUtils;
import app.util3.FileUtils;
import app.voice.VoiceReadPlayer;
import cache.CacheManager;
import comment.presenter.CommentCommitPresenter;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;
import network2.ContentRepository;
import org.greenrobot.eventbus.EventBus;

/**
 * The article reading screen. The page template package (config "template") is downloaded and
 * unpacked once; the article (getArticleContent) is saved as articleJson.js beside it, and the web
 * view shows the template's content_template.html; a video article plays its video
 * above the text. The bottom bar offers comments, praise, collect, share and reading aloud.
 * Extras: news_id (or theNewsID / fileId / newsid, or an ask-government post's dorveVoBean),
 * column_id, countPraise, theTitle, fullNodeName, leftImageUrl, dynamicArticle. A special
 * (detailType "specail") opens its own page instead: the column linkID names, titled specailTitle.
 */
@Route(path = "/app/newsDetail")
public class NewsDetailActivity extends CommentBaseActivity implements View.OnClickListener, ActivityView<String>, ActivityCallback {
    /** Text-size offset of the largest setting (大) that the settings screen stores. */
    public static final int maxCount = 5;

    /**
     * initViews and the callbacks use these views without null checks, so each must hold its view
     * before initViews runs.
     */
    View videoBack;
    View videoBackImg;
    View videoMore;
    View contentBotom;
    FrameLayout flVideoContainer;
    FrameLayout mLayoutNewDetal;
    MaterialProgressBar nfProgressBar;
    View layoutError;
    TextView errorText;
    View backBtn;
    View rightMore;
    View collectLayout;
    View shareBtn;
    View collectBtn;
    View collectCancleBtn;
    View commontBtn;
    View speakCommontBtn;
    View imgBtnCommontViewer;
    View praiseBtn;
    View praiseCancleBtn;
    TextView praiseNumTV;
    View layoutBottom;
    FrameLayout frame_audio;
    View commentListLayout;
    View audioBtn;
    View cancleAudioBtn;
    TextView commentNumText;
    VideoPlayer vVideoView;
    View vAudioView;
    View bar;
    View qaBtn;
    TextView detailTitle;
    ImageView subscribeIcon;
    View subscribeLayout;

    /**
     * Created in code and added into mLayoutNewDetal; it stays null until initViews runs, which is
     * why onTextSizeChanged and onDestroy check it.
     */
    private WebView webView;
    private ArticlePresenter articlePresenter;
    /**
     * Null until onDataLoaded parses a reply; callers that need the article test for null first.
     */
    private NewsDetailResponse newsDetail;
    private int newsId;
    private int columnId;
    /**
     * Starts from the countPraise extra and only ever rises: onDataLoaded keeps the larger of this
     * and the server count, and praise() adds one.
     */
    private int praiseCount;
    private String title;
    private String fullNodeName;
    private String shareImage;
    private boolean dynamicArticle;
    /**
     * praised and collected mirror which view of each button pair is visible; setPraiseState and
     * setCollectState are the only places those views change.
     */
    private boolean praised;
    private boolean collected;
    /**
     * Set when a collect request is sent and cleared in onCollectUpdated, so a second tap in the
     * meantime is refused with a toast.
     */
    private boolean collectBusy;
    /**
     * Stays "0" until a logged-in account supplies its id; praise() sends whatever value is here.
     */
    private String userId = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newdetail;
    }

    @Override
    protected void parseArguments(Bundle extras) {
        // The extras are tried in the order news_id, theNewsID, fileId, newsid, each later one
        // serving as the default of the one before. For example, an intent carrying only fileId=42
        // yields 42, and one carrying none of them yields 0.
        newsId = extras.getInt("news_id", extras.getInt("theNewsID", extras.getInt("fileId", extras.getInt("newsid"))));
        DorveVoBean post = (DorveVoBean) extras.getSerializable("dorveVoBean");
        // A post passed as dorveVoBean overrides any id extra with its own file id.
        if (post != null) newsId = post.getFileId();
        columnId = extras.getInt("column_id");
        praiseCount = extras.getInt("countPraise");
        title = extras.getString("theTitle");
        fullNodeName = extras.getString("fullNodeName");
        shareImage = extras.getString("leftImageUrl");
        dynamicArticle = extras.getBoolean("dynamicArticle", false);
        // A special is handed to XHSpecialActivity and this screen finishes; initViews returns
        // early when isFinishing, so a redirected screen builds no web view and starts no
        // requests.
        if ("specail".equals(extras.getString("detailType"))) {
            Intent intent = new Intent(this, XHSpecialActivity.class);
            // linkID is read as an int and passed on as a string, so a missing linkID arrives as
            // "0".
            intent.putExtra("specialnodeid", String.valueOf(extras.getInt("linkID")));
            // theTitle is used when specailTitle is absent.
            intent.putExtra("title", extras.getString("specailTitle", title));
            intent.putExtra("imageUrl", shareImage);
            intent.putExtra("fullNodeName", fullNodeName);
            intent.putExtra("newsid", newsId);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void initViews() {
        if (isFinishing()) {
            return;
        }
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        // JavaScript is needed for the changeFontSize call. File access lets the template page
        // open from the local template folder, while file-URL pages keep file-to-file and
        // universal access off.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The font size is applied only when loading reports 100, so the script call
                // reaches a fully loaded page.
                if (newProgress == 100) {
                    restoreTextSize();
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A finished page hides the spinner, shows the content frame and makes the bottom
                // bar visible.
                showLoading(false);
                onRefresh(true);
                layoutBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // handlePageLink returns true on every path, so the web view never follows a link
                // itself.
                return handlePageLink(url);
            }
        });
        mLayoutNewDetal.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        if (!StringUtils.isBlank(title)) {
            detailTitle.setText(title);
        }
        flVideoContainer.setVisibility(View.GONE);
        frame_audio.setVisibility(View.GONE);
        vAudioView.setVisibility(View.GONE);
        qaBtn.setVisibility(View.GONE);
        subscribeLayout.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        cancleAudioBtn.setVisibility(View.GONE);
        // Praise state comes from the local PraiseStore, keyed by the id as a string, not from the
        // server.
        praised = PraiseStore.getInstance().isPrised(newsId + "");
        setPraiseState();
        setCollectState(false);

        // presenter, app and account are not declared here and come from CommentBaseActivity.
        presenter = new CommentCommitPresenter(this, app);
        articlePresenter = new ArticlePresenter(columnId, newsId, false);
        articlePresenter.setArticleView(this);
        articlePresenter.setFavoriteView(this);
        account = loadAccount();
        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUserid();
            // Only a logged-in member's favourite state is checked; for guests, collected stays
            // false from the setCollectState call above.
            articlePresenter.checkFavorite(app.subAddress, userId, newsId, BaseApp.counter, "0");
        }
        // Both requests start here; the comment count does not wait for the article.
        loadArticle();
        loadCommentCount();
    }

    @Override
    protected void initListeners() {
        // The other buttons reach onClick through the view binder.
        commentListLayout.setOnClickListener(this);
        subscribeLayout.setOnClickListener(this);
    }

    /** The page template package (config "template") is fetched once; then the article is loaded into it. */
    private void loadArticle() {
        // The callbacks may arrive off the UI thread, so success and failure go through
        // runOnUiThread. The presenter then fetches the article and reports it to this view.
        ContentRepository.getInstance().downloadTemplateFile(app.lastClickedUrl, new ResultCallback() {
            @Override
            public void onStart() {
                showLoading(true);
            }

            @Override
            public void onSuccess(Object data) {
                runOnUiThread(() -> articlePresenter.loadArticleForTemplate());
            }

            @Override
            public void onFailure(Object data) {
                // Failure shows the error layout; tapping it runs loadArticle again through
                // onClick.
                runOnUiThread(() -> {
                    onMessage("模板下载失败");
                    showLoading(false);
                    onRequestFailed(true, null, null);
                    onRefresh(false);
                });
            }
        });
    }

    private void loadCommentCount() {
        ArticleApi.getInstance().getDiscussCount(app.backupAddress, newsId, 0, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // A blank count leaves the text that was shown before.
                if (!StringUtils.isBlank(result)) {
                    commentNumText.setText(result);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    // ---- the article (ActivityView) ----

    @Override
    public void showLoading(boolean refresh) {
        nfProgressBar.setVisibility(refresh ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh(boolean hasData) {
        mLayoutNewDetal.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDataLoaded(String data) {
        // A reply that does not parse is treated as a deleted article and shows the error layout
        // with a fixed message.
        newsDetail = NewsDetailResponse.objectFromData(data);
        if (newsDetail == null) {
            onRequestFailed(true, null, "文章已删除");
            return;
        }
        EventSubmitUtil.getInstance(app).reportArticleView(newsId + "", newsDetail.columnCasName);
        if (!StringUtils.isBlank(newsDetail.title)) {
            title = newsDetail.title;
            detailTitle.setText(title);
        }
        // Keeps the larger count. For example, an extra of 12 and a server count of 10 shows 12,
        // while a server count of 15 shows 15.
        if (newsDetail.countPraise > praiseCount) {
            praiseCount = newsDetail.countPraise;
        }
        setPraiseState();
        // The leftImageUrl extra wins; picBig is used only when the extra was blank.
        if (StringUtils.isBlank(shareImage)) {
            shareImage = newsDetail.picBig;
        }
        showVideo();
        showAccount();
        // The template page is opened last, after the video and account views are set; its
        // onPageFinished then reveals the content.
        webView.loadUrl("file://" + new File(FileUtils.getTemplateDir(), "content_template.html").getAbsolutePath());
    }

    /** A video article plays its first video above the text. */
    private void showVideo() {
        // Any missing level (no videos, no videoarray, or below that a blank first URL) leaves the
        // video container hidden, as initViews set it.
        if (newsDetail.videos == null || newsDetail.videos.isEmpty() || newsDetail.videos.get(0).videoarray == null
                || newsDetail.videos.get(0).videoarray.isEmpty()) {
            return;
        }
        String videoUrl = newsDetail.videos.get(0).videoarray.get(0).videoUrl;
        if (StringUtils.isBlank(videoUrl)) {
            return;
        }
        flVideoContainer.setVisibility(View.VISIBLE);
        VideoController controller = new VideoController(this);
        controller.setIsDetailVideo(true);
        if (!StringUtils.isBlank(shareImage)) {
            Glide.with(this).load(shareImage).into(controller.getVideoBGImage());
        }
        vVideoView.setController(controller);
        vVideoView.setVideoLocationType(12);
        vVideoView.setUp(videoUrl);
    }

    /** The self-media account an account's article comes from. */
    private void showAccount() {
        // Shown only for articles opened with dynamicArticle set and a positive account id;
        // otherwise subscribeLayout stays hidden and openAccount cannot be reached.
        if (!dynamicArticle || newsDetail.xyAccountID <= 0) {
            return;
        }
        subscribeLayout.setVisibility(View.VISIBLE);
        if (!StringUtils.isBlank(newsDetail.xyAccountIcon)) {
            Glide.with(this).load(newsDetail.xyAccountIcon).into(subscribeIcon);
        }
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.showShortToast(context, message);
    }

    @Override
    public void onRequestFailed(boolean refresh, Throwable error, String userInfoString) {
        // refresh true shows the error layout and false hides it. The text is replaced only when a
        // message is given, so null keeps whatever text was there before.
        layoutError.setVisibility(refresh ? View.VISIBLE : View.GONE);
        if (refresh && !StringUtils.isBlank(userInfoString)) {
            errorText.setText(userInfoString);
        }
    }

    /** Links the page template opens: a picture opens the gallery, a web link the web screen. */
    private boolean handlePageLink(String url) {
        // Blank URLs, and links tapped before the article has loaded, are swallowed.
        if (StringUtils.isBlank(url) || newsDetail == null) {
            return true;
        }
        // Any URL containing "image" opens the gallery at the matching picture. The article
        // travels as a sticky event so ImageViewActivity can read it after it starts.
        if (url.contains("image") && newsDetail.images != null && !newsDetail.images.isEmpty()) {
            EventBus.getDefault().postSticky(new NewsDetailHolder(newsId, true, title, imagePosition(url),
                    newsDetail.images.get(0).imagearray, 0, newsDetail, "0"));
            startActivity(new Intent(context, ImageViewActivity.class));
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent(context, LinkWebViewActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("title", title);
            intent.putExtra("isVisiTitle", true);
            startActivity(intent);
        }
        return true;
    }

    private int imagePosition(String url) {
        for (int i = 0; i < newsDetail.images.get(0).imagearray.size(); i++) {
            String imageUrl = newsDetail.images.get(0).imagearray.get(i).imageUrl;
            if (imageUrl != null && url.endsWith(imageUrl)) {
                return i;
            }
        }
        return 0;
    }

    private void restoreTextSize() {
        String saved = CacheManager.getInstance(this).getString("detailFontSize_siteID_" + BaseApp.counter);
        // The offset is stored per site under "detailFontSize_siteID_" plus BaseApp.counter. A
        // blank value or the text "null" gives 0, and "3" gives 3.
        textSize = StringUtils.isBlank(saved) || "null".equalsIgnoreCase(saved) ? 0 : Integer.parseInt(saved);
        onTextSizeChanged(textSize);
    }

    @Override
    protected void onTextSizeChanged(int differSize) {
        if (webView != null) {
            // The offset is sent as a quoted string, so 3 becomes javascript:changeFontSize('3').
            webView.loadUrl("javascript:changeFontSize('" + differSize + "')");
        }
    }

    // ---- collect (ActivityCallback) ----

    @Override
    public void onComplete() {
        // Both collect buttons stay unclickable from here until onCollectChecked runs.
        collectBtn.setClickable(false);
        collectCancleBtn.setClickable(false);
    }

    @Override
    public void onCollectChecked(boolean isCollected) {
        collectBtn.setClickable(true);
        collectCancleBtn.setClickable(true);
        setCollectState(isCollected);
    }

    @Override
    public void onCollectUpdated(String body) {
        collectBusy = false;
        // Only the body "true" counts as success; the toast depends on the state before the
        // change, so a removal and an addition report differently.
        if ("true".equals(body)) {
            if (collected) {
                ToastUtils.showShortToast(context, "已从我的收藏中移除");
            } else {
                EventSubmitUtil.getInstance(app).reportArticleFavorite(newsId + "", fullNodeName);
                ToastUtils.showShortToast(context, "收藏成功");
            }
            // Flipped after the toast, so the toast reads the old state.
            setCollectState(!collected);
        } else {
            ToastUtils.showShortToast(context, "收藏接口异常");
        }
    }

    private void setCollectState(boolean isCollected) {
        collected = isCollected;
        collectBtn.setVisibility(isCollected ? View.GONE : View.VISIBLE);
        collectCancleBtn.setVisibility(isCollected ? View.VISIBLE : View.GONE);
    }

    private void setPraiseState() {
        praiseBtn.setVisibility(praised ? View.GONE : View.VISIBLE);
        praiseCancleBtn.setVisibility(praised ? View.VISIBLE : View.GONE);
        // The count is shown as plain digits, so 7 becomes "7".
        praiseNumTV.setText(praiseCount + "");
    }

    // ---- the bottom bar ----

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields; a view that matches none does
        // nothing.
        if (v == backBtn || v == videoBack || v == videoBackImg) {
            finish();
        } else if (v == layoutError) {
            layoutError.setVisibility(View.GONE);
            loadArticle();
        } else if (v == shareBtn || v == videoMore) {
            share();
        } else if (v == rightMore) {
            showMore();
        } else if (v == commontBtn || v == speakCommontBtn) {
            openCommentInput();
        } else if (v == imgBtnCommontViewer || v == commentListLayout) {
            openCommentList();
        } else if (v == praiseBtn) {
            praise();
        } else if (v == praiseCancleBtn) {
            // A second praise is refused locally, without sending a request.
            ToastUtils.showShortToast(context, "您已经点过赞了");
        } else if (v == collectBtn || v == collectCancleBtn) {
            collect();
        } else if (v == audioBtn) {
            readAloud();
        } else if (v == cancleAudioBtn) {
            VoiceReadPlayer.getInstance().stop();
            audioBtn.setVisibility(View.VISIBLE);
            cancleAudioBtn.setVisibility(View.GONE);
        } else if (v == subscribeLayout) {
            openAccount();
        }
    }

    private void share() {
        if (newsDetail == null) {
            ToastUtils.showShortToast(context, "数据丢失，无法分享");
            return;
        }
        EventSubmitUtil.getInstance(app).reportArticleShare(newsId + "", fullNodeName);
        // Each share field falls back: shareTitle to the page title, shareContent to the chosen
        // title, and sharePicUrl to shareImage.
        String shareTitle = StringUtils.isBlank(newsDetail.shareTitle) ? title : newsDetail.shareTitle;
        String shareContent = StringUtils.isBlank(newsDetail.shareContent) ? shareTitle : newsDetail.shareContent;
        String image = StringUtils.isBlank(newsDetail.sharePicUrl) ? shareImage : newsDetail.sharePicUrl;
        ShareHelper.getInstance().showShareDialog(this, shareTitle, shareContent, "", image, newsDetail.shareUrl, newsId + "", 0);
    }

    /** 更多: text size, collect, share and report, in the menu the detail screens share. */
    private void showMore() {
        if (newsDetail == null) {
            ToastUtils.showShortToast(context, "数据丢失，无法分享");
            return;
        }
        ShareMenu.ShareData data = new ShareMenu.ShareData();
        data.setType(2);
        data.setId(newsId);
        data.setTitle(StringUtils.isBlank(newsDetail.shareTitle) ? title : newsDetail.shareTitle);
        data.setContent(newsDetail.shareContent);
        // The menu's link slot receives the picture address, the same image that share() uses.
        data.setLink(StringUtils.isBlank(newsDetail.sharePicUrl) ? shareImage : newsDetail.sharePicUrl);
        data.setShareUrl(newsDetail.shareUrl);
        account = loadAccount();
        // account was just reloaded; when logged out, the stored userId is used, which is "0"
        // unless an earlier step set it.
        data.setUserId(account == null ? userId : account.getMember().getUserid());
        data.setCollected(collected);
        new ShareMenu(this) {
            {
                // Instance initializer: the menu opens at the current text-size offset.
                fontOffset = textSize;
            }

            @Override
            protected void setFontOffset(int fontSize) {
                // Stores the new offset in textSize, hands it to onTextSizeUpdated, then applies
                // it to the page.
                onTextSizeUpdated(textSize = fontSize);
                onTextSizeChanged(fontSize);
            }

            @Override
            public void onCollectUpdated(String body) {
                // Collect changes made from the menu go to the same handler as the bottom-bar
                // button, which keeps collected and the buttons in step.
                NewsDetailActivity.this.onCollectUpdated(body);
            }
        }.show(rightMore, data, null);
    }

    private Bundle commentBundle(boolean isInput) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", isInput);
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putString("imageUrl", shareImage);
        bundle.putString("title", title);
        bundle.putString("fullNodeName", fullNodeName);
        // Comments are allowed when the article is not loaded yet or discussClosed is 0; any other
        // value closes them.
        bundle.putBoolean("isDiscuss", newsDetail == null || newsDetail.discussClosed == 0);
        return bundle;
    }

    private void openCommentInput() {
        account = loadAccount();
        // Guests are sent to the login screen instead of getting the input dialog.
        if (account == null) {
            ToastUtils.showShortToast(context, "请先登录");
            startActivity(new Intent(context, NewLoginActivity.class));
            return;
        }
        // The arguments are set before initBottomDialog builds the dialog that is shown next.
        setArguments(commentBundle(true));
        initBottomDialog(false);
        dialogController.show();
    }

    private void openCommentList() {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtras(commentBundle(false));
        startActivity(intent);
    }

    private void praise() {
        Log.i(className, className + "-praise-" + newsId);
        // The request uses userId as it stands, which is "0" for a guest.
        ArticleApi.getInstance().postEvent(userId, newsId + "", 0, true, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if ("true".equals(result)) {
                    // addPrise's return value becomes the new praised flag, which decides which
                    // praise view is shown.
                    praised = PraiseStore.getInstance().addPrise(newsId + "");
                    praiseCount++;
                    setPraiseState();
                    ToastUtils.showShortToast(context, getResources().getString(R.string.prise_sucess));
                } else {
                    ToastUtils.showShortToast(context, getResources().getString(R.string.prise_failed));
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showShortToast(context, getResources().getString(R.string.prise_failed));
            }
        });
    }

    private void collect() {
        account = loadAccount();
        if (!BaseApp.debugEnabled || account == null) {
            startActivity(new Intent(context, NewLoginActivity.class));
            return;
        }
        userId = account.getMember().getUserid();
        // While a request is pending, further taps only show a toast.
        if (collectBusy) {
            ToastUtils.showShortToast(context, "正在处理请稍后");
            return;
        }
        collectBusy = true;
        // The last argument gives the presenter the current state, 1 when collected and 0 when
        // not; the result comes back through onCollectUpdated.
        articlePresenter.updateCollect(app.subAddress, shareImage, userId, BaseApp.counter, "0", newsId, collected ? 1 : 0);
    }

    /** Reads this article aloud; the reading bar shows over the screens while it goes on. */
    private void readAloud() {
        if (newsDetail == null) {
            return;
        }
        // The player is given a list item built from this article: its id, column, title and
        // article text.
        VoiceReadListBean.ListBean item = new VoiceReadListBean.ListBean();
        item.setFileId(newsId);
        item.setColID(columnId);
        item.setTitle(title);
        item.setContent(newsDetail.content);
        VoiceReadPlayer.getInstance().playItem(item);
        // initSingle receives this activity after playItem; onWindowFocusChanged repeats it
        // whenever the screen regains focus during reading.
        VoiceReadPlayer.getInstance().initSingle(this);
        audioBtn.setVisibility(View.GONE);
        cancleAudioBtn.setVisibility(View.VISIBLE);
    }

    private void openAccount() {
        XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
        // newsDetail is used unchecked here; openAccount is reachable only through
        // subscribeLayout, which showAccount makes visible after the article has loaded.
        entity.setXyID(newsDetail.xyAccountID + "");
        Intent intent = new Intent(context, SubscriberDetailsActivity.class);
        intent.putExtra("xyID", newsDetail.xyAccountID + "");
        intent.putExtra("entity", entity);
        startActivity(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus while reading is active, the player's popups are closed and set up
        // again for this screen, for example after returning from another screen.
        if (hasFocus && VoiceReadPlayer.isActive) {
            VoiceReadPlayer.getInstance().closePopups();
            VoiceReadPlayer.getInstance().initSingle(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video only pauses here; it is released in onDestroy.
        if (vVideoView != null) {
            vVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The return event is reported even when the screen was handed off to a special page.
        EventSubmitUtil.getInstance(app).reportReturn(newsId + "", fullNodeName);
        if (articlePresenter != null) {
            articlePresenter.cancelRequests();
        }
        if (vVideoView != null) {
            vVideoView.release();
        }
        // The web view is destroyed last, after the presenter's requests that could call back into
        // it have been cancelled.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
