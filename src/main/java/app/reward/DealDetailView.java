package app.reward;

import mvp.BaseView;

import com.galvovex.product.pay.bean.DealDetailBean;

/**
 * Shows the voucher of a paid activity order.
 */
public interface DealDetailView extends BaseView {
    void showDealDetail(DealDetailBean detailBean);
}
