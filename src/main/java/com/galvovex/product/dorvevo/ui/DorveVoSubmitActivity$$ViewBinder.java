/*
 * Binds the submit screen's widgets to fields of DorveVoSubmitActivity by view id, and clears
 * those fields again, as a ButterKnife view binder. bind looks up each id in the given source and
 * assigns the view, casting it where the field is typed more narrowly than View. unbind nulls the
 * same seventeen fields.
 */
package com.galvovex.product.dorvevo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

/**
 * T may be the activity or a subclass of it; the binder writes the fields directly, so they must
 * stay visible to this package.
 */
public class DorveVoSubmitActivity$$ViewBinder<T extends DorveVoSubmitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id goes through findRequiredView, so binding fails if the layout lacks any one of them.
   * The quoted field name is the text that failure reports.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.see_live_submit_gridview, "field 'vGridView'");
    target.vGridView = finder.castView(view, R.id.see_live_submit_gridview, "field 'vGridView'");
    view = finder.findRequiredView(source, R.id.dorvevo_layout, "field 'parentView'");
    // parentView, secrecy_checkbox_ll and realname_layout are declared as plain View, so the found
    // view is stored without castView.
    target.parentView = view;
    view = finder.findRequiredView(source, R.id.BL_ET_title, "field 'topicView'");
    target.topicView = finder.castView(view, R.id.BL_ET_title, "field 'topicView'");
    view = finder.findRequiredView(source, R.id.BL_ET_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.BL_ET_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.BL_ET_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.BL_ET_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.BL_ET_tel, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.BL_ET_tel, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.agreement_checkbox, "field 'agreement'");
    target.agreement = finder.castView(view, R.id.agreement_checkbox, "field 'agreement'");
    view = finder.findRequiredView(source, R.id.secrecy_checkbox, "field 'secrecy'");
    target.secrecy = finder.castView(view, R.id.secrecy_checkbox, "field 'secrecy'");
    view = finder.findRequiredView(source, R.id.secrecy_checkbox_ll, "field 'secrecy_checkbox_ll'");
    target.secrecy_checkbox_ll = view;
    view = finder.findRequiredView(source, R.id.name_checkbox, "field 'nameAgree'");
    target.nameAgree = finder.castView(view, R.id.name_checkbox, "field 'nameAgree'");
    view = finder.findRequiredView(source, R.id.agreement_tv, "field 'agreementText'");
    target.agreementText = finder.castView(view, R.id.agreement_tv, "field 'agreementText'");
    view = finder.findRequiredView(source, R.id.city_spinner, "field 'citySpinner'");
    target.citySpinner = finder.castView(view, R.id.city_spinner, "field 'citySpinner'");
    view = finder.findRequiredView(source, R.id.city_choice, "field 'cityChoice'");
    target.cityChoice = finder.castView(view, R.id.city_choice, "field 'cityChoice'");
    view = finder.findRequiredView(source, R.id.title_submit, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.title_submit, "field 'submitBtn'");
    view = finder.findRequiredView(source, R.id.type_spinner, "field 'typeSpinner'");
    target.typeSpinner = finder.castView(view, R.id.type_spinner, "field 'typeSpinner'");
    view = finder.findRequiredView(source, R.id.part_spinner, "field 'partSpinner'");
    target.partSpinner = finder.castView(view, R.id.part_spinner, "field 'partSpinner'");
    view = finder.findRequiredView(source, R.id.realname_layout, "field 'realname_layout'");
    target.realname_layout = view;
  }

  /**
   * Nulls every field that bind set, so the activity keeps no view references after unbinding. The
   * order only mirrors bind and carries no dependency.
   */
  @Override public void unbind(T target) {
    target.vGridView = null;
    target.parentView = null;
    target.topicView = null;
    target.contentView = null;
    target.nameView = null;
    target.phoneView = null;
    target.agreement = null;
    target.secrecy = null;
    target.secrecy_checkbox_ll = null;
    target.nameAgree = null;
    target.agreementText = null;
    target.citySpinner = null;
    target.cityChoice = null;
    target.submitBtn = null;
    target.typeSpinner = null;
    target.partSpinner = null;
    target.realname_layout = null;
  }
}
