/*
 * BaseListFragment supplies items, context, uid and the list handling. This subclass adds an
 * adapter over items, a presenter whose loadPage sends MemberCenterService's follow request for
 * uid, and the empty-state icon and text. The presenter itself is passed as the request's
 * callback.
 */
package app.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.MyFollowSunNumBean;
import com.galvovex.product.memberCenter.ui.fragments.BaseListFragment;
import com.galvovex.product.subscribe.ui.SubscriberDetailsActivity;

import java.util.List;

import account.api.MemberCenterService;
import app.member.PagedListPresenter;

/**
 * Lists the self-media accounts (阳光号) the member follows, the first tab of 我的关注 beside
 * FocusFragment. A row opens the account's page.
 */
public class SunshineFragment extends BaseListFragment {

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter holds the same list object as items, so changes made to that list appear at
        // the next redraw.
        return new SunshineAdapter(items);
    }

    @Override
    protected PagedListPresenter createPresenter() {
        return new PagedListPresenter(context, this, ReaderApplication.getInstance()) {
            @Override
            protected void loadPage(int page) {
                // The page argument is not forwarded; the request carries only uid and this
                // presenter as its callback.
                MemberCenterService.getInstance().loadFollowSunNumbers(uid, this);
            }
        };
    }

    private class SunshineAdapter extends BaseAdapter {
        private final List<MyFollowSunNumBean.ListBeanX> rows;

        SunshineAdapter(List<MyFollowSunNumBean.ListBeanX> rows) {
            this.rows = rows;
        }

        @Override
        public int getCount() {
            return rows != null ? rows.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, so every field and the click listener are set again
            // on each bind.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.my_focus_item, parent, false);
            final MyFollowSunNumBean.ListBeanX.XyaccountBean account = rows.get(position).getXyaccount();
            // A row whose xyaccount is missing is returned without any binding.
            if (account == null) {
                return view;
            }
            ((TextView) view.findViewById(R.id.text_myfocus_name)).setText(account.getTopic());
            ((TextView) view.findViewById(R.id.text_myfocus_duty)).setText("");
            ((TextView) view.findViewById(R.id.text_myfocus_info)).setText(account.getDescription());
            // asBitmap loads the icon as a still bitmap; membercenter_head_jb shows until it
            // arrives.
            Glide.with(context).load(account.getIcon()).asBitmap().centerCrop()
                    .placeholder(R.drawable.membercenter_head_jb)
                    .into((ImageView) view.findViewById(R.id.img_myfocus_photo));
            // The listener captures this row's final account and replaces the one from the row's
            // previous use.
            view.setOnClickListener(v -> {
                Intent intent = new Intent(context, SubscriberDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Unlike SearchResultAdapter, the account page gets the id, name and icon as
                // separate strings, with no serialized entity.
                bundle.putString("xyID", "" + account.getXyID());
                bundle.putString("xyName", account.getTopic());
                bundle.putString("xyIcon", account.getIcon());
                intent.putExtras(bundle);
                startActivity(intent);
            });
            return view;
        }
    }

    @Override
    protected int getEmptyIconId() {
        return R.drawable.no_follow_data;
    }

    @Override
    public String getEmptyText() {
        return "您还没有关注阳光号";
    }
}
