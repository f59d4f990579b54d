/*
 * Hosts one column page inside a full-screen activity. startByStyle or startWithColumn put a
 * Column into the intent extras, and readArguments keeps that bundle. initViews then reads the
 * column and adds the column's main fragment to the container, reusing one that is already there.
 * It either titles the screen from the column name or hides the title bar when the page is a
 * TabViewPagerFargment. When the page is a WelfareWebViewFragment, finish first steps back through
 * its web history. initViews reads the bundle stored by readArguments, so readArguments must run
 * first.
 */
package com.galvovex.product.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.voice.VoiceReadPlayer;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.newsFragments.TabViewPagerFargment;
import com.galvovex.product.home.ui.newsFragments.WelfareWebViewFragment;
import com.galvovex.product.memberCenter.ui.MyFeedBackActivity;

import app.util2.ColumnUtils;

public class ColumnFragmentActivity extends BaseActivity {
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;
    @Bind(R.id.title_submit)
    TextView rightBtn;
    @Bind(R.id.title_bar_layout)
    View title_bar_layout;
    @Bind(R.id.rl_AppBar_Message)
    RelativeLayout rl_AppBar_Message;

    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private Column column;
    /**
     * The bundle handed to readArguments. initViews takes the column from it, and addFragment adds
     * columnStyle to this same object before giving it to a new fragment.
     */
    private Bundle arguments = null;
    /**
     * Set only when the hosted fragment is a WelfareWebViewFragment; otherwise it stays null and
     * finish closes directly.
     */
    private WelfareWebViewFragment webFragment;

    ColumnCallback callback2 = null;

    public interface ColumnCallback {
    }

    @Override
    protected void readArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    protected void initViews() {
        // Requires a "column" extra, because addFragment and updateTitle both dereference column.
        column = (Column) arguments.getSerializable("column");
        fragmentManager = getSupportFragmentManager();
        addFragment();
        if (isNotTabPager()) {// 是否是导航tabhost或则框架tab下的
            updateTitle();
        } else {
            hideTitleBar();
        }
    }

    private void hideTitleBar() {
        title_bar_layout.setVisibility(View.GONE);
    }

    /**
     * Also true when currentFragment is null, since instanceof is false for null, so a column with
     * no fragment still gets a title.
     */
    private boolean isNotTabPager() {
        return !(currentFragment instanceof TabViewPagerFargment);
    }

    private void addFragment() {
        // FragmentManager puts the earlier fragment back into the container after recreation, so
        // it is looked up first and a second copy is not added on top of it.
        currentFragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if (currentFragment == null) {
            // getMainFragment may return null. That case is checked below: nothing is added, and
            // arguments still gain columnStyle.
            currentFragment = ColumnUtils.getMainFragment(column, null);
            // The local variable shadows the field but refers to the same Bundle, so columnStyle
            // is also written into this.arguments.
            Bundle arguments = this.arguments;
            arguments.putString("columnStyle", column.getColumnStyle());
            if (currentFragment != null) {
                currentFragment.setArguments(arguments);
                // 将栏目页面放入容器
                fragmentManager.beginTransaction().add(R.id.fl_member_center_container, currentFragment).commit();
            }
        }
        if (currentFragment instanceof WelfareWebViewFragment) {
            // Kept so finish can step back through web history, whether new or restored.
            webFragment = (WelfareWebViewFragment) currentFragment;
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_activity_fullscreen;
    }

    private void updateTitle() {
        String columnName = column.getColumnName();
        // The column name must not be null. Examples: "关注" shows "我的关注"; "我要报料" shows "报料" and
        // reveals the message entry that opens MyFeedBackActivity; any other name is shown
        // unchanged.
        if (columnName.equals("关注")) {
            tvHomeTitle.setText("我的关注");
        } else if (columnName.equals("我要报料")) {
            tvHomeTitle.setText("报料");
            rl_AppBar_Message.setVisibility(View.VISIBLE);
            rl_AppBar_Message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The title is passed to MyFeedBackActivity as the "title" extra.
                    bundle.putString("title", "我的报料");
                    startActivity(new Intent(ColumnFragmentActivity.this, MyFeedBackActivity.class).putExtras(bundle));
                }
            });
        } else {
            tvHomeTitle.setText(columnName);
        }
    }

    @Override
    protected String getTitleText() {
        return "个人中心";
    }

    /**
     * 跳转接口
     *
     * @param context
     * @param type      栏目样式
     * @param cloumName 栏目名称
     */
    public static void startByStyle(Context context, int type, String cloumName) {
        Column tempColumn = new Column();
        // The int style is stored as its decimal string; for example, 301 becomes "301".
        tempColumn.setColumnStyle(type + "");
        tempColumn.setColumnName(cloumName);
        startWithColumn(context, tempColumn);
    }

    public static void startWithColumn(Context context, Column column) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The key must match the one initViews reads back with getSerializable.
        bundle.putSerializable("column", column);
        intent.putExtras(bundle);
        intent.setClass(context, ColumnFragmentActivity.class);
        context.startActivity(intent);
    }

    /**
     * 显示并返回右侧按钮
     */
    public View getRightButton() {
        // Calling this makes the button visible as a side effect; every call returns the same
        // bound TextView.
        rightBtn.setVisibility(View.VISIBLE);
        return rightBtn;
    }

    // 样式为301和1000001的栏目不响应右滑
    @Override
    public boolean onSwipeRight(float x, float y) {
        int styleIndex = column.getColumnStyleIndex();
        // For example, style index 301 or 1000001 returns false, and 5 returns true.
        return styleIndex != 301 && styleIndex != 1000001;
    }

    @Override
    public void finish() {
        // While the web view has history, each finish call goes back only one page and leaves the
        // activity open. The activity closes once there is no history or there is no web view.
        if (webFragment != null && webFragment.getWebView() != null) {
            if (webFragment.getWebView().canGoBack()) {
                webFragment.getWebView().goBack();
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the window regains focus and the voice player is active, its popups are closed. If
        // getPopups then returns null, the player is initialised against this activity.
        if (hasFocus) {
            if (VoiceReadPlayer.isActive) {
                VoiceReadPlayer.getInstance().closePopups();
                if (VoiceReadPlayer.getInstance().getPopups() == null) {
                    VoiceReadPlayer.getInstance().initSingle(this);
                }
            }
        }
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }
}
