/*
 * Feeds report reasons into a list of checkboxes, one row per ReportListBean. Each box's text and
 * checked state come from its bean, and holders cached in view tags let recycled rows be rebound
 * without new lookups.
 */
package app.obraren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.galvovex.product.R;
import com.galvovex.product.newsdetail.bean.ReportListBean;

import java.util.List;

/**
 * 举报理由的适配
 */

public class ReportListAdapter extends BaseAdapter{
    private List<ReportListBean> reportList;
    private Context context;

    public ReportListAdapter(List<ReportListBean> reportList, Context context) {
        this.reportList = reportList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, but getItem and getView still index it and need a non-null
        // list.
        return reportList == null?0:reportList.size();
    }

    @Override
    public Object getItem(int position) {
        return reportList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_report,parent,false);
            holder = new ReportViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ReportViewHolder)convertView.getTag();
        }
        holder.checkBox.setText(reportList.get(position).getContent());
        // Both states are set explicitly, so a recycled row never keeps the previous row's check
        // mark.
        if(reportList.get(position).isCheck()){
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }

    /**
     * Holds the row's checkbox, found once by id when the row is inflated.
     */
    public static class ReportViewHolder{
        public  CheckBox checkBox;
        public  View rootView;
        public ReportViewHolder(View rootView){
            this.rootView = rootView;
            this.checkBox = (CheckBox) rootView.findViewById(R.id.cb_Lv_ReportContent);
        }
    }
}
