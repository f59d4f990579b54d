package com.galvovex.product.provider;

import android.net.Uri;

/**
 * Ids of the articles the user has praised (点赞), column PRISED_NEWSID.
 */
public class PriseProvider extends TableProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://prise.provider.example/priselib");

    @Override
    String databaseName() {
        return "prise.db";
    }

    @Override
    String tableName() {
        return "priselib";
    }

    @Override
    String columns() {
        return "PRISED_NEWSID TEXT";
    }
}
