/*
 * Connects the views of one answer row to the fields of MyQuestionAnswerFragment's row holder.
 * bind looks up each of twelve ids in the supplied source, casts the found view to the field's
 * declared type and stores it on the target. unbind clears the same twelve fields. The holder's
 * constructor passes itself and the inflated row to ButterKnife.bind, which is how these
 * assignments reach it. For that reason, the fields set here must match the ids the holder
 * declares.
 */
package com.galvovex.product.question.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.galvovex.product.widget.VoicePlayerImageView;

public class MyQuestionAnswerFragment$MyAnswerAdapter$ViewHolder$$ViewBinder<T extends MyQuestionAnswerFragment.MyAnswerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView and then castView. findRequiredView throws,
     * quoting the field description, when the id is absent from the row layout. castView throws
     * when the found view is not of the field's type. So a renamed id or a changed widget in
     * my_question_answer_list_item fails here at bind time, instead of surfacing later as a null
     * field.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mMyQuestionTitle = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.my_question_common_item_title, "field 'mMyQuestionTitle'"), R.id.my_question_common_item_title, "field 'mMyQuestionTitle'");
        target.mMyQuestionAskText = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.my_question_common_item_ask_text, "field 'mMyQuestionAskText'"), R.id.my_question_common_item_ask_text, "field 'mMyQuestionAskText'");
        target.mMyQuestionAskVoice = (VoicePlayerImageView) finder.castView((View) finder.findRequiredView(source, R.id.my_question_common_item_ask_voice, "field 'mMyQuestionAskVoice'"), R.id.my_question_common_item_ask_voice, "field 'mMyQuestionAskVoice'");
        target.mMyQuestionAskDuration = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.my_question_common_item_ask_duration, "field 'mMyQuestionAskDuration'"), R.id.my_question_common_item_ask_duration, "field 'mMyQuestionAskDuration'");
        target.mMyQuestionAskVoiceLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_question_common_item_ask_voice_layout, "field 'mMyQuestionAskVoiceLayout'"), R.id.my_question_common_item_ask_voice_layout, "field 'mMyQuestionAskVoiceLayout'");
        target.mMyQuestionAnswerDuration = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.my_question_common_item_answer_duration, "field 'mMyQuestionAnswerDuration'"), R.id.my_question_common_item_answer_duration, "field 'mMyQuestionAnswerDuration'");
        target.mMyQuestionAnswerVoice = (VoicePlayerImageView) finder.castView((View) finder.findRequiredView(source, R.id.my_question_common_item_answer_voice, "field 'mMyQuestionAnswerVoice'"), R.id.my_question_common_item_answer_voice, "field 'mMyQuestionAnswerVoice'");
        target.mMyQuestionAnswerVoiceLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_question_common_item_answer_voice_layout, "field 'mMyQuestionAnswerVoiceLayout'"), R.id.my_question_common_item_answer_voice_layout, "field 'mMyQuestionAnswerVoiceLayout'");
        target.mMyQuestionAnswerText = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.my_question_common_item_answer_text, "field 'mMyQuestionAnswerText'"), R.id.my_question_common_item_answer_text, "field 'mMyQuestionAnswerText'");
        target.mMyQuestionTime = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.my_question_common_item_time, "field 'mMyQuestionTime'"), R.id.my_question_common_item_time, "field 'mMyQuestionTime'");
        target.mMyQuestionStatus = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.my_question_common_item_status, "field 'mMyQuestionStatus'"), R.id.my_question_common_item_status, "field 'mMyQuestionStatus'");
        // The divider is kept as a plain View, so it needs no cast; the adapter only changes its
        // visibility.
        target.mFirstHoldLine = (View) finder.findRequiredView(source, R.id.first_hold_line, "field 'mFirstHoldLine'");
    }

    /**
     * Nulling every bound field makes the holder stop referencing the row's views. Any read of
     * these fields after unbind gets null until bind runs again.
     */
    @Override public void unbind(T target) {
        target.mMyQuestionTitle = null;
        target.mMyQuestionAskText = null;
        target.mMyQuestionAskVoice = null;
        target.mMyQuestionAskDuration = null;
        target.mMyQuestionAskVoiceLayout = null;
        target.mMyQuestionAnswerDuration = null;
        target.mMyQuestionAnswerVoice = null;
        target.mMyQuestionAnswerVoiceLayout = null;
        target.mMyQuestionAnswerText = null;
        target.mMyQuestionTime = null;
        target.mMyQuestionStatus = null;
        target.mFirstHoldLine = null;
    }
}
