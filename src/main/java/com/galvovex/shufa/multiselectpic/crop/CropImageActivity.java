/*
 * Shows a picture named by the launching intent in a crop view, then saves the chosen region and
 * returns its path as the activity result. onCreate inflates the layout and calls loadIntentData.
 * That method reads the extras, measures the screen, decodes a downsampled bitmap rotated by its
 * recorded degree, and passes it to showCropBitmap to set up a CropHelper. The helper receives
 * messageHandler, whose codes 2000 and 2001 show and hide the centered progress bar. Clicking save
 * asks the helper for the cropped bitmap and the saved file path.
 */
package com.galvovex.shufa.multiselectpic.crop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.galvovex.shufa.multiselectpic.R;
import com.galvovex.shufa.multiselectpic.crop.view.CropHelper;
import com.galvovex.shufa.multiselectpic.crop.view.CropImageView;

/**
 * Crops the picture at "path" and returns the saved file's path in "crop_path". Also the
 * "/app/pictureClip" route (avatar and Flutter picture crop).
 */
@Route(path = "/app/pictureClip")
public class CropImageActivity extends AppCompatActivity implements View.OnClickListener {
    private String path = "CropImageActivity";
    /**
     * Passed to saveCroppedBitmap as its second argument; it is null when the intent has no
     * "pathBack" extra.
     */
    private String pathBack = "";
    public int screenWidth = 0;
    public int screenHeight = 0;
    private String applyText = null;
    private CropImageView cropView;
    private CropHelper cropHelper;
    private Button saveButton;
    private Button cancelButton;
    private ProgressBar progressBar;
    private Bitmap sourceBitmap;
    private boolean squareCrop;
    /**
     * Crop ratio used when squareCrop is false; it stays 1 without a "flag" extra.
     */
    private float aspectRatio = 1;

    @Override
    protected Dialog onCreateDialog(int id) {
        // Returns no dialog for any id.
        return null;
    }

    /**
     * Handed to CropHelper in showCropBitmap. Code 2000 shows the progress bar and 2001 hides it,
     * first dropping any queued 2000 so a pending show cannot arrive after the hide.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2000:
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                    break;
                case 2001:
                    messageHandler.removeMessages(2000);
                    progressBar.setVisibility(ProgressBar.INVISIBLE);
                    break;
            }
        }
    };

    /**
     * Fills screenWidth and screenHeight in pixels, which then cap the decode size in
     * loadIntentData.
     */
    private void readScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }


    /**
     * Needs setContentView to have run, since it looks up the views. Any exception while reading
     * the rotation or decoding, or a null bitmap, finishes the activity, yet createProgressBar
     * still runs afterwards.
     */
    private void loadIntentData() {
        if (getIntent().hasExtra("apply")) {
            applyText = getIntent().getStringExtra("apply");
        }
        if (getIntent().hasExtra("flag")) {
            aspectRatio = getIntent().getFloatExtra("flag", 1);
        }
        if (getIntent().hasExtra("isSquare")) {
            squareCrop = getIntent().getBooleanExtra("isSquare", false);
        }
        readScreenSize();
        path = getIntent().getStringExtra("path");
        pathBack = getIntent().getStringExtra("pathBack");
        cropView = findViewById(R.id.gl_modify_avatar_image);
        saveButton = findViewById(R.id.gl_modify_avatar_save);
        if (applyText != null) {
            saveButton.setText("确定");
        }

        cancelButton = findViewById(R.id.gl_modify_avatar_cancel);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        try {
            float degree = CropHelper.readPictureDegree(path);
            sourceBitmap = decodeSampledBitmap(path, screenWidth,
                    screenHeight);
            if (sourceBitmap == null) {
                finish();
            } else {
                // The view and helper use the bitmap rotated by degree, while sourceBitmap keeps
                // the decode as read.
                showCropBitmap(CropHelper.rotateBitmap(sourceBitmap, degree));
            }

        } catch (Exception e) {
            finish();
        }
        createProgressBar();
    }

    /**
     * Clears the view before loading the new bitmap, then builds a fresh CropHelper over it.
     */
    private void showCropBitmap(Bitmap bitmap) {
        cropView.clear();
        cropView.setImageBitmap(bitmap);
        cropView.resetBitmap(bitmap, true);
        cropHelper = new CropHelper(this, cropView,
                messageHandler);
        if (squareCrop) {
            // The ratio is height over width of the unrotated decode, so a bitmap 3000 wide by
            // 4000 high gives about 1.333.
            cropHelper.setCropRatio((float) sourceBitmap.getHeight() / (float) sourceBitmap.getWidth());
        } else {
            cropHelper.setCropRatio(aspectRatio);
        }
        cropHelper.setBitmap(bitmap);
    }

    /**
     * Added over the layout, centered and hidden until message 2000 arrives.
     */
    protected void createProgressBar() {
        progressBar = new ProgressBar(this);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER;
        addContentView(progressBar, fl);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads only the bounds first, then decodes with inSampleSize set to the integer part of the
     * scale ratio plus one. Example: a 4000x3000 file on a 1080x1920 screen meets both sides and
     * is wider than tall, so ratio = 4000/1080 ≈ 3.70 and inSampleSize = 4. If either side is
     * below the request, ratio stays 0 and the file decodes with inSampleSize 1. Any exception
     * returns null.
     */
    public Bitmap decodeSampledBitmap(String pathName, int reqWidth,
                                      int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            double ratio = 0.0;
            if (outWidth >= reqWidth && outHeight >= reqHeight) {
                if (outWidth > outHeight) {
                    ratio = outWidth / (double) reqWidth;
                    reqHeight = (int) (outHeight / ratio);
                } else {
                    ratio = outHeight / (double) reqHeight;
                    reqWidth = (int) (outWidth / ratio);
                }
            }else{
                reqWidth=outWidth;
                reqHeight=outHeight;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = (int) ratio + 1;
            options.inJustDecodeBounds = false;
            options.outHeight = reqHeight;
            options.outWidth = reqWidth;
            return BitmapFactory.decodeFile(pathName, options);
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel finishes without setResult, so the caller receives RESULT_CANCELED.
        if (view.getId() == R.id.gl_modify_avatar_cancel) {
            finish();
        }
        if (view.getId() == R.id.gl_modify_avatar_save) {
            String cropPath = cropHelper.saveCroppedBitmap(cropHelper.getCroppedBitmap(),pathBack);
            // A null path from the save keeps the activity open with no result set.
            if(null == cropPath){
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("crop_path", cropPath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadIntentData looks up its views.
        setContentView(R.layout.activity_crop_image);
        loadIntentData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only clears this field's reference; the bitmap given to the view is left in place.
        if (sourceBitmap != null) {
            sourceBitmap = null;
        }
    }

}
