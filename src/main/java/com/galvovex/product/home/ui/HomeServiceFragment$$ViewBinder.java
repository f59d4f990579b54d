/*
 * Connects the five view fields of a HomeServiceFragment to the views in its layout and clears
 * them again. bind looks up each id in the source view, casts the found view to the field's
 * declared type and stores it on the target. unbind sets the same five fields back to null, so the
 * fragment stops holding views it no longer shows.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.giiso.dailysunshine.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeServiceFragment$$ViewBinder<T extends HomeServiceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is absent, so the fragment
        // layout must contain every id bound here.
        view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        // The progress bar id comes from the imported R and the other ids from
        // com.galvovex.product.R; each must match the @Bind on its field.
        view = finder.findRequiredView(source, com.galvovex.product.R.id.service_layout, "field 'serviceLayout'");
        target.serviceLayout = finder.castView(view, com.galvovex.product.R.id.service_layout, "field 'serviceLayout'");
        view = finder.findRequiredView(source, com.galvovex.product.R.id.img_right_submit, "field 'edit'");
        target.edit = finder.castView(view, com.galvovex.product.R.id.img_right_submit, "field 'edit'");
        view = finder.findRequiredView(source, com.galvovex.product.R.id.tv_home_title, "field 'titleView'");
        target.titleView = finder.castView(view, com.galvovex.product.R.id.tv_home_title, "field 'titleView'");
        view = finder.findRequiredView(source, com.galvovex.product.R.id.layout_home_service, "field 'layout_home_service'");
        target.layout_home_service = finder.castView(view, com.galvovex.product.R.id.layout_home_service, "field 'layout_home_service'");
    }

    @Override
    public void unbind(T target) {
        target.contentInitProgressbar = null;
        target.serviceLayout = null;
        target.edit = null;
        target.titleView = null;
        target.layout_home_service = null;
    }
}
