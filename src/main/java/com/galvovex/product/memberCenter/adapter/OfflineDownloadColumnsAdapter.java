/*
 * Lists offline columns, each row showing the column name, a nested list of that column's articles
 * and a more button. columns and articleGroups are parallel lists matched by position, so
 * articleGroups must hold at least as many groups as there are columns. Each bind gives the nested
 * list a new OfflineDownloadArticlesAdapter. The more button opens OfflineDownloadMoreActivity
 * with the column's full article list.
 */
package com.galvovex.product.memberCenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.ui.OfflineDownloadMoreActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class OfflineDownloadColumnsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Column> columns;
    private ArrayList<ArrayList<HashMap<String, String>>> articleGroups;


    public OfflineDownloadColumnsAdapter(Context context,
                                         ArrayList<Column> columns, ArrayList<ArrayList<HashMap<String, String>>> articleGroups) {
        this.context = context;
        this.columns = columns;
        this.articleGroups = articleGroups;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // The group is fetched before the row exists, so a position past the end of articleGroups
        // throws here.
        ArrayList<HashMap<String, String>> list = articleGroups.get(position);
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, R.layout.offline_column_item, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            holder.columnName.setText(columns.get(position).getColumnName());
        } catch (Exception e) {
            holder.columnName.setText("栏目" + position);
        }

        final ArrayList<HashMap<String, String>> articles = list;

        // The two-argument constructor leaves showAll false, so each row shows at most five of the
        // column's articles.
        OfflineDownloadArticlesAdapter articleAdapter = new OfflineDownloadArticlesAdapter(
                context, list);
        holder.listView.setAdapter(articleAdapter);

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, OfflineDownloadMoreActivity.class);
                Bundle bundle = new Bundle();
                // The whole group is passed, not just the five rows shown, and it is serialized
                // into the Bundle as an ArrayList of HashMaps.
                bundle.putSerializable("list", articles);

                bundle.putString("columnName", columns.get(position).getColumnName());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.offline_column_name)
        TextView columnName;
        @Bind(R.id.offline_more)
        TextView more;

        @Bind(R.id.offline_article_list)
        ListView listView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
