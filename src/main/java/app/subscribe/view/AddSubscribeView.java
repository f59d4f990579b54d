package app.subscribe.view;

import com.galvovex.product.subscribe.bean.CatBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;

import java.util.ArrayList;

/**
 * Screens fed by AddSubscribePresenter (AddSubColumnActivity, AddSubsCatFragment). Each screen
 * overrides the results it shows; the others do nothing.
 */
public interface AddSubscribeView {

    void onCatsLoaded(ArrayList<CatBean> cats);

    default void onXysLoaded(XYSelfMediaBean xysBean) {
    }

    default void onMoreXysLoaded(XYSelfMediaBean xysBean) {
    }

    default void onXyCount(int count) {
    }

    default void setLoadingFooter(boolean isNeedShow) {
    }

    default void showProgress(boolean isShow) {
    }

    default void onAddSubscribeSuccess(XYSelfMediaBean bean) {
    }

    default void onCancelSubscribeSuccess(XYSelfMediaBean bean) {
    }

    default void onStatusChanged(int status) {
    }
}
