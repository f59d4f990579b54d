/*
 * Shows a news introduction with an icon, a title, a relative publish time and body text.
 * initArguments stores the bundle strings, initViewsAndEvents fills the bound views, and a sticky
 * LiveIntroductionEvent can then replace the content and time. The fragment registers on the
 * default EventBus in onCreate and unregisters in onDestroy, so the sticky subscriber can fire
 * before or after the views exist.
 */
package com.galvovex.product.newsdetail.fragments;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.widget.roundpic.RCImageView;

import app.util3.DateUtils;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.ThreadMode;

import ui.AppBaseFragment;

import org.greenrobot.eventbus.EventBus;

public class IntroductionFragment extends AppBaseFragment {

    @Bind(R.id.iv_introduction_icon)
    RCImageView iconView;
    @Bind(R.id.tv_introduction_title)
    TextView titleView;
    @Bind(R.id.tv_introduction_time)
    TextView timeView;
    @Bind(R.id.tv_introduction_content)
    TextView contentView;

    String iconUrl;
    String title;
    String time;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_introduction;
    }

    @Override
    protected void initViewsAndEvents() {
        Glide.with(context).load(R.drawable.icon).into(iconView);
        titleView.setText("示例新闻");
        timeView.setText(DateUtils.formatTimeAgo(DateUtils.parseToMillis(null, time)));
        contentView.setText(content);
        // Fetches the sticky event by hand because a delivery at register time, in onCreate, came
        // before binding and was skipped without removing it.
        setContentView(EventBus.getDefault().getStickyEvent(EventMessage.LiveIntroductionEvent.class));
    }

    @Override
    protected void initArguments(Bundle bundle) {
        if (bundle != null) {
            iconUrl = bundle.getString("userIcon", "");
            title = bundle.getString("titleStr", "示例城市示例新闻");
            time = bundle.getString("timeStr", "");
            content = bundle.getString("contentStr", "");
        }
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, so the call is skipped if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setContentView(EventMessage.LiveIntroductionEvent event) {
        // A null event arrives here from initViewsAndEvents when no sticky event has been posted.
        if (event == null) return;
        // Before the views are bound the sticky event is kept and applied in initViewsAndEvents.
        if (contentView == null || timeView == null) return;
        // Removing the event once it is applied stops it from being delivered again to later
        // registrations.
        EventBus.getDefault().removeStickyEvent(event);
        contentView.setText(event.mLivingMainEntity.getContent());
        timeView.setText(DateUtils.formatTimeAgo(DateUtils.parseToMillis(null, event.mLivingMainEntity.getArticlePubTime())));
    }
}
