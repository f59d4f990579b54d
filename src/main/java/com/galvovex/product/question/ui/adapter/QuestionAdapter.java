/*
 * Feeds a list view that can open with a create entry and a sideways row of tag chips, followed by
 * one row per question. getCount, getItemViewType and getView all use the same offsets, derived
 * from showCreateItem and hasTagTypes, so the three must change together. Question rows show a
 * title, an image, the answerer, counts and an open or closed status. Their follow button reads
 * subscription state from SubscriptionStore and toggles it through the shared
 * QuestionTypePresenter. Taps open topic detail, topic creation or a tag's column list, and an
 * EventBus refresh event redraws every row.
 */
package com.galvovex.product.question.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.bean.QuestionTypeBean;
import com.galvovex.product.question.ui.QuestionColumnListActivity;
import com.galvovex.product.widget.FollowButton;

import app.util2.ToastUtils;

import java.util.List;

import router.RouterHelper;

import answer.detail.QuestionTypePresenter;
import answer.detail.SubscriptionStore;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuestionAdapter extends BaseAdapter {
   private Activity activity;
   List<QuestionListBean> questions;
   List<QuestionTypeBean> tagTypes;
   /**
    * Holds the adapter of the most recently built tag row. It is replaced whenever a fresh tag row
    * view is created.
    */
   private RecyclerView.Adapter tagAdapter;
   /**
    * Starts as true, so the create entry takes position 0 until setShowCreateItem(false) is
    * called.
    */
   private boolean showCreateItem = true;
   private boolean hasTagTypes;
   private final QuestionTypePresenter followHelper;
   private ReaderApplication app;

   public QuestionAdapter(Activity activity, List<QuestionListBean> questions,
                          List<QuestionTypeBean> tagTypes,
                          QuestionTypePresenter followHelper) {
      EventBus.getDefault().register(this);
      // The cast assumes the host activity runs under ReaderApplication; any other Application
      // type fails here with a ClassCastException.
      this.app = (ReaderApplication) activity.getApplication();
      this.followHelper = followHelper;
      this.activity = activity;
      this.questions = questions;
      this.tagTypes = tagTypes;
      if (tagTypes != null && tagTypes.size() > 0) {
         this.hasTagTypes = true;
      }

   }

   /**
    * Hands this row's follow button to the shared helper, then opens topic detail in the flutter
    * launcher. It passes the question's file id as a string and its current subscription flag. The
    * two branches differ only in the initial route, which BaseApp.releaseEnabled selects.
    */
   private void openTopicDetail(QuestionAdapter.QuestionViewHolder holder,
                                QuestionListBean question, View view) {
      this.followHelper.setFollowButton(holder.follow_btn);
      if (BaseApp.releaseEnabled) {
         RouterHelper.getInstance().build("/flutter/launcher").withString("initial_route", "topic_detail_grey")
               .withString("topicID", question.getFileId() + "")
               .withBoolean("isSub", SubscriptionStore.INSTANCE.isSubscribed(question.getFileId() + ""))
               .navigation(this.activity);
      } else {
         RouterHelper.getInstance().build("/flutter/launcher").withString("initial_route", "topic_detail")
               .withString("topicID", question.getFileId() + "")
               .withBoolean("isSub", SubscriptionStore.INSTANCE.isSubscribed(question.getFileId() + ""))
               .navigation(this.activity);
      }

   }

   /**
    * Opens topic creation only when BaseApp.debugEnabled is set and the account has a member with
    * a non-blank user id. Every other case, including a null account or member, goes to the login
    * route and shows a short toast.
    */
   private void startAddTopic(View view) {
      Account account = ReaderApplication.getInstance().getAccount();
      if (BaseApp.debugEnabled && account != null && account.getMember() != null && !StringUtils.isBlank(account.getMember().getUserid())) {
         if (BaseApp.releaseEnabled) {
            RouterHelper.getInstance().build("/flutter/launcher").withString("initial_route", "add_topic_grey").navigation(this.activity);
         } else {
            RouterHelper.getInstance().build("/flutter/launcher").withString("initial_route", "add_topic").navigation(this.activity);
         }

      } else {
         RouterHelper.getInstance().build("/app/login").navigation(this.activity);
         ToastUtils.showShortToast(this.activity, "请先登录");
      }
   }

   /**
    * Counts the questions (0 for a null list), adds one for the tag row and one for the create
    * entry. For example, 5 questions with both extras gives 7.
    */
   @Override
   public int getCount() {
      int count;
      if (this.questions != null) {
         count = this.questions.size();
      } else {
         count = 0;
      }

      if (this.hasTagTypes) {
         ++count;
      }

      int total = count;
      if (this.showCreateItem) {
         total = count + 1;
      }

      return total;
   }

   @Override
   public Object getItem(int position) {
      return this.questions.get(position);
   }

   @Override
   public long getItemId(int position) {
      return 0L;
   }

   // 2: create entry, 0: horizontal tag row, 1: question item
   @Override
   public int getItemViewType(int position) {
      boolean createItem = this.showCreateItem;
      int viewType = 1;
      if (createItem && position == 0) {
         viewType = 2;
      } else if (createItem && this.hasTagTypes && 1 == position || !createItem && this.hasTagTypes && position == 0) {
         viewType = 0;
      }

      return viewType;
   }

   /**
    * Must cover all three type codes, so ListView keeps a separate recycle pool for each and
    * convertView always comes from a row of the same type.
    */
   @Override
   public int getViewTypeCount() {
      return 3;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // index into the question list, skipping the leading tag row and create entry
      int index;
      if (this.hasTagTypes) {
         index = position - 1;
      } else {
         index = position;
      }

      // For example, with both extras on, position 2 gives index 0, the first question. With only
      // tags on, position 1 gives index 0.
      if (this.showCreateItem) {
         --index;
      }

      int viewType = this.getItemViewType(position);
      QuestionAdapter.QuestionViewHolder holder = null;
      if (convertView == null) {
         if (viewType != 0) {
            if (viewType != 1) {
               if (viewType == 2) {
                  convertView = LayoutInflater.from(this.activity).inflate(R.layout.question_create_item, parent, false);
               }
            } else {
               convertView = LayoutInflater.from(this.activity).inflate(R.layout.question_list_item, parent, false);
               holder = new QuestionAdapter.QuestionViewHolder(convertView);
               convertView.setTag(holder);
            }
         } else {
            // The tag row is a RecyclerView built in code, not inflated. Each new one gets its own
            // TagAdapter, which then becomes tagAdapter.
            RecyclerView tagList = new RecyclerView(this.activity);
            convertView = tagList;
            tagList.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
            // The tags scroll sideways.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tagList.setLayoutManager(layoutManager);
            this.tagAdapter = new QuestionAdapter.TagAdapter();
            tagList.setAdapter(this.tagAdapter);
         }
      } else if (viewType == 1) {
         holder = (QuestionAdapter.QuestionViewHolder) convertView.getTag();
      }

      if (viewType != 1) {
         if (viewType == 2) {
            convertView.setOnClickListener(view -> startAddTopic(view));
         }
      } else {
         QuestionListBean question = this.questions.get(index);
         String imageUrl = question.getFirstImageUrl();
         holder.titile.setText(question.getTitle());
         // The follow button shows state 2 for a subscribed file id and 0 otherwise. The state is
         // read from SubscriptionStore on every bind, so recycled rows don't keep an earlier row's
         // state.
         if (SubscriptionStore.INSTANCE.isSubscribed(question.getFileId() + "")) {
            holder.follow_btn.setState(2);
         } else {
            holder.follow_btn.setState(0);
         }

         // holder is reassigned above, so it cannot be captured by the anonymous listener or the
         // lambdas; this copy can.
         QuestionAdapter.QuestionViewHolder boundHolder = holder;
         holder.follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               ReaderApplication app = QuestionAdapter.this.app;
               // When BaseApp.debugEnabled is set, the helper toggles follow state using the
               // current account and this row's button. Otherwise the tap opens NewLoginActivity.
               if (BaseApp.debugEnabled) {
                  Account account = QuestionAdapter.this.app.getAccount();
                  QuestionAdapter.this.followHelper.toggleFollow(question.getFileId(), account, boundHolder.follow_btn);
               } else {
                  Intent intent = new Intent(QuestionAdapter.this.activity, NewLoginActivity.class);
                  QuestionAdapter.this.activity.startActivity(intent);
               }

            }
         });
         // When databaseHelper.isSetOpen is true, the picture loads only on Wi-Fi and the
         // placeholder shows otherwise. When it is false, the picture always loads. Glide caches
         // both the source and the resized image on disk.
         if (this.app.databaseHelper.isSetOpen) {
            if (this.app.databaseHelper.onWifi) {
               Glide.with(this.activity).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(holder.image);
            } else {
               holder.image.setImageResource(R.drawable.list_image_default_big);
            }
         } else {
            Glide.with(this.activity).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(holder.image);
         }

         // The avatar is requested only for a non-blank icon URL. It is cropped to fill, with
         // userphoto shown while loading and on error.
         if (!StringUtils.isBlank(question.getAnswererIcon())) {
            Glide.with(this.activity).load(question.getAnswererIcon()).asBitmap().centerCrop().error(R.drawable.userphoto).placeholder(R.drawable.userphoto).into(holder.heade_image);
         }

         convertView.setOnClickListener(view -> openTopicDetail(boundHolder, question, view));
         holder.follow_count.setText(question.getAttentions() + "人关注");
         holder.question_count.setText(question.getQuestionCounts() + "人提问");
         if (question.isQuestionClosed()) {
            holder.status.setText("提问已关闭");
         } else {
            holder.status.setText("提问进行中");
         }

         holder.tag.setText(question.getGroup());
         holder.userName.setText(question.getAnswerer());
      }

      return convertView;
   }

   /**
    * Shifts the position of every later row. Call notifyDataSetChanged afterwards so the list asks
    * again for counts and types.
    */
   public void setShowCreateItem(boolean showCreateItem) {
      this.showCreateItem = showCreateItem;
   }

   /**
    * Marks the tag row present for any list passed in, so callers must pass a non-null list,
    * because TagAdapter reads its size. Positions shift by one, as with setShowCreateItem.
    */
   public void setTagTypes(List<QuestionTypeBean> tagTypes) {
      this.tagTypes = tagTypes;
      this.hasTagTypes = true;
   }

   /**
    * Redraws all rows on a RecAskDataRefreash event, so each follow state is read again from
    * SubscriptionStore.
    */
   @Subscribe
   public void onSubcribe(EventMessage.RecAskDataRefreash event) {
      this.notifyDataSetChanged();
   }

   class QuestionViewHolder {
      @Bind({R.id.user_photo})
      ImageView heade_image;
      @Bind({R.id.question_follow_btn})
      FollowButton follow_btn;
      @Bind({R.id.question_follow_count})
      TextView follow_count;
      @Bind({R.id.question_image})
      ImageView image;
      @Bind({R.id.question_question_count})
      TextView question_count;
      @Bind({R.id.question_status})
      TextView status;
      @Bind({R.id.question_tag})
      TextView tag;
      @Bind({R.id.question_title})
      TextView titile;
      @Bind({R.id.question_user})
      TextView userName;

      QuestionViewHolder(View view) {
         ButterKnife.bind(this, view);
      }
   }

   class TagAdapter extends RecyclerView.Adapter<QuestionAdapter.TagViewHolder> {
      private void onTagClick(QuestionAdapter.TagViewHolder holder, View view) {
         // The position is read at click time, not captured at bind time, so it follows any move
         // of the holder. It indexes tagTypes, and the chosen type goes into the intent as the
         // "type" extra.
         int position = holder.getAdapterPosition();
         Intent intent = new Intent(QuestionAdapter.this.activity, QuestionColumnListActivity.class);
         QuestionTypeBean type = QuestionAdapter.this.tagTypes.get(position);
         intent.putExtra("type", type);
         QuestionAdapter.this.activity.startActivity(intent);
      }

      @Override
      public int getItemCount() {
         return QuestionAdapter.this.tagTypes.size();
      }

      @Override
      public void onBindViewHolder(QuestionAdapter.TagViewHolder holder, int position) {
         holder.tagText.setText(QuestionAdapter.this.tagTypes.get(position).getCatName());
         holder.tagText.setTag(position);
         holder.container.setOnClickListener(view -> onTagClick(holder, view));
      }

      @Override
      public QuestionAdapter.TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // Logs the view type, which stays 0 because this adapter keeps RecyclerView's default of
         // a single type.
         Log.i("QuestionAdapter", "onCreateViewHolder:position " + viewType);
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_tag_item, parent, false);
         return new QuestionAdapter.TagViewHolder(view);
      }
   }

   public static class TagViewHolder extends RecyclerView.ViewHolder {
      public View container;
      public TextView tagText;

      public TagViewHolder(View view) {
         super(view);
         this.container = view;
         this.tagText = (TextView) view.findViewById(R.id.q_tag);
      }
   }
}
