/*
 * Feeds a RecyclerView with campaign rows from a list of ActivityBean, plus one trailing show-more
 * row when the module bean asks for it. getItemCount adds that extra slot, and onBindViewHolder
 * tells the two kinds apart only by position. This works because every row uses one layout that
 * holds both the item layout and the show-more view. Tapping an item opens its detail page, and
 * tapping show-more opens a column named after the module.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.adapter.ActivityAdapter;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.home.bean.InsertModuleBean;

import com.bumptech.glide.Glide;
import app.util2.ColumnUtils;
import app.util2.ItemActionListener;

import java.util.ArrayList;

public class RecommendActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    ArrayList<ActivityBean> activities = new ArrayList<ActivityBean>();
    private ItemActionListener callback;
    private InsertModuleBean moduleBean;

    public RecommendActivityAdapter(Context context, ArrayList<ActivityBean> activities, ItemActionListener callback, InsertModuleBean moduleBean) {
        this.context = context;
        this.activities = activities;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.moduleBean = moduleBean;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching to the RecyclerView while still giving the row the
        // parent's layout parameters.
        return new ActivityViewHolder(inflater.inflate(R.layout.recommend_activity_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. For example, three activities with showMore true give 4
        // rows, and position 3 becomes the show-more row.
        int count = activities == null ? 0 : activities.size();
        if (moduleBean.showMore()) {
            count = count + 1;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        ActivityViewHolder holder = (ActivityViewHolder) holder1;
        // Positions past the list's end, including every position when the list is null, fall to
        // the show-more branch.
        if (activities != null && position < activities.size()) {
            final ActivityBean activity = activities.get(position);
            if (activity != null) {
                holder.layout.setVisibility(View.VISIBLE);
                holder.showMoreView.setVisibility(View.GONE);
                holder.titleView.setText(activity.getTitle());

                String userImage = activity.getAttachments();
                // A blank attachment skips the load and shows the placeholder image.
                if (!StringUtils.isBlank(userImage)) {
                    Glide.with(context).load(userImage).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo).into(holder.imageView);
                } else {
                    // Clearing first cancels any pending Glide request on this recycled view, so
                    // an image requested for an earlier item cannot land after the placeholder is
                    // set.
                    Glide.clear(holder.imageView);
                    holder.imageView.setImageResource(R.drawable.nflogo);
                }
                holder.layout.setTag(activity);
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the activity captured during this bind; a later rebind of the
                        // holder installs a new listener with its own item.
                        ActivityAdapter.openNewsDetail(context, activity, null);
                    }
                });
            }
        } else {
            holder.layout.setVisibility(View.GONE);
            holder.showMoreView.setVisibility(View.VISIBLE);
            holder.showMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The column gets the module's name and style code 221, and ColumnUtils opens
                    // it.
                    Column column = new Column();
                    column.setColumnName(moduleBean.name);
                    column.setColumnStyle(221);
                    ColumnUtils.openColumn(context, column);
                }
            });
        }
    }



    static class ActivityViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.recommend_activity_item_layout)
        View layout;
        @Bind(R.id.activity_img)
        ImageView imageView;
        @Bind(R.id.activiy_title)
        TextView titleView;
        @Bind(R.id.show_more)
        View showMoreView;

        ActivityViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
