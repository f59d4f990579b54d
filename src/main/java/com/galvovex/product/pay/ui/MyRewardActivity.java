/*
 * Shows the signed-in user's reward orders in a pull-to-refresh list and hands an unpaid order to
 * PayDetailActivity. Both onStart and each pull go through loadRewardsIfLoggedIn, which asks the
 * RewardListPresenter for the member's rewards. The presenter drives the spinner through
 * showStatus and onLoadData and delivers the list to showRewards, which fills the adapter. Tapping
 * an item's reward button opens the pay screen unless the order is more than 20 minutes old.
 */
package com.galvovex.product.pay.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.lib_framework.mvp.BaseMVPActivity;
import com.galvovex.product.R;
import com.galvovex.product.pay.adapter.MyRewardAdapter;
import com.galvovex.product.pay.bean.MyRewardBean;
import com.galvovex.product.view.NfProgressBar;

import app.account.AppEngine;

import java.util.List;

import app.reward.MyRewardView;

import reward.order.RewardListPresenter;

import router.RouterHelper;

import app.util3.DateUtils;

public class MyRewardActivity extends BaseMVPActivity<RewardListPresenter>
        implements MyRewardView, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.rlMyReward)
    RecyclerView rlMyReward;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.loadingProgress)
    NfProgressBar loadingProgress;

    /**
     * The adapter is created with the row layout when the activity is built. setupActions attaches
     * it to rlMyReward, so that view must already be bound by then.
     */
    private MyRewardAdapter rewardAdapter = new MyRewardAdapter(R.layout.item_myreward);

    @Override
    protected boolean isFullScreen() {
        return true;
    }


    @Override
    protected String getToolbarTitle() {
        return "我的打赏";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myreward;
    }


    @Override
    protected void setupActions() {
        rlMyReward.setLayoutManager(new LinearLayoutManager(this));

        rewardAdapter.bindToRecyclerView(rlMyReward);
        rewardAdapter.setOnItemChildClickListener(this::onChildClick);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public RewardListPresenter createPresenter() {
        return new RewardListPresenter();
    }

    @Override
    public void onRefresh() {
        loadRewardsIfLoggedIn();
    }

    @Override
    public void showStatus(String status) {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onLoadData() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showRewards(List<MyRewardBean> arrayList) {
        swipeRefreshLayout.setRefreshing(false);
        // The empty view is set each time data arrives, so an empty result shows the empty-rewards
        // layout instead of a blank list.
        rewardAdapter.setEmptyView(R.layout.layout_empty_myreward, rlMyReward);
        rewardAdapter.setNewData(arrayList);
        rewardAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This runs on every start, not only the first, so coming back from the pay screen reloads
        // the list.
        loadRewardsIfLoggedIn();
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.btnReward) {
            MyRewardBean item = rewardAdapter.getItem(position);
            // An order placed 25 minutes ago gives 25, which is over the limit. The user is then
            // told to refresh instead of the pay screen opening.
            int minutes = DateUtils.minutesSince(item.getRewardTime());
            if (minutes > 20) {
                showToast("订单已过时，请刷新重试");
                return;
            }
            Intent intent = new Intent(this, PayDetailActivity.class);
            intent.putExtra("rewardBean", item);
            intent.putExtra("isFromRewardList", true);
            startActivity(intent);
        }
    }

    private void loadRewardsIfLoggedIn() {
        Account account = AppEngine.INSTANCE.getAccountInfo();
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                getPresenter().loadMyRewards(member.getUserid());

                return;
            }
        }
        // This is reached when there is no account or it has no member. The user is sent to the
        // login route and the screen closes, so it never stays open without a user id to load.
        showToast("请先登录");
        RouterHelper.getInstance().build("/app/login")
                .navigation();

        finish();
    }


}
