/*
 * Fills a search-result list from string maps, one map per article. Each row shows the title, a
 * short publish date and an optional thumbnail. When keywords are set, the title is run through
 * the highlighter and rendered as HTML. Thumbnails are loaded with Glide unless the Wi-Fi-only
 * setting is on and the Wi-Fi flag set by the connectivity receiver is false, in which case a
 * default drawable is shown. setKeywords does not refresh the list, so call it before setNewsList
 * or before the next redraw.
 */
package com.galvovex.product.search;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.ui.adapter.NewsArticleAdapter;
import com.galvovex.product.view.SelfadaptionImageView;

import app.util2.KeywordHighlighter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util3.DateUtils;

import com.bumptech.glide.Glide;

import app.tortatia.JsonUtils;

/**
 * 搜索结果列表
 */

public class SearchNewsAdapter extends BaseAdapter {

    private Context context;
    public ArrayList<HashMap<String, String>> newsList;

    private ReaderApplication app;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException. The
     * list is kept by reference, and a null list makes getCount throw.
     */
    public SearchNewsAdapter(Context context,ArrayList<HashMap<String, String>> newsList) {
        new ArrayList<>();
        this.context = context;
        this.newsList = newsList;
        app = (ReaderApplication)((Activity)context).getApplication();
    }

    /**
     * 更新列表数据
     * @param newsList
     */
    public void setNewsList(ArrayList<HashMap<String, String>> newsList){
        this.newsList = newsList;
        // Notifying makes the ListView call getCount and getView again for the new list.
        this.notifyDataSetChanged();
    }

    /**
     * Null or empty means titles are shown as plain text with no highlighting.
     */
    private List<String> keywords = null;
    public void setKeywords(List<String> keywords){
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view without a holder tag is treated like a missing one and inflated fresh,
        // so the cast below always finds a ViewHolder.
        if(convertView == null || convertView.getTag() == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.search_listview_item,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        HashMap<String, String> article = newsList.get(position);
        String title = JsonUtils.getString(article, "title");
        String publishtime = JsonUtils.getString(article, "publishtime");
        long timeMillis = DateUtils.parseToMillis(null, publishtime);
        String pubTime = DateUtils.formatShortDate(timeMillis);

        //标题关键词高亮实现
        if(keywords != null && keywords.size() > 0){
            // The highlighter's output is parsed as HTML, so any markup already in the title is
            // interpreted as well.
            String highLightKey = KeywordHighlighter.highlightKeywords(keywords, title);
            viewHolder.newsItemTitle.setText(Html.fromHtml(highLightKey));
        }else {
            viewHolder.newsItemTitle.setText(title);
        }
        ((SelfadaptionImageView)viewHolder.imageView).setRatio(app.databaseHelper.imageRatio);
        //--------------------------展示配图--------------------------
        String thumbnailUrl = NewsArticleAdapter.getThumbnailUrl(article);
        // GONE removes the image from the layout, leaving the row to the title and date alone.
        if(StringUtils.isBlank(thumbnailUrl)){
            viewHolder.imageView.setVisibility(View.GONE);
        }else{
            viewHolder.imageView.setVisibility(View.VISIBLE);

            boolean fetchImgFromNet4;
            // Only the case isSetOpen true and onWifi false skips the download. For example,
            // Wi-Fi-only on while on mobile data gives false, while Wi-Fi-only off on any network
            // gives true.
            if (app.databaseHelper.isSetOpen && !app.databaseHelper.onWifi) {
                // 仅wifi&&非wifi状态下,不下载图片
                fetchImgFromNet4 = false;
            } else {
                // 否则下载图片
                fetchImgFromNet4 = true;
            }
            // The placeholder shows while loading, and ALL caches both the fetched source and the
            // resized image on disk.
            if (fetchImgFromNet4) {
                // 下载图片
                Glide.with(context).load(thumbnailUrl)
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nflogo)
                        .into(viewHolder.imageView);
            } else {
                // 不下载图片,使用默认图
                viewHolder.imageView.setImageResource(R.drawable.nflogo);
            }
            //--------------------------展示配图--------------------------

        }
        viewHolder.time.setText(pubTime);

        return convertView;
    }

    /**
     * Fields are filled by the generated ViewBinder when the constructor calls ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.news_item_title)
        TextView newsItemTitle;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.news_item_image)
        ImageView imageView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
