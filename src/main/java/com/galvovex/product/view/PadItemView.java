/*
 * Fills a horizontal row with one tile per child column of parentColumnId. The constructor stores
 * the id and starts a GET request at once. A successful reply is parsed into ColumnsResponse, and
 * showColumns replaces all children with tiles. A failed request, or a reply with no columns list,
 * leaves the row as it was.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.welcome.beans.ColumnsResponse;

import app.data.ResultCallback;
import app.upload.UploadManager;
import app.util2.ColumnUtils;
import app.util2.JsonUtils;

/**
 * Header of a style 212 column: one tile (icon and name) per column under parentColumnId, loaded
 * from getColumns when the view is made. A tap opens that column.
 */
public class PadItemView extends LinearLayout {

    private final int parentColumnId;

    public PadItemView(Context context, AttributeSet attrs, int parentColumnId, String parentColumnName, String columnParam) {
        super(context, attrs);
        // Must be set before loadColumns, because the request URL uses it.
        this.parentColumnId = parentColumnId;
        setOrientation(HORIZONTAL);
        loadColumns();
    }

    private void loadColumns() {
        // The host comes from the application's backupAddress and the site id from
        // BaseApp.counter. version and columnType are fixed at 0 and -1.
        String url = ReaderApplication.getInstance().backupAddress + "getColumns?siteId=" + BaseApp.counter
                + "&parentColumnId=" + parentColumnId + "&version=0&columnType=-1";
        UploadManager.getInstance().get(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                // An unparseable reply or a missing columns list is ignored, just as onFailure is.
                ColumnsResponse response = JsonUtils.fromJsonAs(data, ColumnsResponse.class);
                if (response != null && response.columns != null) {
                    showColumns(response);
                }
            }

            @Override
            public void onFailure(String data) {
            }
        });
    }

    private void showColumns(ColumnsResponse response) {
        // Clearing first keeps a repeated load from stacking a second set of tiles.
        removeAllViews();
        // 10 dp of padding on each side, in pixels.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (final Column column : response.columns) {
            // Null entries in the list are skipped without leaving a gap.
            if (column == null) {
                continue;
            }
            TextView tile = new TextView(getContext());
            tile.setGravity(Gravity.CENTER);
            tile.setPadding(padding, padding, padding, padding);
            tile.setText(column.getColumnName());
            // Puts the column icon above the name.
            tile.setCompoundDrawablesWithIntrinsicBounds(null, ColumnUtils.getColumnIcon(getContext(), column, false), null, null);
            tile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ColumnUtils.openColumn(getContext(), column);
                }
            });
            // Zero width with weight 1 gives every tile an equal share: four columns on 1080 px
            // get 270 px each.
            addView(tile, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
