/*
 * Renders RecommendBean items as horizontal cards, each with a cover image, a title, an optional
 * source label and an optional duration, using BaseQuickAdapter to create and hold the views.
 * convert fills one card from one bean. getItemCount caps the list at two cards however much data
 * is set.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvovex.product.R;
import com.galvovex.product.home.bean.RecommendBean;

import app.util2.StringUtils2;

import com.bumptech.glide.Glide;

import java.util.List;

public class HorizontalRecommendColumnAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {
    public HorizontalRecommendColumnAdapter(int layoutResId, List<RecommendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean item) {
        ImageView image = helper.getView(R.id.custom_special_img);

        int picType = item.getPicType();
        String imageUrl = null;
        // picType 0 takes the first entry of the title picture list, and leaves imageUrl null when
        // that list is empty.
        if (picType == 0) {
            List<String> url = item.getPic_list_title();
            if (url.size() > 0) {
                imageUrl = url.get(0);
            }
        } else {
            // Other picture types build the URL from the big, middle and small picture getters,
            // each with .2 appended.
            if (StringUtils2.isEmpty(imageUrl)){
                imageUrl = item.getPicBig() + ".2";
            }
            if (StringUtils2.isEmpty(imageUrl)){
                imageUrl = item.getPicMiddle() + ".2";
            }
            if (StringUtils2.isEmpty(imageUrl)){
                imageUrl = item.getPicSmall() + ".2";
            }
        }
        Glide.with(mContext).load(imageUrl)
                .placeholder(R.drawable.list_image_default_big)
                .error(R.drawable.nflogo)
                .into(image);

        helper.setText(R.id.custom_special_title, item.getTextTitle());

        if (!StringUtils2.isEmpty(item.getSource())) {
            helper.getView(R.id.rencommend_source_text).setVisibility(View.VISIBLE);
            helper.setText(R.id.rencommend_source_text, item.getSource());
        } else {
            helper.getView(R.id.rencommend_source_text).setVisibility(View.GONE);
        }

        // duration is in seconds and is shown as [h:]mm:ss. For example, 3725 gives minute 62 and
        // hour 1; 62 % 60 = 2 is shown as 02 and 3725 % 60 = 5 as 05, so the text is 1:02:05. A
        // value of 75 gives 01:15, with no hour part.
        int duration = item.getDuration();
        if (duration > 0) {
            int hour = 0;
            int minute = duration / 60;
            if (minute >= 60) {
                hour = minute / 60;
            }
            String hourStr = hour > 0 ? hour + ":" : "";
            int second = minute % 60;
            String minuteStr = second < 10 ? "0" + second + ":" : second + ":";
            int third = duration % 60;
            String thirdStr = third < 10 ? "0" + third : "" + third;
            helper.getView(R.id.custom_special_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.custom_special_time, hourStr + minuteStr + thirdStr);
        } else {
            helper.getView(R.id.custom_special_time).setVisibility(View.GONE);
        }
        // The tag strip is hidden only when there is neither a source nor a positive duration.
        if (StringUtils2.isEmpty(item.getSource()) && duration <= 0) {
            helper.getView(R.id.recommend_tag_layout).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.recommend_tag_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Shows at most the first two items; for example, five beans give 2 and one bean gives 1.
        return getData().size() >= 2 ? 2 : getData().size();
    }
}
