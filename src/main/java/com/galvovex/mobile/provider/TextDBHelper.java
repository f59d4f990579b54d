/*
 * Keeps drafted texts in the text table of DocDatabase and maps its rows to Text objects. open has
 * to run before the other calls, since db stays null until then. create and update set the text's
 * times before writing through values, which stores times as milliseconds. Reads go through first,
 * which looks columns up by name and returns the first row, or null if there is none.
 */
package com.galvovex.mobile.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvovex.mobile.bean.Text;

import java.sql.Timestamp;

/**
 * Drafted texts (manuscripts) of the upload client. A submitted text has status 1.
 */
public class TextDBHelper {

    private final DocDatabase database;
    private SQLiteDatabase db;

    public TextDBHelper(Context context) {
        database = new DocDatabase(context);
    }

    public void open() {
        db = database.getWritableDatabase();
    }

    public void close() {
        database.close();
    }

    /** Stores a new text, stamped with the current time; returns its id. */
    public long create(Text text) {
        // One timestamp is used for both fields, so a new text's created and modified times are
        // equal.
        Timestamp now = new Timestamp(System.currentTimeMillis());
        text.setDateCreated(now);
        text.setDataLastModified(now);
        // Returns the new id, or -1 on failure; the id is not set on the text.
        return db.insert(DocDatabase.TEXT, null, values(text));
    }

    public void update(Text text) {
        // The new modified time is written onto the caller's Text as well as into the row.
        text.setDataLastModified(new Timestamp(System.currentTimeMillis()));
        ContentValues values = values(text);
        // created is dropped from the values, so an update never changes the creation time, even
        // if the Text carries a different one.
        values.remove("created");
        db.update(DocDatabase.TEXT, values, "_id=?", new String[]{String.valueOf(text.getTextID())});
    }

    public void delete(long textID) {
        db.delete(DocDatabase.TEXT, "_id=?", new String[]{String.valueOf(textID)});
    }

    /** Marks the text as submitted. */
    public void textSubmit(long textID) {
        ContentValues values = new ContentValues();
        // Only status is written, so the modified time stays as it was.
        values.put("status", 1);
        db.update(DocDatabase.TEXT, values, "_id=?", new String[]{String.valueOf(textID)});
    }

    public Text getText(long textID) {
        return first(db.query(DocDatabase.TEXT, null, "_id=?", new String[]{String.valueOf(textID)},
                null, null, null));
    }

    /** The text of the given media kind created at the given time. */
    public Text getTargetText(Timestamp textCreateTime, int mediaID) {
        // The time must match to the millisecond, because create stored getTime(). If several rows
        // match, first returns only the first one.
        return first(db.query(DocDatabase.TEXT, null, "created=? AND mediaID=?",
                new String[]{String.valueOf(textCreateTime.getTime()), String.valueOf(mediaID)}, null, null, null));
    }

    private static ContentValues values(Text text) {
        ContentValues values = new ContentValues();
        values.put("title", text.getTextTitle());
        values.put("groupID", text.getGroupID());
        // A null time is left out, so on update the column keeps its old value, and on insert it
        // stays NULL.
        if (text.getDataLastModified() != null) {
            values.put("modified", text.getDataLastModified().getTime());
        }
        if (text.getDateCreated() != null) {
            values.put("created", text.getDateCreated().getTime());
        }
        values.put("source", text.getTextSource());
        values.put("status", text.getTextStatus());
        values.put("imageID", text.getImageID());
        values.put("content", text.getTextContent());
        values.put("author", text.getTextAuthor());
        values.put("filePath", text.getFilePath());
        values.put("flag", text.getTextFlag());
        values.put("mediaID", text.getTextMediaID());
        return values;
    }

    private static Text first(Cursor cursor) {
        try {
            // No matching row gives null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            Text text = new Text();
            // The query asked for all columns, so each name is found. A name missing from the
            // table would make getColumnIndexOrThrow throw.
            text.setTextID(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            text.setTextTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            text.setGroupID(cursor.getLong(cursor.getColumnIndexOrThrow("groupID")));
            text.setDataLastModified(new Timestamp(cursor.getLong(cursor.getColumnIndexOrThrow("modified"))));
            text.setDateCreated(new Timestamp(cursor.getLong(cursor.getColumnIndexOrThrow("created"))));
            text.setTextSource(cursor.getString(cursor.getColumnIndexOrThrow("source")));
            text.setTextStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
            text.setImageID(cursor.getLong(cursor.getColumnIndexOrThrow("imageID")));
            text.setTextContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
            text.setTextAuthor(cursor.getString(cursor.getColumnIndexOrThrow("author")));
            text.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
            text.setTextFlag(cursor.getInt(cursor.getColumnIndexOrThrow("flag")));
            text.setTextMediaID(cursor.getInt(cursor.getColumnIndexOrThrow("mediaID")));
            return text;
        } finally {
            // The cursor is closed on every path, including the early return of null.
            cursor.close();
        }
    }
}
