/*
 * Connects HomeColumnNewsListActivity to its layout. Five views are looked up by id and stored in
 * fields, and taps on the add and cancel images are routed to the activity's onClick. Both images
 * use DebouncingOnClickListener, so rapid repeated taps are filtered before onClick sees them.
 * unbind drops every stored reference.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.giiso.dailysunshine.R;

/**
 * Binds fields and click handlers for HomeColumnNewsListActivity; ids come from two R classes,
 * com.giiso.dailysunshine.R and com.galvovex.product.R, and must match the ones in the activity's
 * annotations.
 */
public class HomeColumnNewsListActivity$$ViewBinder<T extends HomeColumnNewsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.fr_subscribe = finder.castView(finder.findRequiredView(source, R.id.fr_right_subscribe, "field 'fr_subscribe'"), R.id.fr_right_subscribe, "field 'fr_subscribe'");
        // The same local view is reused for both clickable images: each is looked up once, cast
        // into its field, and given its listener before the variable is reassigned.
        View view;
        view = finder.findRequiredView(source, com.galvovex.product.R.id.img_right_add, "field 'imgAddSubscirbe' and method 'onClick'");
        target.imgAddSubscirbe = finder.castView(view, com.galvovex.product.R.id.img_right_add, "field 'imgAddSubscirbe'");
        // target is final so that this anonymous listener can capture it. The tapped view is
        // passed through, and onClick tells the two images apart by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, com.galvovex.product.R.id.img_right_cancel, "field 'imgCancleSubscribe' and method 'onClick'");
        target.imgCancleSubscribe = finder.castView(view, com.galvovex.product.R.id.img_right_cancel, "field 'imgCancleSubscribe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The list and the progress bar are bound without listeners; any failed lookup here also
        // stops binding.
        target.lvHomeColumnNewlist = finder.castView(finder.findRequiredView(source, com.galvovex.product.R.id.lv_home_service_newlist, "field 'lvHomeColumnNewlist'"), com.galvovex.product.R.id.lv_home_service_newlist, "field 'lvHomeColumnNewlist'");
        target.contentInitProgressbar = finder.castView(finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    }

    @Override
    public void unbind(T target) {
        // All five fields become null, so click handling or list updates after unbind would hit
        // null views.
        target.fr_subscribe = null;
        target.imgAddSubscirbe = null;
        target.imgCancleSubscribe = null;
        target.lvHomeColumnNewlist = null;
        target.contentInitProgressbar = null;
    }
}
