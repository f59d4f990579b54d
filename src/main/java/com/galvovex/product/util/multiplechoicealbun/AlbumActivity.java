/*
 * Lists the device's pictures or videos in a grid and lets the user tick them, then hands the
 * ticked paths back to the caller. The title, the media query and the pick limit all read
 * mediaType and max, so initViews relies on readArguments having set them first. initViews fills
 * mediaPaths through loadMedia and only then builds the adapter, so the first bind sees the full
 * list. A grid tap goes through toggle, which edits selected and redraws. GridAdapter reads both
 * lists to draw each cell and its check box.
 */
package com.galvovex.product.util.multiplechoicealbun;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import app.util2.ToastUtils;

/**
 * Picks pictures or a video from the device's media store. Extras: "whoCalled" ("picture" or
 * "video"), "dataList" (paths already chosen, shown checked), "max" (most pictures, 9 by
 * default; one video). On 完成 it returns RESULT_OK with "mediaType", "dataList" (chosen paths)
 * and, for a video, "videoThumbnails" (the video paths the caller reads frames and length from).
 */
public class AlbumActivity extends BaseActivity {
    /**
     * Filled once by loadMedia, newest first. A grid position indexes straight into this list.
     */
    private final ArrayList<String> mediaPaths = new ArrayList<>();
    /**
     * Paths in the order they were ticked. Only picture mode starts from the caller's list; video
     * mode always starts empty.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private String mediaType = "picture";
    private int max = 9;
    private GridAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected void readArguments(Bundle extras) {
        if ("video".equals(extras.getString("whoCalled"))) {
            mediaType = "video";
        }
        // Video is forced to one pick whatever "max" says. Pictures fall back to 9 when the extra
        // is absent, so whoCalled "video" with max 5 still gives 1.
        max = "video".equals(mediaType) ? 1 : extras.getInt("max", 9);
        ArrayList<String> chosen = extras.getStringArrayList("dataList");
        // The caller's list is copied, so ticking here leaves it unchanged. A list passed in video
        // mode is ignored.
        if (chosen != null && "picture".equals(mediaType)) {
            selected = new ArrayList<>(chosen);
        }
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.album_title)).setText("video".equals(mediaType) ? "选择视频" : "选择图片");
        findViewById(R.id.album_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.album_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        loadMedia();
        GridView grid = (GridView) findViewById(R.id.album_grid);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemId returns the position, so the tapped position maps directly to its
                // path.
                toggle(mediaPaths.get(position));
            }
        });
    }

    /** Newest first; only files that still exist. */
    private void loadMedia() {
        // Asks only for the file path column, sorted by DATE_ADDED descending.
        boolean video = "video".equals(mediaType);
        String column = video ? MediaStore.Video.Media.DATA : MediaStore.Images.Media.DATA;
        Cursor cursor = getContentResolver().query(
                video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{column}, null, null,
                (video ? MediaStore.Video.Media.DATE_ADDED : MediaStore.Images.Media.DATE_ADDED) + " DESC");
        // A null cursor leaves the grid empty rather than failing.
        if (cursor == null) return;
        try {
            while (cursor.moveToNext()) {
                // Index 0 is the only column in the projection.
                String path = cursor.getString(0);
                // Rows with no path, or whose file is gone from disk, are skipped, so every cell
                // points at an existing file.
                if (path != null && new File(path).exists()) {
                    mediaPaths.add(path);
                }
            }
        } finally {
            // Closing in finally releases the cursor even when a read throws.
            cursor.close();
        }
    }

    private void toggle(String path) {
        // A ticked path is unticked; an unticked one is added only while below max. With max 9 and
        // nine ticked, a tenth tap shows the toast, changes nothing and skips the redraw. In video
        // mode the first video must be unticked before another can be picked.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= max) {
            ToastUtils.showShortToast(context, "最多选择" + max + ("video".equals(mediaType) ? "个视频" : "张图片"));
            return;
        } else {
            selected.add(path);
        }
        // Redraws every cell so each check box matches selected again.
        adapter.notifyDataSetChanged();
    }

    private void returnSelection() {
        Bundle bundle = new Bundle();
        bundle.putString("mediaType", mediaType);
        // "dataList" is the selected list itself, in tick order.
        bundle.putSerializable("dataList", selected);
        if ("video".equals(mediaType)) {
            // For a video, "videoThumbnails" holds a copy of the same paths.
            bundle.putSerializable("videoThumbnails", new ArrayList<>(selected));
        }
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mediaPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mediaPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled cell gets its image and check state set again below, so nothing from
                // its old position stays.
                convertView = getLayoutInflater().inflate(R.layout.item_album_grid, parent, false);
            }
            String path = mediaPaths.get(position);
            Glide.with(AlbumActivity.this).load(new File(path)).centerCrop().into((ImageView) convertView.findViewById(R.id.album_item_image));
            ((CheckBox) convertView.findViewById(R.id.album_item_check)).setChecked(selected.contains(path));
            return convertView;
        }
    }
}
