/*
 * Holds the thirteen views of one comment row in a RecyclerView. The constructor passes itself and
 * the row view to ButterKnife.bind, which fills every @Bind field by resource id, so all fields
 * are set once construction returns. Each id must exist in itemView with a compatible view type,
 * or construction fails.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.NonScrollableListView;

public class VideoRecyclerViewAdapter$ItemCommentViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.comment_list_header)
    TextView commentListHeader;
    @Bind(R.id.comment_prise_fl)
    FrameLayout commentPriseFl;
    @Bind(R.id.dianzan_tv)
    TextView dianzanTv;
    @Bind(R.id.fl_comment_head)
    FrameLayout flCommentHead;
    @Bind(R.id.more_reply_text)
    TextView moreReplyText;
    @Bind(R.id.newcomment_great_cancle_image)
    ImageView newcommentGreatCancleImage;
    @Bind(R.id.newcomment_great_count)
    TextView newcommentGreatCount;
    @Bind(R.id.newcomment_great_image)
    ImageView newcommentGreatImage;
    @Bind(R.id.newcomment_user_photo)
    NewUIRoundImageView newcommentUserPhoto;
    @Bind(R.id.reply_lv)
    NonScrollableListView replyLv;
    @Bind(R.id.text_newcomment_author)
    TextView textNewcommentAuthor;
    @Bind(R.id.text_newcomment_content)
    TextView textNewcommentContent;
    @Bind(R.id.text_newcomment_time)
    TextView textNewcommentTime;

    /**
     * Protected, so only this package or a subclass can create holders.
     */
    protected VideoRecyclerViewAdapter$ItemCommentViewHolder(View itemView) {
        super(itemView);
        // Runs after super so the holder already owns itemView when its fields are filled from it.
        ButterKnife.bind(this, itemView);
    }
}
