/*
 * Binds list items, each a string map with a deadline and a target heart count, into rows showing
 * title, praise count, deadline, target and a status tag. getView reads each map through
 * JsonUtils. It uses isHearted against the application's collected id set to pick the heart icon,
 * and recruitStatus with isExpired to derive the tag from expiryDate, targetPraise and
 * countPraise. Tapping the heart runs a login-guarded action only while the deadline has not
 * passed, and announces success on the EventBus. Tapping the row goes through openNews, which
 * reports the click and starts NewsDetailActivity with extras built from the item and the column.
 */
package app.column.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.newsdetail.NewsDetailActivity;

import app.tortatia.JsonUtils;
import app.tortatia.NewsReadHelper;
import app.util2.EventSubmitUtil;
import app.util2.LoginGuard;
import app.util2.ToastUtils;
import account.api.SessionInfo;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class FupinNewsAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Held by reference from the caller. The positions given to getView and openNews index this
     * list.
     */
    List<HashMap<String, String>> items;
    Column column2;
    /**
     * Taken from the constructor cast. It supplies collectedIds, databaseHelper and the account
     * used by the heart action.
     */
    ReaderApplication app;

    public FupinNewsAdapter(Context context, List<HashMap<String, String>> nodeList, Column column) {
        super();
        this.context = context;
        items = nodeList;
        inflater = LayoutInflater.from(context);
        this.column2 = column;
        // The cast needs the application object to be a ReaderApplication; any other application
        // class fails here with a ClassCastException.
        app = (ReaderApplication) this.context.getApplicationContext();
    }

    /**
     * Before the deadline day ends the result is always "募集中". After it, the result is "募集结束" when
     * the target is above the count and "募集成功" otherwise. Example: with target 100 and count 80,
     * an expired item gives "募集结束". With count 100 or 120 it gives "募集成功", since an equal count
     * counts as reached.
     */
    public static String recruitStatus(String deadLineTime, int goal, int thanks) {
        SimpleDateFormat sj = new SimpleDateFormat("yyyy-MM-dd");
        if (isExpired(deadLineTime)) {
            if (goal > thanks) {
                return "募集结束";
            }
            return "募集成功";
        }
        return "募集中";
    }

    // 截至日期到截至当天23:59:59
    public static boolean isExpired(String deadLineTime) {
        SimpleDateFormat sj = new SimpleDateFormat("yyyy-MM-dd");
        //设置时间格式
        try {
            Date deadLine = sj.parse(deadLineTime);
            Calendar calendar = Calendar.getInstance();
            //用Calendar 的add方法,第一个参数代表要改变的时间字段,这里是az改变日期
            calendar.setTime(deadLine);
            // The parsed date is the start of the deadline day, and adding one day moves the
            // cutoff to the start of the next day. The item is expired only once the current time
            // is past that instant, so the whole deadline day is still open.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            Date deadLineEnd = calendar.getTime();
            Date today = new Date();
            if (today.after(deadLineEnd)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // A blank or malformed date ends up here and counts as not expired. Such items show
            // "募集中" and keep the heart action enabled.
            System.out.println(e.getMessage());
            return false;
        }
    }

    protected void openNews(TextView title, TextView heartCount, final HashMap<String, String> item,
                            int i, final String imageUrl) {
        String baseUrl = JsonUtils.getString(item, "contentUrl");
        // Stores this item's contentUrl in the static field on EventSubmitUtil before the click
        // report is sent. The value stays there until the next open replaces it.
        EventSubmitUtil.baseUrl = baseUrl;
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(item, "fileId"), JsonUtils.getString(item, "columnCasName"), false);
        // Greys the title at once to mark the item as read. getView applies the same grey from the
        // read record when the row is bound again.
        if (title != null) {
            title.setTextColor(Color.parseColor("#a7a7a7"));
        }
        Log.i("FupinAdapter", "点击了新闻");

        String contentId = JsonUtils.getString(item, "contentUrl");
        //点击进详情
        Log.i("FupinAdapter", "此新闻稿件中没有视频信息");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        // The column id is sent twice: as a string under columnId, and as an int under
        // thisParentColumnId and column_id.
        bundle.putString("columnId", "" + column2.getColumnId());
        bundle.putBoolean("isScore", false);
        bundle.putInt("totalCounter", items.size());
        // currentID is the position in items, and totalCounter is the size of that same list.
        bundle.putInt("currentID", i);
        bundle.putInt("theNewsID", JsonUtils.getInt(item, "fileId"));
        bundle.putInt("thisParentColumnId", column2.getColumnId());
        bundle.putInt("countPraise", JsonUtils.getInt(item, "countPraise"));
        bundle.putString("thisParentColumnName", column2.getColumnName());
        bundle.putString("fullNodeName", column2.getFullNodeName());
        bundle.putInt("news_id", JsonUtils.getInt(item, "fileId"));
        bundle.putInt("column_id", column2.getColumnId());
        bundle.putString("leftImageUrl", imageUrl);
        bundle.putString("theTitle", JsonUtils.getString(item, "title"));
        // The shared map is changed as well as the bundle, so the list item carries articleType
        // "100" from its first open onward.
        item.put("articleType", "100");//爱心新闻稿，用以详情中判断正要显示的是哪种新闻
        bundle.putString("articleType", "100");
        intent.putExtras(bundle);
        intent.setClass(context, NewsDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows. getItem and getView index items directly, so they rely on
        // this count.
        return (items == null) ? 0 : items.size();
    }

    /**
     * Checks the application's shared collectedIds set for the file id. A null set means nothing
     * is hearted and gives false.
     */
    public boolean isHearted(int fileId) {
        HashSet<Integer> th = app.collectedIds;
        if (th != null)
            return th.contains(fileId);
        return false;

    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Rows are recycled, so every text, icon, image and both click listeners are set again on
        // each bind. Leaving one out would show, or act on, the previous item held by that view.
        final HashMap<String, String> item = items.get(i);
        NewsHolder holder = null;
        // A new row is inflated and its child views are looked up once, then cached in the view
        // tag for later binds.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.newslistview_item_fupin, null);
            holder = new NewsHolder();
            holder.title = (TextView) convertView.findViewById(R.id.news_item_title);

            holder.heartCount = (TextView) convertView.findViewById(R.id.heart_count);
            holder.heartIcon = (ImageView) convertView.findViewById(R.id.heart_img);
            holder.newsImage = (ImageView) convertView.findViewById(R.id.news_item_image);

            holder.time = (TextView) convertView.findViewById(androidx.core.R.id.time);
            holder.tag = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
            holder.targetPraise = (TextView) convertView.findViewById(R.id.target_prise);
            holder.heartLayout = convertView.findViewById(R.id.heart_layout);
            convertView.setTag(holder);
        } else
            holder = (NewsHolder) convertView.getTag();

        holder.title.setText(JsonUtils.getString(item, "title"));

        holder.heartCount.setText(JsonUtils.getString(item, "countPraise"));
        if (isHearted(JsonUtils.getInt(item, "fileId"))) {
            holder.heartIcon.setImageResource(R.drawable.heart_selected);
        } else {
            holder.heartIcon.setImageResource(R.drawable.heart_nomal);
        }

        holder.heartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deadline is checked when the heart is tapped, not when the row is bound. A
                // row bound before the deadline passed still refuses the action afterwards.
                if (!isExpired(JsonUtils.getString(item, "expiryDate"))) {
                    LoginGuard.runWithLogin(new LoginGuard.ResultCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String userInfo) {
                            // Success is announced on the default EventBus with the item's file
                            // id. The adapter changes neither its count nor its icon here.
                            EventBus.getDefault().post(new SessionInfo.PositionHolder(JsonUtils.getInt(item, "fileId")));
                        }

                        @Override
                        public void onFailure(String error) {
                            ToastUtils.showShortToast(context, "点赞失败：" + error);
                        }
                    }, context, app.getAccount(), JsonUtils.getInt(item, "fileId"), JsonUtils.getString(item, "expiryDate"));
                } else {
                    ToastUtils.showShortToast(context, "募集已结束");
                }
            }
        });
        // Picks the first picture present, in the order picBig, picMiddle, picSmall. Example: a
        // blank picBig and a set picMiddle gives picMiddle. Both blank gives picSmall, which may
        // itself be blank.
        String imgUrl = JsonUtils.getString(item, "picBig");
        if (StringUtils.isBlank(imgUrl)) {
            imgUrl = JsonUtils.getString(item, "picMiddle");
        }
        final String imageUrl = StringUtils.isBlank(imgUrl) ? JsonUtils.getString(item, "picSmall") : imgUrl;
        // With the setting flag on, remote images load only on Wi-Fi, and the default picture is
        // shown otherwise. With the flag off they always load.
        if (app.databaseHelper.isSetOpen) {
            if (app.databaseHelper.onWifi) {
                Glide.with(context).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(holder.newsImage);
            } else {
                holder.newsImage.setImageResource(R.drawable.list_image_default_big);
            }
        } else {
            Glide.with(context).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(holder.newsImage);
        }

        holder.time.setText("截止日期:" + JsonUtils.getString(item, "expiryDate"));
        holder.targetPraise.setText("目标爱心数:" + JsonUtils.getString(item, "targetPraise"));
        // Target and count are read as ints for the status comparison, while the labels above show
        // the raw strings.
        String status = recruitStatus(JsonUtils.getString(item, "expiryDate"), JsonUtils.getInt(item, "targetPraise"), JsonUtils.getInt(item, "countPraise"));
        holder.tag.setText(status);
        final TextView titleView = holder.title;
        // The listener captures this position and image URL, so openNews receives the list index
        // that becomes currentID.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNews(titleView, null, item, i, imageUrl);
            }
        });

        if (NewsReadHelper.isSupported(context)) {
            // The context is cast to Activity here, so the adapter must be built with an Activity
            // context whenever read records are supported.
            if (NewsReadHelper.hasReadRecord((Activity) context, context, JsonUtils.getInt(item, "fileId"))) {
                if (holder.title != null)
                    holder.title.setTextColor(Color.parseColor("#a7a7a7"));
            } else {
                if (holder.title != null)
                    holder.title.setTextColor(Color.parseColor("#414347"));
            }
        }
        return convertView;
    }

    /**
     * Caches a row's child views in its tag so later binds skip the findViewById lookups.
     */
    class NewsHolder {
        TextView title = null;
        TextView heartCount = null;
        ImageView heartIcon = null;
        ImageView newsImage = null;
        TextView time = null;
        TextView tag = null;
        TextView targetPraise;
        View heartLayout;
    }
}
