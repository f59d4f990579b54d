/*
 * Fills one reward-list row per MyRewardBean: title, short date, the amount split into a whole
 * part and a two-digit fraction, and either a reward button or a status text chosen by payStatus.
 */
package com.galvovex.product.pay.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvovex.product.R;
import com.galvovex.product.pay.bean.MyRewardBean;

import app.util3.DateUtils;

/*
* 我的打赏列表 adapter*/

public class MyRewardAdapter extends BaseQuickAdapter<MyRewardBean, BaseViewHolder> {


    public MyRewardAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRewardBean item) {
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvPriceInt = helper.getView(R.id.tvPriceInt);
        TextView tvPriceDouble = helper.getView(R.id.tvPriceDouble);
        TextView btnReward = helper.getView(R.id.btnReward);
        TextView tvStatus = helper.getView(R.id.tvStatus);
        //新闻标题
        tvTitle.setText(item.getArticleTopic());
        //打赏时间
        tvTime.setText(DateUtils.formatShortDate(item.getRewardTime()));
        //金额
        String moneyStr = item.getMoney() + "";
        // The amount is split at the decimal point and the fraction is padded or cut to two digits
        // without rounding; for example 12.5 gives "12." and "50", and 3.456 gives "3." and "45".
        String intvalue = "0.";
        String fraction = "00";
        if (moneyStr.contains(".")) {
            intvalue = moneyStr.substring(0, moneyStr.indexOf(".") + 1);
            fraction = (moneyStr.substring(moneyStr.indexOf(".") + 1));
            if (fraction == null || fraction.equals("")) {
                fraction = "00";
            }
            if (fraction.length() == 1) {
                fraction = fraction + "0";
            }
            if (fraction.length() > 2) {
                fraction = fraction.substring(0, 2);
            }
        } else {
            intvalue = moneyStr + ".";
        }
        tvPriceInt.setText(intvalue);
        tvPriceDouble.setText(fraction);
        //打赏状态为0或1时显示打赏按钮，否则显示状态文字
        btnReward.setVisibility(item.getPayStatus() == 0 || item.getPayStatus() == 1 ? View.VISIBLE : View.GONE);
        tvStatus.setVisibility(item.getPayStatus() == 0 || item.getPayStatus() == 1 ? View.GONE : View.VISIBLE);
        //打赏状态
        tvStatus.setText(item.getPayStatus() == 3 ? "交易成功" : "交易关闭");
        // Registers the button as a child click target so the adapter's item-child click listener
        // receives its taps.
        helper.addOnClickListener(R.id.btnReward);
    }
}
