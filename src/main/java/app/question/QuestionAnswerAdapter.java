/*
 * Binds a list of question-and-answer beans to RecyclerView rows that show the question author,
 * the answerer, their texts, times and avatars, plus like and comment counts. Avatars load through
 * Glide, except that when databaseHelper.isSetOpen is true they load only while onWifi is true and
 * otherwise show the userphoto drawable. Each row's like state comes from priseStore. Tapping like
 * posts an event through UploadManager and, on a "true" reply, raises the bean's count, swaps the
 * buttons and saves the like. Tapping comment opens CommentActivity for that answer.
 */
package app.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.question.bean.QuestionAnwserBean;

import app.data.ResultCallback;
import app.upload.UploadManager;

import app.util2.StringUtils2;

import java.util.HashMap;
import java.util.List;

import app.util3.ToastUtils;

import com.bumptech.glide.Glide;

import comment.CommentDialog;

public class QuestionAnswerAdapter extends RecyclerView.Adapter<QuestionAnswerAdapter.ViewHolder> {
    private String tag = "QuestionAnwserAdapter";

    // remembers which answers have already been liked
    private final CommentDialog priseStore;

    /**
     * Kept by reference, so changes to the caller's list show up on the next bind; getItemCount
     * treats null as empty.
     */
    private List<QuestionAnwserBean> items;

    private Context context;

    /**
     * Sent as the userID parameter of every like request.
     */
    private String userId;

    /**
     * Passed unchanged into every CommentActivity launch from this adapter.
     */
    private int discussClosed;

    public QuestionAnswerAdapter(Context context, List<QuestionAnwserBean> items, String userId,int discussClosed) {
        this.context = context;
        this.items = items;
        this.userId = userId;
        this.discussClosed = discussClosed;
        // One store built from the adapter's context serves every row.
        priseStore = new CommentDialog(context);
    }

    @Override
    public QuestionAnswerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(tag, "onCreateViewHolder:position " + viewType);
        // Every row inflates the same layout whatever the viewType; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_answer_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(QuestionAnswerAdapter.ViewHolder holder, int position) {
        Log.i(tag, "onBindViewHolder:position " + position);
        // The bean is final so the click listeners and the network callback below act on this
        // row's bean.
        final QuestionAnwserBean bean = items.get(position);
        holder.questionTime.setText(bean.getDisplayTime());
        holder.questionTitle.setText(bean.getQuestion());
        holder.questionName.setText(bean.getAuthor());
        // The question avatar is touched only when the author name is non-blank. When isSetOpen is
        // false it always loads; when true it loads only while onWifi is true.
        if (!StringUtils2.isBlank(bean.getAuthor())) {
            if (ReaderApplication.getInstance().databaseHelper.isSetOpen) {
                if (ReaderApplication.getInstance().databaseHelper.onWifi) {
                    Glide.with(context)
                            .load(bean.getAuthorIcon())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.userphoto)
                            .into(holder.questionPhoto);
                }
                    else {
                    holder.questionPhoto.setImageResource(R.drawable.userphoto);
                }
                } else {
            Glide.with(context)
                    .load(bean.getAuthorIcon())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.userphoto)
                    .into(holder.questionPhoto);
        }
            }
        int priseCount;
        // A non-null getPrise for the field id marks the answer as already liked. Both branches
        // set both button visibilities, so a recycled holder never keeps another row's like state;
        // the count is read from the bean either way.
        if (priseStore.getPrise(bean.getFiledId()) != null) {
            holder.priseButton.setVisibility(View.GONE);
            holder.priseCancelButton.setVisibility(View.VISIBLE);
            priseCount = bean.getPariseCount();
        } else {
            holder.priseButton.setVisibility(View.VISIBLE);
            holder.priseCancelButton.setVisibility(View.GONE);
            priseCount = bean.getPariseCount();
        }

        holder.answerTime.setText(bean.getAnswerTime());
        holder.answerTitle.setText(bean.getAnswer());
        holder.answerName.setText(bean.getAnswerer());
        // Same loading rules as the question avatar, but gated on the answerer icon being
        // non-blank.
        if (!StringUtils2.isBlank(bean.getAnswererIcon())) {
            if (ReaderApplication.getInstance().databaseHelper.isSetOpen) {
                if (ReaderApplication.getInstance().databaseHelper.onWifi) {
                    Glide.with(context)
                            .load(bean.getAnswererIcon())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.userphoto)
                            .into(holder.answerPhoto);
                }
                    else {
                    holder.answerPhoto.setImageResource(R.drawable.userphoto);
                }
                } else {
        Glide.with(context)
                .load(bean.getAnswererIcon())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.userphoto)
                .into(holder.answerPhoto);
        }
            }
        // Counts are concatenated into strings because setText with a bare int would be taken as a
        // string resource id.
        holder.priseCount.setText(priseCount + "");
        holder.commentCount.setText(bean.getDiscussCount() + "");

        // Listeners are reassigned on every bind, so a recycled holder acts on the bean it
        // currently shows.
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComment(false, bean);
            }
        });

        holder.priseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A visible cancel button means the answer is already liked, so only a toast
                // appears and no request is sent.
                if (holder.priseCancelButton.getVisibility() == View.VISIBLE) {
                    ToastUtils.showTextToast(context, "您已经点过赞了！");
                } else {
                    Log.i("AAA", "prise--0:");
                    // Posts buildPriseParams to buildPriseUrl, with the answer's numeric field id
                    // turned into text for the id parameter.
                    UploadManager.getInstance().request(buildPriseUrl(), buildPriseParams(userId, bean.getFiledId() + ""), new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i("AAA", "prise-onSuccess:" + response);
                            // Only the exact reply "true" counts as success; any other reply, and
                            // onFailure, shows the same retry toast and leaves the count alone.
                            if (response.equals("true")) {
                                // The bean is updated as well as the view, so a later rebind shows
                                // the new value; for example, 4 becomes 5 in both.
                                int count = bean.getPariseCount() + 1;
                                bean.setPariseCount(count);
                                holder.priseCount.setText(count + "");
                                if (holder.priseCount != null) {
                                    holder.priseButton.setVisibility(View.GONE);
                                    holder.priseCancelButton.setVisibility(View.VISIBLE);
                                }
                                // Records the like in the same store that onBindViewHolder checks
                                // through getPrise.
                                QuestionAnswerAdapter.this.priseStore.savePrise(bean);
                            } else {
                                ToastUtils.showTextToast(context, "操作失败！请稍后重试");
                            }
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFailure(String info) {
                            Log.i("AAA", "prise-onFail-0:" + info);
                            ToastUtils.showTextToast(context, "操作失败！请稍后重试");
                        }
                    });

                }
            }
        });
    }

    /*
   * 打开评论界面
   * */
    public void openComment(boolean isInput, QuestionAnwserBean bean) {
        // The answer's field id travels as newsid, beside fixed source markers ("4" as text, 4 as
        // int), type 0, the answerer icon, the question as title and the adapter's discussClosed;
        // isInput is passed through as given.
        Intent intent = new Intent(context, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", isInput);
        bundle.putInt("newsid", bean.getFiledId());
        bundle.putString("sourceType", "4");
        bundle.putInt("source", 4);
        bundle.putInt("type", 0);
        bundle.putString("imageUrl", bean.getAnswererIcon());
        bundle.putString("title", bean.getQuestion());
        bundle.putBoolean("isPdf", false);
        bundle.putInt("discussClosed",discussClosed);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private HashMap<String, String> buildPriseParams(String userId, String newsId) {
        // The id is the answer's field id, type "8" and eventType "1" are fixed, userOtherID
        // carries the app version and siteID carries BaseApp.counter as text.
        HashMap<String, String> priseMap = new HashMap<String, String>();
        priseMap.put("id", newsId);
        priseMap.put("type", "8");
        priseMap.put("eventType", "1");
        priseMap.put("userID", userId);
        priseMap.put("userOtherID", ReaderApplication.getInstance().appVersion);
        priseMap.put("siteID", BaseApp.counter + "");
        Log.d(tag, "priseMap==" + priseMap);
        return priseMap;
    }


    private String buildPriseUrl() {
        // "event" is appended straight to the app_global_address string resource with no separator
        // added.
        String priseUrl = ReaderApplication.getInstance().getResources().getString(
                R.string.app_global_address) + "event";
        Log.d(tag, "priseUrl==" + priseUrl);
        return priseUrl;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        int position = items == null ? 0 : items.size();
        Log.i(tag, "getItemCount:position " + position);
        return position;
    }

    /**
     * Looks up each child view once per inflated row, so binding reuses the stored references
     * instead of searching again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView questionPhoto;
        public TextView questionTitle;
        public TextView questionName;
        public TextView questionTime;

        public ImageView answerPhoto;
        public TextView answerTitle;
        public TextView answerName;
        public TextView answerTime;

        public TextView commentCount;
        public TextView priseCount;
        public ImageView commentButton;
        public ImageView priseButton;
        public ImageView priseCancelButton;

        public ViewHolder(View itemView) {
            super(itemView);
            questionTitle = (TextView) itemView.findViewById(R.id.q_user_title);
            questionName = (TextView) itemView.findViewById(R.id.q_user_name);
            questionTime = (TextView) itemView.findViewById(R.id.q_user_time);
            questionPhoto = (ImageView) itemView.findViewById(R.id.q_user_photo);

            answerTitle = (TextView) itemView.findViewById(R.id.a_user_title);
            answerName = (TextView) itemView.findViewById(R.id.a_user_name);
            answerTime = (TextView) itemView.findViewById(R.id.a_user_time);
            answerPhoto = (ImageView) itemView.findViewById(R.id.a_user_photo);

            priseCount = (TextView) itemView.findViewById(R.id.a_prise_count);
            priseButton = (ImageView) itemView.findViewById(R.id.a_prise_btn);
            // Shown in place of priseButton once the answer is liked.
            priseCancelButton = (ImageView) itemView.findViewById(R.id.a_prise_cancle_btn);

            commentCount = (TextView) itemView.findViewById(R.id.q_comment_count);
            commentButton = (ImageView) itemView.findViewById(R.id.q_comment_btn);
        }


    }
}
