/*
 * Shows a member's activity list and opens an activity's detail screen when a row is tapped. The
 * fragment gives the base list an adapter over the inherited items list and a CommentListLoader
 * presenter, and initArguments picks listType from the column argument. Each row shows the title,
 * the time range and a status tag. The tag's color comes from comparing the current date with the
 * activity dates and the sign-up dates. When listType is 0, a row also shows an attended or
 * not-attended tag. Tapping a row saves a read record built from the row's bean, then starts
 * NewsActivityDetailActivity with a bundle of the bean's fields.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.campaign.bean.ActivityListBean;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;

import app.util3.DateUtils;
import app.util2.StringUtils2;
import app.util2.ReadRecordUtil;
import app.util2.StringUtils2;

import app.member.CommentListLoader;
import app.member.PagedListPresenter;

import java.util.Date;
import java.util.List;

public class MyActivityFragment extends BaseListFragment {
    private final String fragmentName = "MyActivityFragment ";
    private CommentListLoader listPresenter;
    /**
     * Stays 0 unless initArguments sees a column whose style index is not 3000003. It is passed to
     * the loader and decides whether the attended tag is shown.
     */
    private int listType = 0;

    @Override
    protected BaseAdapter createAdapter() {
        // Removes the list divider before the adapter is created. The adapter stores the same
        // items list object it is given, so rows reflect whatever that list holds when the adapter
        // is asked to redraw.
        newsListFragment.setDivider(null);
        return new ActivityAdapter2(context, this.items);
    }

    @Override
    protected PagedListPresenter createPresenter() {
        // listType is passed at construction, so the loader gets whatever value it holds at this
        // moment, which is 0 before initArguments changes it.
        listPresenter = new CommentListLoader(context, this, application, listType);
        return listPresenter;
    }

    public class ActivityAdapter2 extends BaseAdapter {
        protected Context context;
        protected List<ActivityBean> activities;

        public ActivityAdapter2(Context context, List<ActivityBean> activities) {
            this.context = context;
            this.activities = activities;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            return (null != activities) ? activities.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ActivityViewHolder vh = null;
            // A new row is inflated once and its four text views are cached in its tag, and a
            // recycled row reuses them. Any field not set on a call keeps the value from the row
            // this view last showed.
            if (convertView == null) {
                vh = new ActivityViewHolder();
                convertView = LayoutInflater.from(MyActivityFragment.this.context).inflate(R.layout.adapter_my_activity_item, parent, false);
                vh.titleView = (TextView) convertView.findViewById(R.id.collect_adapter_item_title);
                vh.timeView = (TextView) convertView.findViewById(R.id.collect_adapter_time);
                vh.flagView = (TextView) convertView.findViewById(R.id.collect_adapter_flag);
                vh.stateView = (TextView) convertView.findViewById(R.id.activity_state_tag);
                convertView.setTag(vh);
            } else {
                vh = (ActivityViewHolder) convertView.getTag();
            }
            final ActivityBean activityBean = activities.get(position);
            vh.titleView.setText(activityBean.getTitle());

            // The range line is written only when both times are non-empty; each time is passed
            // through formatTime, and the two are joined with a separator.
            if (!StringUtils2.isEmpty(activityBean.getEndTime()) && !StringUtils2.isEmpty(activityBean.getStartTime())) {
                // 开始时间
                String start_time = StringUtils2.formatTime(activityBean.getStartTime());
                String end_time = StringUtils2.formatTime(activityBean.getEndTime());
                String timeStr = "活动时间: " + start_time + " —— " + end_time;
                vh.timeView.setText(timeStr);
            }
            vh.flagView.setText(activityBean.getActivityStatus());

            // The attended tag is visible only for listType 0. For listType 1 it is hidden,
            // although its text is still set below.
            if (listType == 0) {
                vh.stateView.setVisibility(View.VISIBLE);
            } else {
                vh.stateView.setVisibility(View.GONE);
            }
            //已报名状态赋值
            if (activityBean.getHasEnter() == 0 && listType == 0) {
                vh.stateView.setText("未参加");
                vh.stateView.setTextColor(getResources().getColor(R.color.theme_color_day));
            } else {
                vh.stateView.setText("已参加");
                vh.stateView.setTextColor(getResources().getColor(R.color.black_chat_item_text2));
            }

            // All four dates are parsed with the same pattern. Each rung below checks the dates it
            // uses for null before comparing them.
            Date  Module_Start_Time = DateUtils.parseDate(activityBean.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            Date  Module_end_Time = DateUtils.parseDate(activityBean.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            Date signStartDate =DateUtils.parseDate(activityBean.getStartSignTime(),"yyyy-MM-dd HH:mm:ss");
            Date signEndDate = DateUtils.parseDate(activityBean.getEndSignTime(), "yyyy-MM-dd HH:mm:ss");
            Date currentDate = DateUtils.getCurrentDate();
            // The flag's background must be a GradientDrawable or this cast throws; its fill color
            // is what marks the status.
            GradientDrawable myGrad = (GradientDrawable) vh.flagView.getBackground();
            // Rungs are tried in order, so the first match wins: a date past the end time always
            // gives "ended", even inside a sign-up window. Example with sign-up from the 1st to
            // the 5th and the activity from the 10th to the 12th: on the 3rd the third rung shows
            // sign-up open, on the 7th the sixth rung gives "not started", on the 11th the fourth
            // gives "in progress", and on the 13th the first gives "ended".
            if(Module_end_Time!=null && currentDate.after(Module_end_Time)){ //活动时间结束，则已结束
                vh.flagView.setText("活动已结束");
                myGrad.setColor(getResources().getColor(R.color.end_activity_tag_bg));
            }else if(signStartDate!=null && currentDate.before(signStartDate)){//活动报名时间未开始，则活动未开始
                vh.flagView.setText("活动未开始");
                myGrad.setColor(getResources().getColor(R.color.gray_activity_tag_bg));
            }else if(signStartDate!=null && signEndDate!=null && currentDate.after(signStartDate) && currentDate.before(signEndDate)){
                vh.flagView.setText("活动报名中");
                myGrad.setColor(getResources().getColor(R.color.theme_color_day));
            } else if(Module_Start_Time!=null && Module_end_Time!=null && currentDate.after(Module_Start_Time) && currentDate.before(Module_end_Time)){//活动报名结束时间已过，但是在活动开始时间和活动结束时间内，则显示活动进行中
                if(signStartDate!=null && signEndDate!=null && currentDate.after(signStartDate) && currentDate.before(signEndDate)){
                    //1.1.活动报名报名人数是否满
                    if(activityBean.getParticipatorNum() < Integer.parseInt(activityBean.getTargetNum())){
                        vh.flagView.setText("活动报名中");
                        myGrad.setColor(getResources().getColor(R.color.theme_color_day));
                    }else{ //已报满
                        vh.flagView.setText("活动进行中");
                        myGrad.setColor(getResources().getColor(R.color.theme_color_day));
                    }
                }else{
                    vh.flagView.setText("活动进行中");
                    myGrad.setColor(getResources().getColor(R.color.theme_color_day));
                }
            } else if(Module_Start_Time!=null && signEndDate!=null && currentDate.after(signEndDate) && currentDate.after(Module_Start_Time)){
                vh.flagView.setText("活动进行中");
                myGrad.setColor(getResources().getColor(R.color.theme_color_day));
            } else if(Module_Start_Time!=null && signEndDate!=null && currentDate.after(signEndDate) && currentDate.before(Module_Start_Time)){
                vh.flagView.setText("活动未开始");
                myGrad.setColor(getResources().getColor(R.color.gray_activity_tag_bg));
            } else{
                vh.flagView.setText("活动未开始");
                myGrad.setColor(getResources().getColor(R.color.gray_activity_tag_bg));
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The read record is built from the row's bean and saved before navigation.
                    // articleID must parse as an int for setFileId, otherwise the click throws.
                    ActivityListBean.ListBean itemBean = new ActivityListBean.ListBean();
                    itemBean.setActivityID(activityBean.getArticleID());
                    itemBean.setAc_entryStatus(activityBean.getAc_entryStatus());
                    itemBean.setActivityOpt(activityBean.getActivityOpt());
                    itemBean.setPublishtime(activityBean.getPublishtime());//发布时间
                    itemBean.setPicBig(activityBean.getPicBig());
                    itemBean.setPicMiddle(activityBean.getPicMiddle());
                    itemBean.setPicSmall(activityBean.getPicSmall());
                    itemBean.setTitle(activityBean.getTitle());
                    itemBean.setStartTime(activityBean.getStartTime());
                    itemBean.setStartSignTime(activityBean.getStartSignTime());
                    itemBean.setEndTime(activityBean.getEndTime());
                    itemBean.setEndSignTime(activityBean.getEndSignTime());
                    itemBean.setFileId(Integer.parseInt(activityBean.getArticleID()));
                    itemBean.setArticleType(13);
                    ReadRecordUtil.saveReadRecord(itemBean);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The fixed values mark the detail screen as opened from a personal list with
                    // no column. The optional numeric fields are added only when their strings are
                    // non-empty, and they must then parse as ints.
                    bundle.putString("columnId", "0");
                    bundle.putBoolean("isScore", false);
                    bundle.putBoolean("isMyFocus", false);
                    bundle.putBoolean("is_from_my_list", true);
                    bundle.putBoolean("isSearchResult", false);
                    bundle.putInt("totalCounter", activities.size());
                    bundle.putInt("activityID", activityBean.getFileId());
                    bundle.putInt("thisParentColumnId", 0);
                    bundle.putString("thisParentColumnName", "");
                    bundle.putString("fullNodeName", "");
                    bundle.putString("serial_order_num", activityBean.getSerialOrderNum());
                    if (!StringUtils2.isEmpty(activityBean.getAc_entryStatus())) {
                        bundle.putInt("submit_status", Integer.parseInt(activityBean.getAc_entryStatus()));
                    }
                    if (!StringUtils2.isEmpty(activityBean.getDiscussClosed())) {
                        bundle.putInt("discuss_closed", Integer.parseInt(activityBean.getDiscussClosed()));
                    }
                    bundle.putInt("thecommentCount", activityBean.getCountDiscuss());

                    if (!StringUtils2.isEmpty(activityBean.getVerificationType())) {
                        bundle.putInt("verificationtype", Integer.parseInt(activityBean.getVerificationType()));
                    }
                    bundle.putInt("entryType", activityBean.getEntryType());
                    bundle.putString("activity_title", activityBean.getTitle());
                    bundle.putString("new_Id", activityBean.getArticleID());
                    intent.putExtras(bundle);
                    intent.setClass(MyActivityFragment.this.context, NewsActivityDetailActivity.class);
                    // Started through the fragment's activity field rather than the adapter's
                    // context.
                    activity.startActivity(intent);
                }
            });
            return convertView;

        }

        /**
         * Holds the four text views of one inflated row so that recycled rows skip findViewById.
         */
        private class ActivityViewHolder {
            TextView titleView;
            TextView timeView;
            TextView flagView;
            TextView stateView;
        }
    }

    @Override
    protected void initArguments(Bundle args) {
        // A null column leaves listType at its default of 0. Style index 3000003 gives 0, and any
        // other value gives 1.
        this.column = (Column) args.getSerializable("column");
        if (this.column != null) {
            if (this.column.getColumnStyleIndex() == 3000003) {
                this.listType = 0;
            } else {
                this.listType = 1;
            }
        }

    }

    /**
     * Icon and text the base list shows when it has no items.
     */
    @Override
    protected int getEmptyIconId() {
        return R.drawable.empty_activity;
    }

    @Override
    public String getEmptyText() {
        return "暂时无活动内容";
    }

}
