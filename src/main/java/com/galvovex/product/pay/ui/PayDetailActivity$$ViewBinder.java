/*
 * Copies the fifteen views of the payment screen from a view source into the matching fields of a
 * PayDetailActivity, and unbind sets the same fifteen fields back to null. Each lookup goes
 * through findRequiredView, so binding fails if an id is absent from the layout instead of leaving
 * a field null.
 */
package com.galvovex.product.pay.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.NfProgressBar;

public class PayDetailActivity$$ViewBinder<T extends com.galvovex.product.pay.ui.PayDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadingProgress, "field 'loadingProgress'");
    target.loadingProgress = finder.castView(view, R.id.loadingProgress, "field 'loadingProgress'");
    // The two checkboxes hold the payment choice that onPayClick reads, and they are bound like
    // the other views.
    view = finder.findRequiredView(source, R.id.checkbox_wx, "field 'checkbox_wx'");
    target.checkbox_wx = finder.castView(view, R.id.checkbox_wx, "field 'checkbox_wx'");
    view = finder.findRequiredView(source, R.id.checkbox_alipay, "field 'checkbox_alipay'");
    target.checkbox_alipay = finder.castView(view, R.id.checkbox_alipay, "field 'checkbox_alipay'");
    // The field name differs from the id here: tv_order_num fills tvSerialOrderNum, and the
    // description text names the field, so a lookup failure points at it.
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvSerialOrderNum'");
    target.tvSerialOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvSerialOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.llWxpay, "field 'llWxpay'");
    target.llWxpay = finder.castView(view, R.id.llWxpay, "field 'llWxpay'");
    view = finder.findRequiredView(source, R.id.llAlipay, "field 'llAlipay'");
    target.llAlipay = finder.castView(view, R.id.llAlipay, "field 'llAlipay'");
    view = finder.findRequiredView(source, R.id.tvTimeOut, "field 'tvTimeOut'");
    target.tvTimeOut = finder.castView(view, R.id.tvTimeOut, "field 'tvTimeOut'");
    // tv_title goes to tvTitle, the in-page heading that setListeners fills, not the toolbar
    // title.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    // vLine and bottomLine are typed as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.tvMoneyHint, "field 'tvMoneyHint'");
    target.tvMoneyHint = finder.castView(view, R.id.tvMoneyHint, "field 'tvMoneyHint'");
    view = finder.findRequiredView(source, R.id.tv_pledge, "field 'tvPledge'");
    target.tvPledge = finder.castView(view, R.id.tv_pledge, "field 'tvPledge'");
    view = finder.findRequiredView(source, R.id.ll_pledge, "field 'llPledge'");
    target.llPledge = finder.castView(view, R.id.ll_pledge, "field 'llPledge'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
  }

  @Override
  public void unbind(T target) {
    // Every field bound above is cleared in the same order, so none of them keeps a view after
    // unbind.
    target.loadingProgress = null;
    target.checkbox_wx = null;
    target.checkbox_alipay = null;
    target.tvSerialOrderNum = null;
    target.tvMoney = null;
    target.llWxpay = null;
    target.llAlipay = null;
    target.tvTimeOut = null;
    target.tvTitle = null;
    target.btnPay = null;
    target.vLine = null;
    target.tvMoneyHint = null;
    target.tvPledge = null;
    target.llPledge = null;
    target.bottomLine = null;
  }
}
