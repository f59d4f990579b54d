/*
 * RecyclerView adapter listing image folders, each row showing the folder's cover, name and image
 * count, with a check mark on the row at selectedIndex. A row click moves selectedIndex, redraws
 * every row so that only the new row keeps its mark, then reports the position to the
 * OnFolderClickListener. Covers load through the image loader held by the ImagePicker singleton.
 */
package app.ui.imagepicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lcw.library.imagepicker.R;

import java.util.List;

import app.ui.imagepicker.model.ImageFolder;
import app.ui.imagepicker.core.ImagePicker;

/**
 * 文件夹Adapter
 *
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    private Context context;
    private List<ImageFolder> folders;
    private OnFolderClickListener listener;
    /**
     * Starts at the constructor value and changes only when a row is clicked.
     */
    private int selectedIndex = 0;

    public FolderAdapter(Context context, List<ImageFolder> folders, int selectedIndex) {
        this.context = context;
        this.folders = folders;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, final int position) {
        ImageFolder folder = folders.get(position);

        String path = folder.getCoverPath();
        String name = folder.getName();
        int size = folder.getImages().size();

        if (!TextUtils.isEmpty(name)) {
            holder.folderName.setText(name);
        }

        // The image_num string is used as a format pattern, with the folder's image count as its
        // argument.
        holder.imageCount.setText(String.format(context.getString(R.string.image_num), size));

        if (selectedIndex == position) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.GONE);
        }

        // A failure to load one cover is printed and swallowed, so the rest of the row still
        // binds.
        try {
            ImagePicker.getInstance().getImageLoader().loadImage(holder.coverImage, path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Click handlers are attached during binding only when a listener is already set, so rows
        // bound before setOnFolderClickListener stay unclickable until they are rebound.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = position;
                    // A full refresh is needed because the previously checked row must also rebind
                    // to hide its mark.
                    notifyDataSetChanged();
                    listener.onFolderClick(v, position);
                }
            });
        }
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_recyclerview_folder, null));
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private TextView folderName;
        private TextView imageCount;
        private ImageView checkMark;

        public FolderViewHolder(View itemView) {
            super(itemView);

            coverImage = (ImageView) itemView.findViewById(R.id.iv_item_imageCover);
            folderName = (TextView) itemView.findViewById(R.id.tv_item_folderName);
            imageCount = (TextView) itemView.findViewById(R.id.tv_item_imageSize);
            checkMark = (ImageView) itemView.findViewById(R.id.iv_item_check);
        }
    }

    public interface OnFolderClickListener {
        void onFolderClick(View v, int position);
    }
}
