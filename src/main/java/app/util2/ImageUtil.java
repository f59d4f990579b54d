/*
 * Static bitmap helpers that download and decode an image from a URL, take a frame from a video,
 * rotate a bitmap by its file's EXIF orientation and write a bitmap as PNG under /sdcard/hypers.
 * downloadBitmap reads the whole response through copyStream before decoding. saveBitmapToSdcard
 * checks free space through getAvailableStorageMb before it writes. Most failures are printed and
 * end in a null result or a silent return rather than being thrown.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageUtil {
    /**
     * Bytes in one binary megabyte. minFreeMb is the floor below which saveBitmapToSdcard writes
     * nothing.
     */
    private static int bytesPerMb = 1048576;
    private static  int minFreeMb = 1;
    public static Bitmap downloadBitmap(String url) {
        try {
            // The whole response is held in memory before decoding. Any IOException returns null,
            // and decodeByteArray also yields null when the bytes are not a decodable image.
            InputStream in = new URL(url).openStream();
            BufferedInputStream bufin = new BufferedInputStream(in, 1024);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            BufferedOutputStream bos = new BufferedOutputStream(out, 1024);
            copyStream(bufin, bos);
            bos.flush();
            byte[] bytes= out.toByteArray();
            return BitmapFactory.decodeByteArray(bytes,0,bytes.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void copyStream(InputStream in, OutputStream out)throws IOException {
        byte[] buff = new byte[1024];
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
        while (true) {
            int l = in.read(buff);
            if (l == -1)
                break;
            out.write(buff, 0, l);
        }
    }

    private static int getAvailableStorageMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());

        // Free bytes are available blocks times block size, computed in double so the product
        // cannot overflow int. For example, 2048 blocks of 4096 bytes is 8388608 bytes, which
        // divides to 8 Mb; the cast drops any fraction.
        double sdAvailSize = (double) stat.getAvailableBlocks()
                * (double) stat.getBlockSize();
        // One binary Mb = 1048576 bytes.
        int megAvailable = (int) (sdAvailSize / bytesPerMb);
        return megAvailable;
    }
    /**
     * 获取视频的第一帧图片
     * @param videoPath  视频文件路径
     */
    public static Bitmap getVideoFrame(String videoPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A bad path or a retrieval error is printed and null is returned; the finally block
            // releases the retriever on every path, including the successful return.
            retriever.setDataSource(videoPath);
            //取得视频的第一帧图片
            //long timeUs: 帧的开始时间，以微秒为单位
            //option : 前一帧、后一帧或最接近的一帧
            return retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            retriever.release();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            retriever.release();
        } finally {
            retriever.release();
        }
        return null;
    }

    public static Bitmap rotateByExif(String path, Bitmap bitmap) {
        ExifInterface exif = null;
        int degree = 0;
        try {
            exif = new ExifInterface(path);
            Log.i("tag", "exif》》》》》》》》》》》》》》》" + exif);
            // A missing tag reads as 0. That, any orientation other than the three rotations, or
            // an unreadable file leaves degree at 0.
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 0);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 旋转图片
        Matrix matrix = new Matrix();
        Log.i("wqs", "图片角度==="+degree);
        matrix.postRotate(degree);
        // For 90 or 270 degrees the result has the width and height swapped.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    public static void saveBitmapToSdcard(Bitmap bitmap, String filename, int quality) {
        // Writes nothing when less than minFreeMb of external storage is free or the storage is
        // not mounted.
        if (minFreeMb > getAvailableStorageMb()) {
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File dir = new File("/sdcard/hypers");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing file of the same name is overwritten, since FileOutputStream opens it
        // whatever createNewFile returns.
        File file = new File("/sdcard/hypers/" + filename);
        try {
            file.createNewFile();
            OutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
