/*
 * Shows the related articles of a detail page as a grid. initArguments keeps the argument bundle,
 * and initViewsAndEvents later reads the "related" list from it and installs
 * ReCommendAtlasAdapter, which reads relatedList directly. Each cell loads one picture, subject to
 * the wi-fi-only setting, and shows the title. Tapping a cell reports the click, then opens a web
 * view, the image viewer or the news detail screen by article type, passing ids and URLs as intent
 * extras.
 */
package com.galvovex.product.newsdetail.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.newsdetail.bean.DetailResponse;

import app.account.AppEngine;
import app.util2.EventSubmitUtil;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

import ui.AppBaseFragment;

public class ImageRecommendViewerFragment extends AppBaseFragment {

    @Bind(R.id.imagerecomend_gridview)
    GridView recommendGridView;//相关推荐栏目

    /**
     * Replaced in initViewsAndEvents by the serialized "related" argument; it becomes null if that
     * key is absent, which getCount treats as empty.
     */
    private ArrayList<DetailResponse.Related> relatedList = new ArrayList<DetailResponse.Related>();
    /**
     * Kept from initArguments because the list is read only once the views exist.
     */
    private Bundle arguments;

    @Override
    protected int getLayoutId() {
        return R.layout.imagerecommendfragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        // The "related" value must be an ArrayList of Related items for this cast to hold.
        relatedList = (ArrayList<DetailResponse.Related>) arguments.getSerializable("related");
        ReCommendAtlasAdapter reCommendAtlasAdapter = new ReCommendAtlasAdapter();
        recommendGridView.setAdapter(reCommendAtlasAdapter);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    //相关推荐适配器
    class ReCommendAtlasAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list gives zero cells.
            return (relatedList == null) ? 0 : relatedList.size();
        }

        @Override
        public Object getItem(int position) {
            return relatedList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a new cell when there is nothing to recycle or the recycled view has no
            // holder tag; otherwise it reuses the holder stored in the tag.
            if (convertView == null || convertView.getTag() == null) {
                convertView = View.inflate(context, R.layout.recommendatlas_grid_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Positions past the end of the list are returned without binding.
            if (position < relatedList.size()) {
                final DetailResponse.Related related = relatedList.get(position);
                if (related != null) {
                    // Picture fallback goes medium, then small, then big; for example, an empty
                    // medium URL with a set small URL loads the small one.
                    String picUrl = related.getPicM();
                    if (picUrl == null || "".equals(picUrl)) {
                        picUrl = related.getPicS();
                    }
                    if (picUrl == null || "".equals(picUrl)) {
                        picUrl = related.getPicB();
                    }
                    if (!StringUtils.isBlank(picUrl)) {
                        //wifi only
                        if (application.databaseHelper.isSetOpen) {
                            if (application.databaseHelper.onWifi) {
                                Glide.with(context).load(picUrl).crossFade()
                                        .centerCrop().into(holder.imageView);
                            }
                        } else {
                            Glide.with(context).load(picUrl).crossFade()
                                    .centerCrop().into(holder.imageView);
                        }
                    }

                    String title = related.getTitle();
                    if (!StringUtils.isBlank(title)) {
                        holder.titleView.setText(title);
                    }

                    // The listener is set again on each bind, so a recycled cell opens the article
                    // it now shows.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Bundle bundle = new Bundle();
                            final Intent intent = new Intent();
                            // Routing by article type: 4 opens the link web view with URL, title,
                            // id and share flags; 1 submits a browse-news task and opens the image
                            // viewer with the content URL and id; any other value opens the news
                            // detail screen. Each branch first sets EventSubmitUtil.baseUrl to the
                            // content URL and reports the click with the article id.
                            if (related.getArticleType() == 4) {
                                EventSubmitUtil.baseUrl = related.getContentUrl();
                                EventSubmitUtil.getInstance(application).
                                        reportArticleClickDetail(related.getRelId() + "", "", true);
                                bundle.putString("URL", related.getRelUrl());
                                bundle.putString("title", related.getTitle());
                                bundle.putInt("theNewsID", related.getRelId());
                                bundle.putBoolean("isHasShare", true);
                                bundle.putBoolean("isVisiTitle", true);

                                intent.setClass(context, LinkWebViewActivity.class);
                            } else if (related.getArticleType() == 1) {
                                EventSubmitUtil.baseUrl = related.getContentUrl();
                                EventSubmitUtil.getInstance(application).
                                        reportArticleClickDetail(related.getRelId() + "", "", true);
                                AppEngine.INSTANCE.getTaskSubmitUtil().submit(context,
                                        TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                                bundle.putString("theContentUrl", related.getContentUrl());
                                bundle.putString("fileId", "" + related.getRelId());
                                bundle.putString("fullNodeName", "");
                                bundle.putInt("news_id", related.getRelId());
                                bundle.putInt("column_id", 0);

                                intent.setClass(context, ImageViewActivity.class);
                            } else {
                                EventSubmitUtil.baseUrl = related.getContentUrl();
                                EventSubmitUtil.getInstance(application).
                                        reportArticleClickDetail(related.getRelId() + "", "", true);
                                bundle.putInt("column_id", 0);
                                bundle.putInt("news_id", related.getRelId());
                                bundle.putInt("countPraise", 0);

                                intent.setClass(context, NewsDetailActivity.class);
                            }
                            intent.putExtras(bundle);
                            // Started from the fragment's activity with the bundle attached as
                            // extras.
                            activity.startActivity(intent);
                        }
                    });
                }
            }
            return convertView;
        }

        /**
         * Holds the cell's image and title views, filled by ButterKnife in the constructor and
         * stored as the cell's tag.
         */
        class ViewHolder {
            @Bind(R.id.recommendatlas_grid_item_image)
            ImageView imageView;//图片
            @Bind(R.id.recommendatlas_grid_item_title)
            TextView titleView;//标题

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
