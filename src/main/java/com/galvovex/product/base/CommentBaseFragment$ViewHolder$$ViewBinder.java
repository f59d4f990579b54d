/*
 * Binds the comment bottom-sheet layout into a CommentBaseFragment.ViewHolder. bind looks up each
 * required view by id in the source view, casts it to the field's declared type and stores it on
 * the target. unbind clears those fields again. Five of the views also get a click listener that
 * forwards to the holder's single onClick, which then switches on the view id. bind must run
 * before any field is read, and here it is reached from the ViewHolder constructor through
 * ButterKnife.bind.
 */
package com.galvovex.product.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;

public class CommentBaseFragment$ViewHolder$$ViewBinder<T extends CommentBaseFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id isn't in the inflated layout,
    // so the layout and the holder's fields must stay in step; the string serves only that error
    // message.
    view = finder.findRequiredView(source, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'");
    target.bottom_sheet_dialog_layout = finder.<LinearLayout>castView(view, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'");
    view = finder.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
    target.commentBtnLeft = finder.<Button>castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'");
    // DebouncingOnClickListener drops further clicks until its posted reset runs, so a quick
    // double tap on the send button reaches onClick once rather than submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
    target.commentTitleText = finder.<TextView>castView(view, R.id.comment_title_text, "field 'commentTitleText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
    target.commentBtnRight = finder.<TypefaceButton>castView(view, R.id.comment_btn_right, "field 'commentBtnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_init_edit, "field 'commentInitEdit' and method 'onClick'");
    target.commentInitEdit = finder.<TypefaceEditText>castView(view, R.id.comment_init_edit, "field 'commentInitEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // From here on the photo, camera, gallery and layout views are bound as fields only and get no
    // click listener, so taps on them never reach onClick.
    view = finder.findRequiredView(source, R.id.commit_photo, "field 'commitPhoto'");
    target.commitPhoto = finder.<ImageView>castView(view, R.id.commit_photo, "field 'commitPhoto'");
    view = finder.findRequiredView(source, R.id.commite_photo_remove, "field 'commitePhotoRemove'");
    target.commitePhotoRemove = finder.<ImageButton>castView(view, R.id.commite_photo_remove, "field 'commitePhotoRemove'");
    view = finder.findRequiredView(source, R.id.commit_camera, "field 'commitCamera'");
    target.commitCamera = finder.<ImageView>castView(view, R.id.commit_camera, "field 'commitCamera'");
    view = finder.findRequiredView(source, R.id.commit_gallery, "field 'commitGallery'");
    target.commitGallery = finder.<ImageView>castView(view, R.id.commit_gallery, "field 'commitGallery'");
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
    target.photoLayout = finder.<LinearLayout>castView(view, R.id.photo_layout, "field 'photoLayout'");
    view = finder.findRequiredView(source, R.id.layout_location, "field 'locationLayout'");
    target.locationLayout = finder.<LinearLayout>castView(view, R.id.layout_location, "field 'locationLayout'");
    // The speech button is the fifth and last view wired to onClick, matching the ids listed in
    // the holder's OnClick annotation.
    view = finder.findRequiredView(source, R.id.commit_speak, "field 'commit_speak' and method 'onClick'");
    target.commit_speak = finder.<ImageView>castView(view, R.id.commit_speak, "field 'commit_speak'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled; the click listeners set in bind stay attached to the
    // views themselves.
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
    target.locationLayout = null;
    target.commit_speak = null;
  }
}
