/*
 * Shows one article in a nested activity, paired with an outer service that the activity starts
 * during setup and stops on destroy. The activity reads column and news ids from its arguments and
 * asks a NewsTemplatePresenter to load the article. In onDataLoaded it stores the response and
 * points a WebView, built in code, at a local HTML template chosen by content type. When the page
 * finishes, the bottom bar and content become visible, and at full progress the saved font size is
 * pushed into the page through JavaScript. Bottom-bar buttons drive collect, praise, share and
 * comment actions, and links tapped in the page open related-article, image or video screens.
 */
package com.galvovex.product.digital.epaper.ui;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_sharesdk.ShareUtils;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.activity.VideoViewActivity;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.base.BaseAppCompatActivity;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.digital.epaper.bean.EpaperNewsDetailResponse;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;

import com.google.gson.Gson;

import app.reader.ArticleApi;
import app.reader.CollectStore;
import app.reader.NewsDetailHolder;
import app.reader.PraiseStore;

import app.util2.EventSubmitUtil;
import app.util2.ShareHelper;
import app.util2.ToastUtils;

import epaper.NewsTemplatePresenter;

import app.share.ActivityView;

import app.data.ResultCallback;

import app.permission.ClickFilter;

import app.tortatia.NewsReadHelper;
import app.tortatia.PreferenceUtil;

import cache.CacheManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds no state and does no work of its own: binding is refused by returning null, and each start
 * is only logged.
 */
public class EpaperNewsDetailService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * START_NOT_STICKY means the system will not recreate the service if it kills it; only the
     * activity's startService and stopService calls control its lifetime.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("EpaperNewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        return START_NOT_STICKY;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Setup runs in the order the base class calls readArguments, initListeners and initViews.
     * initListeners builds the WebView, and initViews starts the load, which later arrives through
     * the ActivityView callbacks.
     */
    public static class EpapaerNewsDetailActivity extends BaseActivity implements ActivityView {
        /**
         * Static, so one value is shared by every open instance, and each onDataLoaded overwrites
         * it.
         */
        private static String templateUrl="";
        /**
         * Not assigned in this class; while it is null, onDataLoaded picks the plain content
         * template.
         */
        public String contentType;
        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        private WebView webView;
        private int newsId;
        private String leftImageUrl;
        private SharedPreferences readerPrefs;
        private int columnId;
        /**
         * Null until onDataLoaded runs. share checks for null, but the comment, collect,
         * related-link and image paths read it directly.
         */
        private EpaperNewsDetailResponse newsDetail;
        private ArrayList<HashMap<String, String>> itemList = new ArrayList<>();
        private int fontSize;
        /**
         * Mirrors PraiseStore for this news id. It is set in initViews and after a successful
         * praise, and it gates the praise button in onClick.
         */
        private boolean praised = false;
        /**
         * The count passed in the arguments. The text view shows this plus one once the article is
         * praised, so a count of 5 displays as 6.
         */
        private int praiseCount = 0;
        /**
         * Created lazily by loadDetailData and reused for retries; onDestroy cancels its requests.
         */
        NewsTemplatePresenter detailPresenter;
        @Bind(com.giiso.dailysunshine.R.id.content_init_progressbar)
        public MaterialProgressBar nfProgressBar;
        @Bind(R.id.layout_error)
        public LinearLayout layoutError;
        @Bind(R.id.lldetail_back)
        public LinearLayout backBtn;
        @Bind(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @Bind(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @Bind(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @Bind(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @Bind(com.giiso.dailysunshine.R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @Bind(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @Bind(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @Bind(R.id.tv_detail_praise_num)
        public TextView praiseNumTV;
        @Bind(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;

        /**
         * Returns the 1-based position of imgUrl in the first images group, or 0 when nothing
         * matches (including a null imgUrl). A match at index 2 returns 3. It requires
         * newsDetail.images to have at least one entry.
         */
        private int getDetailImagesPosition(String imgUrl){
            int current_position = 0;
            ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imagesArray = newsDetail.images.get(0).imagearray;
            for (int i = 0; i < imagesArray.size(); i++) {
                String imagesUrl = imagesArray.get(i).imageUrl;
                if (imagesUrl != null && imagesUrl.equals(imgUrl)) {
                    current_position = (i + 1);
                    Log.i(BaseAppCompatActivity.className, BaseAppCompatActivity.className + "-getDetailImagesPosition-current_position:" + current_position);
                    break;
                }
            }
            return current_position;
        }

        /**
         * Only marks this news id as read through NewsReadHelper, and only when that helper
         * reports support for the context.
         */
        private void requestPermissionIfNeeded() {
            if (NewsReadHelper.isSupported(context)) {
                NewsReadHelper.markNewsRead(this, context, newsId);
            }
        }
        private void loadFontSizeSetting() {
            // 读取本地存储的字体大小，没有时 fontSize = 0
            String fontSizeTemp = CacheManager.getInstance(this).getString("detailFontSize_siteID_" + BaseApp.counter);
            // The key ends with BaseApp.counter, the same key onTextSizeUpdated writes, so the
            // value read here is the last one saved under that counter. Blank or literal "null"
            // values fall back to 0.
            if (fontSizeTemp != null && !"".equalsIgnoreCase(fontSizeTemp) && !"null".equalsIgnoreCase(fontSizeTemp)) {
                fontSize = Integer.parseInt(fontSizeTemp);
            } else {
                fontSize = 0;
            }
            // Pushes the value into the page. This is called at full load progress, because the
            // page's changeFontSize function must exist before the call has any effect.
            onTextSizeChanged(fontSize);
        }

        /**
         * 处理收藏
         */
        public void dealCollect(boolean isCollect) {
            // Adding stores the title, the left image, fileId and the column id with the fixed tag
            // "63", and the returned flag decides which button shows. Removing is keyed by newsId;
            // a true result puts the screen back in the uncollected state, and the same toast
            // appears either way.
            if (isCollect) {
                boolean collected = CollectStore.getInstance().addCollect(newsDetail.title, leftImageUrl, newsDetail.fileId, columnId + "", "63");
                setCollectState(collected);
                ToastUtils.showShortToast(context, collected ? "收藏成功" : "收藏失败");
            } else {
                boolean collected = CollectStore.getInstance().removeCollect(newsId + "");
                setCollectState(!collected);
                ToastUtils.showShortToast(context, "取消收藏");
            }
        }

        /**
         * 保存字体大小的值
         *
         * @param val
         */
        @Override
        protected void onTextSizeUpdated(int val) {
            // 记录内容详情的字体大小
            HashMap<String, Object> settings = new HashMap<>();
            // Saves the size twice: into readerPrefs under contentViewFontSize, and as a string (3
            // becomes "3") in CacheManager under the counter-suffixed key that loadFontSizeSetting
            // reads. readerPrefs is assigned in initListeners, so that must have run first.
            settings.put("contentViewFontSize", val);
            PreferenceUtil.saveAll(readerPrefs, settings);

            // 记录内容详情的字体大小-根据不同的siteID来设置
            CacheManager.getInstance(this).putString("detailFontSize_siteID_" + BaseApp.counter, val + "");
        }


        /**
         * start Comment
         */
        public void openComment(boolean isInput) {
            // isInput is true from the publish button and false from the comment viewer. The
            // article title is read from newsDetail, so the detail must already be loaded.
            Intent mIntent = new Intent(context, CommentActivity.class);
            //用Bundle携带数据
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("isInput", isInput);
            mBundle.putInt("newsid", newsId);
            // Source and type are always passed as 0 from this screen.
            mBundle.putInt("source", 0);
            mBundle.putInt("type", 0);
            mBundle.putString("imageUrl",leftImageUrl);
            mBundle.putString("title", newsDetail.title);
            mIntent.putExtras(mBundle);
            startActivity(mIntent);
        }

        public void loadDetailData() {
            // Builds the presenter once from the ids read in readArguments and registers this
            // activity as its view. Later calls, such as a retry from the error layout, reuse the
            // same presenter.
            if(detailPresenter==null){
                detailPresenter=new NewsTemplatePresenter(columnId,newsId);
                detailPresenter.setView(this);
            }

            detailPresenter.loadOrDownloadTemplate();
        }

        /**
         * A null bundle leaves the ids at 0 and the image URL at null; missing keys give the same
         * defaults.
         */
        @Override
        protected void readArguments(Bundle bundle) {
            if (bundle != null) {
                columnId = bundle.getInt("column_id");
                newsId = bundle.getInt("news_id");
                leftImageUrl = bundle.getString("leftImageUrl") ;
                praiseCount = bundle.getInt("countPraise");
            }
        }

        /**
         * 点赞逻辑
         *
         * @param isPraise
         */
        public void dealPraise(boolean isPraise) {
            // Only the true branch calls the server. When no account is loaded, uid "0" is sent
            // with event code 7.
            if (isPraise) {
                Account account = loadAccount();
                Log.i(BaseAppCompatActivity.className, BaseAppCompatActivity.className + "-account-" + new Gson().toJson(account));
                ArticleApi.getInstance().postEventQuiet(account != null ? account.getMember().getUid() : "0", newsId + "", 7, isPraise, new ResultCallback<String>() {
                    @Override
                    public void onFailure(String msg) {
                        Log.i(BaseAppCompatActivity.className, BaseAppCompatActivity.className + "-dealPrise-onFail:" + msg);
                        ToastUtils.showShortToast(context, getResources().getString(R.string.prise_failed));
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String t) {
                        Log.i(BaseAppCompatActivity.className, BaseAppCompatActivity.className + "-dealPrise-onSuccess:" + t);
                        // Only the exact body "true" counts as success; any other body, including
                        // null, shows the failure toast.
                        if (t != null && t.equals("true")) {
                            praised = PraiseStore.getInstance().addPrise(newsId + "");
                            setPraiseState(praised);
                            ToastUtils.showShortToast(context, getResources().getString(R.string.prise_sucess));
                            // Always shows the argument count plus one rather than incrementing
                            // the shown value; for example 12 becomes 13.
                            praiseNumTV.setText((praiseCount + 1) + "");
                        } else {
                            ToastUtils.showShortToast(context, getResources().getString(R.string.prise_failed));
                        }
                    }
                });
            } else {
                // The praise-cancel button reaches this branch; it only shows a toast and changes
                // no state.
                ToastUtils.showShortToast(context, "您已经点过赞了");
            }
        }

        /**
         * Any URL containing "relatedarticle" is reported as handled (true) and never loaded, even
         * if no matching entry or no screen is opened. Other URLs return false so the caller can
         * keep routing them.
         */
        public boolean handleRelatedArticle(String url) {
            if (url.contains("relatedarticle")) {
                // The id is the text from index 18 up to the last three characters of the URL.
                String relateId = url.substring(18, url.length() - 3);
                Log.i(BaseAppCompatActivity.className, BaseAppCompatActivity.className + "-relatedarticleID:" + relateId);
                if (relateId == null || relateId.equals(""))
                    return true;
                int relateIdInt = Integer.valueOf(relateId);
                // Ids below -1 are ignored; -1 and above go on to the lookup.
                if (relateIdInt < -1)
                    return true;

                EpaperNewsDetailResponse.RelatedEntity related = null;
                // Takes the first related entry whose relId equals the parsed id; if none matches,
                // nothing is opened.
                for (int i = 0; i < newsDetail.getRelated().size(); i++) {
                    if (newsDetail.getRelated().get(i).getRelId() == relateIdInt) {
                        related= newsDetail.getRelated().get(i);
                        break;
                    }
                }
                if (related != null) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    // Type 4 opens the related URL in LinkWebViewActivity with sharing and the
                    // bottom bar enabled. Type 1 opens ImageViewActivity. Every other type opens a
                    // new instance of this activity with column 0 and a praise count of 0.
                    if (related.getArticleType() == 4) {
                        bundle.putString("URL", related.getRelUrl());
                        bundle.putString("title", related.getTitle());
                        bundle.putInt("theNewsID", related.getRelId());
                        bundle.putBoolean("isHasShare", true);
                        bundle.putBoolean("isVisiBomBar", true);
                        intent.setClass(context, LinkWebViewActivity.class);
                    } else if (related.getArticleType() == 1) {
                        bundle.putInt("column_id", 0);
                        bundle.putInt("news_id", related.getRelId());
                        bundle.putInt("countPraise", 0);
                        intent.setClass(context, ImageViewActivity.class);
                    } else {
                        bundle.putInt("column_id", 0);
                        bundle.putInt("news_id", related.getRelId());
                        bundle.putInt("countPraise", 0);
                        intent.setClass(context, EpapaerNewsDetailActivity.class);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                return true;
            } else {
                return false;
            }
        }


        @Override
        protected void initViews() {
            // The progress bar is shown and the content frame hidden until onPageFinished reverses
            // both.
            showLoading(true);
            onRefresh(false);

            boolean collected = CollectStore.getInstance().hasCollect(newsId + "");
            setCollectState(collected);
            praised = PraiseStore.getInstance().isPrised(newsId + "");
            setPraiseState(praised);
            // Applies the same plus-one rule as a successful praise, so an already praised article
            // with argument count 5 reads 6.
            praiseNumTV.setText(praised ? (praiseCount + 1) + "" : praiseCount + "");

            requestPermissionIfNeeded();

            // Runs last so the button states are set before any data arrives.
            loadDetailData();
        }


        @OnClick({R.id.img_btn_comment_publish,
                com.giiso.dailysunshine.R.id.img_btn_commont_viewer,
                R.id.img_btn_detail_collect,
                R.id.img_btn_detail_collect_cancle,
                R.id.img_btn_detail_share,
                R.id.img_detail_praise,
                R.id.img_detail_praise_cancle,
                R.id.layout_error,
                R.id.lldetail_back,

        })
        public void onClick(View v) {
            // Each case first checks ClickFilter.isFastClick and returns early on a rapid repeat,
            // on top of the binder's debouncing listener.
            switch (v.getId()) {
                case R.id.img_btn_comment_publish:
                    if (ClickFilter.isFastClick()) return;
                    openComment(true);
                    break;
                case com.giiso.dailysunshine.R.id.img_btn_commont_viewer:
                    if (ClickFilter.isFastClick()) return;
                    openComment(false);
                    break;
                case R.id.img_btn_detail_collect:
                    if (ClickFilter.isFastClick()) return;
                    dealCollect(true);
                    break;
                case R.id.img_btn_detail_collect_cancle:
                    if (ClickFilter.isFastClick()) return;
                    dealCollect(false);
                    break;
                case R.id.img_btn_detail_share:
                    if (ClickFilter.isFastClick()) return;
                    share();
                    break;
                case R.id.img_detail_praise:
                    if (ClickFilter.isFastClick()) return;
                    // Calls the server only when this article is not yet praised, so a second tap
                    // does nothing.
                    if (!praised) {
                        dealPraise(true);
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    if (ClickFilter.isFastClick()) return;
                    dealPraise(false);
                    break;
                case R.id.layout_error:
                    if (ClickFilter.isFastClick()) return;
                    // Retries through the presenter that already exists; the error layout is not
                    // hidden here.
                    loadDetailData();
                    break;
                case R.id.lldetail_back:
                    if (ClickFilter.isFastClick()) return;
                    finish();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }

        /**
         * Exactly one of the two collect buttons is visible at a time; true shows the cancel
         * button.
         */
        public void setCollectState(boolean isCollected) {
            collectBtn.setVisibility(isCollected ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isCollected ? View.VISIBLE : View.GONE);
        }

        /**
         * Uses its parameter, not the field of the same name, and leaves the field unchanged.
         */
        public void setPraiseState(boolean praised) {
            praiseBtn.setVisibility(praised ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(praised ? View.VISIBLE : View.GONE);
        }



        /**
         * Runs before initViews. It starts the companion service, opens readerPrefs, and registers
         * with EventBus, which onDestroy unregisters. It then builds and configures the WebView
         * and adds it to mLayoutNewDetal.
         */
        @Override
        protected void initListeners() {
            startService(new Intent(EpapaerNewsDetailActivity.this, EpaperNewsDetailService.class));
            readerPrefs = getSharedPreferences("readerMsg", MODE_PRIVATE);
            EventBus.getDefault().register(this);
            // The bottom bar stays hidden until the first page finishes loading.
            layoutBottom.setVisibility(View.GONE);
            webView = new WebView(this);

            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            int densityDpi = getResources().getDisplayMetrics().densityDpi;
            // High density maps to FAR and low density to CLOSE. Medium and every other density
            // keep MEDIUM.
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_HIGH:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_LOW:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                default:
                    break;
            }

            //初始化浏览器控件
            WebSettings webSettings = webView.getSettings();
            // JavaScript must stay on for the changeFontSize and funFromjs calls that this
            // activity makes through loadUrl.
            webSettings.setJavaScriptEnabled(true); // 支持JS
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultZoom(zoomDensity); // 设置缩放等级
            webSettings.setAllowFileAccess(true);// 允许访问文件
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            //滚动条不自动隐藏
            webView.setScrollbarFadingEnabled(false);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Reapplies the stored font size each time a load reaches 100, including loads
                    // of followed http links.
                    if (newProgress == 100) {
                        Log.i(BaseAppCompatActivity.className, BaseAppCompatActivity.className + "-onProgressChanged-");
                        loadFontSizeSetting();
                    }
                }
            });
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Reveals the bottom bar, hides the progress bar and shows the content frame
                    // for every finished page.
                    layoutBottom.setVisibility(View.VISIBLE);
                    showLoading(false);
                    onRefresh(true);
                    Log.i(BaseAppCompatActivity.className, BaseAppCompatActivity.className + "-onPageFinished-");
                }

                // Only logs. The error layout is shown only through onRequestFailed.
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Log.i(BaseAppCompatActivity.className, BaseAppCompatActivity.className + "-onReceivedError-");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Blank URLs are swallowed.
                    if(StringUtils.isBlank(url)){
                        return true;
                    }
                    // Web links load in this same WebView instead of leaving the app.
                    if (url.startsWith("http://")
                            || url.startsWith("https://")) {
                        webView.loadUrl(url);
                        return true;
                    }
                    if (handleRelatedArticle(url)) {
                        return true;
                    }
                    // Order matters: related-article links are checked before "image" and "video",
                    // so a URL that contains more than one of these words goes to the
                    // related-article path.
                    if (url.contains("image")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        String[] splitResult = url.split("http:");
                        String httpURL = null;
                        if (splitResult.length > 0) {
                            httpURL = "http:" + splitResult[splitResult.length - 1];
                        }
                        Log.i(BaseAppCompatActivity.className, BaseAppCompatActivity.className + "image--httpURL:" + httpURL);
                        // The image viewer receives its data only through this EventBus event,
                        // because the intent below has no extras. A position of 0 means the URL
                        // matched no image.
                        EventBus.getDefault().post(new NewsDetailHolder(newsId, true, newsDetail.title, getDetailImagesPosition(httpURL),newsDetail.images.get(0).imagearray,3,newsDetail));
                        intent.setClass(context, ImageViewActivity.class);
                        context.startActivity(intent);
                    } else if (url.contains("video")) {
                        Uri uri = Uri.parse(url.substring(url.indexOf("http")));
                        Intent intent = new Intent();
                        intent.setClass(EpapaerNewsDetailActivity.this, VideoViewActivity.class);
                        intent.putExtra("url", url.substring(url
                                .indexOf("http")));
                        startActivity(intent);
                    }
                    // Any URL not matched above is still reported as handled, so the WebView never
                    // loads it itself.
                    return true;
                }
            });
            if (webView != null) {
                webView.loadUrl("javascript:funFromjs()");// 安卓调用js中的函数
            }
            // The WebView becomes visible only through this frame, whose visibility onRefresh
            // toggles.
            mLayoutNewDetal.addView(webView);

        }


        @Override
        protected void onTextSizeChanged(int val) {
            // For val 3, this builds javascript:changeFontSize('3'), which runs against whatever
            // page is currently loaded.
            String _params = "javascript:changeFontSize('" + val + "')";
            if (webView != null) {
                webView.loadUrl(_params);
            }
        }


        @Override
        public void onRequestFailed(boolean networkErr, Throwable e, String msg) {
            // Shows the retry layout only for network errors and hides it otherwise. The loading
            // indicator is not changed here.
            layoutError.setVisibility(networkErr ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onMessage(String msg) {
            ToastUtils.showShortToast(this, msg);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_newdetail;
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

        @Override
        public void onDataLoaded(Object data) {
            newsDetail= (EpaperNewsDetailResponse) data;
            // Templates are read from the app's private files directory, so they must already
            // exist there before the WebView loads them.
            String path = "file://" + getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";

            // Content type "65" selects the food template and "70" the gift template; anything
            // else, including null, gets content_template.html.
            if (contentType != null && contentType.equals("65")) {
                templateUrl = path + "food_template.html";
            } else if (contentType != null && contentType.equals("70")) {
                templateUrl = path + "content_template_gift.html";
            } else { // 普通的文章
                templateUrl = path + "content_template.html";
            }
            if (webView != null && templateUrl != null && !templateUrl.trim().equals(""))
                webView.loadUrl(templateUrl);
        }

        public void share() {
            // Does nothing until detail data has loaded. Otherwise it reports the share event
            // first, then opens the share dialog with the share URL, title and subtitle.
            if (newsDetail != null) {
                EventSubmitUtil.getInstance(app).reportArticleShare(newsId + "", "");
                ShareHelper.getInstance().showShareDialog(this,"",leftImageUrl,newsDetail.shareUrl,newsDetail.title,newsDetail.subtitle.toString(),newsId+"",0);
            }
        }

        /**
         * Controls only the frame holding the WebView; it is hidden in initViews and shown after
         * each page finishes.
         */
        @Override
        public void onRefresh(boolean hasData) {
            mLayoutNewDetal.setVisibility(hasData ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showLoading(boolean isShow) {
            nfProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(NewsDetailHolder message) {

        }

        public void onItemClick(View view) {

        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Cancels pending presenter work so no callback arrives after teardown.
            if (detailPresenter != null) detailPresenter.cancelRequests();
            // The WebView is emptied, destroyed and set to null, so the null checks in
            // onTextSizeChanged and onDataLoaded skip any late call.
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }

            EventBus.getDefault().unregister(this);
            ShareUtils.getInstance(this).release();
            // Stops the companion service started in initListeners.
            stopService(new Intent(EpapaerNewsDetailActivity.this, EpaperNewsDetailService.class));
        }
    }

}
