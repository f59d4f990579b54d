/*
 * Attaches the eight view fields of the adapter's ViewHolder to the views with matching ids inside
 * one row, and clears them again. bind looks up each id with findRequiredView, passing the field's
 * name for the error raised when that view is missing. It then casts the result to the field's
 * type with castView. unbind sets the same eight fields back to null. Each id here matches an
 * @Bind annotation on ViewHolder, so a layout id change has to be made in both places.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class SubscribeAskFragment$MySubscribeAskAdapter$ViewHolder$$ViewBinder<T extends SubscribeAskFragment.MySubscribeAskAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every view is required, so a row layout lacking any one of these ids fails here rather than
     * leaving a null field.
     */
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.questionText = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.my_question_common_item_title, "field 'questionText'"), R.id.my_question_common_item_title, "field 'questionText'"));
        target.answerText = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.my_answer_common_item_title, "field 'answerText'"), R.id.my_answer_common_item_title, "field 'answerText'"));
        target.voiceLayout = ((FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.voice_layout, "field 'voiceLayout'"), R.id.voice_layout, "field 'voiceLayout'"));
        target.voiceTime = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.voice_time, "field 'voiceTime'"), R.id.voice_time, "field 'voiceTime'"));
        target.questionTime = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.my_question_common_item_time, "field 'questionTime'"), R.id.my_question_common_item_time, "field 'questionTime'"));
        target.answerTime = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.my_answer_common_item_time, "field 'answerTime'"), R.id.my_answer_common_item_time, "field 'answerTime'"));
        target.questionStatus = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.my_question_common_item_status, "field 'questionStatus'"), R.id.my_question_common_item_status, "field 'questionStatus'"));
        target.audioImg = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.audio_img, "field 'audioImg'"), R.id.audio_img, "field 'audioImg'"));
    }

    /**
     * After this, holder fields such as audioImg read as null; VoiceCompletionListener checks
     * audioImg for this before touching it.
     */
    public void unbind(T target) {
        target.questionText = null;
        target.answerText = null;
        target.voiceLayout = null;
        target.voiceTime = null;
        target.questionTime = null;
        target.answerTime = null;
        target.questionStatus = null;
        target.audioImg = null;
    }
}
