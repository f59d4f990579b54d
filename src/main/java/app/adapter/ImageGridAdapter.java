/*
 * Counts tiles from images alone. For each position it prefers the video thumbnail at the same
 * index when there is one, so thumbnails line up with the first entries of images. Tile views are
 * recycled through convertView, so every bind sets the image again. setData swaps both lists
 * without notifying.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;

import java.util.ArrayList;

/**
 * Grid of picture tiles, each loaded from a local path or a URL. With video thumbnails given, a
 * tile shows the thumbnail at its position instead. An entry containing "camera_default" is the
 * add-media tile.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<String> images;
    private ArrayList<String> videoThumbnails;

    public ImageGridAdapter(Context context, ArrayList<String> images) {
        this(context, images, null);
    }

    public ImageGridAdapter(Context context, ArrayList<String> images, ArrayList<String> videoThumbnails) {
        this.context = context;
        this.images = images;
        this.videoThumbnails = videoThumbnails;
    }

    /** Replaces both lists; the caller then calls notifyDataSetChanged. */
    public void setData(ArrayList<String> images, ArrayList<String> videoThumbnails) {
        this.images = images;
        this.videoThumbnails = videoThumbnails;
    }

    @Override
    public int getCount() {
        // Thumbnails past images' length are never shown, because the tile count comes only from
        // images.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_image_item, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_image);
        String path = images.get(position);
        // Example: with three images and one thumbnail, tile 0 shows the thumbnail and tiles 1 and
        // 2 show images 1 and 2.
        if (videoThumbnails != null && position < videoThumbnails.size()) {
            path = videoThumbnails.get(position);
        }
        // A null path or one containing the marker gets the bundled add icon instead of a Glide
        // load.
        if (path == null || path.contains("camera_default")) {
            imageView.setImageResource(R.drawable.service_column_add);
        } else {
            // default_grid shows while the picture loads; centerCrop fills the square tile.
            Glide.with(context).load(path).placeholder(R.drawable.default_grid).centerCrop().into(imageView);
        }
        return convertView;
    }
}
