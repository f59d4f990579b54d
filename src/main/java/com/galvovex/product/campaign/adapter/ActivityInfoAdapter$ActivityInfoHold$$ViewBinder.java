/*
 * Wires the adapter's row holder to the views of its inflated item layout and releases them again.
 * bind runs when the holder calls ButterKnife.bind in its constructor. It looks up each of the 18
 * ids under the given root and stores the view, cast to the field's declared type, on the holder;
 * unbind sets the same 18 fields back to null. Because this class assigns the holder's fields
 * directly, its field names and ids must match the holder's @Bind declarations.
 */
package com.galvovex.product.campaign.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

/**
 * The type parameter lets one binder serve the holder or any subclass of it, since every field it
 * writes is declared on ActivityInfoHold.
 */
public class ActivityInfoAdapter$ActivityInfoHold$$ViewBinder<T extends ActivityInfoAdapter.ActivityInfoHold> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // A single local is reused, as each lookup result is only needed until it is cast and stored
    // on the target.
    View view;
    // findRequiredView fails with an exception when the id is not found under source, using the
    // quoted text to name the missing field, so every one of these views must exist in the item
    // layout; castView likewise fails when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.join_input_default_edit, "field 'joinInputDefaultEdit'");
    target.joinInputDefaultEdit = finder.castView(view, R.id.join_input_default_edit, "field 'joinInputDefaultEdit'");
    view = finder.findRequiredView(source, R.id.join_input_default, "field 'joinInputDefault'");
    target.joinInputDefault = finder.castView(view, R.id.join_input_default, "field 'joinInputDefault'");
    view = finder.findRequiredView(source, R.id.join_input_introduce_edit, "field 'joinInputIntroduceEdit'");
    target.joinInputIntroduceEdit = finder.castView(view, R.id.join_input_introduce_edit, "field 'joinInputIntroduceEdit'");
    view = finder.findRequiredView(source, R.id.join_input_introduce, "field 'joinInputIntroduce'");
    target.joinInputIntroduce = finder.castView(view, R.id.join_input_introduce, "field 'joinInputIntroduce'");
    view = finder.findRequiredView(source, R.id.join_input_introduce_textview, "field 'joinInputIntroduceTextview'");
    target.joinInputIntroduceTextview = finder.castView(view, R.id.join_input_introduce_textview, "field 'joinInputIntroduceTextview'");
    view = finder.findRequiredView(source, R.id.join_add_img_logo, "field 'joinAddImgLogo'");
    target.joinAddImgLogo = finder.castView(view, R.id.join_add_img_logo, "field 'joinAddImgLogo'");
    view = finder.findRequiredView(source, R.id.join_add_img_grid, "field 'joinAddImgGrid'");
    target.joinAddImgGrid = finder.castView(view, R.id.join_add_img_grid, "field 'joinAddImgGrid'");
    view = finder.findRequiredView(source, R.id.join_add_img, "field 'joinAddImg'");
    target.joinAddImg = finder.castView(view, R.id.join_add_img, "field 'joinAddImg'");
    // The divider field is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.join_activity_line, "field 'joinActivityLine'");
    target.joinActivityLine = view;
    view = finder.findRequiredView(source, R.id.join_add_img_textview, "field 'joinAddImgTextview'");
    target.joinAddImgTextview = finder.castView(view, R.id.join_add_img_textview, "field 'joinAddImgTextview'");
    view = finder.findRequiredView(source, R.id.join_input_default_textview, "field 'joinInputDefaultTextview'");
    target.joinInputDefaultTextview = finder.castView(view, R.id.join_input_default_textview, "field 'joinInputDefaultTextview'");
    view = finder.findRequiredView(source, R.id.join_input_default_mandatory, "field 'joinInputDefaultMandatory'");
    target.joinInputDefaultMandatory = finder.castView(view, R.id.join_input_default_mandatory, "field 'joinInputDefaultMandatory'");
    view = finder.findRequiredView(source, R.id.join_input_add_img_mandatory, "field 'joinInputAddImgMandatory'");
    target.joinInputAddImgMandatory = finder.castView(view, R.id.join_input_add_img_mandatory, "field 'joinInputAddImgMandatory'");
    view = finder.findRequiredView(source, R.id.join_input_introduce_mandatory, "field 'joinInputIntroduceMandatory'");
    target.joinInputIntroduceMandatory = finder.castView(view, R.id.join_input_introduce_mandatory, "field 'joinInputIntroduceMandatory'");
    view = finder.findRequiredView(source, R.id.join_input_selection, "field 'joinInputSelection'");
    target.joinInputSelection = finder.castView(view, R.id.join_input_selection, "field 'joinInputSelection'");
    view = finder.findRequiredView(source, R.id.join_input_selection_star, "field 'joinInputSelectionStar'");
    target.joinInputSelectionStar = finder.castView(view, R.id.join_input_selection_star, "field 'joinInputSelectionStar'");
    view = finder.findRequiredView(source, R.id.join_input_selection_textview, "field 'joinInputSelectionTextview'");
    target.joinInputSelectionTextview = finder.castView(view, R.id.join_input_selection_textview, "field 'joinInputSelectionTextview'");
    view = finder.findRequiredView(source, R.id.join_input_selection_result, "field 'joinInputSelectionResult'");
    target.joinInputSelectionResult = finder.castView(view, R.id.join_input_selection_result, "field 'joinInputSelectionResult'");
  }

  /**
   * Clears every field that bind set, so the holder no longer references the views; the views
   * themselves are left untouched.
   */
  @Override
  public void unbind(T target) {
    target.joinInputDefaultEdit = null;
    target.joinInputDefault = null;
    target.joinInputIntroduceEdit = null;
    target.joinInputIntroduce = null;
    target.joinInputIntroduceTextview = null;
    target.joinAddImgLogo = null;
    target.joinAddImgGrid = null;
    target.joinAddImg = null;
    target.joinActivityLine = null;
    target.joinAddImgTextview = null;
    target.joinInputDefaultTextview = null;
    target.joinInputDefaultMandatory = null;
    target.joinInputAddImgMandatory = null;
    target.joinInputIntroduceMandatory = null;
    target.joinInputSelection = null;
    target.joinInputSelectionStar = null;
    target.joinInputSelectionTextview = null;
    target.joinInputSelectionResult = null;
  }
}
