/*
 * Runs the video detail screen: it plays a video with an optional pre-roll ad, lists the detail
 * and comments, and handles praise, collect, share, reward and comment input. Loading goes through
 * a fixed chain. initData calls loadData, which may first fetch the column id. checkCollectState
 * then asks favoritePresenter for the collect state, and onCollectChecked starts detailPresenter,
 * whose result comes back through showVideoDetail. Many handlers read videoDetail, shareUrl and
 * shareImageUrl, which are only complete after showVideoDetail. Reward payment leaves for
 * PayDetailActivity under request code 1030 and comes back through onActivityResult.
 */
package com.galvovex.product.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.bean.BaseStandardResp;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.adv.bean.ImageAdvDataBean;
import com.galvovex.product.adv.ui.AdvDetailActivity;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.adapter.VideoListAdapter;
import com.galvovex.product.newsdetail.bean.VideoDetailBean;
import com.galvovex.product.pay.ui.MyRewardActivity;
import com.galvovex.product.pay.ui.PayDetailActivity;
import com.galvovex.product.view.BottomDialog;
import com.galvovex.product.view.TextSizeItem;
import com.galvovex.product.view.TextSizeView;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.videoplayer.VideoPlayer;

import app.util2.AdStatistics;
import app.util2.DecimalInputFilter;
import app.util2.EventSubmitUtil;
import app.util2.NetworkUtils;
import app.util2.ScreenUtils;
import app.util2.ShareUtils;
import app.util2.ShareHelper;
import app.util2.StringUtils2;
import app.util2.ToastUtils;

import app.newsdetail.presenter.VideoDetailPresenter;

import app.share.ActivityCallback;
import app.share.DetailView;

import app.newsdetail.view.VideoDetailView;

import app.reader.ArticleApi;
import app.reader.PraiseStore;

import app.data.ResultCallback;

import app.permission.ClickFilter;

import app.article.ArticlePresenter;

import comment.presenter.CommentCommitPresenter;
import app.util2.EventSubmitter;

import app.dialog.DialogHelper;

import image.ImageUrlPicker;

import com.bumptech.glide.Glide;

import kotlin.Unit;

import network.ApiClientFactory;

import app.util2.AudioPlayer;
import app.player.PlayerManager;
import app.player.VideoController;

import request.RequestHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 描述：视频详情页面
 */
@Route(path = "/app/videoDetail")
public class DetailVideoActivity extends CommentBaseActivity implements VideoDetailView, ActivityCallback, DetailView {
    private Button cancelBtn;
    /**
     * Copied from the detail in showVideoDetail and sent as a string to startPay. Example: 3
     * becomes "3".
     */
    private int articleType;
    /**
     * Created in initViews and attached to mVideoView. Its background image first shows imageUrl,
     * and showVideoDetail reloads it from shareImageUrl when imageUrl was blank.
     */
    private VideoController videoController;
    /**
     * 广告数据
     */
    private BaseStandardResp<ImageAdvDataBean> advResponse;
    /**
     * 视频详情界面是否为活动
     */
    private boolean fromActivity;
    /** True while the screen is paused. */
    private boolean paused;
    /**
     * These three values come from the launch bundle. When fromActivity is true they replace the
     * title and image in shareCard and share, and share also takes the content from them.
     */
    private String activityShareTitle;
    private String activityShareContent;
    private String activityShareImage;
    /**
     * 广告id
     */
    private String advId;
    /**
     * 是否禁止关闭广告
     */
    private boolean advCloseForbidden;
    /**
     * 播放广告多少秒后可关闭广告
     */
    private int advCloseSeconds;
    /**
     * 广告时长（秒）
     */
    private int advDuration;
    /**
     * 广告链接地址
     */
    private String advLinkUrl;
    /**
     * 广告名称
     */
    private String advName;
    /**
     * 视频URL
     */
    private String videoUrl;
    /**
     * False only when the detail's discussClosed is 1; values 0 and any other value make it true.
     * It is passed to the list adapter and to the comment list screen.
     */
    private boolean discussEnabled;
    /**
     * Built in loadData or onArticleContent once a column id is known. It is started only from
     * onCollectChecked.
     */
    private VideoDetailPresenter detailPresenter;
    /**
     * Handles both the collect-state check and collect toggling. Its results arrive in
     * onCollectChecked and onCollectUpdated.
     */
    private ArticlePresenter favoritePresenter;
    /**
     * Set to true once a detail reports advClosed 1 and never reset here. From then on setUpVideo
     * and showAdvs ignore ad data.
     */
    private boolean advClosed;
    /**
     * 0 means the column is unknown, and loadData then requests the article content to learn it.
     * showVideoDetail replaces it with the detail's column.
     */
    private int columnId;
    /**
     * 视频文章ID
     */
    private int articleId;
    /**
     * Built lazily on first use and reused afterwards, so each show has to re-bind its listeners
     * and reset its views.
     */
    DialogHelper rewardDialog;
    DialogHelper rewardResultDialog;
    /**
     * Taken from the loaded account's member in initViews and onResume, and sent with ad click
     * statistics.
     */
    private String userName;
    @Bind(com.galvovex.product.R.id.img_btn_detail_collect)
    public View collectBtn;
    @Bind(com.galvovex.product.R.id.img_btn_detail_collect_cancle)
    public View collectCancleBtn;
    @Bind(com.galvovex.product.R.id.comment_list_layout)
    LinearLayout commentListLayout;
    @Bind(com.giiso.dailysunshine.R.id.tv_detailed_comment_num)
    TypefaceTextView commentNumText;
    @Bind(com.galvovex.product.R.id.img_btn_comment_publish)
    public View commontBtn;
    @Bind(com.galvovex.product.R.id.error_text)
    public TextView errorText;
    @Bind(com.galvovex.product.R.id.content_view_audio)
    FrameLayout frame_audio;
    /**
     * 节点名称
     */
    private String fullNodeName;
    private VideoListAdapter listAdapter;
    @Bind(com.giiso.dailysunshine.R.id.img_btn_commont_viewer)
    View imgBtnCommontViewer;
    /**
     * 文档详情
     */
    private VideoDetailBean videoDetail;
    @Bind(com.galvovex.product.R.id.layout_detail_bottom)
    public RelativeLayout layoutBottom;
    @Bind(com.galvovex.product.R.id.layout_error)
    public LinearLayout layoutError;
    /**
     * 广告类型：0 图片，1 视频，2 无广告
     */
    private int adType;
    @Bind(com.galvovex.product.R.id.content_botom)
    LinearLayout mContentBotom;
    @Bind(com.galvovex.product.R.id.video_list)
    ListViewOfNews mListView;
    @Bind(com.galvovex.product.R.id.video_progress)
    View mProgressView;
    @Bind(com.galvovex.product.R.id.video_detail_back)
    RelativeLayout mVideoDetailBack;
    @Bind(com.galvovex.product.R.id.video_detail_top_share)
    RelativeLayout mVideoDetailTopShare;
    @Bind(com.galvovex.product.R.id.video_videoview)
    VideoPlayer mVideoView;
    /**
     * 广告资源播放地址
     */
    private String adResourceUrl;
    /**
     * 广告倒计时器
     */
    private CountDownTimer adCountDownTimer;
    /**
     * 分享用图片地址
     */
    private String shareImageUrl;
    @Bind(com.galvovex.product.R.id.img_detail_praise)
    public View praiseBtn;
    @Bind(com.galvovex.product.R.id.img_detail_praise_cancle)
    public View praiseCancleBtn;
    @Bind(com.galvovex.product.R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;
    /**
     * 屏幕唤醒
     */
    private PowerManager powerManager;
    @Bind(com.galvovex.product.R.id.img_btn_detail_share)
    public View shareBtn;
    @Bind(com.galvovex.product.R.id.img_btn_detail_speak)
    public View speakCommontBtn;
    /**
     * 屏幕唤醒锁
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * 视频封面图片地址
     */
    private String imageUrl;
    @Bind(com.galvovex.product.R.id.video_bottom_ad_info)
    TypefaceTextView videoBottomAdInfo;
    @Bind(com.galvovex.product.R.id.video_bottom_ad_popularize)
    TypefaceTextView videoBottomAdPopularize;
    @Bind(com.galvovex.product.R.id.video_bottom_ad_root)
    LinearLayout videoBottomAdRoot;
    @Bind(com.galvovex.product.R.id.video_bottom_ad_screen_state)
    ImageView videoBottomAdScreenState;
    @Bind(com.galvovex.product.R.id.video_detail_ad_time02)
    TextView videoDetailAdTime;
    @Bind(com.galvovex.product.R.id.video_detail_ad_time01)
    TextView videoDetailAdTime01;
    /**
     * Holds the most recent popup. Its click and dismiss listeners go through this field, so
     * opening a new popup points them at the new window.
     */
    private PopupWindow sharePopup;
    /**
     * The activity window's own attribute object, cached in initViews. Popups lower its alpha to
     * dim the screen, and the dismiss listener sets it back to 1.0.
     */
    private WindowManager.LayoutParams windowParams;
    private Window activityWindow;
    private TextSizeView textSizeView;
    /**
     * Stays "0" until an account with a member is loaded. It is sent with the collect check and
     * collect updates.
     */
    private String userId = "0";
    /**
     * Mirrors isCollected as 1 or 0 and is passed to updateCollect. showVideoDetail copies it into
     * the detail bean.
     */
    private int collectStatus = 0;
    private boolean isCollected = false;
    /**
     * Type passed to checkFavorite and to updateCollect from the bottom buttons. The collect entry
     * in the share popup passes "1" instead.
     */
    private String collectType = "0";
    /**
     * Set before a collect request from the bottom buttons or onCommentListEnd, and cleared in
     * onCollectUpdated, so that only one request is pending at a time.
     */
    private boolean collecting = false;
    private boolean hasLoaded = false;
    /**
     * Empty until showVideoDetail builds it. Share links are derived from it only when it contains
     * isShare=false.
     */
    private String shareUrl = "";
    /**
     * Read from the site's discuss config. The value "2" keeps both comment buttons hidden in
     * showVideoDetail.
     */
    private String auditType = "";
    /**
     * When true, the comment buttons open the input dialog even without a loaded account.
     */
    private boolean showAnonymous = false;
    /**
     * Read from PraiseStore in loadData and updated by dealPraise. onEmpty uses it to decide
     * whether to praise or unpraise.
     */
    private boolean isPraised = false;
    /**
     * Defaults to true only when no launch bundle is given, because parseArguments uses false as
     * the missing-key default. onDestroy turns it into ReaderApplication.isNotificationEnabled.
     */
    private boolean isListSilence = true;
    /**
     * Comment total from the latest detail, handed to the list adapter.
     */
    private String totalCount = "0";
    private int adPlayedSeconds = 0;
    boolean isRewardShown = false;

    /**
     * Builds a new bottom dialog on every call, with three labelled items of sizes 12, 14 and 15.
     * The highlighted item comes from getTextSizeScale, so it matches the current textSize.
     * Picking an item applies the offset through onTextSizeUpdated and onTextSizeChanged, and
     * Cancel only dismisses. It is reached from the font-size entry of the share popup.
     */
    private void showTextSizeDialog() {
        View view = View.inflate(context, com.galvovex.product.R.layout.text_size_edit_view, null);
        BottomDialog dialog = new BottomDialog(context).builder().setView(view).setCancelable(true);
        dialog.show();
        textSizeView = (TextSizeView) view.findViewById(com.galvovex.product.R.id.custom_view);
        cancelBtn = (Button) view.findViewById(com.galvovex.product.R.id.btn_cancel);
        List<TextSizeItem> list = new ArrayList<>();
        list.add(new TextSizeItem("\u5c0f", 12));
        list.add(new TextSizeItem("\u4e2d", 14));
        list.add(new TextSizeItem("\u5927", 15));
        textSizeView.addItems(list);
        textSizeView.setScale(getTextSizeScale());
        textSizeView.setPositionClick(new TextSizeView.PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Positions 1 to 4 map to offsets -5, 0, 5 and 10. Example: current 0 and position
                // 3 give selected 5 and a change of +5. Any other position keeps the previous
                // offset.
                if (position != 1) {
                    if (position != 2) {
                        if (position != 3) {
                            if (position == 4) {
                                offset = 10;
                            }
                        } else {
                            offset = 5;
                        }
                    } else {
                        offset = 0;
                    }
                } else {
                    offset = -5;
                }
                int changeSize = offset - textSize;
                Log.i("DetailVideoActivity:", "AAA-selecterSize:" + offset);
                Log.i("DetailVideoActivity:", "AAA-changeSize:" + changeSize);
                onTextSizeUpdated(offset);
                onTextSizeChanged(changeSize);
                // The size is saved and applied before textSize is updated, because
                // changeSize was taken as the difference from the old size.
                textSize = offset;
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Inverse of the click mapping in showTextSizeDialog, 0-based: offsets -5, 0, 5 and 10 give
     * scales 0 to 3, so the scale is the click position minus one. Example: textSize 5 gives 2,
     * the item whose click position is 3. Any other offset falls back to 1, the same item as
     * offset 0.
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
     * Stores the arguments for the comment input dialog through setArguments. Callers must then
     * call initBottomDialog(false) and show dialogController. Unlike openCommentList, it passes no
     * auditType or discuss flag.
     */
    private void prepareCommentInput() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", true);
        bundle.putInt("newsid", articleId);
        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putBoolean("isPdf", false);
        bundle.putString("imageUrl", shareImageUrl);
        // Requires videoDetail, which is set only once showVideoDetail has run.
        bundle.putString("title", videoDetail.getTitle());
        bundle.putString("fullNodeName", fullNodeName);
        setArguments(bundle);
    }

    /**
     * Success callback of the article-content request made from loadData when columnId is 0. It
     * builds the same three presenters as loadData's other branch and then starts the collect
     * check, which carries the load forward. It returns Unit because RequestHelper takes
     * function-style callbacks.
     */
    private Unit onArticleContent(JSONObject object) {
        // The column id from the response is also stored in columnId. showVideoDetail later
        // replaces it with the detail's column.
        int column = columnId = object.getInteger("columnID");
        detailPresenter = new VideoDetailPresenter(this, articleId, app, column);
        favoritePresenter = new ArticlePresenter(columnId, articleId, false, false);
        presenter = new CommentCommitPresenter(this, app);
        favoritePresenter.setFavoriteView(this);
        checkCollectState();
        return Unit.INSTANCE;
    }

    /**
     * Error callback of the article-content request. It reveals the error layout, whose tap runs
     * loadData again. A fixed message replaces the text only when the server message is non-blank.
     * The message itself is never shown and the code is ignored.
     */
    private Unit onArticleError(String message, Integer code) {
        layoutError.setVisibility(View.VISIBLE);
        if (!StringUtils.isBlank(message)) {
            errorText.setText("\u6587\u7ae0\u5df2\u5220\u9664");
        }
        return Unit.INSTANCE;
    }

    /**
     * Completion callback of the article-content request, with nothing to do.
     */
    private static Unit onArticleComplete() {
        return Unit.INSTANCE;
    }

    /**
     * Switches the reward dialog from the fixed amount to free input. The field is emptied and
     * given DecimalInputFilter, and the fixed amount and edit button are hidden. onRewardConfirm
     * then reads the edit field, because the fixed amount is no longer visible.
     */
    private static void showMoneyInput(EditText moneyEdit, TextView defaultMoney, View editBtn, View clicked) {
        moneyEdit.setVisibility(View.VISIBLE);
        moneyEdit.setText("");
        moneyEdit.setFilters(new InputFilter[]{new DecimalInputFilter()});
        defaultMoney.setVisibility(View.GONE);
        editBtn.setVisibility(View.GONE);
    }

    /**
     * The amount comes from whichever view is visible: the fixed amount unless showMoneyInput has
     * swapped it for the edit field. A non-numeric or non-positive value shows the same toast.
     * Example: "5" gives 5.0 and goes on, while "0" and "abc" both toast. With
     * BaseApp.debugEnabled and an account, payment starts only if the account has a member.
     * Otherwise toLogin runs.
     */
    private void onRewardConfirm(TextView defaultMoney, EditText moneyEdit, String id, View clicked) {
        String money;
        if (defaultMoney.getVisibility() == View.VISIBLE) {
            money = defaultMoney.getText().toString().trim();
        } else {
            money = moneyEdit.getText().toString().trim();
        }
        if (StringUtils2.isNumber(money)) {
            double amount = StringUtils2.toDouble(money);
            if (amount > 0.0) {
                Account accountInfo = loadAccount();
                if (BaseApp.debugEnabled && accountInfo != null) {
                    if (accountInfo.getMember() != null) {
                        startPay("" + articleType, id, amount);
                    }
                } else {
                    toLogin();
                }
            } else {
                ToastUtils.showShortToast(getApplicationContext(),
                        "\u6253\u8d4f\u91d1\u989d\u5f02\u5e38\uff0c\u8bf7\u786e\u8ba4\u540e\u91cd\u8bd5");
            }
        } else {
            ToastUtils.showShortToast(getApplicationContext(),
                    "\u6253\u8d4f\u91d1\u989d\u5f02\u5e38\uff0c\u8bf7\u786e\u8ba4\u540e\u91cd\u8bd5");
        }
    }

    /**
     * Listener for the reward dialog's close icon.
     */
    private void onRewardClose(View view) {
        rewardDialog.dismiss();
    }

    /**
     * Retry action of the result dialog: it closes the dialog and opens MyRewardActivity.
     */
    private void openMyReward(View view) {
        rewardResultDialog.dismiss();
        startActivity(new Intent(this, MyRewardActivity.class));
    }

    private void onRewardResultClose(View view) {
        rewardResultDialog.dismiss();
    }

    /**
     * Praise state and the comment count are fetched first and do not depend on the column. A
     * known column builds the presenters at once. A column of 0 defers that to onArticleContent
     * after the content request. Both paths end in checkCollectState, and it is also re-run from
     * the error layout's tap.
     */
    private void loadData() {
        isPraised = PraiseStore.getInstance().isPrised("" + articleId);
        loadCommentCount();
        int column = columnId;
        if (column == 0) {
            // 没有栏目ID时先请求文章内容获取栏目ID
            RequestHelper.request(ApiClientFactory.createService(ArticleContentApi.class).getArticleContent("" + articleId, BaseApp.counter),
                    object -> onArticleContent(object),
                    (message, code) -> onArticleError(message, code), () -> onArticleComplete(), null, false, "",
                    "\u8be6\u60c5\u9875");
        } else {
            detailPresenter = new VideoDetailPresenter(this, articleId, app, column);
            favoritePresenter = new ArticlePresenter(columnId, articleId, false, false);
            presenter = new CommentCommitPresenter(this, app);
            favoritePresenter.setFavoriteView(this);
            checkCollectState();
        }
    }

    /**
     * The answer arrives in onCollectChecked, which also starts the detail load, so this call is
     * the step that drives the rest of loading.
     */
    private void checkCollectState() {
        favoritePresenter.checkFavorite(app.subAddress, userId, articleId, BaseApp.counter, collectType);
    }

    /**
     * 设置视频及前置广告
     */
    private void setUpVideo() {
        VideoPlayer player = this.mVideoView;
        if (player == null) {
            return;
        }
        BaseStandardResp<ImageAdvDataBean> resp = advResponse;
        if (resp != null && !advClosed) {
            try {
                adType = ((ImageAdvDataBean.VideoAdvBean.AdvsBean) resp.getData().getVideoAdv().getAdvs().get(0))
                        .getType();
                adResourceUrl = ((ImageAdvDataBean.VideoAdvBean.AdvsBean) advResponse.getData().getVideoAdv().getAdvs().get(0))
                        .getResourceUrl();
                advCloseSeconds = advResponse.getData().getVideoAdv().getCloseSetting();
                advDuration = advResponse.getData().getVideoAdv().getAdvDuration();
                advLinkUrl = ((ImageAdvDataBean.VideoAdvBean.AdvsBean) advResponse.getData().getVideoAdv().getAdvs().get(0)).getLinkUrl();
                advId = ((ImageAdvDataBean.VideoAdvBean.AdvsBean) advResponse.getData().getVideoAdv().getAdvs().get(0)).getAdvId();
                advName = ((ImageAdvDataBean.VideoAdvBean.AdvsBean) advResponse.getData().getVideoAdv().getAdvs().get(0)).getAdvName();
                // A negative close setting means the ad can never be closed, and the countdown
                // then hides the close control on every tick.
                if (advCloseSeconds < 0) {
                    advCloseForbidden = true;
                }
            } catch (NullPointerException e) {
                adType = 2;
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                adType = 2;
                e.printStackTrace();
            }
            // The ad info link is only shown when there is a link for it to open in onClick.
            if (StringUtils.isBlank(advLinkUrl)) {
                videoBottomAdInfo.setVisibility(View.INVISIBLE);
            } else {
                videoBottomAdInfo.setVisibility(View.VISIBLE);
            }
            int type = adType;
            if (type == 0) {
                mVideoView.getController().setVideoState(0);
                mVideoView.setVideoType(0);
                mVideoView.getController().getVideoADImage().setVisibility(View.VISIBLE);
                mVideoView.setUpWithAd(videoUrl, adResourceUrl, 0);
                Glide.with(this).load(adResourceUrl).placeholder(com.galvovex.product.R.drawable.nflogo)
                        .into(mVideoView.getController().getVideoADImage());
                // Seconds to milliseconds. Example: advDuration 5 gives a 5000 ms countdown, whose
                // onFinish switches to the main video.
                startAdCountDown(advDuration * 1000);
            } else if (type == 1) {
                mVideoView.getController().setVideoState(1);
                mVideoView.setVideoType(1);
                mVideoView.setUpWithAd(videoUrl, adResourceUrl, 1);
                // Starts only on Wi-Fi. On other networks the player waits for the user to press
                // play.
                autoPlay(mVideoView);
            } else {
                adType = 2;
                mVideoView.setUp(videoUrl);
                autoPlay(mVideoView);
            }
        } else {
            adType = 2;
            player.setUp(videoUrl);
            videoBottomAdInfo.setVisibility(View.INVISIBLE);
            autoPlay(mVideoView);
        }
    }

    /**
     * Does nothing before a detail has loaded. It reports the share event, which carries a
     * different type for details with a positive XyAccountID, then picks image, link and title and
     * hands them to ShareUtils. The picked image is written back to shareImageUrl, so later
     * collect and comment calls use the same image.
     */
    private void shareCard() {
        if (videoDetail == null) {
            return;
        }
        EventSubmitUtil.getInstance(app).reportArticleShare("" + articleId, videoDetail.getColumnCasName());
        if (videoDetail.getXyAccountID() > 0) {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(videoDetail.getFileId(), 10, 2, null);
        } else {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(videoDetail.getFileId(), 0, 2, null);
        }
        // The link is built only when shareUrl contains isShare=false, which holds once
        // showVideoDetail has run. Before that shareUrl is empty, so the link is an empty
        // string. The shared copy has the flag flipped to isShare=true.
        String link = shareUrl.contains("isShare=false") ? shareUrl.replace("isShare=false", "isShare=true") : "";
        // Image fallback: sharePicUrl, then the big picture, then the middle one, then the small
        // one. Example: sharePicUrl and the big picture blank and the middle one set gives the
        // middle picture. The small picture is used only when the middle one is blank too.
        if (StringUtils.isBlank(shareImageUrl = videoDetail.sharePicUrl)) {
            if (StringUtils.isBlank(shareImageUrl = videoDetail.getPicBig())) {
                shareImageUrl = videoDetail.getPicMiddle();
            }
            if (StringUtils.isBlank(shareImageUrl)) {
                shareImageUrl = videoDetail.getPicSmall();
            }
        }
        // The share title falls back to the plain title when the share title is blank. An activity
        // launch replaces both the title and the image with the values passed in.
        String title = !StringUtils.isBlank(videoDetail.getShareTitle()) ? videoDetail.getShareTitle() : videoDetail.getTitle();
        if (fromActivity) {
            title = activityShareTitle;
            shareImageUrl = activityShareImage;
        }
        ShareUtils.checkStoragePermissionAndShare(this, this, shareImageUrl, link, title, videoDetail.getPublishtime());
    }

    /**
     * 弹出分享
     */
    private void showSharePopup(View anchor, int type) {
        View layout;
        if (type == 3) {
            layout = View.inflate(context, com.galvovex.product.R.layout.full_video_share_popwindow, null);
        } else {
            layout = View.inflate(context, com.galvovex.product.R.layout.three_point_share_popwindow, null);
        }
        // -1 and -2 are the layout constants for match-parent width and wrap-content height, and
        // the final true makes the popup focusable.
        PopupWindow window = sharePopup = new MyPopupWindow(layout, -1, -2, true);
        if (type == 3) {
            ((RelativeLayout) layout.findViewById(com.galvovex.product.R.id.full_screen_video_share))
                    .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePopup.dismiss();
                }
            });
            windowParams.alpha = 0.3F;
        } else {
            // -1 is the ARGB int 0xFFFFFFFF, an opaque white background behind the non-full-screen
            // popup.
            window.setBackgroundDrawable(new ColorDrawable(-1));
            windowParams.alpha = 0.7F;
        }
        sharePopup.setOutsideTouchable(true);
        activityWindow.setAttributes(windowParams);
        sharePopup.setAnimationStyle(com.galvovex.product.R.style.PopupAnimation);
        // 81 is the gravity value 80 (bottom) OR 1 (horizontal centre), so the popup sits at the
        // bottom centre of the anchor's window.
        sharePopup.showAtLocation(anchor, 81, 0, 0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0F;
                activityWindow.setAttributes(windowParams);
            }
        });
        LinearLayout wechatMomentsLayout = (LinearLayout) layout.findViewById(com.galvovex.product.R.id.popwindow_wechatmoments);
        LinearLayout wechatLayout = (LinearLayout) layout.findViewById(com.galvovex.product.R.id.popwindow_wechat);
        LinearLayout qqLayout = (LinearLayout) layout.findViewById(com.galvovex.product.R.id.popwindow_qq);
        LinearLayout qzoneLayout = (LinearLayout) layout.findViewById(com.galvovex.product.R.id.popwindow_qzone);
        LinearLayout sinaWeiboLayout = (LinearLayout) layout.findViewById(com.galvovex.product.R.id.popwindow_sinaweibo);
        if (type != 3) {
            LinearLayout shareCardLayout = (LinearLayout) layout.findViewById(com.galvovex.product.R.id.share_card_layout);
            LinearLayout cardLayout = (LinearLayout) layout.findViewById(com.galvovex.product.R.id.popwindow_card);
            LinearLayout fontSizeLayout = (LinearLayout) layout.findViewById(com.galvovex.product.R.id.popwindow_fontsize);
            // The font-size entry is always hidden here, even though it still gets a listener
            // below.
            fontSizeLayout.setVisibility(View.GONE);
            LinearLayout collectLayout = (LinearLayout) layout.findViewById(com.galvovex.product.R.id.popwindow_collect);
            LinearLayout moreShareLayout = (LinearLayout) layout.findViewById(com.galvovex.product.R.id.popwindow_more_share);
            LinearLayout reportLayout = (LinearLayout) layout.findViewById(com.galvovex.product.R.id.popwindow_report);
            ImageView collectImg = (ImageView) layout.findViewById(com.galvovex.product.R.id.popwindow_collect_img);
            TextView cancelShare = (TextView) layout.findViewById(com.galvovex.product.R.id.cancel_share);
            LinearLayout functionLayout = (LinearLayout) layout.findViewById(com.galvovex.product.R.id.function_layout);
            // The icon reflects isCollected as it was when the popup opened. It does not change
            // while the popup is open.
            if (isCollected) {
                collectImg.setImageResource(com.galvovex.product.R.drawable.share_collect_cancle);
            } else {
                collectImg.setImageResource(com.galvovex.product.R.drawable.share_collect);
            }
            if (type == 0) {
                functionLayout.setVisibility(View.GONE);
                shareCardLayout.setVisibility(View.VISIBLE);
            } else {
                functionLayout.setVisibility(View.VISIBLE);
                cardLayout.setVisibility(View.VISIBLE);
            }
            cancelShare.setVisibility(View.VISIBLE);
            cancelShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePopup.dismiss();
                }
            });
            moreShareLayout.setVisibility(View.GONE);
            fontSizeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTextSizeDialog();
                    sharePopup.dismiss();
                }
            });
            // With BaseApp.debugEnabled it toggles the collect state through favoritePresenter,
            // using type "1" and the current collectStatus, unless a request is already pending.
            // Without it, NewLoginActivity opens.
            collectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePopup.dismiss();
                    if (BaseApp.debugEnabled) {
                        if (!collecting) {
                            favoritePresenter.updateCollect(app.subAddress, shareImageUrl, userId, BaseApp.counter, "1",
                                    articleId, collectStatus);
                        } else {
                            ToastUtils.showShortToast(context, "\u6b63\u5728\u5904\u7406\u8bf7\u7a0d\u540e");
                        }
                    } else {
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // Opens ReportActivity for this article with sourceType 1, or NewLoginActivity when
            // BaseApp.debugEnabled is false.
            reportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePopup.dismiss();
                    if (BaseApp.debugEnabled) {
                        startActivity(new Intent(context, ReportActivity.class).putExtra("rootID", "" + articleId)
                                .putExtra("sourceType", 1));
                    } else {
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePopup.dismiss();
                    shareCard();
                }
            });
            shareCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePopup.dismiss();
                    shareCard();
                }
            });
        }
        // Each platform entry shares with its platform's constant and then dismisses. These
        // entries exist in every popup type.
        wechatMomentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(WechatMoments.NAME);
                sharePopup.dismiss();
            }
        });
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(Wechat.NAME);
                sharePopup.dismiss();
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(QQ.NAME);
                sharePopup.dismiss();
            }
        });
        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(QZone.NAME);
                sharePopup.dismiss();
            }
        });
        sinaWeiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SinaWeibo.NAME);
                sharePopup.dismiss();
            }
        });
    }

    /**
     * 打赏
     */
    private void showRewardDialog(String id) {
        if (rewardDialog == null) {
            rewardDialog = new DialogHelper.Builder(this, com.galvovex.product.R.layout.layout_reward)
                    .setCancelable(false).setWrapContent(false)
                    .build();
        }
        DialogHelper dialog = rewardDialog;
        if (dialog != null) {
            View closeView = dialog.findDialogView(com.galvovex.product.R.id.ivClose);
            TextView defaultMoney = (TextView) rewardDialog.findDialogView(com.galvovex.product.R.id.tv_default_money);
            EditText moneyEdit = (EditText) rewardDialog.findDialogView(com.galvovex.product.R.id.ed_money);
            View editBtn = rewardDialog.findDialogView(com.galvovex.product.R.id.ivEdit);
            View rewardBtn = rewardDialog.findDialogView(com.galvovex.product.R.id.btn_reward);
            if (editBtn != null) {
                editBtn.setVisibility(View.VISIBLE);
                moneyEdit.setVisibility(View.GONE);
                defaultMoney.setVisibility(View.VISIBLE);
                editBtn.setOnClickListener(v -> showMoneyInput(moneyEdit, defaultMoney, editBtn, v));
            }
            if (rewardBtn != null) {
                rewardBtn.setOnClickListener(v -> onRewardConfirm(defaultMoney, moneyEdit, id, v));
            }
            if (closeView != null) {
                closeView.setOnClickListener(v -> onRewardClose(v));
            }
            rewardDialog.show();
        }
    }

    /**
     * Reuses one lazily built dialog. On success it shows the amount, hides the retry button and
     * increments the detail's reward count by one so the list redraws. Example: 2 becomes 3. On
     * failure the retry button is shown and enabled, and it opens MyRewardActivity.
     */
    private void showRewardResult(boolean success, String money) {
        if (rewardResultDialog == null) {
            rewardResultDialog = new DialogHelper.Builder(this, com.galvovex.product.R.layout.layout_reward_result)
                    .setCancelable(false).setWrapContent(false)
                    .build();
        }
        DialogHelper dialog = rewardResultDialog;
        if (dialog != null) {
            View closeView = dialog.findDialogView(com.galvovex.product.R.id.ivClose);
            ImageView statusImg = (ImageView) rewardResultDialog.findDialogView(com.galvovex.product.R.id.ivStatus);
            TextView hintText = (TextView) rewardResultDialog.findDialogView(com.galvovex.product.R.id.tvHint);
            View rewardBtn = rewardResultDialog.findDialogView(com.galvovex.product.R.id.btn_reward);
            if (success) {
                hintText.setText("\u6210\u529f\u6253\u8d4f\u4e86" + money + "\u5143");
                statusImg.setImageResource(com.galvovex.product.R.drawable.icon_reward_success);
                rewardBtn.setVisibility(View.GONE);
                rewardBtn.setEnabled(false);
                VideoDetailBean detail = this.videoDetail;
                if (detail != null && listAdapter != null) {
                    detail.setCountReward(detail.getCountReward() + 1);
                    listAdapter.notifyDataSetChanged();
                }
            } else {
                hintText.setText("\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u652f\u4ed8\uff01");
                statusImg.setImageResource(com.galvovex.product.R.drawable.icon_reward_fail);
                rewardBtn.setVisibility(View.VISIBLE);
                rewardBtn.setEnabled(true);
            }
            if (rewardBtn != null) {
                rewardBtn.setOnClickListener(v -> openMyReward(v));
            }
            if (closeView != null) {
                closeView.setOnClickListener(v -> onRewardResultClose(v));
            }
            rewardResultDialog.show();
        }
    }

    /**
     * 图片广告倒计时
     */
    private void startAdCountDown(int millis) {
        CountDownTimer timer = this.adCountDownTimer;
        if (timer != null) {
            timer.cancel();
            this.adCountDownTimer = null;
        }
        adPlayedSeconds = 0;
        videoDetailAdTime.setClickable(false);
        videoDetailAdTime.setFocusable(false);
        videoDetailAdTime.setVisibility(View.VISIBLE);
        videoBottomAdRoot.setVisibility(View.VISIBLE);
        videoDetailAdTime01.setVisibility(View.VISIBLE);
        this.adCountDownTimer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onFinish() {
                videoDetailAdTime.setVisibility(View.GONE);
                videoBottomAdRoot.setVisibility(View.GONE);
                videoDetailAdTime01.setVisibility(View.GONE);
                mVideoView.playMainVideo();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4999 ms left shows 4.
                videoDetailAdTime01.setText("" + millisUntilFinished / 1000L);
                if (advCloseForbidden) {
                    videoDetailAdTime.setVisibility(View.GONE);
                } else if (advCloseSeconds > 0) {
                    videoDetailAdTime.setText(advCloseSeconds + "\u79d2\u540e\u53ef\u5173\u95ed");
                    advCloseSeconds--;
                } else {
                    videoDetailAdTime.setClickable(true);
                    videoDetailAdTime.setFocusable(true);
                    videoDetailAdTime.setText("\u5173\u95ed\u5e7f\u544a");
                }
            }
        }.start();
    }

    /**
     * Shows a fixed toast and opens NewLoginActivity.
     */
    private void toLogin() {
        ToastUtils.showShortToast(context, "\u8bf7\u5148\u767b\u5f55");
        startActivity(new Intent(context, NewLoginActivity.class));
    }

    /**
     * Playback starts automatically only on a Wi-Fi connection.
     */
    private void autoPlay(VideoPlayer player) {
        if (NetworkUtils.isWifiConnected(this)) {
            player.start();
        }
    }

    /**
     * Reads the launch bundle keys. Missing ints become 0, so a missing column_id makes loadData
     * fetch the content first. Missing booleans use the false defaults given here.
     */
    @Override
    protected void parseArguments(Bundle bundle) {
        if (bundle != null) {
            columnId = bundle.getInt("column_id");
            articleId = bundle.getInt("news_id");
            fullNodeName = bundle.getString("fullNodeName");
            shareImageUrl = bundle.getString("leftImageUrl");
            imageUrl = bundle.getString("imageUrl");
            isListSilence = bundle.getBoolean("is_list_slience", false);
            fromActivity = bundle.getBoolean("isFromActivity", false);
            activityShareTitle = bundle.getString("activityShareTitle");
            activityShareContent = bundle.getString("activityShareContent");
            activityShareImage = bundle.getString("activityShareImage");
        }
    }

    /**
     * 评论列表界面
     */
    public void openCommentList(boolean isInput) {
        // Requires videoDetail, which is set only once showVideoDetail has run.
        Intent intent = new Intent(context, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", isInput);
        bundle.putInt("newsid", articleId);
        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putBoolean("isPdf", false);
        bundle.putString("imageUrl", shareImageUrl);
        bundle.putString("title", videoDetail.getTitle());
        bundle.putString("auditType", auditType);
        bundle.putBoolean("isDiscuss", discussEnabled);
        bundle.putString("fullNodeName", fullNodeName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Starts the load chain described in loadData.
     */
    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Prepares everything that does not need the detail. It caches the window attributes for popup
     * dimming, stops AudioPlayer, reads the account and the discuss config, and sizes the player
     * to the screen width divided by 1.78, close to a 16:9 ratio. Example: 1080 px wide gives 606
     * px high after truncation. It then attaches a new VideoController with a background image
     * loaded from imageUrl.
     */
    @Override
    protected void initViews() {
        mListView.setDivider(null);
        account = loadAccount();
        activityWindow = getWindow();
        windowParams = activityWindow.getAttributes();
        AudioPlayer.stop();
        Account currentAccount = account;
        if (currentAccount != null && currentAccount.getMember() != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getUsername();
        }
        ConfigResponse.SiteConfig siteConfig = app.siteConfig;
        if (siteConfig != null) {
            ConfigResponse.Discuss discuss = siteConfig.getDiscuss();
            if (discuss != null) {
                auditType = discuss.getAuditType();
                showAnonymous = discuss.isShowAnonymous();
            }
        }
        // The comment buttons stay hidden until showVideoDetail decides from discussClosed and
        // auditType.
        commontBtn.setVisibility(View.INVISIBLE);
        imgBtnCommontViewer.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(this) / 1.78F);
        mVideoView.setLayoutParams(layoutParams);
        videoController = new VideoController(this);
        videoController.setIsDetailVideo(true);
        videoController.setShowTopBar(true);
        videoController.getVideoBGImage().setScaleType(ImageView.ScaleType.FIT_XY);
        if (videoController.getCenterStart() != null) {
            videoController.getCenterStart().setImageResource(com.galvovex.product.R.drawable.video_detail_play_button);
        }
        Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(com.galvovex.product.R.drawable.nflogo).into(videoController.getVideoBGImage());
        mVideoView.setController(videoController);
        mVideoView.setVideoLocationType(12);
        // Player callbacks: share opens the full-screen popup (type 3), a replay during an ad
        // restarts the ad countdown, and an ad end switches to the main video for ad types 0 and
        // 1. The other states need no handling here.
        mVideoView.setVideoStateListener(new VideoPlayer.VideoStateListener() {
            @Override
            public void onShare() {
                LinearLayout contentBottom = mContentBotom;
                if (contentBottom != null) {
                    showSharePopup(contentBottom, 3);
                }
            }

            @Override
            public void onReplay() {
                if (mVideoView.isAdPlaying()) {
                    startAdCountDown(advDuration * 1000);
                }
            }

            @Override
            public void onAdFinish() {
                if (mVideoView != null && (adType == 1 || adType == 0)) {
                    mVideoView.playMainVideo();
                }
            }

            @Override
            public void onStarted() {}

            @Override
            public void onPaused() {}

            @Override
            public void onPlaying() {}

            @Override
            public void onCompleted() {}

            @Override
            public void onError() {}
        });
    }

    /**
     * With BaseApp.debugEnabled it opens the input dialog as a reply to the given comment, using
     * its id as parentID and the detail's column name. The true passed to initBottomDialog differs
     * from the false used for a new comment. It needs videoDetail to be loaded.
     */
    @Override
    public void onCommentAdded(Comment comment) {
        if (BaseApp.debugEnabled) {
            String commentUserName = comment.getUserName();
            Bundle bundle = new Bundle();
            bundle.putInt("parentID", comment.getId());
            bundle.putInt("type", 0);
            bundle.putInt("newsid", articleId);
            bundle.putString("hintText", "\u56de\u590d " + commentUserName);
            bundle.putString("fullNodeName", videoDetail.getColumnCasName());
            setArguments(bundle);
            initBottomDialog(true);
            dialogController.show();
        } else {
            ToastUtils.showShortToast(context, "\u8bf7\u5148\u767b\u5f55");
            startActivity(new Intent(context, NewLoginActivity.class));
        }
    }

    /**
     * Positions 1 to 4 each share to a different platform, in the order of the branches. Any other
     * position does nothing.
     */
    @Override
    public void onCommentCountChanged(int position) {
        if (position != 1) {
            if (position != 2) {
                if (position != 3) {
                    if (position == 4) {
                        share(WechatMoments.NAME);
                    }
                } else {
                    share(SinaWeibo.NAME);
                }
            } else {
                share(QQ.NAME);
            }
        } else {
            share(Wechat.NAME);
        }
    }

    /**
     * 1 is the portrait orientation constant. In portrait a right swipe closes the screen with a
     * slide animation and consumes the gesture. In landscape it returns false.
     */
    @Override
    public boolean onSwipeRight(float x, float y) {
        if (getResources().getConfiguration().orientation == 1) {
            finish();
            overridePendingTransition(com.galvovex.product.R.anim.slide_right_in,
                    com.galvovex.product.R.anim.slide_right_out);
            return true;
        }
        return false;
    }

    /**
     * Sends the praise or unpraise event with user id "0" when no account is loaded. Only the
     * exact result "true" counts as success. On success PraiseStore, isPraised and the detail's
     * praised flag are updated. The count moves by one from the stored string, so "7" becomes "8"
     * on praise and "6" on unpraise, with a blank count read as 0.
     */
    public void dealPraise(boolean isPrise) {
        Account accountInfo = loadAccount();
        ArticleApi.getInstance().postEvent(accountInfo != null ? accountInfo.getMember().getUserid() : "0", "" + articleId, 0,
                isPrise, new ResultCallback<String>() {
            @Override
            public void onFailure(String result) {
                Log.i(className, className + "-dealPrise-onFail:" + result);
                ToastUtils.showShortToast(context,
                        getResources().getString(com.galvovex.product.R.string.prise_failed));
            }

            @Override
            public void onSuccess(String result) {
                Log.i(className, className + "-dealPrise-onSuccess:" + result);
                if (result != null && result.equals("true")) {
                    int count;
                    if (isPrise) {
                        isPraised = PraiseStore.getInstance().addPrise("" + articleId);
                        ToastUtils.showShortToast(context,
                                getResources().getString(com.galvovex.product.R.string.prise_sucess));
                        count = (!StringUtils.isBlank(videoDetail.getCountPraise())
                                ? Integer.valueOf(videoDetail.getCountPraise()).intValue() : 0) + 1;
                        videoDetail.setPrised(true);
                    } else {
                        isPraised = false;
                        PraiseStore.getInstance().removePrise("" + articleId);
                        if (!StringUtils.isBlank(videoDetail.getCountPraise())) {
                            count = Integer.valueOf(videoDetail.getCountPraise());
                        } else {
                            count = 0;
                        }
                        count--;
                        videoDetail.setPrised(false);
                    }
                    videoDetail.setCountPraise("" + count);
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showShortToast(context,
                            getResources().getString(com.galvovex.product.R.string.prise_failed));
                }
            }

            @Override
            public void onStart() {}
        });
    }

    /**
     * The amount goes from double to float through its string form. Example: 5.5 gives 5.5f.
     * Request code 1030 is what onActivityResult looks for.
     */
    public void startPay(String type, String id, double money) {
        rewardDialog.dismiss();
        Intent intent = new Intent(this, PayDetailActivity.class);
        intent.putExtra("articleType", type);
        intent.putExtra("articleId", id);
        intent.putExtra("money", Float.parseFloat("" + money));
        intent.putExtra("isFromNewsDetail", true);
        startActivityForResult(intent, 1030);
    }

    /**
     * Asks for the comment count of this article. The label only changes for a non-empty result,
     * so a failure keeps the previous text.
     */
    public void loadCommentCount() {
        ArticleApi.getInstance().getDiscussCount(app.backupAddress, articleId, 0, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    commentNumText.setText(result);
                }
            }

            @Override
            public void onFailure(String result) {}

            @Override
            public void onStart() {}
        });
    }

    /**
     * Like shareCard, but it shares to the given platform and also sends share content. It shows a
     * fixed toast when no detail has loaded yet.
     */
    public void share(String platform) {
        if (videoDetail != null) {
            EventSubmitUtil.getInstance(app).reportArticleShare("" + articleId, videoDetail.getColumnCasName());
            String link = shareUrl.contains("isShare=false") ? shareUrl.replace("isShare=false", "isShare=true") : "";
            // Content fallback: the share content, else the body with HTML removed and all
            // whitespace stripped, else the title. Example: a body of "<p>Hello world</p>" gives
            // "Helloworld". The blank test runs on the unfiltered body, while the text comes from
            // the filtered one.
            String content = !StringUtils.isBlank(videoDetail.getShareContent()) ? videoDetail.getShareContent()
                    : !StringUtils.isBlank(Html.fromHtml(videoDetail.getContent()).toString())
                    ? Html.fromHtml(StringUtils2.filterHtml(videoDetail.getContent())).toString().replaceAll("\\s", "")
                    : videoDetail.getTitle();
            if (StringUtils.isBlank(shareImageUrl = videoDetail.sharePicUrl)) {
                if (StringUtils.isBlank(shareImageUrl = videoDetail.getPicBig())) {
                    shareImageUrl = videoDetail.getPicMiddle();
                }
                if (StringUtils.isBlank(shareImageUrl)) {
                    shareImageUrl = videoDetail.getPicSmall();
                }
            }
            String title = !StringUtils.isBlank(videoDetail.getShareTitle()) ? videoDetail.getShareTitle() : videoDetail.getTitle();
            if (fromActivity) {
                title = activityShareTitle;
                content = activityShareContent;
                shareImageUrl = activityShareImage;
            }
            ShareHelper.getInstance().shareWithStoragePermission(this, title, content, "", shareImageUrl, link, platform,
                    videoDetail.getFileId(), videoDetail.getXyAccountID());
            if (videoDetail.getXyAccountID() > 0) {
                EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(videoDetail.getFileId(), 10, 2, null);
            } else {
                EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(videoDetail.getFileId(), 0, 2, null);
            }
        } else {
            ToastUtils.showShortToast(this, "\u6570\u636e\u4e22\u5931\uff0c\u65e0\u6cd5\u5206\u4eab");
        }
    }

    /**
     * Opens the comment list without the input box.
     */
    @Override
    public void onRefreshComplete() {
        openCommentList(false);
    }

    @Override
    public void onLoadMoreComplete() {
        // Closes the screen.
        finish();
    }

    @Override
    public void onComplete() {
        // The collect buttons stay unclickable until onCollectChecked re-enables them, so no
        // toggle happens before the current state is known.
        collectBtn.setClickable(false);
        collectCancleBtn.setClickable(false);
    }

    /**
     * Toggles praise: it praises when isPraised is false and unpraises otherwise.
     */
    @Override
    public void onEmpty() {
        if (!isPraised) {
            dealPraise(true);
        } else {
            dealPraise(false);
        }
    }

    /**
     * Ignores a null detail. advClosed is updated before setUpVideo so that a closed ad is
     * skipped. The ad setup runs before videoDetail is assigned, and it relies only on ad fields
     * and videoUrl. Then the file id replaces articleId and the collect state is copied into the
     * bean. The discuss flag, column, share image, praise state and share URL are derived, the
     * list adapter is created or refreshed, and the comment buttons are shown or hidden.
     */
    @Override
    public void showVideoDetail(VideoDetailBean detail) {
        if (detail == null) {
            return;
        }
        if (detail.getAdvClosed() == 1) {
            advClosed = true;
        }
        setUpVideo();
        if (!StringUtils.isBlank(detail.getFileId())) {
            articleId = Integer.parseInt(detail.getFileId());
        }
        articleType = detail.getArticleType();
        EventSubmitUtil.getInstance(app).reportArticleView("" + detail.getFileId(), detail.getColumnCasName());
        this.videoDetail = detail;
        if (collectStatus == 1) {
            detail.setCollected(true);
        } else {
            detail.setCollected(false);
        }
        if (videoDetail.getDiscussClosed() == 0) {
            discussEnabled = true;
        } else if (videoDetail.getDiscussClosed() == 1) {
            discussEnabled = false;
        } else {
            discussEnabled = true;
        }
        columnId = detail.getColumnID();
        shareImageUrl = ImageUrlPicker.pick(detail.getPicBig(), detail.getPicMiddle(), detail.getPicSmall());
        videoDetail.setPrised(isPraised);
        // Example: fileId 12 and column 3 give the app name followed by
        // /dist/index.html?id=12&columnId=3#/videoDetail/12/3?isShare=false. Sharing later flips
        // the flag.
        shareUrl = app.getName() + "/dist/index.html?id=" + videoDetail.getFileId() + "&columnId=" + videoDetail.getColumnID()
                + "#/videoDetail/" + videoDetail.getFileId() + "/" + videoDetail.getColumnID() + "?isShare=false";
        String count = totalCount = detail.getTotalCount();
        VideoListAdapter adapter = this.listAdapter;
        // The adapter is created on the first detail only. Later details go through refreshDetail
        // and notifyDataSetChanged, so the list keeps its adapter.
        if (adapter == null) {
            VideoListAdapter newAdapter = this.listAdapter = new VideoListAdapter(this, detail, this, this, discussEnabled, auditType);
            mListView.setAdapter(newAdapter);
            listAdapter.setNewCommentTotal(totalCount);
        } else {
            adapter.setNewCommentTotal(count);
            listAdapter.refreshDetail(detail);
            listAdapter.notifyDataSetChanged();
        }
        // Comment buttons stay hidden when discussion is closed or the audit type is "2".
        // Otherwise both become visible.
        if (videoDetail.getDiscussClosed() == 1) {
            commontBtn.setVisibility(View.INVISIBLE);
            imgBtnCommontViewer.setVisibility(View.INVISIBLE);
        } else if ("2".equals(auditType)) {
            commontBtn.setVisibility(View.INVISIBLE);
            imgBtnCommontViewer.setVisibility(View.INVISIBLE);
        } else {
            commontBtn.setVisibility(View.VISIBLE);
            imgBtnCommontViewer.setVisibility(View.VISIBLE);
        }
        // The background image is reloaded only when no image came with the launch bundle, and the
        // share image fills that gap.
        if (StringUtils.isBlank(imageUrl)) {
            imageUrl = shareImageUrl;
            Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(com.galvovex.product.R.drawable.nflogo).into(videoController.getVideoBGImage());
        }
        if (detail.getXyAccountID() > 0) {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback("" + articleId, 10, 0, null);
        } else {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback("" + articleId, 0, 0, null);
        }
    }

    /**
     * Re-enables the collect buttons that onComplete disabled and shows the one that matches the
     * server state.
     */
    @Override
    public void onCollectChecked(boolean collected) {
        collectBtn.setClickable(true);
        collectCancleBtn.setClickable(true);
        if (collected) {
            isCollected = true;
            collectStatus = 1;
            collectBtn.setVisibility(View.GONE);
            collectCancleBtn.setVisibility(View.VISIBLE);
        } else {
            isCollected = false;
            collectStatus = 0;
            collectBtn.setVisibility(View.VISIBLE);
            collectCancleBtn.setVisibility(View.GONE);
        }
        // Detail loading starts only after the collect state has arrived. That way collectStatus
        // is already set when showVideoDetail copies it into the bean. If this call moves
        // elsewhere, the detail can show an outdated collected flag.
        detailPresenter.start();
    }

    /**
     * Opens the reward dialog for the detail's file id, or a fixed toast and NewLoginActivity when
     * BaseApp.debugEnabled is false. It needs videoDetail to be loaded.
     */
    @Override
    public void onCommentDeleted() {
        if (BaseApp.debugEnabled) {
            showRewardDialog(videoDetail.getFileId());
        } else {
            ToastUtils.showShortToast(context, "\u8bf7\u5148\u767b\u5f55");
            startActivity(new Intent(context, NewLoginActivity.class));
        }
    }

    /**
     * Only the exact result "true" flips the state, and the direction follows the current
     * isCollected. Any other result only shows a toast. collecting is cleared in both branches, so
     * the buttons accept a new toggle either way. The flip touches videoDetail, so it must already
     * be loaded.
     */
    @Override
    public void onCollectUpdated(String result) {
        if (!StringUtils.isBlank(result) && "true".equals(result)) {
            if (isCollected) {
                ToastUtils.showShortToast(context, "\u5df2\u4ece\u6211\u7684\u6536\u85cf\u4e2d\u79fb\u9664");
                collectBtn.setVisibility(View.VISIBLE);
                collectCancleBtn.setVisibility(View.GONE);
                isCollected = false;
                collectStatus = 0;
                videoDetail.setCollected(false);
            } else {
                EventSubmitUtil.getInstance(app).reportArticleFavorite("" + articleId, fullNodeName);
                ToastUtils.showShortToast(context, "\u6536\u85cf\u6210\u529f");
                collectBtn.setVisibility(View.GONE);
                collectCancleBtn.setVisibility(View.VISIBLE);
                isCollected = true;
                collectStatus = 1;
                videoDetail.setCollected(true);
            }
            BaseAdapter adapter = this.listAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showShortToast(context, "\u6536\u85cf\u63a5\u53e3\u5f02\u5e38");
        }
        collecting = false;
    }

    /**
     * Must run before showVideoDetail, because setUpVideo reads videoUrl when it sets up the
     * player.
     */
    @Override
    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    /**
     * Reacts only to the payment request 1030 finishing with -1, the RESULT_OK value. The success
     * flag defaults to false when the extra is missing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1030 && resultCode == -1) {
            showRewardResult(data.getBooleanExtra("paySuccess", false), data.getStringExtra("money"));
        }
    }

    /**
     * While the current player is full screen, Back leaves full screen instead of closing the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (PlayerManager.getInstance().getCurrentPlayer() != null
                && PlayerManager.getInstance().getCurrentPlayer().isFullScreen()) {
            PlayerManager.getInstance().getCurrentPlayer().exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({com.galvovex.product.R.id.img_btn_detail_share, com.galvovex.product.R.id.layout_error,
            com.galvovex.product.R.id.img_btn_detail_collect, com.galvovex.product.R.id.img_btn_detail_collect_cancle,
            com.galvovex.product.R.id.img_btn_comment_publish, com.galvovex.product.R.id.img_btn_detail_speak,
            com.giiso.dailysunshine.R.id.img_btn_commont_viewer, com.galvovex.product.R.id.video_detail_back,
            com.galvovex.product.R.id.video_detail_top_share, com.galvovex.product.R.id.video_bottom_ad_info,
            com.galvovex.product.R.id.video_detail_ad_time02, com.galvovex.product.R.id.video_bottom_ad_screen_state})
    public void onClick(View view) {
        // Bound clicks from both the bottom bar and the video overlay.
        switch (view.getId()) {
            case com.galvovex.product.R.id.img_btn_comment_publish:
            case com.galvovex.product.R.id.img_btn_detail_speak:
                {
                    // Both comment buttons need a loaded detail, because prepareCommentInput reads
                    // its title. Fast repeated taps are dropped.
                    if (ClickFilter.isFastClick() || videoDetail == null) {
                        return;
                    }
                    Account currentAccount = account = loadAccount();
                    // Anonymous commenting skips the account check. Otherwise an account is
                    // needed, and without one a toast shows and NewLoginActivity opens.
                    if (showAnonymous) {
                        prepareCommentInput();
                        initBottomDialog(false);
                        dialogController.show();
                        break;
                    }
                    if (currentAccount != null) {
                        prepareCommentInput();
                        initBottomDialog(false);
                        dialogController.show();
                        break;
                    }
                    ToastUtils.showShortToast(context, "\u8bf7\u5148\u767b\u5f55");
                    startActivity(new Intent(context, NewLoginActivity.class));
                    break;
                }
            case com.giiso.dailysunshine.R.id.img_btn_commont_viewer:
                if (ClickFilter.isFastClick()) {
                    return;
                }
                openCommentList(false);
                break;
            case com.galvovex.product.R.id.img_btn_detail_collect:
            case com.galvovex.product.R.id.img_btn_detail_collect_cancle:
                // Toggles the collect state when BaseApp.debugEnabled is true. Otherwise it opens
                // NewLoginActivity.
                if (BaseApp.debugEnabled) {
                    // The collecting flag blocks a second collect request until onCollectUpdated
                    // clears it.
                    if (!collecting) {
                        collecting = true;
                        favoritePresenter.updateCollect(app.subAddress, shareImageUrl, userId, BaseApp.counter, collectType,
                                articleId, collectStatus);
                        break;
                    }
                    ToastUtils.showShortToast(context, "\u6b63\u5728\u5904\u7406\u8bf7\u7a0d\u540e");
                    break;
                }
                startActivity(new Intent(context, NewLoginActivity.class));
                break;
            case com.galvovex.product.R.id.img_btn_detail_share:
                if (ClickFilter.isFastClick()) {
                    return;
                }
                showSharePopup(this.mContentBotom, 0);
                break;
            // Retries loading: the error layout is hidden and the whole load chain starts again.
            case com.galvovex.product.R.id.layout_error:
                if (ClickFilter.isFastClick()) {
                    return;
                }
                layoutError.setVisibility(View.GONE);
                loadData();
                break;
            // The click is recorded even when there is no link, and only a non-blank link opens
            // AdvDetailActivity.
            case com.galvovex.product.R.id.video_bottom_ad_info:
                AdStatistics.INSTANCE.record(advId, userName);
                if (!StringUtils.isBlank(advLinkUrl)) {
                    Intent intent = new Intent(this, AdvDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", advLinkUrl);
                    bundle.putString("advName", advName);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case com.galvovex.product.R.id.video_bottom_ad_screen_state:
                {
                    if (!mVideoView.isFullScreen()) {
                        mVideoView.enterFullScreen();
                        break;
                    }
                    mVideoView.exitFullScreen();
                    break;
                }
            // Reachable only once onTick has made the close label clickable. Cancelling the timer
            // keeps onFinish from starting the main video a second time.
            case com.galvovex.product.R.id.video_detail_ad_time02:
                videoDetailAdTime.setVisibility(View.GONE);
                videoBottomAdRoot.setVisibility(View.GONE);
                videoDetailAdTime01.setVisibility(View.GONE);
                adCountDownTimer.cancel();
                adCountDownTimer = null;
                mVideoView.playMainVideo();
                break;
            case com.galvovex.product.R.id.video_detail_back:
                finish();
                break;
            case com.galvovex.product.R.id.video_detail_top_share:
                {
                    LinearLayout contentBottom = this.mContentBotom;
                    if (contentBottom != null) {
                        showSharePopup(contentBottom, 1);
                    }
                    break;
                }
            default:
                break;
        }
    }

    /**
     * The countdown is cancelled before the player is released, so no tick or finish touches a
     * released player. The return event is reported, and the global notification flag is set from
     * isListSilence.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CountDownTimer timer = this.adCountDownTimer;
        if (timer != null) {
            timer.cancel();
            this.adCountDownTimer = null;
        }
        mVideoView.release();
        // articleId here may already be the file id set in showVideoDetail.
        EventSubmitUtil.getInstance(app).reportReturn(articleId + "", fullNodeName);
        if (isListSilence) {
            ReaderApplication.isNotificationEnabled = true;
        } else {
            ReaderApplication.isNotificationEnabled = false;
        }
    }

    /**
     * Pauses playback and releases the wake lock taken in onResume, so each resume and pause pair
     * holds the lock exactly once.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        VideoPlayer player = this.mVideoView;
        if (player != null) {
            player.pause();
        }
        PowerManager.WakeLock lock = this.wakeLock;
        if (lock != null) {
            lock.release();
        }
    }

    /**
     * A new wake lock that keeps the screen bright is created on every resume and released in
     * onPause. A paused player resumes. The account, user id and user name are reloaded so that
     * actions after a login in another screen use the new account.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // 保持屏幕常亮
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "DetailVideoActivity:");
        wakeLock.acquire();
        VideoPlayer player = this.mVideoView;
        if (player != null && player.isPaused()) {
            mVideoView.resume();
        }
        Account currentAccount = loadAccount();
        account = currentAccount;
        if (currentAccount != null && currentAccount.getMember() != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getUsername();
        }
    }

    /**
     * Shows the error layout. The text changes only for a non-blank message, and tapping the
     * layout reloads.
     */
    @Override
    public void showError(String message) {
        layoutError.setVisibility(View.VISIBLE);
        if (!StringUtils.isBlank(message)) {
            errorText.setText(message);
        }
    }

    @Override
    public void hideLoading() {
        mProgressView.setVisibility(View.GONE);
    }

    /**
     * Stores the ad response and updates the sponsor label from the first ad's logo. Any failure
     * while reading it leaves the label unchanged. The ad itself is applied only when
     * showVideoDetail runs setUpVideo, so a response stored after that changes only the label.
     */
    @Override
    public void showAdvs(BaseStandardResp<ImageAdvDataBean> resp) {
        advResponse = resp;
        if (resp != null && !advClosed) {
            try {
                if (!StringUtils.isBlank(((ImageAdvDataBean.VideoAdvBean.AdvsBean) resp.getData().getVideoAdv()
                        .getAdvs().get(0)).getLogo())) {
                    videoBottomAdPopularize.setText(((ImageAdvDataBean.VideoAdvBean.AdvsBean) advResponse.getData().getVideoAdv()
                            .getAdvs().get(0)).getLogo());
                    videoBottomAdPopularize.setVisibility(View.VISIBLE);
                } else {
                    videoBottomAdPopularize.setVisibility(View.GONE);
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Same collect toggle as the bottom collect buttons, with the same pending-request guard.
     */
    @Override
    public void onCommentListEnd() {
        if (BaseApp.debugEnabled) {
            if (!collecting) {
                collecting = true;
                favoritePresenter.updateCollect(app.subAddress, shareImageUrl, userId, BaseApp.counter, collectType,
                        articleId, collectStatus);
            } else {
                ToastUtils.showShortToast(context, "\u6b63\u5728\u5904\u7406\u8bf7\u7a0d\u540e");
            }
        } else {
            startActivity(new Intent(context, NewLoginActivity.class));
        }
    }

    @Override
    public void showLoading() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return com.galvovex.product.R.layout.activity_detailvideo;
    }

    /**
     * The screen draws its own top bar, so the base title, back button and title text are all
     * turned off.
     */
    @Override
    protected boolean showsTitle() {
        return false;
    }

    protected boolean isShowBackButton() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Nothing extra happens after a comment succeeds.
     */
    protected void onCommentSuccess(Bundle bundle) {}

    /**
     * Retrofit interface used only by loadData. It fetches the article content, whose columnID
     * fills a missing column id, with the site id taken from BaseApp.counter.
     */
    private interface ArticleContentApi {
        @GET("getArticleContent")
        io.reactivex.Observable<JSONObject> getArticleContent(@Query("articleId") String articleId, @Query("siteId") Integer siteId);
    }
}
