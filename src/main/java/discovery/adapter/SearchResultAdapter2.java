/*
 * Each row shows a column's name, description and icon, plus a subscribe or cancel button chosen
 * by whether app.allColumns contains the column. A subscribe or cancel click goes to
 * columnPresenter when it is set, else to subscribePresenter, and does nothing when neither is
 * set. The user fields default to "-1" and empty text until setUserInfo is called, and the
 * requests use whatever values they hold at click time. setColumns only swaps the list; the screen
 * redraws afterwards.
 */
package discovery.adapter;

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
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.product.home.ui.HomeColumnNewsListActivity;

import java.util.ArrayList;

import app.column2.NewsSubscribePresenter;
import news.ColumnPresenter;

/**
 * Column search results with a subscribe or cancel button per row (the search panels of
 * AddDiscoveryColumnActivity, SearchDiscoveryColumnActivity and AddSubscribeColumnActivity).
 * A column in app.allColumns (the subscribed columns) shows cancel. The buttons go to the screen's
 * presenter with the user info; the result comes back to the screen, which updates
 * that list and redraws. A row opens the column: its news list when the adapter serves
 * the subscription screen (setFromSubscribe), else the discovery column page.
 */
public class SearchResultAdapter2 extends BaseAdapter {

    private ReaderApplication app;
    private Context context;
    private ArrayList<Column> columns;
    private ColumnPresenter columnPresenter;
    private NewsSubscribePresenter subscribePresenter;
    /**
     * Used as-is in every request made before setUserInfo is called.
     */
    private String userId = "-1";
    private String nickname = "";
    private String token = "";
    private boolean fromSubscribe;

    public SearchResultAdapter2(ReaderApplication app, Context context, ArrayList<Column> columns) {
        this.app = app;
        this.context = context;
        this.columns = columns;
    }

    public void setPresenter(ColumnPresenter presenter) {
        this.columnPresenter = presenter;
    }

    public void setPresenter(NewsSubscribePresenter presenter) {
        this.subscribePresenter = presenter;
    }

    public void setUserInfo(String userId, String nickname, String token) {
        this.userId = userId;
        this.nickname = nickname;
        this.token = token;
    }

    public void setFromSubscribe(boolean fromSubscribe) {
        this.fromSubscribe = fromSubscribe;
    }

    /**
     * Does not redraw; call notifyDataSetChanged afterwards.
     */
    public void setColumns(ArrayList<Column> columns) {
        this.columns = columns;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so each row's
        // listeners are bound to its own column.
        View view = View.inflate(context, R.layout.searchcolumn_listitem, null);
        TextView nameView = (TextView) view.findViewById(R.id.searchcolumn_item_columnname);
        ImageView imageView = (ImageView) view.findViewById(R.id.searchcolumn_item_image);
        TextView infoView = (TextView) view.findViewById(R.id.searchcolumn_item_info);
        ImageView addButton = (ImageView) view.findViewById(R.id.searchcolumn_right_add);
        ImageView cancelButton = (ImageView) view.findViewById(R.id.searchcolumn_right_cancel);
        final Column column = columns.get(position);
        // A null entry leaves the row's views as the layout has them, with no listeners.
        if (column == null) {
            return view;
        }
        nameView.setText(column.getColumnName());
        infoView.setText(column.getDescription());
        // The phone icon is preferred and the pad icon is used when it is blank.
        String url = column.getPhoneIcon();
        if (StringUtils.isBlank(url)) {
            url = column.getPadIcon();
        }
        // With the Wi-Fi-only setting on and no Wi-Fi, the logo is shown and nothing is loaded
        // from the network.
        if (app.databaseHelper.isSetOpen && !app.databaseHelper.onWifi) {
            imageView.setImageResource(R.drawable.nflogo);
        } else {
            Glide.with(context).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.nflogo).into(imageView);
        }
        // Matching depends on Column's equals; a null allColumns shows every row as not
        // subscribed.
        boolean subscribed = app.allColumns != null && app.allColumns.contains(column);
        addButton.setVisibility(subscribed ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(subscribed ? View.VISIBLE : View.GONE);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the application-wide isShowingSplash flag before each request, as the
                // cancel button does too.
                app.isShowingSplash = true;
                // columnPresenter wins when both are set; the result comes back to the screen, not
                // here.
                if (columnPresenter != null) {
                    columnPresenter.addTopicSub(column, userId, nickname, token);
                } else if (subscribePresenter != null) {
                    subscribePresenter.subscribeTopic(column, userId, nickname, token);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.isShowingSplash = true;
                if (columnPresenter != null) {
                    // Unlike subscribing, cancelling sends no nickname.
                    columnPresenter.cancelTopicSub(column, userId, token);
                } else if (subscribePresenter != null) {
                    subscribePresenter.cancelTopicSubscription(column, userId, token);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The id goes as text, while the whole column is passed as well.
                bundle.putString("thisAttID", "" + column.getColumnId());
                bundle.putSerializable("column", column);
                bundle.putString("columnName", column.getColumnName());
                // This is true for every row; fromSubscribe only chooses which screen opens.
                bundle.putBoolean("isFromSubscribe", true);
                Intent intent = new Intent(context,
                        fromSubscribe ? HomeColumnNewsListActivity.class : NewsDiscoveryDetailActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
