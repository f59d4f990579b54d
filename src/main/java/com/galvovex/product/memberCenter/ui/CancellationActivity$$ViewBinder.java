/*
 * Connects the cancellation screen's layout to its fields. bind looks up each of the four views by
 * id, casts it to the field's type and stores it on the target. It also wires the two clickable
 * views to the target's single onClick handler. unbind clears the same four fields, so the
 * activity keeps no view references after unbinding.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class CancellationActivity$$ViewBinder<T extends CancellationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised when a required view is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.cancel_web, "field 'webView'");
        target.webView = finder.castView(view, R.id.cancel_web, "field 'webView'");
        view = finder.findRequiredView(source, R.id.cancel_checkBox, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.cancel_checkBox, "field 'checkBox'");
        view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
        target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
        // The debouncing listener drops clicks that arrive while a previous one is still pending,
        // so a burst of taps does not run onClick several times at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cancel_Agreement, "field 'cancelAgreement' and method 'onClick'");
        target.cancelAgreement = finder.castView(view, R.id.cancel_Agreement, "field 'cancelAgreement'");
        // Shares the same onClick as the next button, and the handler tells the two apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.webView = null;
        target.checkBox = null;
        target.nextBtn = null;
        target.cancelAgreement = null;
    }
}
