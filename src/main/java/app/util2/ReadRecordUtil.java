/*
 * Reads and writes reading-history rows with Sugar ORM. The two save methods build a ReadRecord
 * from a list bean or from a string map. Each reuses the existing row with the same fileid and
 * datatype 100, so revisiting an item refreshes that row rather than adding one. It then stamps
 * the current time and stores the full source as JSON through saveRecord. listReadRecords returns
 * every row, newest first, but only for datatype 0.
 */
package app.util2;

import android.content.Context;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.sugar.ReadRecord;
import com.galvovex.product.campaign.bean.ActivityListBean;

import app.data.ResultCallback;
import app.tortatia.JsonUtils;
import com.google.gson.Gson;
import com.orm.SugarRecord;

import java.util.HashMap;
import java.util.List;

public class ReadRecordUtil {
    /**
     * Any datatype other than 0, or a query error, returns null rather than an empty list.
     */
    public static List<ReadRecord> listReadRecords(Context context, ReaderApplication app, int datatype, ResultCallback<List> callback) {
        if (datatype == 0) {
            try {
                return SugarRecord.listAll(ReadRecord.class, "readTime desc");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void saveReadRecord(ActivityListBean.ListBean bean) {
        try {
            int fileId = bean.getFileId();
            // Matches fileid and datatype 100, the only datatype these saves write. If several
            // rows match, the first in ascending readTime order is reused.
            List<ReadRecord> dbRecords = SugarRecord.find(ReadRecord.class, "fileid = ? and datatype = ?", new String[]{String.valueOf(fileId), String.valueOf(100)}, null, "readTime", null);
            ReadRecord readRecord = null;
            if (null != dbRecords && dbRecords.size() > 0) {
                readRecord = dbRecords.get(0);
            }
            if (null == readRecord) readRecord = new ReadRecord();
            readRecord.setTitle(bean.getTitle());
            readRecord.setPublishtime(bean.getPublishtime());
            readRecord.setReadtime(System.currentTimeMillis());
            readRecord.setArticletype(bean.getArticleType());
            readRecord.setDatatype(100);
            readRecord.setSource(bean.getSource());
            // The picture falls back from small to big to middle; the map version uses small,
            // middle, big.
            String smallPic = bean.getPicSmall();
            if (StringUtils.isBlank(smallPic)) {
                smallPic = bean.getPicBig();
            }
            if (StringUtils.isBlank(smallPic)) {
                smallPic = bean.getPicMiddle();
            }
            readRecord.setImageurl(smallPic);
            readRecord.setFileid(fileId);
            // Keeps the whole bean serialized with Gson alongside the extracted columns.
            readRecord.setJson(new Gson().toJson(bean));
            saveRecord(readRecord);
            List<ReadRecord> list = SugarRecord.listAll(ReadRecord.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveReadRecordFromMap(HashMap<String, String> map) {
        try {
            // Values come from the string map through JsonUtils; the row lookup and field filling
            // follow the same steps as saveReadRecord.
            int fileId = JsonUtils.getInt(map, "fileId");
            List<ReadRecord> dbRecords = SugarRecord.find(ReadRecord.class, "fileid = ? and datatype = ?", new String[]{String.valueOf(fileId), String.valueOf(100)}, null, "readTime", null);
            ReadRecord readRecord = null;
            if (null != dbRecords && dbRecords.size() > 0) {
                readRecord = dbRecords.get(0);
            }
            if (null == readRecord) readRecord = new ReadRecord();
            readRecord.setTitle(JsonUtils.getString(map, "title"));
            readRecord.setPublishtime(JsonUtils.getString(map, "publishtime"));
            readRecord.setReadtime(System.currentTimeMillis());
            readRecord.setArticletype(JsonUtils.getInt(map, "articleType"));
            readRecord.setDatatype(100);
            readRecord.setSource(JsonUtils.getString(map, "source"));
            String smallPic = JsonUtils.getString(map, "picSmall");
            if (StringUtils.isBlank(smallPic)) {
                smallPic = JsonUtils.getString(map, "picMiddle");
            }
            if (StringUtils.isBlank(smallPic)) {
                smallPic = JsonUtils.getString(map, "picBig");
            }
            readRecord.setImageurl(smallPic);
            readRecord.setFileid(fileId);
            readRecord.setJson(JsonUtils.mapToJson(map));
            saveRecord(readRecord);
            List<ReadRecord> list = SugarRecord.listAll(ReadRecord.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveRecord(ReadRecord record) {
        // Sugar's save inserts a new record and overwrites one that was loaded from the table,
        // which is how a reused row is updated instead of duplicated.
        record.save();
    }
}
