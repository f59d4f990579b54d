/*
 * Shows a paged list of QuestionListBean topics, which a FollowLoader presenter loads under
 * BaseListFragment and MyQuestionAdapter draws. Unlike the asked-questions page, this adapter
 * recycles row views through a tagged holder. Anything a row changes therefore stays on the view
 * when it is reused for another position. Each row shows the title, the follow and question
 * counts, whether asking is open, the group and the answerer, and a tap opens the topic detail
 * through the Flutter launcher route.
 */
package com.galvovex.product.question.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.memberCenter.ui.fragments.BaseListFragment;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.widget.FollowButton;

import java.util.List;

import app.member.PagedListPresenter;
import answer.detail.FollowLoader;
import router.RouterHelper;

/**
 * 我的关注列表页
 */
public class QuestionMyFollowFragment extends BaseListFragment {
    /**
     * The adapter keeps the items reference it receives without copying it.
     */
    @Override
    protected BaseAdapter createAdapter() {
        return new MyQuestionAdapter(context, items);
    }

    @Override
    protected PagedListPresenter createPresenter() {
        return new FollowLoader(context, this, application);
    }


    @Override
    public void attachListParent(FrameLayout layout) {
        layout.setBackgroundColor(getResources().getColor(R.color.bg_gray));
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
     * Reads row data from beans by position. getItem returns null and getView does not call it.
     */
    public class MyQuestionAdapter extends BaseAdapter {
        protected List<QuestionListBean> beans;
        protected Context context;

        public MyQuestionAdapter(Context context, List<QuestionListBean> beans) {
            this.context = context;
            this.beans = beans;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows.
            return beans != null ? beans.size() : 0;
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
         * A new view and holder are built only when convertView is null. Otherwise the holder is
         * taken back from the view's tag, which is why the tag is set right after inflation.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int itemViewType = getItemViewType(position);
            QuestionViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(QuestionMyFollowFragment.this.context).inflate(R.layout.question_myfollow_list_item, parent, false);
                viewHolder = new QuestionViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (QuestionViewHolder) convertView.getTag();
            }
            if (position == 0) {
                viewHolder.mFirstHoldLine.setVisibility(View.VISIBLE);
            }

            final QuestionListBean bean = beans.get(position);

            String image = bean.getFirstImageUrl();
            viewHolder.titile.setText(bean.getTitle());
            // The listener is replaced on every call, so a recycled view always opens the topic at
            // its current position. With BaseApp.releaseEnabled true the route starts at
            // topic_detail_grey, and otherwise at topic_detail. Both pass the file id as a string
            // in topicID and isSub as true, and navigate from the hosting activity.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(BaseApp.releaseEnabled) {
                        RouterHelper.getInstance().build("/flutter/launcher").withString("initial_route", "topic_detail_grey").withString("topicID", "" + beans.get(position).getFileId()).withBoolean("isSub", true).navigation(getActivity());
                    }else{
                        RouterHelper.getInstance().build("/flutter/launcher").withString("initial_route", "topic_detail").withString("topicID", "" + beans.get(position).getFileId()).withBoolean("isSub", true).navigation(getActivity());
                    }
                }
            });

            // The counts are turned into strings first, because TextView.setText with an int looks
            // the value up as a string resource id.
            viewHolder.follow_count.setText(bean.getAttentions() + "");
            viewHolder.question_count.setText(bean.getQuestionCounts() + "");
            // Both branches set the text, so a reused row never keeps the status of the position
            // it showed before.
            if (bean.isQuestionClosed()) {
                viewHolder.status.setText("提问已关闭");
            } else {
                viewHolder.status.setText("提问进行中");
            }
            viewHolder.tag.setText(bean.getGroup());
            viewHolder.userName.setText(bean.getAnswerer());

            return convertView;
        }

        class QuestionViewHolder {
            @Bind(R.id.first_hold_line)
            View mFirstHoldLine;
            @Bind(R.id.question_status)
            TextView status;
            @Bind(R.id.question_tag)
            TextView tag;
            @Bind(R.id.question_follow_btn)
            FollowButton follow_btn;
            @Bind(R.id.question_title)
            TextView titile;
            @Bind(R.id.question_follow_count)
            TextView follow_count;
            @Bind(R.id.question_question_count)
            TextView question_count;
            @Bind(R.id.question_user)
            TextView userName;

            QuestionViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }

}
