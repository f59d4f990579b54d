/*
 * Feeds a RecyclerView with question rows from a list of QuestionListBean, plus a trailing
 * show-more row when the module bean asks for it. Rows and the show-more slot are told apart by
 * position, as in the activity list. Each row shows the answerer, icon and title, and a follow
 * button whose state comes from SubscriptionStore. The adapter registers on the default EventBus
 * when built, so a RecAskDataRefreash event rebinds every row and re-reads those follow states.
 * Taps open a topic page, toggle a follow or open login, or open the module's column.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.FollowButton;

import answer.detail.QuestionTypePresenter;
import answer.detail.SubscriptionStore;
import com.bumptech.glide.Glide;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;
import app.util2.AppUtils;
import app.util2.ColumnUtils;
import app.util2.ItemActionListener;

import java.util.ArrayList;

public class RecommendAskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    ArrayList<QuestionListBean> questions = new ArrayList<QuestionListBean>();
    private String userId;
    private ItemActionListener callback;
    private InsertModuleBean moduleBean;
    private QuestionTypePresenter followHelper;

    public RecommendAskAdapter(Context context, ArrayList<QuestionListBean> questions, ItemActionListener callback, InsertModuleBean moduleBean) {
        // Without this registration onSubcribe never receives refresh events, and follow buttons
        // would keep their bind-time state.
        EventBus.getDefault().register(this);
        this.context = context;
        this.questions = questions;
        this.userId = AppUtils.getUserId(context);
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.moduleBean = moduleBean;
        // One follow helper is shared by every row's follow button; here it receives only the
        // application instance.
        followHelper = new QuestionTypePresenter(null, null, ReaderApplication.getInstance(), false);
    }

    @Override
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColumnViewHolder(inflater.inflate(R.layout.recommend_ask_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. For example, five questions with showMore true give 6 rows,
        // and position 5 is the show-more row.
        int count = questions == null ? 0 : questions.size();
        if (moduleBean.showMore()) {
            count = count + 1;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final ColumnViewHolder holder = (ColumnViewHolder) holder1;
        if (questions != null && position < questions.size()) {
            final QuestionListBean question = questions.get(position);
            if (question != null) {
                holder.layout.setVisibility(View.VISIBLE);
                holder.showMoreView.setVisibility(View.GONE);
                holder.userNameView.setText(question.getAnswerer());

                String userImage = question.getAnswererIcon();
                if (!StringUtils.isBlank(userImage)) {
                    Glide.with(context).load(userImage).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo).into(holder.userImageView);
                }

                String infoText = question.getTitle();
                // A blank title sets empty text, so a recycled row does not keep the previous
                // question's title.
                if (!StringUtils.isBlank(infoText) ) {
                    holder.userInfoView.setText(infoText);
                } else {
                    holder.userInfoView.setText("");
                }

                // The store is keyed by the file id turned into a string. Subscribed questions put
                // the button in state 2, and all others in state 0.
                boolean isFouced = SubscriptionStore.INSTANCE.isSubscribed(question.getFileId() + "");
                if (isFouced) {
                    holder.followButton.setState(2);
                } else {
                    holder.followButton.setState(0);
                }

                holder.layout.setTag(question);
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both branches open the same launcher route with the topic id and differ
                        // only in the initial route name, which BaseApp.releaseEnabled chooses.
                        // The subscription flag is read again at tap time, so a follow made after
                        // binding is passed along.
                        if (BaseApp.releaseEnabled) {
                            ARouter.getInstance().build("/flutter/launcher").withString("initial_route", "topic_detail_grey")
                                    .withString("topicID", question.getFileId() + "")
                                    .withBoolean("isSub", SubscriptionStore.INSTANCE.isSubscribed(question.getFileId() + ""))
                                    .navigation(context);
                        } else {
                            ARouter.getInstance().build("/flutter/launcher").withString("initial_route", "topic_detail")
                                    .withString("topicID", question.getFileId() + "")
                                    .withBoolean("isSub", SubscriptionStore.INSTANCE.isSubscribed(question.getFileId() + ""))
                                    .navigation(context);
                        }
                    }
                });

                holder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When BaseApp.debugEnabled is true, the helper toggles the follow for
                        // this question using the current account and this row's button. Otherwise
                        // the tap opens NewLoginActivity instead.
                        if (BaseApp.debugEnabled) {
                            Account account = ReaderApplication.getInstance().getAccount();
                            followHelper.toggleFollow(question.getFileId(), account, holder.followButton);
                        } else {
                            Intent intent = new Intent(context, NewLoginActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        } else {
            // INVISIBLE, unlike the GONE used by the activity list, keeps the question layout's
            // space in the show-more row.
            holder.layout.setVisibility(View.INVISIBLE);
            holder.showMoreView.setVisibility(View.VISIBLE);
            holder.showMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Column column = new Column();
                    column.setColumnName(moduleBean.name);
                    // The column gets the module's name and style code 107 before ColumnUtils
                    // opens it.
                    column.setColumnStyle(107);
                    ColumnUtils.openColumn(context, column);
                }
            });
        }
    }

    /**
     * Any RecAskDataRefreash posted on the default bus rebinds all rows. The message's content is
     * not read.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onSubcribe(EventMessage.RecAskDataRefreash message) {
        notifyDataSetChanged();
    }

    static class ColumnViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.recommend_ask_item_layout)
        View layout;
        @Bind(R.id.recommend_ask_item_image)
        NewUIRoundImageView userImageView;
        @Bind(R.id.recommend_ask_item_title)
        TextView userNameView;
        @Bind(R.id.recommend_ask_item_info)
        TextView userInfoView;
        @Bind(R.id.question_follow_btn)
        FollowButton followButton;
        @Bind(R.id.show_more)
        View showMoreView;

        ColumnViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
