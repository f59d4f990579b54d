/*
 * Copies the views of an inflated asked-question row into the matching fields of
 * MyAskAdapter.ViewHolder, and clears them again. ButterKnife.bind on a holder finds this class by
 * its name and calls bind with the row view as source. unbind is the reverse step for the same
 * twelve fields. Every field is required, so a layout without one of the ids fails when bind runs,
 * and the error quotes the field name, instead of leaving the field null.
 */
package com.galvovex.product.question.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.galvovex.product.widget.VoicePlayerImageView;

public class QuestionMyAskFragment$MyAskAdapter$ViewHolder$$ViewBinder<T extends QuestionMyAskFragment.MyAskAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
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
        // No cast is needed because the field is a plain View, so any widget placed under
        // first_hold_line is accepted.
        target.mFirstHoldLine = (View) finder.findRequiredView(source, R.id.first_hold_line, "field 'mFirstHoldLine'");
    }

    /**
     * Sets each field bound above back to null, so the holder no longer refers to the row's views.
     * It does not touch the views themselves.
     */
    @Override
    public void unbind(T target)
    {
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
