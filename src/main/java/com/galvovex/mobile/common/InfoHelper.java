package com.galvovex.mobile.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvovex.mobile.bean.Screen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device state checks, and the picture sizes the upload client stores and sends.
 */
public class InfoHelper {

    /** True when a network connection is up. */
    public static boolean checkNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The middle-size picture of a file: its longest side at most state pixels. */
    public static Bitmap getScaleBitmap(Context context, String filePath, int state) {
        return decodeSampled(filePath, state);
    }

    /** The picture of a file, decoded no larger than the display. */
    public static Bitmap getBitmap2(Context context, String filePath) {
        return decodeSampled(filePath, Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels));
    }

    /** The large picture sent to the server: its longest side at most 1280 pixels. */
    public static Bitmap getBitmapLarge(Context context, String filePath, File file, int action) {
        return decodeSampled(file.getPath(), 1280);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Thumbnails are a quarter of the display wide. */
    public static int getIconWidth(Screen screen) {
        return screen.getWidth() / 4;
    }

    /** The picture as JPEG bytes. */
    public static InputStream getInputStream(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** A file name part made of the current time, e.g. 20240102153045123. */
    public static String getFileName() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    private static Bitmap decodeSampled(String filePath, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        while (maxSide > 0 && Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        return BitmapFactory.decodeFile(filePath, decode);
    }
}
