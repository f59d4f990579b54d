/*
 * Binds ReportActivity's title text, reason list, free-text field and submit button from the
 * inflated layout, and sends submit clicks to onViewClicked. Each lookup is required, so bind
 * fails on a layout missing any of these ids. unbind sets all four fields back to null so the
 * activity no longer refers to those views.
 */
package com.galvovex.product.newsdetail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
        target.tvHomeTitle = (TypefaceTextViewInCircle) finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
        view = (View) finder.findRequiredView(source, R.id.lv_Report, "field 'lvReport'");
        target.lvReport = (ListView) finder.castView(view, R.id.lv_Report, "field 'lvReport'");
        view = (View) finder.findRequiredView(source, R.id.et_Report_OtherContent, "field 'et_Report_OtherContent'");
        target.et_Report_OtherContent = (EditText) finder.castView(view, R.id.et_Report_OtherContent, "field 'et_Report_OtherContent'");
        // The description names both the field and the method because this one view serves both.
        // The listener below ignores the clicked view and calls the no-argument onViewClicked.
        view = (View) finder.findRequiredView(source, R.id.btn_Report_Submit, "field 'btnReportSubmit' and method 'onViewClicked'");
        target.btnReportSubmit = (Button) finder.castView(view, R.id.btn_Report_Submit, "field 'btnReportSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvHomeTitle = null;
        target.lvReport = null;
        target.et_Report_OtherContent = null;
        target.btnReportSubmit = null;
    }
}
