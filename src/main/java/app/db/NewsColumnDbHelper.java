package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvovex.product.bean.NewsColumnAttBean;

/**
 * Keeps, per site and column-attribute type, the column list version last loaded (table
 * column_att in news_column.db).
 */
public class NewsColumnDbHelper extends SQLiteOpenHelper {

    private SQLiteDatabase db;

    public NewsColumnDbHelper(Context context) {
        super(context, "news_column.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE column_att (site_id INTEGER, att_type INTEGER, version INTEGER, PRIMARY KEY (site_id, att_type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    /** Stores version for the bean's site and type, replacing an earlier one. */
    public void saveColumnAtt(NewsColumnAttBean bean, long version) {
        ContentValues values = new ContentValues();
        values.put("site_id", bean.getNewsSiteId());
        values.put("att_type", bean.getNewsColumnAttType());
        values.put("version", version);
        db.insertWithOnConflict("column_att", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
