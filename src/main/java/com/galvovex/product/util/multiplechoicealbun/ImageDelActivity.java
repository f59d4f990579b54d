/*
 * Previews one chosen item and lets the user remove it from the caller's list. readArguments
 * stores the path, position and type, and initViews shows the preview: a frame for a video, the
 * file for a picture. Back closes without a result, while delete answers with the position and
 * type so the caller knows which entry to drop.
 */
package com.galvovex.product.util.multiplechoicealbun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;

import java.io.File;

import app.util2.ImageUtil;

/**
 * Shows one chosen picture, or the first frame of a chosen video, with a delete button. Extras:
 * "path", "position", "mediaType". Deleting returns RESULT_OK with "position" and "mediaType", so
 * the caller removes that entry.
 */
public class ImageDelActivity extends BaseActivity {
    private String path;
    private int position;
    private String mediaType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_del;
    }

    @Override
    protected void readArguments(Bundle extras) {
        path = extras.getString("path");
        // With no "position" extra this stays -1, and delete echoes that -1 back unchanged.
        position = extras.getInt("position", -1);
        mediaType = extras.getString("mediaType");
    }

    @Override
    protected void initViews() {
        ImageView image = (ImageView) findViewById(R.id.image_del_image);
        // Any exception while reading the video frame is only printed, leaving the image empty. A
        // picture with a null path also shows nothing.
        if ("video".equals(mediaType)) {
            try {
                image.setImageBitmap(ImageUtil.getVideoFrame(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (path != null) {
            Glide.with(this).load(new File(path)).fitCenter().into(image);
        }
        // Finishing with no result set leaves the caller's entry in place.
        findViewById(R.id.image_del_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.image_del_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position and type go back; the path is not returned, so the caller must
                // still hold the entry at that position.
                Intent data = new Intent();
                data.putExtra("position", position);
                data.putExtra("mediaType", mediaType);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
