/*
 * Shows one member-center list screen, chosen by an integer type passed in the launch extras.
 * readArguments keeps the bundle. initViews then reads "mctype", sets the matching header title
 * and adds the matching list fragment to the container, so it depends on readArguments having run
 * first. The handled types are 1, 4, 7, 8, 9, 10, 5001 and 5002; any other value leaves the title
 * null and adds no fragment. When the window regains focus while the voice reader is active, the
 * reader's popup is closed and rebuilt for this activity.
 */
package com.galvovex.product.memberCenter.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.interaction.InteractionListFragment2;
import app.list.CollectionListFragment;
import app.list.MyCommentFragment;
import app.list.OrderListFragment;
import app.voice.VoiceReadPlayer;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyQuestionListFragment;
import com.galvovex.product.question.ui.QuestionColumnListFragment;

/**
 * 个人中心的我的评论、我的收藏等列表 Activity
 */
public class MyMemberCenterActivity extends BaseActivity {

    /**
     * Filled by the view binder from tv_home_title and set back to null on unbind.
     */
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;

    /**
     * Set in initViews before showContentFragment uses it.
     */
    private FragmentManager fragmentManager;

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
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
    protected void initListeners() {

    }

    /**
     * Launch bundle from readArguments; initViews reads from it without a null check, so it must
     * be non-null by then.
     */
    private Bundle extras=null;
    /**
     * Defaults to 0 when "mctype" is missing, and 0 matches no case in either switch.
     */
    private int memberCenterType;

    @Override
    protected String getTitleText() {
        return "个人中心";
    }

    @Override
    protected void readArguments(Bundle bundle) {
        extras=bundle;
    }

    @Override
    protected void initViews() {
        memberCenterType = extras.getInt("mctype", 0);
        fragmentManager = getSupportFragmentManager();
        // The title is set before the fragment is chosen, and both switches use the same type
        // values.
        setTitleForType(memberCenterType);
       showContentFragment(memberCenterType);
    }

    private void showContentFragment(int memberCenterType) {
        // If a fragment is already in the container, for example one the fragment manager restored
        // after recreation, it is kept and no second copy is added.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if (fragment == null) {
            switch (memberCenterType) {
                case 1:
                    fragment = new MyCommentFragment();
                    break;
                case 4:
                    fragment = new CollectionListFragment();
                    break;
                case 10:
                    fragment = new OrderListFragment();
                    break;
                // Types 5002 and 5001 both use InteractionListFragment2 and differ only in the
                // "type" argument they pass.
                case 5002:
                    fragment = new InteractionListFragment2();
                    Bundle bundleoups = new Bundle();
                    bundleoups.putInt("type", 5002);
                    fragment.setArguments(bundleoups);
                    break;
                case 5001:
                    fragment = new InteractionListFragment2();
                    Bundle bundlePtt = new Bundle();
                    bundlePtt.putInt("type", 5001);
                    fragment.setArguments(bundlePtt);
                    break;
                case 9:
                    fragment = new MyQuestionListFragment();
                    break;
                // The "isMyFollow" flag asks the question column list for followed columns only.
                case 8:
                    fragment = new QuestionColumnListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMyFollow", true);
                    fragment.setArguments(bundle);
                    break;
                case 7:
                    //系统消息
                    fragment = new NewsColumnListFragment();
                    // This reuses the bundle variable declared in case 8. It gets a fresh Bundle
                    // here because, when case 7 runs, case 8's assignment has not happened.
                    bundle = new Bundle();
                    // A fixed column with id 71, empty style and parent id 0 is passed serialized
                    // as the list's column.
                    Column column = new Column();
                    column.setColumnName("系统消息");
                    column.columnId=71;
                    column.columnStyle="";
                    bundle.putInt("theParentColumnID", 0);
                    bundle.putString("theParentColumnName", "系统消息");
                    bundle.putSerializable("column", column);
                    fragment.setArguments(bundle);
                    break;
            }
            // For an unhandled type, fragment is still null, so nothing is committed and the
            // container stays empty.
            if (fragment != null) {
                fragmentManager.beginTransaction().add(R.id.fl_member_center_container, fragment).commit();
            }
        }
    }
    private void setTitleForType(int memberCenterType) {
        // This stays null for any type outside the switch, and that null is what gets passed to
        // setText.
        String title = null;
        switch (memberCenterType) {
            case 1:
                title = "我的评论";
                break;
            case 4:
                title = "我的收藏";
                break;
            case 10:
                title = "我的订单";
                break;
            case 5002:
                title = "爆料";
                break;
            case 5001:
                title = "我的拍客";
                break;
            case 9:
                title = "我的提问";
                break;
            case 8:
                title = "我的关注";
                break;
            case 7:
                title = "系统消息";
                break;
        }
        tvHomeTitle.setText(title);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //获得焦点时重新创建播放的popwindow
        if (hasFocus) {
            // Nothing happens unless the voice reader is active. The old popup is closed first,
            // and a new one is created with this activity only if getPopups then returns null.
            if (VoiceReadPlayer.isActive) {
                VoiceReadPlayer.getInstance().closePopups();
                if (VoiceReadPlayer.getInstance().getPopups() == null) {
                    VoiceReadPlayer.getInstance().initSingle(this);
                }
            }
        }
    }

}
