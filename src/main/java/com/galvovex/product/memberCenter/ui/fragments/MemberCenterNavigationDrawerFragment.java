/*
 * Runs the side navigation drawer: an account header with avatar and nickname, a list of columns,
 * and a weather line read from cached preferences. onCreate reads the stored flags. The host
 * activity must then call setUp, which attaches the DrawerLayout and the toolbar toggle and stores
 * the HomeActivity later used for image loading and for starting activities. initViewsAndEvents
 * creates the column list and its adapter, and lazyLoad shows the current account. After that,
 * EventBus subscriptions refresh the header, the list and the typefaces. If an avatar fails to
 * load, it is retried once per URL through a delayed handler message that re-reads the current
 * account.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.product.view.NewUIRoundImageView;

import adapters.DrawerColumnAdapter;
import com.galvovex.product.home.ui.adapter.ColumnItemAdapter;

import account.api.LevelName;
import account.api.SessionInfo;

import com.bumptech.glide.request.RequestListener;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.Target;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util2.AppUtils;
import app.util2.ImageLoaderHelper;

public class MemberCenterNavigationDrawerFragment extends BaseColumnFragment {

    /**
     * Shared preference that remembers whether the user has opened the drawer by hand.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * Saved instance state key of the selected drawer position.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks callbacks;

    /**
     * @use 头像加载
     */
    @Bind(R.id.login_head_left)
    NewUIRoundImageView loginHeadLeft;
    @Bind(R.id.title_nickname_left)
    TextView titleNicknameLeft;


    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;

    private DrawerLayout drawerLayout;
    @Bind(R.id.list_left_drawer)
    ListView listLeftDrawer;
    @Bind(R.id.left_weather_city)
    TextView weatherCity;
    @Bind(R.id.left_weather_icon)
    ImageView weatherIcon;
    @Bind(R.id.left_weather_text)
    TextView weatherText;
    @Bind(R.id.pg_left_drawer)
    View mProgressBar;
    @Bind(R.id.draw_top)
    LinearLayout draw_top;
    @Bind(R.id.drawer_weather)
    LinearLayout draw_weather;

    private View drawerView;
    /**
     * The selected position is written to the saved state and read back in onCreate, so it
     * survives when the fragment is recreated.
     */
    private int currentPosition = 0;
    /**
     * This is true only when onCreate received a non-null saved state.
     */
    private boolean fromSavedInstanceState;
    private boolean userLearnedDrawer;
    ColumnItemAdapter adapter;
    HomeActivity homeActivity;
    private SharedPreferences weatherPrefs;
    Context mContext;

    public MemberCenterNavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer. See PREF_USER_LEARNED_DRAWER for details.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The default of false covers the first launch, before the drawer has ever been opened by
        // hand.
        userLearnedDrawer = sharedPreferences.getBoolean(PREF_USER_LEARNED_DRAWER, false);

        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            fromSavedInstanceState = true;
        }
        // The weather cache lives in its own "weatherSp" file. Its "city" key decides in
        // initViewsAndEvents whether the cached weather is shown at all.
        weatherPrefs = getActivity().getApplicationContext().getSharedPreferences("weatherSp", Context.MODE_PRIVATE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.drawer_home;
    }

    /**
     * Holds the avatar URL that last failed and was already given a retry. A second failure of
     * that same URL is not retried, which prevents an endless reload loop.
     */
    private String retriedHead;

    /**
     * The message's content is ignored. Each message re-reads the account from the application and
     * reloads its avatar, so a head URL that changed during the delay is the one that gets loaded.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After unbind this field is null, so a retry that arrives after the view is destroyed
            // does nothing.
            if (loginHeadLeft == null) {
                return;
            }
            account = application.getAccount();
            if (account != null && account.getMember() != null) {
                loadHeadImage(account.getMember().getHead());
            }
        }
    };

    /**
     * A blank URL shows the default avatar with no network request. Any other URL is loaded
     * through Glide, scoped to homeActivity, so setUp must already have been called.
     */
    private void loadHeadImage(String head) {
        if (StringUtils.isBlank(head)) {
            loginHeadLeft.setImageResource(R.drawable.membercenter_head_jb);
            return;
        }


        // Worked example: URL A fails while retriedHead is null, so retriedHead becomes A and a
        // reload is scheduled. If A fails again, it matches retriedHead and no further retry
        // happens. A new URL B would still get its own single retry.
        Glide.with(homeActivity).load(head).asBitmap().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // 加载失败时，稍后按当前账户的头像地址重新加载
                if (model != null && model.equals(retriedHead)) {
                    // Returning false from either callback leaves Glide's normal handling in
                    // place, so the placeholder stays on failure and the bitmap is set on success.
                    return false;
                }
                retriedHead = model;
                new Thread() {
                    @Override
                    public void run() {
                        // The thread only queues the message. The message is delivered on the
                        // handler's looper, so handleMessage never runs on this thread. The 404
                        // code is never read.
                        handler.sendEmptyMessageDelayed(404, 500);
                    }
                }.start();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }).placeholder(R.drawable.membercenter_head_jb).into(loginHeadLeft);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void closeDrawer() {
        // isDrawerOpen returns false while drawerLayout is null, so calling this before setUp does
        // nothing.
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        showUserInfo(getAccount());
    }


    /**
     * This has to run after setUp, because it calls drawerLayout directly once isDrawerOpen
     * reports the drawer as closed.
     */
    public void openDrawer() {
        if (!isDrawerOpen()) {
            drawerLayout.openDrawer(drawerView);
        }
    }

    /**
     * fragmentId must be the id of the drawer's own view inside the activity. That view is what
     * the open, close and isDrawerOpen methods act on.
     */
    public void setUp(HomeActivity activity, Toolbar toolbar, int fragmentId, final DrawerLayout drawerLayout) {
        homeActivity = activity;
        drawerView = activity.findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        // set a custom shadow that overlays the main content when the drawer opens
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(activity, this.drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // The toggle can call back after the fragment has been detached, when getContext
                // would no longer give a usable context. Returning early avoids touching
                // preferences then.
                if (!isAdded()) {
                    return;
                }

                // The preference is written once, on the first manual open, and stays true from
                // then on.
                if (!userLearnedDrawer) {
                    // The user opened the drawer by hand; remember it.
                    userLearnedDrawer = true;
                    SharedPreferences sharedPreferences = PreferenceManager
                            .getDefaultSharedPreferences(getContext());
                    sharedPreferences.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                }

                activity.invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                if (!isAdded()) {
                    return;
                }
            }
        };
        // With the indicator disabled, the toggle does not draw its own drawer icon on the
        // toolbar, but it still follows drawer state through the listener.
        drawerToggle.setDrawerIndicatorEnabled(false);

        // Defer code dependent on restoration of previous instance state.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });

        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * 频道
     */
    @Override
    public void showColumnList(ArrayList<Column> columns) {
        super.showColumnList(columns);
        // The null check covers calls that arrive before initViewsAndEvents has created the list.
        // The contents are copied into the existing list because the adapter holds that same
        // instance.
        if (null != this.columns) {
            this.columns.clear();
            this.columns.addAll(columns);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // This list is the shared instance that showColumnList refills later.
        columns = new ArrayList<Column>();
        adapter = new DrawerColumnAdapter(context, columns);
        listLeftDrawer.setAdapter(adapter);
        listLeftDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A bad position or a failure inside openColumn is logged rather than crashing the
                // list tap.
                try {
                    Column pre = columns.get(position);
                    openColumn(pre);
                } catch (Exception e) {
                    Log.e(logTag, e.toString());
                }
            }
        });

        // A cached city means a full weather entry. For example, temperature "21" and weather
        // "cloudy" give the text "21℃ cloudy".
        if (!StringUtils.isBlank(weatherPrefs.getString("city", ""))) {
            weatherCity.setText(weatherPrefs.getString("city", ""));
            weatherText.setText(weatherPrefs.getString("temperature", "") + "℃" + " " + weatherPrefs.getString("weather", ""));
            // The day flag defaults to true when it was never stored, so the day icon variant is
            // requested.
            String iconBitmapPath = AppUtils.getIconUri(getContext(), weatherPrefs.getBoolean("isDay", true), weatherPrefs.getString("icon", ""));
            // The icon is loaded only when a non-empty path comes back, which leaves the view
            // unchanged otherwise.
            if (iconBitmapPath != null && !iconBitmapPath.equals("")) {
                Glide.with(getContext()).load(iconBitmapPath).asBitmap().dontAnimate().into(weatherIcon);
            }
            weatherCity.setText(weatherPrefs.getString("city", ""));
        } else {
            // With no cached city, the city from ReaderApplication is shown next to a fixed
            // unknown-weather text.
            weatherCity.setText(ReaderApplication.savedCity);
            weatherText.setText("  未知天气");

        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails for any activity that does not implement NavigationDrawerCallbacks. It is
        // rethrown with a message that says what is required.
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @OnClick({R.id.login_head_left, R.id.title_nickname_left})
    public void onClick(View view) {
        Intent intent = new Intent();
        int id = view.getId();
        // With debugEnabled set, a tap opens PersonalInfoActivity. Otherwise it opens the login
        // screen, whether or not someone is logged in.
        if (id == R.id.login_head_left || id == R.id.title_nickname_left) {//账户信息
            if (BaseApp.debugEnabled) {
                intent.setClass(homeActivity, PersonalInfoActivity.class);
            } else {
                intent.setClass(homeActivity, NewLoginActivity.class);
            }
            homeActivity.startActivity(intent);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The activity reference is dropped on detach so it is not held after that point.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, currentPosition);
    }

    @Override
    public void showUserInfo(Account account) {
        // A missing account, or one without a member, shows the login prompt text and the default
        // avatar.
        if (account == null || account.getMember() == null) {
            titleNicknameLeft.setText("立即登录");
            loginHeadLeft.setImageResource(R.drawable.membercenter_head_jb);
            return;
        }
        titleNicknameLeft.setText(account.getMember().getNickname());
        // When isSetOpen is on, the avatar is downloaded only on Wi-Fi and the default image is
        // shown otherwise. When it is off, the avatar is always loaded.
        if (application.databaseHelper.isSetOpen) {
            if (application.databaseHelper.onWifi) {
                loadHeadImage(account.getMember().getHead());
            } else {
                loginHeadLeft.setImageResource(R.drawable.membercenter_head_jb);
            }
        } else {
            loadHeadImage(account.getMember().getHead());
        }

        refresh();
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void hideLoading() {
        // hideLoading and showLoading always show exactly one of the progress bar and the list.
        mProgressBar.setVisibility(View.GONE);
        listLeftDrawer.setVisibility(View.VISIBLE);
    }

    /**
     * Because the subscription is sticky, the last posted AccountHolder is delivered even if it
     * was posted before this fragment registered. It runs on the main thread so the views can be
     * updated directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(SessionInfo.AccountHolder event) {
        if (event != null && event.data != null) {
            showUserInfo(event.data);
        }
    }

    @Subscribe
    public void refreshRedDoc(SessionInfo.StartState start) {
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(LevelName type) {
        // Only level 2 triggers a redraw. The list is redrawn and the application typeface is
        // reapplied to the header and the weather block, and each target is checked for null
        // first.
        if (type.level == 2) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (draw_top != null)
                ImageLoaderHelper.applyTypeface(mContext, draw_top, application.getTypeface());
            if (draw_weather != null) {
                ImageLoaderHelper.applyTypeface(mContext, draw_weather, application.getTypeface());
            }
        }
    }

    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        listLeftDrawer.setVisibility(View.GONE);
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public static interface NavigationDrawerCallbacks {

    }
}
