/*
 * Fills a ReplyAdapter.TopHolder with the views of the top-comment row and later clears them. bind
 * finds each view in source by resource id through the ButterKnife Finder and stores it in the
 * matching holder field. unbind nulls the same seventeen fields. ReplyAdapter.getView reads these
 * fields, so binding has to finish before the holder is used, and every id has to exist in the
 * inflated layout.
 */
package com.galvovex.product.comment.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ReplyAdapter$TopHolder$$ViewBinder<T extends ReplyAdapter.TopHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is not in source.
   * castView casts to the field's declared type and reports the same description if the view has
   * another type. Each field is assigned straight after its lookup, so a failure partway through
   * leaves the earlier fields set and the later ones untouched.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newcomment_user_photo, "field 'userPhoto'");
    target.userPhoto = finder.castView(view, R.id.newcomment_user_photo, "field 'userPhoto'");
    view = finder.findRequiredView(source, R.id.text_newcomment_author, "field 'userName'");
    target.userName = finder.castView(view, R.id.text_newcomment_author, "field 'userName'");
    view = finder.findRequiredView(source, R.id.text_newcomment_time, "field 'time'");
    target.time = finder.castView(view, R.id.text_newcomment_time, "field 'time'");
    // The field named commentTime takes the newcomment_great_count view. ReplyAdapter writes the
    // praise count into it, so the name does not describe its content.
    view = finder.findRequiredView(source, R.id.newcomment_great_count, "field 'commentTime'");
    target.commentTime = finder.castView(view, R.id.newcomment_great_count, "field 'commentTime'");
    view = finder.findRequiredView(source, R.id.comment_prise_fl, "field 'priseBtn'");
    target.priseBtn = finder.castView(view, R.id.comment_prise_fl, "field 'priseBtn'");
    view = finder.findRequiredView(source, R.id.newcomment_great_image, "field 'greatView'");
    target.greatView = finder.castView(view, R.id.newcomment_great_image, "field 'greatView'");
    view = finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'greatCancleView'");
    target.greatCancleView = finder.castView(view, R.id.newcomment_great_cancle_image, "field 'greatCancleView'");
    view = finder.findRequiredView(source, R.id.text_newcomment_content, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.text_newcomment_content, "field 'commentContent'");
    view = finder.findRequiredView(source, R.id.dianzan_tv, "field 'newDianzan'");
    target.newDianzan = finder.castView(view, R.id.dianzan_tv, "field 'newDianzan'");
    // jubaoBtn, lineView and backToArticle are declared as plain View, so the found view is stored
    // without castView.
    view = finder.findRequiredView(source, R.id.more_jubao, "field 'jubaoBtn'");
    target.jubaoBtn = view;
    view = finder.findRequiredView(source, R.id.text_reply, "field 'text_reply'");
    target.text_reply = finder.castView(view, R.id.text_reply, "field 'text_reply'");
    view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.news_content_img, "field 'newsImg'");
    target.newsImg = finder.castView(view, R.id.news_content_img, "field 'newsImg'");
    view = finder.findRequiredView(source, R.id.news_content_title, "field 'newsTitle'");
    target.newsTitle = finder.castView(view, R.id.news_content_title, "field 'newsTitle'");
    view = finder.findRequiredView(source, R.id.back_to_article, "field 'backToArticle'");
    target.backToArticle = view;
    // The grid is cast to NoScrollGridView, the type of imgGrid in TopHolder. ReplyAdapter later
    // sets its columns and adapter.
    view = finder.findRequiredView(source, R.id.comment_img_grid, "field 'imgGrid'");
    target.imgGrid = finder.castView(view, R.id.comment_img_grid, "field 'imgGrid'");
    view = finder.findRequiredView(source, R.id.tv_CommentInfo_Good, "field 'tv_CommentInfo_Good'");
    target.tv_CommentInfo_Good = finder.castView(view, R.id.tv_CommentInfo_Good, "field 'tv_CommentInfo_Good'");
  }

  /**
   * Clears every view reference so the holder no longer keeps the row's views. Any field read
   * after this call is null.
   */
  @Override
  public void unbind(T target) {
    target.userPhoto = null;
    target.userName = null;
    target.time = null;
    target.commentTime = null;
    target.priseBtn = null;
    target.greatView = null;
    target.greatCancleView = null;
    target.commentContent = null;
    target.newDianzan = null;
    target.jubaoBtn = null;
    target.text_reply = null;
    target.lineView = null;
    target.newsImg = null;
    target.newsTitle = null;
    target.backToArticle = null;
    target.imgGrid = null;
    target.tv_CommentInfo_Good = null;
  }
}
