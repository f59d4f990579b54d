/*
 * Binds the eleven views of the comment bottom sheet into the activity's inner ViewHolder and
 * sends clicks from eight of them to that holder's single onClick. For each clickable view, bind
 * first casts and stores the field, then attaches a debouncing listener that passes the clicked
 * view to onClick, where the view id selects the action. The sheet root, the photo-remove button
 * and the photo layout are only stored and get no listener. unbind nulls the eleven fields again.
 */
package com.galvovex.product.question.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

/**
 * T is bounded by the inner ViewHolder, so the binder writes straight into that holder's
 * package-visible fields.
 */
public class QuestionDetailActivity$ViewHolder$$ViewBinder<T extends QuestionDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'");
    target.bottom_sheet_dialog_layout = finder.castView(view, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'");
    // The description names both the field and the click method, so a failed lookup reports that
    // both depend on this view.
    view = finder.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
    target.commentBtnLeft = finder.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'");
    // A debouncing listener ignores a click that arrives too soon after an earlier one, so a fast
    // double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view itself is forwarded, and onClick uses its id to choose the action;
        // every listener here therefore calls the same method.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
    target.commentTitleText = finder.castView(view, R.id.comment_title_text, "field 'commentTitleText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
    target.commentBtnRight = finder.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_init_edit, "field 'commentInitEdit' and method 'onClick'");
    target.commentInitEdit = finder.castView(view, R.id.comment_init_edit, "field 'commentInitEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.commit_photo, "field 'commitPhoto' and method 'onClick'");
    target.commitPhoto = finder.castView(view, R.id.commit_photo, "field 'commitPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No click listener is attached here, because this id is not in onClick's list; tapping the
    // remove button does nothing through this binder.
    view = finder.findRequiredView(source, R.id.commite_photo_remove, "field 'commitePhotoRemove'");
    target.commitePhotoRemove = finder.castView(view, R.id.commite_photo_remove, "field 'commitePhotoRemove'");
    view = finder.findRequiredView(source, R.id.commit_camera, "field 'commitCamera' and method 'onClick'");
    target.commitCamera = finder.castView(view, R.id.commit_camera, "field 'commitCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.commit_gallery, "field 'commitGallery' and method 'onClick'");
    target.commitGallery = finder.castView(view, R.id.commit_gallery, "field 'commitGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // photoLayout gets no listener; the activity only toggles its visibility once a photo has been
    // chosen.
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
    target.photoLayout = finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
    // The speech button also routes through onClick, where its case starts a dictation session.
    view = finder.findRequiredView(source, R.id.commit_speak, "field 'commit_speak' and method 'onClick'");
    target.commit_speak = finder.castView(view, R.id.commit_speak, "field 'commit_speak'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.bottom_sheet_dialog_layout = null;
    target.commentBtnLeft = null;
    target.commentTitleText = null;
    target.commentBtnRight = null;
    target.commentInitEdit = null;
    target.commitPhoto = null;
    target.commitePhotoRemove = null;
    target.commitCamera = null;
    target.commitGallery = null;
    target.photoLayout = null;
    target.commit_speak = null;
  }
}
