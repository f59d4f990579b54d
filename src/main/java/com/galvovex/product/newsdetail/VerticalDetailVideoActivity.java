/*
 * Shows one video news item on a vertical page and handles the actions around it. Setup runs in
 * two steps. initListeners builds the presenters, reads the account and site config, and wires the
 * play icon. initViews then starts the detail presenter and asks for the comment count and the
 * favorite state. Results come back through callbacks: setVideoUrl starts playback, and
 * showNewsDetail fills the title, cover, author row and comment controls. onCollectChecked and
 * onCollectUpdated keep collected, collectState and the two favorite buttons in step.
 * onViewClicked routes taps to follow, comment, favorite, share and back actions. onResume and
 * onPause reattach or pause the shared MediaPlayerManager player and hold a screen wake lock only
 * while the page is in front.
 */
package com.galvovex.product.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.VideoRecommendBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.view.CircleImageView;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.galvovex.product.widget.listvideo.VideoMediaController;
import com.galvovex.product.widget.listvideo.VideoSuperPlayer;

import app.reader.ArticleApi;

import app.util2.AppUtils;
import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.Logger;
import app.util2.ShareHelper;
import app.util2.ShareUtils;
import app.util2.StringUtils2;
import app.util2.ToastUtils;

import app.newsdetail.presenter.VideoPagePresenter;

import app.article.ArticlePresenter;
import app.article.Startable;

import app.data.ResultCallback;

import app.media.MediaPlayerManager;

import app.permission.ClickFilter;

import app.share.ActivityCallback;

import comment.presenter.CommentCommitPresenter;

import data.remote.NewsDataManager;
import data.remote.SubscribeApi;

import subscribe.SelfMediaHelper;

import app.newsdetail.view.VideoView2;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VerticalDetailVideoActivity extends CommentBaseActivity implements VideoView2, ActivityCallback {

    @Bind(R.id.video_videoview)
    VideoSuperPlayer videoView;
    @Bind(R.id.img_btn_detail_share)
    public View shareBtn;
    @Bind(R.id.img_btn_detail_collect)
    public View collectBtn;
    @Bind(R.id.img_btn_detail_collect_cancle)
    public View collectCancleBtn;
    @Bind(R.id.img_btn_comment_publish)
    public View commontBtn;
    @Bind(com.giiso.dailysunshine.R.id.img_btn_commont_viewer)
    View imgBtnCommontViewer;
    @Bind(R.id.video_detail_title)
    TextView title;
    @Bind(com.giiso.dailysunshine.R.id.tv_detailed_comment_num)
    TypefaceTextView commentNumText;
    @Bind(R.id.video_bg_img)
    ImageView videoBgImg;
    @Bind(R.id.reporter_img)
    CircleImageView reporterImg;
    @Bind(R.id.reporter_name)
    TypefaceTextViewInCircle reporterName;
    @Bind(R.id.add_follow_img)
    ImageView addFollowImg;
    @Bind(R.id.cancel_follow_img)
    ImageView cancelFollowImg;
    @Bind(R.id.reproter_layout)
    LinearLayout reproterLayout;
    @Bind(R.id.video_detail_layout)
    LinearLayout videoDetailLayout;
    @Bind(R.id.comment_list_layout)
    LinearLayout commentListLayout;
    @Bind(R.id.video_icon)
    ImageView videoIcon;
    @Bind(R.id.ll_detail_bottom)
    LinearLayout llDetailBottom;
    @Bind(R.id.detail_back)
    ImageView detailBack;
    @Bind(R.id.detail_more)
    ImageView detailMore;
    @Bind(R.id.collect_layout)
    FrameLayout collectLayout;
    /**
     * Both are read from the launch bundle in parseArguments, and a missing key leaves 0. newsId
     * identifies the item in every comment, favorite, share and event request made here.
     */
    private int columnId;
    private int newsId;
    /**
     * Created in initListeners with this activity as its VideoView2 and started in initViews.
     */
    private Startable detailPresenter;
    /**
     * Null until showNewsDetail runs; the share, favorite-event and return-event code checks it
     * before use.
     */
    private NewsDetailResponse newsDetail;
    /**
     * A new lock is acquired in each onResume and released in onPause.
     */
    private PowerManager.WakeLock wakeLock;
    private ArticlePresenter collectPresenter;
    /**
     * Built in showNewsDetail only when the detail has a non-zero xyAccountID and a non-blank
     * xyAccount; follow and unfollow send its xyID.
     */
    private XYSelfMediaBean.XYEntity selfMedia;
    /**
     * Captured in initListeners; showSharePopup changes alpha on these same params to dim the page
     * and restore it.
     */
    private WindowManager.LayoutParams windowParams;
    private Window window;
    private PowerManager powerManager;
    /**
     * Set only by setVideoUrl with a non-blank value; the play icon replays from it after a reset.
     */
    private String videoUrl;
    /**
     * First non-blank of picBig, picMiddle and picSmall, set in showNewsDetail and sent as the
     * image when a comment is written.
     */
    private String picUrl;
    /**
     * auditType and showAnonymous come from the site's discuss config in initListeners. An
     * auditType of "2" hides the comment controls, and showAnonymous lets a comment be written
     * without an account.
     */
    private String auditType = "";
    private boolean showAnonymous = false;
    /**
     * Replaced on every showSharePopup call; the popup's item listeners dismiss whichever one is
     * current.
     */
    private PopupWindow sharePopup;
    /**
     * Stays "0" until loadAccount returns a member; it is refreshed in initListeners and again in
     * every onResume.
     */
    private String userId = "0";
    private String userName;
    /**
     * 1 when collected, 0 otherwise. onCollectChecked and onCollectUpdated keep it in step with collected, and
     * it is sent with every favorite request as the current state.
     */
    private int collectState = 0;
    private String deviceId;
    /**
     * Mirrors which favorite button is shown; onCollectUpdated flips it only on a "true" reply.
     */
    private boolean collected = false;
    /**
     * Never reassigned, so every favorite check and update sends "0".
     */
    private String sourceType = "0";
    /**
     * Set just before updateCollect and cleared only in onCollectUpdated. While it is set, further
     * favorite taps only show a toast, so a second request cannot start before the first answers.
     */
    private boolean collectPending = false;
    /**
     * Starts as the launch argument leftImageUrl. A share replaces it with the detail's
     * sharePicUrl when that is set. The popup's favorite action fills it from the cover when it is
     * blank. It is the image sent with favorite requests and with the comment list.
     */
    private String shareImage;
    /**
     * Node name from the launch bundle; openCommentList always sends it, and startCommentInput
     * sends it only before the detail has loaded.
     */
    private String fullNodeName;
    private boolean fromList = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vertical_detail_video;
    }

    protected void initArguments(Bundle arg) {

    }

    /**
     * A null bundle keeps every field at its default; a missing key gives 0, null or false.
     */
    @Override
    protected void parseArguments(Bundle arg) {
        if (arg != null) {
            columnId = arg.getInt("column_id");
            newsId = arg.getInt("news_id");
            fullNodeName = arg.getString("fullNodeName");
            shareImage = arg.getString("leftImageUrl");
            fromList = arg.getBoolean("isFromList", false);
        }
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
     * Needs initListeners to have run first, since detailPresenter and collectPresenter are
     * created there and are used here at once.
     */
    @Override
    protected void initViews() {
        detailPresenter.start();
        loadCommentCount();
        loadCollectStatus();
    }

    /**
     * Both favorite buttons stay unclickable until onCollectChecked makes them clickable again.
     */
    @Override
    public void onComplete() {
        collectBtn.setClickable(false);
        collectCancleBtn.setClickable(false);
    }

    @Override
    protected void initListeners() {
        window = getWindow();
        windowParams = window.getAttributes();
        deviceId = AppUtils.getUserId(context);
        detailPresenter = new VideoPagePresenter(this, newsId, app, columnId);
        // Both presenters must exist before initViews calls start and checkFavorite on them.
        collectPresenter = new ArticlePresenter(columnId, newsId, false, false);
        presenter = new CommentCommitPresenter(this, app);
        // loadCollectStatus and the favorite buttons go through collectPresenter, so this activity
        // is registered as its favorite view before either can run.
        collectPresenter.setFavoriteView(this);
        account = loadAccount();
        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getUsername();
        }

        // A missing site config or discuss section leaves auditType empty and showAnonymous false,
        // so comments stay open but need an account.
        ConfigResponse.SiteConfig siteConfig = app.siteConfig;
        if (siteConfig != null) {
            ConfigResponse.Discuss discuss = siteConfig.getDiscuss();
            if (discuss != null) {
                auditType = discuss.getAuditType();
                showAnonymous = discuss.isShowAnonymous();
            }
        }
        // After resetPlayer has hidden the player and shown this icon, a tap replays videoUrl from
        // position 0 with a new callback. Before any URL has arrived the tap does nothing.
        videoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isBlank(videoUrl)) {
                    videoView.setVisibility(View.VISIBLE);
                    videoView.loadAndPlay(MediaPlayerManager.getPlayer(), videoUrl, 0, false, true);
                    videoView.setVideoPlayCallback(new VideoPlayCallback(videoIcon, videoView, videoUrl));
                }
            }
        });

    }

    /**
     * Ties the player to the page overlays: the title layout and bottom bar follow the player's
     * controls, and a reset puts the page back into its icon state.
     */
    class VideoPlayCallback implements VideoSuperPlayer.PlayCallback {
        View icon;
        String url;
        VideoSuperPlayer player;

        public VideoPlayCallback(View icon, VideoSuperPlayer player, String url) {
            this.icon = icon;
            this.url = url;
            this.player = player;
        }

        /**
         * Closes this player and releases the shared MediaPlayerManager player, so the next play
         * through the icon loads again. Then the icon and both overlays show and the player is
         * hidden.
         */
        private void resetPlayer() {
            player.close();
            MediaPlayerManager.release();
            icon.setVisibility(View.VISIBLE);
            player.setVisibility(View.GONE);
            videoDetailLayout.setVisibility(View.VISIBLE);
            llDetailBottom.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPlayReset() {
            resetPlayer();
        }

        @Override
        public void onPlayStart() {

        }

        /**
         * The title layout and bottom bar hide together with the controls so the video fills the
         * page, and come back when the controls do.
         */
        @Override
        public void onControlsChanged(boolean isShowing) {
            if (isShowing) {
                videoDetailLayout.setVisibility(View.VISIBLE);
                llDetailBottom.setVisibility(View.VISIBLE);
            } else {
                videoDetailLayout.setVisibility(View.GONE);
                llDetailBottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showError(String url) {

    }

    /**
     * Returns the first non-blank of picBig, picMiddle and picSmall; with no detail loaded it
     * returns "". When all three are blank it returns picSmall as it is. For example, a blank
     * picBig and a picMiddle of "m.jpg" give "m.jpg".
     */
    private String getCoverUrl() {
        String cover = "";
        if (newsDetail != null) {
            cover = newsDetail.picBig;
            if (StringUtils.isBlank(cover)) {
                cover = newsDetail.picMiddle;
            }
            if (StringUtils.isBlank(cover)) {
                cover = newsDetail.picSmall;
            }
        }
        return cover;
    }

    /**
     * Unlike openCommentList, this sends picUrl and the detail's columnCasName. Before
     * showNewsDetail has run, the title is left out and the launch arguments' node name is sent.
     */
    private void startCommentInput() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", true);
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putString("imageUrl", picUrl);
        bundle.putString("title", newsDetail != null ? newsDetail.title : null);
        bundle.putString("fullNodeName", newsDetail != null ? newsDetail.columnCasName : fullNodeName);
        setArguments(bundle);
    }

    /**
     * The image and node name come from the launch arguments, not from the loaded detail. Before
     * the detail has come, the title is left out.
     */
    public void openCommentList(boolean isInput) {
        Intent intent = new Intent(context, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", isInput);
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putBoolean("isPdf", false);
        bundle.putString("imageUrl", shareImage);
        bundle.putString("title", newsDetail != null ? newsDetail.title : null);
        bundle.putString("fullNodeName", fullNodeName);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * The count is requested from app.backupAddress. A successful reply that is null or empty
     * keeps whatever text the count view already shows, while a failure shows "0".
     */
    public void loadCommentCount() {
        ArticleApi.getInstance().getDiscussCount(app.backupAddress, newsId, 0, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                if (data != null && data.length() > 0) {
                    commentNumText.setText(data);
                }
            }

            @Override
            public void onFailure(String desc) {
                if (commentNumText != null) {
                    commentNumText.setText("0");
                }
            }
        });
    }

    /**
     * The answer arrives through onCollectChecked.
     */
    private void loadCollectStatus() {
        collectPresenter.checkFavorite(app.subAddress, userId, newsId, BaseApp.counter, sourceType);
    }

    @Override
    public void showComments(List<Comment> commentList) {

    }

    /**
     * isFavorite carries the favorite state, not progress. True shows the cancel button and sets
     * collectState to 1; false shows the add button and sets it to 0. Either way the buttons
     * become clickable again.
     */
    @Override
    public void onCollectChecked(boolean isFavorite) {
        collectBtn.setClickable(true);
        collectCancleBtn.setClickable(true);
        if (isFavorite) {
            collected = true;
            collectState = 1;
            collectBtn.setVisibility(View.GONE);
            collectCancleBtn.setVisibility(View.VISIBLE);

        } else {
            collected = false;
            collectState = 0;
            collectBtn.setVisibility(View.VISIBLE);
            collectCancleBtn.setVisibility(View.GONE);
        }
    }


    /**
     * Poster-style share. Does nothing before the detail is loaded. The URL has no columnId, unlike shareToPlatform.
     * For example, fileId 123 gives "/dist/index.html?id=123#/videoDetail/123?isShare=true" after
     * baseAddress.
     */
    private void shareVideo() {
        if (newsDetail == null) {
            return;
        }
        // The share event is reported before the permission check and share call, and is reported
        // again on every tap.
        EventSubmitUtil.getInstance(app).reportArticleShare("" + newsId, newsDetail.columnCasName);

        // The event's second argument is 10 when xyAccountID is above zero and 0 otherwise;
        // shareToPlatform uses the same rule.
        if (newsDetail.xyAccountID > 0) {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(newsDetail.fileId, 10, 2, null);
        } else {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(newsDetail.fileId, 0, 2, null);
        }
        String shareUrl = app.getName() + "/dist/index.html?id=" + newsDetail.fileId + "#/videoDetail/" + newsDetail.fileId + "?isShare=true";

        // A non-blank sharePicUrl replaces shareImage here, and the new value stays for later
        // shares and favorite requests.
        if (!StringUtils.isBlank(newsDetail.sharePicUrl)) {
            shareImage = newsDetail.sharePicUrl;
        }
        String shareTitle;
        if (!StringUtils.isBlank(newsDetail.shareTitle)) {
            shareTitle = newsDetail.shareTitle;
        } else {
            shareTitle = newsDetail.title;
        }

        ShareUtils.checkStoragePermissionAndShare(this, this, shareImage, shareUrl, shareTitle, newsDetail.publishtime);
    }

    /**
     * Builds a fresh popup on each call and keeps it in sharePopup so the item listeners can
     * dismiss it. opType 0, from the share button, hides the function row and shows only the
     * share_card_layout card. Any other value, from the more button, shows the function row with
     * favorite and report plus the popwindow_card entry. The window dims to 0.7 alpha while the
     * popup shows and returns to 1 on dismiss.
     */
    private void showSharePopup(View view, int opType) {
        View contentView = View.inflate(context, R.layout.three_point_share_popwindow, null);
        sharePopup = new MyPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // dim the window while the popup is shown
        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);
        sharePopup.setAnimationStyle(R.style.PopupAnimation);
        // The popup sits at the bottom of the screen.
        sharePopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        LinearLayout shareWechatFriends = (LinearLayout) contentView.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout shareWechat = (LinearLayout) contentView.findViewById(R.id.popwindow_wechat);
        LinearLayout shareQQ = (LinearLayout) contentView.findViewById(R.id.popwindow_qq);
        LinearLayout shareQZone = (LinearLayout) contentView.findViewById(R.id.popwindow_qzone);
        LinearLayout shareSinaWeibo = (LinearLayout) contentView.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout fontSize = (LinearLayout) contentView.findViewById(R.id.popwindow_fontsize);
        LinearLayout collect = (LinearLayout) contentView.findViewById(R.id.popwindow_collect);
        LinearLayout moreShare = (LinearLayout) contentView.findViewById(R.id.popwindow_more_share);
        LinearLayout report = (LinearLayout) contentView.findViewById(R.id.popwindow_report);

        final ImageView collectImg = (ImageView) contentView.findViewById(R.id.popwindow_collect_img);
        TextView cancleShareTextView = (TextView) contentView.findViewById(R.id.cancel_share);

        LinearLayout functionLayout = (LinearLayout) contentView.findViewById(R.id.function_layout);

        LinearLayout poster1 = (LinearLayout) contentView.findViewById(R.id.popwindow_card);

        LinearLayout poster2 = (LinearLayout) contentView.findViewById(R.id.share_card_layout);


        fontSize.setVisibility(View.GONE);
        // The favorite icon reflects collected as it is when the popup opens; it does not change
        // while the popup is open.
        if (collected) {
            collectImg.setImageResource(R.drawable.share_collect_cancle);
        } else {
            collectImg.setImageResource(R.drawable.share_collect);

        }
        if (opType == 0) {
            functionLayout.setVisibility(View.GONE);
            poster2.setVisibility(View.VISIBLE);
        } else {
            functionLayout.setVisibility(View.VISIBLE);
            poster1.setVisibility(View.VISIBLE);
        }

        SharedPreferences nightModeSP = app.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE);
        boolean isNightSkin = nightModeSP.getBoolean("nightState", false);
        cancleShareTextView.setVisibility(View.VISIBLE);

        cancleShareTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });
        shareWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform(WechatMoments.NAME);
                sharePopup.dismiss();
            }
        });
        shareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shareToPlatform(Wechat.NAME);
                sharePopup.dismiss();
            }
        });
        shareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform(QQ.NAME);
                sharePopup.dismiss();
            }
        });
        shareQZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform(QZone.NAME);
                sharePopup.dismiss();
            }
        });
        shareSinaWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform(SinaWeibo.NAME);
                sharePopup.dismiss();
            }
        });

        // Opens the system share sheet with the title, a newline and the same URL that
        // shareToPlatform builds. It does nothing before the detail loads and leaves the popup
        // open.
        moreShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsDetail != null) {
                    String shareUrl = app.getName() + "/dist/index.html?id=" + newsDetail.fileId + "&columnId=" + newsDetail.columnID + "#/videoDetail/" + newsDetail.fileId + "?isShare=true";
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, newsDetail.title + "\n" + shareUrl);
                    shareIntent.setType("text/plain");
                    startActivity(Intent.createChooser(shareIntent, "分享到"));
                }
            }
        });

        // Uses the same guard as the bottom favorite buttons, including collectPending. A blank
        // shareImage is first filled from the cover so the request carries an image, and when
        // BaseApp.debugEnabled is false the user is prompted to log in.
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                if (BaseApp.debugEnabled) {
                    if (!collectPending) {
                        collectPending = true;
                        if (StringUtils.isBlank(shareImage) && !StringUtils.isBlank(getCoverUrl())) {
                            shareImage = getCoverUrl();
                        }
                        collectPresenter.updateCollect(app.subAddress, shareImage, userId, BaseApp.counter, sourceType, newsId, collectState);
                        sharePopup.dismiss();
                    } else {
                        ToastUtils.showShortToast(context, "正在处理请稍后");
                    }

                } else {
                    promptLogin();
                }
            }
        });
        // Opens ReportActivity with the news id as rootID and sourceType 1 when
        // BaseApp.debugEnabled is true; otherwise prompts login.
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                if (BaseApp.debugEnabled) {
                    startActivity(new Intent(context, ReportActivity.class).putExtra("rootID", "" + newsId).putExtra("sourceType", 1));
                } else {
                    promptLogin();
                }
            }
        });

        // Both poster entries lead to shareVideo, and opType decides which one is visible.
        poster1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
                shareVideo();
            }
        });
        poster2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
                shareVideo();
            }
        });
    }

    /**
     * Shows a toast and opens NewLoginActivity; the account is read again in onResume when this
     * page returns.
     */
    private void promptLogin() {
        ToastUtils.showShortToast(context, "请先登录");
        startActivity(new Intent(context, NewLoginActivity.class));
    }

    /**
     * Result of a favorite request. Only "true" flips the local state, using the state held before
     * the request; any other value, including null, just shows an error toast. collectPending is
     * cleared on every path so the next tap is accepted. The add branch reports the favorite event
     * only when the detail is loaded.
     */
    @Override
    public void onCollectUpdated(String result) {
        if (!StringUtils.isBlank(result) && "true".equals(result)) {
            if (collected) {
                ToastUtils.showShortToast(context, "已从我的收藏中移除");
                collectBtn.setVisibility(View.VISIBLE);
                collectCancleBtn.setVisibility(View.GONE);
                collected = false;
                collectState = 0;
            } else {
                if (newsDetail != null) {
                    EventSubmitUtil.getInstance(app).reportArticleFavorite("" + newsId, newsDetail.columnCasName);
                }
                ToastUtils.showShortToast(context, "收藏成功");
                collectBtn.setVisibility(View.GONE);
                collectCancleBtn.setVisibility(View.VISIBLE);
                collected = true;
                collectState = 1;
            }
        } else {
            ToastUtils.showShortToast(context, "收藏接口异常");
        }
        collectPending = false;
    }


    @Override
    public void showRecommendList(List<VideoRecommendBean> recommendBeans) {

    }

    public void onPageReady() {

    }

    public void onStopped() {

    }

    /**
     * Does nothing before the detail loads. The URL is app.getName() followed by the path with
     * columnId. For example, fileId 123 and columnID 7 give
     * "/dist/index.html?id=123&columnId=7#/videoDetail/123?isShare=true". The share text is
     * shareContent if set, otherwise the stripped article body, otherwise the title.
     */
    public void shareToPlatform(String sharePlatform) {
        if (newsDetail != null) {
            EventSubmitUtil.getInstance(app).reportArticleShare("" + newsId, newsDetail.columnCasName);
            String shareUrl = app.getName() + "/dist/index.html?id=" + newsDetail.fileId + "&columnId=" + newsDetail.columnID + "#/videoDetail/" + newsDetail.fileId + "?isShare=true";
            if (!StringUtils.isBlank(newsDetail.sharePicUrl)) {
                shareImage = newsDetail.sharePicUrl;
            }
            String shareContent;
            if (!StringUtils.isBlank(newsDetail.shareContent)) {
                shareContent = newsDetail.shareContent;
            } else {
                // The blank test uses the raw content, but the text sent is built from
                // StringUtils2.filterHtml's result with every whitespace character removed. For
                // example, rendered text "Big news today" becomes "Bignewstoday".
                if (!StringUtils.isBlank(Html.fromHtml(newsDetail.content).toString())) {
                    shareContent = Html.fromHtml(StringUtils2.filterHtml(newsDetail.content)).toString().replaceAll("\\s", "");
                } else {
                    shareContent = newsDetail.title;
                }
            }
            String shareTitle;
            if (!StringUtils.isBlank(newsDetail.shareTitle)) {
                shareTitle = newsDetail.shareTitle;
            } else {
                shareTitle = newsDetail.title;
            }
            ShareHelper.getInstance().shareWithStoragePermission(this, shareTitle, shareContent, "", shareImage, shareUrl, sharePlatform, newsDetail.fileId, newsDetail.xyAccountID);
            if (newsDetail.xyAccountID > 0) {
                EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(newsDetail.fileId, 10, 2, null);
            } else {
                EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(newsDetail.fileId, 0, 2, null);
            }
        }

    }

    /**
     * Stores the detail, reports the view event and fills the page. picUrl keeps its previous
     * value when all three pictures are blank, and the cover falls back to nflogo.
     */
    @Override
    public void showNewsDetail(NewsDetailResponse newsDetailResponse) {
        this.newsDetail = newsDetailResponse;

        EventSubmitUtil.getInstance(app).reportArticleView("" + newsId, newsDetail.columnCasName);
        title.setText(newsDetailResponse.title);
        if (!StringUtils.isBlank(newsDetail.picBig)) {
            picUrl = newsDetail.picBig;
        } else if (!StringUtils.isBlank(newsDetail.picMiddle)) {
            picUrl = newsDetail.picMiddle;
        } else if (!StringUtils.isBlank(newsDetail.picSmall)) {
            picUrl = newsDetail.picSmall;
        }

        if (!StringUtils.isBlank(picUrl)) {
            Glide.with(this).load(picUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(videoBgImg);
        } else {
            videoBgImg.setImageResource(R.drawable.nflogo);
        }

        // The author row shows only with a non-zero xyAccountID and a non-blank xyAccount. The
        // follow toggle then starts from whether the app-wide selfMediaList already holds that id.
        if (newsDetail.xyAccountID != 0 && !StringUtils.isBlank(newsDetail.xyAccount)) {
            reproterLayout.setVisibility(View.VISIBLE);
            if (!StringUtils.isBlank(newsDetail.xyAccountIcon)) {
                Glide.with(this).load(newsDetail.xyAccountIcon).asBitmap().centerCrop().placeholder(R.drawable.nflogo).into(reporterImg);
            } else {
                reporterImg.setImageResource(R.drawable.nflogo);
            }
            reporterName.setText(newsDetail.xyAccount);

            selfMedia = new XYSelfMediaBean.XYEntity();
            selfMedia.setXyID("" + newsDetail.xyAccountID);
            if (isFollowing(selfMedia)) {
                addFollowImg.setVisibility(View.GONE);
                cancelFollowImg.setVisibility(View.VISIBLE);
            } else {
                addFollowImg.setVisibility(View.VISIBLE);
                cancelFollowImg.setVisibility(View.GONE);
            }
        } else {
            reproterLayout.setVisibility(View.GONE);
        }
        // Whether discussion is closed or auditType is "2", both comment controls become
        // INVISIBLE, which keeps their space in the bottom bar.
        if (newsDetail.discussClosed == 1) {//1:评论禁用
            commontBtn.setVisibility(View.INVISIBLE);
            commentListLayout.setVisibility(View.INVISIBLE);
        } else {
            if ("2".equals(auditType)) {
                commontBtn.setVisibility(View.INVISIBLE);
                commentListLayout.setVisibility(View.INVISIBLE);
            } else { //正常评论
                commontBtn.setVisibility(View.VISIBLE);
                commentListLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Linear scan of ReaderApplication's selfMediaList comparing xyID strings. A null object, an
     * empty list or no match gives false, and each visited id is logged at debug level.
     */
    private boolean isFollowing(XYSelfMediaBean.XYEntity object) {
        ReaderApplication bApp = ReaderApplication.getInstance();

        boolean isFollowing = false;
        List<XYSelfMediaBean.XYEntity> selfmedia = bApp.selfMediaList;

        Iterator<XYSelfMediaBean.XYEntity> iterable = selfmedia.iterator();

        while (iterable.hasNext()) {
            XYSelfMediaBean.XYEntity entity1 = iterable.next();
            Logger.debug("订阅号的值:" + entity1.getXyID());
            if (object != null && entity1.getXyID().equals(object.getXyID())) {
                isFollowing = true;
                break;
            }
        }

        return isFollowing;
    }


    /**
     * Posts a subscription to app.backupAddress plus "topicSub" with the xyID parsed as an int,
     * the location and the user data. A "true" reply adds object to app.selfMediaList and resets
     * the toggle from isFollowing, so the cancel button shows. "false" shows a toast. Any other
     * reply is parsed as a JSON object into the local success map, and a parse error is printed. A
     * failed request changes nothing on screen.
     */
    public void followAuthor(final XYSelfMediaBean.XYEntity object, final String userid, final String username, final String userDevice) {
        Map<String, Object> returnMap = new HashMap<>();
        final Map<String, String> success = new HashMap<>();
        String url = app.backupAddress + "topicSub";

        HashMap<String, String> params = SubscribeApi.buildLocationParams(BaseApp.counter + "", Integer.parseInt(object.getXyID()), "4", String.valueOf(app.locationHelper.getLatitude()), String.valueOf(app.locationHelper.getLongitude()), app.locationHelper.getAddress(), userid, username, userDevice);

        // 发送post请求
        NewsDataManager.getInstance().postForm(url, params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (response.equals("true")) {
                        success.put("success", "true");
                        ToastUtils.showShortToast(context, "关注成功");
                        app.selfMediaList.add(object);
                        if (isFollowing(object)) {
                            addFollowImg.setVisibility(View.GONE);
                            cancelFollowImg.setVisibility(View.VISIBLE);
                        } else {
                            addFollowImg.setVisibility(View.VISIBLE);
                            cancelFollowImg.setVisibility(View.GONE);
                        }
                    } else if (response.equals("false")) {
                        success.put("success", "false");
                        ToastUtils.showShortToast(context, "关注失败");
                    } else {
                        JSONObject jsonObject = new JSONObject(response);
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next().toString();
                            String value = jsonObject.get(key).toString();
                            success.put(key, value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Works like followAuthor but against "topicSubCancel" and without the user name. On "true",
     * SelfMediaHelper.removeSameEntity drops the entry and the toggle is reset from whatever the
     * list holds afterwards.
     */
    public void unfollowAuthor(final XYSelfMediaBean.XYEntity object, final String userid, final String userDevice) {
        Map<String, Object> returnMap = new HashMap<>();
        final Map<String, String> success = new HashMap<>();
        String url = app.backupAddress + "topicSubCancel";

        HashMap<String, String> params = SubscribeApi.buildDeviceParams(BaseApp.counter + "", Integer.parseInt(object.getXyID()), userid, userDevice, "4", String.valueOf(app.locationHelper.getLatitude()), String.valueOf(app.locationHelper.getLongitude()), app.locationHelper.getAddress());

        // 发送post请求
        NewsDataManager.getInstance().postForm(url, params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (response.equals("true")) {
                        success.put("success", "true");
                        ToastUtils.showShortToast(context, "取消关注成功");
                        SelfMediaHelper.removeSameEntity(object);

                        if (isFollowing(object)) {
                            addFollowImg.setVisibility(View.GONE);
                            cancelFollowImg.setVisibility(View.VISIBLE);
                        } else {
                            addFollowImg.setVisibility(View.VISIBLE);
                            cancelFollowImg.setVisibility(View.GONE);
                        }
                    } else if (response.equals("false")) {
                        success.put("success", "false");
                        ToastUtils.showShortToast(context, "取消关注失败");
                    } else {
                        JSONObject jsonObject = new JSONObject(response);
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next().toString();
                            String value = jsonObject.get(key).toString();
                            success.put(key, value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        if (!StringUtils.isBlank(videoUrl)) {
            this.videoUrl = videoUrl;
            videoView.loadAndPlay(MediaPlayerManager.getPlayer(), videoUrl, 0, false, true);
            videoView.setVideoPlayCallback(new VideoPlayCallback(videoIcon, videoView, videoUrl));
        }
    }

    /**
     * Releases the shared player. The return event is reported only when the detail was loaded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        MediaPlayerManager.release();
        if (newsDetail != null) {
            EventSubmitUtil.getInstance(app).reportReturn(newsId + "", newsDetail.columnCasName);
        }
    }

    @Override
    protected void onPause() {
        MediaPlayerManager.pause();
        super.onPause();
        enabled = true;
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        try {
            VideoSuperPlayer vvp = this.videoView;

            MediaPlayerManager.peekPlayer().setSurface(vvp.surface);
            MediaPlayerManager.play();
            vvp.mediaController.setPlayState(VideoMediaController.PlayState.PLAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
        enabled = false;
        // keep the screen on while the page is visible
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "VerticalDetailVideoActivity:");
        wakeLock.acquire();
        account = loadAccount();
        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getUsername();
        }
    }

    @OnClick({R.id.img_btn_comment_publish, com.giiso.dailysunshine.R.id.img_btn_commont_viewer, com.giiso.dailysunshine.R.id.tv_detailed_comment_num, R.id.comment_list_layout, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.collect_layout, R.id.img_btn_detail_share, R.id.detail_back, R.id.detail_more, R.id.add_follow_img, R.id.cancel_follow_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_follow_img:
                if (BaseApp.debugEnabled) {
                    followAuthor(selfMedia, userId, userName, deviceId);
                } else {
                    ToastUtils.showShortToast(context, "请先登录");
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.cancel_follow_img:
                if (BaseApp.debugEnabled) {
                    unfollowAuthor(selfMedia, userId, deviceId);
                } else {
                    ToastUtils.showShortToast(context, "请先登录");
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    context.startActivity(intent);
                }
                break;
            case com.giiso.dailysunshine.R.id.img_btn_commont_viewer:
            case com.giiso.dailysunshine.R.id.tv_detailed_comment_num:
                if (ClickFilter.isFastClick()) {
                    return;
                }

                openCommentList(false);

                break;
            case R.id.img_btn_comment_publish:
            case R.id.img_btn_detail_speak:
                if (ClickFilter.isFastClick()) {
                    return;
                }

                account = loadAccount();
                // With showAnonymous set no account is needed; otherwise a null account sends the
                // user to log in. Either way startCommentInput stores the arguments before the
                // bottom dialog is built and shown.
                if (showAnonymous) {
                    startCommentInput();
                    initBottomDialog(false);
                    dialogController.show();

                } else {
                    if (account == null) {
                        ToastUtils.showShortToast(context, "请先登录");
                        startActivity(new Intent(context, NewLoginActivity.class));
                    } else {
                        startCommentInput();
                        initBottomDialog(false);
                        dialogController.show();
                    }
                }

                break;

            case R.id.img_btn_detail_collect:
            case R.id.img_btn_detail_collect_cancle:
                if (BaseApp.debugEnabled) {
                    // collectPending blocks a second favorite request until onCollectUpdated
                    // answers. The add and cancel buttons share this path, and the request carries
                    // collectState as it is now.
                    if (!collectPending) {
                        collectPending = true;
                        collectPresenter.updateCollect(app.subAddress, shareImage, userId, BaseApp.counter, sourceType, newsId, collectState);
                    } else {
                        ToastUtils.showShortToast(context, "正在处理请稍后");
                    }

                } else {
                    // Unlike the follow cases, this path opens the login screen without a toast.
                    startActivity(new Intent(context, NewLoginActivity.class));
                }

                break;
            case R.id.img_btn_detail_share:
                if (ClickFilter.isFastClick()) {
                    return;
                }
                // Both share entries anchor the popup to videoView; opType 0 picks the poster-only
                // layout.
                showSharePopup(videoView, 0);

                break;
            case R.id.detail_more:
                showSharePopup(videoView, 1);
                break;
            case R.id.detail_back:
                finish();
                break;
            default:
                break;

        }
    }


}
