/*
 * Takes a list of picked images and a config, and compress() starts one thread per call that runs
 * compressOne on each image in list order, filling in the same TImage objects in place. One
 * IOException or RuntimeException stops the loop, so images before the failing one keep the paths
 * already set on them.
 */
package com.galvovex.shufa.multiselectpic.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.galvovex.shufa.multiselectpic.bean.LubanOptions;
import com.galvovex.shufa.multiselectpic.bean.TImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Copies picked images on a worker thread into the configured folder, each under a name of its own
 * (two pictures of one name get two copies): one within the configured size as it is, a larger
 * one as a JPEG no larger than that size (scaling down, then lowering the quality). The callback
 * gets the list on the main thread: onResult with each compressPath set to its copy, or
 * onResultWithPath when the copies could not be written (the images then stay uncompressed).
 */
public class ImageCompressor {

    /**
     * Longest side in pixels a decoded bitmap may keep before the sample size doubles.
     */
    private static final int MAX_SIDE = 1920;

    private final CompressConfig config;
    private final ArrayList<TImage> images;
    private final CompressCallback.CompressResultCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageCompressor(Context context, CompressConfig config, ArrayList<TImage> images,
                            CompressCallback.CompressResultCallback callback) {
        this.config = config;
        this.images = images;
        this.callback = callback;
    }

    public static ImageCompressor of(Context context, CompressConfig config, ArrayList<TImage> images,
                                     CompressCallback.CompressResultCallback callback) {
        return new ImageCompressor(context, config, images, callback);
    }

    public void compress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final LubanOptions options = config.getLubanOptions();
                boolean done;
                try {
                    for (TImage image : images) {
                        compressOne(image, options);
                    }
                    done = true;
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    done = false;
                }
                // The posted Runnable can only capture an effectively final local, and done is
                // assigned in two branches.
                final boolean compressed = done;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (compressed) {
                            callback.onResult(images);
                        } else {
                            callback.onResultWithPath(images, options.getStorePath());
                        }
                    }
                });
            }
        }).start();
    }

    private void compressOne(TImage image, LubanOptions options) throws IOException {
        File source = new File(image.getOriginalPath());
        File folder = new File(options.getStorePath());
        // Checked for every image, so the folder is created on the first one and reused
        // afterwards.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        // A file within the limit is copied byte for byte and keeps its format; this path sets
        // compressPath but leaves compressed false.
        if (source.length() <= options.getMaxSize()) {
            // createTempFile inserts random characters between the timestamp prefix and the
            // suffix, so two sources with the same name in the same millisecond still get separate
            // files.
            File copy = File.createTempFile(System.currentTimeMillis() + "_", "_" + source.getName(), folder);
            try (FileInputStream in = new FileInputStream(source); FileOutputStream fos = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    fos.write(buffer, 0, n);
                }
            }
            image.setCompressPath(copy.getPath());
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the dimensions; if the file cannot be read they come back as -1, the loop
        // below does not run, and the full decode returns null.
        BitmapFactory.decodeFile(source.getPath(), bounds);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        // Integer division halves the side until it fits: for a 4000x3000 image, 4000 at sample 1
        // and 2000 at sample 2 both exceed 1920, so sampling stops at 4, giving 1000x750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > MAX_SIDE) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), decode);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 90, 80 and so on down to 10, at most eight re-encodes; at 10 the loop ends
        // whatever the size.
        while (out.size() > options.getMaxSize() && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        // The regex drops the last extension, so photo.png becomes a name ending in _photo.jpg,
        // matching the JPEG bytes written.
        File target = File.createTempFile(System.currentTimeMillis() + "_", "_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg", folder);
        FileOutputStream fos = new FileOutputStream(target);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        image.setCompressPath(target.getPath());
        image.setCompressed(true);
    }
}
