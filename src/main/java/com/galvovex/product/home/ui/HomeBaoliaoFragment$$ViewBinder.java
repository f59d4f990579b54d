/*
 * Connects the fragment's layout views to its fields and later clears them. bind looks up each
 * view by resource id through the finder and casts it to the field's declared type.
 * findRequiredView fails when an id is absent. The description string passed with each call names
 * the field in that error. unbind sets the same fifteen fields back to null, so the fragment no
 * longer points at the old view tree.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;

/**
 * Generic over T so that the binder also accepts subclasses of HomeBaoliaoFragment. The fields are
 * assigned directly from this class, so they cannot be private in the fragment.
 */
public class HomeBaoliaoFragment$$ViewBinder<T extends HomeBaoliaoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // titleBar is declared as a plain View, so it is used without a castView step. Every other
        // lookup below casts to the widget type the fragment declares.
        view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'titleBar'");
        target.titleBar = view;
        view = finder.findRequiredView(source, R.id.tv_home_title, "field 'titleName'");
        target.titleName = (TextView) finder.castView(view, R.id.tv_home_title, "field 'titleName'");
        view = finder.findRequiredView(source, R.id.radio_btn01_bl, "field 'radioBtn01Bl'");
        target.radioBtn01Bl = (RadioButton) finder.castView(view, R.id.radio_btn01_bl, "field 'radioBtn01Bl'");
        view = finder.findRequiredView(source, R.id.radio_btn02_bl, "field 'radioBtn02Bl'");
        target.radioBtn02Bl = (RadioButton) finder.castView(view, R.id.radio_btn02_bl, "field 'radioBtn02Bl'");
        view = finder.findRequiredView(source, R.id.radio_btn03_bl, "field 'radioBtn03Bl'");
        target.radioBtn03Bl = (RadioButton) finder.castView(view, R.id.radio_btn03_bl, "field 'radioBtn03Bl'");
        view = finder.findRequiredView(source, R.id.rg_top_type_bl, "field 'rgTopTypeBl'");
        target.rgTopTypeBl = (RadioGroup) finder.castView(view, R.id.rg_top_type_bl, "field 'rgTopTypeBl'");
        view = finder.findRequiredView(source, R.id.tv_agreement2, "field 'tv_agreement2'");
        target.tv_agreement2 = (TypefaceTextView) finder.castView(view, R.id.tv_agreement2, "field 'tv_agreement2'");
        view = finder.findRequiredView(source, R.id.tv_agreement1, "field 'tv_agreement1'");
        target.tv_agreement1 = (TypefaceTextView) finder.castView(view, R.id.tv_agreement1, "field 'tv_agreement1'");
        view = finder.findRequiredView(source, R.id.et_baoliao_content, "field 'etBaoliaoContent'");
        target.etBaoliaoContent = (TypefaceEditText) finder.castView(view, R.id.et_baoliao_content, "field 'etBaoliaoContent'");
        view = finder.findRequiredView(source, R.id.grideview_images_bl, "field 'grideviewImagesBl'");
        // The grid is cast to the custom MyGridView, so the layout entry for this id must be that
        // widget type or the cast fails.
        target.grideviewImagesBl = (MyGridView) finder.castView(view, R.id.grideview_images_bl, "field 'grideviewImagesBl'");
        view = finder.findRequiredView(source, R.id.et_baoliao_name, "field 'etBaoliaoName'");
        target.etBaoliaoName = (TypefaceEditText) finder.castView(view, R.id.et_baoliao_name, "field 'etBaoliaoName'");
        view = finder.findRequiredView(source, R.id.et_baoliao_phone, "field 'etBaoliaoPhone'");
        target.etBaoliaoPhone = (TypefaceEditText) finder.castView(view, R.id.et_baoliao_phone, "field 'etBaoliaoPhone'");
        view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement'");
        target.cbAgreement = (CheckBox) finder.castView(view, R.id.cb_agreement, "field 'cbAgreement'");
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
        target.tvAgreement = (TypefaceTextView) finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
        view = finder.findRequiredView(source, R.id.btn_commit_bl, "field 'btnCommitBl'");
        target.btnCommitBl = (TypefaceButton) finder.castView(view, R.id.btn_commit_bl, "field 'btnCommitBl'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind sets. A field added to bind should also be nulled
        // here, or the fragment keeps a reference to a destroyed view.
        target.titleBar = null;
        target.titleName = null;
        target.radioBtn01Bl = null;
        target.radioBtn02Bl = null;
        target.radioBtn03Bl = null;
        target.rgTopTypeBl = null;
        target.tv_agreement2 = null;
        target.tv_agreement1 = null;
        target.etBaoliaoContent = null;
        target.grideviewImagesBl = null;
        target.etBaoliaoName = null;
        target.etBaoliaoPhone = null;
        target.cbAgreement = null;
        target.tvAgreement = null;
        target.btnCommitBl = null;
    }
}
