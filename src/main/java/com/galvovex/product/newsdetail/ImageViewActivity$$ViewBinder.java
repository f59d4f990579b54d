/*
 * Connects ImageViewActivity's view fields to the views in a layout source and sends their taps to
 * the activity's single onClick handler. bind goes through a fixed list of resource ids. For each
 * id it asks the finder for a required view, casts it when the field is narrower than View, and
 * assigns it to the matching field. For clickable ids it also attaches a debouncing listener that
 * forwards to target.onClick(v). unbind reverses bind by nulling the same 31 fields, so the
 * activity keeps no view references after it runs.
 */
package com.galvovex.product.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.HackyViewPager;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Bounding T by ImageViewActivity lets the binder write the activity's package-private fields
 * directly, since both classes share a package.
 */
public class ImageViewActivity$$ViewBinder<T extends ImageViewActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every findRequiredView call fails when its id is missing from source. Every listed id must
     * therefore exist in the layout, and the quoted description names the field in that failure.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, so each assignment must read it before
        // the next findRequiredView overwrites it.
        View view;
        // castView checks the found view against FrameLayout before assigning it. A layout that
        // declares a different view type under this id fails here, with the description naming the
        // field.
        view = (View) finder.findRequiredView(source, R.id.imageview_contair, "field 'contair'");
        target.contair = (FrameLayout) finder.castView(view, R.id.imageview_contair, "field 'contair'");
        // layoutError is stored as a plain View, so no cast is needed. Its tap goes to onClick,
        // which re-runs initViews as a retry.
        view = (View) finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The pager field has the custom HackyViewPager type, so the layout must declare that
        // class for this id or the cast fails.
        view = (View) finder.findRequiredView(source, R.id.image_viewpager, "field 'imageViewpager'");
        target.imageViewpager = (HackyViewPager) finder.castView(view, R.id.image_viewpager, "field 'imageViewpager'");
        // This id comes from a different R class than the surrounding lookups. Both classes have
        // to resolve to ids present in the inflated layout.
        view = (View) finder.findRequiredView(source, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.contentInitProgressbar = (MaterialProgressBar) finder.castView(view, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        view = (View) finder.findRequiredView(source, R.id.tv_page_header, "field 'tvPageHeade'");
        target.tvPageHeade = (TextView) finder.castView(view, R.id.tv_page_header, "field 'tvPageHeade'");
        view = (View) finder.findRequiredView(source, R.id.image_view_bottom, "field 'bottomLinearLayout'");
        target.bottomLinearLayout = (LinearLayout) finder.castView(view, R.id.image_view_bottom, "field 'bottomLinearLayout'");
        view = (View) finder.findRequiredView(source, R.id.image_view_bottom2, "field 'bottomLinearLayout2'");
        target.bottomLinearLayout2 = (RelativeLayout) finder.castView(view, R.id.image_view_bottom2, "field 'bottomLinearLayout2'");
        view = (View) finder.findRequiredView(source, R.id.tv_img_detail_title, "field 'tvImgDetailTitle'");
        target.tvImgDetailTitle = (TextView) finder.castView(view, R.id.tv_img_detail_title, "field 'tvImgDetailTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_img_detail_content, "field 'tvImgDetailContent'");
        target.tvImgDetailContent = (TextView) finder.castView(view, R.id.tv_img_detail_content, "field 'tvImgDetailContent'");
        view = (View) finder.findRequiredView(source, R.id.text_image_scrollview, "field 'textImageScrollview'");
        target.textImageScrollview = (ScrollView) finder.castView(view, R.id.text_image_scrollview, "field 'textImageScrollview'");
        view = (View) finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'");
        target.llDetailBottom = (LinearLayout) finder.castView(view, R.id.ll_detail_bottom, "field 'llDetailBottom'");
        // llDetailBack is both a typed field and a click source. The cast result goes to the
        // field, and the listener is set on the same view object.
        view = (View) finder.findRequiredView(source, R.id.lldetail_back, "field 'llDetailBack' and method 'onClick'");
        target.llDetailBack = (LinearLayout) finder.castView(view, R.id.lldetail_back, "field 'llDetailBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Many buttons share one handler. The activity tells them apart by switching on v.getId(),
        // so any id added here needs a matching case there.
        view = (View) finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish' and method 'onClick'");
        target.imgBtnCommentPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The speak button and the comment-publish button reach the same branch of onClick, which
        // opens the comment input dialog.
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_speak, "field 'imgBtnCommentSpeak' and method 'onClick'");
        target.imgBtnCommentSpeak = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The comment-viewer id also comes from the other R class, and its tap opens the comment
        // list screen.
        view = (View) finder.findRequiredView(source, com.giiso.dailysunshine.R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
        target.imgBtnCommontViewer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_detail_praise, "field 'imgDetailPraise' and method 'onClick'");
        target.imgDetailPraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The praise and praise-cancel views are a toggled pair. The activity keeps exactly one of
        // them visible through updatePraiseButton.
        view = (View) finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'imgDetailPraiseCancle' and method 'onClick'");
        target.imgDetailPraiseCancle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'tvDetailPraiseNum'");
        target.tvDetailPraiseNum = (TextView) finder.castView(view, R.id.tv_detail_praise_num, "field 'tvDetailPraiseNum'");
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare' and method 'onClick'");
        target.imgBtnDetailShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Collect and collect-cancel both forward to onClick, where they share one case that
        // toggles the saved state on the server.
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect' and method 'onClick'");
        target.imgBtnDetailCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle' and method 'onClick'");
        target.imgBtnDetailCollectCancle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // topMore opens the full share menu, and onPageSelected hides it on the recommendation
        // page.
        view = (View) finder.findRequiredView(source, R.id.lldetail_more, "field 'topMore' and method 'onClick'");
        target.topMore = (LinearLayout) finder.castView(view, R.id.lldetail_more, "field 'topMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These four text views hold the "current" and "/total" page counters for the two bottom
        // bars that onPageSelected updates.
        view = (View) finder.findRequiredView(source, R.id.imageview_chose_firstnum, "field 'firstNum'");
        target.firstNum = (TextView) finder.castView(view, R.id.imageview_chose_firstnum, "field 'firstNum'");
        view = (View) finder.findRequiredView(source, R.id.imageview_chose_secondtnum, "field 'secondNum'");
        target.secondNum = (TextView) finder.castView(view, R.id.imageview_chose_secondtnum, "field 'secondNum'");
        view = (View) finder.findRequiredView(source, R.id.imageview_chose_firstnum2, "field 'firstNum2'");
        target.firstNum2 = (TextView) finder.castView(view, R.id.imageview_chose_firstnum2, "field 'firstNum2'");
        view = (View) finder.findRequiredView(source, R.id.imageview_chose_secondtnum2, "field 'secondNum2'");
        target.secondNum2 = (TextView) finder.castView(view, R.id.imageview_chose_secondtnum2, "field 'secondNum2'");
        // saveImgBtn is bound as a TextView and also forwards its tap to onClick, which starts the
        // image save.
        view = (View) finder.findRequiredView(source, R.id.save_img_btn, "field 'saveImgBtn' and method 'onClick'");
        target.saveImgBtn = (TextView) finder.castView(view, R.id.save_img_btn, "field 'saveImgBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // commentNumText shows the count that loadCommentCount fetches. The id comes from the
        // other R class.
        view = (View) finder.findRequiredView(source, com.giiso.dailysunshine.R.id.tv_detailed_comment_num, "field 'commentNumText'");
        target.commentNumText = (TextView) finder.castView(view, com.giiso.dailysunshine.R.id.tv_detailed_comment_num, "field 'commentNumText'");
        // comment_list_layout and collect_layout stay plain Views because the activity only
        // changes their visibility.
        view = (View) finder.findRequiredView(source, R.id.comment_list_layout, "field 'comment_list_layout'");
        target.comment_list_layout = view;
        view = (View) finder.findRequiredView(source, R.id.collect_layout, "field 'collect_layout'");
        target.collect_layout = view;
        // errorText sits inside the error overlay. The activity fills it only when the article
        // result is the "empty" string.
        view = (View) finder.findRequiredView(source, R.id.error_text, "field 'errorText'");
        target.errorText = (TextView) finder.castView(view, R.id.error_text, "field 'errorText'");
    }

    /**
     * Only the fields are cleared; listeners stay on the views themselves. Activity code that
     * reads these fields after unbind gets null.
     */
    public void unbind(T target) {
        target.contair = null;
        target.layoutError = null;
        target.imageViewpager = null;
        target.contentInitProgressbar = null;
        target.tvPageHeade = null;
        target.bottomLinearLayout = null;
        target.bottomLinearLayout2 = null;
        target.tvImgDetailTitle = null;
        target.tvImgDetailContent = null;
        target.textImageScrollview = null;
        target.llDetailBottom = null;
        target.llDetailBack = null;
        target.imgBtnCommentPublish = null;
        target.imgBtnCommentSpeak = null;
        target.imgBtnCommontViewer = null;
        target.imgDetailPraise = null;
        target.imgDetailPraiseCancle = null;
        target.tvDetailPraiseNum = null;
        target.imgBtnDetailShare = null;
        target.imgBtnDetailCollect = null;
        target.imgBtnDetailCollectCancle = null;
        target.topMore = null;
        target.firstNum = null;
        target.secondNum = null;
        target.firstNum2 = null;
        target.secondNum2 = null;
        target.saveImgBtn = null;
        target.commentNumText = null;
        target.comment_list_layout = null;
        target.collect_layout = null;
        target.errorText = null;
    }
}
