/*
 * Binds a list of items into grid cells that show either a picture or an inline video player.
 * getView reuses a holder cached in each cell's tag, then branches on the item. Attachment
 * entities of type 2 get a fresh VideoController and their URL set up in the VideoPlayer. Type 1
 * attachments load their image through Glide, and any other object is handed to Glide directly as
 * the load source. The ratio chosen by setRatioLevel or a constructor reaches the image view only
 * when a cell is first inflated.
 */
package app.obraren;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.widget.videoplayer.VideoPlayer;

import java.util.List;

import app.player.VideoController;
import com.bumptech.glide.Glide;

public class LiveGridImageAdapter extends BaseAdapter {

    private Context context;
    private List dataList;
    private int selectedIndex = -1;
    /**
     * Ratio handed to SelfadaptionImageView.setRatio for newly inflated cells; the first
     * constructor resets it to 1.
     */
    private float mRatio = 1f;
    private LivingListItemDetailActivity liveActivity;
   private    Activity activity;

    /**
     * Maps a level to a ratio: 1 gives 1.72, 2 gives 1.46, and any other value (0, 3, negative)
     * gives 1.26. Cells that already exist keep the ratio they were created with, because getView
     * applies it only in its convertView == null branch.
     */
    public void setRatioLevel(int level) {
        switch (level) {
            case 1:
                mRatio = 1.72f;
                break;
            case 2:
                mRatio = 1.46f;
                break;
            default:
                mRatio = 1.26f;
        }
    }

    /**
     * The context is cast to Activity, so it must be one or construction throws
     * ClassCastException.
     */
    public LiveGridImageAdapter(Context context, List dataList) {
        super();
        Log.i("LiveGridImageAdapter","GridImageAdapter(Context c, ArrayList<String> dataList)");
        this.context = context;
        this.dataList = dataList;
        mRatio = 1f;
        activity = (Activity) context;
    }

    /**
     * Takes the ratio directly instead of a level; activity stays null here, so the instanceof
     * check in getView's video branch does not match.
     */
    public LiveGridImageAdapter(Context context, List<String> dataList, float ratio) {
        super();
        Log.i("LiveGridImageAdapter","GridImageAdapter(Context c, ArrayList<String> dataList)");
        this.context = context;
        this.dataList = dataList;
        mRatio = ratio;
    }

    @Override
    public int getCount() {
        Log.i("LiveGridImageAdapter","getCount:"+dataList.size());
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        Log.i("LiveGridImageAdapter","getItem:position"+position);
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        Log.i("LiveGridImageAdapter","getItemId:position"+position);
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i("LiveGridImageAdapter","getView" + position);
        GridViewHolder gridViewHolder;
        // First use of a cell: inflate it, look its child views up once and keep them in the tag,
        // so recycled cells skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grid_img, null);
            gridViewHolder = new GridViewHolder();
            gridViewHolder.imageView = (SelfadaptionImageView) convertView.findViewById(R.id.row_gridview_imageview);
            gridViewHolder.imageView.setRatio(mRatio);

            gridViewHolder.videoIcon = (ImageView) convertView.findViewById(R.id.row_video);
            gridViewHolder.videoPlayer = (VideoPlayer) convertView.findViewById(R.id.living_item_video_view);
            convertView.setTag(gridViewHolder);
        } else {
            gridViewHolder = (GridViewHolder) convertView.getTag();
        }

        // A position at or beyond the list size returns the reused view without rebinding it.
        if(position < dataList.size()) {
            if (dataList.get(position) instanceof LivingResponse.MainEntity.AttachmentsEntity) {
                LivingResponse.MainEntity.AttachmentsEntity attachmentsEntity = (LivingResponse.MainEntity.AttachmentsEntity) dataList.get(position);
                int type = attachmentsEntity.getType();
                String url = attachmentsEntity.getUrl();
                // Type 2 is a video: the image view is reset to the placeholder and hidden, and
                // the player is shown in its place.
                if (type == 2) {
                    gridViewHolder.imageView.setImageResource(R.drawable.default_grid);
                    gridViewHolder.imageView.setVisibility(View.GONE);
                    gridViewHolder.videoPlayer.setVisibility(View.VISIBLE);
                    gridViewHolder.videoIcon.setVisibility(View.GONE);
                    Activity mActivity = activity;
                    if (mActivity instanceof LivingListItemDetailActivity) {
                        liveActivity = (LivingListItemDetailActivity) mActivity;
                    }
                    // A new controller is built on every bind, recycled cells included, and the
                    // position tells the player which list entry it is playing.
                    VideoController videoController = new VideoController(context);
                    videoController.setSlienceShow(false);
                    gridViewHolder.videoPlayer.setController(videoController);
                    gridViewHolder.videoPlayer.setCurrentListVideoPosition(position);

                    gridViewHolder.videoPlayer.setSlience(false);


                    gridViewHolder.videoPlayer.setUp(url);

                    gridViewHolder.videoIcon.setVisibility(View.GONE);
                } else if (type == 1) {
                    // Type 1 is a picture: the image view is shown and the player hidden.
                    gridViewHolder.imageView.setVisibility(View.VISIBLE);
                    gridViewHolder.videoPlayer.setVisibility(View.GONE);
                    // With more than one item the image is center-cropped to fill its cell; a
                    // single image loads uncropped. DiskCacheStrategy.SOURCE keeps the downloaded
                    // source in the disk cache.
                    if (dataList.size() > 1) {
                        Glide.with(context).load(url + ".2")
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.default_grid)
                                .into(gridViewHolder.imageView);
                    } else {
                        Glide.with(context).load(url + ".2")
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.default_grid)
                                .into(gridViewHolder.imageView);
                    }
                }
            } else {
                // Items that are not attachments, such as plain strings, are passed to Glide as
                // they are.
                gridViewHolder.imageView.setVisibility(View.VISIBLE);
                gridViewHolder.videoPlayer.setVisibility(View.GONE);
                Glide.with(context).load(dataList.get(position))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.default_grid)
                        .into(gridViewHolder.imageView);
            }
        }
        return convertView;
    }

    static class GridViewHolder {
        SelfadaptionImageView imageView;
        ImageView videoIcon;
        VideoPlayer videoPlayer;
    }

}
