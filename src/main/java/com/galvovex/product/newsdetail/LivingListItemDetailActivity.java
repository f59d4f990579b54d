/*
 * Shows one live broadcast. The top area switches between the live stream, a pre-broadcast notice,
 * a replay and a static cover. Below it a tab pager holds the live feed, introduction and chat
 * pages, with praise, favorite, share, gift and reminder actions around them. parseArguments fills
 * seeLiving and the ids from the intent, then initListeners wires the players and the pager and
 * sends the requests. Their callbacks, parseArticle, showReadCount and bindLivingData, fill the
 * share fields, the viewer counts, the tabs and the video lines. bindLivingData ends in
 * refreshLive, which reads the shared liveState, videos, currentVideoIndex and liveVideoUrl to
 * choose what the video area shows. Lifecycle methods hold and release a screen wake lock and
 * pause or resume the players, and onDestroy releases the players and unregisters from EventBus,
 * which initViews registered.
 */
package com.galvovex.product.newsdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.ui.HorizontalRecyclerView;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.bean.CountsBean;
import com.galvovex.product.newsdetail.bean.ObraRenPopuGiftListBean;
import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.product.newsdetail.fragments.IntroductionFragment;
import com.galvovex.product.view.BottomDialog;
import com.galvovex.product.view.TextSizeItem;
import com.galvovex.product.view.TextSizeView;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.widget.RatioImageView;
import com.galvovex.product.widget.ScrollColorTextView;
import com.galvovex.product.widget.VideoCustomDialog;
import com.galvovex.product.widget.alarmNotification.NotifyObject;
import com.galvovex.product.widget.myjzvdStd.JZMediaIjk;
import com.galvovex.product.widget.myjzvdStd.MyBaseJzvdStd;
import com.galvovex.product.widget.myjzvdStd.MyDetailJzvdStd;
import com.galvovex.product.widget.myjzvdStd.MyLiveJzvdStd;
import com.galvovex.product.widget.praisemark.PraiseMarkView;

import account.api.SessionInfo;
import app.obraren.GiftListAdapter;
import network.ApiClientFactory;
import app.article.ArticlePresenter;
import cache.CacheManager;
import app.data.ResultCallback;
import app.permission.ClickFilter;
import comment.presenter.CommentCommitPresenter;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.bumptech.glide.Glide;
import app.share.ActivityCallback;
import app.share.OnGiftSelectedListener;
import app.view.LivingDetailView;
import kotlin.Unit;
import notification.NotificationHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.player.PlayerManager;
import app.reader.ArticleApi;
import app.reader.PraiseStore;
import app.newsdetail.presenter.ObraRenPresenter;
import request.RequestHelper;
import app.util3.DateUtils;
import app.util2.StringUtils2;
import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.NetworkUtils;
import app.util2.ScreenUtils;
import app.util2.ShareHelper;
import app.util2.ShareUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Activity reached through the router path on the annotation. It is also the view for the favorite
 * presenter and the gift presenter and the host of the live feed fragment, so callbacks such as
 * onCollectChecked, onCollectUpdated, showGiftList and onSendGiftSuccess write straight into the
 * fields declared below.
 */
@Route(path = "/app/obraRen")
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, DetailLivingFragment.LivingHost, ActivityCallback, LivingDetailView {

    /**
     * Presenter for the favorite check and toggle. It hides the inherited presenter field, which
     * initListeners sets separately to the comment presenter through super.presenter.
     */
    private ArticlePresenter presenter;

    /**
     * Item being shown: deserialized from the intent, or rebuilt from primitive extras when opened
     * from search. parseArguments reads its discussClosed and shareClosed right after filling it,
     * so it must be non-null by then.
     */
    private SeeLiving seeLiving;
    /**
     * Id used for the article, count, favorite and praise requests. It comes from the newFileId
     * extra when fromSearch is true and from the newsid extra otherwise.
     */
    private int newsId;
    private String fullNodeName;
    private String livingImageUrl;

    private String columnName;
    /**
     * Read from the article response in parseArticle and null until then, which is why both share
     * paths test it for null before comparing it with zero.
     */
    private Integer xyAccountId;

    //ViewPager
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private CommonNavigator commonNavigator;
    private LivingPagerAdapter pagerAdapter;
    private ObraRenPresenter giftPresenter;
    /**
     * Holds only the gifts whose isSelected is 1, from showGiftList. The same list instance is
     * handed to GiftListAdapter, and onSendResult searches it by id for the icon to show.
     */
    private List<ObraRenPopuGiftListBean.DataBean.PresentsBean> selectedGifts = new ArrayList<>();
    /**
     * Value last passed to sendGift. onSendResult compares it with each gift's getId to find the
     * icon of the gift that was sent.
     */
    private int giftId;
    /**
     * True from the moment sendGift posts a request until a success or failure callback clears it.
     * onGiftSelected ignores taps while it is set, so only one gift request is in flight at a
     * time.
     */
    private boolean isSendingGift;

    private DetailLivingFragment livingFragment;
    private IntroductionFragment introFragment;
    private LiveCommentListFragment commentFragment;
    /**
     * Starts from the item's discussClosed flag ("1" means closed) and is forced true when the
     * live response closes discussion. While it is true the comment entry stays invisible.
     */
    private boolean discussClosed;
    private boolean shareClosed;
    private String shareImage;
    private String shareContent;
    private String shareImageUrl;
    private String shareLink;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private Bundle arguments;
    private TextSizeView textSizeView;
    private Button cancelButton;
    private int newFileId;
    private String sharePicUrl;
    private String shareTitle;
    private String shareDesc;
    private String attAbstract;
    /**
     * Mirrors isCollected (1 collected, 0 not) and is passed with each updateCollect request.
     */
    private int collectType;
    private boolean isCollected;
    private PopupWindow sharePopup;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    /**
     * Index into videos of the line in use. The players' line pickers set it, and replay selection
     * in updatePlayState may move it to the first line that has a replay URL.
     */
    private int currentVideoIndex;
    /**
     * Set when a favorite toggle request is sent and cleared in onCollectUpdated. Taps in between
     * only show a wait toast.
     */
    private boolean isCollectRequesting;
    private boolean fromSearch;
    private AudioManager audioManager;

    @Bind(R.id.switch_mode_btn)
    ImageView switchBtn;

    @Bind(R.id.img_praise_btn)
    ImageView mImgPraiseBtn;

    @Bind(R.id.live_video_view)
    MyLiveJzvdStd mVideoView;

    @Bind(R.id.notic_video_view)
    MyDetailJzvdStd noticVideoView;

    @Bind(R.id.img_btn_detail_collect)
    View collectBtn;

    @Bind(R.id.img_btn_detail_collect_cancle)
    View collectCancleBtn;

    @Bind(R.id.img_detail_praise)
    View praiseBtn;

    @Bind(R.id.img_detail_praise_cancle)
    View praiseCancleBtn;

    @Bind(R.id.tv_detail_praise_num)
    TextView praiseNumTV;

    @Bind(R.id.praise_btn)
    View praiseView;

    @Bind(R.id.error_view)
    View error_view;

    @Bind(R.id.finish_on_error)
    View finish_on_error;

    @Bind(R.id.finish_to_list)
    View finish_to_list;

    @Bind(R.id.see_list_item_detail_comment)
    RelativeLayout seeListItemDetailComment;

    @Bind(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;

    @Bind(R.id.see_list_item_detail_footer)
    View commentView;

    @Bind(R.id.tablayout)
    MagicIndicator mIndicator;

    @Bind(R.id.question_viewPager)
    ViewPager mViewPager;

    @Bind(R.id.living_top_btn_share)
    ImageView mTopBtnShare;

    @Bind(R.id.living_btn_gift)
    ImageView mLivingBtnGift;

    @Bind(R.id.living_parent_linear)
    LinearLayout mLivingParentLinear;

    @Bind(R.id.live_title_img)
    ImageView titleImage;

    @Bind(R.id.watch_notic_btn)
    View watchNoticBtn;

    @Bind(R.id.watch_notic_4g)
    View watchNotic4g;

    @Bind(R.id.live_notic_layout)
    LinearLayout noticeLayout;

    @Bind(R.id.live_notic_time)
    TextView noticeTime;

    @Bind(R.id.live_staus)
    TextView liveStatus;

    @Bind(R.id.live_end_layout)
    View liveEndLayout;

    @Bind(R.id.layout_read)
    View liveReadLayout;

    @Bind(R.id.video_layout)
    FrameLayout videoLayout;

    @Bind(R.id.live_alarm)
    TextView liveAlarm;

    /**
     * Type of the selected video line, -1 until a line is read. In updatePlayState a type of 1
     * makes a running live show the player whatever the line's own status is.
     */
    private int videoType = -1;
    /**
     * URL most recently handed to the live player. playLiveVideo skips setup when the current URL
     * equals it, so repeated refreshes with the same line don't restart the stream.
     */
    private String lastPlayedUrl;

    @Bind(R.id.video_bg_hold_img)
    ImageView mVideoBgHoldImg;

    @Bind(R.id.top_view)
    View topView;

    @Bind(R.id.title_view)
    TextView titleView;

    @Bind(R.id.living_praise_view)
    PraiseMarkView mLivingPraiseView;

    @Bind(R.id.endReadNummber)
    TextView readNummber;

    private String bannerUrl;
    private String titleBannerUrl;
    private String announcementUrl;
    private String liveFileId;
    /**
     * Broadcast status from the live response: 0 not started, 1 live, 2 ended. It stays -1 until
     * the response is applied.
     */
    private int liveState = -1;
    /**
     * Screen size read in onCreate and used for the gift popup's icon margins.
     */
    private int screenWidth;
    private int screenHeight;

    private LivingResponse livingResponse;
    private boolean isFromActivity;
    private String activityShareTitle;
    private String activityShareContent;
    private String activityShareImage;
    private String liveVideoUrl;
    /**
     * Status of the current line as returned by getCurrentVideoStatus. "1" lets a running live
     * show the player, and "0" is the fallback.
     */
    private String currentStatus = "0";
    /**
     * Video lines of the broadcast. bindLivingData replaces a null list with an empty one, so code
     * that reads its size needs no null check.
     */
    private List<LivingResponse.VideoEntity> videos = new ArrayList<>();
    private boolean noticeVideoStarted = false;
    private Fragment currentFragment;
    /**
     * Popup created on each gift button tap. onSendGiftSuccess reports results to the latest one.
     */
    private GiftPopupWindow giftPopup;

    /**
     * Cleared by the collapsed ratio mode and by status texts 13 to 15, and set again by the tall
     * ratio mode.
     */
    private boolean videoEnabled = true;
    //是否为横屏
    private boolean isLandscape = false;
    //视频区域布局参数
    private ViewGroup.LayoutParams videoLayoutParams;

    /**
     * True in ratio mode 0 (tall video area) and false in mode 1 (collapsed).
     */
    private boolean isPortraitMode = true;
    private int liveType = -1;

    private String auditType = "";

    private boolean showAnonymous = false;

    private int initialMode = 1;

    /**
     * 0 for the tall 9:16 video area and 1 for the collapsed one. switchVideoMode flips it through
     * setVideoRatio, and sendPraise sends it with each praise.
     */
    private int screenMode;
    /**
     * True while the praise timer is scheduled, so startPraiseAnimation never schedules a second
     * run on top of the first. praiseTick counts timer ticks and picks the bitmap to draw.
     */
    private boolean praiseTimerRunning = false;
    private int praiseTick;

    String userId = "0";
    /**
     * stopPraiseTimer cancels and nulls this timer because a cancelled java.util.Timer cannot
     * schedule again. startPraiseAnimation creates a new one whenever it finds null.
     */
    private Timer praiseTimer = new Timer();
    private TimerTask praiseTask;
    /**
     * Whether the item counts as praised: read first from PraiseStore, then replaced by the
     * addPrise result after a successful praise. Each praise event sends the current value.
     */
    private boolean isNewsPraised = false;

    /**
     * 进入后台前的音频播放状态：1 未在播放，2 正在播放
     */
    private int playStateBeforePause = 0;


    /**
     * Hooks read by the base activity: the system UI stays visible, the base title bar is not
     * shown, and the title text is fixed. The item title goes into titleView instead.
     */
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
        return "直播";
    }
    /**
     * Copies the intent extras into fields and keeps the Bundle itself in arguments, which
     * setupViewPager later extends and hands to the comment fragment. On the search path, integer
     * extras become strings: linkID 12 and newsid 34 give seeLiving.linkID "12" and fileId "34".
     * liveFileId copies fileId so that sendGift can check it later.
     */
    @Override
    protected void parseArguments(Bundle extras) {
        arguments = extras;
        fromSearch = extras.getBoolean("fromSearch", false);
        if(fromSearch) {
            seeLiving = new SeeLiving();
            seeLiving.countPraise = extras.getInt("countPraise", 0);
            seeLiving.linkID = "" + extras.getInt("linkID", 0) ;
            seeLiving.fileId = "" + extras.getInt("newsid", 0) ;
            seeLiving.newFileId = "" + extras.getInt("newFileId", 0) ;
            seeLiving.title = extras.getString("title");
            seeLiving.publishtime = extras.getString("publishtime");
            seeLiving.url = extras.getString("url");
            seeLiving.imageUrl = extras.getString("imageUrl");
            seeLiving.multimediaLink = extras.getString("multimediaLink");
            liveFileId = seeLiving.fileId;
        } else {
            seeLiving = (SeeLiving) extras.getSerializable("seeLiving");
            if (seeLiving != null) {
                liveFileId = seeLiving.fileId;
            }
        }
        // Both flags are read from seeLiving without a null check, so a non-search intent must
        // carry a seeLiving extra.
        discussClosed = "1".equals(seeLiving.discussClosed);
        shareClosed = 1 == seeLiving.shareClosed;
        fullNodeName = extras.getString("fullNodeName", "");
        livingImageUrl = extras.getString("livingImageUrl", "");
        shareImageUrl = extras.getString("titleImageUrl", "");
        liveType = extras.getInt("liveType", -1);

        // Search entries use newFileId as the article id. Both paths also keep newFileId itself
        // for gifts, praise reporting and the comment fragment.
        if (fromSearch) {
            newsId = extras.getInt("newFileId");
        } else {
            newsId = extras.getInt("newsid");
        }
        newFileId = extras.getInt("newFileId");

        // An absent xyAccountID extra reads as 0, so the view event is submitted unless the intent
        // names a positive account id. Search entries report newFileId and others report newsId.
        if (extras.getInt("xyAccountID") <= 0) {
            if (fromSearch) {
                EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback("" + newFileId, 0, 0, null);
            } else {
                EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback("" + newsId, 0, 0, null);
            }
        }

        // The activity-share extras override title, text and image in both share paths when
        // isFromActivity is true.
        isFromActivity = extras.getBoolean("isFromActivity", false);
        activityShareTitle = extras.getString("activityShareTitle");
        activityShareContent = extras.getString("activityShareContent");
        activityShareImage = extras.getString("activityShareImage");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_list_item_detail;
    }

    /**
     * Registers for EventBus events, which onDestroy unregisters, and asks the gift presenter for
     * the list that arrives in showGiftList.
     */
    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        giftPresenter.loadGiftList();
    }

    /**
     * Sets up everything after the views are bound, in a set order. It sends the article request,
     * creates the presenters, prepares the reminder button and starts the favorite check. Then it
     * wires both players' listeners, builds the pager, applies the site's discussion settings and
     * finally requests the live data whose callback fills the tabs.
     */
    @Override
    protected void initListeners() {
        if (audioManager == null) {
            audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        }
        // When the app-wide notification flag is set, the music stream is unmuted.
        if (ReaderApplication.isNotificationEnabled) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }

        // The article request needs nothing set up below, because its callback parseArticle only
        // stores fields and reports the view.
        requestArticle();
        giftPresenter = new ObraRenPresenter(this);

        titleView.setText(seeLiving.title);

        window = getWindow();
        windowParams = window.getAttributes();

        // The reminder button starts with the "close reminder" text when the cached alarm_live_id
        // set contains this item's file id. Both branches then call setupAlarmButton, which shows
        // the button and attaches the toggle.
        SharedPreferences alarmLiveIdSp = this.context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
        HashSet<Integer> mLiveIdsSet = (HashSet<Integer>) CacheManager.get(this.context).getAsObject("alarm_live_id");
        if (mLiveIdsSet != null && mLiveIdsSet.contains(seeLiving.getFileIdInt())) {
            liveAlarm.setText("关闭直播提醒");
            setupAlarmButton();
        } else {
            setupAlarmButton();
        }

        // userId falls back to "0" unless a logged-in member is found; the favorite check below
        // sends it.
        userId = "0";
        account = loadAccount();
        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUserid();
        }

        super.presenter = new CommentCommitPresenter(this, app);
        // checkFavorite answers through onCollectChecked, which sets the collect buttons.
        presenter = new ArticlePresenter(0, newsId, false);
        presenter.setFavoriteView(this);
        presenter.checkFavorite(app.subAddress, userId, newsId, BaseApp.counter, "1");

        // Initial praised state from the local PraiseStore, keyed by the article id as a string.
        isNewsPraised = PraiseStore.getInstance().isPrised("" + newsId);

        noticVideoView.setScreenWidth(UIUtil.getScreenWidth(this), 1);
        mVideoView.topView = topView;
        mVideoView.mIsLiving = true;
        // When the live player starts playing, its state is forced to 4, the playing state as
        // resumeMedia reads it. Any audio player held by PlayerManager is paused so that two
        // sources don't sound at once.
        mVideoView.setStatePlayingListener(new MyBaseJzvdStd.OnStatePlayingListener() {
            @Override
            public void onStatePlaying() {
                mVideoView.state = 4;
                if (PlayerManager.getInstance().getCurrentPlayer() != null && PlayerManager.getInstance().getCurrentPlayer().isPlaying()) {
                    PlayerManager.getInstance().getCurrentPlayer().pause();
                }
            }
        });
        // Picking another line on the live player makes that position currentVideoIndex and takes
        // its live URL and type, and refreshLive applies them. A blank URL leaves the player as it
        // is. The notice player's picker below does the same with the replay URL.
        mVideoView.setLivingMultiLineListener(new MyBaseJzvdStd.MultiLineStateListener() {
            @Override
            public void refreshData(int position) {
                currentVideoIndex = position;
                liveVideoUrl = videos.get(currentVideoIndex).getAppLiveUrl();
                videoType = videos.get(currentVideoIndex).getType();
                if (mVideoView != null && !StringUtils.isBlank(liveVideoUrl)) {
                    refreshLive();
                }
            }
        });

        // Once the notice or replay video plays, the cover placeholder and the notice layout are
        // hidden so the video is visible.
        noticVideoView.setStatePlayingListener(new MyBaseJzvdStd.OnStatePlayingListener() {
            @Override
            public void onStatePlaying() {
                if (PlayerManager.getInstance().getCurrentPlayer() != null && PlayerManager.getInstance().getCurrentPlayer().isPlaying()) {
                    PlayerManager.getInstance().getCurrentPlayer().pause();
                }
                mVideoBgHoldImg.setVisibility(View.GONE);
                noticeLayout.setVisibility(View.GONE);

            }
        });

        noticVideoView.setLivingMultiLineListener(new MyBaseJzvdStd.MultiLineStateListener() {
            @Override
            public void refreshData(int position) {
                currentVideoIndex = position;
                liveVideoUrl = videos.get(currentVideoIndex).getAppPlaybackUrl();
                videoType = videos.get(currentVideoIndex).getType();
                if (noticVideoView != null && !StringUtils.isBlank(liveVideoUrl)) {
                    refreshLive();
                }
            }
        });
        // The placeholder shows the intent's livingImageUrl until bindLivingData loads the
        // broadcast banner over it.
        Glide.with(this).load(livingImageUrl).asBitmap()
                .into(mVideoBgHoldImg);

        // Captured once so that setVideoRatio can change the height of this same params object.
        videoLayoutParams = videoLayout.getLayoutParams();

        // Creates the three fragments, the adapter and the indicator with empty tab lists;
        // bindLivingData adds the tabs later. It must run before the next block, which calls
        // commentFragment.
        setupViewPager();

        ConfigResponse.SiteConfig siteConfig = app.siteConfig;

        if (siteConfig != null) {
            ConfigResponse.Discuss discuss = siteConfig.getDiscuss();
            if (discuss != null) {
                auditType = discuss.getAuditType();
                showAnonymous = discuss.isShowAnonymous();
            }
        }

        // An audit type of "2" hides the comment entry and disables replies whatever discussClosed
        // says. Otherwise discussClosed alone decides whether the entry shows.
        if ("2".equals(auditType)) {
            seeListItemDetailComment.setVisibility(View.INVISIBLE);
            commentFragment.disableReply();
        } else {
            if(discussClosed) {
                seeListItemDetailComment.setVisibility(View.INVISIBLE);
            } else {
                seeListItemDetailComment.setVisibility(View.VISIBLE);
            }
        }

        if (shareClosed) {
            seeListItemDetailShare.setVisibility(View.GONE);
        } else {
            seeListItemDetailShare.setVisibility(View.VISIBLE);
        }

        // Player height is width divided by 1.77, for example 1080 px wide gives 610 px.
        this.mVideoView.videoPlayerSize(UIUtil.getScreenWidth(this), (int) (UIUtil.getScreenWidth(this) / 1.77));

        // livingResponse is still null here, since only bindLivingData sets it and its request is
        // sent on the next line, so case 0 shows nothing yet.
        handleLiveStatus(0);
        requestLiveData();
    }

    /**
     * Fetches the article by newsId and the site counter. Success goes to parseArticle; the error
     * and complete handlers return without doing anything.
     */
    private void requestArticle() {
        RequestHelper.request(
                ApiClientFactory.createService(LivingApi.class)
                        .getArticle("" + newsId, BaseApp.counter),
                this::parseArticle,
                LivingListItemDetailActivity::onArticleError,
                LivingListItemDetailActivity::onArticleComplete,
                null,
                false,
                "",
                "详情页"
        );
    }

    /**
     * Sends two independent requests whose answers may arrive in either order. The live view for
     * seeLiving.fileId, with zero start, page and lastFileId, goes to bindLivingData, and the
     * counts for newsId go to showReadCount.
     */
    private void requestLiveData() {
        RequestHelper.request(ApiClientFactory
                .createService(LivingApi.class)
                .getLiveView(seeLiving.fileId, 0, 0, BaseApp.counter, 0, newsId),
                this::bindLivingData, LivingListItemDetailActivity::onLiveError, LivingListItemDetailActivity::onLiveComplete, null, false, "", "直播详情页"
        );

        RequestHelper.request(ApiClientFactory
                .createService(LivingApi.class)
                .getCounts("" + newsId, 0, BaseApp.counter),
                this::showReadCount, LivingListItemDetailActivity::onCountError, LivingListItemDetailActivity::onCountComplete, null, false, "", "获取参与人数"
        );
    }

    /**
     * The error and complete handlers here only return Unit, so a failed request leaves the screen
     * as it was and shows no error view.
     */
    private static Unit onArticleComplete() {
        return Unit.INSTANCE;
    }

    private static Unit onArticleError(String msg, Integer code) {
        return Unit.INSTANCE;
    }

    /**
     * Stores the column name, account id and the share picture, title, description and abstract
     * that both share paths use, and reports the article view with the column name. A missing key
     * leaves the field null, and the share code skips null values through its isBlank checks.
     */
    private Unit parseArticle(com.alibaba.fastjson.JSONObject jsonObject) {
        columnName = jsonObject.getString("columnCasName");
        EventSubmitUtil.getInstance(app).reportArticleView("" + newsId, columnName);
        xyAccountId = jsonObject.getInteger("xyAccountID");
        sharePicUrl = jsonObject.getString("sharePicUrl");
        shareTitle = jsonObject.getString("shareTitle");
        shareDesc = jsonObject.getString("shareContent");
        attAbstract = jsonObject.getString("attAbstract");

        return Unit.INSTANCE;
    }

    private static Unit onCountComplete() {
        return Unit.INSTANCE;
    }

    private static Unit onCountError(String msg, Integer code) {
        return Unit.INSTANCE;
    }

    /**
     * Writes the same click count into three labels: the live player, the notice player and the
     * ended layout. A count of 1520 shows as "1520人参与".
     */
    private Unit showReadCount(CountsBean count) {

        Log.e("tianle -- ", "count -- " + count.toString());

        mVideoView.readNummber.setText(count.getCountClick() + "人参与");
        noticVideoView.readNummber.setText(count.getCountClick() + "人参与");
        readNummber.setText(count.getCountClick() + "人参与");

        return Unit.INSTANCE;
    }

    private static Unit onLiveComplete() {
        return Unit.INSTANCE;
    }

    private static Unit onLiveError(String msg, Integer code) {
        return Unit.INSTANCE;
    }

    /**
     * Stores the response and builds the tabs from its close flags. It also sets the reminder
     * button for the start time, picks the video lines and the cover image, and runs refreshLive.
     * Finally it shows or hides the gift button and returns to the first page.
     */
    private Unit bindLivingData(LivingResponse livingResponse) {
        this.livingResponse = livingResponse;
        praiseNumTV.setText(this.livingResponse.getMain().getCountPraise() + "");
        // 直播、简介、聊天任一关闭时，按开关动态增删对应页签
        if (this.livingResponse.getMain().getReportClosed() == 1
                || this.livingResponse.getMain().getBriefClosed() == 1
                || this.livingResponse.getMain().getDiscussClosed() == 1
                ) {
            // setupViewPager left both lists empty, so the remove calls find nothing and each open
            // page is added in the order live, introduction, chat. For example, briefClosed 1 with
            // the others 0 gives fragments [living, comment] and titles ["直播", "聊天"].
            if (this.livingResponse.getMain().getReportClosed() == 1) {
                fragments.remove(livingFragment);
                tabTitles.remove("直播");
            } else {
                fragments.add(livingFragment);
                tabTitles.add("直播");
            }

            if (this.livingResponse.getMain().getBriefClosed() == 1) {
                fragments.remove(introFragment);
                tabTitles.remove("简介");
            } else {
                fragments.add(introFragment);
                tabTitles.add("简介");
            }

            // A closed chat also makes discussClosed true, so the comment entry stays hidden for
            // the rest of this screen's life.
            if (this.livingResponse.getMain().getDiscussClosed() == 1) {
                seeListItemDetailComment.setVisibility(View.INVISIBLE);
                commentFragment.disableReply();
                discussClosed = true;
                fragments.remove(commentFragment);
                tabTitles.remove("聊天");
            } else {

                // Same rule as in initListeners: audit type "2" hides the entry and disables
                // replies, otherwise discussClosed decides.
                if ("2".equals(auditType)) {
                    seeListItemDetailComment.setVisibility(View.INVISIBLE);
                    commentFragment.disableReply();
                } else {
                    if(discussClosed) {
                        seeListItemDetailComment.setVisibility(View.INVISIBLE);
                    } else {
                        seeListItemDetailComment.setVisibility(View.VISIBLE);
                    }
                }

                fragments.add(commentFragment);
                tabTitles.add("聊天");
            }

            // This loop only writes a log line per page type.
            for (int i=0;i<fragments.size();i++) {
                Fragment fragemnt = fragments.get(i);
                if (fragemnt instanceof LiveCommentListFragment) {
                    Log.e("tianle","tianle " + "--聊天" + "  LiveCommentListFragment");
                }

                if (fragemnt instanceof IntroductionFragment) {
                    Log.e("tianle","tianle " + "--简介" + "  IntroductionFragment");
                }

                if (fragemnt instanceof DetailLivingFragment) {
                    Log.e("tianle","tianle " + "--直播" + "  DetailLivingFragment");
                }

            }

            Log.e("tianle","tianle " + "--  mFagments --  " + fragments.size());

            // The navigator and the pager both read their counts from fragments, so both must be
            // told after the lists change.
            setupIndicator();
            pagerAdapter.notifyDataSetChanged();
        } else {
            // With no close flag set, all three tabs are added in the fixed order live,
            // introduction, chat.
            fragments.add(livingFragment);
            fragments.add(introFragment);
            fragments.add(commentFragment);
            tabTitles.add("直播");
            tabTitles.add("简介");
            tabTitles.add("聊天");

            setupIndicator();
            pagerAdapter.notifyDataSetChanged();
        }

        // Start time minus now picks the reminder button state. A start 3 minutes away gives
        // 180000 ms, under 300000, so the button shows the starting-soon text and stops taking
        // clicks. A negative difference shows the expired text. From 5 minutes out, the button is
        // left as initListeners set it.
        if (DateUtils.parseToMillis("yyyy-MM-dd HH:mm:ss", livingResponse.getMain().getStartTime()) - new Date().getTime() < 0) {
            liveAlarm.setText("直播已过期");
            liveAlarm.setBackgroundResource(R.drawable.shape_live_text_status_bg);
            liveAlarm.setClickable(false);
        } else if (DateUtils.parseToMillis("yyyy-MM-dd HH:mm:ss", livingResponse.getMain().getStartTime()) - new Date().getTime() < 5 * 60 * 1000) {
            liveAlarm.setText("直播即将开始");
            liveAlarm.setBackgroundResource(R.drawable.shape_live_text_status_bg);
            liveAlarm.setClickable(false);
        }

        // A null line list becomes empty so that later size checks and loops are safe.
        videos = livingResponse.getMain().getConfig().getVideos();
        if (videos == null) {
            videos = new ArrayList<>();
        }
        liveType = livingResponse.getMain().getType();
        liveState = livingResponse.getMain().getStatus();

        // The broadcast banner replaces the cover in both players' thumbnails, stretched with
        // FIT_XY, and in the placeholder image.
        LivingResponse.MainEntity mainEntity = livingResponse.getMain();
        if (mainEntity != null) {
            livingImageUrl = mainEntity.getConfig().appBannerUrl;
            if (mVideoView.thumbImageView != null) {
                mVideoView.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(this).load(livingImageUrl).asBitmap()
                        .into(mVideoView.thumbImageView);
            }
            if (noticVideoView.thumbImageView != null) {
                noticVideoView.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(this).load(livingImageUrl).asBitmap()
                        .into(noticVideoView.thumbImageView);
            }
            Glide.with(this).load(livingImageUrl).asBitmap()
                    .into(mVideoBgHoldImg);
        }
        // Lines go to the notice player's replay picker when the broadcast has ended (status 2)
        // and to the live player's picker otherwise. videoType comes from currentVideoIndex, which
        // is 0 unless a picker has already changed it.
        if (videos != null && videos.size() > 0) {
            videoType = videos.get(currentVideoIndex).getType();

            // 2：已结束，显示回放线路
            if (liveState == 2) {
                noticVideoView.setBackMultiLineData(videos);
            } else {
                mVideoView.setMultiLineData(videos);
            }
        }

        refreshLive();

        if (livingResponse.getMain().getSendPresentClosed() == 1) {
            mLivingBtnGift.setVisibility(View.GONE);
        } else {
            mLivingBtnGift.setVisibility(View.VISIBLE);
        }
        // The first page is selected directly. ViewPager calls onPageSelected only when the item
        // changes, so the introduction-first case is handled here by hiding the comment footer,
        // the praise button and the praise view.
        mViewPager.setCurrentItem(0);
        if (tabTitles != null && tabTitles.size() > 0 && tabTitles.get(0).equals("简介")) {
            commentView.setVisibility(View.GONE);
            mImgPraiseBtn.setVisibility(View.GONE);
            mLivingPraiseView.setVisibility(View.GONE);
            stopPraiseTimer();
        }
        return Unit.INSTANCE;
    }

    /**
     * 获取当前线路的直播状态
     */
    public String getCurrentVideoStatus() {
        // Returns the current line's status while currentVideoIndex is inside the list. Past the
        // end, for example index 0 with an empty list, it returns "0".
        if (videos.size() >= 0) {
            if (currentVideoIndex < videos.size()) {
                return videos.get(currentVideoIndex).getCurrentStatus();
            }
            return "0";
        } else {
            return "0";
        }
    }

    /**
     * 获取当前线路的直播地址
     */
    public String getCurrentVideoUrl() {
        // Returns the current line's live URL while currentVideoIndex is inside the list, and null
        // past the end.
        if (videos.size() >= 0) {
            if (currentVideoIndex < videos.size()) {
                return videos.get(currentVideoIndex).getAppLiveUrl();
            }
            return null;
        } else {
            return null;
        }

    }

    /**
     * 刷新直播间
     */
    private void refreshLive() {
        // The order matters. applyLivingResponse sets liveState, currentStatus and liveVideoUrl
        // and may start the live player. updatePlayState then uses those values to set the status
        // text or start a replay, and the introduction event goes out last. It reads the
        // livingResponse field, which bindLivingData sets before the first call.
        applyLivingResponse(livingResponse);
        updatePlayState(livingResponse);
        postIntroEvent(livingResponse);
    }

    /**
     * Posted sticky so an introduction fragment that subscribes later still receives it. Nothing
     * is posted when the content is blank.
     */
    private void postIntroEvent(LivingResponse livingResponse) {
        if (!StringUtils.isBlank(livingResponse.getMain().getContent())) {
            EventBus.getDefault().postSticky(new EventMessage.LiveIntroductionEvent(livingResponse.getMain()));
        }
    }

    @Override
    public void showLiveDetail(LivingResponse livingResponse) {
        Log.e("tianle", "tianle " + " --  getLivingData ");
    }

    /**
     * Copies status, banner, line status and URL from the response and the current line. With at
     * least one line it tries live playback (case 1), and without lines it shows the cover (case
     * 0). A null response changes nothing.
     */
    private void applyLivingResponse(LivingResponse livingResponse) {
        if (livingResponse != null) {
            liveState = livingResponse.getMain().getStatus();
            bannerUrl = livingResponse.getMain().getConfig().getAppBannerUrl();
            currentStatus = getCurrentVideoStatus();
            liveVideoUrl = getCurrentVideoUrl();

            if (videos.size() > 0) {
                handleLiveStatus(1);
            } else {
                handleLiveStatus(0);
            }
        }
    }

    /**
     * 0：无视频，显示封面；1：有直播线路；2：显示预告
     *
     * @param statusType
     */
    private void handleLiveStatus(int statusType) {
        switch (statusType) {
            case 0:
                if (livingResponse != null) {
                    showLiveCover();
                }
                break;
            case 1:
                if (liveState == 1) {
                    playLiveVideo();
                }
                break;
            case 2:
                if (noticVideoView != null) {
                    if(noticVideoView.state != 4) {
                        showLiveNotice();
                    }
                }
                break;
        }
    }

    /**
     * 弹出分享面板
     *
     * @param view
     */
    private void showSharePopup(View view, int flag) {
        View popupView = View.inflate(context, R.layout.three_point_share_popwindow, null);

        // The last argument makes the popup focusable.
        this.sharePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.sharePopup.setOutsideTouchable(true);
        this.sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The dim and the restore use the same params object: alpha 0.7 dims the activity while
        // the popup is open, and the dismiss listener sets it back to 1.0.
        WindowManager.LayoutParams windowParams = this.windowParams;
        windowParams.alpha = 0.7F;
        this.window.setAttributes(windowParams);
        this.sharePopup.setAnimationStyle(R.style.PopupAnimation);
        this.sharePopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        this.sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                LivingListItemDetailActivity.this.windowParams.alpha = 1.0F;
                LivingListItemDetailActivity.this.window.setAttributes(LivingListItemDetailActivity.this.windowParams);
            }
        });
        LinearLayout wechatmomentsButton = (LinearLayout) popupView.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout wechatButton = (LinearLayout) popupView.findViewById(R.id.popwindow_wechat);
        LinearLayout qqButton = (LinearLayout) popupView.findViewById(R.id.popwindow_qq);
        LinearLayout qzoneButton = (LinearLayout) popupView.findViewById(R.id.popwindow_qzone);
        LinearLayout sinaweiboButton = (LinearLayout) popupView.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout fontsizeButton = (LinearLayout) popupView.findViewById(R.id.popwindow_fontsize);
        LinearLayout popwindowSaveImgButton = (LinearLayout) popupView.findViewById(R.id.popwindow_save_img);
        // Font size, save-image and more-share entries are hidden here, so their listeners below
        // never fire.
        fontsizeButton.setVisibility(View.GONE);
        popwindowSaveImgButton.setVisibility(View.GONE);
        LinearLayout collectButton = (LinearLayout) popupView.findViewById(R.id.popwindow_collect);
        LinearLayout moreShareButton = (LinearLayout) popupView.findViewById(R.id.popwindow_more_share);
        LinearLayout reportButton = (LinearLayout) popupView.findViewById(R.id.popwindow_report);
        ImageView collectImg = (ImageView) popupView.findViewById(R.id.popwindow_collect_img);

        LinearLayout cardButton = (LinearLayout) popupView.findViewById(R.id.popwindow_card);

        LinearLayout sharePopCard = (LinearLayout) popupView.findViewById(R.id.share_card_layout);
        TextView cancelShare = (TextView) popupView.findViewById(R.id.cancel_share);
        LinearLayout funLayout = (LinearLayout) popupView.findViewById(R.id.function_layout);

        // The favorite icon reflects isCollected as last set by onCollectChecked or
        // onCollectUpdated.
        if (isCollected)
            collectImg.setImageResource(R.drawable.share_collect_cancle);
        else
            collectImg.setImageResource(R.drawable.share_collect);


        if (flag == 0) {
            funLayout.setVisibility(View.GONE);
            sharePopCard.setVisibility(View.VISIBLE);
        } else {
            funLayout.setVisibility(View.VISIBLE);
            cardButton.setVisibility(View.VISIBLE);
        }

        SharedPreferences parameter = app.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE);
        boolean nightModeState = parameter.getBoolean("nightState", false);

        cancelShare.setVisibility(View.VISIBLE);

        cancelShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });

        // Each platform entry shares through shareToPlatform with that platform's name and then
        // closes the panel.
        wechatmomentsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LivingListItemDetailActivity.this.shareToPlatform(WechatMoments.NAME);
                LivingListItemDetailActivity.this.sharePopup.dismiss();
            }
        });


        wechatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LivingListItemDetailActivity.this.shareToPlatform(Wechat.NAME);
                LivingListItemDetailActivity.this.sharePopup.dismiss();
            }
        });


        qqButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LivingListItemDetailActivity.this.shareToPlatform(QQ.NAME);
                LivingListItemDetailActivity.this.sharePopup.dismiss();
            }
        });


        qzoneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LivingListItemDetailActivity.this.shareToPlatform(QZone.NAME);
                LivingListItemDetailActivity.this.sharePopup.dismiss();
            }
        });


        sinaweiboButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LivingListItemDetailActivity.this.shareToPlatform(SinaWeibo.NAME);
                LivingListItemDetailActivity.this.sharePopup.dismiss();
            }
        });

        moreShareButton.setVisibility(View.GONE);

        fontsizeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showTextSizeDialog();
                LivingListItemDetailActivity.this.sharePopup.dismiss();
            }
        });


        // Same rules as the footer favorite button: one request at a time through
        // isCollectRequesting, and the login screen when BaseApp.debugEnabled is false.
        collectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sharePopup.dismiss();
                if (BaseApp.debugEnabled) {
                    if (!isCollectRequesting) {
                        userId = account.getMember().getUserid();
                        isCollectRequesting = true;
                        presenter.updateCollect(app.subAddress, shareImageUrl, userId, BaseApp.counter, "1", newsId, collectType);
                    } else {
                        ToastUtils.showShortToast(LivingListItemDetailActivity.this.context, "正在处理请稍后");
                    }
                } else {
                    Intent intent = new Intent(LivingListItemDetailActivity.this.context, NewLoginActivity.class);
                    LivingListItemDetailActivity.this.startActivity(intent);
                }
            }
        });


        // Opens the report screen with the article id as rootID and sourceType 1, or the login
        // screen when BaseApp.debugEnabled is false.
        reportButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sharePopup.dismiss();
                if (BaseApp.debugEnabled) {
                    LivingListItemDetailActivity.this.startActivity(new Intent(LivingListItemDetailActivity.this.context, ReportActivity.class).putExtra("rootID", "" + LivingListItemDetailActivity.this.newsId).putExtra("sourceType", 1));
                } else {
                    Intent intent = new Intent(LivingListItemDetailActivity.this.context, NewLoginActivity.class);
                    LivingListItemDetailActivity.this.startActivity(intent);
                }
            }
        });

        // Both card entries close the panel and go through shareArticle.
        cardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                shareArticle();
            }
        });

        sharePopCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                shareArticle();
            }
        });

    }

    /**
     * 字号设置弹窗
     */
    private void showTextSizeDialog() {
        View dialogView = View.inflate(context, R.layout.text_size_edit_view, null);
        final BottomDialog bottomDialog = new BottomDialog(context).builder().setView(dialogView).setCancelable(true);
        bottomDialog.show();
        textSizeView = (TextSizeView) dialogView.findViewById(R.id.custom_view);
        cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
        List<TextSizeItem> sizeItems = new ArrayList<>();
        sizeItems.add(new TextSizeItem("小", 12));
        sizeItems.add(new TextSizeItem("中", 14));
        sizeItems.add(new TextSizeItem("大", 15));
        textSizeView.addItems(sizeItems);
        textSizeView.setScale(getTextSizeScale());
        textSizeView.setPositionClick(new TextSizeView.PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (position == 1) {
                    offset = -5;
                } else if (position == 2) {
                    offset = 0;
                } else if (position == 3) {
                    offset = 5;
                } else if (position == 4) {
                    offset = 10;
                }
                int changeSize = offset - textSize;
                Log.i("LivingListItemActivity", "AAA-selecterSize:" + offset);
                Log.i("LivingListItemActivity", "AAA-changeSize:" + changeSize);
                onTextSizeUpdated(offset);
                onTextSizeChanged(changeSize);
                textSize = offset;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * 当前字号偏移对应的档位
     */
    private int getTextSizeScale() {
        int size = textSize;
        if (size == -5) {
            return 0;
        }
        if (size == 0) {
            return 1;
        }
        if (size == 5) {
            return 2;
        }
        if (size == 10) {
            return 3;
        }
        return 1;
    }

    /**
     * Reports the share, then builds the share link, image, title and abstract, shares to the
     * named platform and submits a share event. Nothing happens when seeLiving is null.
     */
    public void shareToPlatform(String platformName) {
        EventSubmitUtil.getInstance(app).reportArticleShare("" + newsId, columnName);
        if (seeLiving != null) {
            if (seeLiving != null) {
                if (seeLiving.attachments != null && seeLiving.attachments.size() > 0) {
                    shareImage = seeLiving.attachments.get(0).url;
                }
            }
            if (seeLiving != null) {
                shareContent = seeLiving.content;
                // Link built from the app name with newFileId twice and fileId: newFileId 34 and
                // fileId 12 give ".../dist/index.html?id=34#/liveDetail/34/12?isShare=true".
                shareLink = app.getName() + "/dist/index.html?id=" + seeLiving.newFileId + "#/liveDetail/" + seeLiving.newFileId + "/" + seeLiving.fileId + "?isShare=true";
            }
            // sharePicUrl overwrites the shareImageUrl field itself, so later shares and the image
            // sent with favorite toggles use it too.
            if (!StringUtils.isBlank(sharePicUrl)) {
                shareImageUrl = sharePicUrl;
            }
            String title = seeLiving.title;
            if (!StringUtils.isBlank(shareTitle)) {
                title = shareTitle;
            }

            // Abstract precedence: shareDesc, then attAbstract, then the item title, so the text
            // is never left to a blank article field.
            String abstractInfo = attAbstract;
            if (!StringUtils.isBlank(shareDesc)) {
                abstractInfo = shareDesc;
            } else {
                if (!StringUtils.isBlank(attAbstract)) {
                    abstractInfo = attAbstract;
                } else {
                    abstractInfo = seeLiving.title;
                }
            }

            // An activity entry replaces title, abstract and image with the intent's activity
            // values, even when those are null.
            if (isFromActivity) {
                title = activityShareTitle;
                abstractInfo = activityShareContent;
                shareImageUrl = activityShareImage;
            }

            ShareHelper.getInstance().shareWithStoragePermission(context, title, abstractInfo, "", shareImageUrl, shareLink, platformName
                    , seeLiving.newFileId, xyAccountId != null ? xyAccountId : 0);

            // A positive xyAccountId submits 10 instead of 0 as the second argument. Before
            // parseArticle has set the value, 0 is submitted.
            if (xyAccountId != null && xyAccountId > 0) {
                EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(seeLiving.newFileId, 10, 2, null);
            } else {
                EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(seeLiving.newFileId, 0, 2, null);
            }
        }
    }

    /**
     * Card-style share. It reports and submits the share event first, then resolves link, image
     * and title with the same precedence as shareToPlatform, without an abstract. The publish time
     * goes to ShareUtils, which checks storage permission before sharing.
     */
    private void shareArticle() {
        EventSubmitUtil.getInstance(app).reportArticleShare("" + newsId, columnName);

        // Unlike shareToPlatform, this reads seeLiving.newFileId before any null check on
        // seeLiving.
        if (xyAccountId != null && xyAccountId > 0) {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(seeLiving.newFileId, 10, 2, null);
        } else {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(seeLiving.newFileId, 0, 2, null);
        }

        if (seeLiving != null) {
            if (seeLiving.attachments != null && seeLiving.attachments.size() > 0) {
                shareImage = seeLiving.attachments.get(0).url;
            }
        }
        if (seeLiving != null) {
            shareContent = seeLiving.content;
            shareLink = app.getName() + "/dist/index.html?id=" + seeLiving.newFileId + "#/liveDetail/" + seeLiving.newFileId + "/" + seeLiving.fileId + "?isShare=true";

        }
        if (!StringUtils.isBlank(sharePicUrl)) {
            shareImageUrl = sharePicUrl;
        }

        String title = seeLiving.title;
        if (!StringUtils.isBlank(shareTitle)) {
            title = shareTitle;
        }

        if (isFromActivity) {
            title = activityShareTitle;
            shareImageUrl = activityShareImage;
        }


        ShareUtils.checkStoragePermissionAndShare(
                this,
                this,
                shareImageUrl,
                shareLink,
                title,
                seeLiving.publishtime
        );
    }

    /**
     * Only clears the sending flag, so the next gift tap can send again.
     */
    @Override
    public void onSendGiftFailed(String msg) {
        isSendingGift = false;
    }

    /**
     * Codes 200 and 500 go to onSendResult: 500 shows the server message and 200 shows the gift
     * animation. Any other code goes to onSendFailed. Without a popup only the flag is cleared.
     */
    @Override
    public void onSendGiftSuccess(LivingResponse.SendGiftData data) {
        isSendingGift = false;
        if (giftPopup != null) {
            if (data.getCode() == 200 || data.getCode() == 500) {
                giftPopup.onSendResult(data, data.getCode());
            } else {
                giftPopup.onSendFailed(data);
            }
        }
    }

    /**
     * Appends every gift whose isSelected is 1 to selectedGifts, the list the gift popup's adapter
     * shows.
     */
    @Override
    public void showGiftList(List<ObraRenPopuGiftListBean.DataBean.PresentsBean> gifts) {
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).getIsSelected() == 1) {
                selectedGifts.add(gifts.get(i));
            }
        }
    }

    /**
     * Full-screen, focusable popup that shows itself from its constructor, listing selectedGifts
     * in a horizontal list. Selecting a gift sends it through the outer sendGift. A successful
     * send fades in the gift's large icon and closes the popup 6 seconds later, and tapping the
     * background closes it at once.
     */
    public class GiftPopupWindow extends PopupWindow implements OnGiftSelectedListener {
        private Context context;
        private HorizontalRecyclerView giftList;
        private RelativeLayout giftRoot;
        private GiftListAdapter giftAdapter;
        private TextView tipsView;
        private RatioImageView giftImage;
        private LinearLayout giftImageRoot;
        private RelativeLayout giftListRoot;


        public GiftPopupWindow(Context context, View view) {
            this.context = context;

            View popupView = View.inflate(context, R.layout.living_gift_popupwindow, null);

            giftList = popupView.findViewById(R.id.living_gift_popu_list);
            giftRoot = popupView.findViewById(R.id.living_gift_popu_rela);
            tipsView = popupView.findViewById(R.id.send_gift_tips);
            giftImage = popupView.findViewById(R.id.big_center_gift_image);
            giftImageRoot = popupView.findViewById(R.id.big_center_gift_root);
            giftListRoot = popupView.findViewById(R.id.living_gift_popu_list_root);
            // Margins are a fifth of the screen size. On a 1080 by 1920 screen that gives 216 px
            // left and right and 384 px on top. The same params object is then set on the root
            // view as well.
            ViewGroup.MarginLayoutParams buttomViewLayoutParams = (ViewGroup.MarginLayoutParams) giftImage.getLayoutParams();
            buttomViewLayoutParams.setMargins(screenWidth / 5, screenHeight / 5, screenWidth / 5, 0);
            popupView.setLayoutParams(buttomViewLayoutParams);

            // An empty click listener makes a view clickable, so taps on it are consumed there.
            giftListRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            giftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // The popup is shown before the adapter is attached; the list fills once the adapter
            // is set.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(false);
            setContentView(popupView);
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
            update();

            giftAdapter = new GiftListAdapter(context, selectedGifts);
            giftList.setAdapter(giftAdapter);
            giftAdapter.setListener(this);
            giftRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * Taps while a send is in flight are dropped.
         */
        @Override
        public void onGiftSelected(int index) {
            if (!isSendingGift) {
                sendGift(index, tipsView);
            }
        }

        /**
         * Hides the sending tip and shows the server's message as a long toast.
         */
        public void onSendFailed(LivingResponse.SendGiftData data) {
            tipsView.setVisibility(View.GONE);
            ToastUtils.showLongToast(context, data.getMsg());
            isSendingGift = false;
        }

        /**
         * Code 500 shows the message and hides the tip. Code 200 does nothing once the popup has
         * closed. Otherwise it finds the gift whose id equals giftId, loads its icon, fades it
         * from 0.1 to full opacity over 1000 ms and schedules the close. With gifts of ids [3, 7]
         * and giftId 7, the second icon is shown.
         */
        public void onSendResult(LivingResponse.SendGiftData data, int code) {
            isSendingGift = false;
            if (code == 500) {
                ToastUtils.showLongToast(context, data.getMsg());
                tipsView.setVisibility(View.GONE);
            } else if (code == 200) {
                if (!isShowing() || selectedGifts == null) {
                    return;
                }
                for (int i = 0; i < selectedGifts.size(); i++) {
                    if (giftId == selectedGifts.get(i).getId()) {

                        Glide.with(context).load(selectedGifts.get(i).getIconUrl())
                                .into(giftImage);
                        giftImageRoot.setVisibility(View.VISIBLE);
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
                        alphaAnimation.setDuration(1000);
                        giftImage.startAnimation(alphaAnimation);
                        // Removing pending messages first means each success restarts the 6000 ms
                        // countdown instead of stacking closes.
                        dismissHandler.removeMessages(1);
                        dismissHandler.sendEmptyMessageDelayed(1, 6000);
                        tipsView.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        }

        /**
         * Created with the popup on the thread that builds it. Each message hides the large icon
         * and closes the popup.
         */
        Handler dismissHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                giftImageRoot.setVisibility(View.GONE);
                dismiss();
            }
        };
    }


    /**
     * Sends nothing unless the gift presenter exists and liveFileId is non-blank. The member id is
     * parsed with Integer.valueOf, so it has to be numeric. The request carries newFileId, and the
     * tip view stays visible until a result callback hides it.
     */
    private void sendGift(int index, TextView view) {
        if (giftPresenter != null && !StringUtils.isBlank(liveFileId)) {
            giftId = index;
            int userId = Integer.valueOf(ReaderApplication.getInstance().getAccount().getMember().getUserid());
            isSendingGift = true;
            giftPresenter.sendGift(userId, "" + newFileId, index);
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 打开评论
     */
    private void openComments() {
        if (!StringUtils.isBlank(columnName)) {
            arguments.putString("fullNodeName", columnName);
        }
        setArguments(arguments);
    }

    /**
     * Creates the live, introduction and comment fragments with their arguments, the pager adapter
     * and the indicator, and the page-change handling. The tab lists start empty here;
     * bindLivingData fills them.
     */
    private void setupViewPager() {
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        livingFragment = new DetailLivingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", seeLiving);
        bundle.putInt("newsid", newsId);
        livingFragment.setArguments(bundle);
        introFragment = new IntroductionFragment();

        Bundle introBundle = new Bundle();
        introBundle.putString("contentStr", seeLiving.content);
        introBundle.putString("titleStr", seeLiving.source);
        introBundle.putString("userIcon", seeLiving.userIcon);
        introBundle.putString("timeStr", seeLiving.articlePubTime);
        introFragment.setArguments(introBundle);

        commentFragment = new LiveCommentListFragment();
        // The intent's own extras Bundle is extended in place and given to the comment fragment.
        // Search entries give it newFileId as newsid instead of newsId.
        arguments.putBoolean("showSubmitFrame", true);
        arguments.putBoolean("canReply", false);

        if (fromSearch) {
            arguments.putInt("newsid", newFileId);
        } else {
            arguments.putInt("newsid", newsId);
        }

        arguments.putInt("source", 0);
        arguments.putString("sourceType", "0");
        arguments.putInt("type", 0);

        if (!StringUtils.isBlank(columnName)) {
            arguments.putString("fullNodeName", columnName);
        }
        commentFragment.setArguments(arguments);
        pagerAdapter = new LivingPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        setupIndicator();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("getCurrentItem", "= " + mViewPager.getCurrentItem());


                // The introduction page hides the comment footer, the praise button and the praise
                // view, and stops the praise timer; every other page shows them again.
                if (tabTitles.get(position).equals("简介")) {
                    commentView.setVisibility(View.GONE);
                    mImgPraiseBtn.setVisibility(View.GONE);
                    mLivingPraiseView.setVisibility(View.GONE);
                    stopPraiseTimer();
                } else {
                    commentView.setVisibility(View.VISIBLE);
                    mImgPraiseBtn.setVisibility(View.VISIBLE);
                    mLivingPraiseView.setVisibility(View.VISIBLE);
                }


                // Any PlayerManager player is stopped on every page change. currentFragment
                // records the page for the list-mode switch.
                if (PlayerManager.getInstance().getCurrentPlayer() != null) {
                    PlayerManager.getInstance().getCurrentPlayer().stopPlayback();
                }
                currentFragment = fragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the tab indicator once and only notifies it on later calls, so repeated calls after
     * tab changes don't create a second navigator. The count comes from fragments and the titles
     * from the pager adapter. Adjust mode with equal weights of 1.0 spreads the tabs evenly.
     */
    private void setupIndicator() {
        if (commonNavigator != null) {
            commonNavigator.notifyDataSetChanged();
        } else {
            mIndicator.setBackgroundColor(Color.TRANSPARENT);
            commonNavigator = new CommonNavigator(context);
            commonNavigator.setScrollPivotX(0.25f);
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(2);
                    indicator.setYOffset(UIUtil.dip2px(context, 3.0));
                    indicator.setColors(getResources().getColor(R.color.select_orange1));
                    indicator.setLineWidth(UIUtil.dip2px(context, 17.0));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                    indicator.invalidate();
                    return indicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int position) {
                    ScrollColorTextView scrollTitle = new ScrollColorTextView(context);
                    scrollTitle.setText(pagerAdapter.getPageTitle(position));
                    scrollTitle.setTextSize(15);


                    scrollTitle.setNormalColor(getResources().getColor(R.color.text_color_999));
                    scrollTitle.setSelectedColor(getResources().getColor(R.color.black));
                    scrollTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mViewPager.setCurrentItem(position);
                        }
                    });
                    return scrollTitle;
                }

                @Override
                public float getTitleWeight(Context context, int index) {
                    return 1.0f;
                }
            });
            mIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(mIndicator, mViewPager);
        }
    }


    /**
     * 播放视频
     */
    private void playLiveVideo() {
        videoLayout.setVisibility(View.VISIBLE);
        if (liveVideoUrl != null && !liveVideoUrl.equals(lastPlayedUrl)) {

            // 1：全屏
            if (mVideoView.screen == 1) {
                mVideoView.setUp(liveVideoUrl, "", 1, JZMediaIjk.class);

            } else {
                mVideoView.setUp(liveVideoUrl, "", 0, JZMediaIjk.class);
            }
            mVideoView.startButton.performClick();
            lastPlayedUrl = liveVideoUrl;
        }

    }

    /**
     * Draws floating praise bitmaps for two seconds. The first tick runs after 100 ms and then one
     * every 200 ms, about 10 ticks before the 2000 ms countdown stops the timer. Each tick uses
     * praiseTick modulo the bitmap count, so tick 7 with 5 bitmaps draws bitmap 2. The view is
     * unclickable during the run, which also keeps sendPraise from starting another.
     */
    private void startPraiseAnimation() {
        if (praiseTimerRunning) {
            return;
        }

        if (praiseTimer == null) {
            praiseTimer = new Timer();
        }

        if (praiseTask == null) {
            praiseTask = new TimerTask() {
                @Override
                public void run() {
                    praiseTick++;
                    mLivingPraiseView.addPraise(praiseTick % mLivingPraiseView.getBitmapList().size());
                }
            };
        }

        if (praiseTimer != null && praiseTask != null) {
            try {
                praiseTimer.schedule(praiseTask, 100, 200); // 200ms 刷新一次
                praiseTimerRunning = true;
                mLivingPraiseView.setCanClickable(false);
                CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        mLivingPraiseView.setCanClickable(true);
                        stopPraiseTimer();
                    }
                };
                countDownTimer.start();


            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels and drops both the timer and the task so the next start builds fresh ones, then
     * resets the flag and the tick count.
     */
    private void stopPraiseTimer() {
        if (praiseTimer != null) {
            praiseTimer.cancel();
            praiseTimer = null;
        }
        if (praiseTask != null) {
            praiseTask.cancel();
            praiseTask = null;
        }
        praiseTimerRunning = false;
        praiseTick = 0;
    }

    /**
     * 显示直播预告
     */
    private void showLiveNotice() {
        noticeVideoStarted = false;
        showLiveCover();
        titleView.setVisibility(View.INVISIBLE);
        noticeLayout.setVisibility(View.VISIBLE);
        noticVideoView.isShowRead(false);
        videoLayout.setVisibility(View.VISIBLE);
        if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.setVisibility(View.GONE);
        }
        mVideoBgHoldImg.setVisibility(View.VISIBLE);
        String timeStr = "本次直播" + StringUtils2.formatTime(livingResponse.getMain().getStartTime()) + "开始";
        noticeTime.setText(timeStr);

        try {

            announcementUrl = livingResponse.getMain().getConfig().liveAnnouncement;
            if (StringUtils.isBlank(announcementUrl)) {
                return;
            }
            watchNoticBtn.setVisibility(View.VISIBLE);
            // The mobile-data hint is shown only when the device is not on Wi-Fi.
            if (!NetworkUtils.isWifiConnected(this)) {
                watchNotic4g.setVisibility(View.VISIBLE);
            }
            watchNoticBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 5：暂停中
                    if (noticVideoView.state == 5) {
                        noticVideoView.startButton.performClick();
                        noticVideoView.setVisibility(View.VISIBLE);
                        mVideoBgHoldImg.setVisibility(View.GONE);
                        noticeLayout.setVisibility(View.GONE);

                    } else {
                        // On Wi-Fi, or once the app-wide isTabMode flag is true, the announcement
                        // plays at once. Otherwise a dialog asks first, and its right button sets
                        // isTabMode so later plays skip the dialog.
                        noticVideoView.setUp(announcementUrl, "", 0);
                        if (NetworkUtils.isWifiConnected(LivingListItemDetailActivity.this)) {
                            noticVideoView.setVisibility(View.VISIBLE);
                            mVideoBgHoldImg.setVisibility(View.GONE);
                            noticeLayout.setVisibility(View.GONE);

                            noticVideoView.startVideo();
                        } else if (ReaderApplication.isTabMode) {
                            noticVideoView.setVisibility(View.VISIBLE);
                            mVideoBgHoldImg.setVisibility(View.GONE);
                            noticeLayout.setVisibility(View.GONE);

                            noticVideoView.startVideo();
                        } else {
                            new VideoCustomDialog(LivingListItemDetailActivity.this).show(1, new VideoCustomDialog.DialogCallback() {
                                @Override
                                public void onLeftClick() {

                                    mVideoBgHoldImg.setVisibility(View.VISIBLE);
                                    noticVideoView.dissmissControlView();
                                    noticeLayout.setVisibility(View.VISIBLE);

                                }

                                @Override
                                public void onRightClick() {
                                    noticVideoView.setVisibility(View.VISIBLE);
                                    mVideoBgHoldImg.setVisibility(View.GONE);
                                    noticeLayout.setVisibility(View.GONE);

                                    ReaderApplication.isTabMode = true;
                                    noticVideoView.startVideo();
                                }
                            });
                        }
                    }
                }
            });
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        // A pause leaves full screen first, then brings back the cover and the notice layout.
        noticVideoView.setStatePauseListener(new MyBaseJzvdStd.OnStatePauseListener() {
            @Override
            public void onStatePause() {
                if (noticVideoView.screen == 1) {
                    noticVideoView.gotoScreenNormal();
                }
                mVideoBgHoldImg.setVisibility(View.VISIBLE);
                noticVideoView.dissmissControlView();
                noticeLayout.setVisibility(View.VISIBLE);
            }
        });

        // When the video finishes, full screen is left and all players are released, and the cover
        // and notice return.
        noticVideoView.setStateAutoCompleteListener(new MyBaseJzvdStd.OnStateAutoCompleteListener() {
            @Override
            public void onStateAutoComplete() {
                if (noticVideoView.screen == 1) {
                    noticVideoView.gotoScreenNormal();
                }
                Jzvd.releaseAllVideos();
                mVideoBgHoldImg.setVisibility(View.VISIBLE);
                noticeLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Plays liveVideoUrl, which updatePlayState has just set to the replay URL, in the notice
     * player and shows the title.
     */
    private void playNoticeVideo() {
        this.noticeVideoStarted = true;
        titleView.setVisibility(View.VISIBLE);
        noticVideoView.setVisibility(View.VISIBLE);
        noticVideoView.setUrl(liveVideoUrl);
        noticVideoView.startButton.performClick();
    }

    /**
     * 显示直播封面
     */
    private void showLiveCover() {
        titleView.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.VISIBLE);
        titleBannerUrl = livingResponse.getMain().getConfig().getAppBannerUrl();
        Glide.with(LivingListItemDetailActivity.this).load(titleBannerUrl).into(titleImage);

        if (videoLayout != null) {
            videoLayout.setVisibility(View.GONE);
        }
        if (noticeLayout != null) {
            noticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 直播已经结束
     */
    private void showLiveEnded() {
        showLiveCover();
        titleView.setVisibility(View.INVISIBLE);
        liveEndLayout.setVisibility(View.VISIBLE);
        liveReadLayout.setVisibility(View.VISIBLE);
        liveStatus.setText("直播已结束");
        liveStatus.setBackground(getResources().getDrawable(R.drawable.shape_live_status_gray_bg));
    }

    /**
     * 按直播状态切换界面：1 直播中，2 已结束，0 未开始
     */
    private void updatePlayState(LivingResponse originData) {
        if (liveState == 1) {
            if (videoType == 1) {
                setLiveStatusText(12);
            } else if (!TextUtils.isEmpty(currentStatus) && currentStatus.equals("1")) {
                setLiveStatusText(12);
            } else {
                setLiveStatusText(13);
            }
        } else if (liveState == 2) {
            // The index moves only while the notice player has no URL yet. It goes to the first
            // line with a replay URL, so lines [none, replay, replay] give index 1. If no line has
            // one, the check below fails and the ended screen is shown.
            if (StringUtils.isBlank(noticVideoView.getVideoUrl())) {
                for(int i=0;i<videos.size();i++) {
                    if(!TextUtils.isEmpty(videos.get(i).getAppPlaybackUrl())) {
                        currentVideoIndex = i;
                        break;
                    }
                }
            }
            if (videos != null && videos.size() != 0 && !TextUtils.isEmpty(videos.get(currentVideoIndex).getAppPlaybackUrl())) {
                liveVideoUrl = videos.get(currentVideoIndex).getAppPlaybackUrl();
                // 播放回放视频
                playNoticeVideo();
            } else {
                showLiveEnded();
            }
        } else if (liveState == 0) {
            handleLiveStatus(2);
        }

    }

    /**
     * 设置直播状态提示
     *
     * @param type
     */
    private void setLiveStatusText(int type) {
        liveStatus.setVisibility(View.VISIBLE);
        String statusText;
        switch (type) {
            case 11:
                statusText = "直播将于" + livingResponse.getMain().getStartTime() + "开始";
                break;
            case 12:
                liveStatus.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                statusText = null;
                break;
            case 13:
                videoEnabled = false;
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                mVideoView.setVisibility(View.GONE);
                statusText = "直播员暂时离开";
                break;
            case 14:
                videoEnabled = false;
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                mVideoView.setVisibility(View.GONE);
                statusText = "建议切换到线路继续观看直播";
                break;
            case 15:
                mVideoView.setVisibility(View.GONE);
                videoEnabled = false;
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                statusText = "直播已结束";
                break;
            case 16:
                liveStatus.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                statusText = null;
                break;
            default:
                statusText = null;
                break;
        }
        if (type == 15) {
            liveStatus.setBackground(getResources().getDrawable(R.drawable.shape_live_status_gray_bg));
        }
        liveStatus.setText(statusText);
        if (liveType == 0) {
            liveStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Both error callbacks show the same error view, whose finish button closes the screen.
     */
    @Override
    public void showError(String msg) {
        error_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onNewMessages() {

    }

    @Override
    public void showNoData(String msg) {
        error_view.setVisibility(View.VISIBLE);
    }

    /**
     * Answer to the favorite check sent in initListeners: it re-enables both buttons and shows the
     * one matching the state, keeping isCollected and collectType in step.
     */
    @Override
    public void onCollectChecked(boolean isFavorite) {
        collectBtn.setClickable(true);
        collectCancleBtn.setClickable(true);
        if (isFavorite) {
            isCollected = true;
            collectType = 1;
            collectBtn.setVisibility(View.GONE);
            collectCancleBtn.setVisibility(View.VISIBLE);
        } else {
            isCollected = false;
            collectType = 0;
            collectBtn.setVisibility(View.VISIBLE);
            collectCancleBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Makes both favorite buttons unclickable; onCollectChecked makes them clickable again.
     */
    @Override
    public void onComplete() {
        collectBtn.setClickable(false);
        collectCancleBtn.setClickable(false);
    }

    /**
     * Only the exact string "true" counts as success, and it flips the state from what it was
     * before the request. For example, isCollected true shows the removed toast and becomes false.
     * The favorite is reported only when adding. Any other result shows a failure toast, and the
     * request flag is cleared in every case.
     */
    @Override
    public void onCollectUpdated(String result) {
        if (!StringUtils.isBlank(result) && "true".equals(result)) {
            if (isCollected) {
                ToastUtils.showShortToast(context, "已从我的收藏中移除");
                collectBtn.setVisibility(View.VISIBLE);
                collectCancleBtn.setVisibility(View.GONE);
                isCollected = false;
                collectType = 0;
            } else {
                EventSubmitUtil.getInstance(app).reportArticleFavorite("" + newsId, columnName);
                ToastUtils.showShortToast(context, "收藏成功");
                collectBtn.setVisibility(View.GONE);
                collectCancleBtn.setVisibility(View.VISIBLE);
                isCollected = true;
                collectType = 1;
            }
        } else {
            ToastUtils.showShortToast(context, "收藏失败");
        }

        isCollectRequesting = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(EventMessage.CountsMessage countsMessage) {
    }

    /**
     * 分享成功时回调统计
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void getShareSuccess(EventMessage.ShareSuccess event) {
        EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback("" + newsId, 0, 2, null);
    }

    /**
     * 设置视频区域的高宽比
     *
     * @param mode 0 表示 9:16，1 表示较矮的收起模式
     */
    private void setVideoRatio(int mode) {
        double ratio = 0.0;
        switch (mode) {
            case 0:
                isPortraitMode = true;
                videoEnabled = true;
                screenMode = 0;
                setSwitchIcon(false);
                ratio = 0.5625; // 视频框高宽比 9:16
                break;
            case 1:
                isPortraitMode = false;
                videoEnabled = false;
                screenMode = 1;
                setSwitchIcon(true);
                ratio = 0.2625;
                break;
        }
        if (!isLandscape) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = windowManager.getDefaultDisplay().getWidth();
            videoLayoutParams.height = (int) (width * ratio);
            videoLayout.setLayoutParams(videoLayoutParams);
        }
    }

    /**
     * 设置切换的按钮
     *
     * @param isDown
     */
    private void setSwitchIcon(boolean isDown) {
        if (isDown) {
            switchBtn.setImageResource(R.drawable.down_btn);
        } else {
            switchBtn.setImageResource(R.drawable.up_btn);
        }
    }

    /**
     * 视图模式切换
     */
    private void switchVideoMode() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        mVideoView.setVisibility(View.GONE);
        if (screenMode == 0) {
            setVideoRatio(1);
        } else {
            setVideoRatio(0);
        }
    }


    /**
     * A right swipe closes the screen with a slide animation only in portrait and on the first
     * page; otherwise it returns false.
     */
    @Override
    public boolean onSwipeRight(float x, float y) {
        Log.d("flingToLeft", "= " + mViewPager.getCurrentItem());
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                && mViewPager.getCurrentItem() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        }
        return false;
    }

    @Override
    @OnClick({R.id.see_list_item_detail_share, R.id.finish_to_list, R.id.see_list_item_detail_comment,
            R.id.switch_mode_btn, R.id.finish_on_error, R.id.img_detail_praise, R.id.img_detail_praise_cancle,
            R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.living_btn_gift,
            R.id.img_praise_btn, R.id.living_top_btn_share, R.id.switch_list})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.switch_mode_btn) {
            switchVideoMode();
        } else if (id == R.id.img_btn_detail_collect || id == R.id.img_btn_detail_collect_cancle) {
            if (BaseApp.debugEnabled) {
                // isCollectRequesting allows one collect request at a time until onCollectUpdated answers.
                if (!isCollectRequesting) {
                    userId = account.getMember().getUserid();
                    isCollectRequesting = true;
                    presenter.updateCollect(app.subAddress, shareImageUrl, userId, BaseApp.counter,
                            "1", newsId, collectType);
                } else {
                    ToastUtils.showShortToast(context, "正在处理请稍后");
                }
            } else {
                startActivity(new Intent(context, NewLoginActivity.class));
            }
        } else if (id == R.id.see_list_item_detail_comment) {
            // The account is reloaded on each tap, so a login made after the screen opened is
            // seen.
            account = loadAccount();
            if (showAnonymous) {
                openComments();
                initBottomDialog(false);
                dialogController.show();
            } else {
                if (account != null) {
                    openComments();
                    initBottomDialog(false);
                    dialogController.show();
                } else {
                    ToastUtils.showShortToast(context, "请先登录");
                    startActivity(new Intent(context, NewLoginActivity.class));
                }
            }
        } else if (id == R.id.see_list_item_detail_share) {
            showSharePopup(mLivingParentLinear, 0);
        } else if (id == R.id.finish_on_error || id == R.id.finish_to_list) {
            finish();
        } else if (id == R.id.img_praise_btn || id == R.id.img_detail_praise) {
            // Repeated fast taps are dropped before the like is reported and the praise sent.
            if (ClickFilter.isRepeatClick(view)) {
                return;
            }
            EventSubmitUtil.getInstance(ReaderApplication.getInstance()).reportLike("" + newFileId, columnName);
            sendPraise();
        } else if (id == R.id.living_btn_gift) {
            if (BaseApp.debugEnabled) {
                // The constructor shows the popup itself; only outside-touch is set afterwards.
                giftPopup = new GiftPopupWindow(context, mLivingParentLinear);
                giftPopup.setOutsideTouchable(true);
            } else {
                Intent intent = new Intent(this, NewLoginActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.living_top_btn_share) {
            showSharePopup(mLivingParentLinear, 1);
        } else if (id == R.id.switch_list) {
            // List mode switches only when the live tab exists and is the current page, or before
            // any page change has set currentFragment.
            if (livingFragment != null && fragments.contains(livingFragment)) {
                if (currentFragment != null && currentFragment instanceof DetailLivingFragment) {
                    livingFragment.switchListMode();
                } else if (currentFragment == null) {
                    livingFragment.switchListMode();
                }
            }

        }
    }

    /**
     * 开启、关闭直播提醒
     */
    private void setupAlarmButton() {
        liveAlarm.setVisibility(View.VISIBLE);

        liveAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashSet<Integer> mLiveIdsSet = (HashSet<Integer>) CacheManager.get(context).getAsObject("alarm_live_id");
                if (mLiveIdsSet != null && mLiveIdsSet.contains(seeLiving.getFileIdInt())) {
                    NotificationHelper.cancelNotification(context, livingResponse.getMain().getFileId());
                    liveAlarm.setText("开启直播提醒");
                    ToastUtils.showShortToast(context, "已关闭直播提醒");
                    mLiveIdsSet.remove(seeLiving.getFileIdInt());
                } else {
                    NotifyObject notifyObject = new NotifyObject();
                    notifyObject.id = livingResponse.getMain().getFileId();
                    notifyObject.title = seeLiving.title;
                    notifyObject.content = "您已预约的直播将在5分钟后开始，请提前进入直播间。";
                    notifyObject.icon = R.drawable.icon;
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    try {
                        jsonObject.put("linkID", seeLiving.fileId);
                        jsonObject.put("title", seeLiving.title);
                        jsonObject.put("url", seeLiving.url);
                        jsonObject.put("theNewsID", newsId);
                        notifyObject.param = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A start of T milliseconds gives a first fire time of T − 300000, that is
                    // five minutes earlier.
                    notifyObject.firstTime = DateUtils.parseToMillis("yyyy-MM-dd HH:mm:ss", livingResponse.getMain().getStartTime()) - 5 * 60 * 1000;
                    HashMap<Integer, NotifyObject> notifyObjects = new HashMap<>();
                    notifyObjects.put(0, notifyObject);
                    NotificationHelper.rescheduleAll(context, notifyObjects);
                    ToastUtils.showShortToast(context, "已开启直播提醒");
                    liveAlarm.setText("关闭直播提醒");
                }
            }
        });

    }

    /**
     * Tracks orientation so that setVideoRatio leaves the video height alone in landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        }
    }


    /**
     * Creates the bright-screen wake lock without acquiring it; onResume acquires it and onPause
     * releases it. The screen size is read here for the gift popup margins.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ON_AFTER_RELEASE, "LivingListItemActivity");

        if (savedInstanceState != null) {
            int info = savedInstanceState.getInt("info");
        }
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
    }

    /**
     * Posts a cancel-state event and reports the return once the column name is known. Then it
     * releases the wake lock, both players' media and all players, unregisters from EventBus and
     * releases any PlayerManager player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new SessionInfo.CancelState());
        if (!StringUtils.isBlank(columnName)) {
            EventSubmitUtil.getInstance(app).reportReturn("" + newsId, columnName);
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (mVideoView != null) {
            if (mVideoView.mediaInterface != null) {
                mVideoView.mediaInterface.release();
            }
        }
        if (noticVideoView != null) {
            if (noticVideoView.mediaInterface != null) {
                noticVideoView.mediaInterface.release();
            }
        }
        Jzvd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        if (PlayerManager.getInstance().getCurrentPlayer() != null) {
            PlayerManager.getInstance().getCurrentPlayer().release();
        }
    }

    /**
     * Acts only when liveType is 1. A running live restarts the live player unless the current
     * player is in state 4, playing. Any other state clicks the notice player's start button when
     * the current player is not playing.
     */
    public void resumeMedia() {
        // 4：播放中
        if (liveState == 1 && mVideoView != null && liveType == 1) {
            if (mVideoView.mediaInterfaceClass != null && Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state != 4) {
                mVideoView.startVideo();
            }

        } else if (liveState != 1) {
            if (noticVideoView != null && liveType == 1) {
                if (noticVideoView != null && Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state != 4) {
                    noticVideoView.startButton.performClick();
                }
            }
        }
    }

    /**
     * Acts only when liveType is 1. A running live pauses the stream and hides the thumbnail.
     * Otherwise a playing notice player (state 4) has its start button clicked to pause it.
     */
    public void pauseMedia() {
        if (liveState == 1 && mVideoView != null && liveType == 1) {
            if (mVideoView.mediaInterface != null && mVideoView.thumbImageView != null) {
                mVideoView.pauseLive();
                mVideoView.mediaInterface.pause();
                mVideoView.thumbImageView.setVisibility(View.GONE);
            }

        } else if (liveState != 1) {
            if (noticVideoView != null && liveType == 1) {
                if (noticVideoView != null && noticVideoView.state == 4) {
                    noticVideoView.startButton.performClick();
                }
            }
        }
    }

    /**
     * Lets the player resume, holds the wake lock while visible, and resumes the audio player only
     * if onPause recorded that it was playing (2).
     */
    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        if (PlayerManager.getInstance().getCurrentPlayer() != null && PlayerManager.getInstance().getCurrentPlayer().isPaused() && playStateBeforePause == 2) {
            PlayerManager.getInstance().getCurrentPlayer().resume();
        }

    }

    /**
     * Lets the player pause, releases the wake lock and stops the praise timer. It records 2 if
     * the audio player was playing and is now paused, else 1, so onResume restarts only what was
     * playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        stopPraiseTimer();

        if (PlayerManager.getInstance().getCurrentPlayer() != null) {
            if (PlayerManager.getInstance().getCurrentPlayer().isPlaying()) {
                PlayerManager.getInstance().getCurrentPlayer().pause();
                playStateBeforePause = 2;
            } else {
                playStateBeforePause = 1;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("info", 0);
    }

    /**
     * Jzvd.backPress returning true means the player consumed the back press, so the activity
     * stays open.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 点赞
     */
    public void sendPraise() {
        if (mLivingPraiseView == null) {
            return;
        }

        if (mLivingPraiseView.isCanClickable()) {
            startPraiseAnimation();
        }
        ArticleApi.getInstance().postEvent(
                account != null ? account.getMember().getUserid() : "0",
                "" + seeLiving.fileId,
                screenMode,
                isNewsPraised,
                new ResultCallback<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i(className, className + "-dealPrise-onSuccess:" + result);
                        if (result == null || !result.equals("true")) {
                            return;
                        }
                        isNewsPraised = PraiseStore.getInstance().addPrise("" + newsId);
                    }

                    @Override
                    public void onFailure(String errorMessage) {

                    }
                });
    }

    /**
     * Reads the activity's fragments and tabTitles lists directly, so notifyDataSetChanged must
     * follow any change to them, as bindLivingData does.
     */
    private class LivingPagerAdapter extends FragmentPagerAdapter {
        public LivingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Retrofit endpoints, relative to the base URL of the client that ApiClientFactory builds.
     * getArticle feeds parseArticle, getCounts feeds showReadCount and getLiveView feeds
     * bindLivingData.
     */
    private interface LivingApi {
        @GET("getArticleContent")
        io.reactivex.Observable<com.alibaba.fastjson.JSONObject> getArticle(@Query("articleId") String articleId,
                                                                   @Query("siteId") Integer siteId);
        @GET("counts")
        io.reactivex.Observable<CountsBean> getCounts(@Query("id") String newsId,
                                               @Query("source") int source,
                                               @Query("siteID") int siteId);

        @GET("liveView")
        io.reactivex.Observable<LivingResponse> getLiveView(@Query("id") String fileId,
                                                     @Query("start") int start,
                                                     @Query("page") int page,
                                                     @Query("siteId") int siteId,
                                                     @Query("lastFileId") int lastFileId,
                                                     @Query("articleID") int newsId);
    }

}
