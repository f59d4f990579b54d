/*
 * Lists the member's orders and lets the member pay for pending ones or apply for a refund on paid
 * ones. The fragment refreshes a presenter on each resume and turns off load-more, and the adapter
 * drops orders without a serial number before counting. Each row maps the order status code to a
 * label and to which of the pay and refund buttons is shown. A refund passes from the opener to
 * the dialog click listener to the network callback. The opener builds a bottom dialog, OK posts
 * the refund request, and a 200 response marks the order as refund-requested and redraws the list.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.OrderInfoDataBean;
import com.galvovex.product.memberCenter.beans.RefundInfoBean;
import com.galvovex.product.memberCenter.ui.OrderInfoActivity;
import com.galvovex.product.memberCenter.ui.fragments.BaseListFragment;
import com.galvovex.product.pay.ui.PayDetailActivity;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.ResultCallback;
import app.dialog.DialogHelper;
import app.member.PagedListPresenter;
import app.member.UnreadCountLoader;
import app.upload.UploadManager;
import app.util3.DateUtils;
import app.util3.EventLogger;
import app.util3.GsonUtils;
import app.util2.StringUtils2;
import app.util3.ToastUtils;

public class OrderListFragment extends BaseListFragment {
    @Override
    protected BaseAdapter createAdapter() {
        return new MyOrderAdapter(getContext(), items);
    }

    @Override
    protected PagedListPresenter createPresenter() {
        // The list is loaded through UnreadCountLoader, bound to this fragment and application.
        return new UnreadCountLoader(getContext(), this, application);
    }

    @Override
    public void onResume() {
        // Each resume builds a new presenter and calls refresh on it, and this happens before the
        // base class's onResume runs.
        createPresenter().refresh();
        super.onResume();
    }

    @Override
    protected int getEmptyIconId() {
        return R.drawable.no_collection_data;
    }

    @Override
    public String getEmptyText() {
        return "暂无订单";
    }

    @Override
    protected boolean canLoadMore() {
        // Reports that no further pages can be loaded after the first.
        return false;
    }

    /**
     * 订单列表的适配器
     */
    class MyOrderAdapter extends BaseAdapter {

        Context context;
        List<OrderInfoDataBean> orders;

        public MyOrderAdapter(Context context, List<OrderInfoDataBean> orderList) {
            super();
            this.context = context;
            this.orders = orderList;
        }

        @Override
        public int getCount() {
            // Orders with an empty serial number are removed in place from the shared list every
            // time the count is asked for. i is stepped back after a removal because the next
            // element shifts into slot i. Example: [A, empty, B] removes index 1, i goes back to 0
            // and then on to 1, where B now sits and is kept, giving a count of 2.
            for (int i = 0; i < orders.size(); i++) {
                if (StringUtils2.isEmpty(orders.get(i).getSerialOrderNum())) {
                    orders.remove(i);
                    i--;
                }
            }
            return null != orders ? orders.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Indexes the same filtered list that getCount pruned, so positions line up with the
            // count.
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderHolder holder = null;
            // Any non-null convertView is assumed to carry the OrderHolder tag set in the branch
            // below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_my_order, parent, false);
                holder = new OrderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OrderHolder) convertView.getTag();
            }
            String serialOrderNum = orders.get(position).getSerialOrderNum();
            holder.codeText.setText("订单编号：" + serialOrderNum);

            // The creation time is shown reformatted here, while the pay button reads the raw
            // string again to measure the order's age.
            String time = DateUtils.formatShortDate(DateUtils.parseToMillis(null, orders.get(position).getCreateTime()));
            holder.timeText.setText(time);
            holder.contentText.setText(orders.get(position).getActivityTopic());
            String state = orders.get(position).getOrderStatus();
            // Status codes map to labels and buttons. 0, 1 and 4 are pending and show only the pay
            // button, in the theme colour. 3 and 5 are paid and show only the refund button. 2, 6,
            // 7, 8 and 9 hide both buttons. For example, status "9", which is set after a
            // successful refund request, shows 申请退款 with no buttons.
            if (state.equals("0") || state.equals("1") || state.equals("4")) {
                holder.stateText.setText("待支付");
                holder.stateText.setTextColor(getResources().getColor(R.color.theme_color_day));
                holder.payButton.setVisibility(View.VISIBLE);
                holder.refundButton.setVisibility(View.GONE);
            } else if (state.equals("3") || state.equals("5")) {
                holder.stateText.setText("已支付");
                holder.refundButton.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.GONE);
            } else if (state.equals("2")) {
                holder.stateText.setText("已关闭");
                holder.refundButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
            } else if (state.equals("6")) {
                holder.stateText.setText("已退押金");
                holder.refundButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
            } else if (state.equals("7")) {
                holder.stateText.setText("已退报名费");
                holder.refundButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
            } else if (state.equals("8")) {
                holder.stateText.setText("已退款/已退押金/已退报名费");
                holder.refundButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
            } else if (state.equals("9")) {
                holder.stateText.setText("申请退款");
                holder.refundButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
            }

            // These listeners are set on every bind and call orders.get(position) when clicked, so
            // they act on whatever order sits at that index at click time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), OrderInfoActivity.class);
                    // The detail screen receives only the serial number, not the order object.
                    intent.putExtra("serialOrderNum", orders.get(position).getSerialOrderNum());
                    startActivity(intent);
                }
            });
            holder.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String time = orders.get(position).getCreateTime();
                    // Without a creation time the order's age can't be measured, so the tap does
                    // nothing.
                    if (StringUtils2.isEmpty(time)) {
                        return;
                    }
                    long timeStamp = DateUtils.parseToMillis(null, time);

                    EventLogger.logDebug("支付时长", "" + DateUtils.minutesSince(timeStamp));
                    // Payment is offered only within 20 minutes of creation. An order created 15
                    // minutes ago opens the payment screen, while one created 25 minutes ago shows
                    // the expired toast instead.
                    if (DateUtils.minutesSince(timeStamp) < 20) {
                        String wxpay = orders.get(position).getWxPay();
                        String alipay = orders.get(position).getAlipay();
                        // Each payment channel flag is true only when its string is exactly "1";
                        // any other value passes false for that channel.
                        boolean WXPay = wxpay.equals("1");
                        boolean AliPay = alipay.equals("1");
                        Intent intent = new Intent(MyOrderAdapter.this.context,
                                PayDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromOrder", true);
                        // The whole order travels as a Parcelable, together with the origin flag
                        // and the two channel flags.
                        bundle.putParcelable("orderInfo", orders.get(position));
                        bundle.putBoolean("enableAliPay", AliPay);
                        bundle.putBoolean("enableWXPay", WXPay);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        ToastUtils.showTextToast(context, "订单已过时，请刷新重试");
                    }
                }
            });
            // A new opener is made on each bind with the current position, so the dialog it builds
            // lazily is cached for that bound row, not shared across rows.
            holder.refundButton.setOnClickListener(new RefundDialogOpener(this, position));
            return convertView;
        }

        /**
         * ListView Holder
         */
        class OrderHolder {
            public View itemView;
            public TypefaceTextView codeText;
            public TypefaceTextView timeText;
            public TypefaceTextView contentText;
            public TypefaceTextView stateText;
            public TypefaceTextView refundButton;
            public TypefaceTextView payButton;

            /**
             * Looks up all six views once per inflated row, so rebinding a recycled row needs no
             * further lookups.
             */
            public OrderHolder(View itemView) {
                this.itemView = itemView;
                codeText = (TypefaceTextView) itemView.findViewById(R.id.tv_MyOrder_Code);
                timeText = (TypefaceTextView) itemView.findViewById(R.id.tv_MyOrder_Time);
                contentText = (TypefaceTextView) itemView.findViewById(R.id.tv_MyOrder_Content);
                stateText = (TypefaceTextView) itemView.findViewById(R.id.tv_MyOrder_State);
                refundButton = (TypefaceTextView) itemView.findViewById(R.id.tv_MyOrder_Refund);
                payButton = (TypefaceTextView) itemView.findViewById(R.id.tv_MyOrder_pay);
            }
        }

        /**
         * Opens the refund confirmation dialog for one position. It builds the dialog,
         * non-cancelable and bottom-aligned, on the first click and reuses it on later clicks.
         * Clicks on its OK and Cancel views are routed to RefundDialogClickListener.
         */
        class RefundDialogOpener implements View.OnClickListener {
            DialogHelper refundDialog;
            final MyOrderAdapter adapter;
            final int position;

            RefundDialogOpener(MyOrderAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                if (refundDialog == null) {
                    refundDialog = new DialogHelper.Builder(adapter.context, R.layout.refund_dialog)
                            .setCancelable(false)
                            .setGravity(DialogHelper.GRAVITY_BOTTOM)
                            .setWrapContent(false)
                            .setClickListener(new RefundDialogClickListener(this),
                                    R.id.tv_Refund_Ok, R.id.tv_Refund_Cancel)
                            .build();
                    refundDialog.show();
                } else {
                    refundDialog.show();
                }
            }
        }

        class RefundDialogClickListener implements View.OnClickListener {
            final RefundDialogOpener opener;

            RefundDialogClickListener(RefundDialogOpener opener) {
                this.opener = opener;
            }

            @Override
            public void onClick(View v) {
                // OK sends the refund request only when an account is available, and otherwise
                // shows a failure toast. Either way the dialog is dismissed at once, without
                // waiting for the response.
                if (v.getId() == R.id.tv_Refund_Ok) {
                    // 申请退款
                    Account account = getAccount();
                    if (account != null) {
                        String userId = account.getMember().getUserid();
                        // The endpoint is the application's main address with applyForRefund
                        // appended, and the site id is sent as the current BaseApp.counter value
                        // turned into a string.
                        String address = application.mainAddress + "applyForRefund";
                        HashMap<String, String> paramas = new HashMap<>();
                        paramas.put("userID", userId);
                        paramas.put("siteID", "" + BaseApp.counter);
                        // The serial number is read when OK is tapped, using the position the
                        // opener captured at bind time.
                        paramas.put("serialOrderNum", orders.get(opener.position).getSerialOrderNum());
                        EventLogger.logDebug("申请退款", address);
                        UploadManager.getInstance().query(address, paramas, new RefundApplyCallback(this));
                    } else {
                        ToastUtils.showTextToast(opener.adapter.context, "申请失败！");
                    }
                    opener.refundDialog.dismiss();
                }

                // Cancel only dismisses the dialog, which stays built in the opener for the next
                // refund click.
                if (v.getId() == R.id.tv_Refund_Cancel) {
                    opener.refundDialog.dismiss();
                }
            }
        }

        /**
         * Receives the refund response, updates the tapped order's status on success and reports
         * the outcome in a toast.
         */
        class RefundApplyCallback implements ResultCallback {
            final RefundDialogClickListener listener;

            RefundApplyCallback(RefundDialogClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object obj) {
                // An empty body counts as failure, and a non-empty one is parsed as RefundInfoBean
                // JSON.
                String result = obj.toString();
                EventLogger.logDebug("申请退款", result);
                if (!StringUtils2.isEmpty(result)) {
                    RefundInfoBean refundInfo = GsonUtils.getGson().fromJson(result,
                            RefundInfoBean.class);
                    // Code 200 sets the order's status to "9" in the local list without reloading.
                    // notifyDataSetChanged then redraws the rows, so this one shows 申请退款 and hides
                    // both buttons.
                    if (refundInfo.getCode() == 200) {
                        //成功
                        orders.get(listener.opener.position).setOrderStatus("9");
                        listener.opener.adapter.notifyDataSetChanged();
                        ToastUtils.showTextToast(listener.opener.adapter.context, "申请成功！");
                    } else {
                        //失败
                        ToastUtils.showTextToast(listener.opener.adapter.context, "申请失败！");
                    }
                } else {
                    ToastUtils.showTextToast(listener.opener.adapter.context, "申请失败！");
                }
            }

            @Override
            public void onFailure(Object obj) {
                // A failed request is only logged, and no toast is shown.
                EventLogger.logDebug("申请退款", obj.toString());

            }

        }
    }
}
