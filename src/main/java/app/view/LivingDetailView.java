package app.view;

import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.galvovex.product.newsdetail.bean.ObraRenPopuGiftListBean;

import java.util.List;

/**
 * What ObraRenPresenter reports to a live room: the live list and its state, new messages found by
 * polling, and the gift list and gift sending.
 */
public interface LivingDetailView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showNoData(String msg);

    void showLiveDetail(LivingResponse response);

    void onNewMessages();

    void showGiftList(List<ObraRenPopuGiftListBean.DataBean.PresentsBean> gifts);

    void onSendGiftSuccess(LivingResponse.SendGiftData data);

    void onSendGiftFailed(String msg);
}
