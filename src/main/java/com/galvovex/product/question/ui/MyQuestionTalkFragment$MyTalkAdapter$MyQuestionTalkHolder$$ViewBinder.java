/*
 * Connects the three text views and the top divider of a talk row to MyQuestionTalkHolder's
 * fields. bind finds each id in the source and casts it where the field is a
 * TypefaceTextViewInCircle. It throws if a required view is missing or is of another type. unbind
 * sets the same four fields back to null.
 */
package com.galvovex.product.question.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

public class MyQuestionTalkFragment$MyTalkAdapter$MyQuestionTalkHolder$$ViewBinder<T extends MyQuestionTalkFragment.MyTalkAdapter.MyQuestionTalkHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mMyQuestionTitle = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.my_question_common_item_title, "field 'mMyQuestionTitle'"), R.id.my_question_common_item_title, "field 'mMyQuestionTitle'");
        target.mMyQuestionTime = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.my_question_common_item_time, "field 'mMyQuestionTime'"), R.id.my_question_common_item_time, "field 'mMyQuestionTime'");
        target.mMyQuestionStatus = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.my_question_common_item_status, "field 'mMyQuestionStatus'"), R.id.my_question_common_item_status, "field 'mMyQuestionStatus'");
        target.mFirstHoldLine = (View) finder.findRequiredView(source, R.id.first_hold_line, "field 'mFirstHoldLine'");
    }

    /**
     * After this the holder keeps no reference to the row's views, so its fields read as null
     * until bound again.
     */
    @Override public void unbind(T target) {
        target.mMyQuestionTitle = null;
        target.mMyQuestionTime = null;
        target.mMyQuestionStatus = null;
        target.mFirstHoldLine = null;
    }
}
