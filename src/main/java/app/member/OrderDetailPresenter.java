/*
 * Fetches a single order by its ID through ReportService.reportContent and shows it. A non-empty
 * response is logged, parsed with Gson into an OrderInfoBean and passed to showOrderInfo. A
 * non-empty error is shown, while empty errors and empty data cause no view call. start does
 * nothing, so loading begins only with loadOrder.
 */
package app.member;

import account.api.ReportService;

import app.callback2.Presenter;
import app.data.ResultCallback;
import app.util2.ProcessUtils;
import app.util2.StringUtils2;
import app.util3.GsonUtils;

import com.galvovex.product.memberCenter.beans.OrderInfoBean;

import memberview.OrderView;

public class OrderDetailPresenter implements Presenter {
    private OrderView view;

    public OrderDetailPresenter(OrderView view) {
        this.view = view;
    }

    public void loadOrder(String orderID) {
        ReportService.getInstance().reportContent(orderID, new ResultCallback<String>() {

            @Override
            public void onFailure(String error) {
                if (!StringUtils2.isEmpty(error)) {
                    view.showError(error);
                }
            }

            @Override
            public void onSuccess(String data) {
                // Empty text skips parsing, so showOrderInfo is never called for an empty body.
                if (!StringUtils2.isEmpty(data)) {
                    ProcessUtils.log("订单信息", data);
                    OrderInfoBean orderInfoBean = GsonUtils.getGson().fromJson(data, OrderInfoBean.class);
                    view.showOrderInfo(orderInfoBean);
                }
            }

            @Override
            public void onStart() {

            }
        });

    }

    @Override
    public void start() {

    }
}
