package com.galvovex.product.provider;

import android.net.Uri;

/**
 * Ids of the articles the user has read (NewsReadHelper), column NEWS_READ_ID.
 */
public class NewsReadProvider extends TableProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://newsread.provider.example/newsread");

    @Override
    String databaseName() {
        return "newsread.db";
    }

    @Override
    String tableName() {
        return "newsread";
    }

    @Override
    String columns() {
        return "NEWS_READ_ID INTEGER";
    }
}
