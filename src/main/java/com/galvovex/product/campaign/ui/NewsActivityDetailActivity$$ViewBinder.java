/*
 * Binds the activity detail screen's views to the target's fields: the page layouts, the frame for
 * web content, a loading view with its progress bar, the join controls, the comment and collect
 * buttons, a bottom toolbar and an error panel. Ten of these views get a debounced listener that
 * forwards to the target's single OnClick method, which must tell them apart by id. Every lookup
 * is required, so every id here has to exist in the inflated layout. unbind nulls all twenty-three
 * fields that bind set.
 */
package com.galvovex.product.campaign.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.NfProgressBar;

public class NewsActivityDetailActivity$$ViewBinder<T extends NewsActivityDetailActivity> implements  ButterKnife.ViewBinder<T>{

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The root and bottom layouts are only stored; they get no listener.
    view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    target.mRootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
    view = (View) finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = (LinearLayout) finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    // The cast must match the class this screen's layout uses for view_btn_left, a LinearLayout
    // here, while the multiple-selection screen binds the same id as an ImageView from its own
    // layout.
    view = (View) finder.findRequiredView(source, R.id.view_btn_left, "field 'backBtn' and method 'OnClick'");
    target.backBtn = (LinearLayout) finder.castView(view, R.id.view_btn_left, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.activity_comment_root, "field 'mActivityCommentRoot'");
    target.mActivityCommentRoot = (LinearLayout) finder.castView(view, R.id.activity_comment_root, "field 'mActivityCommentRoot'");
    // The comment bottom bar is both stored and clickable, while the comment root above it is only
    // stored.
    view = (View) finder.findRequiredView(source, R.id.activity_comment_bottom, "field 'mActivityCommentBottom' and method 'OnClick'");
    target.mActivityCommentBottom = (LinearLayout) finder.castView(view, R.id.activity_comment_bottom, "field 'mActivityCommentBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Share and the comment image each get their own listener, and both lead to the same OnClick.
    view = (View) finder.findRequiredView(source, R.id.btn_share, "field 'shareBtn' and method 'OnClick'");
    target.shareBtn = (ImageView) finder.castView(view, R.id.btn_share, "field 'shareBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.comment_image, "field 'commentBtn' and method 'OnClick'");
    target.commentBtn = (ImageView) finder.castView(view, R.id.comment_image, "field 'commentBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Collect and cancel-collect are two separate views with separate ids, each with its own
    // listener routed to OnClick.
    view = (View) finder.findRequiredView(source, R.id.view_btn_collect, "field 'collectBtn' and method 'OnClick'");
    target.collectBtn = (ImageView) finder.castView(view, R.id.view_btn_collect, "field 'collectBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.view_btn_collect_cancle, "field 'cancleCollectBtn' and method 'OnClick'");
    target.cancleCollectBtn = (ImageView) finder.castView(view, R.id.view_btn_collect_cancle, "field 'cancleCollectBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The join text and the join icon below get no listener; taps in the join area reach OnClick
    // only through joinLayout.
    view = (View) finder.findRequiredView(source, R.id.join_activity, "field 'joinActivity'");
    target.joinActivity = (TextView) finder.castView(view, R.id.join_activity, "field 'joinActivity'");
    view = (View) finder.findRequiredView(source, R.id.activity_detail_title, "field 'mActivityDetailTitle'");
    target.mActivityDetailTitle = (TextView) finder.castView(view, R.id.activity_detail_title, "field 'mActivityDetailTitle'");
    // The field name differs from the id ll_webview; only the id has to match the layout.
    view = (View) finder.findRequiredView(source, R.id.ll_webview, "field 'mLayoutNewDetal'");
    target.mLayoutNewDetal = (FrameLayout) finder.castView(view, R.id.ll_webview, "field 'mLayoutNewDetal'");
    // Stored as a plain View with no cast, so any view class with this id will bind.
    view = (View) finder.findRequiredView(source, R.id.content_init, "field 'webViewInit'");
    target.webViewInit = view;
    // The cast requires the layout to use NfProgressBar for this id.
    view = (View) finder.findRequiredView(source, R.id.content_init_progressbar1, "field 'nfProgressBar'");
    target.nfProgressBar = (NfProgressBar) finder.castView(view, R.id.content_init_progressbar1, "field 'nfProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.join_icon, "field 'joinIcon'");
    target.joinIcon = (ImageView) finder.castView(view, R.id.join_icon, "field 'joinIcon'");
    view = (View) finder.findRequiredView(source, R.id.join_layout, "field 'joinLayout' and method 'OnClick'");
    target.joinLayout = (FrameLayout) finder.castView(view, R.id.join_layout, "field 'joinLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The comment count text is only stored, with no listener.
    view = (View) finder.findRequiredView(source, R.id.view_bottom_comment_num, "field 'commentNumText'");
    target.commentNumText = (TextView) finder.castView(view, R.id.view_bottom_comment_num, "field 'commentNumText'");
    // The bottom back, exit and share buttons each get a listener of their own, all routed to
    // OnClick.
    view = (View) finder.findRequiredView(source, R.id.activity_bottom_back, "field 'mActivityBottomBack' and method 'OnClick'");
    target.mActivityBottomBack = (ImageView) finder.castView(view, R.id.activity_bottom_back, "field 'mActivityBottomBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.activity_bottom_exit, "field 'mActivityBottomExit' and method 'OnClick'");
    target.mActivityBottomExit = (ImageView) finder.castView(view, R.id.activity_bottom_exit, "field 'mActivityBottomExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.activity_bottom_share, "field 'mActivityBottomShare' and method 'OnClick'");
    target.mActivityBottomShare = (ImageView) finder.castView(view, R.id.activity_bottom_share, "field 'mActivityBottomShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The id keeps its capital L, and it must match the resource name exactly.
    view = (View) finder.findRequiredView(source, R.id.activity_bottom_Layout, "field 'mActivityBottomLayout'");
    target.mActivityBottomLayout = (RelativeLayout) finder.castView(view, R.id.activity_bottom_Layout, "field 'mActivityBottomLayout'");
    // The error layout and its text are only stored, with no listener.
    view = (View) finder.findRequiredView(source, R.id.layout_error, "field 'errorLayout'");
    target.errorLayout = (LinearLayout) finder.castView(view, R.id.layout_error, "field 'errorLayout'");
    view = (View) finder.findRequiredView(source, R.id.error_text, "field 'errorText'");
    target.errorText = (TextView) finder.castView(view, R.id.error_text, "field 'errorText'");
  }

  /**
   * Only the target's references are cleared; the listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.mRootLayout = null;
    target.mBottomLayout = null;
    target.backBtn = null;
    target.mActivityCommentRoot = null;
    target.mActivityCommentBottom = null;
    target.shareBtn = null;
    target.commentBtn = null;
    target.collectBtn = null;
    target.cancleCollectBtn = null;
    target.joinActivity = null;
    target.mActivityDetailTitle = null;
    target.mLayoutNewDetal = null;
    target.webViewInit = null;
    target.nfProgressBar = null;
    target.joinIcon = null;
    target.joinLayout = null;
    target.commentNumText = null;
    target.mActivityBottomBack = null;
    target.mActivityBottomExit = null;
    target.mActivityBottomShare = null;
    target.mActivityBottomLayout = null;
    target.errorLayout = null;
    target.errorText = null;
  }
}
