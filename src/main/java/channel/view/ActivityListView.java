/*
 * Screen contract for an activity list: replace or append items, and show refresh, end-of-list and
 * loading states.
 */
package channel.view;

import com.galvovex.product.campaign.bean.ActivityListBean;

import java.util.List;

import base.BaseAskView;

public interface ActivityListView extends BaseAskView {
    void showList(List<ActivityListBean.ListBean> itemList);

    void appendList(List<ActivityListBean.ListBean> itemList);

    void setRefreshState(boolean isRefreshing, boolean isEnd);

    void setLoading(boolean isLoading);
}
