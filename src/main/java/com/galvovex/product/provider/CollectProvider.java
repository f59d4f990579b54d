package com.galvovex.product.provider;

import android.content.ContentValues;
import android.net.Uri;

/**
 * The user's collected (收藏) articles, one row per collect; columns as in collect.CollectColumns.
 */
public class CollectProvider extends TableProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://collect.provider.example/collectlib");

    @Override
    String databaseName() {
        return "collect.db";
    }

    @Override
    String tableName() {
        return "collectlib";
    }

    @Override
    String columns() {
        return "COLLECT_TITLE TEXT, COLLECT_ABSTRACT TEXT, COLLECT_ICON TEXT, COLLECT_MIDDLEPIC TEXT, "
                + "COLLECT_URL TEXT, COLLECT_ATTID TEXT, COLLECT_NEWSID TEXT, COLLECT_SHAREURL TEXT, "
                + "COLLECT_PARENTID INTEGER, COLLECT_COLUMNID TEXT, COLLECT_TIME TEXT, COLLECT_DATATYPE TEXT, "
                + "COLLECT_EXTRADATA TEXT";
    }

    /** The list is sorted by COLLECT_TIME, newest first, so each row keeps when it was added. */
    @Override
    void addDefaults(ContentValues values) {
        if (!values.containsKey("COLLECT_TIME")) {
            values.put("COLLECT_TIME", String.valueOf(System.currentTimeMillis()));
        }
    }
}
