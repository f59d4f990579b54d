/*
 * View contract that receives a list of reward entries to display.
 */
package app.reward;

import mvp.BaseView;

import com.galvovex.product.pay.bean.MyRewardBean;

import java.util.List;

public interface MyRewardView extends BaseView {
    void showRewards(List<MyRewardBean> reward_list);
}
