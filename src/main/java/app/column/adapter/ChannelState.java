/*
 * Holds two static values shared across the app, an edit flag and a subscribed count, on a
 * BaseAdapter that reports no items.
 */
package app.column.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class ChannelState extends BaseAdapter {
    /**
     * 记录频道是否处于编辑状态
     */
    public static boolean isEditable;
    /**
     * 记录当前频道已经订阅了几个
     */
    public static int activeCount;

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
