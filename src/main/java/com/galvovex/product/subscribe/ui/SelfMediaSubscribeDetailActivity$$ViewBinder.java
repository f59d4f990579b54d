/*
 * Connects the detail screen's layout to the activity. bind looks up thirteen views by resource id
 * in the given source, casts each to its field's type and stores it on the target. It also hooks
 * four of them (back, more, add-subscribe and cancel-subscribe) to the target's single OnClick
 * handler. unbind later clears the same thirteen fields. Every lookup is required, so bind can
 * only succeed once the layout holding all these ids is in place.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class SelfMediaSubscribeDetailActivity$$ViewBinder<T extends SelfMediaSubscribeDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field in that failure message. castView uses the same text again if the found view does
        // not match the field's type.
        target.headerImageView = finder.castView(
                (View) finder.findRequiredView(source, R.id.selfmedia_detail_header_image, "field 'headerImageView'"), R.id.selfmedia_detail_header_image, "field 'headerImageView'");
        // The raw View is kept in a local so the same instance can both be cast into the field and
        // receive the click listener.
        View backView = (View) finder.findRequiredView(source, R.id.selfmedia_detail_left, "field 'back' and method 'OnClick'");
        target.back = finder.castView(backView, R.id.selfmedia_detail_left, "field 'back'");
        // DebouncingOnClickListener drops repeated clicks that arrive before the previous one has
        // been handled, so a quick double tap does not run OnClick twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All four listeners forward to the same OnClick, which tells the buttons apart by
                // the clicked view's id.
                target.OnClick(clicked);
            }
        });
        View moreView = (View) finder.findRequiredView(source, R.id.selfmedia_detail_more, "field 'more' and method 'OnClick'");
        target.more = finder.castView(moreView, R.id.selfmedia_detail_more, "field 'more'");
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.headerLogoView = finder.castView((View) finder.findRequiredView(source, R.id.selfmedia_detail_header_logo, "field 'headerLogoView'"), R.id.selfmedia_detail_header_logo, "field 'headerLogoView'");
        target.headerTitleView = finder.castView((View) finder.findRequiredView(source, R.id.selfmedia_detail_header_title, "field 'headerTitleView'"), R.id.selfmedia_detail_header_title, "field 'headerTitleView'");
        // Add and cancel are two separate views; the activity shows exactly one of them depending
        // on the subscription state.
        View addSubButton = (View) finder.findRequiredView(source, R.id.selfmedia_detail_addsub, "field 'addSubView' and method 'OnClick'");
        target.addSubView = finder.castView(addSubButton, R.id.selfmedia_detail_addsub, "field 'addSubView'");
        addSubButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        View cancleSubButton = (View) finder.findRequiredView(source, R.id.selfmedia_detail_canclesub, "field 'cancleSubView' and method 'OnClick'");
        target.cancleSubView = finder.castView(cancleSubButton, R.id.selfmedia_detail_canclesub, "field 'cancleSubView'");
        cancleSubButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.headerArtileNumView =
                finder.castView((View) finder.findRequiredView(source, R.id.selfmedia_detail_header_article_num, "field 'headerArtileNumView'"), R.id.selfmedia_detail_header_article_num, "field 'headerArtileNumView'");
        target.headerArticleFansView = finder.castView((View) finder.findRequiredView(source, R.id.selfmedia_detail_header_article_fansnum, "field 'headerArticleFansView'"), R.id.selfmedia_detail_header_article_fansnum, "field 'headerArticleFansView'");
        target.headerAbsView =
                finder.castView((View) finder.findRequiredView(source, R.id.selfmedia_detail_header_abstract, "field 'headerAbsView'"), R.id.selfmedia_detail_header_abstract, "field 'headerAbsView'");
        target.headerTagLayout =
                finder.castView((View) finder.findRequiredView(source, R.id.selfmedia_detail_tag_layout, "field 'headerTagLayout'"), R.id.selfmedia_detail_tag_layout, "field 'headerTagLayout'");
        target.viewNewsBar = finder.castView((View) finder.findRequiredView(source, R.id.selfmedia_detail_column, "field 'viewNewsBar'"), R.id.selfmedia_detail_column, "field 'viewNewsBar'");
        target.detailVp = finder.castView((View) finder.findRequiredView(source, R.id.selfmedia_detail_vp_news, "field 'detailVp'"), R.id.selfmedia_detail_vp_news, "field 'detailVp'");
    }

    /**
     * Nulls every field that bind set, so the activity no longer references its views. The click
     * listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.headerImageView = null;
        target.back = null;
        target.more = null;
        target.headerLogoView = null;
        target.headerTitleView = null;
        target.addSubView = null;
        target.cancleSubView = null;
        target.headerArtileNumView = null;
        target.headerArticleFansView = null;
        target.headerAbsView = null;
        target.headerTagLayout = null;
        target.viewNewsBar = null;
        target.detailVp = null;
    }
}
