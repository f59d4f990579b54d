/*
 * RecyclerView holder for a service grid cell. The constructor binds the cell root, icon, title
 * and select-mode image through ButterKnife, so all four fields are filled once construction
 * finishes.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;

public class MyViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.home_service_grid_item)
	View holderView;

	@Bind(R.id.home_service_griditem_image)
	ImageView homeServiceGriditemImage;

	@Bind(R.id.home_service_griditem_title)
	TextView homeServiceGriditemTitle;

	@Bind(R.id.select_mode)
	ImageView selectMode;
	protected MyViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
