/*
 * Lists the titles of offline article maps and opens the news detail screen for the tapped one. By
 * default at most five articles are shown; the three-argument constructor with showAll true shows
 * them all. Each row's click handler builds a Bundle from the article's map and starts
 * NewsDetailActivity with it, marking the launch as offline.
 */
package com.galvovex.product.memberCenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.newsdetail.NewsDetailActivity;

import app.tortatia.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class OfflineDownloadArticlesAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HashMap<String, String>> articles;
    /**
     * Chooses between the five-row preview and the full list in getCount.
     */
    private Boolean showAll;

    public OfflineDownloadArticlesAdapter(Context context, ArrayList<HashMap<String, String>> articles) {
        this(context, articles, false);
    }

    public OfflineDownloadArticlesAdapter(Context context, ArrayList<HashMap<String, String>> articles, Boolean showAll) {
        this.context = context;
        this.articles = articles;
        this.showAll = showAll;
    }

    @Override
    public int getCount() {
        if (articles != null) {
            if (showAll) {
                return articles.size();
            } else {
                // For example, 8 articles give 5 rows and 3 articles give 3; a null list gives 0.
                return articles.size() <= 5 ? articles.size() : 5;
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Rows carry no item or id; getView reads the list directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, R.layout.offline_atriclelist_item, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows come from the front of the full list, so in preview mode the first five articles
        // are shown.
        final HashMap<String, String> article = articles.get(i);

        holder.articleTitle.setText(articles.get(i).get("title"));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到新闻详情界面
                String picSmall = article.get("picSmall");
                // The image URL falls back from picSmall to picMiddle, then to picBig, each time
                // StringUtils.isBlank is true for the current value.
                if (StringUtils.isBlank(picSmall)) {
                    picSmall = article.get("picMiddle");
                }
                if (StringUtils.isBlank(picSmall)) {
                    picSmall = article.get("picBig");
                }
                Intent targetIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("imageUrl", picSmall);
                bundle.putString("columnId", JsonUtils.getString(article, "colID"));
                JsonUtils.getString(article, "extproperty");
                // totalCounter is the size of the whole list, not the number of rows shown. The
                // news id and the int column id are each put under two keys, and colName is also
                // put under two.
                bundle.putInt("totalCounter", articles.size());
                bundle.putInt("theNewsID", JsonUtils.getInt(article, "fileId"));
                bundle.putInt("thisParentColumnId", JsonUtils.getInt(article, "colID"));
                bundle.putInt("countPraise", JsonUtils.getInt(article, "countPraise"));
                bundle.putString("thisParentColumnName", JsonUtils.getString(article, "colName"));
                bundle.putString("fullNodeName", JsonUtils.getString(article, "colName"));
                bundle.putInt("news_id", JsonUtils.getInt(article, "fileId"));
                bundle.putInt("column_id", JsonUtils.getInt(article, "colID"));
                bundle.putString("leftImageUrl", picSmall);
                bundle.putString("theTitle", JsonUtils.getString(article, "title"));

                bundle.putBoolean("isOffline", true);

                targetIntent.putExtras(bundle);
                targetIntent.setClass(context, NewsDetailActivity.class);
                context.startActivity(targetIntent);

            }
        });
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.offline_article_title)
        TextView articleTitle;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
