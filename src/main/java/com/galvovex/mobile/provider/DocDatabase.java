/*
 * Creates the SQLite file mobile_docs.db that the text, image and attachment helpers share, each
 * through its own instance. onCreate runs only when the file is first made and lays down three
 * tables. Image and attach rows point at a text through textID.
 */
package com.galvovex.mobile.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The upload client's local store of drafted manuscripts: texts, their pictures and attachments.
 */
class DocDatabase extends SQLiteOpenHelper {

    static final String TEXT = "text";
    static final String IMAGE = "image";
    static final String ATTACH = "attach";

    DocDatabase(Context context) {
        // This is version 1, and onUpgrade is empty, so raising the version leaves existing tables
        // unchanged.
        super(context, "mobile_docs.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // modified and created hold milliseconds, as TextDBHelper writes them.
        db.execSQL("CREATE TABLE " + TEXT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, groupID INTEGER,"
                + " modified INTEGER, created INTEGER, source TEXT, status INTEGER, imageID INTEGER, content TEXT,"
                + " author TEXT, filePath TEXT, flag INTEGER, mediaID INTEGER)");
        db.execSQL("CREATE TABLE " + IMAGE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, filePath TEXT, small BLOB,"
                + " middle BLOB, textID INTEGER)");
        db.execSQL("CREATE TABLE " + ATTACH + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, textID INTEGER, icon BLOB,"
                + " path TEXT, format TEXT, size INTEGER, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
