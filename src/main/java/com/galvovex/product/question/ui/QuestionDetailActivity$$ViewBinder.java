/*
 * Copies view references from a layout source into the question detail screen's fields, and clears
 * them again on unbind. bind looks up each id through the finder's required lookup and casts the
 * result to the field's declared type, so a missing view or a wrong view type fails while binding
 * rather than at first use. unbind nulls the same sixteen fields that bind sets, so the target
 * holds no views afterwards.
 */
package com.galvovex.product.question.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

/**
 * T is bounded by the activity type, so any subclass of it can be bound with the same binder.
 */
public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One temporary is reused for every lookup; each field is written only after its own
        // lookup and cast succeed.
        View view;
        // The quoted description names the target field, so a failed lookup or cast reports which
        // field could not be bound.
        view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
        target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
        view = finder.findRequiredView(source, R.id.question_viewPager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.question_viewPager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.backdrop, "field 'mBgImageView'");
        target.mBgImageView = finder.castView(view, R.id.backdrop, "field 'mBgImageView'");
        view = finder.findRequiredView(source, R.id.question_title, "field 'mQuestionTitle'");
        target.mQuestionTitle = finder.castView(view, R.id.question_title, "field 'mQuestionTitle'");
        view = finder.findRequiredView(source, R.id.question_follow, "field 'question_follow'");
        target.question_follow = finder.castView(view, R.id.question_follow, "field 'question_follow'");
        view = finder.findRequiredView(source, R.id.question_user_name, "field 'getmQuestionUserName'");
        target.getmQuestionUserName = finder.castView(view, R.id.question_user_name, "field 'getmQuestionUserName'");
        view = finder.findRequiredView(source, R.id.expand_text_view, "field 'mQuestionUserDescribe'");
        target.mQuestionUserDescribe = finder.castView(view, R.id.expand_text_view, "field 'mQuestionUserDescribe'");
        view = finder.findRequiredView(source, R.id.question_user_photo, "field 'mQuestionUserPhoto'");
        target.mQuestionUserPhoto = finder.castView(view, R.id.question_user_photo, "field 'mQuestionUserPhoto'");
        // The comment field is declared as a plain View, so the found view is assigned directly
        // and castView is not needed; it is the only field bound without a cast.
        target.comment = (View) finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'comment'");
        view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
        target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
        view = finder.findRequiredView(source, R.id.ask_count, "field 'askCountTextView'");
        target.askCountTextView = finder.castView(view, R.id.ask_count, "field 'askCountTextView'");
        view = finder.findRequiredView(source, R.id.follow_count, "field 'followCountTextview'");
        target.followCountTextview = finder.castView(view, R.id.follow_count, "field 'followCountTextview'");
        view = finder.findRequiredView(source, R.id.anwser_count, "field 'anwserCountTextView'");
        target.anwserCountTextView = finder.castView(view, R.id.anwser_count, "field 'anwserCountTextView'");
        view = finder.findRequiredView(source, R.id.status, "field 'statusTextView'");
        target.statusTextView = finder.castView(view, R.id.status, "field 'statusTextView'");
        view = finder.findRequiredView(source, R.id.question_type, "field 'mQuestionType'");
        target.mQuestionType = finder.castView(view, R.id.question_type, "field 'mQuestionType'");
        view = finder.findRequiredView(source, R.id.question_time, "field 'mQuestionTime'");
        target.mQuestionTime = finder.castView(view, R.id.question_time, "field 'mQuestionTime'");
    }

    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order they were bound, which makes it easy to check the
        // two lists against each other.
        target.mTablayout = null;
        target.mViewPager = null;
        target.mBgImageView = null;
        target.mQuestionTitle = null;
        target.question_follow = null;
        target.getmQuestionUserName = null;
        target.mQuestionUserDescribe = null;
        target.mQuestionUserPhoto = null;
        target.comment = null;
        target.magicIndicator = null;
        target.askCountTextView = null;
        target.followCountTextview = null;
        target.anwserCountTextView = null;
        target.statusTextView = null;
        target.mQuestionType = null;
        target.mQuestionTime = null;
    }
}
