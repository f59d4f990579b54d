/*
 * Reads and writes the attach table of DocDatabase, where each row is a file attached to one
 * drafted text and linked to it by textID. open must be called before any other method, because db
 * stays null until then, and close closes the helper's own database. getAttachs turns the rows
 * from getAttachsCursor into Attach objects by column position.
 */
package com.galvovex.mobile.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvovex.mobile.bean.Attach;

import java.util.ArrayList;
import java.util.List;

/**
 * Attachments (files with a remark) of the drafted texts.
 */
public class AttachDBHelper {

    /**
     * getAttachs reads these columns by index 0 to 6, so a column added or moved here must be
     * matched there.
     */
    private static final String[] COLUMNS = {"_id", "textID", "icon", "path", "format", "size", "content"};

    private final DocDatabase database;
    /**
     * Set only by open; every query, insert and delete goes through it.
     */
    private SQLiteDatabase db;

    public AttachDBHelper(Context context) {
        database = new DocDatabase(context);
    }

    public void open() {
        db = database.getWritableDatabase();
    }

    public void close() {
        database.close();
    }

    public long create(Attach attach) {
        ContentValues values = new ContentValues();
        values.put("textID", attach.getAttTextID());
        values.put("icon", attach.getAttIconArr());
        values.put("path", attach.getAttPath());
        values.put("format", attach.getAttFormat());
        values.put("size", attach.getAttSize());
        values.put("content", attach.getAttContent());
        // insert returns the new row id, or -1 when the row could not be written.
        long id = db.insert(DocDatabase.ATTACH, null, values);
        // The id, -1 included, is written back onto the attach so the caller can use it for later
        // updates and deletes.
        attach.setAttID(id);
        return id;
    }

    public void delete(long attachID) {
        db.delete(DocDatabase.ATTACH, "_id=?", new String[]{String.valueOf(attachID)});
    }

    public void deleteByTextID(long textID) {
        // Removes every attachment of one text; when no row matches, nothing happens and no error
        // is raised.
        db.delete(DocDatabase.ATTACH, "textID=?", new String[]{String.valueOf(textID)});
    }

    /** Sets the remark of one attachment. */
    public void updateContent(long attachID, String content) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        db.update(DocDatabase.ATTACH, values, "_id=?", new String[]{String.valueOf(attachID)});
    }

    /** Moves one attachment to the text textID. */
    public void updateTextID(long textID, long attachID) {
        ContentValues values = new ContentValues();
        values.put("textID", textID);
        db.update(DocDatabase.ATTACH, values, "_id=?", new String[]{String.valueOf(attachID)});
    }

    public Cursor getAttachsCursor(long textID) {
        // Rows are sorted by _id, and autoincrement ids rise, so the attachments come back in the
        // order they were created.
        return db.query(DocDatabase.ATTACH, COLUMNS, "textID=?", new String[]{String.valueOf(textID)},
                null, null, "_id");
    }

    public List<Attach> getAttachs(long textID) {
        List<Attach> attachs = new ArrayList<>();
        Cursor cursor = getAttachsCursor(textID);
        try {
            while (cursor.moveToNext()) {
                Attach attach = new Attach();
                attach.setAttID(cursor.getLong(0));
                attach.setAttTextID(cursor.getLong(1));
                attach.setAttIconArr(cursor.getBlob(2));
                attach.setAttPath(cursor.getString(3));
                attach.setAttFormat(cursor.getString(4));
                attach.setAttSize(cursor.getLong(5));
                attach.setAttContent(cursor.getString(6));
                attachs.add(attach);
            }
        } finally {
            cursor.close();
        }
        return attachs;
    }
}
