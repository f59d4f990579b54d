/*
 * Connects a news-detail activity's views to its fields and click handling, as a ButterKnife
 * ViewBinder. bind walks a fixed list of ids through the Finder, stores each view on the target,
 * and for clickable ids adds a debouncing listener that calls the target's single onClick with the
 * tapped view. unbind clears the same fields afterwards, so the target may read them only between
 * the two calls. Fields are written directly, so they must be reachable from this package.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import com.galvovex.product.R;

/**
 * Wires the views of a NewsDetailActivity layout into the target's fields and routes the listed
 * clicks to target.onClick. Ids come from two resource classes, R.id and
 * com.giiso.dailysunshine.R.id. Views from both must sit in the same layout under source.
 */
public class NewsDetailActivity$$ViewBinder<T extends com.galvovex.product.newsdetail.NewsDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Lookups run in the order written, and each one is required: a missing id throws at once,
     * leaving the fields above it set and those below it unset. The quoted label only feeds that
     * error text.
     */
    @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reassigned by each lookup, so a listener must be attached before the
    // next findRequiredView runs.
    View view;
    // Example: if R.id.video_back is missing under source, bind stops on this first lookup and no
    // field of the target is set.
    view = finder.findRequiredView(source, R.id.video_back, "field 'videoBack' and method 'onClick'");
    target.videoBack = finder.castView(view, R.id.video_back, "field 'videoBack'");
    // The debouncing listener ignores a click that comes while an earlier debounced click is still
    // pending. In ButterKnife that guard is shared across listeners, so quick taps on two of these
    // buttons fire only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          // All clicks here go to the same onClick, so the target must branch on the view it
          // receives, for instance on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.video_back_img, "field 'videoBackImg' and method 'onClick'");
    // castView returns the view as the field's declared type, so a layout view of another class
    // fails at this assignment during bind rather than at first use.
    target.videoBackImg = finder.castView(view, R.id.video_back_img, "field 'videoBackImg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.video_more, "field 'videoMore' and method 'onClick'");
    target.videoMore = finder.castView(view, R.id.video_more, "field 'videoMore'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.content_botom, "field 'contentBotom'");
    target.contentBotom = finder.castView(view, R.id.content_botom, "field 'contentBotom'");
    view = finder.findRequiredView(source, R.id.flVideoContainer, "field 'flVideoContainer'");
    target.flVideoContainer = finder.castView(view, R.id.flVideoContainer, "field 'flVideoContainer'");
    view = finder.findRequiredView(source, R.id.layout_newdetail, "field 'mLayoutNewDetal'");
    target.mLayoutNewDetal = finder.castView(view, R.id.layout_newdetail, "field 'mLayoutNewDetal'");
    view = finder.findRequiredView(source, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'nfProgressBar'");
    target.nfProgressBar = finder.castView(view, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'nfProgressBar'");
    // layoutError is both a field and a click target; one lookup feeds both, and the label names
    // both.
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.error_text, "field 'errorText'");
    target.errorText = finder.castView(view, R.id.error_text, "field 'errorText'");
    view = finder.findRequiredView(source, R.id.lldetail_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.lldetail_back, "field 'backBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lldetail_more, "field 'rightMore' and method 'onClick'");
    target.rightMore = finder.castView(view, R.id.lldetail_more, "field 'rightMore'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect_layout, "field 'collectLayout'");
    // collectLayout compiles without a cast, so it is a plain View field. It gets no listener,
    // unlike the buttons that follow.
    target.collectLayout = view;
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    // collectBtn and collectCancleBtn are each bound for clicks, and the view handed to onClick is
    // the only way the target learns which of the pair was tapped.
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
    target.collectCancleBtn = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
    target.commontBtn = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_btn_detail_speak, "field 'speakCommontBtn' and method 'onClick'");
    target.speakCommontBtn = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    // This is another id from the second resource class, here with a click binding and a plain
    // View field, so the view's class is never checked.
    view = finder.findRequiredView(source, com.giiso.dailysunshine.R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
    target.imgBtnCommontViewer = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    // The praise pair follows the same pattern as the collect pair: two plain View fields, each
    // forwarding its clicks to onClick.
    view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
    target.praiseBtn = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
    target.praiseCancleBtn = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'");
    target.praiseNumTV = finder.castView(view, R.id.tv_detail_praise_num, "field 'praiseNumTV'");
    view = finder.findRequiredView(source, R.id.layout_detail_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_detail_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.content_view_audio, "field 'frame_audio'");
    target.frame_audio = finder.castView(view, R.id.content_view_audio, "field 'frame_audio'");
    view = finder.findRequiredView(source, R.id.comment_list_layout, "field 'commentListLayout'");
    target.commentListLayout = finder.castView(view, R.id.comment_list_layout, "field 'commentListLayout'");
    view = finder.findRequiredView(source, R.id.view_btn_audio, "field 'audioBtn' and method 'onClick'");
    target.audioBtn = finder.castView(view, R.id.view_btn_audio, "field 'audioBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    // cancleAudioBtn is typed through castView and also clickable; a type mismatch throws before
    // its listener is set.
    view = finder.findRequiredView(source, R.id.view_btn_audio_cancle, "field 'cancleAudioBtn' and method 'onClick'");
    target.cancleAudioBtn = finder.castView(view, R.id.view_btn_audio_cancle, "field 'cancleAudioBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.giiso.dailysunshine.R.id.tv_detailed_comment_num, "field 'commentNumText'");
    target.commentNumText = finder.castView(view, com.giiso.dailysunshine.R.id.tv_detailed_comment_num, "field 'commentNumText'");
    view = finder.findRequiredView(source, R.id.video_videoview, "field 'vVideoView'");
    target.vVideoView = finder.castView(view, R.id.video_videoview, "field 'vVideoView'");
    view = finder.findRequiredView(source, R.id.video_audioview, "field 'vAudioView'");
    target.vAudioView = finder.castView(view, R.id.video_audioview, "field 'vAudioView'");
    // bar is kept as a plain View. It and the lookups after it get no listener, so clicks on those
    // views do not reach onClick through this binder.
    view = finder.findRequiredView(source, R.id.newsdetail_bar, "field 'bar'");
    target.bar = view;
    view = finder.findRequiredView(source, R.id.qa_btn, "field 'qaBtn'");
    target.qaBtn = finder.castView(view, R.id.qa_btn, "field 'qaBtn'");
    view = finder.findRequiredView(source, R.id.detail_title, "field 'detailTitle'");
    target.detailTitle = finder.castView(view, R.id.detail_title, "field 'detailTitle'");
    view = finder.findRequiredView(source, R.id.subscribe_icon, "field 'subscribeIcon'");
    target.subscribeIcon = finder.castView(view, R.id.subscribe_icon, "field 'subscribeIcon'");
    view = finder.findRequiredView(source, R.id.subscribe_layout, "field 'subscribeLayout'");
    // subscribeLayout is the last lookup, so it is set only if every earlier id was found and
    // every earlier cast succeeded.
    target.subscribeLayout = finder.castView(view, R.id.subscribe_layout, "field 'subscribeLayout'");
  }

  /**
   * unbind nulls each field bind assigned, so the target drops its view references. Listeners stay
   * on the views and still hold the target, so a click that reaches one calls onClick, and code
   * there sees null in every bound field.
   */
  @Override
  public void unbind(T target) {
    target.videoBack = null;
    target.videoBackImg = null;
    target.videoMore = null;
    target.contentBotom = null;
    target.flVideoContainer = null;
    target.mLayoutNewDetal = null;
    target.nfProgressBar = null;
    target.layoutError = null;
    target.errorText = null;
    target.backBtn = null;
    target.rightMore = null;
    target.collectLayout = null;
    target.shareBtn = null;
    target.collectBtn = null;
    target.collectCancleBtn = null;
    target.commontBtn = null;
    target.speakCommontBtn = null;
    target.imgBtnCommontViewer = null;
    target.praiseBtn = null;
    target.praiseCancleBtn = null;
    target.praiseNumTV = null;
    target.layoutBottom = null;
    target.frame_audio = null;
    target.commentListLayout = null;
    target.audioBtn = null;
    target.cancleAudioBtn = null;
    target.commentNumText = null;
    target.vVideoView = null;
    target.vAudioView = null;
    target.bar = null;
    target.qaBtn = null;
    target.detailTitle = null;
    target.subscribeIcon = null;
    // A field added to bind needs a matching null here, or the target keeps holding that view
    // after unbind.
    target.subscribeLayout = null;
  }
}
