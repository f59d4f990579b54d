/*
 * Binds each RecommendBean to a news list row through BaseQuickAdapter, whose framework calls
 * convert once per row using the layout id given to the constructor. convert picks one image URL
 * and loads it with Glide behind a placeholder. It then sets the title, shows a media icon for two
 * article types, and shows or collapses the source and time lines. A counter kept across convert
 * calls decides the divider.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvovex.product.R;
import com.galvovex.product.home.bean.RecommendBean;

import app.util3.DateUtils;
import com.bumptech.glide.Glide;
import app.util2.StringUtils2;

import java.util.List;

public class NewsVertacalAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {
    public NewsVertacalAdapter(int layoutResId, List<RecommendBean> data) {
        super(layoutResId, data);
    }

    /**
     * Counts convert calls on this adapter instance and is never reset, so only the very first
     * bind sees 0 and hides its divider; later binds leave the divider as they find it.
     */
    private int boundCount = 0;

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean item) {
        String imageUrl = null;
        // Type 0 takes the first entry of the title picture list, or null when that list is empty.
        // Any other type prefers the big picture, then the middle one, then the small one, so an
        // item with only a small picture still gets an image.
        if (item.getPicType() == 0) {
            List<String> picTitleList = item.getPic_list_title();
            imageUrl = picTitleList.size() > 0 ? picTitleList.get(0) : null;
        } else {
            String picBig = item.getPicBig();
            String picMiddle = item.getPicMiddle();
            String picSmall = item.getPicSmall();
            imageUrl = !StringUtils2.isEmpty(picBig) ? picBig : (!StringUtils2.isEmpty(picMiddle) ? picMiddle : (!StringUtils2.isEmpty(picSmall) ? picSmall : null));
        }

        Glide.with(mContext).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.nflogo).into((ImageView) helper.getView(R.id.news_item_image));

        helper.setText(R.id.news_item_title, item.getTitle());

        // Checked for null because the row may lack this view. INVISIBLE rather than GONE keeps
        // the icon's space for article types other than 2 and 6, so the title does not shift
        // between rows.
        ImageView ivMeidiaIcon = helper.getView(R.id.news_item_mediaicon);
        if (ivMeidiaIcon != null) {
            if (item.getArticleType() == 2) {
                ivMeidiaIcon.setImageResource(R.drawable.video_icon);
                ivMeidiaIcon.setVisibility(View.VISIBLE);
            } else if (item.getArticleType() == 6) {
                ivMeidiaIcon.setImageResource(R.drawable.live_icon);
                ivMeidiaIcon.setVisibility(View.VISIBLE);
            } else {
                ivMeidiaIcon.setVisibility(View.INVISIBLE);
            }
        }
        // Source and time views are shown when the item has a value and hidden otherwise.
        if (!StringUtils2.isEmpty(item.getSource())) {
            helper.getView(R.id.detail1).setVisibility(View.VISIBLE);
            helper.setText(R.id.detail1, item.getSource());
        } else {
            helper.getView(R.id.detail1).setVisibility(View.GONE);
        }
        // The publish time string is parsed to milliseconds and formatted as a short date; an
        // empty value collapses the time view with GONE.
        if (!StringUtils2.isEmpty(item.getPublishtime())) {
            helper.getView(R.id.detail0).setVisibility(View.VISIBLE);
            helper.setText(R.id.detail0, DateUtils.formatShortDate(DateUtils.parseToMillis(null, item.getPublishtime())));
        } else {
            helper.getView(R.id.detail0).setVisibility(View.GONE);
        }
        if (boundCount == 0) {
            helper.getView(R.id.mews_item_divider).setVisibility(View.GONE);
        }
        boundCount++;
    }
}
