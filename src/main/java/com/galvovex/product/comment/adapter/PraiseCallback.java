/*
 * Handles the server's answer to a praise request started by PraiseClickListener, reaching the
 * row, comment and adapter through the listener it was built with. A "true" answer raises the
 * comment's praise count, records its id in shared preferences and in the adapter's praise store,
 * and switches the row to the praised icon. It also plays the like animation and reports the new
 * count to the adapter's listener. Any other answer, or a failure, shows a toast instead. Both
 * outcomes re-enable the like button that onClick disabled.
 */
package com.galvovex.product.comment.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.galvovex.mobile.common.StringUtils;

import app.data.ResultCallback;

import app.util3.ToastUtils;

import app.util2.ProcessUtils;

class PraiseCallback implements ResultCallback<String> {

    final PraiseClickListener clickListener;
    PraiseCallback(PraiseClickListener clickListener) {
        this.clickListener=clickListener;
    }

    @Override
    public void onStart() {}

    @Override
    public void onSuccess(String t) {
        ProcessUtils.log("点赞", t);

        // Only the exact string "true" counts as success. For example, a count of 4 becomes 5 both
        // on the comment and in the row.
        if (t.equals("true")) {//返回的参数result
            //更新界面
            int praiseCount = clickListener.comment.getCountPraise() + 1;
            clickListener.comment.setCountPraise(praiseCount);
            if (clickListener.holder.tv_CommentReply_LikeCount != null) {
                SharedPreferences prefs = clickListener.adapter.context.getSharedPreferences("commentPraise", Context.MODE_PRIVATE);
                String praiseIds = prefs.getString("commentPraise", null);
                // Ids are kept as one comma-joined string. A blank value becomes "42", and
                // praising 57 afterwards gives "42,57".
                if (StringUtils.isBlank(praiseIds)) {
                    prefs.edit().putString("commentPraise","" + clickListener.comment.id).commit();
                } else {
                    prefs.edit().putString("commentPraise", praiseIds + "," + clickListener.comment.id).commit();
                }
                clickListener.holder.iv_CommentReply_LikeNor.setVisibility(View.GONE);
                clickListener.holder.iv_CommentReply_LikeSe.setVisibility(View.VISIBLE);
                //动画
                if (clickListener.adapter.likeAnimation!=null){
                    // Cancelling first lets a new praise restart the shared animation from its
                    // beginning.
                    clickListener.adapter.likeAnimation.cancel();
                }
                clickListener.holder.tv_CommentReply_LikeTV.setVisibility(View.VISIBLE);
                clickListener.holder.tv_CommentReply_LikeTV.startAnimation(clickListener.adapter.likeAnimation);
                if(clickListener.holder.tv_CommentReply_LikeCount.getVisibility() == View.GONE){
                    clickListener.holder.tv_CommentReply_LikeCount.setVisibility(View.VISIBLE);
                }
                clickListener.holder.tv_CommentReply_LikeCount.setText("" + praiseCount);
                // new Handler() posts to the calling thread's Looper. After 1000 ms,
                // HidePraiseTextRunnable hides the label made visible above.
                new Handler().postDelayed(new HidePraiseTextRunnable(this), 1000L);
            }
            //保存
            clickListener.adapter.praiseStore.saveComment(clickListener.comment);
            //回调
            if (clickListener.adapter.praiseListener != null) {
                clickListener.adapter.praiseListener.onPraiseChanged(clickListener.comment.id, praiseCount);
            }
        } else {
            ToastUtils.showTextToast(clickListener.adapter.context, "操作失败！请稍后重试");
        }
        // Runs after both branches, so the like button works again once any answer arrives.
        clickListener.holder.fl_CommentReply_Like.setEnabled(true);
    }

    @Override
    public void onFailure(String message) {

        Log.i("AAA", "prise-onFail-0:" + message);
        ToastUtils.showTextToast(clickListener.adapter.context, "操作失败！请稍后重试");
        clickListener.holder.fl_CommentReply_Like.setEnabled(true);
    }
}
