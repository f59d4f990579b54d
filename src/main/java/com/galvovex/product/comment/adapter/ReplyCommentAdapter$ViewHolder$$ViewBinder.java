/*
 * Fills the nine @Bind fields of ReplyCommentAdapter.ViewHolder from a row view; ButterKnife.bind
 * calls it from the ViewHolder constructor. For each field it finds the view by id and fails with
 * the quoted field description if that id is absent. It then casts the view to the field's
 * declared type and assigns it. unbind sets every field back to null.
 */
package com.galvovex.product.comment.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextView;

public class ReplyCommentAdapter$ViewHolder$$ViewBinder<T extends ReplyCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Text parts of the row: author, content and relative time, which getView fills for each
    // comment.
    view = finder.findRequiredView(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
    target.textNewcommentAuthor = (TextView) finder.castView(view, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
    view = finder.findRequiredView(source, R.id.text_newcomment_content, "field 'textNewcommentContent'");
    target.textNewcommentContent = (TextView) finder.castView(view, R.id.text_newcomment_content, "field 'textNewcommentContent'");
    view = finder.findRequiredView(source, R.id.text_newcomment_time, "field 'textNewcommentTime'");
    target.textNewcommentTime = (TextView) finder.castView(view, R.id.text_newcomment_time, "field 'textNewcommentTime'");
    // Report button, which getView wires to open the report screen for the row's comment.
    view = finder.findRequiredView(source, R.id.tv_CommentReply_Report, "field 'tv_CommentReply_Report'");
    target.tv_CommentReply_Report = (TypefaceTextView) finder.castView(view, R.id.tv_CommentReply_Report, "field 'tv_CommentReply_Report'");
    // Like controls: the tappable frame, the praised and not-praised icons, the count text, and
    // the label that PraiseCallback shows briefly after a praise succeeds.
    view = finder.findRequiredView(source, R.id.fl_CommentReply_Like, "field 'fl_CommentReply_Like'");
    target.fl_CommentReply_Like = (FrameLayout) finder.castView(view, R.id.fl_CommentReply_Like, "field 'fl_CommentReply_Like'");
    view = finder.findRequiredView(source, R.id.iv_CommentReply_LikeSe, "field 'iv_CommentReply_LikeSe'");
    target.iv_CommentReply_LikeSe = (ImageView) finder.castView(view, R.id.iv_CommentReply_LikeSe, "field 'iv_CommentReply_LikeSe'");
    view = finder.findRequiredView(source, R.id.tv_CommentReply_LikeCount, "field 'tv_CommentReply_LikeCount'");
    target.tv_CommentReply_LikeCount = (TypefaceTextView) finder.castView(view, R.id.tv_CommentReply_LikeCount, "field 'tv_CommentReply_LikeCount'");
    view = finder.findRequiredView(source, R.id.iv_CommentReply_LikeNor, "field 'iv_CommentReply_LikeNor'");
    target.iv_CommentReply_LikeNor = (ImageView) finder.castView(view, R.id.iv_CommentReply_LikeNor, "field 'iv_CommentReply_LikeNor'");
    view = finder.findRequiredView(source, R.id.tv_CommentReply_LikeTV, "field 'tv_CommentReply_LikeTV'");
    target.tv_CommentReply_LikeTV = (TypefaceTextView) finder.castView(view, R.id.tv_CommentReply_LikeTV, "field 'tv_CommentReply_LikeTV'");
  }

  /**
   * After this, any code still holding the holder sees null views.
   */
  @Override public void unbind(T target) {
    target.textNewcommentAuthor = null;
    target.textNewcommentContent = null;
    target.textNewcommentTime = null;
    target.tv_CommentReply_Report = null;
    target.fl_CommentReply_Like = null;
    target.iv_CommentReply_LikeSe = null;
    target.tv_CommentReply_LikeCount = null;
    target.iv_CommentReply_LikeNor = null;
    target.tv_CommentReply_LikeTV = null;
  }
}
