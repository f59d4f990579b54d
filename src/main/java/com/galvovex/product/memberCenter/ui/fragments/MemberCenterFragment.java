/*
 * Shows the member center screen: an account header with avatar, nickname, uid and points line,
 * above one grid and three lists of menu columns. showUserInfo fills the header from an Account
 * and stores it in the inherited account field, which adjustHeaderHeight and the click handlers
 * read later; lazyLoad, refreshLoginInfo and onResume feed it. initViewsAndEvents must run before
 * showColumnList, because it creates the four backing lists and adapters that showColumnList
 * clears and refills by position. EventBus subscribers react to level, login, start-state and
 * night-mode events, and a Handler retries a failed avatar load until the destroyed flag is set.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.NightMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.MyFollowActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.pay.ui.MyRewardActivity;
import com.galvovex.product.view.NewUIRoundImageView;

import app.util2.ColumnUtils;
import app.util2.ImageLoaderHelper;
import app.util2.ScreenUtils;
import app.util2.StringUtils2;
import app.util2.ToastUtils;

import account.api.LevelName;
import account.api.SessionInfo;

import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.Target;

import org.greenrobot.eventbus.ThreadMode;

import adapter.ColumnGridAdapter;
import adapter.ColumnListAdapter;

/**
 * account, activity, application, context, prefs and presenter are not declared here and are
 * inherited through the superclass chain, so assigning account in this class changes state the
 * superclass also holds.
 */
public class MemberCenterFragment extends BaseColumnFragment {
    /**
     * Filled by MemberCenterFragment$$ViewBinder from these same ids and set back to null by its
     * unbind.
     */
    @Bind(R.id.membercenter_login)
    NewUIRoundImageView loginHeader;

    @Bind(R.id.membercenter_title)
    TextView membercenter_title;

    @Bind(R.id.membercenter_name)
    TextView name;

    @Bind(R.id.membercenter_id)
    TextView membercenterId;

    @Bind(R.id.membercenter_member)
    RelativeLayout member;

    @Bind(R.id.membercenter_group1)
    GridView vMember_group1;

    @Bind(R.id.membercenter_group2)
    ListView vMember_group2;

    @Bind(R.id.membercenter_group3)
    ListView vMember_group3;

    @Bind(R.id.membercenter_group4)
    ListView vMember_group4;

    @Bind(R.id.layout_member)
    LinearLayout rootView;

    @Bind(R.id.layout_member_header_top)
    LinearLayout layout_member_header_top;

    @Bind(R.id.layout_member_header_top_parent)
    RelativeLayout layout_member_header_top_parent;

    @Bind(R.id.layout_member_top_bg)
    LinearLayout layout_top_bg;

    /**
     * Each list is created once in initViewsAndEvents and handed to its adapter, so showColumnList
     * must clear and refill these same instances rather than replace them for the adapters to see
     * new data.
     */
    List<Column> group1Columns;
    List<Column> group2Columns;
    List<Column> group3Columns;
    List<Column> group4Columns;

    /**
     * Declared as ColumnListAdapter, yet adapterGroup1 receives a ColumnGridAdapter, so that class
     * is assignable to ColumnListAdapter; all four stay null until initViewsAndEvents runs.
     */
    ColumnListAdapter adapterGroup1;
    ColumnListAdapter adapterGroup2;
    ColumnListAdapter adapterGroup3;
    ColumnListAdapter adapterGroup4;

    /**
     * Built once, when the fragment object is constructed, by joining the external storage root
     * and a file name with the platform separator.
     */
    private String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
    private String newApkPath = externalStorageDir + File.separator + "new.apk";
    private String outApkPath = externalStorageDir + File.separator + "out.apk";
    private String patchPath = externalStorageDir + File.separator + "patch.patch";
    /**
     * Set in onDestroy; the avatar retry handler checks it so a delayed message arriving
     * afterwards does not start another load.
     */
    private boolean destroyed;

    public MemberCenterFragment() {
    }

    /**
     * This reads the field account, which showUserInfo assigns before calling this method.
     * With an account it uses 120/190 dp, without one 139/209 dp. The background stays 70 dp
     * taller than the header in both cases.
     */
    private void adjustHeaderHeight() {
        if (account != null) {
            ViewGroup.LayoutParams layoutParams = layout_member_header_top_parent.getLayoutParams();
            layoutParams.height = ScreenUtils.dipToPx(getContext(), 120);
            // Passing the edited params back through setLayoutParams is what makes the view
            // request a new layout; changing the height field alone would not resize it on screen.
            layout_member_header_top_parent.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = layout_top_bg.getLayoutParams();
            layoutParams1.height = ScreenUtils.dipToPx(getContext(), 190);
            layout_top_bg.setLayoutParams(layoutParams1);

        } else {
            ViewGroup.LayoutParams layoutParams1 = layout_member_header_top_parent.getLayoutParams();
            layoutParams1.height = ScreenUtils.dipToPx(getContext(), 139);
            layout_member_header_top_parent.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams = layout_top_bg.getLayoutParams();
            layoutParams.height = ScreenUtils.dipToPx(getContext(), 209);
            layout_top_bg.setLayoutParams(layoutParams);
        }
    }

    /**
     * An empty url, as judged by StringUtils2.isEmpty, shows the default head drawable without
     * calling Glide; otherwise Glide decodes the url as a bitmap into loginHeader, with the same
     * drawable as placeholder.
     */
    private void loadHeadImage(String url) {
        if (StringUtils2.isEmpty(url)) {
            loginHeader.setImageResource(R.drawable.membercenter_head_jb);
        } else {
            Glide.with(activity)
                    .load(url)
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        // Returning false leaves the failure unhandled, so Glide still runs its
                        // normal failure path on the target and the retry is only a side effect.
                        // Each failure schedules one retry, so a url that keeps failing is retried
                        // roughly every 500 ms for as long as handleMessage keeps reloading.
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            if (e != null) {
                                e.printStackTrace();
                            }
                            // retry the avatar load after a short delay
                            new Thread() {
                                @Override
                                public void run() {
                                    // The Handler belongs to the looper of the thread that
                                    // constructed the fragment, so handleMessage runs there and
                                    // not on this short-lived thread; the what value 404 is never
                                    // inspected.
                                    handler.sendEmptyMessageDelayed(404, 500);
                                }
                            }.start();
                            return false;
                        }

                        // Returning false lets Glide place the bitmap into loginHeader itself.
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .placeholder(R.drawable.membercenter_head_jb)
                    .into(loginHeader);
        }
    }

    /**
     * Any message reloads the avatar from the stored account's head url, but only while the
     * fragment is not destroyed and BaseApp.debugEnabled is true; once either check fails the
     * retry chain stops.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!destroyed
                    && BaseApp.debugEnabled) {
                loadHeadImage(MemberCenterFragment.this.account.getMember().getHead());
            }
        }
    };

    /**
     * The null checks let this run before initViewsAndEvents has created the adapters; it only
     * redraws rows and never touches the lists.
     */
    public void notifyAllAdapters() {
        if (adapterGroup1 != null) {
            adapterGroup1.notifyDataSetChanged();
        }
        if (adapterGroup2 != null) {
            adapterGroup2.notifyDataSetChanged();
        }
        if (adapterGroup3 != null) {
            adapterGroup3.notifyDataSetChanged();
        }
        if (adapterGroup4 != null) {
            adapterGroup4.notifyDataSetChanged();
        }
    }

    /**
     * Reads the account from getAccount and passes it on even when it is null, which showUserInfo
     * turns into the logged-out header.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Account accountInfo = getAccount();
        showUserInfo(accountInfo);
    }

    /**
     * Each time the fragment becomes visible to the user again, it calls the inherited refresh.
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.membercenter;
    }

    /**
     * The listeners read the group lists through the fields at click time, so they index the same
     * lists showColumnList fills, and position maps straight into that list because each adapter
     * is built on it.
     */
    @Override
    protected void initViewsAndEvents() {
        AdapterView.OnItemClickListener itemClickListeners1 = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column column = group1Columns.get(position);
                // A group1 column with exactly this name opens MyFollowActivity when
                // BaseApp.debugEnabled is true and NewLoginActivity otherwise; every other grid
                // column opens through openColumn.
                if (column.getColumnName().equals("关注")) {
                    Intent intent = new Intent();
                    if (!BaseApp.debugEnabled) {
                        intent.setClass(activity, NewLoginActivity.class);
                    } else {
                        intent.setClass(activity, MyFollowActivity.class);
                    }
                    startActivity(intent);
                } else {
                    openColumn(column);
                }
            }
        };
        AdapterView.OnItemClickListener itemClickListeners2 = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column column = group2Columns.get(position);
                // In the second list, style index 318 only shows a short toast and opens nothing;
                // the same index is handled differently in the third and fourth lists.
                if (column.getColumnStyleIndex() == 318) {
                    ToastUtils.showShortToast(getActivity(), "功能待开发");
                    return;
                }
                openColumn(column);
            }
        };
        AdapterView.OnItemClickListener itemClickListeners3 = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column column = group3Columns.get(position);
                // In the third list, style index 318 starts MyRewardActivity instead of taking the
                // generic openColumn path.
                if (column.getColumnStyleIndex() == 318) {
                    Intent intent = new Intent(getContext(), MyRewardActivity.class);
                    startActivity(intent);
                    return;
                }
                openColumn(column);

            }
        };
        AdapterView.OnItemClickListener itemClickListeners4 = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column column = group4Columns.get(position);
                // In the fourth list, both 318 and 319 stop at a toast.
                if (column.getColumnStyleIndex() == 319 ||
                        column.getColumnStyleIndex() == 318) {
                    ToastUtils.showShortToast(getActivity(), "功能待开发");
                    return;
                }
                openColumn(column);
            }

        };


        group1Columns = new ArrayList<>();
        adapterGroup1 = new ColumnGridAdapter(context, group1Columns);
        vMember_group1.setAdapter(adapterGroup1);
        // Four grid columns match the at most four entries showColumnList puts in group1, so the
        // grid shows them as a single row.
        vMember_group1.setNumColumns(4);
        vMember_group1.setOnItemClickListener(itemClickListeners1);

        group2Columns = new ArrayList<>();
        // Lists two to four use ColumnListAdapter with the same false flag, and each adapter keeps
        // a reference to its own list.
        adapterGroup2 = new ColumnListAdapter(context, group2Columns, false);
        vMember_group2.setAdapter(adapterGroup2);
        vMember_group2.setOnItemClickListener(itemClickListeners2);

        group3Columns = new ArrayList<>();
        adapterGroup3 = new ColumnListAdapter(context, group3Columns, false);
        vMember_group3.setAdapter(adapterGroup3);
        vMember_group3.setOnItemClickListener(itemClickListeners3);

        group4Columns = new ArrayList<>();
        adapterGroup4 = new ColumnListAdapter(context, group4Columns, false);
        vMember_group4.setAdapter(adapterGroup4);
        vMember_group4.setOnItemClickListener(itemClickListeners4);
    }

    /**
     * Both loading callbacks do nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    /**
     * Treats msg as the points figure for the title line. A null msg shows an underlined zero with
     * the points suffix, and any other msg, say "25", becomes the underlined text 25 followed by
     * that suffix. A msg containing the member-missing marker logs out locally instead.
     */
    @Override
    public void showMessage(String msg) {
        if (membercenter_title != null) {
            if (msg == null) {
                membercenter_title.setText(Html.fromHtml("<u>" + "0积分" + "</u>"));
            } else if (msg.contains("会员信息不存在")) {
                // Local logout runs in this order: drop the saved login key for BaseApp.counter,
                // clear isPlaying and BaseApp.debugEnabled together through the chained
                // assignment, post sticky events carrying a null account and a false check flag,
                // and reset selfMediaList. refreshLoginInfo ignores the null account, which is why
                // the title is reset directly here.
                prefs.remove("login_siteID_" + BaseApp.counter);
                application.isPlaying = BaseApp.debugEnabled = false;
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SessionInfo.AccountHolder(null));
                application.selfMediaList = new ArrayList<>();
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SessionInfo.CheckFlag(false));
                membercenter_title.setText("登录后更加精彩");
                membercenter_title.setGravity(Gravity.CENTER);

            } else
                membercenter_title.setText(Html.fromHtml("<u>" + msg + "积分" + "</u>"));

        }
    }

    /**
     * Clearing all four lists first makes repeated calls replace the entries rather than append,
     * and a null columnList leaves them untouched. With 12 columns, indexes 0-3 go to the grid,
     * 4-6 to group2, 7-9 to group3 and 10-11 to group4. With 5 columns, group2 gets only index 4
     * and groups 3 and 4 stay empty.
     */
    @Override
    public void showColumnList(ArrayList<Column> columnList) {
        super.showColumnList(columnList);
        if (columnList != null) {
            group1Columns.clear();
            group2Columns.clear();
            group3Columns.clear();
            group4Columns.clear();
            // first four columns fill the grid, then groups of three, the rest go to the last list
            for (int i = 0; i < columnList.size(); i++) {
                if (i < 4) {
                    group1Columns.add(columnList.get(i));
                } else if (i < 7)
                    group2Columns.add(columnList.get(i));
                else if (i < 10)
                    group3Columns.add(columnList.get(i));
                else group4Columns.add(columnList.get(i));
            }
            // The adapters share these lists, so notifying them is enough to redraw; these calls
            // need initViewsAndEvents to have run first.
            adapterGroup1.notifyDataSetChanged();
            adapterGroup2.notifyDataSetChanged();
            adapterGroup3.notifyDataSetChanged();
            adapterGroup4.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Reached through the binder's debounced listeners. The Intent starts empty and each case sets
     * its target class, while ids not listed fall to default and do nothing.
     */
    @OnClick({R.id.membercenter_setting, R.id.invite, R.id.membercenter_name, R.id.membercenter_member, R.id.membercenter_login, R.id.membercenter_title})
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Avatar and name taps both open PersonalInfoActivity when BaseApp.debugEnabled is
            // true and NewLoginActivity otherwise.
            case R.id.membercenter_login://头像
                if (BaseApp.debugEnabled) {
                    intent.setClass(activity, PersonalInfoActivity.class);
                } else {
                    intent.setClass(activity, NewLoginActivity.class);
                }
                activity.startActivity(intent);
                break;
            case R.id.invite:
                // The invite URL joins ReaderApplication's userId with the invite page path, then
                // adds the member's userid as uid and application.appVersion as deviceID; the
                // account field is refreshed from the application just before it is read.
                ReaderApplication application1 = application;
                if (BaseApp.debugEnabled) {
                    account = application1.getAccount();
                    intent.setClass(activity, LinkWebViewActivity.class);
                    intent.putExtra("URL", ReaderApplication.getInstance().userId + "invite/inviteIndex.html" +
                            "?uid=" + account.getMember().getUserid() + "&deviceID=" + this.application.appVersion);
                } else {
                    intent.setClass(activity, NewLoginActivity.class);
                }
                activity.startActivity(intent);
                break;
            // Settings opens whatever the login state and receives an empty bundle.
            case R.id.membercenter_setting://设置
                intent.setClass(activity, SettingActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);

                break;
            case R.id.membercenter_name:
                if (BaseApp.debugEnabled) {
                    intent.setClass(activity, PersonalInfoActivity.class);
                } else {
                    intent.setClass(activity, NewLoginActivity.class);
                }
                activity.startActivity(intent);
                break;
            // Only with a stored account does the title open a column built on the spot with style
            // 3000006, through ColumnUtils rather than openColumn.
            case R.id.membercenter_title://积分记录
                if (account != null) {
                    Column column = new Column();
                    column.setColumnStyle(3000006);
                    column.setColumnName("积分记录");
                    ColumnUtils.openColumn(getContext(), column);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * When BaseApp.debugEnabled is true, the nickname is re-read on every resume, and a nickname
     * containing a backslash goes through StringUtils2.unescape first. The typeface is then
     * reapplied across rootView's tree, which is skipped once unbind has nulled rootView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BaseApp.debugEnabled) {
            account = getAccount();
            if (account.getMember().getNickname().contains("\\")) {
                name.setText(StringUtils2.unescape(account.getMember().getNickname()));
            } else {
                name.setText(account.getMember().getNickname());
            }
        }
        if (rootView != null) {
            ImageLoaderHelper.applyTypeface(context, rootView, application.getTypeface());
        }
    }

    /**
     * The field is assigned before adjustHeaderHeight because that method reads the field, not the
     * parameter. A non-null account gives a horizontal header with nickname, uid and a zero-points
     * placeholder, followed by refresh. A null account gives a vertical, centred login prompt with
     * the uid hidden. The adapters are notified in both cases.
     */
    @Override
    public void showUserInfo(Account account) {
        this.account = account;
        adjustHeaderHeight();
        if (account != null) {
            layout_member_header_top.setOrientation(LinearLayout.HORIZONTAL);
            layout_member_header_top.setGravity(Gravity.CENTER_VERTICAL);
            if (account.getMember().getNickname().contains("\\")) {
                name.setText(StringUtils2.unescape(account.getMember().getNickname()));
            } else {
                name.setText(account.getMember().getNickname());
            }
            membercenterId.setVisibility(View.VISIBLE);
            membercenterId.setText("uid:" + account.getMember().getUserid());


            // Avatar rule: with databaseHelper.isSetOpen false, loadHeadImage is called; with it
            // true, loadHeadImage is called only when onWifi is true, and the default drawable is
            // shown otherwise.
            if (application.databaseHelper.isSetOpen) {
                if (application.databaseHelper.onWifi) {
                    loadHeadImage(account.getMember().getHead());
                } else {
                    loginHeader.setImageResource(R.drawable.membercenter_head_jb);
                }

            } else {
                loadHeadImage(account.getMember().getHead());
            }

            // Zero points is shown as a placeholder until showMessage sets a value.
            membercenter_title.setText(Html.fromHtml("<u>" + "0积分" + "</u>"));
            membercenter_title.setGravity(Gravity.RIGHT);
            refresh();
        } else {
            layout_member_header_top.setOrientation(LinearLayout.VERTICAL);
            layout_member_header_top.setGravity(Gravity.CENTER);
            membercenter_title.setText("登录后更加精彩");
            membercenter_title.setGravity(Gravity.CENTER);
            name.setText("登录");
            membercenterId.setVisibility(View.GONE);
            loginHeader.setImageResource(R.drawable.membercenter_head_jb);
        }
        notifyAllAdapters();
    }

    /**
     * Runs on the main thread; only level 2 messages redraw the four adapters, and other levels
     * are ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdapter(LevelName levelName) {
        if (levelName.level == 2) {
            if (adapterGroup1 != null) {
                adapterGroup1.notifyDataSetChanged();
            }
            if (adapterGroup2 != null) {
                adapterGroup2.notifyDataSetChanged();
            }
            if (adapterGroup3 != null) {
                adapterGroup3.notifyDataSetChanged();
            }
            if (adapterGroup4 != null) {
                adapterGroup4.notifyDataSetChanged();
            }
        }
    }

    /**
     * destroyed is set after super.onDestroy and never reset, so a destroyed instance ignores any
     * later retry message.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Uses the default thread mode, so it runs on the posting thread, and it restarts the
     * presenter on each night message.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onNight(NightMessage msg) {
        presenter.start();
    }

    /**
     * Because it is sticky, the last AccountHolder posted before registration is delivered on
     * registration. A holder with null data, such as the one posted by the local logout in
     * showMessage, is ignored here.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(SessionInfo.AccountHolder accountHolder) {
        if (accountHolder != null) {
            if (accountHolder.data != null) {
                showUserInfo(accountHolder.data);
            }
        }
    }

    /**
     * Runs on the posting thread and redraws all four adapters for any StartState.
     */
    @org.greenrobot.eventbus.Subscribe
    public void refreshRedDoc(SessionInfo.StartState state) {
        adapterGroup1.notifyDataSetChanged();
        adapterGroup2.notifyDataSetChanged();
        adapterGroup3.notifyDataSetChanged();
        adapterGroup4.notifyDataSetChanged();
    }


    /**
     * Sticky main-thread handler that reloads the avatar under the same wifi rule as showUserInfo,
     * but with no failure listener, so a failed load here is not retried. It does nothing when
     * loginHeader is null or BaseApp.debugEnabled is false.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshloginHeader(EventMessage.SaveNightModeState saveNightModeState) {
        if (loginHeader != null && BaseApp.debugEnabled) {
            Account account = getAccount();
            if (account != null) {
                if (application.databaseHelper.isSetOpen) {
                    if (application.databaseHelper.onWifi) {
                        Glide.with(activity).load(account.getMember().getHead()).asBitmap().placeholder(R.drawable.membercenter_head_jb).into(loginHeader);
                    } else {
                        loginHeader.setImageResource(R.drawable.membercenter_head_jb);
                    }
                } else {
                    Glide.with(activity).load(account.getMember().getHead()).asBitmap().placeholder(R.drawable.membercenter_head_jb).into(loginHeader);
                }
            } else {
                loginHeader.setImageResource(R.drawable.membercenter_head_jb);
            }
        }
    }
}
