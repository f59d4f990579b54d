/*
 * Shows the question section by placing one QuestionColumnListFragment into its container when
 * lazyLoad runs. The fragment gets a bundle with a fixed list of eight tag names under "tagList".
 */
package com.galvovex.product.question.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;

import com.galvovex.product.R;

import java.util.ArrayList;

import ui.AppBaseFragment;

public class QuestionHomeFragment extends AppBaseFragment {

  @Bind(R.id.question_home_container)
  FrameLayout container;

  private FragmentManager fragmentManager;

  @Override protected int getLayoutId() {
    return R.layout.question_home;
  }

  @Override protected void initArguments(Bundle bundle) {
  }

  @Override protected void initViewsAndEvents() {
  }

  /**
   * The list fragment's initArguments reads isMyFollow, type, showTitle and column. None of these
   * is put here, so it gets false, null, false and null, loads all question types, and leaves its
   * title bar as laid out.
   */
  @Override protected void lazyLoad() {
    fragmentManager = supportFragmentManager();
    Fragment fragment=new QuestionColumnListFragment();
    Bundle bundle=new Bundle();
    ArrayList<String> tagList=new ArrayList<String>();
    tagList.add("生活");
    tagList.add("娱乐");
    tagList.add("国际");
    tagList.add("游戏");
    tagList.add("奥运");
    tagList.add("时事");
    tagList.add("军事");
    tagList.add("文艺");
    bundle.putSerializable("tagList",tagList);
    fragment.setArguments(bundle);
    fragmentManager.beginTransaction().replace(R.id.question_home_container,fragment).commit();
  }

  @Override protected void onUserInvisible() {

  }

  @Override protected void onUserVisible() {

  }

}
