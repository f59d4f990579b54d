/*
 * Shows album items from a list the caller owns, each as a thumbnail with a delete button. Rows
 * are reused through a ViewHolder kept in the view's tag, and local thumbnail paths are loaded
 * with Glide. A delete click removes the item from that same list and refreshes the grid.
 */
package ui.album;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galvovex.product.R;
import com.galvovex.product.campaign.bean.AlbumBean;
import com.galvovex.product.view.SelfadaptionImageView;

import app.util2.StringUtils2;

import com.bumptech.glide.Glide;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {

    private List<AlbumBean> albums;
    private Context context;

    static class ViewHolder {
        SelfadaptionImageView image;
        ImageView videoIcon;
        View deleteButton;
    }

    public AlbumAdapter(Context context, List<AlbumBean> albums) {
        this.context = context;
        // The list is kept by reference, so deletions here also change the caller's list.
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AlbumBean album = albums.get(position);

        ViewHolder viewHolder;
        // A new row is inflated and its children are looked up once; a reused row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grid_img, null);
            viewHolder = new ViewHolder();

            viewHolder.image = (SelfadaptionImageView) convertView.findViewById(R.id.row_gridview_imageview);
            viewHolder.image.setRatio(1.0f);
            viewHolder.videoIcon = convertView.findViewById(R.id.row_video);
            viewHolder.deleteButton= convertView.findViewById(R.id.delete_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (!StringUtils2.isEmpty(album.getThumbnailPath()) && TextUtils.isEmpty(Uri.parse(album.getThumbnailPath()).getScheme())) {
            Glide.with(context)
                    .load("file://" + album.getThumbnailPath())
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.image);
        }

        viewHolder.deleteButton.setVisibility(View.VISIBLE);
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when the row was bound; notifyDataSetChanged
                // rebinds the rows so later clicks use the shifted positions.
                albums.remove(position);
                AlbumAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
