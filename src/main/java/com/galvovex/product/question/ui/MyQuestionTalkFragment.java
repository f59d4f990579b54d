/*
 * Lists talk entries as a paged list in the shared list fragment, using CommentLoader as presenter
 * and MyTalkAdapter over the inherited items list. Each row is inflated anew and shows the title,
 * the publish time and a review status badge. Tapping a row opens the topic detail screen through
 * the Flutter launcher route, passing the file id and whether that id is subscribed. The list
 * parent handed over in attachListParent is kept, so the empty state can switch its background
 * from the card colour to grey.
 */
package com.galvovex.product.question.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.memberCenter.ui.fragments.BaseListFragment;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import java.util.List;

import app.util3.DateUtils;

import answer.detail.SubscriptionStore;
import answer.detail.CommentLoader;
import app.member.PagedListPresenter;

public class MyQuestionTalkFragment extends BaseListFragment {

    /**
     * The list parent received in attachListParent. It is null until that call and is only used to
     * recolour the background for the empty state.
     */
    private FrameLayout emptyLayout;

    public MyQuestionTalkFragment() {
    }

    @Override
    protected PagedListPresenter createPresenter() {
        return new CommentLoader(context, this, application);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new MyTalkAdapter(context, items);
    }


    @Override
    public void attachListParent(FrameLayout list) {
        // Kept so that getEmptyIconId can later repaint this same container.
        emptyLayout = list;
        list.setBackgroundColor(getResources().getColor(R.color.cardBgColor));
    }

    @Override
    public String getEmptyText() {
        return "暂无内容";
    }

    @Override
    protected int getEmptyIconId() {
        // Asking for the empty icon also repaints the stored container grey, replacing the card
        // colour set in attachListParent. If attachListParent has not run yet, only the icon id is
        // returned.
        if (emptyLayout != null)
            emptyLayout.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        return R.drawable.empty_my_question;
    }


    public class MyTalkAdapter extends BaseAdapter {

        private Context context;
        private List<QuestionListBean> talks;

        public MyTalkAdapter(Context context, List<QuestionListBean> talks) {
            this.context = context;
            this.talks = talks;
        }

        @Override
        public int getCount() {
            return talks.size();
        }

        @Override
        public Object getItem(int position) {
            return talks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is not reused; every call inflates a new row and holder. Only position 0
            // turns on the top divider.
            View view = LayoutInflater.from(context).inflate(R.layout.my_question_talk_list_item, parent, false);
            MyQuestionTalkHolder holder = new MyQuestionTalkHolder(view);
            view.setTag(holder);

            if (position == 0) {
                holder.mFirstHoldLine.setVisibility(View.VISIBLE);
            }

            holder.mMyQuestionTitle.setText(talks.get(position).getTitle());
            // Unlike the answer list, the publish time is parsed with a null pattern, which leaves
            // the choice of format to DateUtils.parseToMillis.
            holder.mMyQuestionTime.setText(DateUtils.formatShortDate(DateUtils.parseToMillis(null, talks.get(position).getPubtime())));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // BaseApp.releaseEnabled picks the initial_route: topic_detail_grey when set,
                    // topic_detail otherwise. Both branches pass the same topicID string and the
                    // same isSub flag from SubscriptionStore, and both are read at click time.
                    if (BaseApp.releaseEnabled) {
                        ARouter.getInstance().build("/flutter/launcher")
                                .withString("initial_route", "topic_detail_grey")
                                .withString("topicID", "" + talks.get(position).getFileId())
                                .withBoolean("isSub", SubscriptionStore.INSTANCE.isSubscribed("" + talks.get(position).getFileId()))
                                .navigation(getActivity());
                    } else {
                        ARouter.getInstance().build("/flutter/launcher")
                                .withString("initial_route", "topic_detail")
                                .withString("topicID", "" + talks.get(position).getFileId())
                                .withBoolean("isSub", SubscriptionStore.INSTANCE.isSubscribed("" + talks.get(position).getFileId()))
                                .navigation(getActivity());
                    }

                }
            });

            // Status here is a string. It is compared through equals on the literals "0", "1" and
            // "2", so a null status matches no branch and the badge keeps its layout look. The
            // three labels mean pending, reviewed and rejected.
            if ("0".equals(talks.get(position).getStatus())) {
                holder.mMyQuestionStatus.setText("待审");
                holder.mMyQuestionStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_inner_blue));
            } else if ("1".equals(talks.get(position).getStatus())) {
                holder.mMyQuestionStatus.setText("已审");
                holder.mMyQuestionStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_inner_orange));
            } else if ("2".equals(talks.get(position).getStatus())) {
                holder.mMyQuestionStatus.setText("审核未通过");
                holder.mMyQuestionStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_inner_gray));
            }

            return view;
        }

        class MyQuestionTalkHolder {
            @Bind(R.id.my_question_common_item_title)
            TypefaceTextViewInCircle mMyQuestionTitle;
            @Bind(R.id.my_question_common_item_time)
            TypefaceTextViewInCircle mMyQuestionTime;
            @Bind(R.id.my_question_common_item_status)
            TypefaceTextViewInCircle mMyQuestionStatus;
            @Bind(R.id.first_hold_line)
            View mFirstHoldLine;

            MyQuestionTalkHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

}
