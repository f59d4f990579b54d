package app.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Local buffer of report events (SQLite table "events"), used when ActionTracker.flushInterval
 * is set. Each event is one row of the 17 positional values that ActionTracker.insertEvent
 * passes; EventFlusher sends the rows and deletes each one that was sent.
 */
public class EventStore {
    // Column i holds insert slot i+1; the names are the query keys the values are sent under.
    static final String[] COLUMNS = {"action", "uid", "v", "mainVersion", "cname", "aid", "bid", "rt",
            "ext1", "ext2", "row", "rtype", "t", "ext3", "keywords", "separator", "debug"};
    private static final String TABLE = "events";

    private final SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    public EventStore(Context context) {
        helper = new SQLiteOpenHelper(context, "report_events.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (String column : COLUMNS) {
                    sql.append(", ").append(column).append(" TEXT");
                }
                db.execSQL(sql.append(")").toString());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void open() {
        db = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
        db = null;
    }

    /**
     * @return the new row id, or -1 when the insert failed
     */
    public long insertEvent(String... values) {
        ContentValues row = new ContentValues();
        for (int i = 0; i < COLUMNS.length && i < values.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        return db.insert(TABLE, null, row);
    }

    /**
     * All stored events, oldest first: the row id followed by the 17 values.
     */
    List<String[]> loadEvents() {
        List<String[]> events = new ArrayList<>();
        Cursor cursor = db.query(TABLE, null, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                String[] event = new String[COLUMNS.length + 1];
                event[0] = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                for (int i = 0; i < COLUMNS.length; i++) {
                    event[i + 1] = cursor.getString(cursor.getColumnIndexOrThrow(COLUMNS[i]));
                }
                events.add(event);
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    void deleteEvent(String id) {
        db.delete(TABLE, "_id = ?", new String[]{id});
    }
}
