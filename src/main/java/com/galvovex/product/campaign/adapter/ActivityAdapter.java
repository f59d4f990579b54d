/*
 * Fills a ListView with activity rows and opens the activity detail screen when a row is tapped.
 * The constructor keeps the items and column and stores the application in a static field. That
 * static field is also read by the static openActivityDetail and by getView for image settings and
 * the typeface. getView reuses rows through ActivityViewHolder, whose views are set by the
 * generated ViewBinder. It picks an image URL, loads it with Glide subject to the Wi-Fi setting,
 * and labels the activity status. A tap saves a read record through ReadRecordUtil before building
 * the Bundle and starting NewsActivityDetailActivity. openNewsDetail builds a similar Bundle from
 * an ActivityBean.
 */
package com.galvovex.product.campaign.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.campaign.bean.ActivityListBean;
import com.galvovex.product.campaign.bean.ActivityListBean.ListBean;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;

import app.util2.EventSubmitUtil;
import app.util2.ImageLoaderHelper;
import app.util2.ReadRecordUtil;

import image.ImageUrlPicker;

import java.util.List;

import com.bumptech.glide.Glide;

public class ActivityAdapter extends BaseAdapter {
    Context context;
    List<ActivityListBean.ListBean> items;
    LayoutInflater inflater;
    /**
     * Static and reassigned by each new adapter, so every instance and the static helpers share
     * the latest application object.
     */
    static ReaderApplication app;
    private String uid;
    Column column;

    /**
     * uid is filled only when an account is logged in and otherwise stays null.
     */
    public ActivityAdapter(Context context, List<ActivityListBean.ListBean> items, Column column) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.column = column;
        app = (ReaderApplication) this.context.getApplicationContext();
        if (app.getAccount() != null) {
            uid = app.getAccount().getMember().getUid();
        }
    }


    /**
     * Sets the static EventSubmitUtil.baseUrl before reporting the click, so the report uses this
     * item's content URL; the column name passed to the report is always empty here.
     */
    public static void openNewsDetail(Context context, ActivityBean newsBean,
                                      Column column) {
        EventSubmitUtil.baseUrl = newsBean.getTheContentUrl();
        EventSubmitUtil.getInstance(ReaderApplication.getInstance()).reportArticleClickDetail(newsBean.getFileId() + "", "", false);


        Log.i("ActivityAdapter", "点击了新闻");
        Log.i("ActivityAdapter", "此新闻稿件中没有视频信息");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        Log.i("ActivityAdapter", "点击查看新闻详情页");
        bundle.putString("imageUrl", newsBean.getImageUrl());
        Log.i("ActivityAdapter", "在新闻列表中查看某个新闻的imageUrl===="
                + newsBean.getImageUrl());
        bundle.putBoolean("isScore", false);
        bundle.putBoolean("isMyFocus", false);
        bundle.putBoolean("isSearchResult", false);
        bundle.putInt("activityID", newsBean.getFileId());
        bundle.putInt("countPraise", newsBean.getCountPraise());
        if (column != null) {
            bundle.putString("fullNodeName", column.getFullNodeName());
        }
        bundle.putInt("thecommentCount", newsBean.getCountDiscuss());
        bundle.putSerializable("thisMap", newsBean);
        bundle.putInt("entryType", newsBean.getEntryType());
        bundle.putString("activity_title", newsBean.getTitle());
        // new_Id falls back to the file id: a blank articleID with fileId 42 gives "42", otherwise
        // the articleID is used as is.
        if (StringUtils.isBlank(newsBean.getArticleID())) {
            bundle.putString("new_Id",
                    "" + newsBean.getFileId());
        } else {
            bundle.putString("new_Id", "" + newsBean.getArticleID());
        }

        intent.putExtras(bundle);
        intent.setClass(context, NewsActivityDetailActivity.class);
        // From an Activity the detail screen is started for a result with request code 201, so
        // that Activity's onActivityResult can react; other contexts start it without a result.
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, 201);
        else
            context.startActivity(intent);
    }

    /**
     * Reads the static app, so at least one adapter must have been constructed before this is
     * called.
     */
    public static void openActivityDetail(Context context, ListBean activityBean, Column column) {
        EventSubmitUtil.baseUrl = activityBean.getContentUrl();
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(activityBean.getFileId() + "", activityBean.getColumnCasName(), false);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", activityBean.getPicBig());
        bundle.putBoolean("isScore", false);
        bundle.putBoolean("isMyFocus", false);
        bundle.putBoolean("isSearchResult", false);
        // activityID comes from the link id, while new_Id below uses the file id.
        bundle.putInt("activityID", activityBean.getLinkID());
        if (column != null) {
            bundle.putString("fullNodeName", column.getFullNodeName());
        }
        bundle.putInt("thecommentCount", activityBean.getCountDiscuss());
        bundle.putSerializable("data", activityBean);
        // entryType is parsed from the status string, with -1 when it is null; a status of "2"
        // gives 2, and a non-numeric status throws NumberFormatException.
        bundle.putInt("entryType", activityBean.getStatus() != null ? Integer.parseInt(activityBean.getStatus()) : -1);
        bundle.putString("activity_title", activityBean.getTitle());
        bundle.putString("new_Id", "" + activityBean.getFileId());

        intent.putExtras(bundle);
        intent.setClass(context, NewsActivityDetailActivity.class);
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, 201);
        else
            context.startActivity(intent);
    }

    @Override
    public ListBean getItem(int i) {
        return items.get(i);
    }

    public void setItems(List<ListBean> items) {
        this.items = items;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable when setItems swaps the list.
        return i;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setItems(null) shows no rows instead of failing here.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // item is final so the click listener below keeps the bean for this position even after
        // the row is recycled.
        final ListBean item = items.get(i);

        ActivityViewHolder holder;
        // A new row is inflated and its holder is stored as the tag; the heart layout is hidden
        // only at creation, which holds because no later step shows it.
        if (view == null) {
            view = inflater.inflate(R.layout.newslistview_item_activity, null);
            holder = new ActivityViewHolder(view);
            holder.heart_layout.setVisibility(View.GONE);

            view.setTag(holder);
        } else {
            holder = (ActivityViewHolder) view.getTag();
        }
        // The divider is hidden only under the last row: with 5 items, position 4 gets GONE and
        // positions 0 to 3 get VISIBLE.
        holder.mListDivider.setVisibility(i == items.size() - 1 ? View.GONE : View.VISIBLE);

        holder.titleView.setText(item.getTitle());

        // The picker chooses among the big, middle and small picture URLs, and ".2" is appended to
        // the chosen one.
        String url = ImageUrlPicker.pick(item.getPicBig(), item.getPicMiddle(), item.getPicSmall()) + ".2";
        Log.i("ActivityAdapter","imageUrl===="+url);
        if (!StringUtils.isBlank(url)) {
            // when image loading is restricted, only load if currently allowed
            if (app.databaseHelper.isSetOpen) {
                if (app.databaseHelper.onWifi) {
                    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.list_image_default_big).into(holder.imageView);
                } else {
                    holder.imageView.setImageResource(R.drawable.list_image_default_big);
                }
            } else {
                Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.list_image_default_big).into(holder.imageView);
            }
        } else {
            holder.imageView.setImageResource(R.drawable.list_image_default_big);
        }

        // Only these five statuses set the label; both "not started" states and "finished" use the
        // gray background, and "ongoing" and "signing up" use loact_shape.
        if (ActivityListBean.ACTIVITY_LIST_NOT_START == (item.getActivityStatus())) {
            holder.activityState.setVisibility(View.VISIBLE);
            holder.activityState.setText("活动未开始");
            holder.activityState
                    .setBackgroundResource(R.drawable.banner_tag_gray);
        } else if (ActivityListBean.ACTIVITY_LIST_ONGOING == (item.getActivityStatus())) {
            holder.activityState.setVisibility(View.VISIBLE);
            holder.activityState.setText("活动进行中");
            holder.activityState.setBackgroundResource(R.drawable.loact_shape);
        } else if (ActivityListBean.ACTIVITY_LIST_FINISH == (item.getActivityStatus())) {
            holder.activityState.setVisibility(View.VISIBLE);
            holder.activityState.setText("活动已结束");
            holder.activityState
                    .setBackgroundResource(R.drawable.banner_tag_gray);
        } else if (ActivityListBean.ACTIVITY_LIST_SIGN == (item.getActivityStatus())) {
            holder.activityState.setVisibility(View.VISIBLE);
            holder.activityState.setText("活动报名中");
            holder.activityState.setBackgroundResource(R.drawable.loact_shape);

        } else if (ActivityListBean.ACTIVITY_LIST_UN_SIGN == (item.getActivityStatus())) {
            holder.activityState.setVisibility(View.VISIBLE);
            holder.activityState.setText("报名未开始");
            holder.activityState.setBackgroundResource(R.drawable.banner_tag_gray);
        }

        // The read record is saved before the detail screen opens, so history is written even if
        // starting the screen fails.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadRecordUtil.saveReadRecord(item);//阅读记录
                openActivityDetail(context, item, column);
            }
        });

        // The app typeface is applied on every bind, so reused rows also pick up a typeface
        // change.
        ImageLoaderHelper.applyTypeface(context, view, app.getTypeface());
        return view;
    }

    static class ActivityViewHolder {
        @Bind(R.id.news_item_title)
        TextView titleView;

        @Bind(R.id.activity_state)
        TextView activityState;

        @Bind(R.id.heart_layout)
        View heart_layout;

        @Bind(R.id.heart_count)
        TextView heartCountTV;
        @Bind(R.id.heart_img)
        ImageView heartImageViwe;

        @Bind(R.id.news_item_image)
        ImageView imageView;

        @Bind(R.id.time)
        TextView persionCount;

        @Bind(R.id.tv_newsitem_tag)
        TextView tagView;

        @Bind(R.id.list_divider)
        View mListDivider;

        ActivityViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
