/*
 * Renders article rows with a title, a thumbnail, a source line, a hidden date and an influence
 * count. getPicUrl picks the thumbnail from the bean's picture fields, and convert feeds it to
 * Glide with a placeholder. A bind counter hides the divider only on the first row bound.
 */
package com.galvovex.product.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.subscribe.bean.EffectArticleBean;

import java.util.List;

import app.util3.DateUtils;

import com.bumptech.glide.Glide;

public class EffectArticleAdapter extends BaseQuickAdapter<EffectArticleBean.DataBean, BaseViewHolder> {

	/**
	 * Counts binds, not positions, so only the very first bind sees 0.
	 */
	int index=0;
    public EffectArticleAdapter(int layoutResId, List<EffectArticleBean.DataBean> data) {
        super(layoutResId, data);
    }

	/**
	 * When picType is 0, returns the first title picture, or "" if that list is null or empty. Any
	 * other picType tries middle, then big, then small, moving on while the current value is
	 * blank. For example, a blank middle and a non-blank big returns big.
	 */
	public static String getPicUrl(EffectArticleBean.DataBean news_dataBean) {
		String pic = "";
		if (news_dataBean.getPicType() == 0) {
			List<String> picList = news_dataBean.getPic_list_title();
			if (picList != null && picList.size() > 0) {
				pic = picList.get(0);
			}
		} else {
			pic = news_dataBean.getPicMiddle();
			if (StringUtils.isBlank(pic)) {
				pic = news_dataBean.getPicBig();
			}
			if (StringUtils.isBlank(pic)) {
				pic = news_dataBean.getPicSmall();
			}
		}
		return pic;
	}

    @Override
    protected void convert(BaseViewHolder holder, EffectArticleBean.DataBean info) {

		// The divider is hidden only for the first bind. It is set explicitly in both branches, so
		// a recycled view does not keep the previous row's state.
		if(index==0)
			holder.getView(R.id.mews_item_divider).setVisibility(View.GONE);
		else
			holder.getView(R.id.mews_item_divider).setVisibility(View.VISIBLE);

		holder.setText(R.id.news_item_title, info.getTitle());

		if (!StringUtils.isBlank(getPicUrl(info))) {
			// getPicUrl is evaluated twice. The ".0" suffix is appended to the URL before loading,
			// and the placeholder shows until the load finishes.
			Glide.with(mContext).load(getPicUrl(info)+".0").diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.placeholder(R.drawable.nflogo)
					.into((ImageView)holder.getView(R.id.news_item_image));
		} else {
			((ImageView)holder.getView(R.id.news_item_image)).setImageResource(R.drawable.nflogo);
		}

		// A blank source hides detail1 and empties its text, so recycled rows show nothing stale.
		if(!StringUtils.isBlank(info.getSource())){
			holder.getView(R.id.detail1).setVisibility(View.VISIBLE);
			holder.setText(R.id.detail1,  info.getSource());
		} else {
			holder.getView(R.id.detail1).setVisibility(View.GONE);
			holder.setText(R.id.detail1, "");
		}

		// The date is still formatted and set while the view stays hidden.
		holder.getView(R.id.detail0).setVisibility(View.GONE);
		holder.setText(R.id.detail0, DateUtils.formatShortDate(DateUtils.parseToMillis(null, info.getPublishtime())));

		holder.getView(R.id.effect_icon).setVisibility(View.VISIBLE);
		holder.getView(R.id.effect_number).setVisibility(View.VISIBLE);
		// Concatenating with "" passes a String, so the text overload of setText is used.
		holder.setText(R.id.effect_number, info.getInfluence()+"");

		index++;
    }

}
