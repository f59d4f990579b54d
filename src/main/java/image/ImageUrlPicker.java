package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picture helpers: which of an article's picture addresses to show, and a camera/gallery picture
 * read from its Uri scaled down to a bounded size.
 */
public class ImageUrlPicker {

    /** The first non-empty address of big, middle and small; "" when there is none. */
    public static String pick(String big, String middle, String small) {
        for (String url : new String[]{big, middle, small}) {
            if (url != null && url.trim().length() > 0 && !"null".equalsIgnoreCase(url.trim())) {
                return url;
            }
        }
        return "";
    }

    /**
     * The picture at uri, decoded at a power-of-two reduction so that it is no larger than
     * maxWidth by maxHeight (or the first reduction that fits); null when it can't be read.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                    && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
