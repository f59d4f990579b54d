/*
 * Handles a tap on a row's like button for one comment. It disables the button against repeated
 * taps, then either warns that the comment is already praised (the praised icon is visible) or
 * sends the praise request. That request's PraiseCallback updates the row and re-enables the
 * button.
 */
package com.galvovex.product.comment.adapter;

import android.view.View;

import com.galvovex.product.comment.bean.Comment;

import app.util3.ToastUtils;

import app.upload.UploadManager;

class PraiseClickListener implements View.OnClickListener{
    final ReplyCommentAdapter adapter;
    final ReplyCommentAdapter.ViewHolder holder;
    final Comment comment;

    PraiseClickListener(ReplyCommentAdapter adapter,ReplyCommentAdapter.ViewHolder holder,Comment comment){
        this.adapter=adapter;
        this.holder=holder;
        this.comment=comment;
    }

    @Override
    public void onClick(View view) {
        //防止重复点击
        holder.fl_CommentReply_Like.setEnabled(false);
        //判断是否已经点过赞
        if (holder.iv_CommentReply_LikeSe.getVisibility()==View.VISIBLE) {
            ToastUtils.showTextToast(adapter.context, "您已经点过赞了!");
        } else {
            UploadManager.getInstance().request(adapter.getPraiseUrl(),
                    adapter.buildPraiseParams("" + comment.getUserID(), "" + comment.getId()), new PraiseCallback(this));
        }
    }
}
