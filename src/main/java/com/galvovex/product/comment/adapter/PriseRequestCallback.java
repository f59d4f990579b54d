/*
 * Handles the server's answer to one praise request from CommentPriseClickListener, reaching the
 * adapter, row holder and comment through that listener. On success it raises the stored count,
 * records the comment id in preferences and in commentStore, plays the floating label and
 * schedules HideDianzanTask. On either outcome it re-enables the praise area.
 */
package com.galvovex.product.comment.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.galvovex.mobile.common.StringUtils;

import app.util2.ToastUtils;

import app.data.ResultCallback;

class PriseRequestCallback implements ResultCallback<String> {
    final CommentPriseClickListener listener;

    PriseRequestCallback(CommentPriseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String result) {
        Log.i("AAA", "prise-onSuccess:" + result);
        // Only the exact body "true" counts as success; any other text, such as "TRUE" or "false",
        // shows the failure toast.
        if (result.equals("true")) {
            // new prise num
            int newNum = listener.comment.getCountPraise() + 1;
            for (int i = 0; i < listener.adapter.comments.size(); i++) {
                if (listener.adapter.comments.get(i).id == listener.comment.id) {
                    listener.adapter.comments.get(i).setCountPraise(newNum);
                }
            }
            if (listener.holder.newcommentGreatCount != null) {
                SharedPreferences sp = listener.adapter.context.getSharedPreferences("commentPraise", Context.MODE_PRIVATE);
                // Praised ids build up as comma-separated text: empty storage gives "12", and a
                // later praise of 15 gives "12,15". commit writes synchronously.
                String commentIds = sp.getString("commentPraise", null);

                if (StringUtils.isBlank(commentIds)) {
                    commentIds = listener.comment.id + "";
                    sp.edit().putString("commentPraise", commentIds).commit();
                } else {
                    commentIds += "," + listener.comment.id;
                    sp.edit().putString("commentPraise", commentIds).commit();
                }

                // update UI
                listener.holder.newcommentGreatImage.setVisibility(View.GONE);
                listener.holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);

                // 启动动画
                if (null != listener.adapter.praiseAnimation) {
                    listener.adapter.praiseAnimation.cancel();
                }
                listener.holder.dianzanTv.setVisibility(View.VISIBLE);
                listener.holder.dianzanTv.startAnimation(listener.adapter.praiseAnimation);

                // 显示点赞数
                if (listener.holder.newcommentGreatCount.getVisibility() == View.GONE)
                    listener.holder.newcommentGreatCount.setVisibility(View.VISIBLE);

                // 延迟1s隐藏
                Handler handler = new Handler();
                // new Handler() binds to the calling thread's Looper, so this callback must run on
                // a thread that has one, such as the main thread.
                Runnable r = new HideDianzanTask(this);
                handler.postDelayed(r, 1000);
            }
            //dialog中点赞改变
            listener.adapter.commentStore.saveComment(listener.comment);
            // The saveComment call just above is what makes getView show this comment as praised
            // after the redraw.
            listener.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShortToast(listener.adapter.context, "操作失败！请稍后重试");
        }

        // Reached after both branches of onSuccess, so the area becomes usable again whether or
        // not the server accepted the praise.
        listener.holder.commentPriseFl.setEnabled(true);

    }

    @Override
    public void onFailure(String error) {
        // A failure only informs the user and re-enables the area; counts, preferences and
        // commentStore stay unchanged.
        Log.i("AAA", "prise-onFail-0:" + error);
        ToastUtils.showShortToast(listener.adapter.context, "操作失败！请稍后重试");

        listener.holder.commentPriseFl.setEnabled(true);
    }
}
