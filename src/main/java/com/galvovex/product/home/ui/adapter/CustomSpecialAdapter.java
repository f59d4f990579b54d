/*
 * Shows a list of related items in a RecyclerView, one card per bean, each with an image, an
 * optional title and a short publish date. onCreateViewHolder inflates one layout for every item,
 * and the holder binds its views in its constructor. onBindViewHolder fills those views and
 * attaches a click handler. That handler records a browse task and passes the position and article
 * type to the listener given to the constructor.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.VideoBean;
import com.galvovex.product.view.SelfadaptionRoundImageView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import app.account.AppEngine;
import app.util3.DateUtils;

import image.ImageUrlPicker;
import com.bumptech.glide.Glide;

import java.util.List;

public class CustomSpecialAdapter extends RecyclerView.Adapter {
    private ReaderApplication application;
    private String channelKey;
    private Context context;
    private OnItemClickListener itemClickListener;
    private List<VideoBean.RelatedBean> relatedBeans;
    private int specialId;
    private String specialName;

    class CustomSpecialViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.custom_special_img)
        SelfadaptionRoundImageView mCustomSpecialImg;
        @Bind(R.id.custom_special_linear)
        LinearLayout mItemClick;
        @Bind(R.id.custom_special_time)
        TextView mCustomSpecialTime;
        @Bind(R.id.custom_special_title)
        TypefaceTextViewInCircle mCustomSpecialTitle;

        /**
         * Binding here means the view lookups run once per holder, not once per bind.
         */
        public CustomSpecialViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int articleType);
    }

    public CustomSpecialAdapter(Context context, List<VideoBean.RelatedBean> relatedBeans, ReaderApplication application, String channelKey, OnItemClickListener itemClickListener) {
        this.context = context;
        this.relatedBeans = relatedBeans;
        this.application = application;
        this.channelKey = channelKey;
        this.itemClickListener = itemClickListener;
    }

    public void setSpecialInfo(int specialId, String specialName) {
        this.specialId = specialId;
        this.specialName = specialName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomSpecialViewHolder(LayoutInflater.from(this.context).inflate(R.layout.activity_custom_special, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomSpecialViewHolder viewHolder = (CustomSpecialViewHolder) holder;
        final VideoBean.RelatedBean bean = this.relatedBeans.get(position);
        // A null entry stops binding at this point, so no image, text or click handler is set for
        // it.
        if (bean == null) {
            return;
        }
        // ImageUrlPicker chooses one of the bean's three picture URLs, and Glide shows the default
        // big image until the bitmap loads.
        Glide.with(context).load(ImageUrlPicker.pick(bean.getPicB(), bean.getPicM(), bean.getPicS())).asBitmap().placeholder(R.drawable.list_image_default_big).into(viewHolder.mCustomSpecialImg);
        // Blank titles hide the title view. The VISIBLE branch matters because a recycled holder
        // may have been hidden by an earlier item.
        if (StringUtils.isBlank(bean.getTitle())) {
            viewHolder.mCustomSpecialTitle.setVisibility(View.GONE);
        } else {
            viewHolder.mCustomSpecialTitle.setVisibility(View.VISIBLE);
            viewHolder.mCustomSpecialTitle.setText(bean.getTitle());
        }
        // The publish time string is parsed to milliseconds, with null as the first argument, and
        // then formatted as a short date.
        viewHolder.mCustomSpecialTime.setText(DateUtils.formatShortDate(DateUtils.parseToMillis(null, bean.getPublishtime())));
        viewHolder.mItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browse task is submitted on every click, before the listener check and
                // whether or not a listener is set.
                AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                Bundle bundle = new Bundle();
                // The bean is fetched again at click time using the position captured at bind
                // time, not the holder's current adapter position.
                VideoBean.RelatedBean relatedBean = relatedBeans.get(position);
                if (relatedBean != null && itemClickListener != null) {
                    itemClickListener.onItemClick(position, relatedBean.getArticleType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report 0 items.
        if (this.relatedBeans == null || this.relatedBeans.size() <= 0) {
            return 0;
        }
        return this.relatedBeans.size();
    }
}
