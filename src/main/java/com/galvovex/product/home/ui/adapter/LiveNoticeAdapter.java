/*
 * Shows live-broadcast notices in a list, one row per LiveNotivceModel, with a title, a formatted
 * start time and a status label. getView reuses a recycled row only when it carries a holder tag.
 * Otherwise it inflates adapter_live_notice_item and binds a new ViewHolder. The items list is the
 * caller's own list, not a copy.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.home.bean.LiveNotivceModel;

import app.util3.DateUtils;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class LiveNoticeAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private List<LiveNotivceModel> items = new ArrayList<>();


    public LiveNoticeAdapter(Context context, List<LiveNotivceModel> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view without a tag is treated like no view at all and is replaced by a fresh
        // inflation.
        if (view == null || view.getTag() == null) {
            view = inflater.inflate(R.layout.adapter_live_notice_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        LiveNotivceModel model = items.get(i);
        holder.mTitle.setText(model.getTitle());
        holder.mTime.setText(StringUtils2.formatTime(model.getStartTime()));
        int type = model.getType();
        // Type 1 shows the video-live label; type 0 and any other value keep the default
        // picture-and-text live label.
        String status = "图文直播";
        switch (type) {
            case 0:
                status = "图文直播";
                break;
            case 1:
                status = "视频直播";
                break;
        }
        holder.mStatus.setText(status);

        return view;
    }

    public class ViewHolder {
        @Bind(R.id.title)
        TextView mTitle;
        @Bind(R.id.status)
        TextView mStatus;
        @Bind(R.id.time)
        TextView mTime;

        /**
         * Binding happens in the constructor, so the three fields are set before getView writes to
         * them.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
