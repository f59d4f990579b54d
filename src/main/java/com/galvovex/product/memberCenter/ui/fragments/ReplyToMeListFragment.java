/*
 * Lists comment entries in a paged list and opens the matching detail screen when a row is tapped.
 * The fragment gives its base class an adapter over its items list, a CommentListPresenter for
 * loading pages, and an icon and text for the empty state. The adapter fills each recycled row
 * with reply text, the replier's name and avatar, the original text and its author, the article
 * title and a short date. A click listener bound to the row's own entry switches on the article
 * type to pick a target activity and its extras. One of those types first fetches the article from
 * the server.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.dorvevo.bean.DorveVoBean;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.memberCenter.beans.MyComment;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.ui.QuestionDetailActivity;

import app.util2.EventSubmitUtil;
import app.util2.ToastUtils;
import app.util3.DateUtils;
import app.util3.EventLogger;
import app.util2.StringUtils2;
import app.upload.UploadManager;
import app.data.ResultCallback;
import app.member.CommentListPresenter;
import app.member.PagedListPresenter;
import image.ImageUrlPicker;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 回复我的
 */
public class ReplyToMeListFragment extends BaseListFragment {

  @Override protected BaseAdapter createAdapter() {
    // The adapter stores this list reference as it is, without copying it. Anything later added to
    // items is seen by getCount and getView.
    return new ReplyToMeAdapter(context, items);
  }

  @Override protected PagedListPresenter createPresenter() {
    return new CommentListPresenter(context, this, application);
  }

  /**
   * This icon and the text below are shown when the list has no entries.
   */
  @Override protected int getEmptyIconId() {
    return R.drawable.no_message;
  }

  @Override public String getEmptyText() {
    return "暂无消息";
  }

  /**
   * 回复我的列表适配器
   */

  public class ReplyToMeAdapter extends BaseAdapter {
    protected Context context;
    /**
     * This may be null. getCount treats null as empty, so getView is never asked for a row.
     */
    protected List<MyComment.ListEntity> items;

    public ReplyToMeAdapter(Context context, List<MyComment.ListEntity> items) {
      this.context = context;
      this.items = items;
    }

    @Override public int getCount() {
      return items != null ? items.size() : 0;
    }

    /**
     * The holder keeps the row's views so a reused row skips the id lookups. Its fields are filled
     * by ButterKnife.bind through the matching ViewBinder.
     */
    public class ViewHolder {
      @Bind(R.id.reply_content) TextView replyContent;//被回复的内容
      @Bind(R.id.reply_user_name) TextView replyUserName;//回复人的姓名
      @Bind(R.id.reply_user_photo) ImageView replyUserPhoto;//回复人的头像
      @Bind(R.id.original_content) TextView originalContent;//原文内容
      @Bind(R.id.reply_time) TextView timeView;
      @Bind(R.id.article_title) TextView article_title;//原文标题
      @Bind(R.id.original_content_username) TextView originalContentUser;//原文作者

      ViewHolder(View view) {
        ButterKnife.bind(this, view);
      }
    }

    @Override public Object getItem(int position) {
      return null;
    }

    /**
     * The row position doubles as the id, so ids follow positions rather than entries.
     */
    @Override public long getItemId(int position) {
      return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      // The entry is final so the click listener below captures this row's entry and not a later
      // one.
      final MyComment.ListEntity item = items.get(position);
      ViewHolder holder;

      // A recycled view with no tag gets a fresh layout instead of a failed cast. The holder is
      // stored as the tag so the next reuse can find it.
      if (convertView == null || convertView.getTag() == null) {
        convertView = View.inflate(this.context, R.layout.reply_to_me_list, null);
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      // The avatar is skipped only when isSetOpen is true and onWifi is false. For example,
      // isSetOpen true with onWifi false shows the fixed userphoto drawable, while isSetOpen false
      // loads the image from the network whatever onWifi is.
      if (application.databaseHelper.isSetOpen) {
        if (application.databaseHelper.onWifi) {//有图模式
          Glide.with(activity)
              .load(item.getUserIcon())
              .centerCrop()
              .placeholder(R.drawable.userphoto)
              .into(holder.replyUserPhoto);
        } else {
          holder.replyUserPhoto.setImageResource(R.drawable.userphoto);//无图模式
        }
      } else {

        Glide.with(activity)
            .load(item.getUserIcon())
            .centerCrop()
            .placeholder(R.drawable.userphoto)
            .into(holder.replyUserPhoto);
      }
      holder.article_title.setText("[原文]" + item.getTopic());//标题
      holder.replyContent.setText(item.getContent());//回复内容
      holder.replyUserName.setText(item.getUserName());//回复人姓名
      // The created string is turned into milliseconds first and then formatted as a short date.
      holder.timeView.setText(DateUtils.formatShortDate(
          DateUtils.parseToMillis(null, item.getCreated())));//时间
      // Any exception while reading the parent user or content is caught and dropped. In that case
      // both views keep the text they already had.
      try {
        holder.originalContentUser.setText(item.getInfo().getParentUser() + "：");//原文作者人
        holder.originalContent.setText(item.getInfo().getParentContent());//原文内容
      } catch (Exception e1) {
      }
      // A new listener replaces the old one on every bind. This keeps a reused row tied to the
      // entry now shown in it.
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {

          // Each click builds its own intent and bundle. The asynchronous type-6 branch fills them
          // in later.
          Intent newsDetailIntent = new Intent();
          Bundle bundle = new Bundle();
          // The column object is created once and reused by later clicks. The 101 branch uses its
          // own column object for its style value.
          if (column == null) column = new Column();
          // Types 1, 2, 6, 13, 103 and 101 each have a target of their own. Every other value
          // falls through to the plain news detail at the end.
          switch (item.getArticleType()) {
            case 1:

              // The click is reported before navigation in every branch except 103 and 101. Type 6
              // instead reports after its fetch succeeds, using the fetched ids.
              EventSubmitUtil.getInstance(application)
                  .reportArticleClickDetail("" + item.getArticleID(), item.getColumnCasName(), false);

              EventLogger.logDebug("我的评论", "" + item.getArticleID());
              // The image viewer receives -1 for both column keys and gets the article id as
              // news_id.
              bundle.putInt("column_id", -1);
              bundle.putInt("theParentColumnId", -1);
              bundle.putInt("news_id", item.getArticleID());
              newsDetailIntent.putExtras(bundle);
              newsDetailIntent.setClass(ReplyToMeListFragment.this.context, ImageViewActivity.class);
              ReplyToMeListFragment.this.context.startActivity(newsDetailIntent);
              break;
            case 2:
              EventSubmitUtil.getInstance(application)
                  .reportArticleClickDetail("" + item.getArticleID(), item.getColumnCasName(), false);

              bundle.putInt("theNewsID", item.getArticleID());
              // The shared column travels to the video screen as a Serializable, together with its
              // full node name.
              bundle.putSerializable("column", column);
              bundle.putString("fullNodeName", column.getFullNodeName());
              bundle.putInt("news_id", item.getArticleID());
              bundle.putString("detailType", "video");
              bundle.putBoolean("is_list_slience", ReaderApplication.isNotificationEnabled);
              newsDetailIntent.putExtras(bundle);
              newsDetailIntent.setClass(ReplyToMeListFragment.this.context, DetailVideoActivity.class);
              ReplyToMeListFragment.this.context.startActivity(newsDetailIntent);
              break;
            case 6:

              // The request uses the siteId from BaseApp.counter and the row's article id.
              // Navigation waits for the response, so this branch returns at once.
              String url = application.mainAddress
                  + "getArticleContent?siteId="
                  + BaseApp.counter
                  + "&articleId="
                  + item.getArticleID();

              UploadManager.getInstance().get(url, new ResultCallback() {

                @Override public void onStart() {
                }

                // On failure only a timeout toast is shown, and no screen opens.
                @Override public void onFailure(Object o) {

                  ToastUtils.showPlainToast(ReplyToMeListFragment.this.context, "网络超时");
                }

                @Override public void onSuccess(Object o) {

                  // An empty response body does nothing. A non-empty one is parsed and used to
                  // build the live-list entry.
                  if (!StringUtils2.isEmpty(o.toString())) {
                    // The info's big, middle and small picture URLs are handed to
                    // ImageUrlPicker.pick. When info is null, no image URL is passed on.
                    String imageUrl = item.getInfo() == null ? null
                        : ImageUrlPicker.pick(item.getInfo().getPicBig(),
                            item.getInfo().getPicMiddle(), item.getInfo().getPicSmall());
                    NewsDetailResponse detailResponse =
                        NewsDetailResponse.objectFromData(o.toString());
                    // This report uses the file id and column name from the fetched response, not
                    // from the row entry.
                    EventSubmitUtil.getInstance(application)
                        .reportArticleClickDetail("" + detailResponse.getFiledId(),
                            detailResponse.getColumnCasName(), false);
                    // Praise count, link id and publish time come from the response. Title,
                    // article id and image URL come from the row entry.
                    SeeLiving seeLiving = new SeeLiving();
                    seeLiving.countPraise = detailResponse.countPraise;
                    seeLiving.fileId = "" + detailResponse.linkID;
                    seeLiving.title = item.getTopic();
                    seeLiving.publishtime = detailResponse.publishtime;

                    seeLiving.newFileId = item.getArticleID() + "";
                    seeLiving.imageUrl = imageUrl;

                    // The bundle and intent created at the start of the click are captured here
                    // and filled only once the fetch succeeds.
                    bundle.putSerializable("seeLiving", seeLiving);
                    bundle.putInt("newsid", item.getArticleID());
                    bundle.putInt("newFileId", item.getArticleID());
                    bundle.putString("titleImageUrl", imageUrl);
                    newsDetailIntent.putExtras(bundle);
                    newsDetailIntent.setClass(ReplyToMeListFragment.this.context, LivingListItemDetailActivity.class);

                    ReplyToMeListFragment.this.context.startActivity(newsDetailIntent);
                  }
                }
              });
              break;
            case 13:
              EventSubmitUtil.getInstance(application)
                  .reportArticleClickDetail("" + item.getArticleID(), item.getColumnCasName(), false);

              ActivityBean activity = new ActivityBean();
              activity.setTitle(item.getTopic());
              activity.setFileId(item.getArticleID());
              // The activity id is sent both as an int and as a string. The activity option is
              // sent as a string.
              bundle.putInt("activityID", item.getArticleID());
              bundle.putString("activity_title", item.getTopic());
              bundle.putString("new_Id", item.getArticleID() + "");
              bundle.putString("activity_type", item.getActivityOpt() + "");
              newsDetailIntent.putExtras(bundle);
              newsDetailIntent.setClass(ReplyToMeListFragment.this.context, NewsActivityDetailActivity.class);
              ReplyToMeListFragment.this.context.startActivity(newsDetailIntent);
              break;
            case 103:
              QuestionListBean questionListBean = new QuestionListBean();
              questionListBean.setTitle(item.getTopic());
              questionListBean.setFileId(item.getArticleID());
              // No click report is made for this type. The question screen is opened through its
              // own start method with a bean holding only the title and id.
              QuestionDetailActivity.start(ReplyToMeListFragment.this.context, questionListBean);
              break;
            case 101:
              // This sets the style on a separate column object, so later clicks in this fragment
              // keep the shared column's style.
              Column dorveColumn = new Column();
              dorveColumn.setColumnStyle(222);
              DorveVoBean dorveVoBean = new DorveVoBean();
              dorveVoBean.setFileId(item.getArticleID());
              dorveVoBean.setGroupId(-1);
              dorveVoBean.setTitle(item.getTopic());
              bundle.putSerializable("dorveVoBean", dorveVoBean);
              bundle.putSerializable("column", dorveColumn);
              bundle.putString("articleType", "101");
              newsDetailIntent.putExtras(bundle);
              newsDetailIntent.setClass(ReplyToMeListFragment.this.context, NewsDetailActivity.class);
              ReplyToMeListFragment.this.context.startActivity(newsDetailIntent);
              break;
            // Any type not matched above ends up here. It opens the news detail with the shared
            // column, isPdf false, isShowList false and a column id of -1.
            default:

              EventSubmitUtil.getInstance(application)
                  .reportArticleClickDetail("" + item.getArticleID(), item.getColumnCasName(), false);

              bundle.putInt("column_id", -1);
              bundle.putInt("news_id", item.getArticleID());
              bundle.putString("theTitle", item.getTopic());
              bundle.putBoolean("isPdf", false);
              bundle.putSerializable("column", column);
              bundle.putBoolean("isShowList", false);
              newsDetailIntent.putExtras(bundle);
              newsDetailIntent.setClass(ReplyToMeListFragment.this.context, NewsDetailActivity.class);
              ReplyToMeListFragment.this.context.startActivity(newsDetailIntent);
              break;
          }
        }
      });
      // The same view, now bound and holding its holder tag, is handed back for display.
      return convertView;
    }
  }
}
