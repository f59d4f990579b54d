/*
 * Lists the signed-in user's own comments, loaded page by page by OwnCommentListLoader into the
 * inherited items list and drawn by CommentAdapter2. Each row takes its author name and avatar
 * from the current account and its time, content and article title from the comment entry. A tap
 * routes on the entry's article type to a detail screen. Types 6 and 103 first fetch data over the
 * network and navigate from inside the callback. The other cases build the intent at once. The
 * shared column object, application, account and context all come from the base fragment.
 */
package app.list;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.dorvevo.bean.DorveVoBean;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.memberCenter.beans.MyComment;
import com.galvovex.product.memberCenter.beans.QuestionDetailBean;
import com.galvovex.product.memberCenter.ui.fragments.BaseListFragment;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.view.NewUIRoundImageView;

import app.account.AppEngine;
import app.data.ResultCallback;
import image.ImageUrlPicker;
import app.member.OwnCommentListLoader;
import app.member.PagedListPresenter;
import app.reader.ApiManager;
import app.upload.UploadManager;
import app.util2.EventSubmitUtil;
import app.util2.ProcessUtils;
import app.util2.ToastUtils;
import app.util3.DateUtils;
import app.util3.GsonUtils;
import app.util2.StringUtils2;
import answer.detail.SubscriptionStore;
import com.bumptech.glide.Glide;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCommentFragment extends BaseListFragment {

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter is given the base fragment's items list, which the loader fills.
        return new CommentAdapter2(context, items);
    }

    @Override
    protected PagedListPresenter createPresenter() {
        // The loader gets the fragment itself as its view, along with the base fragment's
        // application.
        return new OwnCommentListLoader(context,this,application);
    }

    class CommentAdapter2 extends BaseAdapter {
        /**
         * Holds the list by reference, so entries the loader adds to it appear after the adapter
         * is notified.
         */
        private List<MyComment.ListEntity> comments;

        public CommentAdapter2(Context context, List<MyComment.ListEntity> comments) {
            this.comments = comments;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return comments == null ? 0 : comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            CommentViewHolder holder;

            // Row views are found once at inflation and cached in the tag, so recycled rows skip
            // findViewById.
            if (view == null) {
                holder = new CommentViewHolder();
                view = View.inflate(context, R.layout.mycomment_listview_item, null);
                holder.authorView = (TextView) view.findViewById(R.id.mycomment_author);
                holder.timeView = (TextView) view.findViewById(R.id.mycomment_time);
                holder.contentView = (TextView) view.findViewById(R.id.mycomment_content);
                holder.dividerView = view.findViewById(R.id.mycomment_divider);
                holder.praiseView = (TextView) view.findViewById(R.id.mycomment_great_text);
                holder.photoView = (NewUIRoundImageView) view.findViewById(R.id.mycomment_user_photo);
                holder.articleView = (TextView) view.findViewById(R.id.mycomment_relate_article);
                view.setTag(holder);
            } else {
                holder = (CommentViewHolder) view.getTag();
            }

            // Every row shows the same name and avatar, taken from the signed-in account rather
            // than the entry. This part is skipped when there is no account or member.
            if (account != null && account.getMember() != null) {
                holder.authorView.setText(account.getMember().getNickname());
                // 省流量模式下按设置决定是否加载头像
                if (application.databaseHelper.isSetOpen) {
                    // With the setting on, the remote head is loaded only while onWifi is true.
                    // Off Wi-Fi, the bundled userphoto image is set directly and no request is
                    // made.
                    if (application.databaseHelper.onWifi) {
                        Glide.with(activity).load(account.getMember().getHead()).asBitmap().placeholder(R.drawable.userphoto).into(holder.photoView);
                    } else {
                        holder.photoView.setImageResource(R.drawable.userphoto);
                    }
                } else {
                    // With the setting off, the avatar is always fetched, whatever the network.
                    Glide.with(activity).load(account.getMember().getHead()).asBitmap().placeholder(R.drawable.userphoto).into(holder.photoView);
                }
            }

            // Declared final so the click listener below can use the entry for this row.
            final MyComment.ListEntity entry = comments.get(position);

            if (entry != null) {
                String createtime = entry.getCreated();
                // The created string is first parsed to milliseconds, with null as the first
                // argument, and then formatted as a short date.
                holder.timeView.setText(DateUtils.formatShortDate(DateUtils.parseToMillis(null, createtime)));
                holder.contentView.setText(entry.getContent());
                // The topic may hold HTML. Html.fromHtml strips the markup so only the text
                // follows the fixed prefix.
                String articleText = Html.fromHtml(entry.getTopic()).toString();
                // TextUtils.isEmpty also covers null, so the label never ends with the word
                // "null".
                if (TextUtils.isEmpty(articleText)) {
                    articleText = "";
                }
                final TextView articleView = holder.articleView;
                articleView.setText("[原文]  " + articleText);
                // The colour is set again on each bind, so recycled rows all look the same.
                articleView.setTextColor(getResources().getColor(R.color.text_color_333));
            }

            // A new listener is attached on each bind, capturing the entry that belongs to this
            // position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh intent and bundle are made per click. In the asynchronous cases they
                    // are filled later inside the callback.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();

                    // The Column is created once and then reused by every later click. Changes
                    // made here, such as column id 0 in the video and default cases, stay on that
                    // same object. Case 101 uses its own Column for style 222.
                    if (column == null) {
                        column = new Column();
                    }
                    // The article type picks the destination. Any type not listed falls to the
                    // default news detail screen.
                    int articleType = entry.getArticleType();
                    switch (articleType) {
                        case 6://直播
                            // The request URL joins mainAddress, the site id from BaseApp.counter
                            // and the entry's article id as query parameters.
                            String url = application.mainAddress + "getArticleContent?siteId=" + BaseApp.counter + "&articleId=" + entry.getArticleID();
                            // The request is asynchronous, and navigation happens only in
                            // onSuccess when the response text is not empty. onStart does nothing.
                            UploadManager.getInstance().get(url, new ResultCallback() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(Object response) {
                                    if (!StringUtils2.isEmpty(response.toString())) {
                                        // ImageUrlPicker.pick is given the big, middle and small
                                        // pictures from the entry's info, and its result is used
                                        // for both seeLiving and titleImageUrl.
                                        String imgUrl = ImageUrlPicker.pick(entry.getInfo().getPicBig(), entry.getInfo().getPicMiddle(), entry.getInfo().getPicSmall());
                                        NewsDetailResponse news = NewsDetailResponse.objectFromData(response.toString());
                                        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                                        // The click report uses the id and column name from the
                                        // fetched article, while the other branches use the
                                        // entry's own fields.
                                        EventSubmitUtil.getInstance(application).reportArticleClickDetail("" + news.getFiledId(), news.getColumnCasName(), false);
                                        SeeLiving news1 = new SeeLiving();
                                        news1.countPraise = news.countPraise;
                                        // The live object mixes sources: fileId comes from the
                                        // fetched linkID, while title and newFileId come from the
                                        // comment entry.
                                        news1.fileId = news.linkID + "";
                                        news1.title = entry.getTopic();
                                        news1.publishtime = news.publishtime;
                                        news1.newFileId = "" + entry.getArticleID();
                                        news1.imageUrl = imgUrl;
                                        bundle.putSerializable("seeLiving", news1);
                                        bundle.putInt("newsid", entry.getArticleID());
                                        bundle.putInt("newFileId", entry.getArticleID());
                                        bundle.putString("titleImageUrl", imgUrl);
                                        intent.putExtras(bundle);
                                        intent.setClass(context, LivingListItemDetailActivity.class);
                                        context.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFailure(Object errorMsg) {
                                    // On failure only a toast is shown and no screen opens.
                                    ToastUtils.showPlainToast(context, "网络超时");
                                }
                            });
                            break;
                        case 1://图集
                            // Most branches first submit the browse-content task and then report
                            // the article click, in that order, before building the intent.
                            AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                            EventSubmitUtil.getInstance(application).reportArticleClickDetail("" + entry.getArticleID(), entry.getColumnCasName(), false);

                            ProcessUtils.log("我的评论", entry.getArticleID() + "");
                            // A column id of 0 with a parent of -1 is sent, since no real column
                            // is known for a commented article.
                            bundle.putInt("column_id", 0);
                            bundle.putInt("theParentColumnId", -1);
                            bundle.putInt("news_id", entry.getArticleID());

                            bundle.putString("imageUrl", ImageUrlPicker.pick(entry.getInfo().getPicBig(), entry.getInfo().getPicMiddle(), entry.getInfo().getPicSmall()));
                            intent.putExtras(bundle);
                            intent.setClass(context, ImageViewActivity.class);
                            context.startActivity(intent);
                            break;
                        case 13://活动
                            AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                            EventSubmitUtil.getInstance(application).reportArticleClickDetail("" + entry.getArticleID(), entry.getColumnCasName(), false);

                            ActivityBean data = new ActivityBean();
                            data.setTitle(entry.getTopic());
                            data.setFileId(entry.getArticleID());

                            bundle.putInt("activityID", entry.getArticleID());
                            bundle.putString("activity_title", entry.getTopic());
                            // The same article id is also sent as a string under new_Id, next to
                            // the int activityID.
                            bundle.putString("new_Id", entry.getArticleID() + "");

                            intent.putExtras(bundle);
                            intent.setClass(context, NewsActivityDetailActivity.class);
                            context.startActivity(intent);
                            break;
                        case 101://问政
                            AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                            // A separate Column is used here, so style 222 never reaches the
                            // shared column used by the video and default cases.
                            Column dorveColumn = new Column();
                            dorveColumn.setColumnStyle(222);
                            DorveVoBean dorveVoBean = new DorveVoBean();
                            dorveVoBean.setFileId(entry.getArticleID());
                            dorveVoBean.setGroupId(-1);
                            dorveVoBean.setTitle(entry.getTopic());
                            bundle.putSerializable("dorveVoBean", dorveVoBean);
                            bundle.putSerializable("column", dorveColumn);
                            // The type goes to the detail screen as the string "101", alongside
                            // the dorveVoBean and column.
                            bundle.putString("articleType", "101");
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsDetailActivity.class);
                            context.startActivity(intent);
                            break;
                        case 103://问吧
                            // Builds mainAddress +
                            // "questionDetail?siteID=<counter>&fileId=<articleID>" for the
                            // question detail lookup.
                            StringBuilder url1 = new StringBuilder();
                            url1.append(application.mainAddress).append("questionDetail").append("?").append("siteID=")
                                    .append(BaseApp.counter).append("&").append("fileId=")
                                    .append(entry.getArticleID());
                            ProcessUtils.log("我的评论问吧", url1.toString());
                            // Retrofit calls back asynchronously. The body is parsed with Gson
                            // only when the response succeeded and its text is not empty.
                            ApiManager.getInstance().getNewsDetail(url1.toString()).enqueue(new Callback() {
                                @Override
                                public void onResponse(Call call, Response response) {
                                    if (response.isSuccessful() && !StringUtils2.isEmpty(response.body().toString())) {
                                        QuestionDetailBean jsonUnit =
                                                GsonUtils.getGson().fromJson(response.body().toString(),
                                                        QuestionDetailBean.class);

                                        // A subject id of 0 means no topic was found, so no
                                        // navigation happens.
                                        if (jsonUnit != null && jsonUnit.getSubjectID() != 0) {
                                            //跳转到专题Detail
                                            if (BaseApp.releaseEnabled){
                                                ARouter.getInstance().build("/flutter/launcher")
                                                        .withString("initial_route", "topic_detail_grey")
                                                        .withString("topicID", jsonUnit.getSubjectID() + "")
                                                        .withBoolean("isSub", SubscriptionStore.INSTANCE.isSubscribed(jsonUnit.getSubjectID() + ""))
                                                        .navigation(context);
                                            }else {
                                                ARouter.getInstance().build("/flutter/launcher")
                                                .withString("initial_route", "topic_detail")
                                                .withString("topicID", jsonUnit.getSubjectID() + "")
                                                .withBoolean("isSub", SubscriptionStore.INSTANCE.isSubscribed(jsonUnit.getSubjectID() + ""))
                                                .navigation(context);
                                            }
                                        }
                                    }
                                }

                                // A failed request ends with no message and no navigation.
                                @Override
                                public void onFailure(Call call, Throwable t) {

                                }
                            });
                            break;

                        case 2://视频
                            AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                            EventSubmitUtil.getInstance(application).reportArticleClickDetail("" + entry.getArticleID(), entry.getColumnCasName(), false);
                            bundle.putInt("theNewsID", entry.getArticleID());
                            // The column id is set to 0 on the shared column before it is
                            // serialized. fullNodeName is then read from that same object.
                            column.setColumnId(0);
                            bundle.putSerializable("column", column);
                            bundle.putString("fullNodeName", column.getFullNodeName());
                            bundle.putInt("news_id", entry.getArticleID());
                            bundle.putString("detailType", "video");
                            // The is_list_slience flag is passed straight from
                            // ReaderApplication.isNotificationEnabled.
                            bundle.putBoolean("is_list_slience", ReaderApplication.isNotificationEnabled);
                            intent.putExtras(bundle);
                            intent.setClass(context, DetailVideoActivity.class);
                            context.startActivity(intent);
                            break;

                        default:
                            // Every type not matched above, including an unknown value, opens
                            // NewsDetailActivity with isPdf and isShowList both false.
                            AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                            EventSubmitUtil.getInstance(application).reportArticleClickDetail("" + entry.getArticleID(), entry.getColumnCasName(), false);
                            bundle.putInt("column_id", 0);
                            bundle.putInt("news_id", entry.getArticleID());
                            bundle.putString("theTitle", entry.getTopic());
                            bundle.putBoolean("isPdf", false);
                            // The id is set to 0 on the shared column here as well, so every
                            // default click sends a column whose id is 0.
                            column.setColumnId(0);
                            bundle.putSerializable("column", column);
                            bundle.putBoolean("isShowList", false);
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsDetailActivity.class);
                            context.startActivity(intent);
                            break;
                    }
                }
            });

            return view;
        }
    }

    /**
     * Holds the row's child views. They are filled once in getView when the row is inflated and
     * reused through the view tag.
     */
    class CommentViewHolder {
        TextView authorView;
        TextView timeView;
        TextView contentView;
        View dividerView;
        TextView praiseView;
        NewUIRoundImageView photoView;
        TextView articleView;
    }

    @Override
    protected int getEmptyIconId() {
        // Icon that the base list shows when the user has no comments.
        return R.drawable.comment_no_data;
    }

    @Override
    public String getEmptyText() {
        // Text that the base list shows with the empty icon.
        return "您还没有发表过评论";
    }
}
