/*
 * Attaches the views of AddDiscoveryColumnActivity to its fields and detaches them again. bind
 * looks up each required view by id in the source, casts it to the field's declared type and
 * stores it on the target. Three of those views (back, search button and clear button) also get a
 * click listener that forwards to target.OnClick, so one handler in the activity switches on the
 * clicked view's id. unbind nulls the same fields that bind sets, so bind must run before the
 * activity touches any of them.
 */
package com.galvovex.product.discovery.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;

public class AddDiscoveryColumnActivity$$ViewBinder<T extends AddDiscoveryColumnActivity> implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string is what the finder reports if the id is missing from the layout;
        // it names both the field and the click method because this one view serves both.
        View view = (View) finder.findRequiredView(source, R.id.btn_left, "field 'back' and method 'OnClick'");
        target.back = (FrameLayout) finder.castView(view, R.id.btn_left, "field 'back'");
        // DebouncingOnClickListener routes clicks through doClick and drops a click that arrives
        // while an earlier one is still being dispatched, so a quick double tap reaches OnClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p) {
                target.OnClick(p);
            }
        });
        // Views that only need a field are found and cast in a single expression, with no local
        // variable.
        target.showDataLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.addsubscribe_data, "field 'showDataLayout'"), R.id.addsubscribe_data, "field 'showDataLayout'");
        target.searchShowData = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_show, "field 'searchShowData'"), R.id.search_show, "field 'searchShowData'");
        target.showDataProgress = (NfProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.addsubscribe_progressbar, "field 'showDataProgress'"), R.id.addsubscribe_progressbar, "field 'showDataProgress'");
        target.leftListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.addsubscribe_newslist1, "field 'leftListView'"), R.id.addsubscribe_newslist1, "field 'leftListView'");
        target.rightListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.addsubscribe_newslist2, "field 'rightListView'"), R.id.addsubscribe_newslist2, "field 'rightListView'");
        target.rightProgressBar = (NfProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.addsubscribe_right_progressbar, "field 'rightProgressBar'"), R.id.addsubscribe_right_progressbar, "field 'rightProgressBar'");
        target.searchListView = (ListViewOfNews) finder.castView((View) finder.findRequiredView(source, R.id.lv_searchcolumn_searchresult, "field 'searchListView'"), R.id.lv_searchcolumn_searchresult, "field 'searchListView'");
        target.llSearchNoResult = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'"), R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
        target.llSearchLoading = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'"), R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
        // The local view is reused for each view that needs both a field and a listener; its
        // listener is attached before the variable is reassigned to the next view.
        view = (View) finder.findRequiredView(source, R.id.bt_searchcolumn_searchbt, "field 'ImgSearchBtn' and method 'OnClick'");
        target.ImgSearchBtn = (ImageView) finder.castView(view, R.id.bt_searchcolumn_searchbt, "field 'ImgSearchBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p) {
                target.OnClick(p);
            }
        });
        // etKeyWord gets no click listener here; its search key is handled by the editor action
        // listener set in the activity's initListeners.
        target.etKeyWord = (TypefaceEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_searchcolumn_keyword, "field 'etKeyWord'"), R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
        view = (View) finder.findRequiredView(source, R.id.bt_searchcolumn_clearbt, "field 'imgClearBtn' and method 'OnClick'");
        target.imgClearBtn = (ImageView) finder.castView(view, R.id.bt_searchcolumn_clearbt, "field 'imgClearBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p) {
                target.OnClick(p);
            }
        });
    }

    /**
     * Clears all thirteen fields that bind assigned; the click listeners attached in bind are left
     * on the views.
     */
    public void unbind(T target) {
        target.back = null;
        target.showDataLayout = null;
        target.searchShowData = null;
        target.showDataProgress = null;
        target.leftListView = null;
        target.rightListView = null;
        target.rightProgressBar = null;
        target.searchListView = null;
        target.llSearchNoResult = null;
        target.llSearchLoading = null;
        target.ImgSearchBtn = null;
        target.etKeyWord = null;
        target.imgClearBtn = null;
    }
}
