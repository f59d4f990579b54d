/*
 * Binds the three views of the location-switch screen by id into the activity's fields in bind;
 * each lookup fails with the named field when its id is absent. unbind nulls the same fields. No
 * click listeners are attached here, and okSubmit is kept as a plain View without a cast.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.NfProgressBar;

public class SwitchLocationActivity$$ViewBinder<T extends SwitchLocationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.okSubmit = finder.findRequiredView(source, R.id.img_right_submit, "field 'okSubmit'");
        target.progressBar = finder.castView(finder.findRequiredView(source, R.id.switchloc_progressbar, "field 'progressBar'"), R.id.switchloc_progressbar, "field 'progressBar'");
        target.mSelectCityList = finder.castView(finder.findRequiredView(source, R.id.gv_select_city, "field 'mSelectCityList'"), R.id.gv_select_city, "field 'mSelectCityList'");
    }

    @Override
    public void unbind(T target) {
        target.okSubmit = null;
        target.progressBar = null;
        target.mSelectCityList = null;
    }
}
