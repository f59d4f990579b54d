/*
 * Fills the row holder of QuestionMyFollowFragment with the views of an inflated followed-topic
 * row, and clears them on unbind. bind requires all eight ids to be present and of the declared
 * type, and names the field in the failure message. unbind sets the same eight fields to null.
 */
package com.galvovex.product.question.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.FollowButton;

public class QuestionMyFollowFragment$MyQuestionAdapter$QuestionViewHolder$$ViewBinder<T extends QuestionMyFollowFragment.MyQuestionAdapter.QuestionViewHolder>
        implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        target.follow_btn = (FollowButton) finder.castView((View) finder.findRequiredView(source, R.id.question_follow_btn, "field 'follow_btn'"), R.id.question_follow_btn, "field 'follow_btn'");
        target.status = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.question_status, "field 'status'"), R.id.question_status, "field 'status'");
        target.tag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.question_tag, "field 'tag'"), R.id.question_tag, "field 'tag'");
        target.titile = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.question_title, "field 'titile'"), R.id.question_title, "field 'titile'");
        target.follow_count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.question_follow_count, "field 'follow_count'"), R.id.question_follow_count, "field 'follow_count'");
        target.question_count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.question_question_count, "field 'question_count'"), R.id.question_question_count, "field 'question_count'");
        target.userName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.question_user, "field 'userName'"), R.id.question_user, "field 'userName'");
        // Kept as a plain View, so no cast check is applied.
        target.mFirstHoldLine = (View) finder.findRequiredView(source, R.id.first_hold_line, "field 'mFirstHoldLine'");
    }

    /**
     * Sets the same eight fields to null and leaves the views themselves untouched.
     */
    @Override
    public void unbind(T target)
    {
        target.follow_btn = null;
        target.status = null;
        target.tag = null;
        target.titile = null;
        target.follow_count = null;
        target.question_count = null;
        target.userName = null;
        target.mFirstHoldLine = null;
    }
}
