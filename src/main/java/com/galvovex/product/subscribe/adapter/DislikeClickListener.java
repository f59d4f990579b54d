/*
 * Opens the dislike popup for one article row. It shows three reason tags in a TagFlowLayout
 * through ReasonTagAdapter, dims the host window to half opacity and hands the confirm button to
 * ReasonConfirmListener, while PopupDismissListener restores the opacity when the popup closes.
 */
package com.galvovex.product.subscribe.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.product.R;
import com.galvovex.product.widget.FlowLayout.TagAdapter;
import com.galvovex.product.widget.FlowLayout.TagFlowLayout;

import java.util.ArrayList;

class DislikeClickListener implements View.OnClickListener{
    final SubscribeDynamicAdapter adapter;
    /**
     * Absolute list row, not a dynamicList index; ReasonConfirmListener subtracts the module count
     * and one to reach the article.
     */
    final int position;
    DislikeClickListener(SubscribeDynamicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        View view = LayoutInflater.from(adapter.context).inflate(R.layout.close_dynamic_pop_layout, null);

        final PopupWindow window = new MyPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TagFlowLayout tagFlowLayout = view.findViewById(R.id.tagFlowLayout);
        TextView confirmView = view.findViewById(R.id.determine_text);

        // Tag indices follow this order, and ReasonConfirmListener maps the selected indices back
        // to these strings.
        final ArrayList<String> titles = new ArrayList<>();
        titles.add("不喜欢");
        titles.add("内容差");
        titles.add("取消订阅该号");

        TagAdapter tagAdapter = new ReasonTagAdapter(this, titles, tagFlowLayout);
        // Index 0 is preselected, so confirming without changes reports only the first reason.
        tagAdapter.setSelectedList(0);
        tagFlowLayout.setAdapter(tagAdapter);

        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setOnDismissListener(new PopupDismissListener(this));

        //设置背景颜色
        WindowManager.LayoutParams lp = adapter.activity.getWindow().getAttributes();
        // Alpha 0.5 dims the whole activity until PopupDismissListener sets it back to 1.
        lp.alpha = 0.5f;
        adapter.activity.getWindow().setAttributes(lp);


        window.showAtLocation(v, Gravity.CENTER, 0, 0);




        window.showAtLocation(v, Gravity.CENTER, 0, 0);

        confirmView.setOnClickListener(new ReasonConfirmListener(this, tagFlowLayout, titles, window));
    }

}
