/*
 * List fragment showing the questions the user has asked: text or voice question, reply status,
 * times, and a tap that opens the answerer's details page. Paging comes from OrderListLoader and
 * the base list class, and the adapter reads the base class's items list. Voice playback state
 * lives on the fragment: the single player, playing row, animation frame, handler and pending
 * runnable. VoiceClickListener, VoiceProgressRunnable and VoiceCompletionListener in this package
 * share and change that state. The player is created in the adapter constructor, in
 * initViewsAndEvents and on each play of a new row. It is paused in onPause and released in
 * onDestroy.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.memberCenter.beans.MySubscribeAsk;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.SubscriberDetailsActivity;

import app.member.OrderListLoader;
import app.member.PagedListPresenter;
import app.util3.DateUtils;

import java.util.List;

public class SubscribeAskFragment extends BaseListFragment {
    /**
     * One player shared by every row. releaseMediaPlayer sets it to null.
     */
    MediaPlayer mediaPlayer;
    /**
     * Row index whose audio was last started, with -1 meaning none. VoiceClickListener sets it
     * after starting playback and puts it back to -1 when prepare fails.
     */
    int playingPosition = -1;
    /**
     * The icon shown is audioIcons[animFrame % 3], so the steps 0, 1, 2, 3 show icon1, icon2,
     * icon3, icon1.
     */
    int animFrame;
    /**
     * Created on first voice play by startProgressAnimation, so it is null until then.
     */
    Handler handler;
    int[] audioIcons = new int[]{R.drawable.audio_icon1, R.drawable.audio_icon2, R.drawable.audio_icon3};
    /**
     * The single pending animation step. It is null when no animation has been built, and
     * resetVoiceIcon clears it.
     */
    Runnable progressRunnable;

    /**
     * Replaces the shared player with a fresh one for the music stream. If the constructor throws,
     * the field keeps its previous value.
     */
    final void initMediaPlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            //设置声音流的类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            Log.e("mediaPlayer", " init error", e);
        }
//        设置播放引擎已准备完毕的监听器。
        if (mediaPlayer != null)
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer arg0) {
                }
            });
//        设置播放引擎遇到错误的监听器。用于即使在媒体文件损坏情况下帮助应用程序优雅地处理消息。
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false marks the error as unhandled, so the player also goes on to call
                // its completion listener.
                mediaPlayer.reset();
                return false;
            }
        });
    }
    /**
     * Every step is null-guarded, so a second call only removes callbacks again.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(handler!=null){
            handler.removeCallbacks(progressRunnable);
        }
    }
    @Override
    protected BaseAdapter createAdapter() {
        // The adapter keeps a reference to the base class's items list, not a copy.
        return new MySubscribeAskAdapter(context, items);
    }

    @Override
    protected PagedListPresenter createPresenter() {
        return new OrderListLoader(context, this, application);
    }

    @Override
    protected int getEmptyIconId() {
        return R.drawable.no_collection_data;
    }

    @Override
    public String getEmptyText() {
        return "暂无内容";
    }
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Runs after the base setup so the fragment holds a fresh player with its error listener.
        initMediaPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // playingPosition is kept, so the next tap on the same row takes the not-playing branch in
        // VoiceClickListener.
        if(mediaPlayer!=null) mediaPlayer.pause();
        if(handler!=null){
            // Only the animation stops; the icon stays on whichever frame it last showed.
            handler.removeCallbacks(progressRunnable);
        }
    }

    //“我问的”适配器
    public class MySubscribeAskAdapter extends BaseAdapter {
        protected Context context;
        protected List<MySubscribeAsk.DataBean> data;
        // outer fragment, used by the voice listeners
        final SubscribeAskFragment fragment = SubscribeAskFragment.this;

        /**
         * Bounds are set to the drawable's minimum size before it is placed in the view.
         */
        final void setIcon(int resId, ImageView img){
            Drawable drawable =getResources().getDrawable(resId);//获取Drawable
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
            img.setImageDrawable(drawable);
        }
        /**
         * Also builds a player on the fragment field. Its no-op completion listener is replaced by
         * VoiceClickListener on every play.
         */
        public MySubscribeAskAdapter(Context context, List<MySubscribeAsk.DataBean> data) {
            this.context = context;
            this.data = data;
            try {
                mediaPlayer = new MediaPlayer();
                //设置声音流的类型
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } catch (Exception e) {
                Log.e("mediaPlayer", " init error", e);
            }
//        设置播放引擎已准备完毕的监听器。
            if (mediaPlayer != null)
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer arg0) {
                    }
                });
//        设置播放引擎遇到错误的监听器。用于即使在媒体文件损坏情况下帮助应用程序优雅地处理消息。
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mediaPlayer.reset();
                    return false;
                }
            });
//        设置播放完成的监听器。
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    {
                    }
                }
            });

        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows read data directly, so no caller here needs the item object.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows keep their ViewHolder in the view tag, so the id lookups run only once
            // per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(SubscribeAskFragment.this.context).inflate(R.layout.subscribe_ask_item_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final MySubscribeAsk.DataBean item = data.get(position);
            // A null entry skips all binding, so a recycled row keeps whatever it showed before.
            if(item!=null){
                int status = item.getStatus();
                // Type 0 is a text question. Any other value shows the voice bar with the duration
                // followed by the ” mark.
                if(item.getQuestionType()==0){
                    holder.questionText.setText(item.getQuestion());
                    holder.questionText.setVisibility(View.VISIBLE);
                    holder.voiceLayout.setVisibility(View.GONE);
                }else{
                    holder.questionText.setVisibility(View.GONE);
                    holder.voiceLayout.setVisibility(View.VISIBLE);
                    holder.voiceTime.setText(item.getQuestionDuration()+"”");
                }

                // Any status other than 4 is shown as pending. In pending rows the question time
                // is written into answerTime while questionTime is hidden.
                if(status == 4){//已回复
                    holder.questionStatus.setText("已回复");
                    holder.questionStatus.setBackground(SubscribeAskFragment.this.context.getResources().getDrawable(R.drawable.bg_corner_inner_gray));
                    holder.answerText.setText("【回复】"+item.getAnswer());
                    holder.answerText.setVisibility(View.VISIBLE);
                    holder.questionTime.setVisibility(View.VISIBLE);
                    // Both times are parsed with the "yyyy-MM-dd HH:mm:ss" pattern before being
                    // reformatted short.
                    holder.questionTime.setText(DateUtils.formatShortDate(DateUtils.parseToMillis("yyyy-MM-dd HH:mm:ss", item.getQuestionTime())));
                    holder.answerTime.setText(DateUtils.formatShortDate(DateUtils.parseToMillis("yyyy-MM-dd HH:mm:ss",  item.getAnswerTime())));
                }else{
                    holder.questionStatus.setText("待回复");
                    holder.questionStatus.setBackground(SubscribeAskFragment.this.context.getResources().getDrawable(R.drawable.bg_corner_inner_orange));
                    holder.answerText.setVisibility(View.GONE);
                    holder.answerTime.setText(DateUtils.formatShortDate(DateUtils.parseToMillis("yyyy-MM-dd HH:mm:ss",  item.getQuestionTime())));
                    holder.questionTime.setVisibility(View.GONE);
                }

                //语音点击事件
                holder.voiceLayout.setOnClickListener(new VoiceClickListener(MySubscribeAskAdapter.this, position, item, holder));
                //整个item的点击
                convertView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        //跳转详情那个activity
                        Intent intent = new Intent(SubscribeAskFragment.this.context, SubscriberDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // The answerer id is sent twice: as the "xyID" string and inside an
                        // XYEntity under "entity".
                        bundle.putString("xyID", item.getAnswererID() +"");
                        bundle.putBoolean("isFromAsk", true);
                        XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                        entity.setXyID(item.getAnswererID() +"");
                        bundle.putSerializable("entity", entity);
                        intent.putExtras(bundle);
                        SubscribeAskFragment.this.context.startActivity(intent);
                    }
                });

            }
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.my_question_common_item_title)
            TextView questionText;
            @Bind(R.id.my_answer_common_item_title)
            TextView answerText;

            @Bind(R.id.voice_layout)
            FrameLayout voiceLayout;
            @Bind(R.id.voice_time)
            TextView voiceTime;
            @Bind(R.id.my_question_common_item_time)
            TextView questionTime;
            @Bind(R.id.my_answer_common_item_time)
            TextView answerTime;
            @Bind(R.id.my_question_common_item_status)
            TextView questionStatus;
            @Bind(R.id.audio_img)
            ImageView audioImg;
            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
