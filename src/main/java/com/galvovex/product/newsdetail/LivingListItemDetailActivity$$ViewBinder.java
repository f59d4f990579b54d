/*
 * Connects a live-detail activity's layout to its fields and click handling, as a ButterKnife
 * ViewBinder. bind takes a Finder and a source to search, looks up each id with findRequiredView,
 * and stores the view on the target. For clickable ids it also attaches a debouncing listener that
 * forwards to the target's single onClick. unbind later nulls every field that bind set, so the
 * target may read these fields only between the two calls. The code writes the target's fields
 * directly, so those fields must be accessible from this package.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import com.galvovex.product.R;

/**
 * T is bounded by the activity type, so bind and unbind can write its fields directly, and one
 * binder can serve any subclass of that activity.
 */
public class LivingListItemDetailActivity$$ViewBinder<T extends com.galvovex.product.newsdetail.LivingListItemDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Every lookup below is required, so bind must run only once the layout is in place under
     * source; the Finder decides how source is searched for each id.
     */
    @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must stay directly after
    // the findRequiredView of its own id; moved below the next lookup, it would attach the
    // listener to the wrong view.
    View view;
    // findRequiredView throws when the id is absent under source, and the quoted text only labels
    // that error. Example: in a layout without R.id.tablayout, bind stops here before any field is
    // set, and the message names field 'mIndicator'. Lookups run top to bottom, so a failure
    // partway through leaves the earlier fields set and the later ones untouched.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mIndicator'");
    // castView hands back the view as the field's declared type, so a layout view of another class
    // makes bind fail at this assignment rather than at first use.
    target.mIndicator = finder.castView(view, R.id.tablayout, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.question_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.question_viewPager, "field 'mViewPager'");
    // One lookup serves both the field and the click binding, which is why the label names both.
    view = finder.findRequiredView(source, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment' and method 'onClick'");
    target.seeListItemDetailComment = finder.castView(view, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending. In ButterKnife that guard is shared by all such listeners, so taps on two of
    // these buttons in the same frame fire only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          // Every click in this binder lands in the same onClick, which receives the tapped view.
          // The target has to tell the buttons apart from that view, for instance by its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare' and method 'onClick'");
    target.seeListItemDetailShare = finder.castView(view, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.switch_mode_btn, "field 'switchBtn' and method 'onClick'");
    target.switchBtn = finder.castView(view, R.id.switch_mode_btn, "field 'switchBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    // praiseView and the other fields assigned without castView compile with no cast, so they are
    // declared as plain View and are never type-checked against the layout.
    view = finder.findRequiredView(source, R.id.praise_btn, "field 'praiseView'");
    target.praiseView = view;
    view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
    target.praiseBtn = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    // Both praise buttons and both collect buttons below are clickable and share onClick, so the
    // view passed in is the only sign of which one of a pair was tapped.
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
    view = finder.findRequiredView(source, R.id.live_end_layout, "field 'liveEndLayout'");
    target.liveEndLayout = view;
    view = finder.findRequiredView(source, R.id.layout_read, "field 'liveReadLayout'");
    target.liveReadLayout = view;
    view = finder.findRequiredView(source, R.id.endReadNummber, "field 'readNummber'");
    target.readNummber = finder.castView(view, R.id.endReadNummber, "field 'readNummber'");
    // finish_to_list and finish_on_error are bound the same way: the view is stored as a plain
    // View and its clicks go to onClick.
    view = finder.findRequiredView(source, R.id.finish_to_list, "field 'finish_to_list' and method 'onClick'");
    target.finish_to_list = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.living_top_btn_share, "field 'mTopBtnShare' and method 'onClick'");
    target.mTopBtnShare = finder.castView(view, R.id.living_top_btn_share, "field 'mTopBtnShare'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.watch_notic_btn, "field 'watchNoticBtn'");
    target.watchNoticBtn = view;
    view = finder.findRequiredView(source, R.id.watch_notic_4g, "field 'watchNotic4g'");
    target.watchNotic4g = view;
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = view;
    view = finder.findRequiredView(source, R.id.live_alarm, "field 'liveAlarm'");
    target.liveAlarm = finder.castView(view, R.id.live_alarm, "field 'liveAlarm'");
    view = finder.findRequiredView(source, R.id.notic_video_view, "field 'noticVideoView'");
    target.noticVideoView = finder.castView(view, R.id.notic_video_view, "field 'noticVideoView'");
    view = finder.findRequiredView(source, R.id.see_list_item_detail_footer, "field 'commentView'");
    target.commentView = view;
    view = finder.findRequiredView(source, R.id.error_view, "field 'error_view'");
    target.error_view = view;
    view = finder.findRequiredView(source, R.id.finish_on_error, "field 'finish_on_error' and method 'onClick'");
    target.finish_on_error = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    // mLivingBtnGift gets both a typed field and a click listener from this one lookup; if its
    // type does not match the layout view, bind fails before the listener is attached.
    view = finder.findRequiredView(source, R.id.living_btn_gift, "field 'mLivingBtnGift' and method 'onClick'");
    target.mLivingBtnGift = finder.castView(view, R.id.living_btn_gift, "field 'mLivingBtnGift'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.living_parent_linear, "field 'mLivingParentLinear'");
    target.mLivingParentLinear = finder.castView(view, R.id.living_parent_linear, "field 'mLivingParentLinear'");
    view = finder.findRequiredView(source, R.id.img_praise_btn, "field 'mImgPraiseBtn' and method 'onClick'");
    target.mImgPraiseBtn = finder.castView(view, R.id.img_praise_btn, "field 'mImgPraiseBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.living_praise_view, "field 'mLivingPraiseView'");
    target.mLivingPraiseView = finder.castView(view, R.id.living_praise_view, "field 'mLivingPraiseView'");
    view = finder.findRequiredView(source, R.id.video_bg_hold_img, "field 'mVideoBgHoldImg'");
    target.mVideoBgHoldImg = finder.castView(view, R.id.video_bg_hold_img, "field 'mVideoBgHoldImg'");
    view = finder.findRequiredView(source, R.id.live_notic_layout, "field 'noticeLayout'");
    target.noticeLayout = finder.castView(view, R.id.live_notic_layout, "field 'noticeLayout'");
    view = finder.findRequiredView(source, R.id.live_notic_time, "field 'noticeTime'");
    target.noticeTime = finder.castView(view, R.id.live_notic_time, "field 'noticeTime'");
    view = finder.findRequiredView(source, R.id.live_title_img, "field 'titleImage'");
    target.titleImage = finder.castView(view, R.id.live_title_img, "field 'titleImage'");
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.live_video_view, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.live_video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.live_staus, "field 'liveStatus'");
    target.liveStatus = finder.castView(view, R.id.live_staus, "field 'liveStatus'");
    // switch_list is bound only for its click. No field receives it, so unbind has nothing to
    // clear for it, and the target reaches this view only through the view passed to onClick.
    view = finder.findRequiredView(source, R.id.switch_list, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * unbind nulls each field that bind assigned, in the same order, so the target drops its
   * references to the view tree. Listeners stay on the views and still hold the target, so a click
   * that reaches one of them still calls onClick, and code there sees null in every bound field.
   */
  @Override
  public void unbind(T target) {
    target.mIndicator = null;
    target.mViewPager = null;
    target.seeListItemDetailComment = null;
    target.seeListItemDetailShare = null;
    target.switchBtn = null;
    target.praiseView = null;
    target.praiseBtn = null;
    target.praiseCancleBtn = null;
    target.praiseNumTV = null;
    target.collectBtn = null;
    target.collectCancleBtn = null;
    target.liveEndLayout = null;
    target.liveReadLayout = null;
    target.readNummber = null;
    target.finish_to_list = null;
    target.mTopBtnShare = null;
    target.titleView = null;
    target.watchNoticBtn = null;
    target.watchNotic4g = null;
    target.topView = null;
    target.liveAlarm = null;
    target.noticVideoView = null;
    target.commentView = null;
    target.error_view = null;
    target.finish_on_error = null;
    target.mLivingBtnGift = null;
    target.mLivingParentLinear = null;
    target.mImgPraiseBtn = null;
    target.mLivingPraiseView = null;
    target.mVideoBgHoldImg = null;
    target.noticeLayout = null;
    target.noticeTime = null;
    target.titleImage = null;
    target.videoLayout = null;
    target.mVideoView = null;
    // liveStatus is the last field bind sets; a field added to bind needs a matching line here, or
    // the target keeps holding that view after unbind.
    target.liveStatus = null;
  }
}
