/*
 * Shows a list of Column objects, each row with icon, name, description and either a subscribe or
 * unsubscribe button, depending on whether app.allColumns already contains the column. Buttons
 * forward to the NewsSubscribePresenter from setListener together with the values from
 * setAttParams, so setListener must be called before a button is tapped. Tapping a row opens
 * HomeColumnNewsListActivity for that column.
 */
package app.column.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.HomeColumnNewsListActivity;

import com.bumptech.glide.Glide;
import app.column2.NewsSubscribePresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchColumnAdapter extends BaseAdapter {

    private String tag = "SearchColumnAdapter";
    private ArrayList<Column> columns;
    private Context context;
    private Activity activity;
    private ReaderApplication app;
    private NewsSubscribePresenter listener;
    private List<String> keywords = null;

    public SearchColumnAdapter(ReaderApplication app_, Context context_, ArrayList<Column> columns) {
        this.app = app_;
        // The context must be an Activity, since it is cast here.
        this.activity = (Activity) context_;

        this.context = context_;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getView index columns directly.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    /**
     * Read when a button is clicked, so a later setAttParams call also applies to rows already
     * shown.
     */
    private String attId = "-1";
    private String attName = "";
    private String attType = "";

    public void setAttParams(String attId, String attName, String attType) {
        this.attId = attId;
        this.attName = attName;
        this.attType = attType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so every call inflates a new row and attaches new listeners.
        final View view = View.inflate(context, R.layout.searchcolumn_listitem, null);
        TextView columnname = (TextView) view.findViewById(R.id.searchcolumn_item_columnname);
        ImageView img = (ImageView) view.findViewById(R.id.searchcolumn_item_image);
        TextView info = (TextView) view.findViewById(R.id.searchcolumn_item_info);
        ImageView addRight = (ImageView) view.findViewById(R.id.searchcolumn_right_add);
        ImageView cancelRight = (ImageView) view.findViewById(R.id.searchcolumn_right_cancel);
        final Column column = columns.get(position);

        if (column != null) {
            String name = column.getColumnName();
            String description = column.getDescription();

            // A blank name or description leaves the layout's own text in place.
            if (!StringUtils.isBlank(name)) {
                columnname.setText(name);
            }
            if (!StringUtils.isBlank(description)) {
                info.setText(description);
            }

            // Uses the pad icon, falling back to the phone icon when blank.
            String url = column.getPadIcon();
            if (StringUtils.isBlank(url)) {
                url = column.getPhoneIcon();
            }
            // With isSetOpen on, the icon loads only while onWifi is true and the nflogo drawable
            // shows otherwise; with it off the icon always loads.
            if (app.databaseHelper.isSetOpen) {
                if (app.databaseHelper.onWifi) {
                    Glide.with(context).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(img);
                } else {
                    img.setImageResource(R.drawable.nflogo);
                }

            } else {
                Glide.with(context).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(img);
            }

            // contains uses Column's equals; a column found in app.allColumns shows the cancel
            // button, any other the add button.
            if (app.allColumns != null && app.allColumns.size() > 0 && app.allColumns.contains(column)) {
                addRight.setVisibility(View.GONE);
                cancelRight.setVisibility(View.VISIBLE);
            } else {
                addRight.setVisibility(View.VISIBLE);
                cancelRight.setVisibility(View.GONE);
            }

            addRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons set app.isShowingSplash before calling the presenter.
                    app.isShowingSplash = true;
                    int resouceId = column.getColumnId();
                    String info = column.getColumnName();
                    Log.i(tag, "onClick: position:" + position + ",columnId:" + resouceId + ",columnName:" + info);

                    listener.subscribeTopic(column, attId, attName, attType);
                }
            });
            cancelRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    app.isShowingSplash = true;
                    int resouceId = column.getColumnId();
                    String info = column.getColumnName();
                    Log.i(tag, "onClick: position:" + position + ",columnId:" + resouceId + ",columnName:" + info);

                    // Cancelling passes attId and attType but not attName.
                    listener.cancelTopicSubscription(column, attId, attType);
                }
            });

        }
        // Puts the column as a Serializable, its id as a string under thisAttID, its name and
        // isFromSubscribe true into the extras.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("thisAttID", "" + column.getColumnId());
                bundle.putSerializable("column", column);
                bundle.putString("columnName", column.getColumnName());
                bundle.putBoolean("isFromSubscribe", true);
                intent.putExtras(bundle);
                intent.setClass(context, HomeColumnNewsListActivity.class);
                context.startActivity(intent);
            }
        });


        return view;
    }

    /**
     * Replaces the list without notifying; call notifyDataSetChanged to redraw.
     */
    public void setColumns(ArrayList<Column> columns) {
        this.columns = columns;
    }

    public void setListener(NewsSubscribePresenter presenter) {
        this.listener = presenter;
    }
}
