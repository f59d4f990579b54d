/*
 * Builds a row of entries, one per non-null column, each showing a 35 dp icon loaded by Glide
 * beside the column name, with thin dividers between entries. The layout inflated into this view
 * supplies the container, and renderColumns clears and refills it. Tapping an entry logs it,
 * submits a click event for the column id, and opens ColumnFragmentActivity. That activity
 * receives the column, its id and its own name.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.widget.TypefaceTextView;

import app.util2.AppUtils;
import app.util2.EventSubmitter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 二级栏目 - 第三种UI风格
 */
public class ThirdColumnStyle3 extends LinearLayout {

    private Context context;
    /**
     * This view itself, used as the root when inflating so the layout attaches here.
     */
    private ThirdColumnStyle3 self = null;
    private LayoutInflater inflater;
    private View columnView;
    private LinearLayout container;
    private ArrayList<Column> columns;

    public ThirdColumnStyle3(Context context, ArrayList<Column> columns) {
        super(context);
        new ArrayList<Column>();
        this.context = context;
        this.columns = columns;
        this.self = this;
        this.inflater = LayoutInflater.from(context);
        initView(context);
    }

    private void initView(Context mContext) {
        columnView = inflater.inflate(R.layout.column_third_style_3, (ViewGroup) self);

        container = (LinearLayout) columnView.findViewById(R.id.third_column_3_container);

        renderColumns();
    }

    public void renderColumns() {
        if (columns != null && columns.size() > 0) {
            // Clearing first keeps a repeated render from duplicating entries and dividers; a null
            // or empty list skips this and leaves earlier entries in place.
            container.removeAllViews();

            // Kept so the loop can tell the last index and leave out the divider after it.
            int len = columns.size();

            for (int i = 0; i < len; i++) {
                final Column column = columns.get(i);
                if (column != null) {
                    final LinearLayout divItem = new LinearLayout(context);
                    LinearLayout.LayoutParams params
                            = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    // 15 dp side margins and 20 dp top and bottom margins around each entry.
                    params.setMargins(
                            AppUtils.dpToPx(context, 15),
                            AppUtils.dpToPx(context, 20),
                            AppUtils.dpToPx(context, 15),
                            AppUtils.dpToPx(context, 20));
                    divItem.setLayoutParams(params);
                    divItem.setOrientation(HORIZONTAL);
                    divItem.setGravity(Gravity.CENTER);


                    ImageView logo = new ImageView(context);
                    // The logo is fixed at 35 dp square, and plain ViewGroup.LayoutParams carry no
                    // margin or weight.
                    logo.setLayoutParams(new ViewGroup.LayoutParams(AppUtils.dpToPx(context, 35), AppUtils.dpToPx(context, 35)));
                    // Glide loads the phone icon asynchronously and shows the default logo until
                    // it arrives. It crops the image to fill the square, skips the fade-in and
                    // caches every variant on disk.
                    Glide.with(context)
                            .load(column.getPhoneIcon())
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.list_image_default_logo)
                            .into(logo);

                    TypefaceTextView name = new TypefaceTextView(context);
                    LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    nameParams.setMargins(AppUtils.dpToPx(context, 5), 0, 0, 0);
                    name.setLayoutParams(nameParams);
                    // The single-argument setTextSize reads its value as sp, so the pixel count
                    // dpToPx returns for 5 is used as an sp size.
                    name.setTextSize(AppUtils.dpToPx(context, 5));
                    name.setTextColor(getResources().getColor(R.color.text_color_333));
                    name.setText(column.getColumnName());
                    // Caps the name at 80 dp wide and asks for truncation at the end.
                    name.setMaxWidth(AppUtils.dpToPx(context, 80));
                    name.setEllipsize(TextUtils.TruncateAt.END);

                    divItem.addView(logo);
                    divItem.addView(name);

                    container.addView(divItem);

                    //分割线
                    if (i != len - 1) {
                        View divideView = new View(context);
                        // A 0.5 dp wide divider that fills the container's height.
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                        divideView.setBackgroundColor(getResources().getColor(R.color.background));
                        divideView.setLayoutParams(params2);

                        container.addView(divideView);
                    }

                    divItem.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i("", "callBack: 点击了栏目：" + column.getColumnName() + ",栏目id：" + column.getColumnId());
                            //记录栏目点击事件
                            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(column.getColumnId() + "", 5, 0, null);

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putInt("thisAttID", column.getColumnId());
                            // Concatenating with an empty string turns a null name into the text
                            // "null".
                            bundle.putString("columnName", column.getColumnName() + "");
                            bundle.putSerializable("column", column);
                            intent.putExtras(bundle);
                            intent.setClass(context, ColumnFragmentActivity.class);
                            context.startActivity(intent);
                        }
                    });

                }
            }
        }
    }
}
