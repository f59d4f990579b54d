/*
 * Shows the subscription management screen, a row of top-level category titles above a ViewPager
 * that holds one AddSubsCatFragment per category. initListeners creates the presenter and asks it
 * to load categories. onCatsLoaded then builds one title TextView per CatBean, creates the
 * fragments and attaches them through CatsPagerAdapter. Tapping a title moves the pager, and
 * onPageSelected recolours the titles so only the selected one uses the theme colour. sunId from
 * readArguments is copied into each fragment's arguments.
 */
package com.galvovex.product.subscribe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import adapters.CatsPagerAdapter;
import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.subscribe.bean.CatBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.widget.TypefaceEditText;

import app.subscribe.view.AddSubscribeView;
import app.subscribe.presenter.AddSubscribePresenter;
import router.RouterHelper;

import java.util.ArrayList;

/**
 * 订阅管理界面
 */
@Route(path = "/app/add_sub")
public class AddSubColumnActivity extends BaseActivity implements
        AddSubscribeView, ViewPager.OnPageChangeListener {
    private AddSubscribePresenter presenter;

    @Bind(R.id.addsubscribe_left)
    FrameLayout back;
    @Bind(R.id.addsubscribe_title)
    TextView titleView;
    @Bind(R.id.addsubscribe_search)
    LinearLayout search;
    @Bind(R.id.et_AddSub_Search)
    TypefaceEditText et_AddSub_Search;


    @Bind(R.id.addsub_cats_layout)
    LinearLayout catsTitleLayout;//一级栏目父布局
    @Bind(R.id.addsub_cats_vp)
    ViewPager catsVpLayout;//ViewPager布局

    private FragmentManager fragmentManager;//Fragment管理器
    private CatsPagerAdapter adapter;//切换页面适配器

    private int selectedIndex = 0;
    /**
     * Null unless the launch arguments carry a sunID string; passed on unchanged to each fragment
     * under the same key.
     */
    private String sunId;

    /**
     * Replaced wholesale by onCatsLoaded, so it can become null if the presenter delivers null.
     */
    private ArrayList<CatBean> cats = new ArrayList<>();//父类集合
    private ArrayList<AddSubsCatFragment> fragments = new ArrayList<>();//Fragment 集合

    /**
     * 获取Fragment
     */
    private ArrayList<AddSubsCatFragment> createFragments(int count) {
        // Only indexes below both count and cats.size() produce a fragment, so a count larger than
        // the list yields fewer fragments than count.
        ArrayList<AddSubsCatFragment> addSubsCatFragments = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (i < cats.size()) {
                ArrayList<CatBean.ChildrenEntity> childEntitys = cats.get(i).getChildren();
                AddSubsCatFragment fragment = new AddSubsCatFragment();
                Bundle arguments = new Bundle();
                arguments.putSerializable("childEntitys", childEntitys);
                arguments.putString("sunID", sunId);
                fragment.setArguments(arguments);
                addSubsCatFragments.add(fragment);
            }
        }
        return addSubsCatFragments;
    }

    /**
     * 绑定ViewPage和Fragment
     */
    private void updateAdapter() {
        // The adapter is created and attached once, on the first load; later loads swap its
        // fragment list instead of calling setAdapter again.
        if (adapter == null) {
            adapter = new CatsPagerAdapter(fragmentManager, fragments);
            catsVpLayout.setAdapter(adapter);
        } else {
            adapter.setFragments(fragments);
        }
        adapter.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.addsubcoolumn_activity;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Launching without extras leaves sunId null.
        if (arguments != null) {
            sunId = arguments.getString("sunID");
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initListeners() {
        titleView.setText("订阅管理");

        //一进入界面软键盘就隐藏
        et_AddSub_Search.setInputType(InputType.TYPE_NULL);

        // Must be set before onCatsLoaded reaches updateAdapter, because the adapter is built with
        // this manager.
        fragmentManager = getSupportFragmentManager();//获得一个Fragment管理器
        catsVpLayout.addOnPageChangeListener(this);//给ViewPage设置页面切换监听器

        presenter = new AddSubscribePresenter(context, app);
        // The view is attached before loadCats so the presenter's onCatsLoaded callback can reach
        // this activity.
        presenter.setAddView(this);
        presenter.loadCats();//加载一级栏目

        et_AddSub_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterHelper.getInstance().build("/search/sunshine/result").navigation();
            }
        });
    }

    @Override
    protected boolean showsTitle() {
        return false;
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    public void showProgress(boolean isShow) {

    }

    @Override
    public void onAddSubscribeSuccess(XYSelfMediaBean bean) {

    }

    @OnClick({R.id.addsubscribe_left, R.id.addsubscribe_search})
    public void OnClick(View v) {
        // The back frame closes the screen; the search row opens SearchSubscribeCatActivity, while
        // the edit text's own listener opens the routed search page.
        switch (v.getId()) {
            case R.id.addsubscribe_left://返回
                finish();
                break;
            case R.id.addsubscribe_search://搜索
                startActivity(new Intent(context, SearchSubscribeCatActivity.class));
                break;
        }
    }

    @Override
    public void onCancelSubscribeSuccess(XYSelfMediaBean bean) {

    }

    /*
    栏目list加载完成
     */
    @Override
    public void onCatsLoaded(ArrayList<CatBean> cats) {
        // The list is stored before the empty check, so a null or empty result leaves cats null or
        // empty and builds no titles or fragments.
        this.cats = cats;
        if (cats == null || cats.size() <= 0) {
            return;
        }

        final int catCount = cats.size();
        TextView column;
        LinearLayout.LayoutParams par;
        //设置父类栏目title
        for (int i = 0; i < catCount; i++) {
            column = new TextView(context);
            // Each title carries weight 1, so the layout splits the row equally; with four
            // categories each title takes a quarter.
            par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            par.weight = 1.0F;
            column.setLayoutParams(par);
            column.setGravity(Gravity.CENTER);
            column.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            // Only the first title starts highlighted, matching the pager's initial page 0.
            if (i == 0) {//设置第一个父类标题选中
                column.setTextColor(getResources().getColor(R.color.theme_color));
            } else {
                column.setTextColor(getResources().getColor(R.color.text_color_333));
            }
            CatBean catBean = cats.get(i);
            // A null entry still adds a title view, only without text, so the title row keeps one
            // child per category index.
            if (catBean != null) {
                column.setSingleLine(true);
                column.setText(catBean.getCatName());
            }

            // Copies the loop index into a final local so each title's listener opens its own
            // page.
            final int position = i;
            column.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    catsVpLayout.setCurrentItem(position);
                }
            });
            catsTitleLayout.addView(column);
        }

        // catCount equals cats.size(), so one fragment is created per category, in the same order
        // as the titles.
        fragments = createFragments(catCount);//创建Fragment
        updateAdapter();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 修改选中父类栏目，文字颜色改变
     */
    @Override
    public void onPageSelected(int which) {
        // Reapplies the index the pager has just selected, then recolours each title by its index;
        // selecting page 2 of 4 gives child 2 the theme colour and children 0, 1 and 3 the plain
        // text colour.
        catsVpLayout.setCurrentItem(which);

        int titleCount = catsTitleLayout.getChildCount();
        TextView column;
        for (int i = 0; i < titleCount; i++) {
            // The cast holds because the only children shown being added to this layout are the
            // TextViews from onCatsLoaded.
            column = (TextView) catsTitleLayout.getChildAt(i);
            if (which == i) {
                column.setTextColor(getResources().getColor(R.color.theme_color));
            } else {
                column.setTextColor(getResources().getColor(R.color.text_color_333));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onSwipeRight(float distanceX, float distanceY) {
        return false;
    }
}
