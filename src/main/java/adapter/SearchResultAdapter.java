/*
 * Binds each found account to a freshly inflated row and copies it into an XYEntity, which is used
 * three ways: for the subscribed check against the application's list, as the payload of the
 * presenter's subscribe and cancel calls, and as the extra handed to the account page. Clicks call
 * the presenter directly, so setPresenter must run before any button can be tapped. Until
 * setUserInfo runs, requests carry the user id "0" and empty nickname and device. updateData only
 * swaps the list reference.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.SubscriberDetailsActivity;

import java.util.ArrayList;

import app.subscribe.presenter.AddSubscribePresenter;

/**
 * Accounts (阳光号) found by SearchSubscribeCatActivity, each with a subscribe or cancel button. An
 * account in ReaderApplication.selfMediaList shows cancel. The buttons go to AddSubscribePresenter
 * with the user info; the screen receives the result, updates selfMediaList and redraws. A row
 * opens the account's page.
 */
public class SearchResultAdapter extends BaseAdapter {

    private ReaderApplication app;
    private Context context;
    private ArrayList<SelfMediaDetailBean> items;
    private AddSubscribePresenter presenter;
    /**
     * Defaults sent with subscribe and cancel requests when setUserInfo has not been called.
     */
    private String userId = "0";
    private String nickName = "";
    private String device = "";

    public SearchResultAdapter(ReaderApplication app, Context context, ArrayList<SelfMediaDetailBean> items) {
        this.app = app;
        this.context = context;
        this.items = items;
    }

    public void setPresenter(AddSubscribePresenter presenter) {
        this.presenter = presenter;
    }

    public void setUserInfo(String userId, String nickName, String device) {
        this.userId = userId;
        this.nickName = nickName;
        this.device = device;
    }

    /**
     * Does not redraw; call notifyDataSetChanged afterwards.
     */
    public void updateData(ArrayList<SelfMediaDetailBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView, which read items without a check,
        // are not reached for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * List.contains compares with equals, and the entity is built anew in getView, so a match
     * depends on XYEntity's equality and can never come from identity.
     */
    private boolean isSubscribed(XYSelfMediaBean.XYEntity entity) {
        return app.selfMediaList != null && app.selfMediaList.contains(entity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so visibility and click
        // listeners set for one position never carry over to another.
        View view = View.inflate(context, R.layout.addsubscribe_right, null);
        View rowView = view.findViewById(R.id.addsubscribe_right_column);
        ImageView iconView = (ImageView) view.findViewById(R.id.addsubscribe_right_column_image);
        TextView nameView = (TextView) view.findViewById(R.id.addsubscribe_right_column_name);
        TextView descriptionView = (TextView) view.findViewById(R.id.addsubscribe_right_column_count);
        ImageView addButton = (ImageView) view.findViewById(R.id.addsubscribe_right_add);
        ImageView cancelButton = (ImageView) view.findViewById(R.id.addsubscribe_right_cancel);
        SelfMediaDetailBean bean = items.get(position);
        // A null entry is returned as the layout was inflated: default texts, no icon load and no
        // click listeners.
        if (bean == null) {
            return view;
        }
        final XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
        // The empty-string concatenation turns the bean's id into its string form, the form that
        // the entity and the "xyID" extra hold.
        entity.setXyID("" + bean.getXyID());
        entity.setTopic(bean.getTopic());
        entity.setDescription(bean.getDescription());
        entity.setIcon(bean.getIcon());
        entity.setRssCount(bean.getRssCount());

        nameView.setText(bean.getTopic());
        descriptionView.setText(bean.getDescription());
        // With the helper's isSetOpen flag set and onWifi false, the icon is not fetched and the
        // local default image is shown instead.
        if (app.databaseHelper.isSetOpen && !app.databaseHelper.onWifi) {
            iconView.setImageResource(R.drawable.default_image);
        } else {
            // DiskCacheStrategy.ALL keeps both the downloaded and the cropped image on disk; the
            // placeholder shows until the load finishes.
            Glide.with(context).load(bean.getIcon()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_image).into(iconView);
        }
        boolean subscribed = isSubscribed(entity);
        // Exactly one of the two buttons is visible: subscribed shows only cancel, otherwise only
        // add.
        addButton.setVisibility(subscribed ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(subscribed ? View.VISIBLE : View.GONE);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are not toggled here; they change only when the list is redrawn
                // after selfMediaList is updated.
                presenter.addSubscribe(entity, userId, nickName, device);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cancelSubscribe(entity, userId, device);
            }
        });
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account page receives the id twice, as the string "xyID" and inside the
                // serialized entity.
                Intent intent = new Intent(context, SubscriberDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("xyID", entity.getXyID());
                bundle.putSerializable("entity", entity);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
