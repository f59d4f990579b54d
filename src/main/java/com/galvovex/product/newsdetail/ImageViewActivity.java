/*
 * Shows a photo-gallery article: it loads the article detail, or takes a cached image list handed
 * over through a sticky event, and pages through the images in a ViewPager. It also offers
 * comment, praise, collect, share and save-image actions. getNewDetailImgData fills newsId,
 * isFromCache, imageBeans and detailResponse from a NewsDetailHolder. initViews then either
 * requests the detail over the network or converts imageBeans into imageEntities, and builds
 * ImagePagerAdapter. The adapter can append a recommendation page and an ad page after the images,
 * and onPageSelected switches the caption bar by comparing the position with imageEntities.size().
 * The collect state is shared across isCollected, collectType and isCollectBusy, which the click
 * handlers set and the presenter callbacks onCollectChecked and onCollectUpdated settle.
 */
package com.galvovex.product.newsdetail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.DialogUtils;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.adv.bean.ImageAdvDataBean;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.bean.DetailResponse;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.fragments.ImageRecommendViewerFragment;
import com.galvovex.product.newsdetail.fragments.ImageViewerFragment;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.widget.HackyViewPager;
import com.google.gson.Gson;

import app.reader.ArticleApi;
import app.reader.CollectStore;
import app.reader.ImageSaver;
import app.reader.NewsDetailHolder;
import app.reader.PraiseStore;

import app.article.ArticlePresenter;

import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.PermissionUtils;
import app.util2.ProcessUtils;
import app.util2.ReadRecordUtil;
import app.util2.ShareHelper;
import app.util2.ShareUtils;
import app.util2.StringUtils2;
import app.util2.ToastUtils;

import app.adv.view2.AdvImageFragment;

import app.share.ActivityCallback;

import app.data.ResultCallback;

import ad.view.AdDisplayHelper;
import ad.view.AdPositionCache;

import app.account.AppEngine;

import app.tortatia.JsonUtils;

import comment.presenter.CommentCommitPresenter;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is reachable through the router path "/app/imageView". As its own page listener it
 * keeps the caption and counters in step with the pager.
 */
@Route(path = "/app/imageView")
public class ImageViewActivity extends CommentBaseActivity implements ViewPager.OnPageChangeListener, ActivityCallback, AdvImageFragment.AdvListener {

    /**
     * The binder writes these package-private fields directly. Renaming or retyping one requires
     * the same change in the binder's bind and unbind.
     */
    @Bind(R.id.image_viewpager)
    HackyViewPager imageViewpager;

    @Bind(R.id.tv_img_detail_title)
    TextView        tvImgDetailTitle;
    @Bind(R.id.tv_img_detail_content)
    TextView        tvImgDetailContent;
    @Bind(R.id.tv_detail_praise_num)
    TextView        tvDetailPraiseNum;

    /**
     * This id comes from a different R class than most others here. The binder uses the same id,
     * so the two must stay in agreement.
     */
    @Bind(com.giiso.dailysunshine.R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    @Bind(R.id.text_image_scrollview)
    ScrollView textImageScrollview;

    @Bind(R.id.ll_detail_bottom)
    LinearLayout llDetailBottom;

    @Bind(R.id.lldetail_back)
    LinearLayout llDetailBack;

    @Bind(R.id.imageview_contair)
    FrameLayout contair;

    /**
     * The comment entry buttons are plain Views. The code only sets their visibility and click
     * handling: VISIBLE or INVISIBLE through the audit rule, and GONE when buttons are hidden.
     */
    @Bind(R.id.img_btn_comment_publish)
    View imgBtnCommentPublish;
    @Bind(R.id.img_btn_detail_speak)
    View imgBtnCommentSpeak;
    @Bind(com.giiso.dailysunshine.R.id.img_btn_commont_viewer)
    View imgBtnCommontViewer;

    /**
     * Only one of the two praise views is visible at a time. updatePraiseButton shows the cancel
     * view once the article is praised.
     */
    @Bind(R.id.img_detail_praise)
    View imgDetailPraise;
    @Bind(R.id.img_detail_praise_cancle)
    View imgDetailPraiseCancle;

    @Bind(R.id.img_btn_detail_share)
    View imgBtnDetailShare;
    /**
     * The share button and the collect/uncollect pair. updateCollectButton, onCollectChecked and
     * onCollectUpdated keep exactly one of the pair visible.
     */
    @Bind(R.id.img_btn_detail_collect)
    View imgBtnDetailCollect;
    @Bind(R.id.img_btn_detail_collect_cancle)
    View imgBtnDetailCollectCancle;

    @Bind(R.id.lldetail_more)
    LinearLayout topMore;

    /**
     * Counters for the two bottom bars: firstNum shows position+1 and secondNum shows "/" plus the
     * image count. For example, page index 2 of 5 images shows "3" and "/5".
     */
    @Bind(R.id.imageview_chose_firstnum)
    TextView firstNum;
    @Bind(R.id.imageview_chose_secondtnum)
    TextView secondNum;
    @Bind(R.id.imageview_chose_firstnum2)
    TextView firstNum2;
    @Bind(R.id.imageview_chose_secondtnum2)
    TextView secondNum2;

    @Bind(R.id.save_img_btn)   //保存按钮
    TextView saveImgBtn;

    @Bind(R.id.tv_page_header)
    TextView tvPageHeade;

    /*
	 * 底部评论
	 */
    @Bind(com.giiso.dailysunshine.R.id.tv_detailed_comment_num)
    TextView commentNumText;
    /**
     * comment_list_layout follows the same visibility rule as the comment-publish button in both
     * places that rule is applied.
     */
    @Bind(R.id.comment_list_layout)
    View comment_list_layout;

    @Bind(R.id.collect_layout)
    View collect_layout;

    @Bind(R.id.image_view_bottom)
    LinearLayout bottomLinearLayout;

    @Bind(R.id.image_view_bottom2)
    RelativeLayout bottomLinearLayout2;

    /**
     * Tapping the error overlay calls initViews again, so a retry repeats the detail request and
     * the state refreshes.
     */
    @Bind(R.id.layout_error)
    View layoutError;
    @Bind(R.id.error_text)
    TextView errorText;

    /**
     * Holds the most recently built share popup. onCollectUpdated dismisses it if it is still
     * showing when a collect request finishes.
     */
    private PopupWindow        sharePopup;
    /**
     * The adapter is rebuilt by initViewPager or initCachedViewPager. onPhotosLoaded and
     * onCloseAdv notify it only when it exists.
     */
    private ImagePagerAdapter  pagerAdapter;
    /**
     * A full-size overlay colored black at half alpha (0x80 of 0xFF). It is added only when the
     * app is in night mode.
     */
    private View               nightModeMask;
    /**
     * window and windowParams are cached in initListeners. showSharePopup dims the window to alpha
     * 0.7, and the popup's dismiss listener restores 1.0.
     */
    private Window             window;
    private WindowManager.LayoutParams windowParams;

    /**
     * Taken from the "hiddenButton" argument. When true, initListeners hides the comment, collect
     * and share controls.
     */
    private boolean             isButtonHidden;
    /**
     * Starts from the "isDiscuss" argument (default true). A loaded detail then overrides it
     * through discussClosed.
     */
    private boolean             isCommentEnabled;

    /**
     * columnId may arrive as 0 or -1. In that case onSuccess replaces it with the column id from
     * the detail, and the share URLs and ad key then use that value.
     */
    private int columnId, newsId;
    private String fullNodeName;
    private String title;
    /**
     * isFromActivity and the activity share fields replace the detail's share title, intro and
     * image in both share paths.
     */
    private boolean isFromActivity;
    private String activityShareIntro;
    private String activityShareImage;

    /**
     * Set only by onPhotosLoaded and cleared by onCloseAdv. Whether it is null decides if the
     * adapter counts an ad page.
     */
    private ImageAdvDataBean.PhotosBean adInfo;
    /**
     * Created only in onSuccess when the ad conditions hold. getCount requires it, together with
     * adInfo, before counting both extra pages.
     */
    private AdvImageFragment adFragment;

    public ImageViewActivity() {

    }

    /**
     * Intentionally empty; content setup happens in initViews and initListeners.
     */
    protected void onSetupContent(Bundle savedInstanceState) {
    }

    /**
     * This layout must contain every id that the binder looks up, or binding fails.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.image_view_activity;
    }

    @Override
    protected boolean showsTitle() {
        return false;
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    /**
     * The title text means "photo gallery". showsTitle returns false, so the title bar is not
     * shown.
     */
    @Override
    protected String getTitleText() {
        return "图集";
    }

    /**
     * Missing int keys read as 0, missing booleans as false unless a default is given, and missing
     * strings as null. For example, an absent column_id leaves columnId at 0, which onSuccess
     * later replaces.
     */
    @Override
    protected void parseArguments(Bundle args) {
        if (args != null) {
            columnId = args.getInt("column_id");
            newsId = args.getInt("news_id");
            fullNodeName = args.getString("fullNodeName");
            praiseCount = args.getInt("countPraise");

            isButtonHidden = args.getBoolean("hiddenButton");
            imageUrl = args.getString("imageUrl");

            // An xyAccountID of 0 or below, including an absent key, submits an event keyed by
            // newsId as a string and fullNodeName.
            int xyID = args.getInt("xyAccountID");
            if (xyID <= 0) {
                EventSubmitter.getInstance(app).submitEvent(newsId + "", fullNodeName);
            }
            isFromActivity = args.getBoolean("isFromActivity", false);
            //专题
            activityShareTitle = args.getString("activityShareTitle");
            activityShareIntro = args.getString("activityShareContent");
            activityShareImage = args.getString("activityShareImage");
            auditType = args.getString("auditType");
            // isDiscuss defaults to true, so comments are shown unless the caller or the loaded
            // detail turns them off.
            isCommentEnabled = args.getBoolean("isDiscuss", true);
        }
    }

    /**
     * The default Handler constructor binds to the creating thread's Looper. The activity is
     * constructed on the main thread, so the toasts show there even though ImageSaver runs on a
     * separate Thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The case labels are literals that must match MSG_SUCCESS, MSG_FAILED and
                // MSG_EXISTS below. Changing a constant without its case silently drops that
                // toast.
                case 0:
                    ToastUtils.showShortToast(context, "下载完成");
                    break;
                case 1:
                    ToastUtils.showShortToast(context, "下载失败");
                    break;
                case 2:
                    ToastUtils.showShortToast(context, "图片已存在");
                    break;
            }
        }
    };
    /**
     * Message codes posted by the three ImageSaver callbacks: saved, empty (reported as failed),
     * and already existing.
     */
    private final int MSG_SUCCESS = 0;
    private final int MSG_FAILED = 1;
    private final int MSG_EXISTS = 2;

    /**
     * There are two paths. The network path fetches the detail; the cached path builds
     * imageEntities from imageBeans. isFromCache is set only by the sticky event, so that event
     * must arrive before this runs for the cached path to be taken. The layout_error tap also
     * calls this as a retry.
     */
    @Override
    protected void initViews() {
        Log.i(className,className+"-getNewDetailImgData-initData"+isFromCache);
        if(!isFromCache) {

            // detailCall is kept so each callback can check it. onDestroy cancels and nulls it, so
            // a result that arrives after destruction is ignored by the detailCall != null guards.
            detailCall = ArticleApi.getInstance().getArticleDetail(app.backupAddress, columnId,newsId, new ResultCallback<String>() {
                @Override
                public void onFailure(String errMsg) {
                    if (detailCall != null) {
                        setProgressVisible(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                        layoutError.setBackgroundColor(getResources().getColor(R.color.black));
                    }
                }

                @Override
                public void onStart() {
                    // The bottom toolbar stays hidden while loading and comes back only when
                    // images are shown.
                    setProgressVisible(View.VISIBLE);
                    llDetailBottom.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String result) {
                    // The string "empty" is treated as a deleted article and goes to the else
                    // branch, which shows the error overlay with a deleted-article message.
                    if (detailCall != null && !"empty".equals(result)) {

                        ProcessUtils.log("图文详情", result);
                        // The raw JSON is parsed into detailResponse. The same string is parsed
                        // again below into a map for the read record.
                        detailResponse = DetailResponse.objectFromData(result);
                        if (detailResponse != null) {
                            EventSubmitUtil.getInstance(app).reportArticleView(newsId + "", detailResponse.getColumnCasName());
                            // A columnId of 0 or -1 is replaced by the detail's columnID,
                            // converted with -1 as the default. For example, "12" gives 12.
                            if (columnId == -1 || columnId == 0) {
                                columnId = StringUtils2.toIntOrDefault(detailResponse.getColumnID(), -1);
                            }
                            // discussClosed 1 disables comments. 0 or any other value enables
                            // them, overriding the "isDiscuss" argument from parseArguments.
                            if (detailResponse.getDiscussClosed() == 0) {
                                isCommentEnabled = true;
                            } else if (detailResponse.getDiscussClosed() == 1) {
                                isCommentEnabled = false;
                            } else {
                                isCommentEnabled = true;
                            }
                            ReadRecordUtil.saveReadRecordFromMap(JsonUtils.jsonToMap(result));
                            //加载广告
                            if(!AdPositionCache.INSTANCE.isKeyShown(columnId+"-"+newsId)) {
                                // The ad fragment is created only when the key columnId-newsId
                                // (e.g. "12-345") has not been marked shown, the new-ad switch is
                                // on, and the detail's advClosed is 0. adInfo arrives separately
                                // through onPhotosLoaded, and onCloseAdv marks the key.
                                if (AppEngine.INSTANCE.isNewAdvEnabled()) {
                                    if (detailResponse.getAdvClosed() == 0) {
                                        adFragment = AdDisplayHelper.INSTANCE.createImageFragment(columnId,userName,ImageViewActivity.this);
                                    }
                                }
                            }
                            // Comment visibility rule: auditType "2" always hides the entry, and
                            // otherwise isCommentEnabled decides. A blank auditType behaves like
                            // any non-"2" value. INVISIBLE keeps the layout space. initListeners
                            // applies the same rule, and the two copies must stay in step.
                            if (!StringUtils.isBlank(auditType)) {
                                if (!auditType.equals("2")) {
                                    if (isCommentEnabled) {
                                        imgBtnCommentPublish.setVisibility(View.VISIBLE);
                                        comment_list_layout.setVisibility(View.VISIBLE);
                                    } else {
                                        imgBtnCommentPublish.setVisibility(View.INVISIBLE);
                                        comment_list_layout.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    imgBtnCommentPublish.setVisibility(View.INVISIBLE);
                                    comment_list_layout.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if (isCommentEnabled) {
                                    imgBtnCommentPublish.setVisibility(View.VISIBLE);
                                    comment_list_layout.setVisibility(View.VISIBLE);
                                } else {
                                    imgBtnCommentPublish.setVisibility(View.INVISIBLE);
                                    comment_list_layout.setVisibility(View.INVISIBLE);
                                }
                            }
                            // A detail with no image group, or an empty group list, shows the
                            // black error overlay instead of a pager.
                            if (detailResponse == null || detailResponse.getImages() == null || detailResponse.getImages().size() <= 0) {
                                layoutError.setVisibility(View.VISIBLE);
                                layoutError.setBackgroundColor(getResources().getColor(R.color.black));
                            } else {
                                // Only the first image group is shown. The cast requires
                                // getImagearray to return an ArrayList.
                                imageEntities = (ArrayList<DetailResponse.ImagesEntity.ImagearrayEntity>) detailResponse.getImages().get(0).getImagearray();
                                // Always starts at the first image; only the cached path can start
                                // elsewhere.
                                initViewPager(0);
                                setProgressVisible(View.GONE);
                                layoutError.setVisibility(View.GONE);
                                llDetailBottom.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (detailCall != null) {
                        setProgressVisible(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                        layoutError.setBackgroundColor(getResources().getColor(R.color.black));
                        errorText.setText("文章已删除");
                    }
                }
            });
        }else{
            // The cached path makes no request, so the spinner is hidden at once.
            setProgressVisible(View.GONE);

            // Each cached bean becomes one entity even when its URL is blank, so page indexes stay
            // aligned with imageBeans. A summary is copied only when a URL is also present.
            imageEntities = new ArrayList<>();
            for (int i = 0; i < imageBeans.size(); i++) {
                NewsDetailResponse.ImagesBean.ImagearrayBean imagearrayEntity = imageBeans.get(i);
                Log.i(className,className+"-detail-img-"+new Gson().toJson(imagearrayEntity));
                DetailResponse.ImagesEntity.ImagearrayEntity entity = new DetailResponse.ImagesEntity.ImagearrayEntity();

                String pic = imageBeans.get(i).imageUrl;
                String content = imageBeans.get(i).summary;
                if (pic != null && !pic.equals("")) {
                    entity.setImageUrl(pic);
                    if (content != null && !content.equals("")) {
                        entity.setSummary(content);
                    }
                }
                imageEntities.add(entity);
            }
            // startIndex comes from the holder's attachmentId and selects the first visible page.
            initCachedViewPager(startIndex   );//需要传入当前图的序号
        }
        // These four calls run on both paths right after the request is issued, not after it
        // completes. They rely on collectPresenter and tvDetailPraiseNum already being set up.
        refreshCollectState();
        refreshPraiseState();
        loadCommentCount();
        reportRead();
    }

    /**
     * Opens the comment list (isInput false). It is reached from the comment-viewer button and
     * from swiping left on the last page. It dereferences detailResponse, so it needs the detail
     * to be present.
     */
    private void openComment(boolean state) {
        Intent intent = new Intent(context, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", state);  //isInput为true，代表跳转直接进入评论输入
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", sourceType);
        bundle.putInt("type", 0);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("title", title);
        bundle.putString("fullNodeName", detailResponse.getColumnCasName());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Registering here delivers any pending sticky NewsDetailHolder to getNewDetailImgData during
     * the register call, because that subscriber is sticky and runs on the main thread.
     */
    @Override
    protected void initListeners() {
        EventBus.getDefault().register(this);

        window = getWindow();
        windowParams = window.getAttributes();

        // sharedPrefs opens the private "readerMsg" preferences file. The code shown never reads
        // it back.
        sharedPrefs = getSharedPreferences("readerMsg", MODE_PRIVATE);
        nightModeMask = new View(this);
        nightModeMask.setId(R.id.view_nightmode_mask);
        nightModeMask.setBackgroundColor(0x80000000);
        // The mask is added only when night mode is on at setup time.
        if (app.isNightMode)
            // 添加晚间模式的遮罩层
            app.addNightModeView(this, nightModeMask);
        // The auditType block below runs after this branch and sets imgBtnCommentPublish and
        // comment_list_layout again. Only collect_layout and the share button keep the GONE set
        // here.
        if (isButtonHidden) {
            imgBtnCommentPublish.setVisibility(View.GONE);
            comment_list_layout.setVisibility(View.GONE);
            collect_layout.setVisibility(View.GONE);
            imgBtnDetailShare.setVisibility(View.GONE);

        }
        // collectPresenter is created here, and reportRead and both collect paths call into it.
        // This activity registers as its favorite view so it receives the collect callbacks.
        collectPresenter = new ArticlePresenter(columnId, newsId, false);
        presenter = new CommentCommitPresenter(this, app);
        collectPresenter.setFavoriteView(this);
        // Without a logged-in member, userId stays "0" and userName stays "". Both are sent to the
        // collect and ad calls.
        account = loadAccount();
        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getUsername();
        }

        // Site-wide discuss settings, when present, replace the auditType argument read in
        // parseArguments and set whether anonymous comments are allowed.
        ConfigResponse.SiteConfig siteConfig = app.siteConfig;
        if (siteConfig != null) {
            ConfigResponse.Discuss discuss = siteConfig.getDiscuss();
            if (discuss != null) {
                auditType = discuss.getAuditType();
                isShowAnonymous = discuss.isShowAnonymous();
            }
        }
        if (!StringUtils.isBlank(auditType)) {
            if (!auditType.equals("2")) {
                if (isCommentEnabled) {
                    imgBtnCommentPublish.setVisibility(View.VISIBLE);
                    comment_list_layout.setVisibility(View.VISIBLE);
                } else {
                    imgBtnCommentPublish.setVisibility(View.INVISIBLE);
                    comment_list_layout.setVisibility(View.INVISIBLE);
                }
            } else {
                imgBtnCommentPublish.setVisibility(View.INVISIBLE);
                comment_list_layout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (isCommentEnabled) {
                imgBtnCommentPublish.setVisibility(View.VISIBLE);
                comment_list_layout.setVisibility(View.VISIBLE);
            } else {
                imgBtnCommentPublish.setVisibility(View.INVISIBLE);
                comment_list_layout.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Tracks which state toggleBottomBar last applied. It starts true because the caption and
     * toolbar begin visible.
     */
    private boolean isBarVisible = true;

    // 切换底部文字区和工具栏的显示
    public void toggleBottomBar() {
        if (isBarVisible) {
            textImageScrollview.setVisibility(View.INVISIBLE);
            llDetailBottom.setVisibility(View.INVISIBLE);
            isBarVisible = false;
        } else {
            textImageScrollview.setVisibility(View.VISIBLE);
            llDetailBottom.setVisibility(View.VISIBLE);
            isBarVisible = true;
        }
    }

    /**
     * Both calls double as liveness guards: their callbacks act only while the field is non-null,
     * and onDestroy nulls them.
     */
    private Call detailCall;
    private Call praiseCall;

    /**
     * Called from initViews and again from getNewDetailImgData, once sourceType and newsId come
     * from the holder.
     */
    public void loadCommentCount() {
        ArticleApi.getInstance().getDiscussCount(app.backupAddress, newsId, sourceType, new ResultCallback<String>() {
            @Override
            public void onFailure(String errMsg) {

                // On failure the count shows "0", but only if the view is already bound.
                if(commentNumText != null)
                    commentNumText.setText("0");
            }

            @Override
            public void onSuccess(String count) {
                // A null or empty count leaves the previously shown number unchanged.
                if (count != null && count.length() > 0) {
                    commentNumText.setText(count);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    public void setProgressVisible(int visibility) {
        contentInitProgressbar.setVisibility(visibility);
    }

    //左右滑动
    @Override
    public boolean onSwipeRight(float x, float y) {
        // Closes the screen with a slide-right animation only on the first page. Returning true
        // marks the swipe as consumed.
        Log.d("flingToLeft", "= " + imageViewpager.getCurrentItem());
        if (imageViewpager.getCurrentItem() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        }
        return false;
    }

    /**
     * On the last adapter page, this opens the comment list when comments are enabled. For
     * example, 5 images plus a recommendation page give a count of 6, so index 5 is the last page.
     */
    @Override
    public boolean onSwipeLeft(float x, float y) {
        Log.d("flingToLeft", "= " + imageViewpager.getCurrentItem());
        if ( isCommentEnabled && imageEntities != null && pagerAdapter.getCount() - 1 == imageViewpager.getCurrentItem() ) {
            openComment(false);
            return true;
        }
        return false;
    }

    /**
     * An upward swipe closes the screen with a top-exit animation. It does nothing on the page
     * right after the images (index == imageEntities.size()) or when the point lies inside the
     * caption scroll view, so the caption text can scroll.
     */
    @Override
    public boolean onSwipeUp(float x, float y) {
        if(imageEntities!=null && imageViewpager.getCurrentItem()==imageEntities.size())
            return false;
        if(isPointInView(textImageScrollview, x, y))
            return false;
        finish();
        overridePendingTransition(R.anim.dont_move, R.anim.top_out);
        return true;
    }

    /**
     * Same rules as onSwipeUp, but it exits with the bottom animation.
     */
    @Override
    public boolean onSwipeDown(float x, float y) {
        if(imageEntities!=null && imageViewpager.getCurrentItem()==imageEntities.size())
            return false;
        if(isPointInView(textImageScrollview, x, y))
            return false;
        finish();
        overridePendingTransition(R.anim.dont_move, R.anim.bottom_out);

        return true;
    }

    public void onSwipeCancelled() {

    }

    /**
     * Compares the point with the view's on-screen rectangle, edges included, so x and y must be
     * raw screen coordinates. For example, a view at (0, 1500) sized 1080x420 contains y = 1600
     * but not y = 1921.
     */
    private boolean isPointInView(View view, float x, float y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        // point is inside view bounds
        if ((x < viewX) || (x > (viewX + view.getWidth())) ||
                (y < viewY) || (y > (viewY + view.getHeight()))) {
            return false;
        } else {
            return true;
        }
    }

    public void onTransitionEnd() {

    }

    /**
     * Builds the same bundle as openComment, but with isInput true. Instead of starting an
     * activity, it stores the bundle with setArguments before onClick calls initBottomDialog. This
     * also needs detailResponse to be present.
     */
    private void openCommentInput() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", true);  //isInput为true，代表跳转直接进入评论输入
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", sourceType);
        bundle.putInt("type", 0);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("title", title);
        bundle.putString("fullNodeName", detailResponse.getColumnCasName());
        setArguments(bundle);
    }

    /**
     * The id list must match the ids the binder routes here. Both the publish and speak buttons,
     * and both collect buttons, share a case.
     */
    @OnClick({R.id.lldetail_back, R.id.img_btn_comment_publish, R.id.img_btn_detail_speak,
            R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle,
            com.giiso.dailysunshine.R.id.img_btn_commont_viewer, R.id.lldetail_more, R.id.img_btn_detail_share, R.id.img_detail_praise,
            R.id.img_detail_praise_cancle, R.id.save_img_btn,R.id.layout_error})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.save_img_btn:   //保存图片点击事件
                saveImage();
                break;
            // Retry: runs the whole load again, including the refresh calls at the end of
            // initViews.
            case R.id.layout_error://重新加载
                initViews();
                break;
            case R.id.img_btn_comment_publish://评论发布
            case R.id.img_btn_detail_speak:
                //判断是否登录
                account =  loadAccount();  //每次检查是否需要更新account
                // When anonymous comments are allowed, the input dialog opens without a login
                // check. Otherwise a missing account sends the user to the login screen.
                if (isShowAnonymous) {
                    openCommentInput();
                    initBottomDialog(false);
                    dialogController.show();
                }else {
                    if (account!=null) {
                        openCommentInput();
                        initBottomDialog(false);
                        dialogController.show();

                    } else {
                        ToastUtils.showShortToast(context, "请先登录");
                        intent = new Intent(context, NewLoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case com.giiso.dailysunshine.R.id.img_btn_commont_viewer: //进入评论查看页面
                openComment(false);
                break;
            case R.id.lldetail_back:       //返回按钮点击监听事件
                finish();
                break;
            case R.id.img_btn_detail_collect:
            case R.id.img_btn_detail_collect_cancle:
                // When BaseApp.debugEnabled is false, tapping collect opens the login screen
                // instead of changing the collect state.
                if(BaseApp.debugEnabled) {
                    // isCollectBusy blocks repeated taps until onCollectUpdated clears it.
                    if(!isCollectBusy) {
                        if (account == null) {
                            account = loadAccount();  //每次检查是否需要更新account
                            userId = account.getMember().getUserid();
                        }
                        isCollectBusy = true;
                        // When no image URL was passed in, the detail's large picture is sent with
                        // the collect request. collectType tells the server whether to add or
                        // remove.
                        if(StringUtils.isBlank(imageUrl) && !StringUtils.isBlank(detailResponse.getPicBig()))
                            imageUrl = detailResponse.getPicBig();
                            collectPresenter.updateCollect(app.subAddress, imageUrl, userId, BaseApp.counter, sourceTag, newsId, collectType);
                    }else{
                        ToastUtils.showShortToast(context, "正在处理请稍后");
                    }
                }else{
                    intent = new Intent(context, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_btn_detail_share:  //分享按钮点击监听事件
                // Type 0 shows the share-only popup; the "more" button below passes 1 for the full
                // menu with collect and report.
                showSharePopup(contair, 0);
                break;
            case R.id.lldetail_more://三个点的那个选项
                showSharePopup(contair, 1);
                break;
            case R.id.img_detail_praise:    //点赞
                dealPraise();
                break;
            default:
                break;
        }
    }

    /**
     * A new request is sent only while not yet praised; a second tap just shows a toast. The
     * server result must be exactly the string "true" before the local store, button, count and
     * color change.
     */
    private void dealPraise() {
        if (!isPraised) {   //没有点赞

            Account account = loadAccount();  //每次检查是否需要更新account
            Log.i(className,className+"-account-"+new Gson().toJson(account));
            // A missing account sends user id "0". The flag sent is !isPraised, which is true on
            // this branch.
            praiseCall = ArticleApi.getInstance().postEventQuiet(account != null ? account.getMember().getUserid() : "0", newsId + "", 0, !isPraised, new ResultCallback<String>() {
                @Override
                public void onFailure(String errMsg) {
                    if (praiseCall != null) {
                        Log.i(className,className+"-dealPrise-onFail:"+errMsg);
                        ToastUtils.showShortToast(context, getResources().getString(R.string.prise_failed));
                    }
                }

                @Override
                public void onSuccess(String result) {
                    if (praiseCall != null) {
                        Log.i(className,className+"-dealPrise-onSuccess:"+result);
                        // On success the count moves by one. For example, 7 becomes 8, and the
                        // number turns green.
                        if (result != null && result.equals("true")) {
                            if (!isPraised) {
                                isPraised = PraiseStore.getInstance().addPrise(newsId + "");
                                updatePraiseButton(isPraised);
                                praiseCount++;
                                tvDetailPraiseNum.setTextColor(getResources().getColor(R.color.light_green));
                            } else {
                                PraiseStore.getInstance().removePrise(newsId + "");
                                isPraised = false;
                                updatePraiseButton(isPraised);
                                praiseCount--;
                                tvDetailPraiseNum.setTextColor(getResources().getColor(R.color.dark_gray));
                            }
                            tvDetailPraiseNum.setText(praiseCount + "");
                        } else {
                            ToastUtils.showShortToast(context, getResources().getString(R.string.prise_failed));
                        }
                    }
                }

                @Override
                public void onStart() {

                }
            });
        }else{
            ToastUtils.showShortToast(context, "您已经点过赞了");
        }
    }

    /**
     * On API 30 and above, saving requires all-files access. Without it, an explanation dialog
     * opens the system settings page and this call returns without saving, so the user must tap
     * again. Below 30, the runtime storage permissions are checked, with an explanation dialog
     * first when either is denied.
     */
    private void saveImage() {
        // 30 is the API level where the all-files access check used here is available.
        if (Build.VERSION.SDK_INT >= 30) {
            if(!Environment.isExternalStorageManager()) {
                PermissionUtils.showConfirmDialog((Activity) context, "存储权限使用说明", "用于下载图片、分享新闻、生成海报及缓存相关文件等", new DialogUtils.DialogCallBack() {
                    @Override
                    public void callBack() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        context.startActivity(intent);
                    }
                });
                return;
            }

            // Saves the image on the current pager page. The saver runs on its own Thread, and its
            // callbacks are relayed through messageHandler so the toasts show on the main thread.
            ImageSaver saver = new ImageSaver(getApplicationContext(), imageEntities.get(imageViewpager.getCurrentItem()).getImageUrl(), new ImageSaver.SaveCallback(){

                @Override
                public void onSaved(Bitmap bitmap) {
                    Message msg = messageHandler.obtainMessage();
                    msg.what = MSG_SUCCESS;
                    messageHandler.sendMessage(msg);
                }

                @Override
                public void onExisting() {
                    Message msg = messageHandler.obtainMessage();
                    msg.what = MSG_EXISTS;
                    messageHandler.sendMessage(msg);
                }

                @Override
                public void onEmpty() {
                    Message msg = messageHandler.obtainMessage();
                    msg.what = MSG_FAILED;
                    messageHandler.sendMessage(msg);
                }
            });
            new Thread(saver).start();
            return;
        }
        // Both read and write permissions are requested together. anyPermissionDenied triggers the
        // explanation dialog if either is missing.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if ( PermissionUtils.anyPermissionDenied(context, permissions)) {
            PermissionUtils.showConfirmDialog((Activity) context, "存储权限使用说明", "用于下载图片、分享新闻、生成海报及缓存相关文件等", new DialogUtils.DialogCallBack() {
                @Override
                public void callBack() {
                    checkPermission(permissions, true, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            ImageSaver saver = new ImageSaver(getApplicationContext(), imageEntities.get(imageViewpager.getCurrentItem()).getImageUrl(), new ImageSaver.SaveCallback(){

                                @Override
                                public void onSaved(Bitmap bitmap) {
                                    Message msg = messageHandler.obtainMessage();
                                    msg.what = MSG_SUCCESS;
                                    messageHandler.sendMessage(msg);
                                }

                                @Override
                                public void onExisting() {
                                    Message msg = messageHandler.obtainMessage();
                                    msg.what = MSG_EXISTS;
                                    messageHandler.sendMessage(msg);
                                }

                                @Override
                                public void onEmpty() {
                                    Message msg = messageHandler.obtainMessage();
                                    msg.what = MSG_FAILED;
                                    messageHandler.sendMessage(msg);
                                }
                            });
                            new Thread(saver).start();
                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            ToastUtils.showShortToast(ImageViewActivity.this, "未授予存储权限，请前往设置中授予相关权限");
                            return null;
                        }
                    });
                }
            });
        }else {
            // Permissions are already granted, so this goes straight to checkPermission. The first
            // callback saves and the second shows the missing-permission toast.
            checkPermission(permissions, true, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ImageSaver saver = new ImageSaver(getApplicationContext(), imageEntities.get(imageViewpager.getCurrentItem()).getImageUrl(), new ImageSaver.SaveCallback(){

                        @Override
                        public void onSaved(Bitmap bitmap) {
                            Message msg = messageHandler.obtainMessage();
                            msg.what = MSG_SUCCESS;
                            messageHandler.sendMessage(msg);
                        }

                        @Override
                        public void onExisting() {
                            Message msg = messageHandler.obtainMessage();
                            msg.what = MSG_EXISTS;
                            messageHandler.sendMessage(msg);
                        }

                        @Override
                        public void onEmpty() {
                            Message msg = messageHandler.obtainMessage();
                            msg.what = MSG_FAILED;
                            messageHandler.sendMessage(msg);
                        }
                    });
                    new Thread(saver).start();
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ToastUtils.showShortToast(ImageViewActivity.this, "未授予存储权限，请前往设置中授予相关权限");
                    return null;
                }
            });
        }
    }

    /**
     * The return event is reported only if a detail was loaded. Both calls are cancelled and
     * nulled so late callbacks are ignored, and the EventBus registration from initListeners is
     * removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(detailResponse != null)
            EventSubmitUtil.getInstance(app).reportReturn(newsId + "", detailResponse.getColumnCasName());
        if(detailCall != null){
            detailCall.cancel();
            detailCall = null;
        }
        EventBus.getDefault().unregister(this);
        if(praiseCall != null){
            praiseCall.cancel();
            praiseCall = null;
        }
    }

    /**
     * The account and user fields are refreshed on every resume, so a login completed in the login
     * screen applies when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        account = loadAccount();  //每次检查是否需要更新account
        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getUsername();
        }
    }

    /**
     * Mirrors PraiseStore for this article. It is refreshed in initViews and set after a
     * successful praise in dealPraise.
     */
    private boolean isPraised = false;

    private void refreshPraiseState() {
        isPraised = PraiseStore.getInstance().isPrised(newsId + "");
        updatePraiseButton(isPraised);
        // The shown number is praiseCount plus one when the store marks the article as praised.
        // For example, 7 shows "8".
        if (isPraised) {
            tvDetailPraiseNum.setText((praiseCount + 1) + "");
        } else {
            tvDetailPraiseNum.setText(praiseCount + "");
        }
    }

    /**
     * Asks collectPresenter to check the saved state for this user and article. The result comes
     * back through the collect callbacks.
     */
    private void reportRead(){
        collectPresenter.checkFavorite(app.subAddress, userId, newsId, BaseApp.counter, sourceTag);
    }

    /**
     * Only getNewDetailImgData sets this flag or startIndex.
     */
    private boolean isFromCache = false; //是否是从缓存过来的数据
    private int startIndex = 0;

    /**
     * The holder fields map onto this activity as they stand: pageIndex becomes newsId, hasPdf
     * becomes isFromCache, icon becomes title, attachmentId becomes startIndex, imageArray becomes
     * imageBeans, dataType becomes sourceType, detail becomes detailResponse, and summary becomes
     * sourceTag.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getNewDetailImgData(NewsDetailHolder newsDetailHolder) {

        Log.i(className,className+"-getNewDetailImgData-"+newsDetailHolder.hasPdf);
        this.newsId = newsDetailHolder.getPageIndex();
        this.isFromCache = newsDetailHolder.getHasPdf();
        this.title = newsDetailHolder.getIcon();
        this.startIndex = newsDetailHolder.getAttachmentId();
        this.imageBeans = newsDetailHolder.getImageArray();
        this.sourceType = newsDetailHolder.dataType;
        this.detailResponse = newsDetailHolder.detail;
        this.sourceTag = newsDetailHolder.summary;
        loadCommentCount();
        // Removing the sticky event stops a later-registered subscriber from receiving the same
        // holder again.
        EventBus.getDefault().removeStickyEvent(newsDetailHolder);
    }

    /**
     * The cached image list from the holder. initViews converts it, entry by entry, into
     * imageEntities.
     */
    private ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imageBeans;

    /**
     * Used only on the cached path. getCount reads detailResponse.getRelated(), so the holder must
     * carry a detail here too.
     */
    private void initCachedViewPager(int position) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        // The off-screen limit equals the number of cached images, so every image page stays alive
        // once created.
        imageViewpager.setOffscreenPageLimit(imageBeans.size());
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(position);
        tvImgDetailTitle.setText(title);
        tvImgDetailContent.setText(imageEntities.get(0).getSummary());
        // The counters use position+1. For example, startIndex 2 with 5 images shows "3" and "/5".
        // The summary is always taken from the first image.
        firstNum.setText(String.valueOf(position + 1));
        secondNum.setText("/" + imageEntities.size());
        firstNum2.setText(String.valueOf(position + 1));
        secondNum2.setText("/" + imageEntities.size());
    }

    private void initViewPager(int position) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        imageViewpager.setOffscreenPageLimit(imageEntities.size());
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(position);
        // Html.fromHtml strips markup from the detail title before it is shown as plain text.
        tvImgDetailTitle.setText(Html.fromHtml(detailResponse.getTitle()).toString());
        tvImgDetailContent.setText(imageEntities.get(0).getSummary());
        firstNum.setText(String.valueOf(position+1));
        secondNum.setText("/" + imageEntities.size());
        firstNum2.setText(String.valueOf(position+1));
        secondNum2.setText("/" + imageEntities.size());
    }

    /**
     * Its size n sets the page layout: indexes 0 to n-1 are images, n is the recommendation page
     * (or the ad when there are no related items), and n+1 is the ad.
     */
    private ArrayList<DetailResponse.ImagesEntity.ImagearrayEntity> imageEntities;
    private int lastIndex = 0;
    private DetailResponse detailResponse;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    private String TAG ="ImageViewActivity";
    /**
     * Two if-chains run one after the other. Where both set a view, the second one's value wins.
     * For example, at index n with no related items and an ad, the title ends up as the ad's
     * getAdvName rather than getResourceName. With 5 images and related items, index 5 shows the
     * recommendation header and hides both bottom bars.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("getCurrentItem", "= " + imageViewpager.getCurrentItem());
        // Index n without related items means the ad page takes that slot. The caption shows the
        // first ad's name only when titleShow is non-zero, and the counters are cleared.
        if(position==imageEntities.size()){
            if(adInfo!=null && (detailResponse.getRelated()==null || detailResponse.getRelated().size()==0)) {
                bottomLinearLayout.setVisibility(View.VISIBLE);
                bottomLinearLayout2.setVisibility(View.VISIBLE);
                tvPageHeade.setVisibility(View.GONE);
                if(adInfo.getAdvs()!=null&&adInfo.getAdvs().size()>0){
                    if(adInfo.getTitleShow()!=0) {
                        tvImgDetailTitle.setText(adInfo.getAdvs().get(0).getResourceName());
                    }else {
                        tvImgDetailTitle.setText("");
                    }
                }else {
                    tvImgDetailTitle.setText("");
                }
                tvImgDetailContent.setText("");
                firstNum.setText("");
                secondNum.setText("");
                if(textImageScrollview.getVisibility()==View.GONE)
                    toggleBottomBar();
                return;
            }
            // At index n with related items, the recommendation header replaces both bottom bars
            // and the more button.
            if (detailResponse.getRelated() != null && detailResponse.getRelated().size() > 0) { //推荐文章
                String title = "推荐图集";
                tvPageHeade.setText(title);
                tvPageHeade.setVisibility(View.VISIBLE);
                bottomLinearLayout.setVisibility(View.GONE);
                bottomLinearLayout2.setVisibility(View.GONE);
                topMore.setVisibility(View.GONE);
            }
        }else if(position==imageEntities.size()+1){
            // Index n+1 with related items gets the same header treatment here. The second chain
            // below may then restore the bars for the ad.
            if (detailResponse.getRelated() != null && detailResponse.getRelated().size() > 0) { //推荐文章
                String title = "推荐图集";
                tvPageHeade.setText(title);
                tvPageHeade.setVisibility(View.VISIBLE);
                bottomLinearLayout.setVisibility(View.GONE);
                bottomLinearLayout2.setVisibility(View.GONE);
                topMore.setVisibility(View.GONE);
            }
        }else {
            // Image pages restore both bars and the more button, and show the counter as
            // position+1 over the image count.
            bottomLinearLayout.setVisibility(View.VISIBLE);
            bottomLinearLayout2.setVisibility(View.VISIBLE);
            topMore.setVisibility(View.VISIBLE);
            tvPageHeade.setVisibility(View.GONE);
            tvImgDetailTitle.setText(Html.fromHtml(detailResponse.getTitle()).toString());
            tvImgDetailContent.setText(imageEntities.get(position).getSummary());
            firstNum.setText(String.valueOf(position+1));
            secondNum.setText("/" + imageEntities.size());
            firstNum2.setText(String.valueOf(position+1));
            secondNum2.setText("/" + imageEntities.size());

        }

        // The second pass: at index n+1 with an ad, it brings back the bottom bars and clears the
        // counters.
        if(position == imageEntities.size()+1){
            if(adInfo!=null) {
                bottomLinearLayout.setVisibility(View.VISIBLE);
                bottomLinearLayout2.setVisibility(View.VISIBLE);
                tvPageHeade.setVisibility(View.GONE);
                if(adInfo.getAdvs()!=null&&adInfo.getAdvs().size()>0){
                    if(adInfo.getTitleShow()!=0) {
                        tvImgDetailTitle.setText(adInfo.getAdvs().get(0).getAdvName());
                    }else {
                        tvImgDetailTitle.setText("");
                    }
                }else {
                    tvImgDetailTitle.setText("");
                }
                tvImgDetailContent.setText("");
                firstNum.setText("");
                secondNum.setText("");
                if(textImageScrollview.getVisibility()==View.GONE)
                    toggleBottomBar();
            }
        } else if (position == imageEntities.size()) {
            if (detailResponse.getRelated() != null && detailResponse.getRelated().size() > 0) { //推荐文章
                String title = "推荐图集";
                tvPageHeade.setText(title);
                tvPageHeade.setVisibility(View.VISIBLE);
                bottomLinearLayout.setVisibility(View.GONE);
                bottomLinearLayout2.setVisibility(View.GONE);
                topMore.setVisibility(View.GONE);
            }

            // The ad only takes over at index n when there are no related items, matching
            // getItem's fallback to adFragment.
            if(adInfo!=null && (detailResponse.getRelated()==null || detailResponse.getRelated().size()==0)) {
                bottomLinearLayout.setVisibility(View.VISIBLE);
                bottomLinearLayout2.setVisibility(View.VISIBLE);
                tvPageHeade.setVisibility(View.GONE);
                if(adInfo.getAdvs()!=null&&adInfo.getAdvs().size()>0){
                    if(adInfo.getTitleShow()!=0) {
                        tvImgDetailTitle.setText(adInfo.getAdvs().get(0).getAdvName());
                    }else {
                        tvImgDetailTitle.setText("");
                    }
                }else {
                    tvImgDetailTitle.setText("");
                }
                tvImgDetailContent.setText("");
                firstNum.setText("");
                secondNum.setText("");
                if(textImageScrollview.getVisibility()==View.GONE)
                    toggleBottomBar();
            }
        } else {
            // Repeats the image-page setup so it still applies after the first chain.
            bottomLinearLayout.setVisibility(View.VISIBLE);
            bottomLinearLayout2.setVisibility(View.VISIBLE);
            topMore.setVisibility(View.VISIBLE);
            tvPageHeade.setVisibility(View.GONE);
            tvImgDetailTitle.setText(Html.fromHtml(detailResponse.getTitle()).toString());
            tvImgDetailContent.setText(imageEntities.get(position).getSummary());
            firstNum.setText(String.valueOf(position+1));
            secondNum.setText("/" + imageEntities.size());
            firstNum2.setText(String.valueOf(position+1));
            secondNum2.setText("/" + imageEntities.size());
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 点赞按钮状态更新
     *
     * @param isPraised
     */
    public void updatePraiseButton(boolean isPraised) {
        // Praised hides the praise view and shows the cancel view; unpraised does the reverse.
        imgDetailPraise.setVisibility(isPraised ? View.GONE : View.VISIBLE);
        imgDetailPraiseCancle.setVisibility(isPraised ? View.VISIBLE : View.GONE);
    }

    //收藏
    public void updateCollectButton(boolean isCollected) {
        // Collected hides the collect view and shows the cancel view. Unlike onCollectChecked,
        // this does not change isCollected or collectType.
        imgBtnDetailCollect.setVisibility(isCollected ? View.GONE : View.VISIBLE);
        imgBtnDetailCollectCancle.setVisibility(isCollected ? View.VISIBLE : View.GONE);
    }

    private SharedPreferences sharedPrefs;
    private boolean hasPendingLoad = false;
    private ArticlePresenter collectPresenter;
    /**
     * Taken from the "countPraise" argument and adjusted by dealPraise. refreshPraiseState adds
     * one when showing it for an already-praised article.
     */
    private int praiseCount;

    /**
     * Submits the share events first, then shares the page URL. It dereferences detailResponse, so
     * the detail must be loaded.
     */
    private void shareDefault() {
        EventSubmitUtil.getInstance(app).reportArticleShare(newsId + "", detailResponse.getColumnCasName());
        // An xyAccountID above 0 selects the other event code for the same share event.
        if (detailResponse.getXyAccountID() > 0) {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(detailResponse.getFileId(), 10, 2, null);
        } else {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(detailResponse.getFileId(), 0, 2, null);
        }
        // For newsId 345 and columnId 12 this gives
        // "<name>/dist/index.html?id=345#/imageDetail/345/12?isShare=true". Unlike
        // shareToPlatform, there is no columnId query parameter.
        String shareUrl = app.getName() + "/dist/index.html?id=" + newsId + "#/imageDetail/" + newsId + "/" + columnId + "?isShare=true";
        // A share picture overwrites the imageUrl field itself, so later collect requests send
        // that picture too.
        if (!StringUtils.isBlank(detailResponse.getSharePicUrl())) {
            imageUrl = detailResponse.getSharePicUrl();
        }
        // Uses the detail title when the share title is blank; the activity share values below
        // take precedence over both.
        String title =  StringUtils.isBlank(detailResponse.getShareTitle()) ? detailResponse.getTitle() : detailResponse.getShareTitle();

        /**
         * 专题的分享标题、图片不同
         */
        if (isFromActivity) {
            title = activityShareTitle;
            imageUrl = activityShareImage;
        }
        ShareUtils.checkStoragePermissionAndShare(ImageViewActivity.this, this, imageUrl, shareUrl, title, detailResponse.getPublishtime());
    }

    /**
     * Builds a new popup on each call and dims the window behind it until it is dismissed. The
     * font-size and save-image entries are always hidden. Type 0 shows only the share-card row;
     * any other type also shows the function row with collect and report.
     */
    public void showSharePopup(View view, int type) {
        View popupView = View.inflate(context, R.layout.three_point_share_popwindow, null);
        sharePopup = new MyPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // Changing alpha only takes effect once the changed params are passed back to
        // setAttributes.
        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);

        sharePopup.setAnimationStyle(R.style.PopupAnimation);
        sharePopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Restoring alpha 1.0 on dismiss covers every way the popup closes, including outside
        // taps.
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });

        LinearLayout wechatMomentsLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout wechatLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_wechat);
        LinearLayout qqLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_qq);
        LinearLayout qzoneLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_qzone);
        LinearLayout sinaweiboLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout moreLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_more_share);
        LinearLayout fontSizeLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_fontsize);
        fontSizeLayout.setVisibility(View.GONE);
        LinearLayout saveImgLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_save_img);//图片保存
        saveImgLayout.setVisibility(View.GONE);
        LinearLayout collectLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_collect);
        LinearLayout reportLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_report);
        ImageView collectImage = (ImageView) popupView.findViewById(R.id.popwindow_collect_img);
        TextView cancelShareTv = (TextView) popupView.findViewById(R.id.cancel_share);
        LinearLayout functionLayout = (LinearLayout) popupView.findViewById(R.id.function_layout);

        LinearLayout shareCardLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_card);
        LinearLayout shareCardLayout2 = (LinearLayout) popupView.findViewById(R.id.share_card_layout);
        // The collect icon reflects isCollected at the moment the popup opens; it is not updated
        // while the popup is showing.
        if (isCollected) {
            collectImage.setImageResource(R.drawable.share_collect_cancle);
        } else {
            collectImage.setImageResource(R.drawable.share_collect);
        }

        if (type == 0) {
            functionLayout.setVisibility(View.GONE);
            shareCardLayout2.setVisibility(View.VISIBLE);

        } else {
            functionLayout.setVisibility(View.VISIBLE);
            shareCardLayout.setVisibility(View.VISIBLE);
        }

        cancelShareTv.setVisibility(View.VISIBLE);

        cancelShareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
            }
        });

        // This entry is hidden above, so the listener only fires if that visibility changes.
        saveImgLayout.setOnClickListener(new View.OnClickListener() {//保存图片
            @Override
            public void onClick(View v) {
                saveImage();
                sharePopup.dismiss();
            }
        });

        wechatMomentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform(WechatMoments.NAME);
                sharePopup.dismiss();
            }
        });
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform(Wechat.NAME);
                sharePopup.dismiss();
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform(QQ.NAME);
                sharePopup.dismiss();
            }
        });
        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform(QZone.NAME);
                sharePopup.dismiss();
            }
        });
        sinaweiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform(SinaWeibo.NAME);
                sharePopup.dismiss();
            }
        });
        // This entry uses the system chooser with the detail's own shareUrl, not the URL built in
        // shareDefault, and it leaves the popup open.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(detailResponse.getTitle()).toString() + "\n" + detailResponse.getShareUrl());
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "分享到"));
            }
        });

        fontSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
            }
        });

        // This path dismisses the popup first and then follows the same collect rules as onClick.
        // The two copies must stay in step.
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
                if(BaseApp.debugEnabled) {
                    if(!isCollectBusy) {
                        if (account == null) {
                            account = loadAccount();  //每次检查是否需要更新account
                            userId = account.getMember().getUserid();
                        }
                        isCollectBusy = true;
                        if(StringUtils.isBlank(imageUrl) && !StringUtils.isBlank(detailResponse.getPicBig()))
                            imageUrl = detailResponse.getPicBig();
                            collectPresenter.updateCollect(app.subAddress, imageUrl, userId, BaseApp.counter, sourceTag, newsId, collectType);
                    }else{
                        ToastUtils.showShortToast(context, "正在处理请稍后");
                    }
                }else{
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Reporting requires the debugEnabled flag and a loaded detail. It passes the detail's
        // fileId and sourceType 1.
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
                if(BaseApp.debugEnabled) {
                    if (detailResponse != null) {
                        startActivity(new Intent(ImageViewActivity.this, ReportActivity.class).putExtra("rootID", detailResponse.getFileId()).putExtra("sourceType", 1));
                    }
                }else{
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Both share-card rows do the same thing: close the popup and call shareDefault.
        shareCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                sharePopup.dismiss();
                shareDefault();
            }
        });

        shareCardLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                sharePopup.dismiss();
                shareDefault();
            }
        });
    }

    /**
     * userId "0" is sent when there is no logged-in member.
     */
    private String userId = "0";
    private String userName = "";
    private int collectType = 0;  //0代表未收藏，1代表收藏
    /**
     * isCollected and collectType change together in onCollectChecked and onCollectUpdated, so the
     * next update request asks for the right direction.
     */
    private boolean isCollected = false;
    private boolean isCollectBusy = false; //正在处理收藏
    /**
     * sourceTag comes from the holder's summary and is sent with the collect and favorite-check
     * calls.
     */
    private String sourceTag = "0";

    /**
     * share to platform
     * @param platformName
     */
    public void shareToPlatform(String platformName) {
        // Does nothing until a detail is loaded. The URL also carries "&columnId=" + columnId, and
        // the share content falls back to the title when it is blank.
        if (detailResponse != null) {
            String shareUrl = app.getName() + "/dist/index.html?id=" + newsId + "&columnId=" + columnId + "#/imageDetail/" + newsId + "/" + columnId + "?isShare=true";
            EventSubmitUtil.getInstance(app).reportArticleShare(newsId + "", detailResponse.getColumnCasName());

            if (!StringUtils.isBlank(detailResponse.getSharePicUrl())) {
                imageUrl = detailResponse.getSharePicUrl();
            }
            String shareTitle = StringUtils.isBlank(detailResponse.getShareTitle()) ? detailResponse.getTitle() : detailResponse.getShareTitle();
            String shareContent = StringUtils.isBlank(detailResponse.getShareContent()) ? detailResponse.getTitle() : detailResponse.getShareContent();

            /**
             * 专题的分享标题、简介、图片不同
             */
            if (isFromActivity) {
                shareTitle = activityShareTitle;
                shareContent = activityShareIntro;
                imageUrl = activityShareImage;
            }

            // The share call comes before the share events here, while shareDefault submits them
            // first.
            ShareHelper.getInstance().shareWithStoragePermission(ImageViewActivity.this, shareTitle, shareContent, "", imageUrl, shareUrl, platformName, detailResponse.getFileId(), detailResponse.getXyAccountID());
            if (detailResponse.getXyAccountID() > 0) {
                EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(detailResponse.getFileId(), 10, 2, null);
            } else {
                EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(detailResponse.getFileId(), 0, 2, null);
            }
        }
    }

    private String activityShareTitle;
    /**
     * Starts as "" and is replaced by the "imageUrl" argument, the detail's large picture, or a
     * share picture.
     */
    private String imageUrl = "";
    private boolean isShowAnonymous = false;
    private int sourceType=0;
    /**
     * Starts from the argument, is replaced by site config in initListeners, and is read by both
     * copies of the comment visibility rule.
     */
    private String auditType = "";

    /**
     * The collect buttons stay unclickable until onCollectChecked re-enables them.
     */
    @Override
    public void onComplete() {
        imgBtnDetailCollect.setClickable(false);
        imgBtnDetailCollectCancle.setClickable(false);
    }

    /**
     * Re-enables both collect buttons and sets isCollected and collectType from the server's
     * answer, which overrides the local CollectStore state shown by refreshCollectState.
     */
    @Override
    public void onCollectChecked(boolean collected) {
        imgBtnDetailCollect.setClickable(true);
        imgBtnDetailCollectCancle.setClickable(true);
        if (collected) {
            isCollected = true;
            collectType = 1;
            imgBtnDetailCollect.setVisibility(View.GONE);
            imgBtnDetailCollectCancle.setVisibility(View.VISIBLE);
        }else{
            isCollected = false;
            collectType = 0;
            imgBtnDetailCollect.setVisibility(View.VISIBLE);
            imgBtnDetailCollectCancle.setVisibility(View.GONE);
        }
    }

    /**
     * Only a body of exactly "true" flips the state. Uncollecting shows a removed message, and
     * collecting reports a favorite event when the detail is loaded.
     */
    @Override
    public void onCollectUpdated(String body) {
        if(!StringUtils.isBlank(body)&&"true".equals(body)){
            if(isCollected) {
                ToastUtils.showShortToast(context, "已从我的收藏中移除");
                imgBtnDetailCollect.setVisibility(View.VISIBLE);
                imgBtnDetailCollectCancle.setVisibility(View.GONE);
                isCollected = false;
                collectType = 0;
            }else{
                if (detailResponse != null)
                    EventSubmitUtil.getInstance(app).reportArticleFavorite(newsId + "", detailResponse.getColumnCasName());
                ToastUtils.showShortToast(context, "收藏成功");
                imgBtnDetailCollect.setVisibility(View.GONE);
                imgBtnDetailCollectCancle.setVisibility(View.VISIBLE);
                isCollected = true;
                collectType = 1;
            }
            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismiss();
            }
        }else{
            ToastUtils.showShortToast(context, "收藏接口异常");
        }
        // Always cleared, whatever the outcome, so the next collect tap is accepted again.
        isCollectBusy = false;
    }
    /**
     * 添加收藏状态显示
     */
    private void refreshCollectState() {
        // Uses the local CollectStore only. A later onCollectChecked from the server can change
        // what is shown.
        boolean isCollect = CollectStore.getInstance().hasCollect(newsId+"");
        updateCollectButton(isCollect);
    }

    /**
     * Storing adInfo and notifying the adapter makes getCount recount the pages. getItemPosition
     * then rebuilds the attached pages so the ad page can appear.
     */
    @Override
    public void onPhotosLoaded(ImageAdvDataBean.PhotosBean photosBean) {
        adInfo = photosBean;
        if(pagerAdapter!=null)
            pagerAdapter.notifyDataSetChanged();
    }

    /**
     * As a state pager adapter, it can destroy off-screen fragments. The off-screen limit set when
     * the pager is built keeps every image page alive.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Uses the activity's fragment manager, so page fragments belong to the activity.
         */
        public ImagePagerAdapter() {
            super(getSupportFragmentManager());
        }


        /**
         * Examples with 5 images: 3 related items, adInfo and adFragment gives 7. 3 related items
         * and no adInfo gives 6. An empty related list with adInfo gives 6. A null related list
         * gives 5, and so does related items with adInfo but no adFragment.
         */
        @Override
        public int getCount() {

            // Reads detailResponse on every call, so the adapter requires a non-null detail on
            // both load paths.
            List<DetailResponse.Related> relateds = detailResponse.getRelated();
            if (relateds!=null&&relateds.size()>0 && adInfo!=null && adFragment != null) {
                return imageEntities.size() + 2;//推荐和广告都显示
            } else if (relateds!=null&&relateds.size() > 0&&adInfo == null||relateds!=null&&relateds.size() == 0&&adInfo != null){
                return imageEntities.size() + 1;//只显示推荐或广告之一
            }

            return imageEntities.size();
        }

        /**
         * Returning POSITION_NONE for every attached fragment makes notifyDataSetChanged rebuild
         * all visible pages, which lets the extra pages appear or disappear.
         */
        @Override
        public int getItemPosition(Object object) {
            if (((Fragment) object).isAdded()) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        /**
         * Index n+1 returns adFragment. Index n returns a recommendation fragment carrying the
         * related list, or adFragment when there are no related items. Other indexes return an
         * image fragment carrying its entity.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == imageEntities.size() + 1) {//广告
                if(adInfo != null)
                    return adFragment;
            } else if (position == imageEntities.size()) {//推荐图集，没有推荐时为广告
                if(detailResponse.getRelated()!=null&&detailResponse.getRelated().size()>0){
                    ImageRecommendViewerFragment imgFragment = new ImageRecommendViewerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("related",(Serializable)detailResponse.getRelated());
                    imgFragment.setArguments(bundle);
                    return imgFragment;
                }else if(adInfo != null){
                    return adFragment;
                }
            } else {
                ImageViewerFragment imgFragment = new ImageViewerFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("imgEntity", (Serializable) imageEntities.get(position));
                imgFragment.setArguments(bundle);
                return imgFragment;
            }

            // Reached when an extra index has nothing to show. getCount keeps this from happening
            // only while adInfo and the related list stay consistent.
            return null;

        }

    }

    /**
     * Clearing adInfo shrinks getCount, and the notify removes the ad page.
     */
    @Override
    public void onCloseAdv() {
        adInfo = null;
        if(pagerAdapter!=null) {
            pagerAdapter.notifyDataSetChanged();
            // Marking columnId-newsId as shown stops onSuccess from creating the ad fragment for
            // this article again. It happens only when the adapter exists.
            AdPositionCache.INSTANCE.markKeyShown(columnId+"-"+newsId);
        }
    }
}
