/*
 * Binds CommentActivity's views and clicks through ButterKnife. bind looks up four views in the
 * source, casts two of them to their field types, and wires three of them to the activity's single
 * onClick, which tells them apart by view id. unbind only clears the fields.
 */
package com.galvovex.product.comment.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.giiso.dailysunshine.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The progress bar id comes from com.giiso.dailysunshine.R, the others from
    // com.galvovex.product.R. The layout must hold all of them, or the required lookup fails.
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = (MaterialProgressBar) finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, com.galvovex.product.R.id.comment_back, "field 'mBack' and method 'onClick'");
    target.mBack = (LinearLayout) finder.castView(view, com.galvovex.product.R.id.comment_back, "field 'mBack'");
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap on back or
    // comment calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, com.galvovex.product.R.id.img_btn_comment, "field 'imgBtnComment' and method 'onClick'");
    target.imgBtnComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, com.galvovex.product.R.id.comment_list_back, "field 'back' and method 'onClick'");
    target.back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the four fields are nulled. The click listeners stay attached to the views and keep a
   * reference to the target.
   */
  @Override public void unbind(T target) {
    target.contentInitProgressbar = null;
    target.mBack = null;
    target.imgBtnComment = null;
    target.back = null;
  }
}
