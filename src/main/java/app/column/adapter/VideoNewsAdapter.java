/*
 * Backs a RecyclerView of video news rows, each row a map of string fields, with an inline player
 * per row and a share popup. onCreateViewHolder inflates the row and gives it its own
 * VideoController plus a state listener that hides the bottom title bar while playing or
 * fullscreen; onBindViewHolder then fills the holder and sets up the player with the row's
 * videoUrl. Tapping the row goes to openDetail, which opens DetailVideoActivity; tapping the
 * cover, or a video finishing, goes to loadDetail, which fetches the article, builds share text in
 * buildShareContent and shows showSharePopup, whose buttons call shareToPlatform. The popup dims
 * the host window through the shared windowParams and restores full alpha on dismiss. setFragment
 * must be called before any row is tapped, because openDetail calls into the fragment.
 */
package app.column.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.newsFragments.NewsVideoColumnListFragment;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.widget.videoplayer.VideoPlayer;

import api.ApiService;
import app.account.AppEngine;
import app.tortatia.JsonUtils;
import app.player.PlayerManager;
import app.player.VideoController;
import app.util3.DateUtils;
import app.util2.StringUtils2;
import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.ImageLoaderHelper;
import app.util2.ReadRecordUtil;
import app.util2.ShareHelper;
import app.util2.StringUtils2;
import app.util3.DateUtils;
import com.bumptech.glide.Glide;
import kotlin.Unit;
import network.ApiClientFactory;
import request.RequestHelper;

import java.util.HashMap;
import java.util.List;

public class VideoNewsAdapter extends RecyclerView.Adapter<VideoNewsAdapter.VideoViewHolder> {

    private final String logTag = "VideoNewsAdapter";
    Context context = null;
    ReaderApplication application = null;
    private LayoutInflater inflater;
    private Column column = null;
    /**
     * Rows of the list, each a map from field name to string value; its size is the item count,
     * rows are read by index in onBindViewHolder and bindItem, and the size is also sent to the
     * detail screen as totalCounter.
     */
    private List<HashMap<String, String>> dataList = null;
    /**
     * Holds only the most recently shown popup; every dismiss click inside the popup goes through
     * this field.
     */
    private PopupWindow sharePopup;
    /**
     * Window and its attributes are taken once from the host Activity; the popup code changes
     * alpha on this same params object and reapplies it to the window.
     */
    private Window window;
    private WindowManager.LayoutParams windowParams;
    RecyclerView recyclerView = null;
    private  boolean videoLoaded;

    public boolean enabled = true;
    private int position = 0;
    /**
     * Starts at -1 and is set to 0 whenever row 0 is bound; openDetail hands it to the fragment as
     * the current position.
     */
    int playPosition = -1;
    private NewsVideoColumnListFragment fragment;

    /**
     * The context is cast to Activity to reach its window, so passing any other kind of Context
     * fails here with a ClassCastException.
     */
    public VideoNewsAdapter(Context context, List<HashMap<String, String>> dataList, Column column, RecyclerView recyclerView) {

        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.context = context;
        this.column = column;
        application = ReaderApplication.getInstance();
        window = ((Activity) context).getWindow();
        windowParams = window.getAttributes();
        this.recyclerView = recyclerView;
    }

    // 分享入口
    private void showSharePopup(View parent,
                                HashMap<String, String> map,
                                String pictureUrl,
                                String abstractStr,
                                int screen) {
        // Screen mode 3 picks the full-screen share layout; loadDetail(3) comes from a finished
        // video and loadDetail(1) from a cover tap, which gets the bottom-sheet layout.
        View popView;
        if (screen == 3) {
            //全屏
            popView = View.inflate(VideoNewsAdapter.this.context, R.layout.full_video_share_popwindow, null);
        } else {
            popView = View.inflate(VideoNewsAdapter.this.context, R.layout.three_point_share_popwindow, null);
        }
        //bottom
        sharePopup = new MyPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (screen == 3) {
            //全屏
            RelativeLayout background = popView.findViewById(R.id.full_screen_video_share);
            // In the full-screen layout, tapping the background dismisses the popup, and the
            // window is dimmed harder (0.3) than for the bottom sheet (0.7).
            background.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharePopup.dismiss();
                }
            });
            windowParams.alpha = 0.3f;
        } else {
            sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            windowParams.alpha = 0.7f;
        }

        sharePopup.setOutsideTouchable(true);
        // Changing windowParams alone does not redraw the window; setAttributes applies the new
        // alpha.
        window.setAttributes(windowParams);

        sharePopup.setAnimationStyle(R.style.PopupAnimation);
        sharePopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Every way the popup closes (share button, cancel, background tap, outside touch) ends
        // here, so the window always returns to alpha 1.
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });

        LinearLayout moments = popView.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout wechat = popView.findViewById(R.id.popwindow_wechat);
        LinearLayout qq = popView.findViewById(R.id.popwindow_qq);
        LinearLayout qzone = popView.findViewById(R.id.popwindow_qzone);
        LinearLayout sinaweibo = popView.findViewById(R.id.popwindow_sinaweibo);
        // Only the bottom-sheet layout has a function row and a cancel button; the row is hidden
        // and cancel is shown, so the popup offers only the share targets.
        if (screen != 3) {
            TextView cancelShare = (TextView) popView.findViewById(R.id.cancel_share);
            LinearLayout function_layout = popView.findViewById(R.id.function_layout);
            function_layout.setVisibility(View.GONE);
            cancelShare.setVisibility(View.VISIBLE);
            cancelShare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharePopup.dismiss();
                }
            });
        }

        // Each share target shares first, while the popup is still showing, and then dismisses it;
        // the five buttons differ only in the platform name passed on.
        moments.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform(map, WechatMoments.NAME, pictureUrl, abstractStr);
                sharePopup.dismiss();
            }
        });
        wechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform(map, Wechat.NAME, pictureUrl, abstractStr);
                sharePopup.dismiss();
            }
        });
        qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform(map, QQ.NAME, pictureUrl, abstractStr);
                sharePopup.dismiss();
            }
        });
        qzone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform(map, QZone.NAME, pictureUrl, abstractStr);
                sharePopup.dismiss();
            }
        });
        sinaweibo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform(map, SinaWeibo.NAME, pictureUrl, abstractStr);
                sharePopup.dismiss();
            }
        });
    }

    /**
     * Does nothing when the map is null or its fileId reads as -1. The link is built from
     * application.getName(): with fileId 123 and colID 45 it ends in
     * "/dist/index.html?id=123&columnId=45#/videoDetail/123/45?isShare=true".
     */
    private void shareToPlatform(HashMap<String, String> map, String shareType, String imgUrl, String content) {
        // share
        if (map != null) {
            int newsId = JsonUtils.getInt(map, "fileId");
            int resid = JsonUtils.getInt(map, "colID");
            String type = this.column.getFullNodeName();

            if (newsId == -1) {
                return;
            }
            String shareUrl = application.getName() + "/dist/index.html?id=" + newsId + "&columnId=" + resid + "#/videoDetail/" + newsId + "/" + resid + "?isShare=true";

            // Each share field falls back when blank: the title goes from shareTitle to title, the
            // text from shareContent to the content built by buildShareContent, and the image from
            // sharePicUrl to the cover URL.
            String shareTxtTitle = map.get("shareTitle");
            if (StringUtils.isBlank(shareTxtTitle)) {
                shareTxtTitle = map.get("title");
            }
            String tempContent = map.get("shareContent");
            if (StringUtils.isBlank(tempContent))
                tempContent = content;
            // 优先使用转摘要picUrl
            String shareUrlTitle = map.get("sharePicUrl");
            if (StringUtils.isBlank(shareUrlTitle)) {
                shareUrlTitle = imgUrl;
            }
            // The share is reported under the column's full node name before the share itself
            // starts.
            EventSubmitUtil.getInstance(application).reportArticleShare(newsId + "", type);
            ShareHelper.getInstance().shareWithStoragePermission(VideoNewsAdapter.this.context, shareTxtTitle, tempContent
                    , "", shareUrlTitle, shareUrl, shareType,
                    newsId + "", JsonUtils.getInt(map, "xyAccountID"));

            // A positive xyAccountID picks event code 10, any other value picks 0; both
            // submissions pass 2 and no callback.
            if (JsonUtils.getInt(map, "xyAccountID") > 0) {
                EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(newsId + "", 10, 2, null);
            } else {
                EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(newsId + "", 0, 2, null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Records the row as read, sets the static EventSubmitUtil.baseUrl before the click report so
     * that report sees this row's contentUrl, submits the browse task, and passes playPosition to
     * the fragment, which throws if setFragment was never called.
     */
    protected void openDetail(TextView textView, TextView titleText, HashMap<String, String> itemMap, String imgUrl) {
        ReadRecordUtil.saveReadRecordFromMap(itemMap);

        //详情埋点
        EventSubmitUtil.baseUrl = JsonUtils.getString(itemMap, "contentUrl");
        EventSubmitUtil.getInstance(application).reportArticleClickDetail(JsonUtils.getString(itemMap, "fileId"), JsonUtils.getString(itemMap, "columnCasName"), false);

        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        fragment.setCurrentPosition(playPosition);
        Intent intent2Detail = new Intent();
        Bundle extras = new Bundle();
        extras.putString("imageUrl", imgUrl);
        // The same ids are placed under more than one key (fileId as theNewsID and news_id, the
        // column id as string columnId and as int thisParentColumnId and column_id).
        extras.putString("columnId", "" + this.column.getColumnId());
        String extProperty = JsonUtils.getString(itemMap, "extproperty");
        extras.putBoolean("isScore", false);
        extras.putInt("totalCounter", this.dataList.size());
        extras.putInt("theNewsID", JsonUtils.getInt(itemMap, "fileId"));
        extras.putInt("thisParentColumnId", this.column.getColumnId());
        extras.putInt("countPraise", JsonUtils.getInt(itemMap, "countPraise"));
        extras.putString("thisParentColumnName", this.column.getColumnName());
        extras.putString("fullNodeName", this.column.getFullNodeName());
        extras.putInt("news_id", JsonUtils.getInt(itemMap, "fileId"));
        extras.putInt("column_id", this.column.getColumnId());
        extras.putString("leftImageUrl", imgUrl);
        extras.putString("detailType", "video");
        extras.putBoolean("is_list_slience", ReaderApplication.isNotificationEnabled);
        intent2Detail.putExtras(extras);
        intent2Detail.setClass(context, DetailVideoActivity.class);
        this.context.startActivity(intent2Detail);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Binding row 0 resets playPosition to 0; setPlayPosition ignores the call if the list is
        // empty.
        HashMap<String, String> item = dataList.get(position);
        if (position == 0) {
            setPlayPosition(0);
        }
        holder.bindItem(item, context, holder.itemView, application, position);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The row is inflated against the parent for its layout params but not attached, because
        // the RecyclerView attaches it itself.
        View convertView = inflater.inflate(R.layout.newslist_videocolumn_item, viewGroup, false);
        ImageLoaderHelper.applyTypeface(context, convertView, application.getTypeface());
        VideoViewHolder holder = new VideoViewHolder(convertView);

        holder.cardView = (LinearLayout) convertView.findViewById(R.id.news_item_cardview);
        holder.titleView = (TextView) convertView.findViewById(R.id.imagelist_tv);
        holder.abstractView = (TextView) convertView.findViewById(R.id.news_item_abstract);
        holder.timeView = (TextView) convertView.findViewById(R.id.video_publish_time);
        holder.sourceView = (TextView) convertView.findViewById(R.id.listvideo_source);
        holder.coverImage = (ImageView) convertView.findViewById(R.id.video_share_img);
        holder.videoPlayer = (VideoPlayer) convertView.findViewById(R.id.item_video_view);
        holder.bottomLayout = (FrameLayout) convertView.findViewById(R.id.bottom_title_layout);
        // Each holder gets its own controller; bindController sets it on the player again and
        // keeps it in the holder, where bindItem needs it for the cover image and duration.
        VideoController controller = new VideoController(context);
        controller.setFullScreenEnabled(true);
        holder.videoPlayer.setController(controller);
        holder.videoPlayer.setVideoLocationType(11);
        // Keeps the bottom title bar hidden while the video plays, stops, is released or is
        // fullscreen, and shows it on pause or on leaving fullscreen; a finished video opens the
        // full-screen share popup.
        holder.videoPlayer.setVideoStateListener(new VideoPlayer.VideoStateListener() {
            @Override
            public void onPlaying() {
                holder.bottomLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCompleted() {
                holder.loadDetail(3);
            }

            @Override
            public void onPaused() {
                holder.bottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStop() {
                holder.bottomLayout.setVisibility(View.GONE);

            }

            @Override
            public void onRelease() {
                holder.bottomLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNothing() {

            }

            @Override
            public void onFullscreenEnter() {
                holder.bottomLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFullscreenExit() {
                holder.bottomLayout.setVisibility(View.VISIBLE);
            }
        });

        holder.bindController(controller);


        return holder;
    }

    public void setFragment(NewsVideoColumnListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * With a null or empty list the update is dropped and the previous playPosition stays.
     */
    public void setPlayPosition(int playPosition) {
        if (dataList != null && dataList.size() > 0) {
            this.playPosition = playPosition;
        }
    }


    /**
     * Holds one row's views, assigned by onCreateViewHolder after construction, plus itemMap,
     * imageUrl and position set by bindItem; loadDetail and buildShareContent read those fields
     * later, so bindItem must run first.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        HashMap<String, String> itemMap;
        TextView titleView = null;
        TextView abstractView = null;
        TextView timeView = null;
        TextView sourceView = null;
        LinearLayout cardView = null;
        LinearLayout extraLayout = null;
        FrameLayout bottomLayout = null;
        String content;
        String imageUrl;
        int position;
        ImageView coverImage;
        VideoPlayer videoPlayer = null;
        VideoController controller;

        public VideoViewHolder(View view) {
            super(view);
        }

        public VideoPlayer getVideoPlayer() {
            return videoPlayer;
        }

        /**
         * Picks the first non-blank of picBig, picMiddle and picSmall; for example, a blank picBig
         * and a picMiddle of "m.jpg" give "m.jpg". If all three are blank, whatever picSmall holds
         * is returned.
         */
        String getCoverUrl(HashMap<String, String> item) {
            String url = JsonUtils.getString(item, "picBig");
            if (StringUtils.isBlank(url)) {
                url = JsonUtils.getString(item, "picMiddle");
            }
            return StringUtils.isBlank(url) ? JsonUtils.getString(item, "picSmall") : url;

        }

        public void bindController(VideoController cntrl) {

            controller = cntrl;

            videoPlayer.setController(controller);

        }

        /**
         * Fills the row from one data map, stores what the later click and share handlers need,
         * and prepares the player with the row's video URL.
         */
        public void bindItem(final HashMap<String, String> item, Context ctx, final View view, ReaderApplication app, int position) {
            itemMap = item;
            final String title = JsonUtils.getString(item, "title");
            String abstractStr = JsonUtils.getString(item, "leadTitle");
            String timeStr = JsonUtils.getString(item, "tag");

            this.position = position;
            videoPlayer.setCurrentListVideoPosition(position);
            titleView.setText(title);

            // Kept in a field as well, because buildShareContent later passes it to the share
            // popup as the picture URL.
            final String imageUrl = getCoverUrl(item);
            this.imageUrl = imageUrl;
            // The background image is only set when the controller exposes one; a blank URL shows
            // the nflogo drawable, otherwise Glide loads the URL with ".2" appended, caching all
            // variants on disk and showing nflogo while loading.
            if (controller.getVideoBGImage() != null) {
                controller.getVideoBGImage().setScaleType(ImageView.ScaleType.FIT_XY);
                if (!StringUtils.isBlank(imageUrl)) {
                    if (!StringUtils.isBlank(imageUrl)) {

                        Log.d("dev", "NewsAdapter imageUrl == " + imageUrl);

                        Glide.with(ctx)
                                .load(imageUrl + ".2")
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.nflogo)
                                .into(controller.getVideoBGImage());
                    }
                } else {
                    controller.getVideoBGImage().setImageResource(R.drawable.nflogo);
                }
            }
            // The controller receives the duration field as the video length.
            controller.setLenght(JsonUtils.getInt(item, "duration"));
            // Meta type 0 writes the formatted publish time into the time view.
            setMetaText(this.timeView, 0, item);
            String source = JsonUtils.getString(item, "source");
            // INVISIBLE rather than GONE keeps the source view's space, so the row layout does not
            // shift when there is no source.
            if (StringUtils.isBlank(source)) {
                sourceView.setVisibility(View.INVISIBLE);
            } else {
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setText(source);
            }
            // A cover tap opens the share popup in the bottom-sheet layout (mode 1), not the
            // detail screen.
            coverImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadDetail(1);
                }
            });
            // A row tap opens the detail screen and then releases whatever player PlayerManager
            // currently holds, so that video stops when the detail screen opens.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().openDetail(titleView, abstractView, item, imageUrl);
                    if (PlayerManager.getInstance().getCurrentPlayer() != null) {
                        PlayerManager.getInstance().getCurrentPlayer().release();
                    }
                }
            });


            String value = item.get("videoUrl");
            HashMap<String, String> bindItem = dataList.get(position);

            String url = item.get("videoUrl");
            videoLoaded = true;
            // Prepares the row's player with videoUrl, which is null if the map has no such key;
            // videoLoaded is set to true before this call.
            videoPlayer.setUp(url);
        }

        /**
         * These handlers return Unit for the Kotlin callbacks passed to RequestHelper and take no
         * action on failure or completion.
         */
        private Unit onNoResult(String msg, Integer errCode) {
            return Unit.INSTANCE;
        }

        private Unit onDone() {
            return Unit.INSTANCE;
        }

        // 按类型设置元信息文字
        public void setMetaText(TextView binder, int newsMetaType, HashMap<String, String> item) {
            String metaText = "";
            switch (newsMetaType) {
                case 0:
                    String timestamp = JsonUtils.getString(item, "publishtime");
                    long time = DateUtils.parseToMillis(null, timestamp);
                    metaText = DateUtils.formatShortDate(time);
                    break;

                case 1:
                    metaText = JsonUtils.getString(item, "countDiscuss");
                    break;

                case 2:
                    JsonUtils.getString(item, "countClick");
                    break;

                case 3:
                    String source = JsonUtils.getString(item, "source");
                    if (!StringUtils.isBlank(source)) {
                        metaText = source;
                    }
                    break;

                case 5:
                    int duration = JsonUtils.getInt(item, "duration");
                    if (duration > 0) {
                        metaText = DateUtils.formatDuration(duration);
                    } else {
                        metaText = null;
                    }
                    break;

                default:
                    metaText = null;
                    break;
            }

            // A null binder is tolerated; nothing is shown in that case.
            if (binder != null && !StringUtils.isBlank(metaText)) {
                binder.setVisibility(View.VISIBLE);
                binder.setText(metaText);
            }
        }

        public void loadDetail(int screenMode) {
            // Fetches the detail for this row's fileId with BaseApp.counter; on success
            // buildShareContent opens the popup in the given mode. itemMap must already be set by
            // bindItem.
            RequestHelper.request(ApiClientFactory.createService(ApiService.class).fetchDetail(itemMap.get("fileId"), BaseApp.counter), (object) -> buildShareContent(screenMode, object), (msg, errCode) -> onNoResult(msg, errCode), () -> onDone(), null, false, "", "提问");
        }

        /**
         * If the HTML content renders to non-blank text, it is passed through filterHtml, rendered
         * to plain text and stripped of every whitespace character, so rendered text "Hello world"
         * becomes "Helloworld"; otherwise the article title is used. The popup is anchored to the
         * RecyclerView.
         */
        private Unit buildShareContent(int screen, JSONObject object) {
            content = object.getString("content");
            if (!StringUtils.isBlank(Html.fromHtml(content).toString())) {
                content = StringUtils2.filterHtml(content);
                content = Html.fromHtml(content).toString();
                content = content.replaceAll("\\s", "");
            } else {
                content = object.getString("title");
            }
            showSharePopup(recyclerView, itemMap, imageUrl, content, screen);
            return Unit.INSTANCE;
        }

        /**
         * Lets the click listeners inside the holder reach the outer adapter instance and its
         * openDetail.
         */
        final VideoNewsAdapter getAdapter() {
            return VideoNewsAdapter.this;
        }

    }
}
