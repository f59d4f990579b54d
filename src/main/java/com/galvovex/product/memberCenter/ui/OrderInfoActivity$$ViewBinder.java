/*
 * Connects the order detail screen's fields to the views of its layout and wires its pay button.
 * bind looks up each view by id in source, casts it to the field's type and stores it on target.
 * The pay button also gets a click listener that calls target.onViewClicked. unbind clears the
 * same fourteen fields, so the activity no longer holds the views afterwards. bind must run before
 * the activity touches any of these fields, and every id must exist in the layout.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

/**
 * The type parameter lets this binder serve OrderInfoActivity and any subclass, since it only
 * touches fields declared in OrderInfoActivity.
 */
public class OrderInfoActivity$$ViewBinder<T extends OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // When the id is absent, findRequiredView throws an exception naming the field from the
        // quoted description, so binding stops here instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.tv_OrderInfo_OrderCode, "field 'tvOrderInfoOrderCode'");
        // castView converts the view to the declared field type; a view of another class fails
        // here with the same description.
        target.tvOrderInfoOrderCode = finder.castView(view, R.id.tv_OrderInfo_OrderCode, "field 'tvOrderInfoOrderCode'");
        view = finder.findRequiredView(source, R.id.tv_OrderInfo_ActivityTitle, "field 'tvOrderInfoActivityTitle'");
        target.tvOrderInfoActivityTitle = finder.castView(view, R.id.tv_OrderInfo_ActivityTitle, "field 'tvOrderInfoActivityTitle'");
        view = finder.findRequiredView(source, R.id.tv_OrderInfo_ActivityMoney, "field 'tvOrderInfoActivityMoney'");
        target.tvOrderInfoActivityMoney = finder.castView(view, R.id.tv_OrderInfo_ActivityMoney, "field 'tvOrderInfoActivityMoney'");
        view = finder.findRequiredView(source, R.id.tv_OrderInfo_Deposit, "field 'tvOrderInfoDeposit'");
        target.tvOrderInfoDeposit = finder.castView(view, R.id.tv_OrderInfo_Deposit, "field 'tvOrderInfoDeposit'");
        view = finder.findRequiredView(source, R.id.tv_OrderInfo_PayType, "field 'tvOrderInfoPayType'");
        target.tvOrderInfoPayType = finder.castView(view, R.id.tv_OrderInfo_PayType, "field 'tvOrderInfoPayType'");
        view = finder.findRequiredView(source, R.id.tv_OrderInfo_PayCode, "field 'tvOrderInfoPayCode'");
        target.tvOrderInfoPayCode = finder.castView(view, R.id.tv_OrderInfo_PayCode, "field 'tvOrderInfoPayCode'");
        view = finder.findRequiredView(source, R.id.tv_OrderInfo_OrderState, "field 'tvOrderInfoOrderState'");
        target.tvOrderInfoOrderState = finder.castView(view, R.id.tv_OrderInfo_OrderState, "field 'tvOrderInfoOrderState'");
        view = finder.findRequiredView(source, R.id.tv_OrderInfo_CreateTime, "field 'tvOrderInfoCreateTime'");
        target.tvOrderInfoCreateTime = finder.castView(view, R.id.tv_OrderInfo_CreateTime, "field 'tvOrderInfoCreateTime'");
        view = finder.findRequiredView(source, R.id.tv_OrderInfo_PayAccomTime, "field 'tvOrderInfoPayAccomTime'");
        target.tvOrderInfoPayAccomTime = finder.castView(view, R.id.tv_OrderInfo_PayAccomTime, "field 'tvOrderInfoPayAccomTime'");
        // The description names both the field and the method because this one view serves both.
        view = finder.findRequiredView(source, R.id.btn_OrderInfo_Payment, "field 'btnOrderInfoPayment' and method 'onViewClicked'");
        target.btnOrderInfoPayment = finder.castView(view, R.id.btn_OrderInfo_Payment, "field 'btnOrderInfoPayment'");
        // DebouncingOnClickListener drops a click that arrives right after another, so a fast
        // double tap starts the payment flow once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onViewClicked();
            }
        });
        // These four LinearLayout rows wrap whole label-value lines, so showOrderInfo can hide a
        // line with one call.
        view = finder.findRequiredView(source, R.id.ll_OrderInfo_CreateTime, "field 'llOrderInfoCreateTime'");
        target.llOrderInfoCreateTime = finder.castView(view, R.id.ll_OrderInfo_CreateTime, "field 'llOrderInfoCreateTime'");
        view = finder.findRequiredView(source, R.id.ll_OrderInfo_PayAccomTime, "field 'llOrderInfoPayAccomTime'");
        target.llOrderInfoPayAccomTime = finder.castView(view, R.id.ll_OrderInfo_PayAccomTime, "field 'llOrderInfoPayAccomTime'");
        view = finder.findRequiredView(source, R.id.ll_OrderInfo_PayType, "field 'llOrderInfoPayType'");
        target.llOrderInfoPayType = finder.castView(view, R.id.ll_OrderInfo_PayType, "field 'llOrderInfoPayType'");
        view = finder.findRequiredView(source, R.id.ll_OrderInfo_PayCode, "field 'llOrderInfoPayCode'");
        target.llOrderInfoPayCode = finder.castView(view, R.id.ll_OrderInfo_PayCode, "field 'llOrderInfoPayCode'");
    }

    /**
     * Sets each bound field back to null; the click listener on the pay button is not removed
     * here.
     */
    @Override public void unbind(T target) {
        target.tvOrderInfoOrderCode = null;
        target.tvOrderInfoActivityTitle = null;
        target.tvOrderInfoActivityMoney = null;
        target.tvOrderInfoDeposit = null;
        target.tvOrderInfoPayType = null;
        target.tvOrderInfoPayCode = null;
        target.tvOrderInfoOrderState = null;
        target.tvOrderInfoCreateTime = null;
        target.tvOrderInfoPayAccomTime = null;
        target.btnOrderInfoPayment = null;
        target.llOrderInfoCreateTime = null;
        target.llOrderInfoPayAccomTime = null;
        target.llOrderInfoPayType = null;
        target.llOrderInfoPayCode = null;
    }
}
