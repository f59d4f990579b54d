/*
 * Binds the three view fields of AddSubsCatFragment by id through ButterKnife's Finder and clears
 * them on unbind, so the fragment can use them only between bind and unbind.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.ListViewOfNews;

public class AddSubsCatFragment$$ViewBinder<T extends AddSubsCatFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Each required lookup fails with an error naming the quoted field when its id is absent
        // from source, and castView then types the found view for the field.
        View view;
        view = finder.findRequiredView(source, R.id.addsubscribe_newslist1, "field 'listViewLeft'");
        target.listViewLeft = finder.castView(view, R.id.addsubscribe_newslist1, "field 'listViewLeft'");
        view = finder.findRequiredView(source, R.id.addsubscribe_right_progressbar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.addsubscribe_right_progressbar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.addsubscribe_newslist2, "field 'listViewRight'");
        target.listViewRight = finder.castView(view, R.id.addsubscribe_newslist2, "field 'listViewRight'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the views once they are released.
        target.listViewLeft = null;
        target.progressBar = null;
        target.listViewRight = null;
    }
}
