/*
 * Shows one column page in a full-screen activity, with the Column taken from the bundle that
 * readArguments stores. initViews reads that column and addFragment places the column's main
 * fragment in the container, reusing a fragment already there. The title bar then shows the column
 * name, or is hidden when the fragment is a TabViewPagerFargment. A WelfareWebViewFragment is
 * remembered so that finish can walk back its web history first. Because initViews reads the
 * stored bundle, readArguments must have run before it.
 */
package com.galvovex.product.home.ui;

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

import app.util2.ColumnUtils;

public class DuiBaActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private Column column;
    /**
     * This same Bundle object also receives columnStyle in addFragment and becomes the new
     * fragment's arguments.
     */
    private Bundle arguments = null;
    private WelfareWebViewFragment webFragment;

    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;

    @Bind(R.id.title_submit)
    TextView rightBtn;

    @Bind(R.id.rl_AppBar_Message)
    RelativeLayout rl_AppBar_Message;

    @Bind(R.id.title_bar_layout)
    View title_bar_layout;

    ColumnFragmentActivity.ColumnCallback callback3 = null;

    @Override
    protected void readArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    protected void initViews() {
        // The "column" extra is required, because addFragment and updateTitle dereference column.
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

    private boolean isNotTabPager() {
        // A null currentFragment also counts as not a tab pager, so the title is still set.
        return !(currentFragment instanceof TabViewPagerFargment);
    }

    private void addFragment() {
        // A fragment restored into the container after recreation is found here, which keeps a
        // duplicate from being added.
        currentFragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if (currentFragment == null) {
            currentFragment = ColumnUtils.getMainFragment(column, null);
            // Same Bundle as the field; the local name only shadows it.
            Bundle arguments = this.arguments;
            arguments.putString("columnStyle", column.getColumnStyle());
            // When getMainFragment returns null, the container stays empty and only the title
            // logic runs.
            if (currentFragment != null) {
                currentFragment.setArguments(arguments);
                // 将栏目页面放入容器
                fragmentManager.beginTransaction().add(R.id.fl_member_center_container, currentFragment).commit();
            }
        }
        if (currentFragment instanceof WelfareWebViewFragment) {
            // Remembered for finish so web history is walked back first, whether new or restored.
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
        // Any name, including null, is passed straight to the TextView.
        tvHomeTitle.setText(columnName);
    }

    @Override
    protected String getTitleText() {
        return "个人中心";
    }


    // 样式为301和1000001的栏目不响应右滑
    @Override
    public boolean onSwipeRight(float x, float y) {
        int styleIndex = column.getColumnStyleIndex();
        // Worked values: index 301 gives false, 1000001 gives false, and 7 gives true.
        return styleIndex != 301 && styleIndex != 1000001;
    }

    @Override
    public void finish() {
        // With web history present, each call goes back one page instead of closing; the activity
        // ends only when the history is empty or no web view exists.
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
        // On regaining focus with the voice player active, its popups are closed, and it is
        // re-initialised for this activity if getPopups then returns null.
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
