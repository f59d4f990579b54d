/*
 * Binds category child entries into rows that show each entry's name and a header icon. The icon
 * comes from an adapter-wide counter of binds made so far, not from the row position. The item
 * count is capped at five.
 */
package com.galvovex.product.subscribe.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvovex.product.R;
import com.galvovex.product.subscribe.bean.CatBean;

import java.util.List;

import com.bumptech.glide.Glide;

public class CatsListAdapter extends BaseQuickAdapter<CatBean.ChildrenEntity, BaseViewHolder> {

	/**
	 * Counts calls to convert across the adapter's lifetime. Values 0 to 4 pick one of the five
	 * icons, and higher values load none.
	 */
	int index=0;
    public CatsListAdapter(int layoutResId, List<CatBean.ChildrenEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CatBean.ChildrenEntity info) {

		// With index 2, the third icon is loaded. Once index reaches 5, the image view keeps
		// whatever it last showed.
		if(index==0)
			Glide.with(mContext).load(R.drawable.sub_icon_one).into((ImageView)holder.getView(R.id.sub_sign_heard_img));
		else if(index==1)
			Glide.with(mContext).load(R.drawable.sub_sign_icon_two).into((ImageView)holder.getView(R.id.sub_sign_heard_img));
		else if(index==2)
			Glide.with(mContext).load(R.drawable.sub_sign_icon_three).into((ImageView)holder.getView(R.id.sub_sign_heard_img));
		else if(index==3)
			Glide.with(mContext).load(R.drawable.sub_sign_icon_four).into((ImageView)holder.getView(R.id.sub_sign_heard_img));
		else if(index==4)
			Glide.with(mContext).load(R.drawable.sub_sign_icon_five).into((ImageView)holder.getView(R.id.sub_sign_heard_img));

		holder.setText(R.id.sub_sign_name, info.getCatName());
		// Advances after every bind, including rebinds of rows already shown.
		index++;
    }

	/**
	 * At most five rows, fewer when the data list is shorter.
	 */
	@Override
	public int getItemCount() {
		return Math.min(5, getData().size());
	}
}
