/*
 * Downloads an image URL at original size with Glide and writes it as a JPEG into a YueXiang
 * folder under the public Pictures directory. It then reports the outcome through SaveCallback.
 * run does the work and sets the file field that saveBitmap writes to, so saveBitmap depends on
 * run having set file first. Because the Glide get call blocks, run belongs on a worker thread.
 * After writing, a media-scanner broadcast asks the system to index the file.
 */
package app.reader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.bumptech.glide.Glide;

/**
 * 【功能点】图片存储service 包含各种回调
 * @ClassName: ImageSaver
 */
public class ImageSaver implements Runnable {
    private SaveCallback callback;
    private String url;
    private File file;
    private Context context;

    /**
     * run finishes by calling one of these: onSaved after a fresh download, onExisting when the
     * file was already there, and onEmpty otherwise.
     */
    public interface SaveCallback {
        void onSaved(Bitmap mbitmap);

        void onExisting();

        void onEmpty();
    }

    public ImageSaver(Context context, String url, SaveCallback callback) {
        this.url = url;
        this.callback = callback;
        this.context = context;
    }

    public void saveBitmap(Context context, Bitmap bitmap) {

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the JPEG maximum; the bytes are JPEG whatever extension the file name
            // has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Sent even if writing failed, because the exceptions above are only printed.
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(
                file.getPath()))));
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            //创建文件夹
            File appDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getAbsoluteFile();
            File fileP = new File(appDir, "YueXiang");
            if (!fileP.exists()) {
                fileP.mkdirs();
            }
            //判断文件 是否存在

            String fileName = url.substring(url.lastIndexOf("/") + 1);
            file = new File(fileP, fileName);

            // An existing file is kept as is; the finally block then sees a null bitmap and an
            // existing file, and calls onExisting.
            if (file.exists()) {
                return;
            }

            //同步加载原尺寸图片
            bitmap = (Bitmap) Glide.with(context).load(url).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            //如果图片不为空，保存它
            if (bitmap != null) {
                saveBitmap(context, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The order of checks matters: a bitmap plus a file means newly saved, no bitmap with
            // a file means it already existed, and anything else, such as a failed load, means
            // onEmpty.
            if (bitmap != null && file.exists()) {
                callback.onSaved(bitmap);
            } else if (file.exists()) {
                callback.onExisting();
            } else {
                callback.onEmpty();
            }
        }
    }

}
