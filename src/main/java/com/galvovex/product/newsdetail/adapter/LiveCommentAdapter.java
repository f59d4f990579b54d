/*
 * Renders a list of Comment objects as the rows of a live comment feed. getView reuses row views
 * through a ViewHolder stored in the view's tag, and then chooses between two row forms by comment
 * type. Type -1 shows a compact gift-style row with user name, icon and time, and it ignores taps.
 * Any other type shows a full card with avatar, name, text, an image grid, an optional quoted
 * parent comment and the time, and a tap passes the comment to the listener. Tapping a grid image
 * opens ImageBrowseActivity with that grid's URL list and the tapped index.
 */
package com.galvovex.product.newsdetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.obraren.LiveGridImageAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.ui.ImageBrowseActivity;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.welcome.beans.ConfigResponse;

import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util3.DateUtils;

import com.bumptech.glide.Glide;

public class LiveCommentAdapter extends BaseAdapter {

    /**
     * Read once in the constructor. It stays null if siteConfig was null at that moment, and then
     * users with id -100 keep their own icon and name.
     */
    private ConfigResponse.Discuss discuss;
    private OnCommentClickListener listener;
    /**
     * Held by reference, not copied, so the caller's later changes to this list are what getCount
     * and getView see.
     */
    List<Comment> comments;
    Context context;
    private int selectedPosition = -1;

    public LiveCommentAdapter(Context context,List<Comment> comments,OnCommentClickListener listener) {
        this.context=context;
        this.comments=comments;
        this.listener=listener;
        if(ReaderApplication.getInstance().siteConfig!=null){
            this.discuss = ReaderApplication.getInstance().siteConfig.getDiscuss();
        }
    }

    @Override
    public int getCount() {
        // A null list gives an empty adapter.
        if(comments==null)return 0;
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        if(comments==null) return 0;
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a comment when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Comment comment=comments.get(position);


       final ViewHolder holder;

        // A recycled row already has its holder in the tag, so its views are not looked up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutResId(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A reused row keeps the visibility it had for its previous comment. Everything is first
        // reset to the gift-row form, and the non-gift branch switches it back.
        holder.dateView.setVisibility(View.GONE);

        holder.commentTimeRoot.setVisibility(View.GONE);
        holder.commentGiftRoot.setVisibility(View.VISIBLE);
        holder.commentInfoRoot.setVisibility(View.GONE);
        holder.tvCommentGiftItemUser.setText(comment.getUserName());
        // A comment without info passes a null model to Glide.
        Glide.with(context).load(comment.info != null ? comment.info.iconUrl : null)
                .into(holder.tvCommentGiftItemIcon);

        if (comment.getType() == -1) {


            String created = comment.getCreated();
            //service时间转换成Date date
            Date commentDate = new Date(DateUtils.parseToMillis(null, created));

            String timeDesc = DateUtils.formatTimeAgo(commentDate.getTime());

            holder.tvCommentGiftItemTime.setText(timeDesc);
            // Clears the listener and clickability that a recycled full-comment row may still
            // carry, so gift rows do not call the listener.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);

        }else {


            holder.dateView.setVisibility(View.VISIBLE);
            holder.commentTimeRoot.setVisibility(View.VISIBLE);
            holder.commentGiftRoot.setVisibility(View.GONE);
            holder.commentInfoRoot.setVisibility(View.VISIBLE);
            // The quoted-parent block starts hidden and is shown again further down only when a
            // parent time is present.
            holder.originalLayout.setVisibility(View.GONE);


            String url = comment.getUserIcon();
            // For user id -100, the configured default icon replaces the comment's own icon. The
            // name is handled the same way below.
            if ((comment.getUserID() == -100) && (discuss != null)) {
                //使用配置中的默认头像
                url = discuss.getDefaultIcon();
            }

            // An empty URL sets the placeholder drawable directly and skips the Glide request.
            if (!StringUtils2.isEmpty(url))
                Glide.with(context)
                        .load(url).centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.living_icon_header).into(holder.header);
            else
                holder.header.setImageResource(R.drawable.living_icon_header);
            holder.name.setText(comment.getUserName());
            if ((comment.getUserID() == -100) && (discuss != null)) {
                //使用配置中的默认名称
                holder.name.setText(discuss.getDefaultName());
            }

            holder.content.setText(comment.getContent());
            ArrayList<Comment.Attachment> mAttachments = comment.getAttachments();
            // Final so the click listener below captures this row's own URL list.
            final ArrayList<String> urls = new ArrayList<>();
            // These defaults hold only when there are no attachments. In that case the grid is
            // cleared.
            int columns = 3;
            float ratio = 1;
            // The column count is the attachment count capped at 3, and the ratio is 1.5 below
            // three images and 1 otherwise. For example, 2 attachments give 2 columns at 1.5, and
            // 5 attachments give 3 columns at 1.
            if (mAttachments != null) {
                columns = mAttachments.size() < 3 ? mAttachments.size() : 3;
                ratio = mAttachments.size() < 3 ? 1.5f : 1;
                for (int i = 0; i < mAttachments.size(); i++) {
                    urls.add(mAttachments.get(i).url);
                }

                holder.imgGrid.setNumColumns(columns);
                holder.imgGrid.setAdapter(new LiveGridImageAdapter(context,urls, ratio));
                // Opens the image browser with the whole URL list under "imageList" and the tapped
                // grid position under "index".
                holder.imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, ImageBrowseActivity.class);
                        intent.putStringArrayListExtra("imageList", urls);
                        Log.d("test", "" + urls.size());
                        intent.putExtra("index", position);
                        context.startActivity(intent);
                    }
                });

            } else {
                // Clears the adapter and listener so a recycled row does not keep showing or
                // opening the previous comment's images.
                holder.imgGrid.setAdapter(null);
                holder.imgGrid.setOnItemClickListener(null);
            }

            // The quote block needs both info and a non-empty parentTime. Without either one it
            // stays hidden.
            if (comment.info != null && !StringUtils2.isEmpty(comment.info.parentTime)) {

                holder.originalLayout.setVisibility(View.VISIBLE);
                holder.originalName.setText(comment.info.parentUser);
                holder.originalName.setTextColor(context.getResources().getColor(R.color.theme_color));
                String time = comment.info.parentTime;

                try {
                    // Keeps the first 16 characters. A shorter string makes substring throw, and
                    // the catch keeps the full string.
                    time = time.substring(0, 16);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.originalTime.setText(time);

                holder.originalContent.setText(comment.info.parentContent);
                final ArrayList<Comment.ParentAtts> mParentAtts = comment.info.parentAtts;

                int col = 3;
                float rati = 1;
                final ArrayList<String> parentImageUrls = new ArrayList<>();
                // Same column and ratio rule as the comment's own grid: 1 parent image gives 1
                // column at 1.5, and 4 give 3 columns at 1.
                col = mParentAtts.size() < 3 ? mParentAtts.size() : 3;
                rati = mParentAtts.size() < 3 ? 1.5f : 1;

                for (int i = 0; i < mParentAtts.size(); i++) {
                    parentImageUrls.add(mParentAtts.get(i).url);
                }
                holder.originalImgGrid.setNumColumns(col);
                holder.originalImgGrid.setAdapter(new LiveGridImageAdapter(context, parentImageUrls, rati));
                holder.originalImgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, ImageBrowseActivity.class);
                        intent.putStringArrayListExtra("imageList", parentImageUrls);
                        Log.d("test", "" + parentImageUrls.size());
                        intent.putExtra("index", position);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.originalLayout.setVisibility(View.GONE);
            }
            // date is the first 11 characters of created. It becomes null when the previous
            // comment's first 11 characters are equal, so only the first comment of such a run
            // keeps it. If a substring throws, date keeps whatever was assigned before the
            // failure.
            String date = null;
            try {
                date = comment.getCreated().substring(0, 11);
                String time = comment.getCreated().substring(11, 16);
                int before = position - 1;
                if (before >= 0) {
                    Comment entity = comments.get(before);
                    String dateBefore = entity.getCreated().substring(0, 11);
                    String timeBefore = entity.getCreated().substring(11, 16);
                    if (date.equals(dateBefore)) {
                        date = null;
                    }
                    if (time.equals(timeBefore)) {

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String created = comment.getCreated();
            //service时间转换成Date date
            Date commentDate = new Date(DateUtils.parseToMillis(null, created));
            // The time text is built from the parsed millis with the "HH:mm" pattern, not cut from
            // the string.
            String time = DateUtils.formatTimestamp(commentDate.getTime(), "HH:mm");

            holder.timeView.setText(time);
            holder.timeView.setVisibility(View.VISIBLE);

            // Only the first row gets the live_doc_half background on its time icon, and every
            // other row gets live_doc.
            if (position == 0) {
                holder.timeIcon.setBackgroundResource(R.drawable.live_doc_half);
            } else {
                holder.timeIcon.setBackgroundResource(R.drawable.live_doc);
            }


            if (date != null) {
                holder.dateView.setText(date);
                holder.dateView.setVisibility(View.GONE);
            } else {
                holder.dateView.setVisibility(View.GONE);

            }

            holder.commentGiftRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            // Replaced on every bind, so a recycled row always reports its current comment.
            // listener must be non-null here.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(comment.getType() != -1){
                        listener.onCommentClick(comment);
                    }
                }
            });

        }


        return convertView;
    }

    /**
     * Protected so a subclass can supply another layout. That layout must still contain every id
     * the holder binds, because each id is required.
     */
    protected int getLayoutResId() {
        return R.layout.comment_living_list_item;
    }


    /**
     * Created once per inflated row and kept in that row's tag, so its fields are filled a single
     * time per row view.
     */
    static class ViewHolder {
        @Bind(R.id.comment_list_item_head)
        ImageView header;

        @Bind(R.id.comment_list_item_original_head)
        ImageView originalHeader;

        @Bind(R.id.comment_list_item_time_icon)
        ImageView timeIcon;

        @Bind(R.id.comment_list_item_name)
        TextView name;
        @Bind(R.id.comment_list_item_original_name)
        TextView originalName;

        @Bind(R.id.comment_list_item_comment_time)
        TextView timeView;
        @Bind(R.id.comment_list_item_original_time)
        TextView originalTime;

        @Bind(R.id.comment_list_item_comment_date)
        TextView dateView;

        @Bind(R.id.comment_list_item_content)
        TextView content;
        @Bind(R.id.comment_list_item_original_content)
        TextView originalContent;

        @Bind(R.id.comment_list_item_original_layout)
        View originalLayout;


        @Bind(R.id.comment_img_grid)
        GridView imgGrid;
        @Bind(R.id.comment_original_img_grid)
        GridView originalImgGrid;

        @Bind(R.id.comment_gift_root)
        RelativeLayout commentGiftRoot;
        @Bind(R.id.tv_comment_gift_item_user)
        TextView tvCommentGiftItemUser;
        @Bind(R.id.tv_comment_gift_item_icon)
        ImageView tvCommentGiftItemIcon;
        @Bind(R.id.tv_comment_gift_item_time)
        TextView tvCommentGiftItemTime;

        @Bind(R.id.comment_time_root)
        LinearLayout commentTimeRoot;
        @Bind(R.id.comment_info_root)
        LinearLayout commentInfoRoot;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the row's Comment as an Object, and only for comments whose type is not -1.
     */
    public interface OnCommentClickListener{
        void onCommentClick(Object comment);
    }
}
