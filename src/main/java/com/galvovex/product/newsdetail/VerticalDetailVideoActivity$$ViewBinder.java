/*
 * Connects the inflated layout to the fields of a VerticalDetailVideoActivity. bind looks up each
 * view by id in source, casts it to the field's declared type and stores it on target. For twelve
 * of these views it also attaches a click listener that forwards to target.onViewClicked. unbind
 * later nulls every one of the twenty-one fields that bind set, so the two methods must keep the
 * same field list. Some ids come from the product R class and some from com.giiso.dailysunshine.R,
 * and the activity's @Bind fields and @OnClick list use the same ids.
 */
package com.galvovex.product.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.CircleImageView;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.galvovex.product.widget.listvideo.VideoSuperPlayer;

public class VerticalDetailVideoActivity$$ViewBinder<T extends VerticalDetailVideoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws an exception naming the quoted field when the id is absent from
     * source, and castView throws the same way when the view is not of the field's type. A layout
     * change that drops or retypes one of these views therefore makes binding fail instead of
     * leaving a null field.
     */
    @Override
    public  void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable lookup: it keeps the uncast view so the listener can be
        // attached after the typed field is stored.
        View view;
        target.videoView = (VideoSuperPlayer) finder.castView((View) finder.findRequiredView(source, R.id.video_videoview, "field 'videoView'"),  R.id.video_videoview, "field 'videoView'");
        // The share, favorite, favorite-cancel, comment-publish and comment-viewer buttons are
        // stored as plain View, so no cast is needed for them.
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onViewClicked'");
        target.shareBtn = view;
        // DebouncingOnClickListener drops a click that arrives before the re-enable posted by the
        // previous click has run. This covers all such listeners at once, then calls doClick. Each
        // listener passes the clicked view on, and onViewClicked tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onViewClicked'");
        target.collectBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onViewClicked'");
        target.collectCancleBtn=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onViewClicked'");
        target.commontBtn=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // This id and tv_detailed_comment_num come from com.giiso.dailysunshine.R rather than the
        // product R; in onViewClicked both open the comment list.
        view = (View) finder.findRequiredView(source, com.giiso.dailysunshine.R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onViewClicked'");
        target.imgBtnCommontViewer=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_title, "field 'title'"),  R.id.video_detail_title, "field 'title'");
        // The clicked view and the stored field are the same object; the cast only gives the field
        // its TypefaceTextView type.
        view = (View) finder.findRequiredView(source, com.giiso.dailysunshine.R.id.tv_detailed_comment_num, "field 'commentNumText' and method 'onViewClicked'");
        target.commentNumText = (TypefaceTextView) finder.castView(view,  com.giiso.dailysunshine.R.id.tv_detailed_comment_num, "field 'commentNumText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // videoIcon gets no listener here; the activity attaches its own play handler to it in
        // initListeners.
        target.videoIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.video_icon, "field 'videoIcon'"),  R.id.video_icon, "field 'videoIcon'");
        target.videoBgImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.video_bg_img, "field 'videoBgImg'"),  R.id.video_bg_img, "field 'videoBgImg'");
        target.reporterImg = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.reporter_img, "field 'reporterImg'"),  R.id.reporter_img, "field 'reporterImg'");
        target.reporterName = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.reporter_name, "field 'reporterName'"),  R.id.reporter_name, "field 'reporterName'");
        view = (View) finder.findRequiredView(source, R.id.add_follow_img, "field 'addFollowImg' and method 'onViewClicked'");
        target.addFollowImg = (ImageView) finder.castView(view, R.id.add_follow_img, "field 'addFollowImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cancel_follow_img, "field 'cancelFollowImg' and method 'onViewClicked'");
        target. cancelFollowImg = (ImageView) finder.castView(view,  R.id.cancel_follow_img, "field 'cancelFollowImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // These two layouts, like llDetailBottom, are bound only so the activity can change their
        // visibility; they get no listener.
        target.reproterLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.reproter_layout, "field 'reproterLayout'"),  R.id.reproter_layout, "field 'reproterLayout'");
        target.videoDetailLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_layout, "field 'videoDetailLayout'"),  R.id.video_detail_layout, "field 'videoDetailLayout'");
        view = (View) finder.findRequiredView(source, R.id.comment_list_layout, "field 'commentListLayout' and method 'onViewClicked'");
        target.commentListLayout = (LinearLayout) finder.castView(view,  R.id.comment_list_layout, "field 'commentListLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.collect_layout, "field 'collectLayout' and method 'onViewClicked'");
        target.collectLayout = (FrameLayout) finder.castView(view,  R.id.collect_layout, "field 'collectLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llDetailBottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'"),  R.id.ll_detail_bottom, "field 'llDetailBottom'");
        view = (View) finder.findRequiredView(source, R.id.detail_back, "field 'detailBack' and method 'onViewClicked'");
        target.detailBack = (ImageView) finder.castView(view,  R.id.detail_back, "field 'detailBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.detail_more, "field 'detailMore' and method 'onViewClicked'");
        target.detailMore = (ImageView) finder.castView(view,  R.id.detail_more, "field 'detailMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }
    /**
     * Clearing the fields drops the target's references to the views; listeners already attached
     * to the views stay in place.
     */
    @Override
    public void unbind(T target) {
        target.videoView = null;
        target.shareBtn = null;
        target.collectBtn = null;
        target.collectCancleBtn = null;
        target.commontBtn = null;
        target.imgBtnCommontViewer =null;
        target.title = null;
        target.commentNumText = null;
        target.videoIcon = null;
        target.videoBgImg = null;
        target.reporterImg = null;
        target.reporterName = null;
        target.addFollowImg = null;
        target.cancelFollowImg = null;
        target.reproterLayout = null;
        target.videoDetailLayout = null;
        target.commentListLayout = null;
        target.collectLayout = null;
        target.llDetailBottom = null;
        target.detailBack = null;
        target.detailMore = null;
    }
}
