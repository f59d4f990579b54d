/*
 * Shows system messages as a list. The base list fragment supplies the shared items list and the
 * empty-state hooks, and this class adds a SubscribeListPresenter to load data. Its adapter
 * renders each message's content and a short-formatted time. Tapping a row opens a dialog with the
 * full message text.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.product.R;
import com.galvovex.product.memberCenter.beans.SysMsgResponse;
import com.galvovex.product.memberCenter.ui.fragments.BaseListFragment;

import java.util.List;

import app.member.PagedListPresenter;
import app.member.SubscribeListPresenter;
import app.util3.DateUtils;

/**
 * 系统消息列表
 */
public class MessageListFragment extends BaseListFragment {

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter keeps a reference to items rather than a copy, so rows reflect whatever the
        // base fragment puts into that list.
        return new MessageAdapter(context, items);
    }

    @Override
    protected PagedListPresenter createPresenter() {
        return new SubscribeListPresenter(context, this, application);
    }

    public class MessageAdapter extends BaseAdapter {

        protected Context context;
        protected List<SysMsgResponse.ListBean> messages;

        public MessageAdapter(Context context, List<SysMsgResponse.ListBean> messages) {
            this.context = context;
            this.messages = messages;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView shows nothing instead of failing.
            return messages != null ? messages.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final SysMsgResponse.ListBean item = messages.get(position);
            MessageHolder holder;
            // A recycled view without a tag is inflated afresh like a missing one, so the cast in
            // the else branch only sees views tagged with a MessageHolder here.
            if ((convertView == null) || (convertView.getTag() == null)) {
                convertView = View.inflate(context, R.layout.sysmsg_item, null);
                holder = new MessageHolder();
                holder.contentText = (TextView) convertView.findViewById(R.id.content);
                holder.timeText = (TextView) convertView.findViewById(R.id.time);
                convertView.setTag(holder);
            } else {
                holder = (MessageHolder) convertView.getTag();
            }
            holder.contentText.setText(item.getContent());
            // The raw time string is converted to milliseconds and then back to a short date
            // string for display.
            String time = DateUtils.formatShortDate(DateUtils.parseToMillis(null, item.getTime()));
            holder.timeText.setText(time);
            // A fresh listener is attached on every bind, capturing this position's item, so a
            // recycled view never opens the dialog for the message it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 弹窗显示消息内容
                    new MaterialDialog.Builder(MessageListFragment.this.context)
                            .title("通知")
                            .content(item.getContent())
                            .positiveText("确定")
                            .show();
                }
            });
            return convertView;
        }

        private class MessageHolder {
            TextView contentText;
            TextView timeText;

        }
    }

    @Override
    protected int getEmptyIconId() {
        return R.drawable.no_message;
    }

    @Override
    public String getEmptyText() {
        return "暂无消息";
    }
}
