/*
 * Full-screen activity that hosts a single DorveVoListFragment and shows the groupName extra in
 * its title view. It hands the fragment its launch Bundle with isShowTitleBar forced to false.
 * readArguments must run before initViews, because initViews and showListFragment read and modify
 * that stored Bundle.
 */
package com.galvovex.product.askgovold.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;

public class DorveVoActivity extends BaseActivity {

	private Bundle arguments = null;
	private FragmentManager fragmentManager;
	private Fragment contentFragment;
	@Bind(R.id.tv_home_title)
	TextView tvHomeTitle;
	@Bind(R.id.title_submit)
	TextView rightBtn;
	@Bind(R.id.title_bar_layout)
	View title_bar_layout;
	private Column column;

	private void showListFragment() {
		// Reusing a fragment already in the container avoids stacking a second list when the
		// activity is recreated and the fragment manager restores the old one.
		contentFragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
		if (contentFragment == null) {
			contentFragment = new DorveVoListFragment();
			// Writes into the activity's own argument Bundle, which then becomes the fragment's
			// arguments, so the fragment hides its category tabs.
			arguments.putBoolean("isShowTitleBar",false);
			contentFragment.setArguments(arguments);
			if (contentFragment != null) {
				fragmentManager.beginTransaction().replace(R.id.fl_member_center_container, contentFragment).commit();
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.member_center_activity_fullscreen;
	}

	@Override
	protected boolean showsTitle() {
		return true;
	}

	@Override
	protected String getTitleText() {
		return "个人中心";
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected boolean shouldHideSystemUi() {
		return false;
	}

	@Override
	protected void readArguments(Bundle arguments) {
		this.arguments = arguments;
	}

	@Override
	protected void initViews() {
		column= (Column) this.arguments .getSerializable("column");
		String groupName = arguments.getString("groupName");
		fragmentManager = this.getSupportFragmentManager();
		showListFragment();
		tvHomeTitle.setText(groupName);
	}

	@Override
	public boolean onSwipeRight(float distance, float velocity) {
		// Only the column style indices 301 and 1000001 return false. column comes from the column
		// extra and must be present, or this call throws.
		if (column.getColumnStyleIndex() != 301 && column.getColumnStyleIndex() != 1000001) {
			return true;
		} else {
			return false;
		}
	}

}
