/*
 * Shows the current user's asked questions as a paged list. BaseListFragment drives the list, an
 * AnswerLoader presenter supplies the pages and MyAskAdapter draws each row. A row shows the
 * topic, the question as text or as a playable voice clip, the time it was asked and whether it
 * has been answered, and tapping the row opens the answer detail route. Voice playback is kept by
 * the adapter's selectedPosition together with the fragment's voicePlayer: one row's player is
 * held at a time, the earlier one is released when another row starts, and onPause releases
 * whatever is still held.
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

import com.galvovex.product.R;
import com.galvovex.product.memberCenter.ui.fragments.BaseListFragment;
import com.galvovex.product.question.bean.QuestionAnwserBean;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.galvovex.product.widget.VoicePlayerImageView;

import java.util.List;

import app.member.PagedListPresenter;
import app.util3.DateUtils;
import answer.detail.AnswerLoader;
import router.RouterHelper;

/**
 * 我的提问列表页
 */
public class QuestionMyAskFragment extends BaseListFragment {
    /**
     * The voice view of the row that last started playing. onPause releases it so audio stops
     * when the page is paused, and clears it, so the next tap loads the audio again. It is null
     * until a voice question has been played.
     */
    private VoicePlayerImageView voicePlayer;

    /**
     * The adapter stores the items reference it is given without copying it, so rows show whatever
     * that list holds when getView runs.
     */
    @Override
    protected BaseAdapter createAdapter() {
        return new MyAskAdapter(context, items);
    }

    @Override
    protected PagedListPresenter createPresenter() {
        return new AnswerLoader(context, this, application);
    }


    @Override
    public void attachListParent(FrameLayout layout) {
        layout.setBackgroundColor(getResources().getColor(R.color.bg_gray));
    }

    /**
     * The null check covers a list where no voice question has been played yet.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (voicePlayer != null) {
            voicePlayer.releasePlayer();
            voicePlayer = null;
        }
    }

    @Override
    protected int getEmptyIconId() {
        return R.drawable.empty_my_question;
    }

    @Override
    public String getEmptyText() {
        return "暂无内容";
    }


    /**
     * Reads each row's data from items by position, and getItem returns null, so rows never go
     * through it. Playback state is split between selectedPosition here and voicePlayer in the
     * enclosing fragment, and the two are checked together.
     */
    public class MyAskAdapter extends BaseAdapter {
        private List<QuestionAnwserBean.MyAskResultBean.ListBean> items;
        private Context context;
        //上次点击播放音频的条目位置
        private int selectedPosition = -1;


        public MyAskAdapter(Context context,
                            List<QuestionAnwserBean.MyAskResultBean.ListBean> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * A null list yields zero rows instead of failing.
         */
        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * A new row view and holder are inflated on every call and convertView is ignored, so each
         * drawn row has its own VoicePlayerImageView. Nothing set for an earlier position carries
         * over. That is why only row 0 needs mFirstHoldLine turned on, and why a redraw gives the
         * click listener a new rowPlayer that no longer matches voicePlayer.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.my_question_answer_list_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);

            if (position == 0) {
                holder.mFirstHoldLine.setVisibility(View.VISIBLE);
            }

            //设置提问主题
            holder.mMyQuestionTitle.setText(items.get(position).getTopic());

            //提问的内容,根据消息类型显示文字或语音
            if (items.get(position).getQuestionContentType() == 1) {
                // Content type 1 shows the voice layout and hides the text. Any other value takes
                // the text branch below.
                holder.mMyQuestionAskVoiceLayout.setVisibility(View.VISIBLE);
                holder.mMyQuestionAskText.setVisibility(View.GONE);
                // The duration is shown with a double-prime mark, so 15 becomes 15″.
                holder.mMyQuestionAskDuration.setText(items.get(position).getQuestionContentDuration() + "″");

                //本条目的语音控件,播放时记录,onPause时释放
                final VoicePlayerImageView rowPlayer = holder.mMyQuestionAskVoice;
                holder.mMyQuestionAskVoiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Traced: the first tap on row 2 finds selectedPosition at -1, so the else
                        // branch starts row 2 and records it. A second tap while it plays pauses
                        // it, and a tap after that reloads the same audio without initPlayer. A
                        // tap on row 5 releases row 2's player and starts row 5. Checking the
                        // player as well as the position sends a tap to the else branch, so the
                        // player is reset first, after onPause has cleared voicePlayer or after a
                        // redraw has replaced this row's view.
                        if (selectedPosition == position && voicePlayer == rowPlayer) {
                            if (rowPlayer.isPlaying()) {
                                rowPlayer.pausePlayback();
                            } else {
                                rowPlayer.loadAudio(items.get(position).getQuestion());
                            }
                        } else {
                            // A null voicePlayer means nothing has played yet, so there is nothing
                            // to stop. Otherwise the earlier player is released, and this row's
                            // player is reset before its audio loads.
                            if (voicePlayer != null) {
                                voicePlayer.releasePlayer();
                            }
                            rowPlayer.initPlayer();
                            rowPlayer.loadAudio(items.get(position).getQuestion());
                            voicePlayer = rowPlayer;
                        }

                        // Recorded after both branches, so the next tap compares against this row
                        // whether it paused, reloaded or started.
                        selectedPosition = position;
                    }
                });
            } else {
                holder.mMyQuestionAskVoiceLayout.setVisibility(View.GONE);
                holder.mMyQuestionAskText.setVisibility(View.VISIBLE);
                holder.mMyQuestionAskText.setText(items.get(position).getQuestion());
            }

            //整个item的点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The file id becomes a string by concatenation with an empty string, while
                    // the creator id and topic title are passed as they are. The voice layout has
                    // its own click listener, so a tap on it is handled there and does not open
                    // this page.
                    RouterHelper.getInstance().build("/app/answer_detail").
                            withString("fileId", "" + items.get(position).getFileId()).
                            withString("topicCreator", items.get(position).getSubjectUserID()).
                            withString("topicTitle", items.get(position).getTopic()).
                            navigation();
                }
            });

            //提问的时间
            String time = null;
            // The item's stored time is parsed to milliseconds and then formatted as a short date
            // for display.
            time = DateUtils.formatShortDate(DateUtils.parseToMillis(time, items.get(position).getTime()));
            holder.mMyQuestionTime.setText(time);


            //提问的状态,1已回复，其余待回复
            if (1 == items.get(position).getAnswerStatus()) {
                //显示已回复
                holder.mMyQuestionStatus.setVisibility(View.VISIBLE);
                holder.mMyQuestionStatus.setText("已回复");
                // The answered state pairs with an orange background, and the pending state below
                // pairs with a blue one.
                holder.mMyQuestionStatus.setBackground(context.getResources().
                        getDrawable(R.drawable.bg_corner_inner_orange));
            } else {
                //显示待回复
                holder.mMyQuestionStatus.setText("待回复");
                holder.mMyQuestionStatus.setBackground(context.getResources().
                        getDrawable(R.drawable.bg_corner_inner_blue));
            }

            return view;
        }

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
