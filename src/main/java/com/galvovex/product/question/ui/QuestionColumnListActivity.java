/*
 * Hosts a single question list screen for one question type. The launching bundle, kept by
 * readArguments, must carry a QuestionTypeBean under "type". initViews reads it, shows its
 * category name in the title view, and then puts a QuestionColumnListFragment into the full-screen
 * container, passing the fragment that same type.
 */
package com.galvovex.product.question.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.question.bean.QuestionTypeBean;

public class QuestionColumnListActivity extends BaseActivity {

  @Bind(R.id.tv_home_title)
  TextView tvHomeTitle;

  private Bundle savedArguments = null;
  private FragmentManager fragmentManager;
  private QuestionTypeBean questionType;

  @Override protected void readArguments(Bundle savedInstanceState) {
    // Kept only until initViews, which reads the "type" entry from it; if the bundle or that entry
    // is missing, initViews fails on its first use.
    this.savedArguments = savedInstanceState;
  }

  @Override protected void initViews() {
    questionType = (QuestionTypeBean) savedArguments.getSerializable("type");
    fragmentManager = getSupportFragmentManager();
    setTitleText(questionType.getCatName());
    addListFragment();
  }

  @Override protected int getLayoutId() {
    return R.layout.member_center_activity_fullscreen;
  }

  @Override protected void initListeners() {

  }

  private void addListFragment() {
    Fragment list = fragmentManager.findFragmentById(R.id.fl_member_center_container);
    // A fragment is added only when the container is empty, so a fragment already restored there
    // after recreation is kept rather than replaced by a second one.
    if (list == null) {
      list = new QuestionColumnListFragment();
      Bundle bundle=new Bundle();
      bundle.putSerializable("type",questionType);
      list.setArguments(bundle);
      fragmentManager.beginTransaction().replace(R.id.fl_member_center_container, list).commit();
    }
  }

  @Override protected boolean shouldHideSystemUi() {
    return false;
  }

  @Override protected boolean showsTitle() {
    return true;
  }

  @Override protected String getTitleText() {
    return "个人中心";
  }

  private void setTitleText(String titletext) {
    tvHomeTitle.setText(titletext);
  }

}
