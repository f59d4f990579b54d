/*
 * Fills a DuiBaActivity's title-bar fields from the view hierarchy by id and empties them again on
 * unbind. Each lookup goes through findRequiredView, so a layout that lacks any of the four ids
 * fails at bind time. Three results are cast to TextView or RelativeLayout; title_bar_layout is
 * kept as a View.
 */
package com.galvovex.product.home.ui;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class DuiBaActivity$$ViewBinder<T extends DuiBaActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvHomeTitle = finder.castView(finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'"), R.id.tv_home_title, "field 'tvHomeTitle'");
        target.rightBtn = finder.castView(finder.findRequiredView(source, R.id.title_submit, "field 'rightBtn'"), R.id.title_submit, "field 'rightBtn'");
        target.title_bar_layout = finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
        target.rl_AppBar_Message = finder.castView(finder.findRequiredView(source, R.id.rl_AppBar_Message, "field 'rl_AppBar_Message'"), R.id.rl_AppBar_Message, "field 'rl_AppBar_Message'");
    }

    @Override
    public void unbind(T target) {
        // After this, all four fields are null until bind runs again.
        target.tvHomeTitle = null;
        target.rightBtn = null;
        target.title_bar_layout = null;
        target.rl_AppBar_Message = null;
    }
}
