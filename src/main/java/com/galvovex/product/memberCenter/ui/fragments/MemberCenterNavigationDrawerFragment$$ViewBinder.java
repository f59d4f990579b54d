/*
 * Connects the navigation drawer fragment's fields to the views in its layout and routes clicks on
 * the avatar and nickname to the fragment. Every lookup uses findRequiredView, so a layout missing
 * any of these ids fails the bind. The description string passed with each lookup names the field
 * and method, so that failure points at the right member. unbind sets the same nine fields back to
 * null, which lets the fragment test a field for null to know whether its views are still bound.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class MemberCenterNavigationDrawerFragment$$ViewBinder<T extends MemberCenterNavigationDrawerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The avatar is both stored in a field and made clickable, which is why its description
        // names the field and onClick together.
        view = finder.findRequiredView(source, R.id.login_head_left, "field 'loginHeadLeft' and method 'onClick'");
        target.loginHeadLeft = finder.castView(view, R.id.login_head_left, "field 'loginHeadLeft'");
        // DebouncingOnClickListener drops repeat taps that arrive before the previous click has
        // been handled, so a quick double tap starts only one activity from onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.title_nickname_left, "field 'titleNicknameLeft' and method 'onClick'");
        target.titleNicknameLeft = finder.castView(view, R.id.title_nickname_left, "field 'titleNicknameLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.list_left_drawer, "field 'listLeftDrawer'");
        target.listLeftDrawer = finder.castView(view, R.id.list_left_drawer, "field 'listLeftDrawer'");
        view = finder.findRequiredView(source, R.id.left_weather_city, "field 'weatherCity'");
        target.weatherCity = finder.castView(view, R.id.left_weather_city, "field 'weatherCity'");
        view = finder.findRequiredView(source, R.id.left_weather_icon, "field 'weatherIcon'");
        target.weatherIcon = finder.castView(view, R.id.left_weather_icon, "field 'weatherIcon'");
        view = finder.findRequiredView(source, R.id.left_weather_text, "field 'weatherText'");
        target.weatherText = finder.castView(view, R.id.left_weather_text, "field 'weatherText'");
        view = finder.findRequiredView(source, R.id.pg_left_drawer, "field 'mProgressBar'");
        // The progress bar is held as a plain View, so no castView call is needed here.
        target.mProgressBar = view;
        view = finder.findRequiredView(source, R.id.draw_top, "field 'draw_top'");
        target.draw_top = finder.castView(view, R.id.draw_top, "field 'draw_top'");
        view = finder.findRequiredView(source, R.id.drawer_weather, "field 'draw_weather'");
        target.draw_weather = finder.castView(view, R.id.drawer_weather, "field 'draw_weather'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is cleared here. The fragment calls this from onDestroyView, and
        // the avatar retry handler relies on loginHeadLeft being null after that point.
        target.loginHeadLeft = null;
        target.titleNicknameLeft = null;
        target.listLeftDrawer = null;
        target.weatherCity = null;
        target.weatherIcon = null;
        target.weatherText = null;
        target.mProgressBar = null;
        target.draw_top = null;
        target.draw_weather = null;
    }
}
