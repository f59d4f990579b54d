/*
 * Feeds a list view of live-feed entries in three row types: text rows with an image grid, video
 * rows with an embedded player, and audio rows with a play button. getItemViewType picks the type
 * from the entry's attachments and audio URL. getView reuses or builds the row, fills in name,
 * time and content, and shows a day header whenever the day differs from the row above. Audio rows
 * are cached per file id and image grid adapters are held through soft references per file id. A
 * playing video pauses the detail activity's own media, and a pause, finish or error resumes it.
 */
package app.obraren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.memberCenter.ui.ImageBrowseActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.videoplayer.VideoPlayer;

import app.util2.AudioPlayer;
import app.util2.StringUtils2;

import app.util3.DateUtils;

import app.player.VideoController;

import com.bumptech.glide.Glide;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailLivingListAdapter extends BaseAdapter {
    private static String TAG = "DetailLivingListAdapter";
    private Context context;
    private LivingListItemDetailActivity detailActivity;
    private OnItemActionListener itemListener;
    private ArrayList<LivingResponse.MainEntity> items;
    /**
     * Together with currentAudioView and isAudioPlaying, this tracks which audio animation view
     * played last, so a second tap on the same row stops it instead of restarting it.
     */
    private View lastAudioView;
    private boolean isAudioPlaying = false;
    private View currentAudioView = null;
    /**
     * Image grid adapters keyed by file id. The soft reference lets the garbage collector drop an
     * adapter, after which getImageAdapter builds a new one.
     */
    HashMap<Integer, SoftReference<LiveGridImageAdapter>> adapterCache = new HashMap<>();
    /**
     * Whole audio row views keyed by file id. getView hands back the cached view instead of a
     * recycled one, so each audio entry keeps its own view and click listener.
     */
    HashMap<Integer, View> viewCache = new HashMap<>();
    HashMap<Integer, View> textViewCache = new HashMap<>();
    /**
     * Set to a row's position when its video starts; it stays -1 until then.
     */
    private int playingVideoPosition = -1;
    /**
     * These must match the values getItemViewType returns and the 3 that getViewTypeCount returns
     * directly.
     */
    final int VIEW_TYPE_COUNT = 3;
    final int VIEW_TYPE_TEXT = 0;
    final int VIEW_TYPE_VIDEO = 1;
    final int VIEW_TYPE_AUDIO = 2;

    public interface OnItemActionListener {
    }

    public DetailLivingListAdapter(Context context, ArrayList<LivingResponse.MainEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the cached adapter for fileId if the soft reference still holds it; otherwise it
     * builds one from attachmentslist and replaces the entry. A cached adapter keeps the list it
     * was built with, so a new attachmentslist for the same id has no effect until the reference
     * is cleared.
     */
    private LiveGridImageAdapter getImageAdapter(int fileId, List<LivingResponse.MainEntity.AttachmentsEntity> attachmentslist) {
        SoftReference<LiveGridImageAdapter> softAdapter = this.adapterCache.get(Integer.valueOf(fileId));
        LiveGridImageAdapter adapter = null;
        if (softAdapter != null) {
            adapter = softAdapter.get();
            if (adapter != null) {
                Log.i(TAG, "getImageAdapter,id = " + fileId + " Not null ,softAdapter = " + softAdapter + " ,mapsize = " + this.adapterCache.size());
            }
        }
        if (adapter == null) {
            adapter = new LiveGridImageAdapter(this.context, attachmentslist);
            SoftReference<LiveGridImageAdapter> softAdapter2 = new SoftReference<>(adapter);
            this.adapterCache.put(Integer.valueOf(fileId), softAdapter2);
            Log.i(TAG, "getImageAdapter,id = " + fileId + " null ,softAdapter = " + softAdapter2 + " ,mapsize = " + this.adapterCache.size());
        }
        return adapter;
    }

    /**
     * Builds an audio row only once per file id. Later calls return the cached view unchanged, so
     * its duration text and click listener stay bound to the entry it was first built for.
     */
    private View createAudioItemView(int position, final LivingResponse.MainEntity item) {
        View convertView = this.viewCache.get(Integer.valueOf(item.getFileId()));
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.detail_living_list_item_grid, null);
            ViewHolder holder = new ViewHolder();
            holder.avatarView = (NewUIRoundImageView) convertView.findViewById(R.id.see_detail_living_list_item_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.see_detail_living_list_item_name2);
            holder.timeView = (TextView) convertView.findViewById(R.id.see_detail_living_list_item_comment_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.see_detail_living_list_item_comment_content);
            holder.imageGridView = (GridView) convertView.findViewById(R.id.see_detail_living_list_item_comment_gridview);
            holder.dateView = (TextView) convertView.findViewById(R.id.see_detail_living_list_item_comment_date);
            holder.timeIconView = (ImageView) convertView.findViewById(R.id.see_detail_living_list_item_time_icon);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.detail_living_delete);
            holder.topTagView = (ImageView) convertView.findViewById(R.id.top_tag);
            holder.audioLayout = convertView.findViewById(R.id.audio_layout);
            holder.audioLayout.setVisibility(View.VISIBLE);
            holder.audioDurationView = (TextView) convertView.findViewById(R.id.recorder_time);
            holder.audioDurationView.setText(item.getAudioDuration());
            holder.audioButton = convertView.findViewById(R.id.recorder_length);
            holder.audioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any row that is currently animating is reset and playback is stopped first,
                    // and that row is remembered as lastAudioView.
                    if (DetailLivingListAdapter.this.currentAudioView != null) {
                        DetailLivingListAdapter.this.lastAudioView = DetailLivingListAdapter.this.currentAudioView;
                        DetailLivingListAdapter.this.currentAudioView.setBackgroundResource(R.drawable.adj);
                        DetailLivingListAdapter.this.currentAudioView = null;
                        AudioPlayer.stop();
                    }
                    DetailLivingListAdapter.this.currentAudioView = v.findViewById(R.id.id_recorder_anim);
                    // Tapping the row that was just stopped while it played only clears the flag
                    // and returns, so a second tap acts as stop. For example, tap A plays A;
                    // tapping A again stops A and returns; tapping B then stops A and plays B. A
                    // third tap on A after the stop sees the flag false and plays A again.
                    if (DetailLivingListAdapter.this.lastAudioView == DetailLivingListAdapter.this.currentAudioView && DetailLivingListAdapter.this.isAudioPlaying) {
                        DetailLivingListAdapter.this.isAudioPlaying = false;
                        return;
                    } else {
                        // The play background must be an AnimationDrawable, because the next line
                        // casts it to start the animation.
                        DetailLivingListAdapter.this.currentAudioView.setBackgroundResource(R.drawable.play);
                        ((AnimationDrawable) DetailLivingListAdapter.this.currentAudioView.getBackground()).start();
                        DetailLivingListAdapter.this.isAudioPlaying = true;
                    }
                    // On completion the flag clears, and whichever view is current at that moment
                    // gets the adj background.
                    AudioPlayer.play(item.getAudioUrl(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            DetailLivingListAdapter.this.isAudioPlaying = false;
                            DetailLivingListAdapter.this.currentAudioView.setBackgroundResource(R.drawable.adj);
                        }
                    });
                }
            });
            convertView.setTag(holder);
            // Stored under the id read from items at position, which is the same entry getView
            // passed in as item.
            this.viewCache.put(Integer.valueOf(this.items.get(position).getFileId()), convertView);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem then returns null.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        if (this.items == null) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry without an attachments list is a text row even if it has an audio URL.
        // Otherwise a first attachment of type 2 makes a video row, which wins over audio. Failing
        // that, a non-empty audio URL gives an audio row (2) and anything else a text row (0). For
        // example, attachments [type 1] plus an audio URL gives 2, and an empty list with no audio
        // URL gives 0.
        List<LivingResponse.MainEntity.AttachmentsEntity> attachments = this.items.get(position).getAttachments();
        if (attachments != null) {
            int videoSize = 0;
            if (!StringUtils2.isEmpty(this.items.get(position).getAudioUrl())) {
                videoSize = 0 + 2;
            }
            if (attachments.size() > 0 && attachments.get(0).getType() == 2) {
                return 1;
            }
            return videoSize;
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        final LivingResponse.MainEntity item = this.items.get(position);
        ViewHolder holder;
        View itemView;
        // Text and video rows recycle any convertView that carries a holder tag. Audio rows come
        // from the per-file-id cache unless convertView already is that cached view.
        if (itemViewType != VIEW_TYPE_VIDEO) {
            if (itemViewType != VIEW_TYPE_AUDIO) {
                // Because getViewTypeCount reports 3, the list passes back only views of the same
                // type, so a tagged convertView here already holds this layout's holder.
                if (convertView == null || convertView.getTag() == null) {
                    itemView = View.inflate(this.context, R.layout.detail_living_list_item_grid, null);
                    holder = new ViewHolder();
                    holder.avatarView = (NewUIRoundImageView) itemView.findViewById(R.id.see_detail_living_list_item_head);
                    holder.nameView = (TextView) itemView.findViewById(R.id.see_detail_living_list_item_name2);
                    holder.timeView = (TextView) itemView.findViewById(R.id.see_detail_living_list_item_comment_time);
                    holder.contentView = (TextView) itemView.findViewById(R.id.see_detail_living_list_item_comment_content);
                    holder.imageGridView = (GridView) itemView.findViewById(R.id.see_detail_living_list_item_comment_gridview);
                    holder.dateView = (TextView) itemView.findViewById(R.id.see_detail_living_list_item_comment_date);
                    holder.timeIconView = (ImageView) itemView.findViewById(R.id.see_detail_living_list_item_time_icon);
                    holder.deleteButton = (ImageView) itemView.findViewById(R.id.detail_living_delete);
                    holder.topTagView = (ImageView) itemView.findViewById(R.id.top_tag);
                    itemView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    itemView = convertView;
                }
            } else if (convertView == null || convertView != this.viewCache.get(Integer.valueOf(item.getFileId()))) {
                itemView = createAudioItemView(position, item);
                holder = (ViewHolder) itemView.getTag();
            } else {
                holder = (ViewHolder) convertView.getTag();
                itemView = convertView;
            }
        } else if (convertView == null || convertView.getTag() == null) {
            itemView = View.inflate(this.context, R.layout.detail_living_list_item_grid, null);
            holder = new ViewHolder();
            holder.position = position;
            holder.avatarView = (NewUIRoundImageView) itemView.findViewById(R.id.see_detail_living_list_item_head);
            holder.nameView = (TextView) itemView.findViewById(R.id.see_detail_living_list_item_name2);
            holder.timeView = (TextView) itemView.findViewById(R.id.see_detail_living_list_item_comment_time);
            holder.contentView = (TextView) itemView.findViewById(R.id.see_detail_living_list_item_comment_content);
            holder.imageGridView = (GridView) itemView.findViewById(R.id.see_detail_living_list_item_comment_gridview);
            holder.dateView = (TextView) itemView.findViewById(R.id.see_detail_living_list_item_comment_date);
            holder.timeIconView = (ImageView) itemView.findViewById(R.id.see_detail_living_list_item_time_icon);
            holder.deleteButton = (ImageView) itemView.findViewById(R.id.detail_living_delete);
            holder.topTagView = (ImageView) itemView.findViewById(R.id.top_tag);
            holder.videoPlayer = (VideoPlayer) itemView.findViewById(R.id.living_item_video_view);
            holder.imageGridView.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.VISIBLE);
            // The detail activity is remembered only when the context is that activity and only
            // when a video row is first inflated; the player callbacks below do nothing while it
            // is null.
            if ((Activity) this.context instanceof LivingListItemDetailActivity) {
                this.detailActivity = (LivingListItemDetailActivity) (Activity) this.context;
            }
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        if (itemViewType == VIEW_TYPE_VIDEO) {
            if (item.getAttachments() != null && item.getAttachments().size() > 0) {
                // A video row always has at least one attachment, since getItemViewType returns 1
                // only then, so the first attachment supplies the video and cover URLs.
                holder.videoUrl = item.getAttachments().get(0).getUrl();
                holder.videoCoverUrl = item.getAttachments().get(0).getPicUrl();
            }
            // One controller is made per holder on first bind and reused when the row is recycled.
            if (holder.videoController == null) {
                holder.videoController = new VideoController(this.context);
            }
            holder.videoPlayer.setController(holder.videoController);
            holder.videoController.setSlienceShow(false);
            holder.videoPlayer.setCurrentListVideoPosition(position);
            holder.videoPlayer.setNeedAudioFocus(false);
            holder.videoPlayer.setSlience(false);
            holder.videoPlayer.setLoopAble(false);
            holder.videoPlayer.setUp(holder.videoUrl);
            ImageView videoBGImage = holder.videoPlayer.getController().getVideoBGImage();
            videoBGImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(this.context).load(holder.videoCoverUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_image).into(videoBGImage);
            // The listener is replaced on every bind, so the position captured for onStarted
            // always matches the entry this row now shows.
            holder.videoPlayer.setVideoStateListener(new VideoPlayer.VideoStateListener() {
                @Override
                public void onPaused() {
                    if (DetailLivingListAdapter.this.detailActivity != null) {
                        DetailLivingListAdapter.this.detailActivity.resumeMedia();
                    }
                }

                @Override
                public void onPlaying() {
                    if (DetailLivingListAdapter.this.detailActivity != null) {
                        DetailLivingListAdapter.this.detailActivity.pauseMedia();
                    }
                }

                @Override
                public void onStarted() {
                    DetailLivingListAdapter.this.playingVideoPosition = position;
                }

                @Override
                public void onCompleted() {
                    if (DetailLivingListAdapter.this.detailActivity != null) {
                        DetailLivingListAdapter.this.detailActivity.resumeMedia();
                    }
                }

                @Override
                public void onError() {
                    if (DetailLivingListAdapter.this.detailActivity != null) {
                        DetailLivingListAdapter.this.detailActivity.resumeMedia();
                    }
                }

                @Override
                public void onPreparing() {
                }

                @Override
                public void onPrepared() {
                }

                @Override
                public void onBufferingPlaying() {
                }
            });
        }
        // Any nonzero top flag shows the top tag.
        if (holder.topTagView != null) {
            if (item.getIsTop() == 0) {
                holder.topTagView.setVisibility(View.GONE);
            } else {
                holder.topTagView.setVisibility(View.VISIBLE);
            }
        }
        // The URL list is built here so the grid click handler below can pass it whole to the
        // image browser.
        final ArrayList<String> imageUrls = getImageUrls(position);
        // The name line is the description in brackets followed by the user, so description "a"
        // and user "b" give "[a]b".
        StringBuffer buffer = new StringBuffer().append("[").append(item.getUserDescription()).append("]")
                .append(item.getUser());
        holder.nameView.setText(buffer.toString());
        holder.timeView.setText(item.getPublishtime());
        holder.contentView.setText(item.getContent());
        holder.avatarView.setImageResource(R.drawable.living_icon_header);
        // The link handler is set only when the content has a link, and cleared otherwise.
        if (!StringUtils2.isEmpty(item.getContent())
                && (item.getContent().contains("http://") || item.getContent().contains("https://"))) {
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = item.getContent().contains("http://")
                            ? "http://" + item.getContent().split("http://")[1]
                            : item.getContent().contains("https://")
                            ? "https://" + item.getContent().split("https://")[1] : "";
                    Intent intent = new Intent(DetailLivingListAdapter.this.context, LinkWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", url);
                    bundle.putBoolean("isHasShare", true);
                    bundle.putBoolean("isVisiBomBar", true);
                    bundle.putBoolean("isVisiTitle", true);
                    intent.putExtras(bundle);
                    DetailLivingListAdapter.this.context.startActivity(intent);
                }
            });
        } else {
            holder.contentView.setOnClickListener(null);
        }
        // Video and audio rows always hide the image grid; only text rows with attachments show
        // it.
        if (itemViewType == VIEW_TYPE_VIDEO) {
            holder.imageGridView.setVisibility(View.GONE);
        } else if (itemViewType == VIEW_TYPE_AUDIO) {
            holder.imageGridView.setVisibility(View.GONE);
        } else if (itemViewType == VIEW_TYPE_TEXT) {
            int size = item.getAttachments() != null ? item.getAttachments().size() : 0;
            if (size > 0) {
                holder.imageGridView.setVisibility(View.VISIBLE);
                LiveGridImageAdapter adapter = getImageAdapter(item.getFileId(), item.getAttachments());
                // Column count and ratio level follow the attachment count, capped at 3: five
                // images give 3 columns, two give 2, and one gives 1.
                if (size >= 3) {
                    holder.imageGridView.setNumColumns(3);
                    adapter.setRatioLevel(3);
                } else if (size == 2) {
                    holder.imageGridView.setNumColumns(2);
                    adapter.setRatioLevel(2);
                } else {
                    holder.imageGridView.setNumColumns(1);
                    adapter.setRatioLevel(1);
                }
                holder.imageGridView.setAdapter(adapter);
                holder.imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parentView, View view, int index, long id) {
                        // The tapped index addresses both the attachments and imageUrls, which
                        // getImageUrls builds in the same order. Only type 1 attachments open the
                        // browser; taps on other types do nothing.
                        LivingResponse.MainEntity.AttachmentsEntity attachment = (LivingResponse.MainEntity.AttachmentsEntity) item.getAttachments()
                                .get(index);
                        Intent intent = new Intent();
                        if (attachment.getType() == 1) {
                            intent.setClass(DetailLivingListAdapter.this.context, ImageBrowseActivity.class);
                            intent.putStringArrayListExtra("imageList", imageUrls);
                            Log.d("test", "" + imageUrls.size());
                            intent.putExtra("index", index);
                            DetailLivingListAdapter.this.context.startActivity(intent);
                        }
                    }
                });
            } else {
                holder.imageGridView.setVisibility(View.GONE);
            }
        }
        // the day header is shown for the first item and whenever the day differs from the previous item
        String dateLabel = null;
        String date = null;
        try {
            // Publish times follow "yyyy-MM-dd HH:mm:ss", so characters 0 to 11 hold the date plus
            // the space after it and characters 11 to 16 hold hours and minutes.
            date = item.getPublishtime().substring(0, 11);
            String time = item.getPublishtime().substring(11, 16);
            int previous = position - 1;
            if (previous < 0) {
                dateLabel = date;
            } else {
                LivingResponse.MainEntity previousItem = this.items.get(previous);
                String previousDate = previousItem.getPublishtime().substring(0, 11);
                String previousTime = previousItem.getPublishtime().substring(11, 16);
                if (!date.equals(previousDate)) {
                    dateLabel = date;
                }
            }
        } catch (Exception e) {
            // Any failure falls back to this row's date, for example a publish time shorter than
            // 16 characters on this row or a null one on the row above. If this row's own date
            // could not be cut, date is still null and no header is shown.
            dateLabel = date;
            e.printStackTrace();
        }
        if (item.getPublishtime() != null) {
            // The publish time is parsed with the full pattern and re-formatted to hours and
            // minutes, replacing the raw text set earlier.
            holder.timeView.setText(DateUtils.formatTimestamp(DateUtils.parseToMillis("yyyy-MM-dd HH:mm:ss", item.getPublishtime()), "HH:mm"));
            holder.timeView.setVisibility(View.VISIBLE);
            // The time icon chosen here is overridden by the header variant below whenever a day
            // header shows, so this order must be kept.
            holder.timeIconView.setBackgroundResource(R.drawable.live_doc);
        } else {
            holder.timeView.setVisibility(View.INVISIBLE);
            holder.timeIconView.setBackgroundResource(R.drawable.live_line);
        }
        if (dateLabel != null) {
            holder.dateView.setText(dateLabel);
            holder.dateView.setVisibility(View.VISIBLE);
            holder.timeIconView.setBackgroundResource(R.drawable.live_doc_half);
        } else {
            holder.dateView.setVisibility(View.GONE);
        }
        return itemView;
    }

    /**
     * Builds the URLs of every attachment of the entry at indexItem in attachment order, each with
     * ".2" appended. An entry with no attachments list gives an empty list.
     */
    public ArrayList<String> getImageUrls(int indexItem) {
        ArrayList<String> attachUrls = new ArrayList<>();
        List<LivingResponse.MainEntity.AttachmentsEntity> attachments = this.items.get(indexItem).getAttachments();
        if (attachments != null) {
            for (int i = 0; i < attachments.size(); i++) {
                attachUrls.add(i, attachments.get(i).getUrl() + ".2");
            }
        }
        return attachUrls;
    }

    /**
     * Holds the looked-up child views of one row. Video rows also keep their controller and URLs
     * here across rebinds.
     */
    private class ViewHolder {
        ImageView avatarView;
        VideoController videoController;
        View audioButton;
        TextView audioDurationView;
        View audioLayout;
        TextView nameView;
        GridView imageGridView;
        ImageView timeIconView;
        TextView timeView;
        TextView dateView;
        TextView contentView;
        ImageView deleteButton;
        int position;
        ImageView topTagView;
        VideoPlayer videoPlayer;
        private String videoCoverUrl;
        private String videoUrl;

        private ViewHolder() {
        }
    }

    public void setItemListener(OnItemActionListener itemListener) {
        this.itemListener = itemListener;
    }
}
