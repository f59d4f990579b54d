/*
 * Shows the user's followed entries as a paged list on top of BaseListFragment: ReplyListLoader
 * fills the inherited items list, and FocusAdapter draws each entry as a row with a photo, name,
 * optional duty and description. Tapping a row opens MyFocusDetaileActivity for a result, sending
 * the entry id and the row position. When that screen reports that the follow was cancelled,
 * onActivityResult removes the row at the returned position from the shared list and refreshes the
 * adapter.
 */
package app.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.ui.fragments.BaseListFragment;
import com.galvovex.product.newsdetail.MyFocusDetaileActivity;
import com.galvovex.product.newsdetail.bean.FocusData;

import app.member.PagedListPresenter;
import app.member.ReplyListLoader;

import java.util.List;

import com.bumptech.glide.Glide;

public class FocusFragment extends BaseListFragment {

    /**
     * Kept so onActivityResult can call notifyDataSetChanged on the same adapter that
     * createAdapter returned.
     */
    private FocusAdapter adapter2;
    /**
     * Refers to the same list object the adapter reads, so a removal through this field changes
     * what the adapter shows.
     */
    private List<FocusData> focusItems;

    @Override
    protected BaseAdapter createAdapter() {

        // A reference assignment with no copy: focusItems, the inherited items and the adapter's
        // items all point at one list.
        focusItems = items;
        adapter2 = new FocusAdapter(context, focusItems);
        return adapter2;
    }


    @Override
    protected PagedListPresenter createPresenter() {
        ReaderApplication application = ReaderApplication.getInstance();
        // The loader gets the fragment itself as its view together with the application singleton.
        return new ReplyListLoader(context, this, application);
    }


    public class FocusAdapter extends BaseAdapter {

        protected Context context;
        protected List<FocusData> items;

        public FocusAdapter(Context context, List<FocusData> items) {
            this.context = context;
            this.items = items;
        }


        @Override
        public int getCount() {
            // A null list is treated as empty, so the list shows zero rows instead of failing.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so an id changes when an earlier row is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            FocusViewHolder holder;
            View view;

            // View-holder pattern: row views are looked up once at inflation and kept in the
            // view's tag, and a recycled convertView reuses them.
            if (convertView == null) {
                holder = new FocusViewHolder();
                // Inflating against parent with attachToRoot false applies the parent's layout
                // params while leaving the attach step to the list.
                view = LayoutInflater.from(FocusFragment.this.context).inflate(R.layout.my_focus_item, parent, false);
                holder.photoView = (ImageView) view.findViewById(R.id.img_myfocus_photo);
                holder.nameView = (TextView) view.findViewById(R.id.text_myfocus_name);
                holder.dutyView = (TextView) view.findViewById(R.id.text_myfocus_duty);
                holder.infoView = (TextView) view.findViewById(R.id.text_myfocus_info);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (FocusViewHolder) convertView.getTag();
            }

            final FocusData focusData = items.get(position);

            holder.nameView.setText(focusData.getName());


            if (focusData.getName() != null && !focusData.getName().trim().equals("")) {
                holder.nameView.setText(focusData.getName());
            }

            // A non-blank duty shows as " (duty)". Otherwise the text is cleared, so a recycled
            // row does not keep the previous entry's duty.
            if (focusData.getDuty() != null && !focusData.getDuty().trim().equals("")) {
                holder.dutyView.setText(" (" + focusData.getDuty() + ")");
            } else {
                holder.dutyView.setText("");
            }

            holder.infoView.setText(focusData.getDescription());

            // A non-blank URL is loaded centre-cropped with a placeholder. A null or blank URL
            // loads the bundled user image instead. Either branch replaces the image left on a
            // recycled row.
            if (focusData.getUrl() != null && !focusData.getUrl().trim().equals("")) {
                Glide.with(FocusFragment.this.context).load(focusData.getUrl())
                        .asBitmap().centerCrop().placeholder(R.drawable.membercenter_head_jb)
                        .into(holder.photoView);
            } else {
                Glide.with(FocusFragment.this.context).load(R.drawable.user)
                        .asBitmap()
                        .centerCrop().into(holder.photoView);
            }

            focusData.setSubAuthor(true);

            // The listener is set on every bind, so the captured focusData and position always
            // match the row being shown.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(FocusFragment.this.context, MyFocusDetaileActivity.class);
                    Bundle bundle = new Bundle();
                    // The id is turned into a string by concatenating it with an empty string.
                    bundle.putString("reporterID", "" + focusData.getId());
                    bundle.putBoolean("isCancelFollow", false);
                    // The position goes out with the request and comes back in the result, which
                    // is how onActivityResult finds the row to drop.
                    bundle.putInt("followIndex", position);
                    intent.putExtras(bundle);
                    // Request code 100 is the value onActivityResult checks before acting.
                    startActivityForResult(intent, 100);
                }
            });
            return view;
        }


        private class FocusViewHolder {
            ImageView photoView;
            TextView nameView;
            TextView dutyView;
            TextView infoView;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int followIndex;

        // The code acts only on RESULT_OK, request 100, isCancelFollow true and an index other
        // than the -1 default. For example, a result with followIndex 2 and isCancelFollow true
        // removes the third entry and redraws the list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                followIndex = data.getIntExtra("followIndex", -1);

                if (data.getBooleanExtra("isCancelFollow", false)
                        && followIndex != -1) {
                    focusItems.remove(followIndex);
                    adapter2.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected int getEmptyIconId() {
        // Icon that the base list shows when there are no followed entries.
        return R.drawable.no_follow_data;
    }

    @Override
    public String getEmptyText() {
        // Text that the base list shows with the empty icon.
        return "您还没有添加关注";
    }
}
