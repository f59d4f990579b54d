package app.subscribe.view;

import com.galvovex.product.subscribe.bean.XYSelfMediaBean;

import java.util.HashMap;

/**
 * Result of a follow ("Add") or unfollow ("Cancle") request of AddSubscribePresenter.
 */
public interface LoadMoreListener {

    void onSubscribeResult(String flag, XYSelfMediaBean.XYEntity entity, HashMap<String, String> result);
}
