/*
 * RecyclerView adapter for a media grid that can put a camera tile ahead of the media items. View
 * types are 1 for the camera tile, 2 for an image and 3 for a video, meaning any item with a
 * positive duration. getItemCount, getItem and getItemViewType all shift positions by one when the
 * tile is shown. Media rows take selection state from the SelectionManager singleton and load
 * thumbnails through the ImagePicker image loader. Clicks reach OnItemActionListener with raw
 * adapter positions.
 */
package app.ui.imagepicker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lcw.library.imagepicker.R;
import com.lcw.library.imagepicker.view.SquareImageView;
import com.lcw.library.imagepicker.view.SquareRelativeLayout;

import java.util.List;

import app.ui.imagepicker.model.MediaItem;
import app.ui.imagepicker.core.ImagePicker;
import app.ui.imagepicker.core.SelectionManager;
import app.ui.imagepicker.util.TimeFormatter;

/**
 * 图片Adapter
 *
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.CameraViewHolder> {

    private Context context;
    private List<MediaItem> items;
    private boolean showCamera;
    private OnItemActionListener listener;

    public ImageAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
        // Read once here, so a camera setting changed later does not alter the position shift for
        // this adapter instance.
        showCamera = ImagePicker.getInstance().isCameraEnabled();
    }

    private void bindImageItem(ImageViewHolder holder, MediaItem item) {
        String path = item.getPath();
        if (SelectionManager.getInstance().isSelected(path)) {
            // Selected items get a translucent dark overlay and the checked icon; the else branch
            // clears both, so a reused holder does not keep a previous item's state.
            holder.image.setColorFilter(Color.parseColor("#77000000"));
            holder.checkMark.setImageDrawable(context.getResources()
                            .getDrawable(R.mipmap.icon_image_checked));
        } else {
            holder.image.setColorFilter(null);
            holder.checkMark.setImageDrawable(context.getResources()
                            .getDrawable(R.mipmap.icon_image_check));
        }

        try {
            ImagePicker.getInstance().getImageLoader().loadImage(holder.image, path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (holder instanceof GifViewHolder) {
            // The extension is the text after the last dot, compared case-insensitively by
            // upper-casing it: a path ending in photo.gif gives GIF and shows the mark. With no
            // dot, lastIndexOf returns -1, so the whole path is compared.
            String extension = path.substring(path.lastIndexOf(".") + 1);
            if (extension.toUpperCase().equals("GIF")) {
                ((GifViewHolder) holder).gifMark.setVisibility(View.VISIBLE);
            } else {
                ((GifViewHolder) holder).gifMark.setVisibility(View.GONE);
            }
        }

        if (holder instanceof VideoViewHolder) {
            String duration = TimeFormatter.formatDuration(item.getDuration());
            ((VideoViewHolder) holder).duration.setText(duration);
        }
    }

    /**
     * With the camera tile shown, position 0 yields null and position 3 yields items.get(2);
     * without it, positions map directly.
     */
    public MediaItem getItem(int position) {
        if (showCamera) {
            if (position == 0) {
                return null;
            }
            return items.get(position - 1);
        } else {
            return items.get(position);
        }
    }

    @Override
    public void onBindViewHolder(final CameraViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        MediaItem item = getItem(position);
        // 2: 图片, 3: 视频
        if (itemViewType == 2 || itemViewType == 3) {
            bindImageItem((ImageViewHolder) holder, item);
        }

        // The listener receives the adapter position, including the camera slot, so it must pass
        // that position through getItem to reach the media item.
        if (listener != null) {
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });

            // Only image and video holders have a check mark, so the camera tile gets only the
            // item click.
            if (holder instanceof ImageViewHolder) {
                ((ImageViewHolder) holder).checkMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemCheck(v, position);
                    }
                });
            }
        }
    }

    @Override
    public CameraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View itemView = LayoutInflater.from(context)
                            .inflate(R.layout.item_recyclerview_camera, null);
            return new CameraViewHolder(itemView);
        }

        // Images use GifViewHolder, which extends ImageViewHolder, so both the ImageViewHolder
        // cast in onBindViewHolder and the GIF mark check apply.
        if (viewType == 2) {
            View itemView = LayoutInflater.from(context)
                            .inflate(R.layout.item_recyclerview_image, null);
            return new GifViewHolder(itemView);
        }

        if (viewType == 3) {
            View itemView = LayoutInflater.from(context)
                            .inflate(R.layout.item_recyclerview_video, null);
            return new VideoViewHolder(itemView);
        }

        return null;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with the camera shown give 11 rows.
        return items == null ? 0 : (showCamera ? items.size() + 1 : items.size());
    }

    // 1: 拍照, 2: 图片, 3: 视频
    @Override
    public int getItemViewType(int position) {
        if (showCamera) {
            if (position == 0) {
                return 1;
            }
            position--;
        }
        if (items.get(position).getDuration() > 0) {
            return 3;
        } else {
            return 2;
        }
    }

    public interface OnItemActionListener {
        void onItemClick(View v, int position);

        void onItemCheck(View v, int position);
    }

    /**
     * Base holder for every row type; its container is the click target, and the image and video
     * holders extend it through ImageViewHolder.
     */
    class CameraViewHolder extends RecyclerView.ViewHolder {

        public SquareRelativeLayout container;

        public CameraViewHolder(View itemView) {
            super(itemView);

            container = (SquareRelativeLayout) itemView.findViewById(R.id.srl_item);
        }
    }

    class GifViewHolder extends ImageViewHolder {

        public ImageView gifMark;

        public GifViewHolder(View itemView) {
            super(itemView);

            gifMark = (ImageView) itemView.findViewById(R.id.iv_item_gif);
        }
    }

    class VideoViewHolder extends ImageViewHolder {

        private TextView duration;

        public VideoViewHolder(View itemView) {
            super(itemView);
            duration = (TextView) itemView.findViewById(R.id.tv_item_videoDuration);
        }
    }

    class ImageViewHolder extends CameraViewHolder {

        public SquareImageView image;
        public ImageView checkMark;

        public ImageViewHolder(View itemView) {
            super(itemView);

            image = (SquareImageView) itemView.findViewById(R.id.iv_item_image);
            checkMark = (ImageView) itemView.findViewById(R.id.iv_item_check);
        }
    }
}
