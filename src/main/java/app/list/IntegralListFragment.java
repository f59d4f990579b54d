/*
 * Lists score records in a paged list; each row shows the signed score change, its event text and
 * its time. The fragment gives BaseListFragment a NoticeListLoader presenter and an
 * IntegralAdapter that binds the inherited items list through a cached view holder.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.memberCenter.beans.IntegralListBean;
import com.galvovex.product.memberCenter.ui.fragments.BaseListFragment;

import java.util.List;

import app.member.NoticeListLoader;
import app.member.PagedListPresenter;
import app.util3.DateUtils;

public class IntegralListFragment extends BaseListFragment {

    @Override
    protected PagedListPresenter createPresenter () {
        return new NoticeListLoader(context, this, application);
    }

    @Override
    protected BaseAdapter createAdapter () {
        return new IntegralAdapter(context, items);
    }

    //设置显示图片
    @Override
    protected int getEmptyIconId () {
        return R.drawable.no_collection_data;
    }

    @Override
    public String getEmptyText () {
        return "暂无内容";
    }


    /**
     * Its items field is the fragment's list reference passed in createAdapter; a null list gives
     * zero rows.
     */
    public class IntegralAdapter extends BaseAdapter {

        protected List<IntegralListBean.DataBean> items;

        protected Context context;

        private class IntegralViewHolder {
            TextView scoreNum;
            TextView scoreType;
            TextView scoreTime;
        }

        public IntegralAdapter (Context context, List<IntegralListBean.DataBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null?items.size():0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            IntegralViewHolder holder;
            // A row is inflated only when no recycled view is given; otherwise the holder stored
            // in its tag is reused.
            if (view == null) {
                holder = new IntegralViewHolder();
                view = LayoutInflater.from(IntegralListFragment.this.context).inflate(R.layout.integral_list_item, viewGroup, false);
                holder.scoreNum = (TextView) view.findViewById(R.id.score_num);
                holder.scoreType = (TextView) view.findViewById(R.id.score_type);
                holder.scoreTime = (TextView) view.findViewById(R.id.score_time);
                view.setTag(holder);
            } else {
                holder = (IntegralViewHolder)view.getTag();
            }
            IntegralListBean.DataBean item = items.get(i);
            // Only positive scores get a leading "+": 5 shows "+5", -3 shows "-3" (the minus comes
            // from the number itself), and 0 shows "0".
            if (item.getScore() > 0) {
                holder.scoreNum.setText("+"+item.getScore());
            } else if (item.getScore() < 0){
                holder.scoreNum.setText(""+item.getScore());
            } else {
                holder.scoreNum.setText(""+item.getScore());
            }
            holder.scoreType.setText(item.getEvent());
            // msTime is parsed with the pattern yyyy-MM-dd HH:mm:ss into milliseconds, then
            // formatted again as a date that includes the year.
            holder.scoreTime.setText(DateUtils.formatDateWithYear(DateUtils.parseToMillis("yyyy-MM-dd HH:mm:ss", item.getMsTime())));

            return view;
        }
    }

}
