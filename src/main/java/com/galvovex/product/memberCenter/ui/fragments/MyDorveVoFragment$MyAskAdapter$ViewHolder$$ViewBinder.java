/*
 * Binds the eleven views of one question row to the fields of MyAskAdapter's ViewHolder by
 * resource id; ButterKnife.bind in the ViewHolder constructor runs this for each newly inflated
 * row. bind fills the fields, and unbind sets each one back to null so the holder stops referring
 * to the row's views.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

/**
 * MyAskAdapter.ViewHolder的ViewBinder
 *
 */

public class MyDorveVoFragment$MyAskAdapter$ViewHolder$$ViewBinder<T extends MyDorveVoFragment.MyAskAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView fails with the quoted field description when the id is absent from the row
	 * layout, and castView fails when the view found is not of the field's type.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.mTitle =  finder.castView((View) finder.findRequiredView(source, R.id.ask_adapter_item_title, "field 'mTitle'"), R.id.ask_adapter_item_title, "field 'mTitle'");
		target.mTime =  finder.castView((View) finder.findRequiredView(source, R.id.ask_adapter_time, "field 'mTime'"), R.id.ask_adapter_time, "field 'mTime'");
		target.mDiscussCount =  finder.castView((View) finder.findRequiredView(source, R.id.ask_adapter_discuss_count, "field 'mDiscussCount'"), R.id.ask_adapter_discuss_count, "field 'mDiscussCount'");
		target.mIsOpenView =  finder.castView((View) finder.findRequiredView(source, R.id.ask_adapter_flag, "field 'mIsOpenView'"), R.id.ask_adapter_flag, "field 'mIsOpenView'");
		// statusLine and redPoint are ImageViews and every other field is a TextView, so the row
		// layout must use matching view classes for these ids.
		target.statusLine =  finder.castView((View) finder.findRequiredView(source, R.id.status_line, "field 'statusLine'"), R.id.status_line, "field 'statusLine'");
		target.status1 =  finder.castView((View) finder.findRequiredView(source, R.id.status_1, "field 'status1'"), R.id.status_1, "field 'status1'");
		target.status2 =  finder.castView((View) finder.findRequiredView(source, R.id.status_2, "field 'status2'"), R.id.status_2, "field 'status2'");
		target.status3 =  finder.castView((View) finder.findRequiredView(source, R.id.status_3, "field 'status3'"), R.id.status_3, "field 'status3'");
		target.status4 =  finder.castView((View) finder.findRequiredView(source, R.id.status_4, "field 'status4'"), R.id.status_4, "field 'status4'");
		target.status5 =  finder.castView((View) finder.findRequiredView(source, R.id.status_5, "field 'status5'"), R.id.status_5, "field 'status5'");
		target.redPoint =  finder.castView((View) finder.findRequiredView(source, R.id.dorvevo_red_point, "field 'redPoint'"), R.id.dorvevo_red_point, "field 'redPoint'");
	}

	/**
	 * Must list the same fields as bind; any field left out here keeps its view reference after
	 * unbinding.
	 */
	@Override
	public void unbind(T target) {
		target.mTitle =  null;
		target.mTime =  null;
		target.mDiscussCount =  null;
		target.mIsOpenView =  null;
		target.statusLine =  null;
		target.status1 =  null;
		target.status2 =  null;
		target.status3 =  null;
		target.status4 =  null;
		target.status5 =  null;
		target.redPoint =  null;
	}
}
