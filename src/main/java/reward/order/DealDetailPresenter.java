/*
 * Asks PayApi for the voucher of one activity order through RequestHelper and hands the outcome to
 * the attached DealDetailView.
 */
package reward.order;

import com.galvovex.lib_framework.bean.BaseResp;
import com.galvovex.product.pay.bean.DealDetailBean;

import app.pay.api.PayApi;
import app.reward.DealDetailView;
import kotlin.Unit;
import mvp.BasePresenter;
import network.ApiClientFactory;
import request.RequestHelper;

/**
 * Loads the voucher (order number, amounts, registration code) of a paid activity order.
 */
public class DealDetailPresenter extends BasePresenter<DealDetailView> {

    /**
     * 获取活动凭证
     */
    public void loadDealDetail(String userId, String siteId, String serialOrderNum, String activityId) {
        // The loading view is shown with an empty message; the last argument only names the
        // request in the log.
        RequestHelper.request(
                ApiClientFactory.createService(PayApi.class).getActivityVoucher(userId, siteId, serialOrderNum, activityId),
                result -> handleDealDetail(result),
                (msg, code) -> handleDealDetailError(msg, code),
                () -> unit(),
                getView(),
                true,
                "",
                "获取活动凭证"
        );
    }

    private static Unit unit() {
        return null;
    }

    private Unit handleDealDetail(BaseResp<DealDetailBean> result) {
        // Only an OK response with data counts as a voucher; an OK reply without data gets the
        // same failure message as a rejected one.
        if (result.isOK() && result.getData() != null) {
            getView().showDealDetail(result.getData());
        } else {
            getView().showMessage("获取凭证失败，请稍候重试");
        }
        return null;
    }

    private Unit handleDealDetailError(String s, Integer integer) {
        // The message and HTTP code are not shown, so every transport failure reads the same to
        // the user.
        getView().showMessage("获取凭证失败，请稍候重试");
        return null;
    }
}
