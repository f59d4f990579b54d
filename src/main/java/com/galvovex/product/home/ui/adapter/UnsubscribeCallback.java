/*
 * Handles the outcome of a topicSubCancel post for one row, working on the holder and column
 * captured when the row was tapped. A literal "true" shows the add icon, hides the progress bar
 * and re-arms the button to subscribe through UnsubscribeClickListener. "false" only records
 * success as "false" in the map. Any other body is read as a JSON object into the map. A transport
 * failure shows a toast and puts back the subscribed icon.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;

import com.galvovex.product.R;
import com.galvovex.product.bean.Column;

import java.util.HashMap;
import java.util.Iterator;

import app.util3.ToastUtils;

import app.data.ResultCallback;

import org.json.JSONObject;

class UnsubscribeCallback implements ResultCallback<String> {
    final RecommendColumnAdapter adapter;
    final RecommendColumnAdapter.ColumnViewHolder holder;
    final Column column;
    /**
     * The adapter's extra map; this callback writes the server's answer into it.
     */
    final  HashMap map;
    UnsubscribeCallback(RecommendColumnAdapter adapter,RecommendColumnAdapter.ColumnViewHolder holder,
                        Column column,HashMap map) {
        this.adapter = adapter;
        this.holder = holder;
        this.column=column;
        this.map=map;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String result) {
        try {
            // A null result throws here and is caught below, so nothing on the row changes.
            if(result.equals("true")){

                holder.img_state.setVisibility(View.VISIBLE);
                holder.img_state.setImageResource(R.drawable.icon_dingyue_jiahao);
                holder.progressBar.setVisibility(View.GONE);
                holder.recommend_button_layout.setOnClickListener(null);
                // The new listener carries this callback, so a later subscribe reaches the same
                // column and holder.
                holder.recommend_button_layout.setOnClickListener(new  UnsubscribeClickListener(this));
                map.put("success", "true");
            }else if(result.equals("false")){
                map.put("success", "false");
            } else {
                // Each key is copied in as a string, so {"code":1} stores "code" to "1"; a body
                // that is not JSON throws, is printed, and stores nothing.
                JSONObject json = new JSONObject(result);
                Iterator iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    map.put(key, json.get(key).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
        // The subscribed icon returns because the cancel did not go through.
        ToastUtils.showTextToast(adapter.context, "取消订阅失败，稍后再试");
        holder.img_state.setVisibility(View.VISIBLE);
        holder.img_state.setImageResource(R.drawable.icon_dingyue_duigou);
        holder.progressBar.setVisibility(View.GONE);

    }
}
