/*
 * Loads a user's reward list for MyRewardView by passing a PayApi call to RequestHelper.request,
 * together with success, error and completion lambdas and the view. A success hands the reply data
 * to the view as a list. A failure shows a message and an empty list, so the view drops whatever
 * it showed before.
 */
package reward.order;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.bean.BaseResp;

import app.pay.api.PayApi;
import app.reward.MyRewardView;
import kotlin.Unit;
import mvp.BasePresenter;
import network.ApiClientFactory;
import request.RequestHelper;

import java.util.ArrayList;
import java.util.List;

public class RewardListPresenter extends BasePresenter<MyRewardView> {

    /**
     * 获取我的打赏列表
     */
    public void loadMyRewards(String uid) {
        // RequestHelper takes Kotlin function types, so each handler returns kotlin.Unit. Here
        // they return null, and the completion hook does nothing.
        RequestHelper.request(
                ApiClientFactory.createService(PayApi.class).getMyRewards(uid, BaseApp.counter),
                result -> handleRewardList(result),
                (msg, code) -> handleRewardError(msg, code),
                () -> unit(),
                getView(),
                true,
                "",
                "获取我的打赏"
        );
    }

    private static Unit unit() {
        return null;
    }


    private Unit handleRewardList(BaseResp result) {
        // The reply data is passed to the view as a raw List, with whatever element type the
        // service returned.
        List list = (List) result.getData();
        getView().showRewards(list);
        return null;
    }

    private Unit handleRewardError(String s, Integer integer) {
        getView().showMessage("查询异常，请稍候重试");
        getView().showRewards(new ArrayList<>());
        return null;
    }
}
