/*
 * Hides a row's tv_CommentReply_LikeTV label; PraiseCallback posts it to run one second after the
 * praise animation starts.
 */
package com.galvovex.product.comment.adapter;

import android.view.View;

class HidePraiseTextRunnable implements Runnable{
    final PraiseCallback callback;

    HidePraiseTextRunnable(PraiseCallback callback){
        this.callback=callback;
    }
    @Override
    public void run() {
        callback.clickListener.holder.tv_CommentReply_LikeTV.setVisibility(View.GONE);
    }
}
