/*
 * Binds CommentListFragment's list, progress bar and no-data text from its inflated view through
 * ButterKnife. Each lookup is required, so a layout without one of these ids fails in bind instead
 * of leaving a null field. The progress bar id comes from the other R class.
 */
package com.galvovex.product.comment.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CommentListFragment$$ViewBinder<T extends CommentListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_list, "field 'lvCommentList'");
    target.lvCommentList = (ListViewOfNews) finder.castView(view, R.id.comment_list, "field 'lvCommentList'");
    view = finder.findRequiredView(source, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = (MaterialProgressBar) finder.castView(view, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'nodataTextView'");
    target.nodataTextView = (TextView) finder.castView(view, R.id.tv_no_data, "field 'nodataTextView'");
  }

  /**
   * Clears the three bound fields so the fragment no longer holds views after they are released.
   */
  @Override public void unbind(T target) {
    target.lvCommentList = null;
    target.contentInitProgressbar = null;
    target.nodataTextView = null;
  }
}
