/*
 * Screen that hosts DorveVoListFragment. It keeps the launch bundle, reads column and groupName
 * from it, and adds the list fragment to the container only when none is there yet. It hands that
 * fragment the same bundle with two extra keys, and shows groupName as the title. initViews
 * dereferences arguments, so it relies on readArguments having stored the bundle first.
 */
package com.galvovex.product.dorvevo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;

/**
 * Description:问政的list所使用的activity
 */

public class DorveVoActivity extends BaseActivity {

    @Bind(R.id.tv_home_title)// 主页标题
            TextView tvHomeTitle;
    @Bind(R.id.title_submit)
            TextView rightBtn;
    @Bind(R.id.title_bar_layout)
            View title_bar_layout;

    private FragmentManager fragmentManager;
    private Fragment listFragment;
    private Bundle arguments = null;
    private Column column;

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_activity_fullscreen;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Keeps the bundle reference itself, so keys added later in showListFragment also land in
        // this object.
        arguments = bundle;
    }

    @Override
    protected void initViews() {


        // Kept for onSwipeRight, which reads its style index on every swipe check.
        column = (Column) arguments.getSerializable("column");
        String groupName = arguments.getString("groupName");

        fragmentManager = getSupportFragmentManager();
        showListFragment();

        tvHomeTitle.setText(groupName);


    }

    private void showListFragment() {

        // After the activity is recreated, the fragment manager may already hold a fragment in the
        // container. Reusing it avoids adding a second list on top.
        listFragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if (listFragment == null) {
            listFragment = new DorveVoListFragment();
            // DorveVoListFragment.initArguments reads both keys. false keeps its category bar from
            // loading, and a non-empty add_btn hides its ask button.
            arguments.putBoolean("isShowTitleBar", false);
            // 紧紧是为了区分问政与单一列表，统一使用一个list页面
            arguments.putString("add_btn", "DorveVoActivity");
            listFragment.setArguments(arguments);
            if (listFragment != null) {
                fragmentManager.beginTransaction().add(R.id.fl_member_center_container, listFragment).commit();
            }
        }


    }

    @Override
    protected void initListeners() {

    }

    @Override
    public boolean onSwipeRight(float x, float y) {
        // Returns false when the column's style index is 301 or 1000001, and true for any other
        // value. For example, 301 gives false and 5 gives true.
        return !(column.getColumnStyleIndex() == 301 || column.getColumnStyleIndex() == 1000001);
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "个人中心";
    }
}
