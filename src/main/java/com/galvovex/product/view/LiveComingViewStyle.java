/*
 * Builds a banner that shows how many live broadcast notices exist and, when tapped, opens
 * LiveNoticeActivity with the full list. The constructor stores the list, inflates the layout
 * straight into this LinearLayout, then sets the count text and the click handler.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.home.bean.LiveNotivceModel;
import com.galvovex.product.home.ui.LiveNoticeActivity;

import java.util.ArrayList;

public class LiveComingViewStyle extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;
    private View liveComingView;
    private LiveComingViewStyle selfView = null;
    private ArrayList<LiveNotivceModel> notices = new ArrayList<>();
    public LiveComingViewStyle(Context context, ArrayList<LiveNotivceModel> notices) {
        super(context);
        this.context = context;
        selfView = this;
        inflater = LayoutInflater.from(context);
        this.notices = notices;
        setupView(context);
    }
    private void setupView(Context context) {
        // Passing this view as root attaches the inflated layout to it, so the returned view is
        // this layout itself.
        liveComingView = inflater.inflate(R.layout.adapter_live_notice_view, selfView);
        TextView liveComingNotice = (TextView) liveComingView.findViewById(R.id.live_coming_notice);
        // A null or empty list leaves the layout's own text in place.
        if(null != notices && notices.size()>0){
            liveComingNotice.setText("预告/有"+notices.size()+"场直播");
        }

        // 点击事件
        RelativeLayout liveComingBg = (RelativeLayout) liveComingView.findViewById(R.id.live_coming_bg);
        liveComingBg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent liveNoticeIntent = new Intent(LiveComingViewStyle.this.context, LiveNoticeActivity.class);
                Bundle liveNoticeBundle = new Bundle();
                // The stored list reference goes under the key liveComingData, so the activity
                // receives the list's contents as they are at tap time, not at construction.
                liveNoticeBundle.putSerializable("liveComingData",notices);
                liveNoticeIntent.putExtras(liveNoticeBundle);
                LiveComingViewStyle.this.context.startActivity(liveNoticeIntent);
            }
        });
    }
}
