/*
 * Shows a paged list of question-and-answer entries inside the shared list fragment. It supplies
 * AskListLoader as presenter, MyAnswerAdapter over the inherited items list, a grey background,
 * and the empty-state text and icon. For each row the adapter inflates a fresh layout and binds it
 * through ViewHolder. It then fills title, question, answer, answer time and review status from
 * the bean at that position. Finally it wires taps: the row opens the answer detail route, and
 * each voice block loads its own audio.
 */
package com.galvovex.product.question.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.product.R;
import com.galvovex.product.memberCenter.ui.fragments.BaseListFragment;
import com.galvovex.product.question.bean.QuestionAnwserBean;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.galvovex.product.widget.VoicePlayerImageView;

import java.util.List;

import answer.detail.AskListLoader;
import app.member.PagedListPresenter;
import app.util3.DateUtils;

public class MyQuestionAnswerFragment extends BaseListFragment {

    public MyQuestionAnswerFragment() {
    }

    /**
     * Pairs this list with AskListLoader. The adapter below expects every entry in items to be a
     * QuestionAnwserBean.AnswerResponseBean.DataBean.
     */
    @Override
    protected PagedListPresenter createPresenter() {
        return new AskListLoader(context, this, application);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter stores the inherited items list object itself, so entries added to or
        // removed from it are what the adapter counts and reads.
        return new MyAnswerAdapter(context, items);
    }

    @Override
    public void attachListParent(FrameLayout list) {
        list.setBackgroundColor(getResources().getColor(R.color.bg_gray));
    }

    @Override
    public String getEmptyText() {
        // Empty-state text, meaning "no content yet".
        return "暂无内容";
    }

    @Override
    protected int getEmptyIconId() {
        return R.drawable.empty_my_question;
    }

    /**
     * Inner adapter that reads its own context and answers fields. It indexes answers by list
     * position for every lookup, both when building a row and when a click fires.
     */
    public class MyAnswerAdapter extends BaseAdapter {

        private Context context;
        private List<QuestionAnwserBean.AnswerResponseBean.DataBean> answers;

        public MyAnswerAdapter(Context context, List<QuestionAnwserBean.AnswerResponseBean.DataBean> answers) {
            this.context = context;
            this.answers = answers;
        }

        @Override
        public int getCount() {
            return answers.size();
        }

        @Override
        public Object getItem(int position) {
            return answers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so an entry's id changes when rows before it are inserted or
            // removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is not reused. A new row and a new holder are built on every call, so no
            // visibility or listener setting carries over from an earlier row.
            View view = LayoutInflater.from(context).inflate(R.layout.my_question_answer_list_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);

            // Only the first row shows the top divider; other rows keep whatever visibility the
            // layout gives it.
            if (position == 0) {
                holder.mFirstHoldLine.setVisibility(View.VISIBLE);
            }

            holder.mMyQuestionTitle.setText(answers.get(position).getTopic());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the answer detail route with three extras: the question id turned into
                    // a string (42 becomes "42"), the topic creator id and the topic title. The
                    // entry is looked up when the click happens, using the captured position.
                    ARouter.getInstance().build("/app/answer_detail").withString("fileId",answers.get(position).getQuestionId() + "")
                                .withString("topicCreator",answers.get(position).getSubjectUserID())
                                .withString("topicTitle",answers.get(position).getTopic())
                                .navigation();
                }
            });

            // Content type 1 is voice: the audio block replaces the text view, and the question
            // field is passed to loadAudio. Any other type shows the question field as plain text.
            if (answers.get(position).getQuestionContentType() == 1) {//语音
                holder.mMyQuestionAskVoiceLayout.setVisibility(View.VISIBLE);
                holder.mMyQuestionAskText.setVisibility(View.GONE);
                // The duration gets a double-prime seconds mark appended, so 15 is shown as 15″.
                holder.mMyQuestionAskDuration.setText(answers.get(position).getQuestionContentDuration() + "″");
                final VoicePlayerImageView mMyQuestionAskVoice = holder.mMyQuestionAskVoice;
                holder.mMyQuestionAskVoiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on the voice block loads the question's audio into this row's own
                        // VoicePlayerImageView.
                        mMyQuestionAskVoice.loadAudio(answers.get(position).getQuestion());
                    }
                });
            } else {//文本
                holder.mMyQuestionAskVoiceLayout.setVisibility(View.GONE);
                holder.mMyQuestionAskText.setVisibility(View.VISIBLE);
                holder.mMyQuestionAskText.setText(answers.get(position).getQuestion());
            }
            // Same voice-or-text choice for the answer, driven by the answer's own type, duration
            // and content fields.
            if (answers.get(position).getAnswerContentType() == 1) {//语音
                holder.mMyQuestionAnswerVoiceLayout.setVisibility(View.VISIBLE);
                holder.mMyQuestionAnswerText.setVisibility(View.GONE);
                holder.mMyQuestionAnswerDuration.setText(answers.get(position).getAnswerContentDuration() + "″");
                final VoicePlayerImageView mMyQuestionAnswerVoice = holder.mMyQuestionAnswerVoice;
                holder.mMyQuestionAnswerVoiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMyQuestionAnswerVoice.loadAudio(answers.get(position).getAnswer());
                    }
                });
            } else {//文本
                holder.mMyQuestionAnswerVoiceLayout.setVisibility(View.GONE);
                holder.mMyQuestionAnswerText.setVisibility(View.VISIBLE);
                holder.mMyQuestionAnswerText.setText(answers.get(position).getAnswer());
            }

            // The answer time string must match yyyy-MM-dd HH:mm:ss. It is parsed to milliseconds,
            // then shortened for display by DateUtils.formatShortDate.
            holder.mMyQuestionTime.setText(DateUtils.formatShortDate(DateUtils.parseToMillis("yyyy-MM-dd HH:mm:ss", answers.get(position).getAnswerTime())));

            // Review status 0 shows a pending label on blue, 1 shows reviewed on orange, and 2
            // shows rejected on grey. Any other value leaves the status text and background as the
            // layout defines them.
            if (answers.get(position).getAnswerStatus() == 0) {
                holder.mMyQuestionStatus.setText("待审");
                holder.mMyQuestionStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_inner_blue));
            } else if (1 == answers.get(position).getAnswerStatus()) {
                holder.mMyQuestionStatus.setText("已审");
                holder.mMyQuestionStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_inner_orange));
            } else if (2 == answers.get(position).getAnswerStatus()) {
                holder.mMyQuestionStatus.setText("审核未通过");
                holder.mMyQuestionStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_inner_gray));
            }

            return view;
        }

        /**
         * Holds the row's views. Constructing it binds all twelve annotated fields at once, so
         * every listed id must exist in my_question_answer_list_item.
         */
        class ViewHolder {
            @Bind(R.id.my_question_common_item_title)
            TypefaceTextViewInCircle mMyQuestionTitle;
            @Bind(R.id.my_question_common_item_ask_text)
            TypefaceTextViewInCircle mMyQuestionAskText;
            @Bind(R.id.my_question_common_item_ask_voice)
            VoicePlayerImageView mMyQuestionAskVoice;
            @Bind(R.id.my_question_common_item_ask_duration)
            TypefaceTextViewInCircle mMyQuestionAskDuration;
            @Bind(R.id.my_question_common_item_ask_voice_layout)
            RelativeLayout mMyQuestionAskVoiceLayout;
            @Bind(R.id.my_question_common_item_answer_duration)
            TypefaceTextViewInCircle mMyQuestionAnswerDuration;
            @Bind(R.id.my_question_common_item_answer_voice)
            VoicePlayerImageView mMyQuestionAnswerVoice;
            @Bind(R.id.my_question_common_item_answer_voice_layout)
            RelativeLayout mMyQuestionAnswerVoiceLayout;
            @Bind(R.id.my_question_common_item_answer_text)
            TypefaceTextViewInCircle mMyQuestionAnswerText;
            @Bind(R.id.my_question_common_item_time)
            TypefaceTextViewInCircle mMyQuestionTime;
            @Bind(R.id.my_question_common_item_status)
            TypefaceTextViewInCircle mMyQuestionStatus;
            @Bind(R.id.first_hold_line)
            View mFirstHoldLine;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }
}
