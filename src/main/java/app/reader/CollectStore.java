/*
 * Stores and looks up favourited news items through the content provider at
 * CollectProvider.CONTENT_URI, using the application's ContentResolver. Each record is matched by
 * its COLLECT_NEWSID column, which holds the detail URL or ID supplied by the caller. Adding
 * inserts a row, checking queries for a match, and removing deletes matching rows only after a
 * query finds at least one. The singleton keeps no state of its own, so its methods can be called
 * in any order.
 */
package app.reader;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.provider.CollectProvider;

import collect.CollectColumns;

/**
 * 【功能点】收藏新闻模块
 * @ClassName: CollectStore
 */
public class CollectStore {
    /**
     * Volatile for safe publication under the double-checked locking in getInstance.
     */
    private static volatile CollectStore instance ;

    private CollectStore() {
    }

    public static CollectStore getInstance() {
        if (instance == null) {
            synchronized (CollectStore.class) {
                if (instance == null) {
                    instance = new CollectStore();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when the query finds a row and delete then reports at least one removed
     * row. A null cursor or zero matches returns false without deleting anything. Every row with
     * that ID is deleted, so duplicates go together.
     */
    public boolean removeCollect(String collectNewsID) {

        Uri uri = CollectProvider.CONTENT_URI;
        ContentValues values = new ContentValues();
        Cursor c = ReaderApplication.getInstance().getContentResolver().query(uri, CollectColumns.PROJECTION, "COLLECT_NEWSID = ?", new String[]{String.valueOf(collectNewsID)}, null);
        boolean removed = false;
        if (c != null && c.getCount() > 0) {
            int deletedRows = ReaderApplication.getInstance().getContentResolver().delete(uri, "COLLECT_NEWSID = ?", new String[]{String.valueOf(collectNewsID)});
            if (deletedRows > 0) {
                removed = true;
            }
        }
        // The cursor is closed on every path before returning, whether or not a delete happened.
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return removed;
    }

    /**
     * Same as addCollectWithFlag with isPDF false, so COLLECT_EXTRADATA is left out of the insert.
     */
    public boolean addCollect(String msg, String thumImage, String detailUrl, String attId, String dataType) {
        return addCollectWithFlag(msg,thumImage,detailUrl,attId,dataType,false);
    }
    /**
     * @Title: addCollectWithFlag
     * @Description: 业务_收藏功能
     * @param msg  标题
     * @param thumImage  图片
     * @param detailUrl  新闻ID
     * @param isPDF  是否为PDF
     * @return boolean
     */
    public boolean addCollectWithFlag(String msg, String thumImage,
                                           String detailUrl, String attId, String dataType,boolean isPDF) {

        Uri uri = CollectProvider.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("COLLECT_TITLE", msg);
        values.put("COLLECT_ICON", thumImage);
        values.put("COLLECT_NEWSID", detailUrl);
        values.put("COLLECT_ATTID", attId);
        values.put("COLLECT_DATATYPE", dataType);
        // Only PDF items get the marker text in COLLECT_EXTRADATA; other rows omit the column
        // entirely.
        if(isPDF){
            values.put("COLLECT_EXTRADATA","isPdf");
        }
        // Success means the provider returned a row URI. hasCollect is not consulted first, so
        // whether a repeated ID adds a second row depends on the provider.
        return ReaderApplication.getInstance().getContentResolver().insert(uri, values) != null;
    }

    /**
     * @Title: hasCollect
     * @Description: 查询是否已收藏
     * @param detailUrl  新闻ID
     * @return boolean
     */
    public boolean hasCollect(String detailUrl) {
        Uri uri = CollectProvider.CONTENT_URI;
        Cursor c = ReaderApplication.getInstance().getContentResolver().query(uri, CollectColumns.PROJECTION, "COLLECT_NEWSID = ?", new String[]{String.valueOf(detailUrl)}, null);

        // A null cursor counts as not collected, the same as an empty result.
        boolean collected = c != null && c.getCount() > 0;
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return collected;
    }
}
