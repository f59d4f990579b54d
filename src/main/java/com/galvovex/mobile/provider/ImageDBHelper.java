/*
 * Stores the pictures of drafted texts in the image table: the path of the large file and the
 * small and middle copies as bytes, each row linked to a text by textID. open must come before the
 * other calls, since db is only set there. create and update share the values mapping, so both
 * write the same four columns. Reads go by the column positions of COLUMNS.
 */
package com.galvovex.mobile.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvovex.mobile.bean.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of the drafted texts: the large file's path and the small and middle copies' bytes.
 */
public class ImageDBHelper {

    /** Column order of getImageCursor: id, file path, small bytes, middle bytes, text id. */
    private static final String[] COLUMNS = {"_id", "filePath", "small", "middle", "textID"};

    private final DocDatabase database;
    private SQLiteDatabase db;

    public ImageDBHelper(Context context) {
        database = new DocDatabase(context);
    }

    public void open() {
        db = database.getWritableDatabase();
    }

    public void close() {
        database.close();
    }

    public long create(Image image) {
        // Returns the new row id, or -1 if the insert fails; the id is not stored on the image.
        return db.insert(DocDatabase.IMAGE, null, values(image));
    }

    public void update(Image image) {
        // Overwrites all four columns of the row with the image's id, so a null field on the image
        // clears that column.
        db.update(DocDatabase.IMAGE, values(image), "_id=?", new String[]{String.valueOf(image.getImageID())});
    }

    public void delete(long imageID) {
        db.delete(DocDatabase.IMAGE, "_id=?", new String[]{String.valueOf(imageID)});
    }

    public Cursor getImageCursor(long imageID) {
        return db.query(DocDatabase.IMAGE, COLUMNS, "_id=?", new String[]{String.valueOf(imageID)},
                null, null, null);
    }

    public String getLargePath(long imageID) {
        Cursor cursor = getImageCursor(imageID);
        try {
            // Index 1 is filePath in COLUMNS. The result is null when no row has this id.
            return cursor.moveToFirst() ? cursor.getString(1) : null;
        } finally {
            cursor.close();
        }
    }

    /** The pictures of one text, in the order they were added. */
    public List<Image> getImages(long textID) {
        List<Image> images = new ArrayList<>();
        // Sorted by _id, which rises with each insert, so the pictures come back in the order they
        // were added.
        Cursor cursor = db.query(DocDatabase.IMAGE, COLUMNS, "textID=?", new String[]{String.valueOf(textID)},
                null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                Image image = new Image();
                image.setImageID(cursor.getLong(0));
                image.setFilePath(cursor.getString(1));
                image.setSmallArr(cursor.getBlob(2));
                image.setMiddleArr(cursor.getBlob(3));
                image.setTextID(cursor.getLong(4));
                images.add(image);
            }
        } finally {
            cursor.close();
        }
        return images;
    }

    /**
     * Leaves out _id so the database assigns it on insert, and an update never changes it.
     */
    private static ContentValues values(Image image) {
        ContentValues values = new ContentValues();
        values.put("filePath", image.getFilePath());
        values.put("small", image.getSmallArr());
        values.put("middle", image.getMiddleArr());
        values.put("textID", image.getTextID());
        return values;
    }
}
