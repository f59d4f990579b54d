/*
 * Binds the video detail screen's views onto the target activity's fields and routes taps on the
 * clickable ones to the activity's onClick. bind looks up each id in the source through the finder
 * and assigns the matching field, casting it where the field has a narrower type. It puts one
 * shared debouncing listener on every view that is also routed to onClick. unbind then nulls every
 * field bind set, so bind must run before the activity touches these fields, and all of them are
 * null after unbind.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

/**
 * Wires DetailVideoActivity's @Bind fields into activity_detailvideo and routes its @OnClick ids
 * to target.onClick, as ButterKnife's generated binders do (the one class whose binder is missing).
 */
public class DetailVideoActivity$$ViewBinder<T extends DetailVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One listener serves every clickable view. DebouncingOnClickListener drops taps that
        // arrive too soon after one it has just handled, and forwards the rest to target.onClick,
        // which must tell the views apart itself.
        View.OnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        // Reused for each lookup; only the assigned field keeps the view.
        View view;
        // findRequiredView throws when the id is absent, using the given description in its error,
        // so a layout lacking any one of these ids fails the whole bind.
        view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
        target.collectBtn = view;
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
        target.collectCancleBtn = view;
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.comment_list_layout, "field 'commentListLayout'");
        // castView converts the found view to the field's declared type; a view of another type
        // fails with the same description.
        target.commentListLayout = finder.castView(view, R.id.comment_list_layout, "field 'commentListLayout'");
        // This id and the comment-viewer id further down come from another package's R class, so
        // that package's resources must define them.
        view = finder.findRequiredView(source, com.giiso.dailysunshine.R.id.tv_detailed_comment_num, "field 'commentNumText'");
        target.commentNumText = finder.castView(view, com.giiso.dailysunshine.R.id.tv_detailed_comment_num, "field 'commentNumText'");
        view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
        target.commontBtn = view;
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.error_text, "field 'errorText'");
        target.errorText = finder.castView(view, R.id.error_text, "field 'errorText'");
        view = finder.findRequiredView(source, R.id.content_view_audio, "field 'frame_audio'");
        target.frame_audio = finder.castView(view, R.id.content_view_audio, "field 'frame_audio'");
        view = finder.findRequiredView(source, com.giiso.dailysunshine.R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
        target.imgBtnCommontViewer = view;
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.layout_detail_bottom, "field 'layoutBottom'");
        target.layoutBottom = finder.castView(view, R.id.layout_detail_bottom, "field 'layoutBottom'");
        // The error layout is both a field and a click target, so tapping it reaches onClick just
        // as the buttons do.
        view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.content_botom, "field 'mContentBotom'");
        target.mContentBotom = finder.castView(view, R.id.content_botom, "field 'mContentBotom'");
        view = finder.findRequiredView(source, R.id.video_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.video_list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.video_progress, "field 'mProgressView'");
        // Assigned without castView, so the field keeps the plain View type.
        target.mProgressView = view;
        view = finder.findRequiredView(source, R.id.video_detail_back, "field 'mVideoDetailBack' and method 'onClick'");
        target.mVideoDetailBack = finder.castView(view, R.id.video_detail_back, "field 'mVideoDetailBack'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.video_detail_top_share, "field 'mVideoDetailTopShare' and method 'onClick'");
        target.mVideoDetailTopShare = finder.castView(view, R.id.video_detail_top_share, "field 'mVideoDetailTopShare'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.video_videoview, "field 'mVideoView'");
        target.mVideoView = finder.castView(view, R.id.video_videoview, "field 'mVideoView'");
        // Unlike the collect buttons, the two praise views get no click listener from this binder.
        view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn'");
        target.praiseBtn = view;
        view = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'");
        target.praiseCancleBtn = view;
        view = finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'");
        target.praiseNumTV = finder.castView(view, R.id.tv_detail_praise_num, "field 'praiseNumTV'");
        view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
        target.shareBtn = view;
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.img_btn_detail_speak, "field 'speakCommontBtn' and method 'onClick'");
        target.speakCommontBtn = view;
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.video_bottom_ad_info, "field 'videoBottomAdInfo' and method 'onClick'");
        target.videoBottomAdInfo = finder.castView(view, R.id.video_bottom_ad_info, "field 'videoBottomAdInfo'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.video_bottom_ad_popularize, "field 'videoBottomAdPopularize'");
        target.videoBottomAdPopularize = finder.castView(view, R.id.video_bottom_ad_popularize, "field 'videoBottomAdPopularize'");
        view = finder.findRequiredView(source, R.id.video_bottom_ad_root, "field 'videoBottomAdRoot'");
        target.videoBottomAdRoot = finder.castView(view, R.id.video_bottom_ad_root, "field 'videoBottomAdRoot'");
        view = finder.findRequiredView(source, R.id.video_bottom_ad_screen_state, "field 'videoBottomAdScreenState' and method 'onClick'");
        target.videoBottomAdScreenState = finder.castView(view, R.id.video_bottom_ad_screen_state, "field 'videoBottomAdScreenState'");
        view.setOnClickListener(click);
        // The id ending 02 goes to videoDetailAdTime and is clickable, while the 01 id below is
        // bound only as a field.
        view = finder.findRequiredView(source, R.id.video_detail_ad_time02, "field 'videoDetailAdTime' and method 'onClick'");
        target.videoDetailAdTime = finder.castView(view, R.id.video_detail_ad_time02, "field 'videoDetailAdTime'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.video_detail_ad_time01, "field 'videoDetailAdTime01'");
        target.videoDetailAdTime01 = finder.castView(view, R.id.video_detail_ad_time01, "field 'videoDetailAdTime01'");
    }

    /**
     * Clears every field that bind set, in the same order, so the activity holds no view
     * references afterwards; the click listeners set on the views are not removed.
     */
    @Override
    public void unbind(T target) {
        target.collectBtn = null;
        target.collectCancleBtn = null;
        target.commentListLayout = null;
        target.commentNumText = null;
        target.commontBtn = null;
        target.errorText = null;
        target.frame_audio = null;
        target.imgBtnCommontViewer = null;
        target.layoutBottom = null;
        target.layoutError = null;
        target.mContentBotom = null;
        target.mListView = null;
        target.mProgressView = null;
        target.mVideoDetailBack = null;
        target.mVideoDetailTopShare = null;
        target.mVideoView = null;
        target.praiseBtn = null;
        target.praiseCancleBtn = null;
        target.praiseNumTV = null;
        target.shareBtn = null;
        target.speakCommontBtn = null;
        target.videoBottomAdInfo = null;
        target.videoBottomAdPopularize = null;
        target.videoBottomAdRoot = null;
        target.videoBottomAdScreenState = null;
        target.videoDetailAdTime = null;
        target.videoDetailAdTime01 = null;
    }
}
