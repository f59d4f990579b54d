/*
 * Gives each subclass a one-table SQLite store behind the ContentProvider interface. The subclass
 * supplies the database file, table name, column list and insert defaults, and this class builds
 * the table on first open and serves query, insert, update and delete. rowSelection and rowArgs
 * turn a row Uri into an extra _id condition, and every caller uses them together so the added
 * placeholder gets its value. Each write notifies the Uri, and query registers its cursor on it,
 * so observers see the changes.
 */
package com.galvovex.product.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * A ContentProvider over one SQLite table. A Uri ending in a row id (ContentUris.withAppendedId)
 * addresses that row; the table Uri addresses every row matching the selection.
 */
abstract class TableProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    /** Database file name. */
    abstract String databaseName();

    abstract String tableName();

    /** Column definitions after "_id", e.g. "NAME TEXT, TIME INTEGER". */
    abstract String columns();

    /** Values filled in on insert when the caller leaves them out. */
    void addDefaults(ContentValues values) {
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // The version is fixed at 1 and onUpgrade is empty, so CREATE TABLE runs only when the
        // database file does not exist yet. A changed columns() takes effect only in a new
        // database file.
        helper = new SQLiteOpenHelper(context, databaseName(), null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + tableName() + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns() + ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private String rowSelection(Uri uri, String selection) {
        if (isRow(uri)) {
            // The caller's selection is wrapped in parentheses so an OR inside it cannot escape
            // the id test: "a = 1 OR b = 2" on row 7 becomes "(a = 1 OR b = 2) AND _id = ?", with
            // 7 bound last.
            return selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
        }
        return selection;
    }

    /** For a row Uri, the row id is the last selection argument. */
    private String[] rowArgs(Uri uri, String[] selectionArgs) {
        if (!isRow(uri)) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        for (int i = 0; i < n; i++) {
            args[i] = selectionArgs[i];
        }
        // Example: args {"x"} with .../collectlib/7 give {"x", "7"}, matching the placeholder
        // order because "_id = ?" is appended last.
        args[n] = uri.getLastPathSegment();
        return args;
    }

    private boolean isRow(Uri uri) {
        String last = uri.getLastPathSegment();
        // Only an all-digit last segment counts as a row id; a Uri ending in the table name
        // selects every matching row.
        return last != null && last.matches("\\d+");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(tableName(), projection, rowSelection(uri, selection), rowArgs(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return (isRow(uri) ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/") + tableName();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        addDefaults(row);
        long id = helper.getWritableDatabase().insert(tableName(), null, row);
        // SQLiteDatabase.insert returns -1 on failure; in that case nothing is notified and null
        // is returned.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(tableName(), rowSelection(uri, selection), rowArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(tableName(), values, rowSelection(uri, selection), rowArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
