/*
 * Queries the external image collection with one projection and newest-first order, groups rows by
 * bucket for the album list, and pages through rows by cursor position for the grid.
 */
package util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.galvovex.shufa.multiselectpic.bean.BucketBean;
import com.galvovex.shufa.multiselectpic.bean.MediaBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's images from the media store, newest first: the albums (buckets) and one page
 * of an album's images. The bucket id "-2147483648" stands for all images.
 */
public class MediaQuery {

    public static final String ALL_BUCKET_ID = String.valueOf(Integer.MIN_VALUE);

    /**
     * Column order matters: rows are read by index, 0 id, 1 file path, 2 bucket id, 3 bucket name.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };
    private static final String ORDER = MediaStore.Images.Media.DATE_MODIFIED + " DESC";

    /** The albums, each with its newest image as cover and its image count. */
    public static List<BucketBean> getBucketList(Context context) {
        // Insertion order is kept, so albums come out ordered by their newest image.
        LinkedHashMap<String, BucketBean> buckets = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, ORDER);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String bucketId = cursor.getString(2);
                    BucketBean bucket = buckets.get(bucketId);
                    // Rows arrive newest first, so the first row seen for a bucket supplies its
                    // cover.
                    if (bucket == null) {
                        bucket = new BucketBean();
                        bucket.setBucketId(bucketId);
                        bucket.setBucketName(cursor.getString(3));
                        bucket.setCover(cursor.getString(1));
                        buckets.put(bucketId, bucket);
                    }
                    // Every row, including the first, adds one to its album's count.
                    bucket.setImageCount(bucket.getImageCount() + 1);
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayList<>(buckets.values());
    }

    /** The albums, led by an "all images" entry when withAll is set. */
    public static List<BucketBean> loadBucketList(Context context, boolean withAll) {
        List<BucketBean> buckets = getBucketList(context);
        if (withAll) {
            BucketBean all = new BucketBean();
            all.setBucketId(ALL_BUCKET_ID);
            all.setBucketName("所有图片");
            int count = 0;
            for (BucketBean bucket : buckets) {
                count += bucket.getImageCount();
            }
            all.setImageCount(count);
            // The first album holds the newest image overall, so its cover serves for all images;
            // with no albums the entry has no cover and a count of 0.
            if (!buckets.isEmpty()) {
                all.setCover(buckets.get(0).getCover());
            }
            buckets.add(0, all);
        }
        return buckets;
    }

    /** Page page (from 1) of pageSize images of the album bucketId. */
    public static List<MediaBean> loadMediaList(Context context, String bucketId, int page, int pageSize) {
        List<MediaBean> images = new ArrayList<>();
        // The all-images id drops the bucket filter; any other id is bound as a query argument.
        boolean all = ALL_BUCKET_ID.equals(bucketId);
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, all ? null : MediaStore.Images.Media.BUCKET_ID + "=?",
                all ? null : new String[]{bucketId}, ORDER);
        if (cursor != null) {
            try {
                // Pages start at 1: page 3 of 20 starts at row 40; a start past the last row
                // leaves the list empty.
                if (cursor.moveToPosition((page - 1) * pageSize)) {
                    // The size check runs after each add, so a page reads up to pageSize rows and
                    // stops early at the cursor's end.
                    do {
                        images.add(new MediaBean(cursor.getLong(0), cursor.getString(1)));
                    } while (images.size() < pageSize && cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return images;
    }
}
