/*
 * Handles a tap on a comment's praise area. It disables the area against repeat taps and refuses
 * when the row already shows the praised icon. Otherwise it posts a praise event whose outcome
 * PriseRequestCallback handles.
 */
package com.galvovex.product.comment.adapter;

import android.view.View;

import com.galvovex.product.comment.bean.Comment;

import app.upload.UploadManager;

import app.util2.ToastUtils;

class CommentPriseClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentAdapter.ViewHolder holder;
    final Comment comment;

    CommentPriseClickListener(CommentAdapter adapter, CommentAdapter.ViewHolder holder, Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        //防止连续点击，重复请求数据
        holder.commentPriseFl.setEnabled(false);

        // The already-praised check reads the icon state set in getView, so this path re-enables
        // the area itself before returning; on the request path, PriseRequestCallback re-enables
        // it.
        if (holder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
            ToastUtils.showShortToast(adapter.context, "您已经点过赞了!");
            holder.commentPriseFl.setEnabled(true);
            return;
        }
        UploadManager.getInstance().request(
            adapter.getEventUrl(),
            adapter.buildPraiseParams(adapter.userId, comment.getId() + ""),
            new PriseRequestCallback(this)
        );
    }
}
