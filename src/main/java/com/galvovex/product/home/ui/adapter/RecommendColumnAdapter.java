/*
 * Shows recommended columns in a RecyclerView, each row with a name, subscriber count, image and a
 * subscribe toggle. onBindViewHolder picks the toggle icon by looking the column up in the
 * application's subscribed list. A tap swaps the icon for a progress bar and posts a subscribe or
 * cancel form through NewsDataManager. SubscribeCallback or UnsubscribeCallback then restores the
 * icon and installs a listener for the opposite action. The constructor registers the adapter with
 * the default EventBus, and every row is redrawn when a ColumBean event arrives on the main
 * thread.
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
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;

import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.Glide;

import app.util2.ColumnUtils;

import data.remote.NewsDataManager;
import data.remote.SubscribeApi;

/**
 * 首页推荐栏目的adapter
 */

public class RecommendColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Built once from the constructor's context and reused by onCreateViewHolder for every row.
     */
    private LayoutInflater inflater;
    /**
     * Package-private so the callbacks can show their failure toasts with it.
     */
    Context context;
    /**
     * The caller's list is held as given, not copied; rows read it by index at bind time and again
     * on click.
     */
    List<Column> columns;
    public RecommendColumnAdapter(Context context1, List<Column> columns1) {
        context = context1;
        this.columns = columns1;
        inflater= LayoutInflater.from(context1);
        // Registering here is what lets onSubscribeChanged receive events from the default bus.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
    /** A column's subscription changed elsewhere (the event the column lists redraw on): the rows show its state again. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onSubscribeChanged(com.galvovex.product.home.bean.ColumBean event) {
        // A full notify rebinds each visible row, so isSubscribed is asked again for every column
        // on screen.
        notifyDataSetChanged();
    }
    /**
     * Scans the application-wide subscribedColumns list and matches on column id alone, using ==.
     * An empty list means not subscribed, and so does none yet (a first start: the list is set when
     * the channels come a second time).
     */
    private boolean isSubscribed(Column column) {
        boolean isSubscribe = false;

        // The null check sits in the loop condition, so a null list ends the loop before any get
        // and the result stays false.
        for (int i = 0; ReaderApplication.getInstance().subscribedColumns != null && i < ReaderApplication.getInstance().subscribedColumns.size(); i++) {
            if (ReaderApplication.getInstance().subscribedColumns.get(i).getColumnId() == column.getColumnId()) {
                isSubscribe = true;
                break;
            }
        }
        return isSubscribe;
    }
    /**
     * Posts the topicSub form for one column; SubscribeCallback receives the answer and updates
     * the given holder.
     */
    final void subscribe(Column column,ColumnViewHolder holder){
        ReaderApplication application = ReaderApplication.getInstance();
        // Without an account that has a member, the request goes out with uid "0" and an empty
        // nickname.
        String uid = "0";
        String nickname = "";

        Account account = application.getAccount();
        if (account != null && account.getMember() != null) {
            Account.MemberEntity member = account.getMember();
            uid = member.getUid();
            nickname = member.getNickname();
        }

        // extra starts empty and is passed to the callback, which fills it with the server's
        // answer.
        HashMap<String, String> extra = new HashMap<>();
        HashMap<String, String> module = new HashMap<>();
        // The endpoint is the application's backupAddress with the path name appended.
        String url = application.backupAddress + "topicSub";
        // application.locationHelper is dereferenced three times here, so it must be non-null before any
        // tap.
        HashMap<String, String> params = SubscribeApi.buildLocationParams(
                BaseApp.counter + "",
                column.getColumnId(),
                 "1", String.valueOf(application.locationHelper.getLongitude()), String.valueOf(application.locationHelper.getLatitude()), application.locationHelper.getAddress(),
                uid, nickname,
                BaseApp.label);
      NewsDataManager.getInstance().postForm(url,params,new SubscribeCallback(this,holder,column,extra));
    }

    /**
     * Same shape as subscribe, but posts to topicSubCancel and hands the answer to
     * UnsubscribeCallback.
     */
    public void unsubscribe (Column column,ColumnViewHolder holder) {
        ReaderApplication application = ReaderApplication.getInstance();
        HashMap<String, String> extra = new HashMap<>();
        HashMap<String, String> module = new HashMap<>();
        String uid = "0";
        String nickname = "";
        Account account = application.getAccount();
        if (account != null && account.getMember() != null) {
            Account.MemberEntity member = account.getMember();
            uid = member.getUid();
            nickname = member.getNickname();
        }
        String url = application.backupAddress + "topicSubCancel";
        // buildDeviceParams takes uid and label before the location values and is given no
        // nickname, unlike the subscribe call.
        HashMap<String, String> params = SubscribeApi.buildDeviceParams(
                BaseApp.counter + "",
                column.getColumnId(),
                uid,
                BaseApp.label,
                "1", String.valueOf(application.locationHelper.getLongitude()), String.valueOf(application.locationHelper.getLatitude()), application.locationHelper.getAddress());
        NewsDataManager.getInstance().postForm(url,params,new UnsubscribeCallback(this,holder,column,extra));
    }


    /**
     * attachToRoot is false because the RecyclerView attaches the row itself; the holder's
     * constructor binds the views.
     */
    @Override
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =inflater.inflate(R.layout.recommend_column_item, parent, false);
        return new ColumnViewHolder(view);
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any columns exist.
        return columns==null ? 0:columns.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder always returns a ColumnViewHolder.
        final ColumnViewHolder holder = (ColumnViewHolder) viewHolder;
        // Captured so the row click can look up the column again at this index when tapped.
        final int position = i;
        final Column column = columns.get(i);

        holder.columnName.setText(column.getColumnName());
        //如果已经订阅，则显示已经订阅的图标，并且点击后取消订阅；否则显示订阅按钮。
        if(isSubscribed(column)){
            holder.img_state.setImageResource(R.drawable.icon_dingyue_duigou);
            // Both branches set a listener, replacing any listener left from the holder's earlier
            // binding to another column.
            holder.recommend_button_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon stays hidden and the progress bar visible until the callback
                    // answers.
                    holder.img_state.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    unsubscribe(column,holder);

                }
            });
        }else {
            holder.img_state.setImageResource(R.drawable.icon_dingyue_jiahao);
            holder.recommend_button_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.img_state.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    subscribe(column,holder);
                }
            });
        }
        // A count of 12, for example, shows as "12人订阅".
        holder.rssCount.setText(column.getRssCount() + "人订阅");
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Column column1 = columns.get(position);
                ColumnUtils.openColumn(context, column1);
            }
        });
        // Only a non-blank image address is loaded.
        if (!StringUtils.isBlank(column.getColumnImage())) {
            String columnImage = column.getColumnImage();
            // With isSetOpen true, images load only on wifi. For example, with isSetOpen true and
            // onWifi false, the row shows the nflogo drawable. With isSetOpen false, the image
            // always loads.
            if (ReaderApplication.getInstance().databaseHelper.isSetOpen) {
                if (ReaderApplication.getInstance().databaseHelper.onWifi) {
                    // centerCrop fills the view, DiskCacheStrategy.ALL keeps both the source and
                    // the resized image on disk, and nflogo shows until loading finishes.
                    Glide.with(context).load(columnImage)
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo)
                            .into(holder.columnImage);
                } else {
                    holder.columnImage.setImageResource(R.drawable.nflogo);
                }
            } else {
                Glide.with(context).load(columnImage)
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nflogo)
                        .into(holder.columnImage);
            }

        }


    }
    /**
     * Fields are package-private so the generated binder fills them and the callbacks and click
     * listeners can change them.
     */
    static class ColumnViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.column_iamge)
        ImageView columnImage;

        @Bind(R.id.recommend_button_layout)
        View recommend_button_layout;

        @Bind(R.id.progress_bar)
        View progressBar;

        @Bind(R.id.img_state)
        ImageView img_state;

        @Bind(R.id.column_title)
        TextView columnName;

        @Bind(R.id.rssCount)
        TextView rssCount;

        @Bind(R.id.column_layout)
        View layout;


        ColumnViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields; it has to run here, before onBindViewHolder uses any of
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
