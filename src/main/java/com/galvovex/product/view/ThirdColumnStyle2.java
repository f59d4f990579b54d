/*
 * Inflates its layout into itself and fills the container with one rounded text label per non-null
 * column passed at construction. Tapping a label logs the click, submits a click event for that
 * column's id, and opens ThirdColumnActivity. The activity receives the tapped column, its id, the
 * parent column's name and the whole sibling list wrapped in a ColumnsResponse. renderColumns
 * clears the container before adding, so calling it again does not duplicate labels.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.ThirdColumnActivity;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.widget.TypefaceTextView;

import app.util2.AppUtils;
import app.util2.EventSubmitter;

import java.util.ArrayList;

/**
 * 二级栏目 - 第二种UI风格
 */
public class ThirdColumnStyle2 extends LinearLayout {

    private Context context;
    /**
     * This view itself, used as the root when inflating.
     */
    private ThirdColumnStyle2 self = null;
    private LayoutInflater inflater;
    private View columnView;
    private LinearLayout container;
    private ArrayList<Column> columns;
    /**
     * Parent column; its name, not the tapped column's, goes to the opened screen as columnName.
     */
    private Column currentColumn;

    public ThirdColumnStyle2(Context context, ArrayList<Column> columns, Column currentColumn) {
        super(context);
        new ArrayList<Column>();
        this.context = context;
        this.columns = columns;
        this.self = this;
        this.inflater = LayoutInflater.from(context);
        this.currentColumn = currentColumn;
        initView(context);
    }

    private void initView(Context mContext) {
        // With a non-null root the inflater attaches the layout's views to this LinearLayout and
        // returns the root, so the lookup below searches the inflated hierarchy.
        columnView = inflater.inflate(R.layout.column_third_style_2, (ViewGroup) self);

        container = (LinearLayout) columnView.findViewById(R.id.third_column_container);


        renderColumns();
    }

    public void renderColumns() {
        // A null or empty list leaves the container untouched, including labels from an earlier
        // render.
        if (columns != null && columns.size() > 0) {
            container.removeAllViews();

            for (int i = 0, len = columns.size(); i < len; i++) {
                final Column column = columns.get(i);

                if (column != null) {
                    final LinearLayout divItem = new LinearLayout(context);
                    LinearLayout.LayoutParams params
                            = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    params.setMargins(0, 0, AppUtils.dpToPx(context, 10), 0);
                    divItem.setLayoutParams(params);
                    divItem.setOrientation(VERTICAL);
                    divItem.setGravity(Gravity.CENTER);

                    TypefaceTextView name = new TypefaceTextView(context);
                    name.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    name.setTextSize(12);
                    name.setTextColor(getResources().getColor(R.color.text_color_000));
                    name.setText(column.getColumnName());
                    name.setBackground(getResources().getDrawable(R.drawable.border_bg_textview_cornner_white));
                    // Padding is in raw pixels, unlike the dp margin above, so it does not scale
                    // with screen density.
                    name.setPadding(30, 10, 30, 10);

                    divItem.addView(name);

                    container.addView(divItem);

                    divItem.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.i("", "callBack: 点击了栏目：" + column.getColumnName() + ",栏目id：" + column.getColumnId());
                            //记录栏目点击事件
                            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(column.getColumnId() + "", 5, 0, null);

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // thisAttID and column identify the tapped column.
                            bundle.putInt("thisAttID", column.getColumnId());
                            bundle.putString("columnName", currentColumn.getColumnName());
                            bundle.putSerializable("column", column);
                            // The sibling list is wrapped in a ColumnsResponse so it travels as a
                            // single Serializable extra under thirdColumn.
                            ColumnsResponse columnsResponse = new ColumnsResponse();
                            columnsResponse.columns = columns;
                            bundle.putSerializable("thirdColumn", columnsResponse);
                            intent.putExtras(bundle);
                            intent.setClass(context, ThirdColumnActivity.class);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }
    }
}
