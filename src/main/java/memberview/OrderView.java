/*
 * View callback that receives order information to display.
 */
package memberview;

import com.galvovex.product.memberCenter.beans.OrderInfoBean;

import base.BaseAskView;

public interface OrderView extends BaseAskView {
    void showOrderInfo(OrderInfoBean orderInfo);
}
