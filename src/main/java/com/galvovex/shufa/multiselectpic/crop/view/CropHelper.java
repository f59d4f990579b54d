package com.galvovex.shufa.multiselectpic.crop.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture of a {@link CropImageView} to its frame and saves the result as a JPEG. While
 * saving it sends message 2000 (show progress) and then 2001 (hide) to the screen's handler.
 */
public class CropHelper {

    private final Activity activity;
    private final CropImageView cropView;
    private final Handler handler;
    private Bitmap bitmap;

    public CropHelper(Activity activity, CropImageView cropView, Handler handler) {
        this.activity = activity;
        this.cropView = cropView;
        this.handler = handler;
    }

    /** The rotation (0, 90, 180 or 270) that the file's EXIF orientation asks for. */
    public static float readPictureDegree(String path) throws IOException {
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The crop frame's height over its width. */
    public void setCropRatio(float ratio) {
        cropView.setCropRatio(ratio);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getCroppedBitmap() {
        Rect rect = cropView.getCropRectInBitmap();
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    /**
     * Saves bitmap to path (a new file in the app's cache when path is empty) and returns the
     * path, or null when it could not be written.
     */
    public String saveCroppedBitmap(Bitmap bitmap, String path) {
        if (path == null || path.length() == 0) {
            path = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg").getPath();
        }
        handler.sendEmptyMessage(2000);
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            handler.sendEmptyMessage(2001);
        }
    }
}
